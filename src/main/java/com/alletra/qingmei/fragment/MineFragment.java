/*
 * Profile screen that shows the logged-in user's header and counters, fills a VIP image and a
 * banner carousel, routes taps to other screens, and sells VIP through WeChat Pay or Alipay.
 * initData creates the presenters and starts the first banner load and a config fetch. onResume
 * refreshes the header from UserManager and requests account counters each time the fragment
 * returns. A purchase runs onItemClick, then vipBuy, then buyVIP, which either launches a payment
 * SDK or applies the reply directly. The Alipay result comes back through mHandler on the main
 * thread.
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
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.alipay.sdk.app.PayTask;
import com.alletra.qingmei.App;
import com.alletra.qingmei.R;
import com.alletra.qingmei.activity.ArticleInfoActivity;
import com.alletra.qingmei.activity.AttentionActivity;
import com.alletra.qingmei.activity.CouponActivity;
import com.alletra.qingmei.activity.FeedbackActivity;
import com.alletra.qingmei.activity.ForgetPasswordActivity;
import com.alletra.qingmei.activity.IntegralMallActivity;
import com.alletra.qingmei.activity.LoginActivity;
import com.alletra.qingmei.activity.LuckDrawActivty;
import com.alletra.qingmei.activity.MainActivity;
import com.alletra.qingmei.activity.MyCollectActivity;
import com.alletra.qingmei.activity.MyDiaryActivity;
import com.alletra.qingmei.activity.MyIntegralActivity;
import com.alletra.qingmei.activity.MyMessageActivity;
import com.alletra.qingmei.activity.MyMoneyActivity;
import com.alletra.qingmei.activity.NewMessageActivity;
import com.alletra.qingmei.activity.OrderListActivity;
import com.alletra.qingmei.activity.PerfectInfoActivity;
import com.alletra.qingmei.activity.ServerActivity;
import com.alletra.qingmei.activity.SetActivity;
import com.alletra.qingmei.activity.SignInActivity;
import com.alletra.qingmei.adapter.ImagePageFirstAdapter;
import com.alletra.qingmei.base.BaseFM;
import com.alletra.qingmei.bean.AccountInfoBean;
import com.alletra.qingmei.bean.BannerBean;
import com.alletra.qingmei.bean.ConfBean;
import com.alletra.qingmei.bean.PayBean;
import com.alletra.qingmei.bean.PayResult;
import com.alletra.qingmei.bean.PayTypeBean;
import com.alletra.qingmei.bean.UserInfoBean;
import com.alletra.qingmei.mvp.model.BannerModel;
import com.alletra.qingmei.mvp.model.ConfModel;
import com.alletra.qingmei.mvp.model.MineModel;
import com.alletra.qingmei.mvp.presenter.BannerPresenter;
import com.alletra.qingmei.mvp.presenter.ConfPresenter;
import com.alletra.qingmei.mvp.presenter.MinePresenter;
import com.alletra.qingmei.mvp.view.IBannerView;
import com.alletra.qingmei.mvp.view.IConfView;
import com.alletra.qingmei.mvp.view.IMineView;
import com.alletra.qingmei.user.UserManager;
import com.alletra.qingmei.utils.BannerUtil;
import com.alletra.qingmei.utils.ImgPathUtil;
import com.alletra.qingmei.utils.ScreenUtil;
import com.alletra.qingmei.utils.ToastUtil;
import com.alletra.qingmei.views.carousel.CarouselViewPager;
import com.alletra.qingmei.views.carousel.ViewPagerIndicator;
import com.alletra.qingmei.views.dialog.PayTypeDialog;
import com.alletra.qingmei.views.roundimageview.RoundedImageView;
import com.squareup.picasso.Picasso;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.List;
import java.util.Map;

/**
 * description:我的
 */
public class MineFragment extends BaseFM implements View.OnClickListener, IMineView, IBannerView, PayTypeDialog.ItemClick, IConfView {

