/*
 * Shows customer-service contacts and acts on taps. initData asks a ConfPresenter for config
 * entries with the "service_" prefix. showConf picks out four known keys, stores each value in a
 * field and puts it in the matching text view. Taps then use those stored fields: two entries copy
 * their value to the clipboard, the phone entry opens the dialer, and another entry launches an
 * installed app by package name. Before the config arrives, these fields are still null.
 */
package com.alletra.qingmei.activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import com.alletra.qingmei.R;
import com.alletra.qingmei.base.BaseUI;
import com.alletra.qingmei.bean.ConfListBean;
import com.alletra.qingmei.mvp.model.ConfModel;
import com.alletra.qingmei.mvp.presenter.ConfPresenter;
import com.alletra.qingmei.mvp.view.IConfListView;
import com.alletra.qingmei.utils.ToastUtil;

import java.util.List;

/**
 * 客服
 */
public class ServerActivity extends BaseUI implements View.OnClickListener, IConfListView {

    private TextView tv_wx;
    private TextView tv_qq;
    private TextView tv_tel;
    private TextView tv_wx_public;

    /**
     * Filled by showConf and null until the config request succeeds.
     */
    private String telStr;
    private String qqStr;
    private String wxStr;
    private String wxCodeStr;

    @Override
    protected int setLayout() {
        return R.layout.activity_server;
    }

    @Override
    protected void initView() {
        TextView tv_middle = bindView(R.id.tv_middle);
        tv_middle.setText("客服");

        tv_wx = bindView(R.id.tv_wx);
        tv_wx.setOnClickListener(this);
        tv_qq = bindView(R.id.tv_qq);
        tv_qq.setOnClickListener(this);
        tv_tel = bindView(R.id.tv_tel);
        tv_tel.setOnClickListener(this);
        tv_wx_public = bindView(R.id.tv_wx_public);
        tv_wx_public.setOnClickListener(this);

        View ib_back = bindView(R.id.ib_back);
        ib_back.setOnClickListener(this);
    }


    @Override
    protected void initData() {
        ConfPresenter confPresenter = new ConfPresenter(this, this, new ConfModel());
        confPresenter.getConfList("service_");
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_wx://微信
                openWX("复制成功，请前往微信添加好友", wxStr);
                break;
            case R.id.tv_qq://qq
                try {
                    // getLaunchIntentForPackage returns null when the package is not installed,
                    // and starting a null intent throws. The catch turns that case into the
                    // install prompt.
                    startActivity(getPackageManager().getLaunchIntentForPackage("com.tencent.mobileqq"));
                } catch (Exception e) {
                    ToastUtil.showToast(this, "请先安装QQ");
                }
                break;
            case R.id.tv_tel://电话
                // ACTION_DIAL only pre-fills the number in the dialer and needs no call
                // permission. A missing number gives a bare "tel:" URI.
                Intent intent = new Intent(Intent.ACTION_DIAL);
                Uri phone = Uri.parse("tel:" + (telStr == null ? "" : telStr));
                intent.setData(phone);
                startActivity(intent);
                break;
            case R.id.tv_wx_public://微信公众号
                openWX("复制成功，请前往微信关注公众号", wxCodeStr);
                break;
            case R.id.ib_back://返回
                finish();
                break;
        }
    }


    /**
     * Puts text on the primary clipboard under a fixed label, then shows the caller's msg telling
     * the user where to paste it.
     */
    private void openWX(String msg, String text) {
        // 获取剪贴板管理器
        ClipboardManager cm = (ClipboardManager) this.getSystemService(Context.CLIPBOARD_SERVICE);
        // 创建普通字符型ClipData
        ClipData mClipData = ClipData.newPlainText("Label", text);
        // 将ClipData内容放到系统剪贴板里。
        cm.setPrimaryClip(mClipData);
        ToastUtil.showToast(this, msg);
    }

    @Override
    public void showConf(List<ConfListBean.DataBean> data) {

        // Keys other than the four checked are ignored. If a key repeats, the last entry wins for
        // both the field and the view.
        for (int i = 0; i < data.size(); i++) {
            ConfListBean.DataBean dataBean = data.get(i);
            if ("service_wx".equals(dataBean.getKey())) {//微信
                wxStr = dataBean.getVal();
                tv_wx.setText(dataBean.getVal());
            }
            if ("service_pub_wx".equals(dataBean.getKey())) {//公众号
                wxCodeStr = dataBean.getVal();
                tv_wx_public.setText(dataBean.getVal());
            }
            if ("service_qq".equals(dataBean.getKey())) {//qq
                qqStr = dataBean.getVal();
                tv_qq.setText(dataBean.getVal());
            }
            if ("service_telephone".equals(dataBean.getKey())) {//电话
                telStr = dataBean.getVal();
                tv_tel.setText(dataBean.getVal());
            }
        }
    }

    @Override
    public void showMsg(String msg) {
        ToastUtil.showToast(this, msg);
    }
}
