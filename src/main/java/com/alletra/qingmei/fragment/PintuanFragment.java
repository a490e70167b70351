/*
 * Runs a group-buy list and the payment of an unpaid entry. Tapping an open, unpaid row stores
 * agou_id and shows the pay-type dialog. Choosing a type stores payType and asks
 * beautyBuyPresenter for a token, and getToken then calls personPresenter.pinTuanPay with agou_id,
 * the type and the token. pinTuanPaySuccess finishes according to the type: a balance payment only
 * refreshes, WeChat gets a PayReq, and Alipay runs on a worker thread whose result comes back
 * through mHandler. A successful WeChat or Alipay result, or an OK activity result, reloads the
 * list from page 1.
 */
package com.alletra.qingmei.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alipay.sdk.app.PayTask;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.alletra.qingmei.R;
import com.alletra.qingmei.adapter.PintuanAdapter;
import com.alletra.qingmei.base.BaseFM;
import com.alletra.qingmei.bean.MessageEvent;
import com.alletra.qingmei.bean.PayBean;
import com.alletra.qingmei.bean.PayResult;
import com.alletra.qingmei.bean.PayTypeBean;
import com.alletra.qingmei.bean.PinTuanBean;
import com.alletra.qingmei.mvp.model.BeautyBuyModel;
import com.alletra.qingmei.mvp.model.PersonModel;
import com.alletra.qingmei.mvp.presenter.BeautyBuyPresenter;
import com.alletra.qingmei.mvp.presenter.PersonPresenter;
import com.alletra.qingmei.mvp.view.IPintuanView;
import com.alletra.qingmei.utils.ToastUtil;
import com.alletra.qingmei.utils.UMShareUtil;
import com.alletra.qingmei.views.dialog.PayTypeDialog;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Group-buy list: entries the user started when currentType is 6, joined entries for any other
 * value. Unpaid open entries can be paid by WeChat, Alipay or balance, and paid ones can be shared.
 */
public class PintuanFragment extends BaseFM implements OnRefreshLoadMoreListener, IPintuanView, BaseQuickAdapter.OnItemClickListener, PayTypeDialog.ItemClick {

    /**
     * Restored from the arguments in initView, and read again on every fetch to choose between
     * getIssuePintuan and getJoinPintuan.
     */
    private int currentType;
    private SmartRefreshLayout refresh;
    private RecyclerView rv_list;
    private PintuanAdapter pintuanAdapter;
    private List<PinTuanBean.DataBean> pintuans;
    /**
     * Both presenters take this fragment as their view. personPresenter loads the lists and places
     * the payment, while beautyBuyPresenter is used here only for getToken.
     */
    private PersonPresenter personPresenter;
    private BeautyBuyPresenter beautyBuyPresenter;
    /**
     * Created on first use and then kept, so addType is called once per fragment.
     */
    private PayTypeDialog payTypeDialog;

    /**
     * Used when the system re-creates this page; currentType comes back from the arguments.
     */
    public PintuanFragment() {
    }

    /**
     * Also written to the arguments so that initView can restore it after re-creation through the
     * empty constructor.
     */
    public PintuanFragment(int type) {
        currentType = type;
        Bundle arguments = new Bundle();
        arguments.putInt("currentType", type);
        setArguments(arguments);
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_pintuan;
    }

    @Override
    protected void initView(View view) {
        currentType = getArguments().getInt("currentType");
        refresh = bindView(view, R.id.refresh);
        refresh.setOnRefreshLoadMoreListener(this);
        rv_list = bindView(view, R.id.rv_list);
        rv_list.setLayoutManager(new LinearLayoutManager(getContext()));
        rv_list.setNestedScrollingEnabled(false);
    }

    @Override
    protected void initData() {
        pintuans = new ArrayList<>();
        pintuanAdapter = new PintuanAdapter(R.layout.item_pintuan, pintuans);
        pintuanAdapter.setOnItemClickListener(this);
        rv_list.setAdapter(pintuanAdapter);
        personPresenter = new PersonPresenter(getContext(), this, new PersonModel());
        beautyBuyPresenter = new BeautyBuyPresenter(getContext(), this, new BeautyBuyModel());
    }

