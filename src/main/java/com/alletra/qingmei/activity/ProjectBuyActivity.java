/*
 * Runs a checkout screen for one item described by a GoodsSelBean taken from the launching Intent.
 * initData asks BeautyBuyPresenter for goods, shop, doctor and price data, and showGoodsBuyInfo
 * fills the views and computes the prepaid amount. Picking a payment type fetches a token, and
 * confirming creates an order (or a pintuan order for buy type 2) whose id then goes with the
 * token to a pay call; when no token is held yet, one is fetched first and getToken resumes the
 * pay step through the tokenEmpty flag. The pay response is dispatched on payType: 5 finishes at
 * once, 1 sends a WeChat request, and any other value runs Alipay on a background thread that
 * reports back through a Handler. A nonzero ul_id turns the buy button into a
 * LuckPresenter.useGoods call instead.
 */
package com.alletra.qingmei.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.alletra.qingmei.R;
import com.alletra.qingmei.base.BaseUI;
import com.alletra.qingmei.bean.BuyGoodsBean;
import com.alletra.qingmei.bean.GoodsSelBean;
import com.alletra.qingmei.bean.MessageEvent;
import com.alletra.qingmei.bean.PayBean;
import com.alletra.qingmei.bean.PayResult;
import com.alletra.qingmei.bean.PayTypeBean;
import com.alletra.qingmei.mvp.model.BeautyBuyModel;
import com.alletra.qingmei.mvp.model.LuckModel;
import com.alletra.qingmei.mvp.presenter.BeautyBuyPresenter;
import com.alletra.qingmei.mvp.presenter.LuckPresenter;
import com.alletra.qingmei.mvp.view.IGoodsBuyView;
import com.alletra.qingmei.mvp.view.ILuckGoodsView;
import com.alletra.qingmei.user.UserManager;
import com.alletra.qingmei.utils.ImgPathUtil;
import com.alletra.qingmei.utils.LocationUtil;
import com.alletra.qingmei.utils.StringUtil;
import com.alletra.qingmei.utils.ToastUtil;
import com.alletra.qingmei.views.dialog.MsgDialog;
import com.alletra.qingmei.views.dialog.PayTypeDialog;
import com.squareup.picasso.Picasso;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Checkout screen for one project. It pays through WeChat, Alipay or the balance, or redeems an
 * item the user already owns when the passed bean has a nonzero ul_id.
 */
public class ProjectBuyActivity extends BaseUI implements View.OnClickListener, IGoodsBuyView, PayTypeDialog.ItemClick,ILuckGoodsView {
    private ImageView iv_icon;
    private TextView tv_name, tv_money, tv_num, tv_hospital, tv_hospital_location, tv_doctor, tv_money_doctor,
            tv_subscribe_time, tv_xiaoji, tv_zhekou, tv_zongji, tv_yufu, tv_buy_type, tv_buy_money, tv_coupon,
            tv_buy;
    /**
     * Built lazily on the first tap of tv_buy_type and reused afterwards.
     */
    private PayTypeDialog payTypeDialog;
    /**
     * Null until a type is picked in the dialog; the buy path refuses to continue while it is
     * null, and both pay callbacks read payType.payType.
     */
    private PayTypeBean payType;
    private BeautyBuyPresenter beautyBuyPresenter;
    /**
     * Filled by getToken and reset to "" after every pay response and by showMsg, so each payment
     * attempt ends up fetching a new token.
     */
    private String tokenStr;
    /**
     * Set when an order id arrives before any token; getToken then continues straight into the pay
     * call and clears the flag.
     */
    private boolean tokenEmpty;
    private List<BuyGoodsBean.DataBean.CouponsBean> coupons;
    /**
     * VIP discount percentage; it stays 0 unless the user is a VIP and the goods carry a discount,
     * and it adjusts the amount shown after a coupon is picked.
     */
    private double vip_zhekou;
    private LinearLayout lin_vip_zhekou,lin_zhekou;
    private TextView tv_vip_zhekou;
    private int is_vip;
    private GoodsSelBean buyBean;
    /**
     * Prepaid amount: total × pre_rate / 100, reduced by the VIP discount when there is one.
     */
    private double buyMoney;
    private MsgDialog msgDialog;
    /**
     * The Handler below does not check this value.
     */
    private static final int SDK_PAY_FLAG = 1;
    /**
     * Null until goods info arrives, so the call and map taps do nothing before then.
     */
    private BuyGoodsBean.DataBean.ShopBean shopInfo;

