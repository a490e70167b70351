/*
 * Shows the account balance and tops it up through WeChat Pay or Alipay. The amount typed in
 * et_money is checked, a PayTypeDialog picks the channel, and MinePresenter.moneyPay asks for an
 * order; its answer arrives in pay(), which hands the signed data to the chosen SDK. An Alipay
 * result comes back on a worker thread and is forwarded to mHandler on the main thread, where a
 * success status triggers getAccountInfo and showAccountInfo redraws the balance. onActivityResult
 * with RESULT_OK also refreshes the balance.
 */
package com.alletra.qingmei.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.alletra.qingmei.R;
import com.alletra.qingmei.base.BaseUI;
import com.alletra.qingmei.bean.AccountInfoBean;
import com.alletra.qingmei.bean.PayBean;
import com.alletra.qingmei.bean.PayResult;
import com.alletra.qingmei.bean.PayTypeBean;
import com.alletra.qingmei.mvp.model.MineModel;
import com.alletra.qingmei.mvp.presenter.MinePresenter;
import com.alletra.qingmei.mvp.view.IMyMoneyView;
import com.alletra.qingmei.utils.StringUtil;
import com.alletra.qingmei.utils.ToastUtil;
import com.alletra.qingmei.views.dialog.PayTypeDialog;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.Map;

public class MyMoneyActivity extends BaseUI implements View.OnClickListener, IMyMoneyView, PayTypeDialog.ItemClick {
    private EditText et_money;
    private TextView tv_money;
    private MinePresenter minePresenter;
    private PayTypeBean payType;
    private String moneyStr;

    @Override
    protected int setLayout() {
        return R.layout.activity_my_money;
    }

    @Override
    protected void initView() {
        TextView tv_middle = bindView(R.id.tv_middle);
        tv_middle.setText("我的余额");
        TextView tv_right = bindView(R.id.tv_right);
        tv_right.setText("明细");
        tv_right.setOnClickListener(this);
        tv_money = bindView(R.id.tv_money);
        et_money = bindView(R.id.et_money);
        bindView(R.id.tv_pay).setOnClickListener(this);
        bindView(R.id.ib_back).setOnClickListener(this);
    }

    @Override
    protected void initData() {
        int money = getIntent().getIntExtra("money", 0);
        // The extra is divided by 100.0, so it is taken as hundredths: 1250 shows as "12.5" and a
        // missing extra shows "0.0".
        tv_money.setText(String.valueOf(money / 100.0));
        minePresenter = new MinePresenter(this, new MineModel(), this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_right:
                Bundle bundle = new Bundle();
                bundle.putInt("type", 3);
                openActivity(CourseBuyRecordActivity.class, bundle);
                break;
            case R.id.tv_pay:
                // moneyStr is kept in a field because onItemClick, which runs later when a pay
                // type is picked, parses it again to send the amount.
                moneyStr = et_money.getText().toString().trim();
                // The empty check comes first, so Integer.valueOf is reached only with a non-empty
                // string; "0" and "00" are both rejected as zero.
                if (StringUtil.isEmpty(moneyStr) || Integer.valueOf(moneyStr) == 0) {
                    ToastUtil.showToast(this, "请输入充值额度,并且额度不能为0");
                } else {
                    showBuyDialog();
                }
                break;
            case R.id.ib_back:
                finish();
                break;

            default:
                break;
        }
    }

    @Override
    public void showMsg(String msg) {
        dismissLoading();
        ToastUtil.showToast(this, msg);
    }

    @Override
    public void pay(PayBean.DataBean data) {
        // payType was stored by onItemClick before moneyPay was sent, so it is set by the time
        // this answer arrives; any value other than 1 goes to Alipay.
        dismissLoading();
        // 支付类型(1微信 2支付宝）
        if (payType.payType == 1) {
            // 微信
            wxPay(data);
        } else {
            // 支付宝
            zfbPay(data.getSign());
        }
    }

    @Override
    public void showAccountInfo(AccountInfoBean.DataBean data) {
        dismissLoading();
        // Clearing the input after a refresh means a second top-up needs the amount typed again.
        et_money.setText("");
        tv_money.setText(String.valueOf(data.getBalance()));
    }

    /**
     * 付款类型
     */
    private PayTypeDialog payTypeDialog;

    private void showBuyDialog() {
        // The dialog is built once and reused; the listener is set again on each show.
        if (payTypeDialog == null) {
            payTypeDialog = new PayTypeDialog(this);
        }
        payTypeDialog.setItemClick(this);
        payTypeDialog.show();
    }

    @Override
    public void onItemClick(PayTypeBean payType) {
        this.payType = payType;
        showLoading();
        // The amount is reparsed from the text checked in onClick, and payType.payType is sent as
        // the channel code.
        minePresenter.moneyPay(Integer.valueOf(moneyStr), payType.payType);
    }

    /**
     * 支付相关
     */
    private static final int SDK_PAY_FLAG = 1;
    /**
     * Created as a field while the activity is constructed on the main thread, so this Handler
     * delivers to the main looper and may touch views and toasts.
     */
    private Handler mHandler = new Handler() {
        @SuppressWarnings("unused")
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    /**
                     * 对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
                     */
                    String resultInfo = payResult.getResult();// 同步返回需要验证的信息
                    // Only "9000" counts as success; every other status, including a missing one,
                    // shows the failure toast and leaves the balance as it is.
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // 该笔订单是否真实支付成功，需要依赖服务端的异步通知。
                        ToastUtil.showToast(MyMoneyActivity.this, "支付成功");
                        // A successful payment reloads the account so showAccountInfo can replace
                        // the balance and clear the input.
                        showLoading();
                        minePresenter.getAccountInfo();
                    } else {
                        // 该笔订单真实的支付结果，需要依赖服务端的异步通知。
                        ToastUtil.showToast(MyMoneyActivity.this, "支付失败");
                    }
                    break;
                }

                default:
                    break;
            }
        }
    };

    /**
     * 微信支付
     */
    private void wxPay(PayBean.DataBean result) {
        // Every field of the request is copied from the order data the presenter returned; nothing
        // is signed on the device, and this method gets no outcome back.
        IWXAPI api = WXAPIFactory.createWXAPI(this, null); //初始化微信api
        api.registerApp(result.getAppid()); //注册appid
        PayReq request = new PayReq();
        request.appId = result.getAppid();
        request.partnerId = result.getPartnerid();
        request.prepayId = result.getPrepayid();
        request.packageValue = result.getPackageX();
        request.nonceStr = result.getNoncestr();
        request.timeStamp = result.getTimestamp();
        request.sign = result.getSign();
        api.sendReq(request);
    }

    /**
     * 支付宝支付
     */
    private void zfbPay(final String data) {
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                // payV2 blocks until the Alipay flow ends, which is why it runs on a new thread;
                // its result map is sent as SDK_PAY_FLAG to mHandler instead of being handled
                // here.
                PayTask alipay = new PayTask(MyMoneyActivity.this);
                Map<String, String> result = alipay.payV2(data, true);
                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };
        // 异步调用
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 返回成功后刷新余额
        if (resultCode == -1) {
            showLoading();
            minePresenter.getAccountInfo();
        }
    }
}
