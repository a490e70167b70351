/*
 * Shows one goods item and drives buying it, either as a normal purchase or as a group-booking
 * ("拼团") order. initData reads the goods id and mode from the launching Intent or a deep-link URI,
 * then asks BeautyBuyPresenter for details, review counts, prices and specs; the replies arrive
 * through the IGoodsInfoView callbacks, which fill the views and chain further requests. Spec
 * choices in GoodsSpecSelDialog lead to a price request, and two shared flags, isCalculate and
 * isFinish, tell showSpecPrise which caller the reply answers. Group booking then runs joinAction,
 * pay-type choice, token, payment request, and finally the WeChat or Alipay SDK, whose outcome
 * closes the screen into MyProjectActivity.
 */
package com.alletra.qingmei.activity;

import android.Manifest;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.interpolator.view.animation.FastOutSlowInInterpolator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alipay.sdk.app.PayTask;
import com.alletra.qingmei.App;
import com.alletra.qingmei.R;
import com.alletra.qingmei.adapter.ImagePageFirstAdapter;
import com.alletra.qingmei.adapter.MyPagerAdapter;
import com.alletra.qingmei.adapter.OrderUserAdapter;
import com.alletra.qingmei.base.BaseUI;
import com.alletra.qingmei.bean.ConfBean;
import com.alletra.qingmei.bean.GoodsActionInfoBean;
import com.alletra.qingmei.bean.GoodsDefaultPriceBean;
import com.alletra.qingmei.bean.GoodsInfoBean;
import com.alletra.qingmei.bean.GoodsInfoNumBean;
import com.alletra.qingmei.bean.GoodsSelBean;
import com.alletra.qingmei.bean.GoodsSpecBean;
import com.alletra.qingmei.bean.GoodsSpecPriseBean;
import com.alletra.qingmei.bean.MessageEvent;
import com.alletra.qingmei.bean.OrderUserBean;
import com.alletra.qingmei.bean.PayBean;
import com.alletra.qingmei.bean.PayResult;
import com.alletra.qingmei.bean.PayTypeBean;
import com.alletra.qingmei.fragment.EvaluateFragment;
import com.alletra.qingmei.fragment.GoodsDiaryFragment;
import com.alletra.qingmei.fragment.GoodsInfoFragment;
import com.alletra.qingmei.mvp.model.BeautyBuyModel;
import com.alletra.qingmei.mvp.model.CollectModel;
import com.alletra.qingmei.mvp.model.ConfModel;
import com.alletra.qingmei.mvp.presenter.BeautyBuyPresenter;
import com.alletra.qingmei.mvp.presenter.CollectPresenter;
import com.alletra.qingmei.mvp.presenter.ConfPresenter;
import com.alletra.qingmei.mvp.view.IConfView;
import com.alletra.qingmei.mvp.view.IGoodsCollectView;
import com.alletra.qingmei.mvp.view.IGoodsInfoView;
import com.alletra.qingmei.user.UserManager;
import com.alletra.qingmei.utils.ColorUtil;
import com.alletra.qingmei.utils.ScreenUtil;
import com.alletra.qingmei.utils.StringUtil;
import com.alletra.qingmei.utils.ToastUtil;
import com.alletra.qingmei.utils.UMShareUtil;
import com.alletra.qingmei.views.MiaoshaTimeView;
import com.alletra.qingmei.views.MyViewPager;
import com.alletra.qingmei.views.carousel.CarouselViewPager;
import com.alletra.qingmei.views.carousel.ViewPagerIndicator;
import com.alletra.qingmei.views.dialog.GoodsSpecSelDialog;
import com.alletra.qingmei.views.dialog.MsgDialog;
import com.alletra.qingmei.views.dialog.PayTypeDialog;
import com.alletra.qingmei.views.dialog.datepicker.DatePickerDialog;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.socialize.UMShareAPI;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as the view for three presenters at once and as the listener for its own clicks, the spec
 * dialog and the pay-type dialog, so most methods are callbacks invoked by those collaborators
 * rather than by this class.
 */