    @Override
    protected int setLayout() {
        return R.layout.activity_project_buy;
    }

    @Override
    protected void initView() {
        TextView tv_middle = bindView(R.id.tv_middle);
        tv_middle.setText("确认项目");
        lin_zhekou = bindView(R.id.lin_zhekou);
        iv_icon = bindView(R.id.iv_icon);
        tv_name = bindView(R.id.tv_name);
        tv_money = bindView(R.id.tv_money);
        tv_num = bindView(R.id.tv_num);
        tv_hospital = bindView(R.id.tv_hospital);
        tv_hospital_location = bindView(R.id.tv_hospital_location);
        tv_doctor = bindView(R.id.tv_doctor);
        tv_money_doctor = bindView(R.id.tv_money_doctor);
        tv_subscribe_time = bindView(R.id.tv_subscribe_time);
        tv_xiaoji = bindView(R.id.tv_xiaoji);
        tv_zhekou = bindView(R.id.tv_zhekou);
        tv_zongji = bindView(R.id.tv_zongji);
        tv_yufu = bindView(R.id.tv_yufu);
        tv_buy_type = bindView(R.id.tv_buy_type);
        tv_buy_money = bindView(R.id.tv_buy_money);
        tv_buy_type.setOnClickListener(this);
        tv_coupon = bindView(R.id.tv_coupon);
        tv_coupon.setOnClickListener(this);
        bindView(R.id.ib_back).setOnClickListener(this);
        tv_buy = bindView(R.id.tv_buy);
        tv_buy.setOnClickListener(this);
        lin_vip_zhekou = bindView(R.id.lin_vip_zhekou);
        tv_vip_zhekou = bindView(R.id.tv_vip_zhekou);
        bindView(R.id.rel_location).setOnClickListener(this);
        bindView(R.id.tv_call).setOnClickListener(this);
    }

    @Override
    protected void initData() {
        // Unregistered in onDestroy; onMessageEvent depends on this registration.
        EventBus.getDefault().register(this);
        buyBean = (GoodsSelBean) getIntent().getSerializableExtra("buyBean");
        beautyBuyPresenter = new BeautyBuyPresenter(this, this, new BeautyBuyModel());
        // luckPresenter is declared at the bottom of the class and is used only for redeeming an
        // owned item.
        luckPresenter = new LuckPresenter(this, this, new LuckModel());
        if (buyBean != null) {
            // The discount row is shown only for buy type 2, the type that goes through
            // createPintuan.
            lin_zhekou.setVisibility(buyBean.getBuyType() == 2 ? View.VISIBLE : View.GONE);
            beautyBuyPresenter.getBuyGoodsInfo(buyBean);
            // A nonzero ul_id means an owned item is being redeemed: the amounts are hidden and
            // the button is relabelled, and onClick checks the same condition.
            if (buyBean.getUl_id() != 0) {
                tv_buy_money.setVisibility(View.INVISIBLE);
                tv_buy.setText("确认使用");
                bindView(R.id.lin_money_info).setVisibility(View.GONE);
            }
        }

        // When this flag is 0, the VIP row is hidden and showGoodsBuyInfo zeroes the goods' VIP
        // discount.
        is_vip = UserManager.getInstance().getUserInfo().getIs_vip();
        lin_vip_zhekou.setVisibility(is_vip == 0 ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ib_back:
                finish();
                break;
            case R.id.tv_buy_type:
                showBuyDialog();
                break;
            case R.id.tv_buy:
                // Redemption skips the payment-type check and the confirmation dialog; the break
                // keeps the payment code below from running.
                if (buyBean != null && buyBean.getUl_id() != 0) {
                    showLoading();
                    luckPresenter.useGoods(buyBean.getUl_id(),buyBean.getG_id(),buyBean.getS_id(),buyBean.getSd_id(),buyBean.getGp_id(),buyBean.getPre_at());
                    break;
                }

                if (payType == null) {
                    ToastUtil.showToast(this, "请选择支付方式");
                    return;
                }
                // The dialog is created once, but a new listener replaces the old one on every
                // tap.
                if (msgDialog == null) {
                    msgDialog = new MsgDialog(this);
                }
                msgDialog.setHint("确认支付吗？");
                msgDialog.setOnItemClickListener(new MsgDialog.OnEnterClickListener() {
                    @Override
                    public void onEnsureClick() {
                        msgDialog.dismissDialog();
                        showLoading();
                        // The result comes back through createPintuan or createOrder below, which
                        // carry on to the pay call.
                        if (buyBean.getBuyType() == 2) {
                            beautyBuyPresenter.createPintuan(buyBean);
                        } else
                            beautyBuyPresenter.createOrder(buyBean);
                    }
                });
                msgDialog.show();
                break;
            case R.id.tv_call:
                if (shopInfo == null) break;
                Intent intent = new Intent(Intent.ACTION_DIAL);
                intent.setData(Uri.parse("tel:" + shopInfo.getPhone()));
                startActivity(intent);
                break;
            case R.id.rel_location:
                if (shopInfo != null)
                    LocationUtil.openMap(this, Double.valueOf(shopInfo.getLat()), Double.valueOf(shopInfo.getLng()), shopInfo.getFull_address());
                break;
        }
    }

