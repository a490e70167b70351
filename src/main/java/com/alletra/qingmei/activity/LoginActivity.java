/*
 * Runs the login and register screen: a banner carousel from BannerPresenter, a two-page pager
 * holding LoginFragment and RegisterFragment, and buttons for third-party sign-in. Clicks switch
 * between a default panel and a slide-in panel, and an indicator animates under the chosen tab.
 * Every third-party route ends in loginPresenter.thirdLogin(code, type): the ALiLoginUtils
 * callback, UMShareAPI for WEIXIN and QQ, SsoHandler for the weibo button, and a local broadcast
 * carrying "wxCode". The result arrives in loginThird, which can lead on to showUserInfo.
 * onActivityResult passes activity results to both SDKs, which need them to finish authorization.
 */
package com.alletra.qingmei.activity;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.interpolator.view.animation.FastOutSlowInInterpolator;

import com.lzy.okgo.OkGo;
import com.alletra.qingmei.App;
import com.alletra.qingmei.R;
import com.alletra.qingmei.adapter.ImagePageFirstAdapter;
import com.alletra.qingmei.adapter.MyPagerAdapter;
import com.alletra.qingmei.base.BaseUI;
import com.alletra.qingmei.bean.BannerBean;
import com.alletra.qingmei.bean.LoginThirdBean;
import com.alletra.qingmei.bean.UserInfoBean;
import com.alletra.qingmei.fragment.LoginFragment;
import com.alletra.qingmei.fragment.RegisterFragment;
import com.alletra.qingmei.mvp.model.BannerModel;
import com.alletra.qingmei.mvp.model.LoginModel;
import com.alletra.qingmei.mvp.presenter.BannerPresenter;
import com.alletra.qingmei.mvp.presenter.LoginPresenter;
import com.alletra.qingmei.mvp.view.IBannerView;
import com.alletra.qingmei.mvp.view.IThirdLoginView;
import com.alletra.qingmei.net.ProjectRequest;
import com.alletra.qingmei.user.UserManager;
import com.alletra.qingmei.utils.ALiLoginUtils;
import com.alletra.qingmei.utils.ColorUtil;
import com.alletra.qingmei.utils.StringUtil;
import com.alletra.qingmei.utils.ToastUtil;
import com.alletra.qingmei.views.NoScrollViewPager;
import com.alletra.qingmei.views.carousel.CarouselViewPager;
import com.alletra.qingmei.views.carousel.ViewPagerIndicator;
import com.sina.weibo.sdk.auth.AccessTokenKeeper;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WbAuthListener;
import com.sina.weibo.sdk.auth.WbConnectErrorMessage;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * 登录注册界面
 */

public class LoginActivity extends BaseUI implements View.OnClickListener, IBannerView, ALiLoginUtils.OnAuthSuccess, IThirdLoginView {

    private CarouselViewPager viewPager;
    private LinearLayout ll_indicator;
    private ViewPagerIndicator viewPagerIndicator;
    private BannerPresenter bannerPresenter;
    /**
     * showLoginInfo and isLogin toggle the visibility of these layouts.
     */
    private LinearLayout lin_head_content,//头部内容布局（banner和侧拉的登陆注册布局）
            layout_login_register, //侧拉的登陆注册布局
            lin_default_login,//扒拉的登陆注册部分（绑定了上滑）
            lin_login_register,//登陆注册弹跳部分选择布局
            lin_hint;//扒拉部分的顶部“立即登陆”和“立即注册”选择的布局
    private TextView tv_hint_login, tv_hint_register;
    private View indicator;
    private NoScrollViewPager view_pager;
    private LoginFragment loginFragment;
    private RegisterFragment registerFragment;
    /**
     * The values match pager page indices: loginFragment is page 0 and registerFragment is page 1.
     */
    private int TYPE_LOGIN = 0, TYPE_REGISTER = 1;
    private LoginPresenter loginPresenter;
    private ImageView check;
    /**
     * Flipped only by the check image's click, which also swaps its icon.
     */
    public boolean isCheck;

    private IWXAPI wXapi;
    private UMShareAPI mShareAPI;
    /**
     * Set when the weibo button is clicked, so onActivityResult knows to forward results to it.
     */
    private SsoHandler mSsoHandler;

