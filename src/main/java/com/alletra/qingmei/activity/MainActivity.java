/*
 * Hosts four fragments in a NoScrollViewPager switched by a RadioGroup, and runs a chain of popups
 * driven by the server. Each tab change sets video muting and starts or stops the timers of the
 * buy and community fragments. The mine tab needs a login: otherwise it returns to the previous
 * tab and opens LoginActivity. initData loads user info, the push id, banners for position 9 and
 * update info. The banners show one at a time in AdvertisingDialog, and after the last one sign-in
 * goods are fetched unless today's sign time is saved. Sign-in runs through showList, signIn,
 * signInSuccess and onEnsureClick, sharing sign_idx, last_sign_at and signBean.
 */
package com.alletra.qingmei.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import cn.jpush.android.api.JPushInterface;

import com.alletra.qingmei.App;
import com.alletra.qingmei.R;
import com.alletra.qingmei.adapter.MyPagerAdapter;
import com.alletra.qingmei.base.BaseUI;
import com.alletra.qingmei.bean.AccountInfoBean;
import com.alletra.qingmei.bean.BannerBean;
import com.alletra.qingmei.bean.RedDotBean;
import com.alletra.qingmei.bean.SignInGoodsBean;
import com.alletra.qingmei.bean.UpDataBean;
import com.alletra.qingmei.bean.UserInfoBean;
import com.alletra.qingmei.fragment.BeautyBuyFragment;
import com.alletra.qingmei.fragment.BeautyCommunityFragment;
import com.alletra.qingmei.fragment.HomeFragment;
import com.alletra.qingmei.fragment.MineFragment;
import com.alletra.qingmei.mvp.model.BannerModel;
import com.alletra.qingmei.mvp.model.LoginModel;
import com.alletra.qingmei.mvp.model.MineModel;
import com.alletra.qingmei.mvp.model.PersonModel;
import com.alletra.qingmei.mvp.presenter.BannerPresenter;
import com.alletra.qingmei.mvp.presenter.LoginPresenter;
import com.alletra.qingmei.mvp.presenter.MinePresenter;
import com.alletra.qingmei.mvp.presenter.PersonPresenter;
import com.alletra.qingmei.mvp.view.IBannerView;
import com.alletra.qingmei.mvp.view.IRedView;
import com.alletra.qingmei.mvp.view.ISignInView;
import com.alletra.qingmei.mvp.view.IUserInfoView;
import com.alletra.qingmei.user.UserManager;
import com.alletra.qingmei.utils.BannerUtil;
import com.alletra.qingmei.utils.ScreenUtil;
import com.alletra.qingmei.utils.StringUtil;
import com.alletra.qingmei.utils.ToastUtil;
import com.alletra.qingmei.views.NoScrollViewPager;
import com.alletra.qingmei.views.dialog.AdvertisingDialog;
import com.alletra.qingmei.views.dialog.SignEndHintDialog;
import com.alletra.qingmei.views.dialog.SignInDialog;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.umeng.socialize.UMShareAPI;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import update.UpdateAppUtils;