    @Override
    public void showMsg(String message) {
        // On any error the token and the pending continuation are dropped, so the next attempt
        // starts by fetching a new token.
        tokenStr = "";
        tokenEmpty = false;
        dismissLoading();
        ToastUtil.showToast(this, message);
    }

    @Override
    public void useGoods() {
        dismissLoading();
        ToastUtil.showToast(this, "商品使用成功");
        openActivityAndCloseThis(MyProjectActivity.class);
    }

    @Override
    public void showGoodsBuyInfo(BuyGoodsBean.DataBean data) {
        BuyGoodsBean.DataBean.GoodsBean goods = data.getGoods();
        if (goods != null) {
            Picasso.with(this).load(ImgPathUtil.getFullUrl(goods.getPic())).into(iv_icon);
            tv_name.setText(goods.getGoods_name());
            tv_num.setText("项目编号:" + goods.getGoods_no());
            // The label turns the percentage off into the 10-point scale, e.g. a discount of 20
            // gives 10 - 2 = 8折; it is set before non-VIPs have the discount zeroed.
            tv_vip_zhekou.setText((10 - goods.getVip_discount() / 10) + "折");
            // Zeroing the discount here makes the VIP branch below skip non-VIP users.
            if (is_vip == 0) {
                goods.setVip_discount(0);
            }
            if (goods.getVip_discount() == 0) {
                lin_vip_zhekou.setVisibility(View.GONE);
            }
        }
        BuyGoodsBean.DataBean.ShopBean shop = data.getShop();
        if (shop != null) {
            shopInfo = shop;
            tv_hospital.setText(shop.getShop_name());
            tv_hospital_location.setText(shop.getFull_address());
        }
        BuyGoodsBean.DataBean.DoctorBean doctor = data.getDoctor();
        if (doctor != null) {
            tv_doctor.setText(doctor.getName());
            tv_money_doctor.setText("¥" + doctor.getPrice());
            // buyBean is non-null here, because info is only requested when it is.
            tv_subscribe_time.setText(StringUtil.getDateToString(buyBean.getPre_at()));
        }
        BuyGoodsBean.DataBean.PriceBean price = data.getPrice();
        if (price != null) {
            double product_price = price.getAction_price();
            // Action type 2 uses the regular price unless the buy type is also 2; every other
            // combination uses the action price.
            if (buyBean.getActionType() == 2 && buyBean.getBuyType() != 2) {
                product_price = price.getPrice();
            }
            tv_money.setText("¥" + product_price);
            tv_xiaoji.setText("¥" + product_price);
            // Ratio of action price to regular price, e.g. 80 against 100 gives 8.00折; a zero
            // price is skipped so that nothing divides by it.
            if (price.getPrice() != 0) {
                double zhekou = (10.0 * price.getAction_price()) / price.getPrice();
                tv_zhekou.setText(String.format("%.2f", zhekou) + "折");
            }
            double doctor_price = doctor != null ? doctor.getPrice() : 0;
            tv_zongji.setText("¥" + (product_price + doctor_price));
            if (goods != null) {
                // Example: product 1000, doctor 200, pre_rate 10 gives (1200) × 10 / 100 = 120.
                buyMoney = (doctor_price + product_price) * goods.getPre_rate() / 100;
            }
            // The VIP discount applies only to the product price, not the doctor fee: with
            // discount 20 on the example above, vip_money is 200, the total is 1000 and buyMoney
            // becomes 100.
            if (goods != null && goods.getVip_discount() != 0) {
                vip_zhekou = goods.getVip_discount();
                tv_xiaoji.setText("¥" + (product_price - product_price * vip_zhekou / 100));
                double vip_money = product_price * goods.getVip_discount() / 100;
                tv_zongji.setText("¥" + (product_price + doctor_price - vip_money));
                buyMoney = (doctor_price + product_price - vip_money) * goods.getPre_rate() / 100;
            }
            tv_yufu.setText("¥" + buyMoney);
            tv_buy_money.setText("¥" + buyMoney);
        }
        coupons = data.getCoupons();
    }

