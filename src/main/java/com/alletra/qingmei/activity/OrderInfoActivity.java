/*
 * Shows one points-exchange order fetched by id through MinePresenter, with a single action button
 * whose label decides what a tap does. showInfo fills the views and maps the numeric status to a
 * status label and a button label; onClick later reads that label back to choose the action.
 * Confirming receipt shows a loading state and asks the presenter to set status 4; upStatusSuccess
 * then reloads the order, which redraws the screen from the new status. Both showMsg and showInfo
 * end the loading state.
 */
package com.alletra.qingmei.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alletra.qingmei.R;
import com.alletra.qingmei.base.BaseUI;
import com.alletra.qingmei.bean.IntegralOrderInfoBean;
import com.alletra.qingmei.mvp.model.MineModel;
import com.alletra.qingmei.mvp.presenter.MinePresenter;
import com.alletra.qingmei.mvp.view.IIntegralOrderInfoView;
import com.alletra.qingmei.utils.ImgPathUtil;
import com.alletra.qingmei.utils.StringUtil;
import com.alletra.qingmei.utils.ToastUtil;
import com.squareup.picasso.Picasso;

/*
积分兑换订单详情
 */
public class OrderInfoActivity extends BaseUI implements View.OnClickListener, IIntegralOrderInfoView {

    private MinePresenter minePresenter;
    private TextView tv_location_name, tv_tel, tv_address, tv_status, tv_name, tv_info, tv_integral, tv_sum, tv_number,
            tv_time, tv_server_time, tv_integral_two, tv_btn;
    private ImageView iv_icon;
    /**
     * Order id from the intent, 0 when absent; reused for the status update and as the o_id extra
     * for the evaluation screen.
     */
    private int id;

    @Override
    protected int setLayout() {
        return R.layout.activity_order_info;
    }

    @Override
    protected void initView() {
        TextView tv_middle = bindView(R.id.tv_middle);
        tv_middle.setText("订单详情");
        tv_location_name = bindView(R.id.tv_location_name);
        tv_tel = bindView(R.id.tv_tel);
        tv_address = bindView(R.id.tv_address);
        tv_status = bindView(R.id.tv_status);
        iv_icon = bindView(R.id.iv_icon);
        tv_name = bindView(R.id.tv_name);
        tv_info = bindView(R.id.tv_info);
        tv_integral = bindView(R.id.tv_integral);
        tv_sum = bindView(R.id.tv_sum);
        tv_number = bindView(R.id.tv_number);
        tv_time = bindView(R.id.tv_time);
        tv_server_time = bindView(R.id.tv_server_time);
        tv_integral_two = bindView(R.id.tv_integral_two);
        tv_btn = bindView(R.id.tv_btn);
        tv_btn.setOnClickListener(this);
        bindView(R.id.ib_back).setOnClickListener(this);
    }

    @Override
    protected void initData() {
        id = getIntent().getIntExtra("id", 0);
        minePresenter = new MinePresenter(this, new MineModel(), this);
        minePresenter.getIntegralOrderInfo(id);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ib_back:
                finish();
                break;
            case R.id.tv_btn:
                // The action is picked by matching the button's trimmed text, so these strings
                // must stay identical to the labels set in showInfo; text matching no case does
                // nothing.
                String text = tv_btn.getText().toString().trim();
                switch (text) {
                    case "提醒发货":
                        break;
                    case "确认收货":
                        showLoading();
                        // 4 is the code showInfo labels as completed, so after the reload the
                        // button is hidden.
                        minePresenter.upOrderStatus(id, 4);
                        break;
                    case "确认评价":
                        Bundle bundle = new Bundle();
                        bundle.putInt("o_id", id);
                        openActivity(ProjectEvaluateActivity.class, bundle);
                        break;
                }
                break;
        }
    }

    @Override
    public void showMsg(String msg) {
        dismissLoading();
        ToastUtil.showToast(this, msg);
    }

    @Override
    public void showInfo(IntegralOrderInfoBean.DataBean dataBean) {
        dismissLoading();
        tv_location_name.setText(dataBean.getAddname());
        tv_tel.setText(dataBean.getAddphone());
        tv_address.setText(dataBean.getAddress());
        // The order's picture path is expanded to a full URL before Picasso loads it into the
        // icon.
        Picasso.with(this).load(ImgPathUtil.getFullUrl(dataBean.getCr_pic())).into(iv_icon);
        tv_name.setText(dataBean.getCr_name());
        // The same real points value fills both points fields.
        tv_integral.setText(String.valueOf(dataBean.getReal_integral()));
        tv_number.setText(dataBean.getOrderid());
        // create_at is turned into display text by StringUtil.getLongToString.
        tv_time.setText(StringUtil.getLongToString(dataBean.getCreate_at()));
        tv_integral_two.setText(String.valueOf(dataBean.getReal_integral()));
        String status = "", btn = "";
        int type = dataBean.getStatus();
        // Example: status 3 gives the label 待收货 and the button text 确认收货, while statuses 2 and 4
        // hide the button. Any other status leaves both labels empty and the button's visibility
        // as it was.
        switch (type) {
            case 2:
                status = "待发货";
                btn = "";
                tv_btn.setVisibility(View.GONE);
                break;
            case 3:
                status = "待收货";
                btn = "确认收货";
                break;
            case 4:
                status = "已完成";
                btn = "";
                tv_btn.setVisibility(View.GONE);
                break;
        }
        tv_btn.setText(btn);
        tv_status.setText(status);
    }

    @Override
    public void upStatusSuccess() {
        // Refetches the order so the status text, button label and visibility come from the
        // server's new state.
        minePresenter.getIntegralOrderInfo(id);
    }
}