public class MainActivity extends BaseUI implements IUserInfoView, IBannerView,
        AdvertisingDialog.OnEnterClickListener,
        ISignInView, SignInDialog.SignIn, SignEndHintDialog.OnEnterClickListener,
        IRedView {

    RadioGroup mRgTab;
    NoScrollViewPager mVpFragment;
    private View v_red;
    /**
     * Static, so it outlives this instance; onResume reads it to re-select the last tab.
     */
    public static int currentItem;
    private MineFragment mineFragment;
    private HomeFragment homeFragment;
    private AccountInfoBean.DataBean account;
    private MinePresenter minePresenter;
    private List<BannerBean.DataBean> bannerLists;
    private int bannerPosition;
    private SignInDialog signInDialog;
    private AdvertisingDialog advertisingDialog;
    private PersonPresenter personPresenter;
    private SignEndHintDialog signEndHintDialog;
    private long last_sign_at;

    /**
     * Time of the previous back press; with DELAY_TIME it makes exiting need two presses within
     * 1.5 seconds.
     */
    long lastPressBackKeyTime = 0;
    private static final long DELAY_TIME = 1500L;
    private List<Fragment> mFragments = new ArrayList<>();

    private BeautyBuyFragment beautyBuyFragment;
    private BeautyCommunityFragment beautyCommunityFragment;

    /**
     * Cleared once the sign-in check has run after the banner queue, so onResume does not repeat
     * it.
     */
    private boolean isShow = true;

    @Override
    protected void initView() {
        v_red = bindView(R.id.v_red);
        mVpFragment = bindView(R.id.vp_fragment);
        mRgTab = bindView(R.id.rg_tab);

        beautyBuyFragment = new BeautyBuyFragment();
        mFragments.add(beautyBuyFragment);

        beautyCommunityFragment = new BeautyCommunityFragment();
        mFragments.add(beautyCommunityFragment);

        homeFragment = new HomeFragment();
        mFragments.add(homeFragment);

        mineFragment = new MineFragment();
        mFragments.add(mineFragment);

        // The order of mFragments fixes the page indices 0 to 3 used by the tab cases below.
        mVpFragment.setAdapter(new MyPagerAdapter(getSupportFragmentManager(), mFragments));
        mRgTab.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.rb_0:
                        // The first tab mutes video, pauses the community fragment and runs only
                        // the buy fragment's timer.
                        GSYVideoManager.instance().setNeedMute(true);
                        mVpFragment.setCurrentItem(0, false);
                        currentItem = 0;
                        requestTranslucentStatusBar(0, true);

                        beautyCommunityFragment.setStart(false);
                        beautyCommunityFragment.stopTaskTime();
                        beautyCommunityFragment.onPause();

                        beautyBuyFragment.setStart(true);
                        beautyBuyFragment.startTaskTime();
                        break;
                    case R.id.rb_2:
                        GSYVideoManager.instance().setNeedMute(true);
                        beautyCommunityFragment.onPause();
                        beautyCommunityFragment.setStart(false);
                        beautyBuyFragment.setStart(false);

                        beautyCommunityFragment.stopTaskTime();
                        beautyBuyFragment.stopTaskTime();
                        showDot();

                        mVpFragment.setCurrentItem(2, false);
                        currentItem = 2;
                        requestTranslucentStatusBar(0, true);

                        break;
                    case R.id.rb_3:
                        GSYVideoManager.instance().setNeedMute(true);
                        beautyCommunityFragment.onPause();
                        beautyCommunityFragment.setStart(false);
                        beautyBuyFragment.setStart(false);

                        beautyCommunityFragment.stopTaskTime();
                        beautyBuyFragment.stopTaskTime();

                        // When logged out, re-checks the tab for currentItem to undo the
                        // selection; currentItem still holds the previous tab because it is only
                        // updated after this check. Only values 0 to 2 are handled.
                        if (!UserManager.getInstance().isLogin()) {
                            if (currentItem == 0) {
                                mRgTab.check(R.id.rb_0);
                            } else if (currentItem == 1) {
                                mRgTab.check(R.id.rb_1);
                            } else if (currentItem == 2) {
                                mRgTab.check(R.id.rb_2);
                            }
                            openActivity(LoginActivity.class);
                            return;
                        }

                        mVpFragment.setCurrentItem(3, false);
                        currentItem = 3;
                        requestTranslucentStatusBar(0, true);
                        break;
                    case R.id.rb_1:
                        // Only the community tab unmutes video and restarts that fragment's timer
                        // and playback.
                        GSYVideoManager.instance().setNeedMute(false);
                        beautyCommunityFragment.onResume();
                        beautyCommunityFragment.setStart(true);
                        beautyCommunityFragment.startTaskTime();
                        beautyCommunityFragment.isVideoPlay(true);

                        beautyBuyFragment.stopTaskTime();
                        beautyBuyFragment.setStart(false);

                        mVpFragment.setCurrentItem(1, false);
                        currentItem = 1;
                        requestTranslucentStatusBar(0, true);
                        break;
                    default:
                        break;
                }
            }
        });
        // Keeps all four pages alive, so setCurrentItem switches without recreating fragments.
        mVpFragment.setOffscreenPageLimit(4);//设置预加载的页数
        // Checked after the listener is set, so the rb_0 case runs and sets the starting mute and
        // timer state.
        mRgTab.check(R.id.rb_0);
    }



    public void checkBuy() {
        mRgTab.check(R.id.rb_0);
    }

    @Override
    protected void initData() {
        GSYVideoManager.instance().setNeedMute(true);
        LoginPresenter loginPresenter = new LoginPresenter(this, this, new LoginModel());
        loginPresenter.getUserInfo();
        minePresenter = new MinePresenter(this, new MineModel(), this);

        // The push registration id is sent only for a logged-in user.
        if (UserManager.getInstance().isLogin()) {
            String rid = JPushInterface.getRegistrationID(getApplicationContext());
            Log.e("rid-------", rid);
            loginPresenter.loadPushId(rid);
        }


        // Opens a product only when both extras are present, marking it with fromType 2.
        int id = getIntent().getIntExtra("id", -1);
        int fromType = getIntent().getIntExtra("ago_id", -1);
        if (id != -1 && fromType != -1) {
            Bundle bundle = new Bundle();
            bundle.putInt("id", id);
            bundle.putInt("ago_id", fromType);
            bundle.putInt("fromType", 2);
            openActivity(GoodsInfoActivity.class, bundle);
        }

        // The result arrives in showBanner, which starts the advertising queue.
        new BannerPresenter(this, new BannerModel(), this).getBanner(9);
        BannerBean.DataBean banner = (BannerBean.DataBean) getIntent().getSerializableExtra("banner");
        if (banner != null) BannerUtil.bannerItemClick(this, banner);

        minePresenter.upData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-shows banners still unseen. When the queue is used up and isShow is still set, the
        // sign-in check runs once. With 2 banners and bannerPosition 2, the second branch runs.
        if (bannerLists != null && bannerLists.size() > bannerPosition) {
            showAdvertising(bannerLists);
        } else if (bannerLists != null && isShow) {
            isShow = false;
            String today = UserManager.getInstance().getTime();
            // The saved time is an epoch-millisecond string; if it is empty or not today, sign-in
            // goods are requested.
            if (StringUtil.isEmpty(today) || !StringUtil.isToday(Long.valueOf(today))) {
                minePresenter.signInGoods();
            }
        }
        showDot();

        // Re-checking the tab for currentItem re-applies its mute and timer state on return.
        if (currentItem == 0) {
            mRgTab.check(R.id.rb_0);
        } else if (currentItem == 1) {
            mRgTab.check(R.id.rb_1);
        } else if (currentItem == 2) {
            mRgTab.check(R.id.rb_2);
        } else if (currentItem == 3) {
            mRgTab.check(R.id.rb_3);
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        GSYVideoManager.releaseAllVideos();

    }

    @Override
    protected void onPause() {
        super.onPause();
        GSYVideoManager.onPause();
    }

    @Override
    protected int setLayout() {
        return R.layout.activity_main;
    }

    public void showDot() {
        if (UserManager.getInstance().isLogin()) {
            if (personPresenter == null)
                personPresenter = new PersonPresenter(this, this, new PersonModel());
            personPresenter.showRedDot();
        }
    }

    @Override
    public void onBackPressed() {
        if (GSYVideoManager.backFromWindowFull(this)) {
            return;
        }
        // A second press 1.2 seconds after the first exits; one after 2 seconds only restarts the
        // window and shows the toast again.
        if (System.currentTimeMillis() - lastPressBackKeyTime < DELAY_TIME) {
            App.getInstance().exit();
            super.onBackPressed();
        } else {
            lastPressBackKeyTime = System.currentTimeMillis();
            Toast.makeText(this, "再按一次退出应用", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void showMsg(String msg) {
        dismissLoading();
        ToastUtil.showToast(this, msg);
        // A message containing "暂无签到" saves now as today's sign time, so later checks skip
        // requesting sign-in goods for the day.
        if (!StringUtil.isEmpty(msg) && msg.contains("暂无签到")) {
            Date date = Calendar.getInstance().getTime();
            UserManager.getInstance().saveTime(String.valueOf(date.getTime()));
        }
    }

    @Override
    public void showConf() {

    }

    @Override
    public void showRed(RedDotBean.DataBean data) {
        v_red.setVisibility(data.getPoint_1() == 1 ? View.VISIBLE : View.GONE);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) v_red.getLayoutParams();
        // Places the dot a third of the screen width from the right edge.
        layoutParams.rightMargin = ScreenUtil.getScreenWidth(this) / 3;
        v_red.setLayoutParams(layoutParams);
        homeFragment.showRedDot(data);
    }

    private int sign_idx;

    @Override
    public void showList(List<SignInGoodsBean.DataBean> list) {
        // Shows no dialog if the list is empty or shorter than sign_idx; otherwise the first
        // sign_idx items are marked status 1. With sign_idx 3, items 0, 1 and 2 are marked.
        if (list.size() == 0 || list.size() < sign_idx) return;
        for (int i = 0; i < list.size(); i++) {
            if (i < sign_idx) {
                list.get(i).setStatus(1);
            }
        }

        try {
            if (signInDialog == null) signInDialog = new SignInDialog(this);
            // The third argument tells the dialog whether the last sign-in was today.
            signInDialog.setData(list, sign_idx, StringUtil.isToday(last_sign_at));
            signInDialog.setSignIn(this);
            signInDialog.show();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void signInSuccess() {
        dismissLoading();
        // Moves to the next day's index and saves the sign time in milliseconds, which stops the
        // daily check.
        sign_idx++;
        last_sign_at = Calendar.getInstance().getTime().getTime();

        // 保存签到时间
        UserManager.getInstance().saveTime(String.valueOf(last_sign_at));

        if (signEndHintDialog == null) signEndHintDialog = new SignEndHintDialog(this);
        signEndHintDialog.setOnItemClickListener(this);
        // signBean was stored by signIn before the request was sent.
        signEndHintDialog.setHint(signBean);
        signEndHintDialog.show();
    }


    /**
     * 结束签到
     */
    @Override
    public void onEnsureClick(int ensureOrCancel) {
        // The argument is ignored. Only a type 2 reward opens its product, with isSign set.
        signInDialog.dismissDialog();
        if (signBean.getType() == 2) {//实物
            Bundle bundle = new Bundle();
            bundle.putInt("id", signBean.getType_id());
            bundle.putBoolean("isSign", true);
            openActivity(GoodsInfoActivity.class, bundle);
        }
    }

    /**
     * 开始签到
     */
    private SignInGoodsBean.DataBean signBean;

    @Override
    public void signIn(SignInGoodsBean.DataBean signBean) {
        // Kept for signInSuccess and onEnsureClick, which run after the server replies.
        this.signBean = signBean;
        showLoading();
        minePresenter.signIn(signBean.getSi_id());
    }

    @Override
    public void showBanner(List<BannerBean.DataBean> pops, List<String> popupAdvertise) {
        // A new banner list always restarts at position 0.
        this.bannerLists = pops;
        bannerPosition = 0;
        showAdvertising(pops);
    }

    private void showAdvertising(List<BannerBean.DataBean> dataBeans) {
        if (advertisingDialog == null)
            advertisingDialog = new AdvertisingDialog(this);

        // The listener is replaced on each call and captures dataBeans. Each dismissal advances
        // the position and shows the next banner; after the last one it clears isShow and may
        // request sign-in goods.
        advertisingDialog.setOnDialogDismiss(new AdvertisingDialog.OnDialogDismiss() {
            @Override
            public void dialogDismiss() {
                bannerPosition++;
                advertisingDialog.dismissDialog();
                if (dataBeans.size() > bannerPosition) {
                    advertisingDialog.showImg(dataBeans.get(bannerPosition));
                    advertisingDialog.show();
                } else {
                    isShow = false;
                    String today = UserManager.getInstance().getTime();
                    if (StringUtil.isEmpty(today) || !StringUtil.isToday(Long.valueOf(today))) {
                        minePresenter.signInGoods();
                    }
                }
            }
        });
        advertisingDialog.setOnItemClickListener(this);
        // Nothing is shown when the list is empty or already used up.
        if (dataBeans.size() > bannerPosition) {
            advertisingDialog.showImg(dataBeans.get(bannerPosition));
            advertisingDialog.show();
        }
    }

    @Override
    public void showUserInfo(UserInfoBean.DataBean data) {
        UserManager.getInstance().saveUserInfo(data);
        // Saves the info first, then calls mineFragment.onResume directly so it can read the new
        // data.
        mineFragment.onResume();
    }

    @Override
    public void onEnsureClick() {
        // Acts on the banner now shown, then advances bannerPosition before closing the dialog.
        BannerUtil.bannerItemClick(this, bannerLists.get(bannerPosition));
        bannerPosition++;
        advertisingDialog.dismissDialog();
    }


    /**
     * 获取签到数据
     */
    public void getInfo(AccountInfoBean.DataBean account) {
        sign_idx = account.getSign_idx();
        // The server sends seconds, converted here to milliseconds: 60 becomes 60000.
        last_sign_at = account.getLast_sign_at() * 1000L;
        this.account = account;
        // Saved only when it falls today, which stops the daily sign-in check.
        if (StringUtil.isToday(last_sign_at)) {
            UserManager.getInstance().saveTime(String.valueOf(last_sign_at));
        }
    }

    public AccountInfoBean.DataBean getAccount() {
        return account;
    }

    /**
     * Public entry that requests sign-in goods, bypassing the saved-time check.
     */
    public void getSign() {
        minePresenter.signInGoods();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are forwarded so UMShareAPI can finish its flows.
        UMShareAPI.get(MainActivity.this).onActivityResult(requestCode, resultCode, data);
    }


    @Override
    public void showUpData(UpDataBean data) {
        // Prompts only when the server's version_code is greater than the installed one.
        if (data.getData().getVersion_code() > getVersionCode(this))
            checkUpdate(data.getData().getApk_path(), "版本更新", data.getData().getContent());
    }

    /**
     * 版本更新
     */
    public static void checkUpdate(String url, String title, String content) {
        UpdateAppUtils.getInstance()
                .apkUrl(url)
                .updateTitle(title)
                .updateContent(content)
                .update();
    }

    /**
     * 获取版本号
     */
    public static synchronized int getVersionCode(Context context) {
        // Stays 0 if the package lookup throws, so any positive server version counts as newer.
        int versionCode = 0;
        try {
            versionCode = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return versionCode;
    }

}