    private CarouselViewPager viewPager_one;
    private LinearLayout ll_indicator_one;
    private BannerPresenter bannerPresenter;
    /**
     * Stays true until the first banner reply arrives, so showBanner can tell the VIP image load
     * apart from the carousel load that follows it.
     */
    private boolean isFirstBanner = true;
    private RoundedImageView iv_vip;
    /**
     * Items behind the carousel pages, kept so that a page click can map its tag back to a banner
     * item.
     */
    private List<BannerBean.DataBean> bannerLists;

    //账户信息
    private RoundedImageView iv_icon;
    private TextView tv_name;
    private TextView tv_vip;
    private TextView tv_guanzhu;
    private TextView tv_fensi;
    private TextView tv_huozan;
    private TextView tv_dongtai;
    private MinePresenter minePresenter;

    /**
     * Payment method picked in the dialog, which buyVIP reads to decide how to handle the order
     * reply.
     */
    private PayTypeBean payType;
    private PayTypeDialog payTypeDialog;
    /**
     * Balance and credits from the latest showAccountInfo call, passed on to the wallet and points
     * screens; both stay 0 until that reply arrives.
     */
    private int money;
    private int credits;
    private ConfPresenter confPresenter;

    @Override
    protected int getLayout() {
        return R.layout.fragment_mine;
    }

    @Override
    protected void initView(View v) {
        RelativeLayout rel_banner_one = bindView(v,R.id.rel_banner_one);
        ViewGroup.LayoutParams params = rel_banner_one.getLayoutParams();
        // Sizes the carousel container to a 335:90 width-to-height ratio using integer math, so a
        // 1080-pixel-wide screen gives 1080*90/335 = 290.
        params.height = ScreenUtil.getScreenWidth(getContext())*90/335;
        rel_banner_one.setLayoutParams(params);

        iv_vip = bindView(v,R.id.iv_vip);
        iv_vip.setOnClickListener(this);
        iv_vip.setCornerRadius(10);
        ViewGroup.LayoutParams params2 = iv_vip.getLayoutParams();
        // Makes the VIP image a quarter of the screen width after subtracting 60dp. If dp2px(60)
        // returned 180 on a 1080-pixel screen, the height would be (1080-180)/4 = 225.
        params2.height = (ScreenUtil.getScreenWidth(getContext())-ScreenUtil.dp2px(60,getContext()))/4;
        iv_vip.setLayoutParams(params2);

        viewPager_one = bindView(v,R.id.viewpager_one);
        ll_indicator_one = bindView(v,R.id.ll_indicator_one);

        bindView(v,R.id.iv_set).setOnClickListener(this);
        bindView(v,R.id.iv_message).setOnClickListener(this);
        bindView(v,R.id.lin_coupon).setOnClickListener(this);
        bindView(v,R.id.lin_collect).setOnClickListener(this);
        bindView(v,R.id.lin_integral).setOnClickListener(this);
        bindView(v,R.id.lin_integral_mall).setOnClickListener(this);
        bindView(v,R.id.lin_order).setOnClickListener(this);
        bindView(v,R.id.lin_server).setOnClickListener(this);
        bindView(v,R.id.lin_person).setOnClickListener(this);
        bindView(v,R.id.tv_account_safety).setOnClickListener(this);
        bindView(v,R.id.tv_sign).setOnClickListener(this);
        bindView(v,R.id.tv_choujiang).setOnClickListener(this);
        bindView(v,R.id.tv_about).setOnClickListener(this);
        bindView(v,R.id.tv_money).setOnClickListener(this);
        bindView(v,R.id.tv_feedback).setOnClickListener(this);

        iv_icon = bindView(v,R.id.iv_icon);
        iv_icon.setCornerRadius(80);
        tv_name = bindView(v,R.id.tv_name);
        tv_vip = bindView(v,R.id.tv_vip);
        tv_guanzhu = bindView(v,R.id.tv_guanzhu);
        tv_fensi = bindView(v,R.id.tv_fensi);
        tv_huozan = bindView(v,R.id.tv_huozan);
        tv_dongtai = bindView(v,R.id.tv_dongtai);
        tv_guanzhu.setOnClickListener(this);
        tv_fensi.setOnClickListener(this);
        tv_huozan.setOnClickListener(this);
        tv_dongtai.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        minePresenter = new MinePresenter(getContext(),new MineModel(),this);
        bannerPresenter = new BannerPresenter(getContext(),new BannerModel(),this);
        // Only the first banner request is made here, because showBanner issues the second one
        // after this reply arrives.
        bannerPresenter.getBanner(5);
        confPresenter = new ConfPresenter(getContext(),this,new ConfModel());
        confPresenter.getConf("vip_price");
    }