    @Override
    protected int setLayout() {
        return R.layout.activity_login;
    }

    @Override
    protected void initView() {
        viewPager = bindView(R.id.viewpager);
        ll_indicator = bindView(R.id.ll_indicator);
        lin_head_content = bindView(R.id.lin_head_content);
        layout_login_register = bindView(R.id.layout_login_register);
        lin_default_login = bindView(R.id.lin_default_login);
        lin_login_register = bindView(R.id.lin_login_register);
        lin_hint = bindView(R.id.lin_hint);
        bindView(R.id.tv_login).setOnClickListener(this);
        bindView(R.id.tv_register).setOnClickListener(this);
        bindView(R.id.tv_user_use).setOnClickListener(this);
        bindView(R.id.tv_user_private).setOnClickListener(this);
        tv_hint_login = bindView(R.id.tv_hint_login);
        tv_hint_login.setOnClickListener(this);
        tv_hint_register = bindView(R.id.tv_hint_register);
        tv_hint_register.setOnClickListener(this);
        indicator = bindView(R.id.indicator);
        view_pager = bindView(R.id.view_pager);
        check = bindView(R.id.check);
        bindView(R.id.iv_zfb).setOnClickListener(this);
        bindView(R.id.iv_wx).setOnClickListener(this);
        bindView(R.id.iv_wb).setOnClickListener(this);
        bindView(R.id.iv_qq).setOnClickListener(this);
        bindView(R.id.ib_back).setOnClickListener(this);
        bindView(R.id.check).setOnClickListener(this);
    }

    @Override
    protected void initData() {
        // The order of insertion fixes the page indices that TYPE_LOGIN and TYPE_REGISTER and the
        // setCurrentItem calls rely on.
        List<Fragment> list = new ArrayList<>();
        loginFragment = new LoginFragment();
        registerFragment = new RegisterFragment();
        list.add(loginFragment);
        list.add(registerFragment);
        view_pager.setAdapter(new MyPagerAdapter(getSupportFragmentManager(), list));
        initBottom();
        bannerPresenter = new BannerPresenter(this, new BannerModel(), this);
        loginPresenter = new LoginPresenter(this,this,new LoginModel());
        // Registered here and unregistered in onDestroy.
        initReceiver();
    }