public class GoodsInfoActivity extends BaseUI implements View.OnClickListener, View.OnScrollChangeListener,
        IGoodsInfoView, GoodsSpecSelDialog.GoodsBuyClick, IGoodsCollectView, PayTypeDialog.ItemClick, IConfView {
    private ViewPagerIndicator viewPagerIndicator;
    private ImageButton ib_back;
    private NestedScrollView scrollView;
    private MyViewPager view_pager;
    private View indicator;
    private TextView tv_info, tv_evaluate, tv_diary;
    private LinearLayout lin_buy;
    private TextView tv_integral, tv_select_spec, tv_collect, tv_price, tv_vip_price, tv_price_old, tv_name, tv_haopin;
    private TextView tv_buy_hint;
    private TextView tv_buy;
    private TextView tv_pin_tag;
    private RelativeLayout rel_title;
    /**
     * Set only when the screen was opened from a URI; the back handlers then open MainActivity
     * instead of just finishing.
     */
    private boolean isGoMain;
    /**
     * Mode of the screen: -1 (the default) is a plain goods page, any other value adds the
     * group-activity views, and 2 additionally requires a spec and an appointment date before
     * joining.
     */
    private int fromType;
    /**
     * Goods id, used in every goods request and in the share links; it stays 0 if neither the
     * extras nor the URI supply one.
     */
    private int id;
    /**
     * Activity id sent to getActionInfo, getActionUser and joinAction, and put into the invite
     * share link.
     */
    private int ago_id;
    /**
     * Order id returned by joinAction and later passed to pinTuanPay, so it must be set before a
     * pay type is chosen.
     */
    private int agou_id;
    private GoodsInfoFragment goodsInfoFragment;
    /**
     * 轮播图
     */
    private CarouselViewPager viewPager;
    private LinearLayout ll_indicator;
    /**
     * Banner picture URLs from the last goodsInfo reply; the banner click listener copies this
     * list when it opens the image viewer.
     */
    private List<String> urls;
    /**
     * Goods details from goodsInfo; null until that reply arrives, and showGoodsSpec,
     * showDefaultPrice and showSpecSelDailog read it without a null check, which holds because
     * they are reached only after it is set.
     */
    private GoodsInfoBean.DataBean.GoodsBean goods;
    private CollectPresenter collectPresenter;
    /**
     * Pay type picked in PayTypeDialog; getToken and pinTuanPaySuccess read its payType code, so
     * it must be set by onItemClick first.
     */
    private PayTypeBean payType;
    /**
     * 规格数据
     */
    private List<GoodsSpecBean.DataBean> specBeans;
    private BeautyBuyPresenter beautyBuyPresenter;
    /**
     * Created once on first use and reused, so the listeners and spec data are re-applied on each
     * showSpecSelDailog call.
     */
    private GoodsSpecSelDialog goodsSpecSelDialog;
    private LinearLayout lin_user;
    private RecyclerView rv_user;
    private RelativeLayout rel_action_info;
    private TextView tv_action_sum;
    private TextView tv_action_invite;
    private MiaoshaTimeView ms_time;

    @Override
    protected int setLayout() {
        return R.layout.activity_goods_info;
    }

    /**
     * Binds the views and attaches listeners; initData, which runs afterwards, depends on
     * lin_user, rel_action_info, rel_select_spec, rel_time and view_pager being bound here.
     */
    @Override
    protected void initView() {
        // The banner height is set to the screen width so the carousel is square on any device.
        RelativeLayout rel_banner = bindView(R.id.rel_banner);
        ViewGroup.LayoutParams params = rel_banner.getLayoutParams();
        params.height = ScreenUtil.getScreenWidth(this);
        rel_banner.setLayoutParams(params);
        tv_pin_tag = bindView(R.id.tv_pin_tag);
        tv_buy_hint = bindView(R.id.tv_buy_hint);
        tv_buy = bindView(R.id.tv_buy);
        tv_select_spec = bindView(R.id.tv_select_spec);
        rel_select_spec = bindView(R.id.rel_select_spec);
        rel_select_spec.setOnClickListener(this);
        tv_integral = bindView(R.id.tv_integral);
        tv_price = bindView(R.id.tv_price);
        tv_vip_price = bindView(R.id.tv_vip_price);
        tv_price_old = bindView(R.id.tv_price_old);
        // Draws the old price struck through, marking it as the price before discount.
        tv_price_old.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        tv_name = bindView(R.id.tv_name);
        viewPager = bindView(R.id.viewpager);
        ll_indicator = bindView(R.id.ll_indicator);
        ib_back = bindView(R.id.ib_back);
        ib_back.setOnClickListener(this);
        rel_title = bindView(R.id.rel_title);

        scrollView = bindView(R.id.scrollView);
        scrollView.setOnScrollChangeListener(this);

        /***商品详情**/
        view_pager = bindView(R.id.view_pager);
        indicator = bindView(R.id.indicator);
        tv_info = bindView(R.id.tv_info);
        tv_evaluate = bindView(R.id.tv_evaluate);
        tv_diary = bindView(R.id.tv_diary);
        lin_buy = bindView(R.id.lin_buy);
        lin_buy.setOnClickListener(this);
        tv_info.setOnClickListener(this);
        tv_evaluate.setOnClickListener(this);
        tv_diary.setOnClickListener(this);

        tv_collect = bindView(R.id.tv_collect);
        iv_collect = bindView(R.id.iv_collect);

        lin_user = bindView(R.id.lin_user);
        rv_user = bindView(R.id.rv_user);
        rv_user.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));

        rel_action_info = bindView(R.id.rel_action_info);
        // Makes the activity-info strip's background about half transparent (120 of 255).
        rel_action_info.getBackground().setAlpha(120);
        tv_action_sum = bindView(R.id.tv_action_sum);
        ms_time = bindView(R.id.ms_time);
        tv_haopin = bindView(R.id.tv_haopin);
        tv_action_invite = bindView(R.id.tv_action_invite);
        tv_action_invite.setOnClickListener(this);


        ImageButton ib_share = bindView(R.id.ib_share);
        ib_share.setOnClickListener(this);
        RelativeLayout rel_call = bindView(R.id.rel_call);
        rel_call.setOnClickListener(this);
        RelativeLayout rel_collect = bindView(R.id.rel_collect);
        rel_collect.setOnClickListener(this);

        rel_time = bindView(R.id.rel_time);
        tv_subscribe_time = bindView(R.id.tv_subscribe_time);
        tv_subscribe_time.setOnClickListener(this);

        // Runtime permissions only exist from API 23, so the request is skipped on older systems;
        // the reply comes back with request code 123.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            String[] permissions = new String[]{
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.CALL_PHONE,
                    Manifest.permission.READ_LOGS,
                    Manifest.permission.READ_PHONE_STATE,
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.SET_DEBUG_APP,
                    Manifest.permission.SYSTEM_ALERT_WINDOW,
                    Manifest.permission.GET_ACCOUNTS,
                    Manifest.permission.WRITE_APN_SETTINGS};
            ActivityCompat.requestPermissions(this, permissions, 123);
        }
    }

    /**
     * Resolves the goods and activity ids, sets up the three tab pages, and starts the first
     * requests; the replies are handled by goodsInfo, showGoodsInfoNum, showActionInfo, actionUser
     * and showConf.
     */
    @Override
    protected void initData() {
        // The list is created empty here and only ever cleared and refilled afterwards, so the
        // size check in onClick can rely on it being non-null.
        specBeans = new ArrayList<>();
        // Intent extras are read first; a deep link below overrides them.
        id = getIntent().getIntExtra("id", 0);
        fromType = getIntent().getIntExtra("fromType", -1);
        ago_id = getIntent().getIntExtra("ago_id", 0);
        // A non-empty data string means the screen was opened from a URI, whose query parameters
        // replace the extras.
        if (!TextUtils.isEmpty(getIntent().getDataString())) {
            isGoMain = true;
            Uri uri = Uri.parse(getIntent().getDataString());                   //通过uri分割并获取参数值
            String gid = uri.getQueryParameter("id");                           //获取商品id
            String agoId = uri.getQueryParameter("agoid");                      //获取活动id
            try {
                if (TextUtils.isEmpty(agoId)) {
                    // gid must be a numeric string; a link with a missing or non-numeric id closes
                    // this screen.
                    id = Integer.valueOf(gid);
                } else {
                    // A link carrying an activity id opens the group-activity views (fromType 0),
                    // but not the mode-2 booking checks.
                    fromType = 0;
                    id = Integer.valueOf(gid);
                    ago_id = Integer.valueOf(agoId);
                }
            } catch (NumberFormatException e) {
                // Returning here stops the rest of the setup, so no requests are sent for an
                // unreadable id.
                finish();
                return;
            }
        }
        // The share link is built from the id resolved above, so it must come after the URI
        // parsing.
        SHARE_URL = "https://shop.example/goods/detail/share1?g_id=" + id;

        // Page order sets the tab indexes used in onClick: 0 details, 1 reviews, 2 diaries.
        List<Fragment> pages = new ArrayList<>();
        goodsInfoFragment = new GoodsInfoFragment();
        pages.add(goodsInfoFragment);
        pages.add(new EvaluateFragment(id));
        pages.add(new GoodsDiaryFragment());

        MyPagerAdapter adapter = new MyPagerAdapter(getSupportFragmentManager(), pages);
        view_pager.setAdapter(adapter);

        // The presenter is created before its first use here, and all its replies arrive through
        // this activity's callbacks.
        beautyBuyPresenter = new BeautyBuyPresenter(this, this, new BeautyBuyModel());
        // Any mode other than -1 loads the activity info and joined users and hides the spec row;
        // mode 2 then shows the spec row again together with the date row.
        if (fromType != -1) {
            lin_user.setVisibility(View.VISIBLE);
            rel_action_info.setVisibility(View.VISIBLE);
            beautyBuyPresenter.getActionInfo(ago_id);
            beautyBuyPresenter.getActionUser(ago_id);
            rel_select_spec.setVisibility(View.GONE);
            if (fromType == 2) {
                rel_select_spec.setVisibility(View.VISIBLE);
                rel_time.setVisibility(View.VISIBLE);
                tv_action_invite.setText("参与拼团");
                tv_buy_hint.setText("参与拼团");
            }
        }
        // Both requests run for every mode; the goodsInfo reply goes on to ask for the default
        // price and, for activity type 2, the specs.
        beautyBuyPresenter.getGoodsInfo(id);
        beautyBuyPresenter.getGoodsInfoNum(id);
        collectPresenter = new CollectPresenter(this, this, new CollectModel());
        ConfPresenter confPresenter = new ConfPresenter(this, this, new ConfModel());
        // The reply sets goodsTel through showConf and is used by the call button.
        confPresenter.getConf("service_telephone");
    }

    /**
     * Restarts the carousel and video playback paused in onPause.
     */
    @Override
    public void onResume() {
        super.onResume();
        viewPager.resume();
        GSYVideoManager.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        viewPager.pause();
        GSYVideoManager.onPause();
    }

    /**
     * Built in initData once the id is known; used by the share button.
     */
    private String SHARE_URL = "";
    /**
     * 收藏按钮
     */
    private ImageView iv_collect;
    /**
     * Tag put on the Alipay result message; mHandler handles every message it receives the same
     * way and does not check this tag.
     */
    private static final int SDK_PAY_FLAG = 1;

    /**
     * Dispatches every click on this screen; several branches send the user to LoginActivity first
     * and stop there.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_info:
                view_pager.setCurrentItem(0);
                startAnimator(tv_info);
                initTextColor(0);
                // Each tab click also scrolls the page to 200 dp from the top so the tab content
                // comes into view.
                scrollView.scrollTo(0, ScreenUtil.dip2px(this, 200));
                break;
            case R.id.tv_evaluate:
                view_pager.setCurrentItem(1);
                startAnimator(tv_evaluate);
                initTextColor(1);
                scrollView.scrollTo(0, ScreenUtil.dip2px(this, 200));
                break;
            case R.id.tv_diary:
                view_pager.setCurrentItem(2);
                startAnimator(tv_diary);
                initTextColor(2);
                scrollView.scrollTo(0, ScreenUtil.dip2px(this, 200));
                break;
            case R.id.lin_buy:
                // In mode 2 the buy button joins the group; the checks run in order, and any
                // failure shows a toast and returns without sending a request.
                if (fromType == 2) {
                    if (!UserManager.getInstance().isLogin()) {
                        openActivity(LoginActivity.class);
                        return;
                    }
                    // gp_id stays 0 until showSpecPrise has stored the id of a chosen spec.
                    if (gp_id == 0) {
                        ToastUtil.showToast(this, "请选择商品规格");
                        return;
                    }
                    if (StringUtil.isEmpty(timeStr)) {
                        ToastUtil.showToast(this, "请选择预约时间");
                        return;
                    }
                    // Rejects a date earlier than now; timeStr holds only a date, so its parsed
                    // time is compared with the current moment.
                    if (StringUtil.strToDate(timeStr).getTime() < Calendar.getInstance().getTime().getTime()) {
                        ToastUtil.showToast(this, "预约时间必须大于当前时间");
                        return;
                    }
                    showLoading();
                    // The reply arrives in joinAction, which dismisses the loading view and opens
                    // the pay-type dialog.
                    beautyBuyPresenter.joinAction(ago_id, StringUtil.getStringToDate(timeStr), gp_id);
                    break;
                }
                // Outside mode 2, buying starts by opening the spec selection, which handles login
                // and loading itself.
                rel_select_spec.performClick();
                break;
            case R.id.tv_subscribe_time:
                if (!UserManager.getInstance().isLogin()) {
                    openActivity(LoginActivity.class);
                    return;
                }
                showDatePicker();
                break;
            case R.id.tv_action_invite:
                if (fromType == 2) {
                    if (!UserManager.getInstance().isLogin()) {
                        openActivity(LoginActivity.class);
                        return;
                    }
                    if (gp_id == 0) {
                        ToastUtil.showToast(this, "请选择商品规格");
                        return;
                    }
                    if (StringUtil.isEmpty(timeStr)) {
                        ToastUtil.showToast(this, "请选择预约时间");
                        return;
                    }
                    if (StringUtil.strToDate(timeStr).getTime() < Calendar.getInstance().getTime().getTime()) {
                        ToastUtil.showToast(this, "预约时间必须大于当前时间");
                        return;
                    }
                    showLoading();
                    beautyBuyPresenter.joinAction(ago_id, StringUtil.getStringToDate(timeStr), gp_id);
                    break;
                }
                // Outside mode 2 this button shares an invite link built from the goods and
                // activity ids; the share text has the goods name only after goodsInfo has run.
                String url = "https://shop.example/goods/detail/share?g_id=" + id + "&ago_id=" + ago_id;
                new UMShareUtil(this, url, getString(R.string.app_name), goods != null ? (getString(R.string.action_share_start)
                        + "<" + goods.getGoods_name() + ">" + getString(R.string.action_share_end)) : "", false);
                break;
            case R.id.rel_call:
                Intent intent = new Intent(Intent.ACTION_DIAL);
                // goodsTel is filled by showConf; until that reply arrives the dialer opens
                // with no number.
                Uri data = Uri.parse("tel:" + (goodsTel == null ? "" : goodsTel));
                intent.setData(data);
                startActivity(intent);
                break;
            case R.id.rel_collect:
                if (!UserManager.getInstance().isLogin()) {
                    openActivity(LoginActivity.class);
                    return;
                }
                collectPresenter.goodsCollect(id);
                break;
            case R.id.ib_back:
                // Same back rule as onKeyUp: if MainActivity is a task root, a deep-link visit
                // opens it and a normal visit finishes; otherwise MainActivity is opened.
                if (isMainAtivity()) {
                    if (isGoMain) {
                        openActivity(MainActivity.class);
                    } else {
                        finish();
                    }
                } else {
                    openActivity(MainActivity.class);
                }
                break;
            case R.id.rel_select_spec:
                if (!UserManager.getInstance().isLogin()) {
                    openActivity(LoginActivity.class);
                    return;
                }
                // Without goods details the click only asks for them again; the user has to click
                // once more after the reply.
                if (goods == null) {
                    beautyBuyPresenter.getGoodsInfo(id);
                    return;
                }
                // Specs are fetched once; the reply in showGoodsSpec opens the dialog, and later
                // clicks reuse the cached list.
                if (specBeans.size() == 0) {
                    showLoading();
                    beautyBuyPresenter.getGoodsSpec(id);
                } else {
                    showSpecSelDailog();
                }
                break;
            case R.id.ib_share:
                // The share text is empty until goods details have arrived.
                new UMShareUtil(this, SHARE_URL, getString(R.string.app_name), goods != null ? goods.getGoods_name() : "", true);
                break;
            default:
                break;
        }
    }

    /**
     * Stores the service telephone for the call button.
     */
    @Override
    public void showConf(ConfBean.DataBean bean) {
        goodsTel = bean.getService_telephone();
    }

    /**
     * True only between goodsBuy and the matching price reply, so showSpecPrise knows to open the
     * purchase flow; showMsg and each spec change reset it.
     */
    private boolean isFinish;

    /**
     * Error or info replies land here; clearing isFinish keeps a failed purchase from moving to
     * HospitalListActivity on a later price reply.
     */
    @Override
    public void showMsg(String msg) {
        isFinish = false;
        dismissLoading();
        ToastUtil.showToast(this, msg);
    }

    /**
     * Points dialog, created on first need and reused.
     */
    private MsgDialog msgDialog;

    /**
     * Flips the local collect flag instead of reloading the goods, so the label, icon and toast
     * follow the new state; for example 1 becomes 0 and the label reverts to "收藏".
     */
    @Override
    public void collectSuccess(int collectType, int point) {
        dismissLoading();
        if (goods != null) {
            goods.setIs_collect(goods.getIs_collect() == 1 ? 0 : 1);
            tv_collect.setText(goods.getIs_collect() == 1 ? "取消收藏" : "收藏");
            iv_collect.setImageResource(goods.getIs_collect() == 1 ? R.mipmap.iv_red_collect : R.mipmap
                    .iv_goods_info_cellect);
            ToastUtil.showToast(this, goods.getIs_collect() == 1 ? "收藏成功" : "取消收藏成功");
        }
        // A positive point value also shows a one-button dialog with the points earned.
        if (point > 0) {
            if (msgDialog == null) {
                msgDialog = new MsgDialog(this);
            }
            msgDialog.setOneBtn();
            msgDialog.setHint("获得" + point + "积分");
            msgDialog.show();
        }
    }

    /**
     * Fills the header from the goods details and chains the follow-up requests; with a null goods
     * object only the detail pictures are handled.
     */
    @Override
    public void goodsInfo(GoodsInfoBean.DataBean data) {
        goods = data.getGoods();
        if (goods != null) {
            tv_collect.setText(goods.getIs_collect() == 1 ? "取消收藏" : "收藏");
            iv_collect.setImageResource(goods.getIs_collect() == 1 ? R.mipmap.iv_red_collect : R.mipmap
                    .iv_goods_info_cellect);
            tv_name.setText(goods.getGoods_name());
            tv_price.setText("¥" + goods.getMin_price());
            vip_discount = goods.getVip_discount();
            // A non-zero discount is a percentage off the minimum price: 200 with 10 gives 200 -
            // 20 = 180.0, shown as "会员价: ¥ 180.0".
            if (vip_discount != 0) {
                double vip_price = goods.getMin_price() - (goods.getMin_price() * vip_discount / 100.0);
                tv_vip_price.setText("会员价: ¥ " + vip_price);
            }
            tv_price_old.setText("¥" + goods.getMax_price());
            // Mode 2 keeps the label set in initData; otherwise the label depends on whether the
            // goods is a group item (activity 2).
            if (fromType != 2) {
                tv_buy_hint.setText(goods.getActivity() == 2 ? "发起拼团" : "立即购买");
            }
            // For group items the specs are fetched at once so showGoodsSpec can price the default
            // choice.
            if (goods.getActivity() == 2) {
                //是拼团预约规格
                beautyBuyPresenter.getGoodsSpec(id);
            }
            // The banner is rebuilt on every reply; each page click carries its index in the view
            // tag and opens the viewer at that picture.
            if (data.getPic_banner() != null) {
                urls = new ArrayList<>();
                for (int i = 0; i < data.getPic_banner().size(); i++) {
                    GoodsInfoBean.DataBean.PicBannerBean banner = data.getPic_banner().get(i);
                    urls.add(banner.getPic());
                }
                final ImagePageFirstAdapter imagePageAdapter = new ImagePageFirstAdapter(this, urls, viewPager, new
                        View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                ArrayList<String> aurls = new ArrayList<>();
                                aurls.addAll(urls);
                                openImage(aurls, (int) view.getTag());
                            }
                        });
                viewPager.setAdapter(imagePageAdapter);
                // Keeps every banner page alive, so swiping never reloads an image.
                viewPager.setOffscreenPageLimit(urls.size());
                // The indicator is created once and only resized when goods details arrive again.
                if (viewPagerIndicator == null) {
                    viewPagerIndicator = new ViewPagerIndicator(App.getInstance(), viewPager, ll_indicator,
                            imagePageAdapter.getRealDataCount());
                } else {
                    viewPagerIndicator.setSize(imagePageAdapter.getRealDataCount());
                }
                viewPager.addOnPageChangeListener(viewPagerIndicator);
            }

            // The reply in showDefaultPrice replaces the prices set above with the activity
            // prices.
            beautyBuyPresenter.getDefaultPrice(id);
        }
        // Detail pictures go to the first tab only when the list has entries.
        if (data.getPic_detail() != null && data.getPic_detail().size() > 0) {
            goodsInfoFragment.setData(data.getPic_detail());
        }
    }

    /**
     * Stores the fetched specs; group items price the first item of each group, while other goods
     * open the selection dialog.
     */
    @Override
    public void showGoodsSpec(List<GoodsSpecBean.DataBean> goodsSpecBeans) {
        dismissLoading();
        specBeans.clear();
        specBeans.addAll(goodsSpecBeans);
        // Setting isCalculate first makes the next showSpecPrise reply only update the buy button.
        if (goods.getActivity() == 2) {
            //是拼团预约
            isCalculate = true;
            String gpt = "";
            // Builds the request key from the first item of each non-empty group, joined as
            // gpt-gpn pairs: groups 3 and 5 with first items 11 and 20 give "3-11_5-20".
            if (specBeans.size() != 0) {
                for (int i = 0; i < specBeans.size(); i++) {
                    List<GoodsSpecBean.DataBean.ItemsBean> items = specBeans.get(i).getItems();
                    if (items != null && items.size() > 0) {
                        if (!StringUtil.isEmpty(gpt)) {
                            gpt += "_";
                        }
                        gpt += specBeans.get(i).getGpt_id() + "-" + items.get(0).getGpn_id();
                    }
                }
            }
            beautyBuyPresenter.getGoodsSpecPrise(id, gpt);
        } else {
            showSpecSelDailog();
        }
    }

    /**
     * True only while the default-spec price for a group item is pending; showSpecPrise clears it
     * on that reply.
     */
    private boolean isCalculate;

    /**
     * One callback answers three kinds of price request: isCalculate marks the default-spec price,
     * isFinish marks a finished selection, and otherwise it is a single spec change.
     */
    @Override
    public void showSpecPrise(GoodsSpecPriseBean.DataBean bean) {
        // The default price only shows on the buy button and does not set gp_id; a zero price
        // leaves the button as it was.
        if (isCalculate) {
            isCalculate = false;
            if (bean.getPrice() != 0) {
                tv_buy.setText("¥" + bean.getAction_price());
            }
        } else {
            // gp_id is stored for every answer except the default price, so mode 2 buying can
            // check that a spec was picked.
            dismissLoading();
            gp_id = bean.getGp_id();
            // After goodsBuy, mode 2 stops here with gp_id stored; the join then happens through
            // the buy or invite button.
            if (isFinish) {
                //购买
                if (fromType == 2) {
                    //拼团的购买时间和规格需要选择
                    return;
                }
                // Hands the choice to HospitalListActivity; ul_id and isSign are passed on
                // unchanged from this screen's launching Intent.
                int gpId = bean.getGp_id();
                Bundle bundle = new Bundle();
                GoodsSelBean buyBean = new GoodsSelBean();
                buyBean.setUl_id(getIntent().getIntExtra("ul_id", 0));
                buyBean.setSign(getIntent().getBooleanExtra("isSign", false));
                buyBean.setG_id(id);
                buyBean.setGp_id(gpId);
                buyBean.setBuyType(goods.getActivity());
                buyBean.setActionType(goods.getActivity());
                bundle.putSerializable("BuyBean", buyBean);
                bundle.putString("title", goods.getGoods_name());
                bundle.putInt("g_id", goods.getG_id());
                openActivity(HospitalListActivity.class, bundle);
            } else {
                // For a single spec change the dialog, if it exists, shows the new activity price.
                if (goodsSpecSelDialog != null)
                    goodsSpecSelDialog.setPrice(bean.getAction_price());
            }
        }
    }

    /**
     * Replaces the prices from goodsInfo with the server's default activity prices; goods must
     * already be set, which holds as goodsInfo sends this request only when it is.
     */
    @Override
    public void showDefaultPrice(GoodsDefaultPriceBean.DataBean bean) {
        action_price = bean.getAction_price();
        if (goods.getActivity() == 1) {
            tv_buy.setText("¥" + bean.getAction_price());
        } else {
            tv_buy.setText("¥" + bean.getAction_price());
        }
        tv_price.setText("¥" + bean.getAction_price());
        if (vip_discount != 0) {
            double vip_price = bean.getAction_price() - (bean.getAction_price() * vip_discount / 100.0);
            tv_vip_price.setText("会员价: ¥ " + vip_price);
        }
        // An origin price of 0 hides the struck-through price.
        tv_price_old.setVisibility(bean.getOrigin_price() == 0 ? View.GONE : View.VISIBLE);
        tv_price_old.setText("¥" + bean.getOrigin_price());
    }

    /**
     * Shows the users already in the group in a horizontal list; each reply replaces the adapter.
     */
    @Override
    public void actionUser(List<OrderUserBean.DataBean> users) {
        OrderUserAdapter adapter = new OrderUserAdapter(R.layout.item_order_user, users);
        rv_user.setAdapter(adapter);
    }

    /**
     * Shows how many people are still needed and starts the countdown to end_at.
     */
    @Override
    public void showActionInfo(GoodsActionInfoBean.DataBean bean) {
        // For example num 5 with pay_num 2 gives "还差3人成团".
        tv_action_sum.setText("还差" + (bean.getNum() - bean.getPay_num()) + "人成团");
        // end_at goes through two StringUtil conversions to get the value
        // MiaoshaTimeView.countDown takes.
        String message = StringUtil.getDateToString2(bean.getEnd_at());
        ms_time.countDown(StringUtil.getStringToDate2(message));
        ms_time.startCountDown();
    }

    /**
     * Shows the share of reviews with three or more stars.
     */
    @Override
    public void showGoodsInfoNum(GoodsInfoNumBean.DataBean bean) {
        if (bean.getEvaluate_num() != 0) {
            // Floating-point division keeps the fraction. For example 7 of 9 reviews at three
            // stars or more give 700 / 9 = 77.78, shown as "77.78%".
            double haopin = (bean.getThree_star() + bean.getFour_star() + bean.getFive_star()) * 100.0 / bean
                    .getEvaluate_num();
            tv_haopin.setText(String.format("%.2f", haopin) + "%");
        } else {
            // With no reviews the percentage would divide by zero, so the tag is hidden and a
            // placeholder shown.
            tv_pin_tag.setVisibility(View.GONE);
            tv_haopin.setText("暂无评论");
        }
    }

    /**
     * Stores the order id from the join request and opens the pay-type dialog.
     */
    @Override
    public void joinAction(int agou_id) {
        dismissLoading();
        this.agou_id = agou_id;
        showBuyDialog();
    }

    /**
     * Payment needs the order id from joinAction, the chosen pay type and this token, so this runs
     * only after onItemClick.
     */
    @Override
    public void getToken(String token) {
        beautyBuyPresenter.pinTuanPay(agou_id, payType.payType, token);
    }

    /**
     * Last step before the payment SDKs; balance payments finish here, the others wait for the SDK
     * result.
     */
    @Override
    public void pinTuanPaySuccess(PayBean.DataBean payBean) {
        dismissLoading();
        // Pay type 5 (balance) is paid by the server itself; 1 goes to WeChat and 2 to Alipay with
        // the server-signed order string.
        if (payType.payType == 5) {
            ToastUtil.showToast(this, "支付成功");
            openActivityAndCloseThis(MyProjectActivity.class);
        } else if (payType.payType == 1) {
            wxPay(payBean);
        } else {
            zfbPay(payBean.getSign());
        }
    }

    /**
     * Called from the spec dialog's buy button; every spec group must have a checked item before
     * the price request is sent.
     */
    @Override
    public void goodsBuy() {
        String gpt = "";
        for (int i = 0; i < specBeans.size(); i++) {
            List<GoodsSpecBean.DataBean.ItemsBean> items = specBeans.get(i).getItems();
            boolean isCheck = false;
            // Each checked item adds a gpt-gpn pair to the key, joined by "_".
            for (int j = 0; j < items.size(); j++) {
                if (items.get(j).isCheck()) {
                    isCheck = true;
                    if (!StringUtil.isEmpty(gpt)) {
                        gpt += "_";
                    }
                    gpt += specBeans.get(i).getGpt_id() + "-" + items.get(j).getGpn_id();
                }
            }
            // The first group with nothing checked is named in a toast and the method returns with
            // the dialog still open.
            if (!isCheck) {
                ToastUtil.showToast(this, "请选择" + specBeans.get(i).getName());
                return;
            }
        }
        // The dialog is non-null here because this callback only comes from it.
        goodsSpecSelDialog.dismiss();
        showLoading();
        // Set before the request so the reply in showSpecPrise goes on to the purchase step.
        isFinish = true;
        beautyBuyPresenter.getGoodsSpecPrise(id, gpt);
    }

    /**
     * Re-applies goods data, specs and both callbacks to the dialog each time, since the instance
     * is reused.
     */
    private void showSpecSelDailog() {
        if (goodsSpecSelDialog == null) {
            goodsSpecSelDialog = new GoodsSpecSelDialog(this);
        }
        // Any spec click clears isFinish so that its price reply only updates the dialog.
        goodsSpecSelDialog.setGoodsBuyClick(this);
        goodsSpecSelDialog.setGoodsInfo(goods.getPic(), goods.getGoods_name(), goods.getMin_price());
        goodsSpecSelDialog.setData(specBeans);
        goodsSpecSelDialog.setSpecSelClick(new GoodsSpecSelDialog.SpecSelClick() {
            @Override
            public void specSel(int index, int item) {
                isFinish = false;
                // Checks only the tapped item in its group, like a radio button.
                for (int i = 0; i < specBeans.get(index).getItems().size(); i++) {
                    specBeans.get(index).getItems().get(i).setCheck(i == item);
                }
                goodsSpecSelDialog.setData(specBeans);
                String ggs = "";
                String gpt = "";
                for (int i = 0; i < specBeans.size(); i++) {
                    List<GoodsSpecBean.DataBean.ItemsBean> items = specBeans.get(i).getItems();
                    boolean isCheck = false;
                    for (int j = 0; j < items.size(); j++) {
                        if (items.get(j).isCheck()) {
                            isCheck = true;
                            if (!StringUtil.isEmpty(gpt)) {
                                gpt += "_";
                            }
                            gpt += specBeans.get(i).getGpt_id() + "-" + items.get(j).getGpn_id();
                            if (!StringUtil.isEmpty(ggs)) {
                                ggs += ",";
                            }
                            ggs += specBeans.get(i).getName() + "," + items.get(j).getName();
                        }
                    }
                    // Until every group has a choice no price is requested and the summary text is
                    // left as it was.
                    if (!isCheck) {
                        return;
                    }
                }
                tv_select_spec.setText(ggs);
                showLoading();
                // Sends the full key, for example "3-11_5-20"; the summary becomes group and item
                // names joined by commas, such as "颜色,红,尺码,大".
                beautyBuyPresenter.getGoodsSpecPrise(id, gpt);
            }
        });
        goodsSpecSelDialog.show();
    }

    /**
     * Highlights the tab at the given index (0 details, 1 reviews, 2 diaries) and greys the other
     * two.
     */
    private void initTextColor(int index) {
        tv_info.setTextColor(index == 0 ? ColorUtil.getResourceColor(this, R.color.text_color) : ColorUtil
                .getResourceColor(this, R.color.text_light_gray));
        tv_evaluate.setTextColor(index == 1 ? ColorUtil.getResourceColor(this, R.color.text_color) : ColorUtil
                .getResourceColor(this, R.color.text_light_gray));
        tv_diary.setTextColor(index == 2 ? ColorUtil.getResourceColor(this, R.color.text_color) : ColorUtil
                .getResourceColor(this, R.color.text_light_gray));
    }

    /**
     * Starts the indicator animation on the main thread after a 17 ms delay.
     */
    private void startAnimator(final TextView view) {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                AnimatorSet animatorSet = buildIndicatorAnimatorTowards(view);
                animatorSet.start();
            }
        }, 17);
    }

    /**
     * Moves the underline to the tab and resizes it to the tab's width at once.
     */
    private AnimatorSet buildIndicatorAnimatorTowards(TextView textView) {
        ObjectAnimator xAnimator = ObjectAnimator.ofFloat(indicator, "X", indicator.getX(), textView.getX());
        final ViewGroup.LayoutParams params = indicator.getLayoutParams();
        // View width has no animatable property, so the width is stepped through the layout params
        // on each frame.
        ValueAnimator wAnimator = ValueAnimator.ofInt(params.width, textView.getMeasuredWidth());
        wAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

            @Override
            public void onAnimationUpdate(ValueAnimator arg0) {
                // Writing the params back is what triggers the new layout.
                params.width = (int) arg0.getAnimatedValue();
                indicator.setLayoutParams(params);
            }
        });


        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.setInterpolator(new FastOutSlowInInterpolator());
        animatorSet.playTogether(xAnimator, wAnimator);
        return animatorSet;
    }

    /**
     * Opens the image viewer on the picture at index, with the full list for paging.
     */
    private void openImage(ArrayList<String> aurls, int index) {
        Intent intent = new Intent(GoodsInfoActivity.this, ImageActivity.class);
        intent.putExtra("tag", aurls.get(index));
        intent.putStringArrayListExtra("listpath", aurls);
        intent.putExtra("fromType", 1);
        startActivity(intent);
    }

    /**
     * Default activity price from showDefaultPrice.
     */
    private double action_price;
    /**
     * Appointment date as yyyy-MM-dd, set by the date picker; empty until a date is picked.
     */
    private String timeStr;
    private RelativeLayout rel_time, rel_select_spec;
    private TextView tv_subscribe_time;
    private int vip_discount;
    /**
     * Id of the priced spec, 0 until showSpecPrise stores one; mode 2 buying refuses to proceed
     * while it is 0.
     */
    private int gp_id = 0;

    /**
     * Opens a date picker starting at today and limited to dates from this month on; the choice is
     * stored in timeStr.
     */
    private void showDatePicker() {
        //选择预约日期
        DatePickerDialog.Builder dateBuilder = new DatePickerDialog.Builder(this);
        int nowyear = Calendar.getInstance().get(Calendar.YEAR);
        // Calendar months start at 0, so 1 is added to get the month number the picker expects.
        int nowmonth = Calendar.getInstance().get(Calendar.MONTH) + 1;
        int nowday = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
        dateBuilder.setOnDateSelectedListener(new DatePickerDialog.OnDateSelectedListener() {
            @Override
            public void onDateSelected(int[] date_int) {
                // Pads month and day to two digits: month 3 becomes "03" while 12 stays "12".
                String datetime = date_int[0] + "-" + (date_int[1] > 9 ? date_int[1] : "0" + date_int[1]) + "-" +
                        (date_int[2] > 9 ? date_int[2] : "0" + date_int[2]);
                timeStr = datetime;
                tv_subscribe_time.setText(datetime);
            }

            @Override
            public void onCancel() {
            }
        }).setSelectYear(nowyear - 1).setSelectMonth(nowmonth - 1).setSelectDay(nowday);
        // The lower limit is the current year and month, so earlier months cannot be picked.
        dateBuilder.setMinYear(nowyear);
        dateBuilder.setMinMonth(nowmonth);
        DatePickerDialog datePickerDialog = (DatePickerDialog) dateBuilder.create();
        datePickerDialog.show();
    }

    /**
     * Created once; pay types are added only on creation so they are not added again.
     */
    private PayTypeDialog payTypeDialog;

    /**
     * Opened after joinAction; the chosen type comes back through onItemClick.
     */
    private void showBuyDialog() {
        if (payTypeDialog == null) {
            payTypeDialog = new PayTypeDialog(this);
            payTypeDialog.addType();
        }
        payTypeDialog.setItemClick(this);
        payTypeDialog.show();
    }


    /**
     * Stores the choice and asks for a token; the reply in getToken sends the payment request.
     */
    @Override
    public void onItemClick(PayTypeBean payType) {
        this.payType = payType;
        showLoading();
        beautyBuyPresenter.getToken();
    }

    /**
     * Service telephone from showConf.
     */
    private String goodsTel;

    /**
     * Builds a WeChat payment request from the server-signed fields and hands it to the WeChat
     * app.
     */
    private void wxPay(PayBean.DataBean payBean) {
        IWXAPI api = WXAPIFactory.createWXAPI(this, null);
        // The app id comes from the payment reply, so registration happens on each payment.
        api.registerApp(payBean.getAppid());
        PayReq request = new PayReq();
        request.appId = payBean.getAppid();
        request.partnerId = payBean.getPartnerid();
        request.prepayId = payBean.getPrepayid();
        request.packageValue = payBean.getPackageX();
        request.nonceStr = payBean.getNoncestr();
        request.timeStamp = payBean.getTimestamp();
        request.sign = payBean.getSign();
        api.sendReq(request);
    }

    /**
     * Receives the Alipay result on the main thread, since payV2 runs on a worker thread and views
     * can only be touched here.
     */
    private Handler mHandler = new Handler() {
        @Override
        @SuppressWarnings("unused")
        public void handleMessage(Message msg) {
            // msg.obj is the map from payV2 put there by zfbPay.
            PayResult result = new PayResult((Map<String, String>) msg.obj);
            String resultInfo = result.getResult();
            String resultStatus = result.getResultStatus();
            // 判断resultStatus 为9000则代表支付成功
            if (TextUtils.equals(resultStatus, "9000")) {
                ToastUtil.showToast(GoodsInfoActivity.this, "支付成功");
                openActivityAndCloseThis(MyProjectActivity.class);
            } else {
                ToastUtil.showToast(GoodsInfoActivity.this, "支付失败");
            }
        }
    };

    /**
     * Alipay's payV2 blocks until the user finishes, so it runs on a new thread and posts its
     * result to mHandler.
     */
    private void zfbPay(String orderInfo) {

        final String info = orderInfo;
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                PayTask alipay = new PayTask(GoodsInfoActivity.this);
                // The second argument asks the SDK to show its own loading view while paying.
                Map<String, String> result = alipay.payV2(info, true);

                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                // Posting to mHandler moves the result back to the main thread.
                mHandler.sendMessage(msg);
            }
        };

        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    /**
     * Events arrive on the main thread; every message is shown as a toast, and only the exact
     * WeChat success text closes this screen.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent messageEvent) {
        ToastUtil.showToast(this, messageEvent.message);
        if ("微信支付成功".equals(messageEvent.message)) {
            openActivityAndCloseThis(MyProjectActivity.class);
        }
    }

    /**
     * Forwards results to the share SDK; any RESULT_OK (-1) result also closes this screen into
     * MyProjectActivity.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
        if (resultCode == -1) {
            openActivityAndCloseThis(MyProjectActivity.class);
        }
    }

    /**
     * Required by View.OnScrollChangeListener; scrolling needs no handling here.
     */
    @Override
    public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
    }

    /**
     * Releases every player so no video keeps playing after the screen is gone.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        GSYVideoManager.releaseAllVideos();
    }

    /**
     * A full-screen video takes back first and is shrunk instead of closing the screen.
     */
    @Override
    public void onBackPressed() {
        if (GSYVideoManager.backFromWindowFull(this)) {
            return;
        }
        super.onBackPressed();
    }

    /**
     * 判断MainActivity是否为某个运行中任务栈的根Activity
     *
     * @return
     */
    public boolean isMainAtivity() {
        // Resolves the MainActivity component; if it cannot be resolved the method returns false.
        Intent intent = new Intent(this, MainActivity.class);
        ComponentName cmpName = intent.resolveActivity(getPackageManager());
        boolean flag = false;
        if (cmpName != null) {
            ActivityManager am = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
            // Looks at up to ten running tasks and returns true once any task has MainActivity as
            // its root.
            List<ActivityManager.RunningTaskInfo> taskInfoList = am.getRunningTasks(10);
            ActivityManager.RunningTaskInfo taskLast = taskInfoList.get(0);
            int mPToplenth = taskInfoList.get(0).numActivities;

            for (ActivityManager.RunningTaskInfo taskInfo : taskInfoList) {
                if (taskInfo.baseActivity.equals(cmpName)) {
                    flag = true;
                    break;  //能找到该activity
                }
            }
        }
        return flag;
    }

    /**
     * 返回键抬起时按是否有首页决定关闭或打开首页
     *
     * @param keyCode
     * @param event
     * @return
     */
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Handles back on key release; a full-screen video is left first, then the same rule as
        // the back button chooses between finishing and opening MainActivity.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
            if (GSYVideoManager.backFromWindowFull(this)) {
                return true;
            }
            // Returns true in every branch so the system does not handle the back key again.
            if (isMainAtivity()) {
                if (isGoMain) {
                    openActivity(MainActivity.class);
                } else {
                    finish();
                }
            } else {
                openActivity(MainActivity.class);
            }
            return true;
        }
        return super.onKeyUp(keyCode, event);
    }
}