    @Override
    public void onResume() {
        super.onResume();
        UserInfoBean.DataBean userInfo = UserManager.getInstance().getUserInfo();
        // The header and the account request only run when a user is cached; without one, the
        // views keep their current content.
        if (userInfo !=null){
            Picasso.with(App.getInstance()).load(ImgPathUtil.getFullUrl(userInfo.getAvatar())).into(iv_icon);
            tv_name.setText(userInfo.getNickname());
            tv_vip.setText(userInfo.getIs_vip() == 0?"普通用户":"VIP用户");

            // minePresenter is created in initData, so this check covers a resume that happens
            // before it exists.
            if (minePresenter != null){
                minePresenter.getAccountInfo();
            }
        }
        // The carousel is resumed on every resume and paused in onPause, whatever the login state.
        viewPager_one.resume();
    }

    @Override
    public void onPause() {
        super.onPause();
        viewPager_one.pause();
    }

    @Override
    public void onClick(View v) {
        // Every click target requires login: a logged-out tap opens the login screen and nothing
        // else runs.
        if (!UserManager.getInstance().isLogin()){
            goTo(LoginActivity.class);
            return;
        }
        // One Bundle is shared by all cases, and each case adds only the keys it sends.
        Bundle bundle = new Bundle();
        switch (v.getId()){
            case R.id.tv_guanzhu:
                // The fans counter opens the same AttentionActivity with fromType 1, so this value
                // is the only thing that separates the two taps.
                bundle.putInt("fromType",0);
                goTo(AttentionActivity.class,bundle);
                break;
            case R.id.tv_fensi:
                bundle.putInt("fromType",1);
                goTo(AttentionActivity.class,bundle);
                break;
            case R.id.tv_huozan:
                bundle.putInt("fromType",2);
                goTo(NewMessageActivity.class,bundle);
                break;
            case R.id.iv_set:
                goTo(SetActivity.class);
                break;
            case R.id.iv_message:
                goTo(MyMessageActivity.class);
                break;
            case R.id.iv_vip:
                showBuyDialog();
                break;
            case R.id.lin_coupon:
                // The 2 here is the requestCode that onActivityResult checks before calling
                // MainActivity.checkBuy.
                goTo(CouponActivity.class,2);
                break;
            case R.id.lin_collect:
                goTo(MyCollectActivity.class);
                break;
            case R.id.lin_integral:
                bundle.putInt("credits",credits);
                goTo(MyIntegralActivity.class,bundle);
                break;
            case R.id.lin_integral_mall:
                // A new presenter with an anonymous view is created on each tap, so the mall
                // switch is fetched fresh every time. The mall opens only when point_mall_open
                // equals "1"; otherwise a coming-soon toast is shown.
                ConfPresenter confPresenter = new ConfPresenter(getContext(),
                        new IConfView() {
                            @Override
                            public void showConf(ConfBean.DataBean data) {
                                if ("1".equals(data.getPoint_mall_open())){
                                    goTo(IntegralMallActivity.class);
                                }else {
                                    ToastUtil.showToast(getContext(),"敬请期待！");
                                }

                            }

                            @Override
                            public void showMsg(String msg) {
                                ToastUtil.showToast(getContext(),msg);
                            }
                        },new ConfModel());
                confPresenter.getConf("point_mall_open");
                break;
            case R.id.lin_order:
                goTo(OrderListActivity.class);
                break;
            case R.id.lin_server:
                goTo(ServerActivity.class);
                break;
            case R.id.lin_person:
                goTo(PerfectInfoActivity.class);
                break;
            case R.id.tv_account_safety:
                bundle.putInt("fromType",1);
                goTo(ForgetPasswordActivity.class,bundle);
                break;
            case R.id.tv_choujiang:
                goTo(LuckDrawActivty.class,bundle);
                break;
            case R.id.tv_about:
                bundle.putInt("id",3);
                goTo(ArticleInfoActivity.class,bundle);
                break;
            case R.id.tv_money:
                bundle.putInt("money",money);
                goTo(MyMoneyActivity.class,bundle);
                break;
            case R.id.tv_feedback:
                goTo(FeedbackActivity.class);
                break;
            case R.id.tv_dongtai:
                goTo(MyDiaryActivity.class);
                break;
            case R.id.tv_sign:
                // The account comes from the UserManager cache that showAccountInfo fills. If
                // nothing is cached, the sign-in screen opens without the two extras.
                AccountInfoBean.DataBean account = UserManager.getInstance().getAccount();
                if (account != null) {
                    bundle.putInt("sign_idx", account.getSign_idx());
                    // The stored value is multiplied by 1000 as a long, so a value such as
                    // 1,700,000,000 becomes 1,700,000,000,000 without int overflow.
                    bundle.putLong("last_sign_at", account.getLast_sign_at() * 1000L);
                }
                goTo(SignInActivity.class, bundle);
                break;
            default:
        }
    }