    @Override
    public void getToken(String tokenStr) {
        dismissLoading();
        this.tokenStr = tokenStr;

        // The flag is true only when createOrder or createPintuan ran without a token, so this
        // call resumes that paused payment with the stored o_id.
        if (tokenEmpty) {
            showLoading();
            tokenEmpty = false;
            if (buyBean.getBuyType() == 2) {
                beautyBuyPresenter.pinTuanPay(o_id, payType.payType, tokenStr);
            } else
                beautyBuyPresenter.getPayInfo(o_id, 1, payType.payType, tokenStr,0);
        }
    }

    @Override
    public void getPayInfo(PayBean.DataBean payBean) {
        // Clearing the token forces the next payment attempt to fetch a new one.
        tokenStr = "";
        dismissLoading();
        if (payType.payType == 5) {
            paidByBalance();
        } else if (payType.payType == 1) {
            wxPay(payBean);
        } else {
            zfbPay(payBean.getSign());
        }
    }

    /**
     * Id from the latest order creation, kept so that getToken can resume the payment.
     */
    private int o_id;

    @Override
    public void createOrder(int data) {
        o_id = data;
        // Without a token the pay call is deferred to getToken; otherwise it is made at once.
        if (StringUtil.isEmpty(tokenStr)) {
            tokenEmpty = true;
            beautyBuyPresenter.getToken();
        } else
            beautyBuyPresenter.getPayInfo(o_id, 1, payType.payType, tokenStr,0);
    }

    @Override
    public void createPintuan(int data) {
        o_id = data;
        if (StringUtil.isEmpty(tokenStr)) {
            tokenEmpty = true;
            beautyBuyPresenter.getToken();
        } else {
            beautyBuyPresenter.pinTuanPay(o_id, payType.payType, tokenStr);
        }
    }

    @Override
    public void pinTuanPaySuccess(PayBean.DataBean data) {
        tokenStr = "";
        dismissLoading();
        if (payType.payType == 5) {
            paidByBalance();
        } else if (payType.payType == 1) {
            wxPay(data);
        } else {
            zfbPay(data.getSign());
        }
    }

    private void showBuyDialog() {
        if (payTypeDialog == null) {
            payTypeDialog = new PayTypeDialog(this);
            payTypeDialog.addType();
        }
        payTypeDialog.setItemClick(this);
        payTypeDialog.show();
    }

    @Override
    public void onItemClick(PayTypeBean payTypeBean) {
        tv_buy_type.setText(payTypeBean.name);
        this.payType = payTypeBean;
        // The token is requested as soon as a type is chosen, so one is usually ready by the time
        // the order is created.
        showLoading();
        beautyBuyPresenter.getToken();
    }