    @Override
    public void onResume() {
        super.onResume();
        // personPresenter is assigned only in initData, so no fetch is made until it exists; after
        // that, every resume reloads page 1.
        if (personPresenter != null) {
            currentPage = 1;
            if (currentType == 6) {
                personPresenter.getIssuePintuan(currentPage, 0);
            } else {
                personPresenter.getJoinPintuan(currentPage, 0);
            }
        }
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        currentPage++;
        if (currentType == 6) {
            personPresenter.getIssuePintuan(currentPage, 1);
        } else {
            personPresenter.getJoinPintuan(currentPage, 1);
        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        currentPage = 1;
        if (currentType == 6) {
            personPresenter.getIssuePintuan(currentPage, 0);
        } else {
            personPresenter.getJoinPintuan(currentPage, 0);
        }
    }

    @Override
    public void showMsg(String msg, int type) {
        if (type == 0) {
            refresh.finishRefresh();
        } else {
            refresh.finishLoadMore();
            // Rolls back the page that onLoadMore advanced, so the next load-more retries it.
            currentPage--;
        }
        ToastUtil.showToast(getContext(), msg);
    }

    @Override
    public void showMsg(String msg) {
        dismissLoading();
        ToastUtil.showToast(getContext(), msg);
    }

    @Override
    public void showList(List<PinTuanBean.DataBean> beans, int type) {
        if (type == 0) {
            pintuans.clear();
            refresh.finishRefresh();
        } else {
            refresh.finishLoadMore();
        }
        pintuans.addAll(beans);
        pintuanAdapter.notifyDataSetChanged();
    }

    @Override
    public void getToken(String token) {
        // Second step of payment: agou_id and payType were stored by the row tap and the dialog
        // choice before the token request, so they must still hold that order's values here.
        personPresenter.pinTuanPay(agou_id, payType.payType, token);
    }

    /**
     * Set only when an unpaid open row is tapped, and read when the token arrives.
     */
    private int agou_id;

    @Override
    public void pinTuanPaySuccess(PayBean.DataBean dataBean) {
        dismissLoading();
        // payType 5 was paid from the balance by the server. 1 goes to WeChat with the full order
        // data. Any other value goes to Alipay with only the signed string.
        if (payType.payType == 5) {
            ToastUtil.showToast(getContext(), "支付成功");
            onRefresh(refresh);
        } else if (payType.payType == 1) {
            wxPay(dataBean);
        } else {
            zfbPay(dataBean.getSign());
        }
    }

    @Override
    public void onItemClick(PayTypeBean payType) {
        // Kept in a field because both the token callback and pinTuanPaySuccess need the chosen
        // type; the loading state shown here is hidden in pinTuanPaySuccess.
        this.payType = payType;
        showLoading();
        beautyBuyPresenter.getToken();
    }

    private PayTypeBean payType;

    /**
     * Value of msg.what that marks Alipay results posted from zfbPay's worker thread.
     */
    private static final int SDK_PAY_FLAG = 1;
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @SuppressWarnings("unused")
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    // msg.obj is the map returned by PayTask.payV2. PayResult is built from it,
                    // and its status decides the toast; only a success also reloads the list.
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    String resultInfo = payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        ToastUtil.showToast(getContext(), "支付成功");
                        onRefresh(refresh);
                    } else {
                        ToastUtil.showToast(getContext(), "支付失败");
                    }
                    break;
                }

                default:
                    break;
            }
        }
    };

    private void showBuyDialog() {
        // Building the dialog only once means addType runs once, while the click listener is set
        // again on every show.
        if (payTypeDialog == null) {
            payTypeDialog = new PayTypeDialog(getContext());
            payTypeDialog.addType();
        }
        payTypeDialog.setItemClick(this);
        payTypeDialog.show();
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        PinTuanBean.DataBean bean = pintuans.get(position);
        // Only rows with status 1 react. An unpaid row (pay_status 0) starts payment. A paid row
        // opens sharing, using a link made from g_id and ago_id and a text that wraps goods_name
        // in the share strings.
        if (bean.getStatus() == 1) {
            if (bean.getPay_status() == 0) {
                agou_id = bean.getAgou_id();
                showBuyDialog();
            } else {
                String url = "https://app.shop.example/goods/detail/share?g_id=" + bean.getG_id() + "&ago_id=" + bean.getAgo_id();
                new UMShareUtil(getActivity(), url, getString(R.string.app_name),
                        getString(R.string.action_share_start) + "<" + bean.getGoods_name() + ">" + getString(R.string.action_share_end), false);
            }
        }
    }

    private void wxPay(PayBean.DataBean bean) {
        // Every request field comes from the server's reply to pinTuanPay, and the app id is
        // registered before sendReq. This method does not wait for the result; a MessageEvent
        // carrying the success text triggers the reload in onMessageEvent.
        IWXAPI api = WXAPIFactory.createWXAPI(getContext(), null);
        //将应用的appid注册到微信
        api.registerApp(bean.getAppid());
        //调起微信支付的方法
        PayReq req = new PayReq();
        //应用id
        req.appId = bean.getAppid();
        //微信支付分配的商户号
        req.partnerId = bean.getPartnerid();
        //预支付订单
        req.prepayId = bean.getPrepayid();
        //扩展字段
        req.packageValue = bean.getPackageX();
        //随机字符串
        req.nonceStr = bean.getNoncestr();
        //时间戳
        req.timeStamp = bean.getTimestamp();
        //签名加密
        req.sign = bean.getSign();
        //拉起微信支付
        api.sendReq(req);
    }

    private void zfbPay(String data) {
        // payV2 blocks until the user finishes in Alipay, so it runs on a new thread and hands the
        // result map to mHandler with SDK_PAY_FLAG.
        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                PayTask alipay = new PayTask(getActivity());
                Map<String, String> result = alipay.payV2(data, true);

                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };

        // 在子线程中调起支付宝支付
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        ToastUtil.showToast(getContext(), event.message);
        // Every event is shown as a toast, but only the WeChat success text also reloads the list,
        // and only once the presenter exists.
        if (personPresenter != null && "微信支付成功".equals(event.message)) {
            onRefresh(refresh);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any returning screen with RESULT_OK reloads the list from page 1, whatever the request
        // code.
        if (resultCode == Activity.RESULT_OK) {
            onRefresh(refresh);
        }
    }
}