    private void showBuyDialog() {
        // The dialog and its payment types are built once and reused on later taps, but the
        // listener is reattached each time.
        if (payTypeDialog == null){
            payTypeDialog = new PayTypeDialog(getContext());
            payTypeDialog.addType();
        }
        payTypeDialog.setItemClick(this);
        payTypeDialog.show();
    }

    @Override
    public void onItemClick(PayTypeBean type) {
        payType = type;
        // The spinner shown here is dismissed by buyVIP or showMsg, whichever the presenter calls.
        showLoading();
        minePresenter.vipBuy(payType.payType);
    }

    @Override
    public void showMsg(String msg) {
        dismissLoading();
        ToastUtil.showToast(getContext(),msg);
    }

    @Override
    public void showBanner(List<BannerBean.DataBean> data, List<String> images) {
        // The first reply only loads its first image into the VIP tile and then requests the
        // second banner set. Every later reply rebuilds the carousel.
        if (isFirstBanner){
            isFirstBanner = false;
            if (images.size()>0){
                Picasso.with(getContext()).load(ImgPathUtil.getFullUrl(images.get(0))).into(iv_vip);
            }
            bannerPresenter.getBanner(6);
        }else {
            bannerLists = data;
            ImagePageFirstAdapter pageFirstAdapter = new ImagePageFirstAdapter(getActivity(), images, viewPager_one, new View.OnClickListener() {
                @Override
                public void onClick(View view) {//轮播图点击事件
                    // The view's tag is cast to an int and used as an index into bannerLists, so
                    // tag 2 opens the third item.
                    onBannerItemClick(bannerLists.get((int) view.getTag()));
                }
            });

            viewPager_one.setAdapter(pageFirstAdapter);
            // Keeps one off-screen page per image, so every page stays alive.
            viewPager_one.setOffscreenPageLimit(images.size());
            // The indicator is sized from the adapter's getRealDataCount rather than from
            // images.size().
            ViewPagerIndicator indicator = new ViewPagerIndicator(App.getInstance(), viewPager_one, ll_indicator_one, pageFirstAdapter.getRealDataCount());
            viewPager_one.addOnPageChangeListener(indicator);
        }
    }