    /**
     * The server has already taken a balance payment, so it ends like a successful outside payment.
     */
    private void paidByBalance() {
        ToastUtil.showToast(this, "支付成功");
        openActivityAndCloseThis(MyProjectActivity.class);
    }

    private void wxPay(PayBean.DataBean payBean) {
        // The app id is registered from the pay response before the request is sent, and every
        // PayReq field is copied from that response.
        IWXAPI msgApi = WXAPIFactory.createWXAPI(this, null);
        msgApi.registerApp(payBean.getAppid());
        PayReq request = new PayReq();
        request.appId = payBean.getAppid();
        request.partnerId = payBean.getPartnerid();
        request.prepayId = payBean.getPrepayid();
        request.packageValue = payBean.getPackageX();
        request.nonceStr = payBean.getNoncestr();
        request.timeStamp = payBean.getTimestamp();
        request.sign = payBean.getSign();
        // This only hands the request to WeChat and does not wait; this screen does not act on the
        // outcome here.
        msgApi.sendReq(request);
    }

    /**
     * The Handler is built while the activity is constructed on the main thread, so handleMessage
     * runs there and can show toasts after the Alipay thread finishes.
     */
    private Handler mHandler = new Handler() {
        @SuppressWarnings("unused")
        public void handleMessage(Message msg) {
            @SuppressWarnings("unchecked")
            PayResult payResult = new PayResult((Map<String, String>) msg.obj);
            String resultInfo = payResult.getResult();// 同步返回需要验证的信息
            String resultStatus = payResult.getResultStatus();
            // 判断resultStatus 为9000则代表支付成功
            if (TextUtils.equals(resultStatus, "9000")) {
                ToastUtil.showToast(ProjectBuyActivity.this, "支付成功");
            } else {
                ToastUtil.showToast(ProjectBuyActivity.this, "支付失败");
            }
            // The screen closes to MyProjectActivity whether the payment succeeded or failed.
            openActivityAndCloseThis(MyProjectActivity.class);
        }
    };

    private void zfbPay(final String data) {
        final Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                // payV2 blocks until the user finishes in Alipay, which is why it runs on its own
                // thread and posts the result map back to mHandler.
                PayTask alipay = new PayTask(ProjectBuyActivity.this);
                Map<String, String> result = alipay.payV2(data, true);
                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };
        // 必须异步调用
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 12://获取优惠券信息
                    if (data == null) break;
                    BuyGoodsBean.DataBean.CouponsBean couponsBean = (BuyGoodsBean.DataBean.CouponsBean) data.getSerializableExtra("coupon");
                    if (couponsBean != null) {
                        // Storing uc_id on buyBean means the next createOrder or createPintuan
                        // call carries the chosen coupon.
                        buyBean.setUc_id(couponsBean.getUc_id());
                        tv_coupon.setText(couponsBean.getName());
                        // Only the label changes and buyMoney stays as it was: a discount of 500
                        // subtracts 5, so 120 shows as 115.
                        tv_buy_money.setText("¥" + (buyMoney - couponsBean.getDiscount() / 100));
                        if (vip_zhekou != 0) {
                            // With a VIP discount, the VIP share of the coupon is added back, e.g.
                            // buyMoney 100, discount 1000 and vip_zhekou 20 give 100 - 10 + 2 =
                            // 92.
                            tv_buy_money.setText("¥" + (buyMoney - couponsBean.getDiscount() / 100 + (couponsBean.getDiscount() / 100 * vip_zhekou / 100)));
                        }
                    }
                    break;
            }
        }
    }
    /**
     * Delivered on the main thread; it shows the event's message and leaves for MyProjectActivity,
     * just as a finished payment does.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        ToastUtil.showToast(this, event.message);
        openActivityAndCloseThis(MyProjectActivity.class);
    }

    @Override
    protected void onDestroy() {
        // Matches the register call in initData, so events are no longer delivered to this
        // destroyed activity.
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    //领取礼卷、项目卷 的使用方法
    private LuckPresenter luckPresenter;
}