    private BroadcastReceiver receiver;
    private void initReceiver() {
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String code = intent.getStringExtra("wxCode");
                // Broadcasts with a null or empty "wxCode" are ignored. Otherwise the spinner
                // shows until showMsg or loginThird dismisses it.
                if (!StringUtil.isEmpty(code)) {
                    showLoading();
                    loginPresenter.thirdLogin(code, "wx");
                }
            }
        };
        IntentFilter filter = new IntentFilter();
        filter.addAction("wxresltaction");
        // RECEIVER_NOT_EXPORTED limits delivery to broadcasts sent from inside the app.
        ContextCompat.registerReceiver(this, receiver, filter, ContextCompat.RECEIVER_NOT_EXPORTED);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(receiver);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Carousel scrolling resumes here and pauses in onPause. The banner is requested again on
        // every resume, and showBanner rebuilds the adapter each time.
        viewPager.resume();
        if (bannerPresenter != null) {
            bannerPresenter.getBanner(7);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        viewPager.pause();
    }

    @Override
    public void onClick(View v) {
        // One bundle is shared by both web-page cases, and each of them sets "loadurl".
        Bundle bundle = new Bundle();
        switch (v.getId()) {
            case R.id.tv_login://点击登陆
                showLoginInfo(TYPE_LOGIN);
                break;
            case R.id.tv_register://点击注册
                showLoginInfo(TYPE_REGISTER);
                startAnimator(tv_hint_register);
                view_pager.setCurrentItem(1);
                break;
            case R.id.tv_user_use://用户协议
                bundle.putString("loadurl", "https://app.example/xieyi");
                openActivity(WebLoadActivity.class, bundle);
                break;
            case R.id.tv_user_private://隐私声明
                bundle.putString("loadurl", "https://app.example/yinsi");
                openActivity(WebLoadActivity.class, bundle);
                break;
            case R.id.tv_hint_login://扒拉部分的立即登陆
                isLogin(TYPE_LOGIN);
                startAnimator(tv_hint_login);
                view_pager.setCurrentItem(0);
                // Login uses a 110dp bottom padding and register uses 20dp. At density 3, dip2px
                // turns 110 into 330 px.
                lin_hint.setPadding(0, 0, 0, dip2px(this, 110));
                break;
            case R.id.tv_hint_register://扒拉部分的立即注册
                isLogin(TYPE_REGISTER);
                startAnimator(tv_hint_register);
                view_pager.setCurrentItem(1);
                lin_hint.setPadding(0, 0, 0, dip2px(this, 20));
                break;
            case R.id.ib_back:
                openActivityAndCloseThis(MainActivity.class);
                break;
            case R.id.check:
                if (isCheck) {
                    isCheck = false;
                    check.setImageResource(R.mipmap.iv_location_check_not);
                } else {
                    isCheck = true;
                    check.setImageResource(R.mipmap.iv_location_check);
                }
                break;
            case R.id.iv_zfb:
                // A new helper is made on each click, and its result comes back through
                // authSuccess.
                ALiLoginUtils aliUtils = new ALiLoginUtils(this);
                aliUtils.setOnAuthSuccess(this);
                aliUtils.authV2();
                break;
            case R.id.iv_wx:
                auth(SHARE_MEDIA.WEIXIN);
                break;
            case R.id.iv_wb:
                // A new handler is made per click and kept, because onActivityResult must pass
                // results to the handler that started the authorization.
                mSsoHandler = new SsoHandler(this);
                mSsoHandler.authorize(new SelfWbAuthListener());
                break;
            case R.id.iv_qq:
                auth(SHARE_MEDIA.QQ);
                break;
        }
    }


    /**
     * 默认显示的部分
     */

    private void showLoginInfo(int type) {

        // Hides the banner area and the chooser and shows the slide-in panel, then styles the tabs
        // for the given type.
        lin_head_content.setVisibility(View.GONE);
        lin_login_register.setVisibility(View.GONE);
        layout_login_register.setVisibility(View.VISIBLE);
        isLogin(type);
    }

    private void isLogin(int type) {
        // The default login part is visible only for TYPE_LOGIN. The tab colours swap, so the
        // active tab uses text_color and the other uses text_light_gray.
        lin_default_login.setVisibility(type == TYPE_LOGIN ? View.VISIBLE : View.GONE);
        lin_hint.setVisibility(View.VISIBLE);
        tv_hint_login.setTextColor(type == TYPE_LOGIN ? ColorUtil.getResourceColor(this,R.color.text_color) : ColorUtil.getResourceColor(this,R.color.text_light_gray));
        tv_hint_register.setTextColor(type == TYPE_LOGIN ? ColorUtil.getResourceColor(this,R.color.text_light_gray) : ColorUtil.getResourceColor(this,R.color.text_color));
    }

    /**
     * The tab's X and measured width are read when the posted task runs on the current thread's
     * looper, not at click time.
     */
    private void startAnimator(final TextView tab) {

        //延迟17毫秒执行指示器动画
        new Handler().postDelayed(new Runnable() {
            public void run() {

                buildIndicatorAnimatorTowards(tab).start();
            }
        }, 17);
    }


    private AnimatorSet buildIndicatorAnimatorTowards(TextView toTab) {
        // Moves the indicator's X from where it is now to the tab's X. At the same time the width
        // animator resizes it to the tab's measured width, and both share the FastOutSlowIn
        // interpolator.
        ObjectAnimator translationX = ObjectAnimator.ofFloat(indicator, "X",
                indicator.getX(), toTab.getX());//设置动画的横向的坐标位置
        final ViewGroup.LayoutParams params = indicator.getLayoutParams();
        ValueAnimator widthAnimator = ValueAnimator.ofInt(params.width, toTab.getMeasuredWidth());//设置动画的宽度
        widthAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // update width
                params.width = (Integer) animation.getAnimatedValue();
                // Writing the params back is what triggers a relayout; changing params.width alone
                // would not redraw.
                indicator.setLayoutParams(params);
            }
        });
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.setInterpolator(new FastOutSlowInInterpolator());
        animatorSet.playTogether(translationX, widthAnimator);
        return animatorSet;
    }

    private void initBottom() {
        RelativeLayout root_view = bindView(R.id.root_view);
        root_view.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                // A drop in bottom of more than 1 px is treated as the keyboard opening, and
                // lin_default_login collapses to height 0. For example 1920 to 1200 gives -720. A
                // rise of more than 1 px restores the centred wrap-content layout. Changes of -1
                // to 1 are ignored.
                if (bottom - oldBottom < -1) {//键盘弹出
                    RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, 0);
                    layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                    lin_default_login.setLayoutParams(layoutParams);
                } else if (bottom - oldBottom > 1) {//键盘收起来
                    RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                    layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                    layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
                    lin_default_login.setLayoutParams(layoutParams);
                }
            }
        });
    }

    @Override
    public void showMsg(String message) {
        // Error messages from the presenters also clear any loading spinner.
        dismissLoading();
        ToastUtil.showToast(this, message);
    }

    @Override
    public void showBanner(List<BannerBean.DataBean> dataList, List<String> imageUrls) {
        ImagePageFirstAdapter firstAdapter = new ImagePageFirstAdapter(this, imageUrls, viewPager, this);
        viewPager.setAdapter(firstAdapter);
        // The offscreen limit equals the image count, so every banner page stays alive.
        viewPager.setOffscreenPageLimit(imageUrls.size());

        if (viewPagerIndicator == null) {
            // The indicator is created once, and later banner loads only resize it to the real
            // data count.
            viewPagerIndicator = new ViewPagerIndicator(App.getInstance(), viewPager, ll_indicator, firstAdapter.getRealDataCount());
        }
        else {
            viewPagerIndicator.setSize(firstAdapter.getRealDataCount());
        }
        // Removing before adding keeps repeated showBanner calls from registering the same
        // listener twice.
        viewPager.removeOnPageChangeListener(viewPagerIndicator);
        viewPager.addOnPageChangeListener(viewPagerIndicator);
    }

    @Override
    public void onBackPressed() {
        // Back opens MainActivity and closes this screen instead of just popping it.
        openActivityAndCloseThis(MainActivity.class);
    }

    @Override
    public void authSuccess(String authCode) {
        showLoading();
        loginPresenter.thirdLogin(authCode,"ali");
    }

    @Override
    public void loginThird(LoginThirdBean.DataBean dataBean) {
        dismissLoading();
        // An empty token stops here with a toast, so neither next screen opens.
        if (StringUtil.isEmpty(dataBean.getToken())){
            ToastUtil.showToast(this,"token为空");
            return;
        }
        // is_login 1 stores the token and rebuilds OkGo's common headers, so later requests carry
        // it. has_perfect 0 then opens PerfectInfoActivity, and any other value fetches user info,
        // which leads to showUserInfo. Any other is_login value passes the token to
        // BindPhoneActivity.
        if (dataBean.getIs_login() == 1){
            UserManager.getInstance().saveToken(dataBean.getToken());
            OkGo.getInstance().addCommonHeaders(new ProjectRequest().getHttpHeader());
            if (dataBean.getHas_perfect() == 0){
                openActivity(PerfectInfoActivity.class);
            }else {
                loginPresenter.getUserInfo();
            }
        }else {
            Bundle bundle = new Bundle();
            bundle.putString("token",dataBean.getToken());
            openActivity(BindPhoneActivity.class,bundle);
        }
    }

    private void auth(SHARE_MEDIA platform) {
        // UMShareAPI reports back through umAuthListener. A platform other than WEIXIN is mapped
        // to "qq", and the map's "openid" entry becomes the code.
        mShareAPI = UMShareAPI.get(this);
        mShareAPI.getPlatformInfo(LoginActivity.this, platform, umAuthListener);
        mShareAPI.deleteOauth(this, platform, umAuthListener);
    }

    private UMAuthListener umAuthListener = new UMAuthListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {
        }

        @Override
        public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
            // Null data is ignored. onError and onCancel do nothing, so those outcomes end without
            // a message.
            if (null != data) {
                showLoading();
                String type = SHARE_MEDIA.WEIXIN.equals(platform) ? "wx" : "qq";
                loginPresenter.thirdLogin(data.get("openid"), type);
            }
        }

        @Override
        public void onError(SHARE_MEDIA platform, int action, Throwable t) {
        }

        @Override
        public void onCancel(SHARE_MEDIA platform, int action) {

        }
    };

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // UMShareAPI and SsoHandler each need the activity result to deliver their callbacks.
        // SsoHandler gets it only if a weibo sign-in was started.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
        if (mSsoHandler != null) {
            mSsoHandler.authorizeCallBack(requestCode, resultCode, data);
        }
    }

    /**
     * 自定义 WbAuthListener 实现类，处理授权信息及用户取消授权的操作情况
     */
    private class SelfWbAuthListener implements WbAuthListener {
        @Override
        public void onSuccess(final Oauth2AccessToken token) {
            // Runs on the UI thread because it shows a Toast. Only a valid session is logged,
            // saved through AccessTokenKeeper and sent to thirdLogin with the token's uid and
            // "wb".
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mAccessToken = token;
                    if (mAccessToken.isSessionValid()) {
                        // 显示 Token
                        updateTokenView(false);

                        // 保存 Token 到 SharedPreferences
                        AccessTokenKeeper.writeAccessToken(LoginActivity.this, mAccessToken);
                        Log.d(TAG, "=====onSuccess=====");
                        Toast.makeText(LoginActivity.this, "授权成功", Toast.LENGTH_SHORT).show();

                        loginPresenter.thirdLogin(token.getUid(),"wb");
                    }
                }
            });
        }

        @Override
        public void cancel() {
            Log.d(TAG, "=====cancel=====");
            Toast.makeText(LoginActivity.this, "取消授权", Toast.LENGTH_LONG).show();
        }

        @Override
        public void onFailure(WbConnectErrorMessage errorMessage) {
            Log.d(TAG, "=====onFailure=====");
            Toast.makeText(LoginActivity.this, errorMessage.getErrorMessage(), Toast.LENGTH_LONG).show();
        }
    }

    String TAG = "LoginActivity";
    /**
     * 检测新浪微博客户端是否已安装
     */
    public static boolean isWeiboInstalled(Context context) {
        // Walks every package visible to getInstalledPackages and compares each lower-cased name
        // to "com.sina.weibo". It returns false when there is no PackageManager or no match.
        PackageManager packageManager = context.getApplicationContext().getPackageManager();
        if (null == packageManager) {
            return false;
        }

        List<PackageInfo> packageInfos = packageManager.getInstalledPackages(0);
        String weibo = "com.sina.weibo";
        for (PackageInfo info : packageInfos) {
            if (weibo.equals(info.packageName.toLowerCase(Locale.ENGLISH))) {
                return true;
            }
        }
        return false;
    }

    /**
     * @see Oauth2AccessToken
     */
    Oauth2AccessToken mAccessToken;

    /**
     * 显示 Token 信息
     *
     * @param hasExisted 配置文件中是否已存在 token 信息并且合法
     */
    private void updateTokenView(boolean hasExisted) {
        // The expiry time is formatted with the device's default locale. The token itself is
        // masked, and the result is only logged; hasExisted adds a still-valid prefix.
        String date = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss")
                .format(new Date(mAccessToken.getExpiresTime()));
        // token 本身不写入日志
        Log.d(TAG, String.format("Token：%1$s \\n有效期：%2$s",
                "***", date));
        String message = String.format("Token：%1$s \\n有效期：%2$s",
                "***", date);

        if (hasExisted) {
            message = "Token 仍在有效期内，无需再次登录。\n" + message;
        }
        Log.d(TAG, message);
    }
    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds positive values to the nearest pixel. For example
        // 20dp at density 2.75 gives 55 + 0.5 = 55.5, which becomes 55.
        return (int) (dpValue * scale + 0.5f);
    }

    @Override
    public void showUserInfo(UserInfoBean.DataBean dataBean) {
        dismissLoading();
        // The user info is saved before MainActivity opens, and this activity stays in the back
        // stack.
        UserManager.getInstance().saveUserInfo(dataBean);
        openActivity(MainActivity.class);
    }

}