    private void onBannerItemClick(BannerBean.DataBean dataBean){
        BannerUtil.bannerItemClick(this,dataBean);
    }

    @Override
    public void showAccountInfo(AccountInfoBean.DataBean data) {
        tv_guanzhu.setText("关注\t"+data.getAttention_num());
        tv_fensi.setText("粉丝\t"+data.getFan_num());
        tv_huozan.setText("获赞\t"+data.getPraise_num());
        tv_dongtai.setText("动态\t"+data.getState_num());
        money = data.getBalance();
        credits = data.getCredits();
        ((MainActivity)getActivity()).getInfo(data);
        UserManager.getInstance().saveAccount(data);
    }

    @Override
    public void buyVIP(PayBean payBean) {
        dismissLoading();
        // A null reply stops here, after the spinner has already been dismissed.
        if (payBean == null){
            return;
        }
        // payType 1 with order data launches WeChat, and payType 2 with order data launches Alipay
        // with the signed string. Any other case, including a reply without data, is treated as a
        // final result, and a successful code marks the user as VIP at once.
        if (payType.payType == 1 && payBean.getData() != null){//微信
            wxPay(payBean.getData());
        }else if (payType.payType == 2 && payBean.getData() != null){//支付宝
            zfbPay(payBean.getData().getSign());
        }else {
            if (payBean.getCode()){//成功
                initVip();
            }else {
                ToastUtil.showToast(getContext(),payBean.getMsg());
            }
        }
    }

    /**
     * Marks the cached user as VIP, saves the user back and updates the label. It runs after a
     * direct success and after Alipay status 9000.
     */
    private void initVip() {
        UserInfoBean.DataBean userInfo = UserManager.getInstance().getUserInfo();
        if (userInfo !=null){
            userInfo.setIs_vip(1);
        }
        UserManager.getInstance().saveUserInfo(userInfo);
        tv_vip.setText("VIP用户");
    }

    /**
     * 调起微信支付
     */
    private void wxPay(PayBean.DataBean data) {
        // The WeChat API is registered with the appid from the server order, and then each request
        // field is copied from the same order before sending.
        IWXAPI msgApi = WXAPIFactory.createWXAPI(getContext(), null);
        msgApi.registerApp(data.getAppid()); // 将该app注册到微信
        PayReq request = new PayReq();
        request.appId = data.getAppid();
        request.partnerId = data.getPartnerid();
        request.prepayId = data.getPrepayid();
        request.packageValue = data.getPackageX();
        request.nonceStr = data.getNoncestr();
        request.timeStamp = data.getTimestamp();
        request.sign = data.getSign();
        msgApi.sendReq(request);
    }


    /**
     * 调起支付宝支付
     */
    private void zfbPay(final String data){
        // payV2 is called on a new thread, and its result map is posted to mHandler so that the
        // toast and initVip run on the main thread.
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                // 构造PayTask 对象
                PayTask alipay = new PayTask(getActivity());
                // 调用支付接口
                Map<String, String> result = alipay.payV2(data,true);
                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };

        // 在子线程中调用
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    private static final int SDK_PAY_FLAG = 1;
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @SuppressWarnings("unused")
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    String resultInfo = payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        ToastUtil.showToast(getContext(),"支付成功");
                        initVip();
                    } else {
                        ToastUtil.showToast(getContext(),"支付失败");
                    }
                    break;
                }
                default:
                    break;
            }
        };
    };

    @Override
    public void showConf(ConfBean.DataBean data) {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result with requestCode 2, from the coupon screen opened in onClick, reaches
        // checkBuy; all other results are ignored.
        if (resultCode == Activity.RESULT_OK){
            if (requestCode == 2){
                ((MainActivity)getActivity()).checkBuy();
            }

        }
    }
}
