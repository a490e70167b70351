/*
 * Shows the daily sign-in calendar as a seven-column grid of reward items and lets the user sign
 * in by tapping the one open item. The days already signed and the last sign-in time come in with
 * the Intent, and initData then asks MinePresenter for the item list, which comes back through
 * showList. Tapping an open item calls signIn; signInSuccess bumps sign_idx, stamps the time as
 * now and reloads the list, so showList redraws every status. The showLoading before a sign-in is
 * undone by dismissLoading in either signInSuccess or showMsg.
 */
package com.alletra.qingmei.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.alletra.qingmei.R;
import com.alletra.qingmei.adapter.SignInAdapter;
import com.alletra.qingmei.base.BaseUI;
import com.alletra.qingmei.bean.SignInGoodsBean;
import com.alletra.qingmei.bean.UpDataBean;
import com.alletra.qingmei.mvp.model.MineModel;
import com.alletra.qingmei.mvp.presenter.MinePresenter;
import com.alletra.qingmei.mvp.view.ISignInView;
import com.alletra.qingmei.utils.ImgPathUtil;
import com.alletra.qingmei.utils.StringUtil;
import com.alletra.qingmei.utils.ToastUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * @Title: SignInActivity
 * @ProjectName qingmei
 * @Description: 每日签到
 */
public class SignInActivity extends BaseUI implements View.OnClickListener, ISignInView, BaseQuickAdapter.OnItemClickListener {
    private RecyclerView rv_sign;
    private TextView tv_hint_day;
    private TextView tv_hint;
    private LinearLayout lin_hint;
    private SignInAdapter signInAdapter;
    /**
     * Backing list owned by signInAdapter; showList replaces its contents in place so the adapter
     * keeps the same reference.
     */
    private List<SignInGoodsBean.DataBean> signInGoods;
    private MinePresenter minePresenter;
    /**
     * Count of days already signed, read from the Intent with 0 when absent; showList uses it as
     * the index of the next item to sign and, minus one, as the index of the last reward earned.
     */
    private int sign_idx;
    /**
     * Time of the last sign-in, read with 0 when absent and passed to StringUtil.isToday;
     * signInSuccess sets it in milliseconds since the epoch.
     */
    private long last_sign_at;
    private ImageView iv_hint_tag;

    @Override
    protected void initView() {
        TextView tv_middle = bindView(R.id.tv_middle);
        tv_middle.setText("每日签到");

        rv_sign = bindView(R.id.rv_sign);
        // Seven columns, one row per week of rewards.
        rv_sign.setLayoutManager(new GridLayoutManager(this, 7));
        rv_sign.setNestedScrollingEnabled(false);

        tv_hint_day = bindView(R.id.tv_hint_day);
        tv_hint = bindView(R.id.tv_hint);
        iv_hint_tag = bindView(R.id.iv_hint_tag);
        lin_hint = bindView(R.id.lin_hint);

        bindView(R.id.ib_back).setOnClickListener(this);

        bindView(R.id.tv_btn).setOnClickListener(this);
    }

    @Override
    protected void initData() {
        sign_idx = getIntent().getIntExtra("sign_idx", 0);
        last_sign_at = getIntent().getLongExtra("last_sign_at", 0);

        signInGoods = new ArrayList<>();
        signInAdapter = new SignInAdapter(R.layout.item_sign, signInGoods);
        signInAdapter.setOnItemClickListener(this);
        rv_sign.setAdapter(signInAdapter);

        minePresenter = new MinePresenter(this, new MineModel(), this);
        minePresenter.signInGoods();
    }

    @Override
    protected int setLayout() {
        return R.layout.activity_sign_in;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ib_back://返回
                finish();
                break;
        }
    }

    @Override
    public void showConf() {

    }

    @Override
    public void showUpData(UpDataBean upDataBean) {

    }

    @Override
    public void showMsg(String msg) {
        dismissLoading();
        ToastUtil.showToast(this, msg);
    }

    /**
     * Sets each item's status before showing it: 1 可签到, 0 敬请期待, 2 已签到. For example, with sign_idx
     * 3 and a sign-in today, items 0 to 2 are 2 and the rest 0. With sign_idx 3 and no sign-in
     * today, items 0 to 2 are 2, item 3 is 1 and the rest 0.
     */
    @Override
    public void showList(List<SignInGoodsBean.DataBean> list) {
        for (int i = 0; i < list.size(); i++) {
            // Positions are 1-based, so the first item gets 1.
            list.get(i).setPosition(i + 1);
            if (sign_idx == 0) {//未签到
                list.get(i).setStatus(i == 0 ? 1 : 0);
            } else {
                boolean today = StringUtil.isToday(this.last_sign_at);
                if (today) {//今天已签过
                    list.get(i).setStatus(i < sign_idx ? 2 : 0);
                } else {
                    if (i == sign_idx) {
                        list.get(i).setStatus(1);
                    } else {
                        list.get(i).setStatus(i < sign_idx ? 2 : 0);
                    }
                }
            }
        }
        // Clearing and refilling the same list before notifying keeps the adapter bound to
        // signInGoods.
        signInGoods.clear();
        signInGoods.addAll(list);
        signInAdapter.notifyDataSetChanged();
        lin_hint.setVisibility(sign_idx == 0 ? View.GONE : View.VISIBLE);
        if (sign_idx != 0) {
            // The hint shows the reward of the last signed day: with sign_idx 3 it reads item 2,
            // so the list must hold at least sign_idx items.
            SignInGoodsBean.DataBean dataBean = signInGoods.get(sign_idx - 1);
            Glide.with(this).load(ImgPathUtil.getFullUrl(dataBean.getPic())).into(iv_hint_tag);
            tv_hint_day.setText(String.valueOf(sign_idx));
            tv_hint.setText("天获得“" + dataBean.getTitle() + "”");
        }
    }

    @Override
    public void signInSuccess() {
        dismissLoading();
        //成功
        ToastUtil.showToast(this, "签到成功");
        // The counter moves to the next day and last_sign_at becomes now, so the reload marks that
        // item 2 and leaves no item at 1 until another day.
        ++sign_idx;
        last_sign_at = Calendar.getInstance().getTime().getTime();
        minePresenter.signInGoods();
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Only status 1 starts a request, passing that item's si_id; items with status 0 or 2
        // ignore taps.
        SignInGoodsBean.DataBean dataBean = signInGoods.get(position);
        switch (dataBean.getStatus()){
            case 1://可签到
                showLoading();
                minePresenter.signIn(dataBean.getSi_id());
                break;
            case 0://敬请期待
                break;
            case 2://已签到
                break;
        }
    }
}
