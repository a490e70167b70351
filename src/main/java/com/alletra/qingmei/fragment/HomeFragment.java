/*
 * Home screen that fills several panels from presenter callbacks: a top image carousel with a dot
 * indicator, a gallery of recommended goods, per-status project counters, course and plan counts,
 * and a configurable article image. initView binds the views and sizes the carousel box and the
 * gallery from the screen width. initData creates the presenters and sends the first recommend and
 * config requests. onResume then refreshes order counts, recommendations and banners each time the
 * screen comes back. Every click first passes a login check, and the face entry asks for camera
 * and storage permissions before opening the camera.
 */
package com.alletra.qingmei.fragment;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alletra.qingmei.App;
import com.alletra.qingmei.R;
import com.alletra.qingmei.activity.BeautySpreadActivity;
import com.alletra.qingmei.activity.DoctorEntrustActivity;
import com.alletra.qingmei.activity.GoodsInfoActivity;
import com.alletra.qingmei.activity.LoginActivity;
import com.alletra.qingmei.activity.MyCourseActivity;
import com.alletra.qingmei.activity.MyDiaryActivity;
import com.alletra.qingmei.activity.MyPlanActivity;
import com.alletra.qingmei.activity.MyProjectActivity;
import com.alletra.qingmei.activity.PeriodActivity;
import com.alletra.qingmei.activity.RecordListActivity;
import com.alletra.qingmei.adapter.ImageBannerAdapter;
import com.alletra.qingmei.adapter.ImagePageFirstAdapter;
import com.alletra.qingmei.base.BaseFM;
import com.alletra.qingmei.bean.BannerBean;
import com.alletra.qingmei.bean.ConfBean;
import com.alletra.qingmei.bean.HomeOrderNumBean;
import com.alletra.qingmei.bean.HomeRecommendBean;
import com.alletra.qingmei.bean.RedDotBean;
import com.alletra.qingmei.camera.CameraActivity;
import com.alletra.qingmei.mvp.model.BannerModel;
import com.alletra.qingmei.mvp.model.ConfModel;
import com.alletra.qingmei.mvp.model.PersonModel;
import com.alletra.qingmei.mvp.presenter.BannerPresenter;
import com.alletra.qingmei.mvp.presenter.ConfPresenter;
import com.alletra.qingmei.mvp.presenter.PersonPresenter;
import com.alletra.qingmei.mvp.view.IBannerView;
import com.alletra.qingmei.mvp.view.IConfView;
import com.alletra.qingmei.mvp.view.IHomeView;
import com.alletra.qingmei.user.UserManager;
import com.alletra.qingmei.utils.BannerUtil;
import com.alletra.qingmei.utils.ImgPathUtil;
import com.alletra.qingmei.utils.ScreenUtil;
import com.alletra.qingmei.utils.StringUtil;
import com.alletra.qingmei.utils.ToastUtil;
import com.alletra.qingmei.views.carousel.CarouselViewPager;
import com.alletra.qingmei.views.carousel.ViewPagerIndicator;
import com.squareup.picasso.Picasso;
import com.youth.banner.Banner;

import java.util.ArrayList;
import java.util.List;

import kr.co.namee.permissiongen.PermissionFail;
import kr.co.namee.permissiongen.PermissionGen;
import kr.co.namee.permissiongen.PermissionSuccess;

public class HomeFragment extends BaseFM implements View.OnClickListener, IHomeView, IBannerView, IConfView {

    private CarouselViewPager viewPager;

    private Banner banner;//推荐商品轮播

    private BannerPresenter bannerPresenter;//轮播

    private PersonPresenter personPresenter;//推荐商品

    private TextView tv_project_sum, tv_next_time, tv_one, tv_two, tv_there, tv_four, tv_five, tv_course_sum, tv_plan_sum,tv_num_tag;

    private LinearLayout ll_indicator;

    private ViewPagerIndicator viewPagerIndicator;

    private List<BannerBean.DataBean> bannerLists;

    private static final int TAKE_VIDEO_PERMISSION = 200;

    private ImageView iv_beauty_article;

    @Override
    protected void initView(View view) {

        RelativeLayout rel_banner = bindView(view, R.id.rel_banner);
        ViewGroup.LayoutParams layoutParams = rel_banner.getLayoutParams();
        // Keeps the carousel box at a 335:90 width-to-height ratio of the screen width minus 30dp;
        // multiplying before dividing keeps integer precision, e.g. 1080px wide at density 3 gives
        // (1080-90)*90/335 = 265px.
        layoutParams.height = (ScreenUtil.getScreenWidth(getContext()) - ScreenUtil.dp2px(30, getContext())) * 90 / 335;
        rel_banner.setLayoutParams(layoutParams);

        // Red-dot markers, declared next to showRedDot at the end of the class and toggled only
        // there.
        v_r_one = bindView(view, R.id.v_r_one);
        v_r_two = bindView(view, R.id.v_r_two);
        v_r_there = bindView(view, R.id.v_r_there);

        viewPager = bindView(view, R.id.viewpager);//轮播

        ll_indicator = bindView(view, R.id.ll_indicator);//轮播

        tv_project_sum = bindView(view, R.id.tv_project_sum);//项目数量

        tv_next_time = bindView(view, R.id.tv_next_time);//下次预约时间

        //项目状态数目
        tv_one = bindView(view, R.id.tv_one);
        tv_two = bindView(view, R.id.tv_two);
        tv_there = bindView(view, R.id.tv_there);
        tv_four = bindView(view, R.id.tv_four);
        tv_five = bindView(view, R.id.tv_five);

        tv_course_sum = bindView(view, R.id.tv_course_sum);//我的课程
        tv_plan_sum = bindView(view, R.id.tv_plan_sum);//我的计划
        iv_beauty_article = bindView(view,R.id.iv_beauty_article);
        tv_num_tag = bindView(view,R.id.tv_num_tag);

        banner = bindView(view, R.id.banner);
        // Each gallery item is a third of the screen width minus 80dp, e.g. (1080-240)/3 = 280px,
        // converted to dp because setBannerGalleryEffect is given a dp width here.
        int imageWidth = (ScreenUtil.getScreenWidth(getContext()) - ScreenUtil.dp2px(80, getContext())) / 3;
        banner.setBannerGalleryEffect(ScreenUtil.px2dip(getContext(), imageWidth), 10);
        // All these targets go to onClick; the rl_image case there is not registered in this
        // method, and showBanner hands this fragment to the carousel adapter instead.
        bindView(view, R.id.lin_project).setOnClickListener(this);
        bindView(view, R.id.tv_tuibian).setOnClickListener(this);
        bindView(view, R.id.tv_tijianbaogao).setOnClickListener(this);
        bindView(view, R.id.tv_shuqianshuhou).setOnClickListener(this);
        bindView(view, R.id.tv_zhouqi).setOnClickListener(this);
        bindView(view, R.id.lin_course).setOnClickListener(this);
        bindView(view, R.id.lin_my_plan).setOnClickListener(this);
        bindView(view, R.id.lin_beauty_spread).setOnClickListener(this);
        bindView(view, R.id.lin_face).setOnClickListener(this);
    }

    @Override
    protected void initData() {
        // One PersonPresenter serves both the recommended goods (showRecommendList) and the order
        // counts (showOrderNum); the ConfPresenter is not kept, and its "bg_article" result
        // arrives in showConf.
        personPresenter = new PersonPresenter(getContext(), this, new PersonModel());
        personPresenter.getHomeRecommend();
        bannerPresenter = new BannerPresenter(getContext(), new BannerModel(), this);
        new ConfPresenter(getContext(), this, new ConfModel()).getConf("bg_article");
    }

    @Override
    public void onResume() {
        super.onResume();
        // Carousel auto-play is resumed here and paused in onPause so it only runs while the
        // fragment is visible.
        viewPager.resume();
        // The presenters are created in initData, so these null checks skip the refresh if
        // onResume runs before they exist.
        if (personPresenter != null) {
            personPresenter.getOrderNum();
            personPresenter.getHomeRecommend();
        }
        if (bannerPresenter != null) {
            bannerPresenter.getBanner(1);
        }
        // When logged out, a fresh DataBean replaces any counts shown earlier, so the counters
        // fall back to that bean's defaults.
        if (!UserManager.getInstance().isLogin()) {
            showOrderNum(new HomeOrderNumBean.DataBean());
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        viewPager.pause();
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_home;
    }


    @Override
    public void onClick(View view) {
        // The login check comes before the switch, so a logged-out tap on any target, banner items
        // included, only opens LoginActivity.
        if (!UserManager.getInstance().isLogin()) {//不是登录状态
            goTo(LoginActivity.class);
        } else {
            switch (view.getId()) {
                case R.id.tv_tuibian:
                    goTo(MyDiaryActivity.class);
                    break;
                case R.id.tv_tijianbaogao:
                    goTo(RecordListActivity.class);
                    break;
                case R.id.tv_shuqianshuhou:
                    goTo(DoctorEntrustActivity.class);
                    break;
                case R.id.tv_zhouqi:
                    goTo(PeriodActivity.class);
                    break;
                case R.id.lin_project://我的项目
                    Bundle bundle = new Bundle();
                    // fromType 1 is passed so MyProjectActivity can tell it was opened from the
                    // home screen.
                    bundle.putInt("fromType", 1);
                    goTo(MyProjectActivity.class, bundle);
                    break;
                case R.id.lin_course://我的课程
                    goTo(MyCourseActivity.class);
                    break;
                case R.id.lin_my_plan://我的计划
                    goTo(MyPlanActivity.class);
                    break;
                case R.id.lin_beauty_spread://美妆学院
                    goTo(BeautySpreadActivity.class);
                    break;
                case R.id.lin_face://脸部分析
                    // The camera is not opened here; it opens only after PermissionGen reports
                    // success through the annotated method below.
                    getPermissionToPublishDynamic();
                    break;
                case R.id.rl_image:
                    // Relies on the clicked view's tag holding an Integer index into bannerLists,
                    // which showBanner stores before the carousel can show items.
                    int position = (int) view.getTag();
                    BannerUtil.bannerItemClick(this, bannerLists.get(position));
                    break;
            }
        }
    }

    @Override
    public void showConf(ConfBean.DataBean dataBean) {
        ViewGroup.LayoutParams layoutParams = iv_beauty_article.getLayoutParams();
        // Same ratio sizing as the carousel: width minus 51dp times 120/345, e.g.
        // (1080-153)*120/345 = 322px at density 3.
        layoutParams.height  = (ScreenUtil.getScreenWidth(getContext()) - ScreenUtil.dp2px(51, getContext())) * 120 / 345;
        iv_beauty_article.setLayoutParams(layoutParams);
        // The configured value is a path that ImgPathUtil turns into a full URL before Picasso
        // loads it.
        Picasso.with(getContext()).load(ImgPathUtil.getFullUrl(dataBean.getBg_article())).into(iv_beauty_article);
    }

    @Override
    public void showMsg(String msg) {
        ToastUtil.showToast(getContext(), msg);
    }

    @Override
    public void showBanner(List<BannerBean.DataBean> bannerLists, List<String> list) {
        // Stored so the rl_image click can map a carousel position back to its banner entry.
        this.bannerLists = bannerLists;
        //图片轮播
        ImagePageFirstAdapter imagePageFirstAdapter =
                new ImagePageFirstAdapter(getActivity(), list, viewPager, this);
        viewPager.setAdapter(imagePageFirstAdapter);
        // The limit equals the page count, so every carousel page stays in memory instead of being
        // rebuilt while swiping.
        viewPager.setOffscreenPageLimit(list.size());

        // The indicator is created once and only resized on later calls, since showBanner runs
        // again on each onResume.
        if (viewPagerIndicator == null) {
            viewPagerIndicator = new ViewPagerIndicator(App.getInstance(), viewPager, ll_indicator, imagePageFirstAdapter.getRealDataCount());
        } else {
            viewPagerIndicator.setSize(imagePageFirstAdapter.getRealDataCount());
        }
        // Removing before adding keeps a single registration of the indicator listener across
        // repeated showBanner calls.
        viewPager.removeOnPageChangeListener(viewPagerIndicator);
        viewPager.addOnPageChangeListener(viewPagerIndicator);
    }

    @Override
    public void showRecommendList(final List<HomeRecommendBean.DataBean> dataBeanList) {
        // An empty list leaves whatever the gallery already shows.
        if (dataBeanList.size() > 0) {
            List<String> list = new ArrayList<>();
            for (int i = 0; i < dataBeanList.size(); i++) {
                list.add(dataBeanList.get(i).getPic1());
            }
            if (list.size() == 1) {
                // A single image is doubled so the gallery has two items; the click handler maps
                // any index back to 0, e.g. one product gives [pic, pic] and tapping index 1 opens
                // product 0.
                list.add(list.get(0));
            }
            ImageBannerAdapter myImageLoader = new ImageBannerAdapter(getContext(), list);
            myImageLoader.setOnItemClickListener(new ImageBannerAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(int index) {
                    if (dataBeanList.size() == 1) {
                        index = 0;
                    }
                    Bundle bundle = new Bundle();
                    // The product id from the tapped entry is passed under "id" to
                    // GoodsInfoActivity.
                    bundle.putInt("id", dataBeanList.get(index).getG_id());
                    goTo(GoodsInfoActivity.class, bundle);
                }
            });
            banner.setAdapter(myImageLoader);
        }
    }

    @Override
    public void showOrderNum(HomeOrderNumBean.DataBean dataBean) {
        // The total is capped at "99" with tv_num_tag shown beside it, e.g. counts 50, 30, 10, 5
        // and 8 sum to 103, showing "99" plus the tag; 99 or less hides the tag.
        int sum = dataBean.getCount_1()+dataBean.getCount_2()+dataBean.getCount_3()+dataBean.getCount_4()+dataBean.getCount_5();
        tv_project_sum.setText(sum > 99 ? "99" : String.valueOf(dataBean.getCount_1()+dataBean.getCount_2()+dataBean.getCount_3()+dataBean.getCount_4()+dataBean.getCount_5()));
        tv_num_tag.setVisibility(sum > 99 ? View.VISIBLE : View.GONE);
        tv_one.setText(dataBean.getCount_1() > 99 ? "99+" : String.valueOf(dataBean.getCount_1()));
        tv_two.setText(dataBean.getCount_2() > 99 ? "99+" : String.valueOf(dataBean.getCount_2()));
        // The views are not in count order: tv_there shows count 4, tv_four count 5 and tv_five
        // count 3.
        tv_there.setText(dataBean.getCount_4() > 99 ? "99+" : String.valueOf(dataBean.getCount_4()));
        tv_four.setText(dataBean.getCount_5() > 99 ? "99+" : String.valueOf(dataBean.getCount_5()));
        tv_five.setText(dataBean.getCount_3() > 99 ? "99+" : String.valueOf(dataBean.getCount_3()));
        // A next_time of 0 means no appointment is booked; any other value is formatted by
        // StringUtil for the home screen.
        tv_next_time.setText(dataBean.getNext_time() == 0 ? "暂无预约" : StringUtil.getLongToStringHome(dataBean.getNext_time()));
        tv_course_sum.setText(String.valueOf(dataBean.getCount_6()));
        tv_plan_sum.setText(String.valueOf(dataBean.getCount_7()));//计划
    }


    /**
     * 权限控制
     */
    private void getPermissionToPublishDynamic() {//权限申请
        // Request code 200 ties this request to the @PermissionSuccess and @PermissionFail methods
        // below, which PermissionGen calls once onRequestPermissionsResult forwards the result.
        PermissionGen.with(HomeFragment.this).addRequestCode(TAKE_VIDEO_PERMISSION)
                .permissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .request();
    }

    @PermissionSuccess(requestCode = TAKE_VIDEO_PERMISSION)
    public void applyPublishDynamicPermissionSuccess() {
        CameraActivity.startMe(getActivity());
    }

    @PermissionFail(requestCode = TAKE_VIDEO_PERMISSION)
    public void applyPublishDynamicPermissionFail() {
        // The dialog offers a route to the system settings screen, where permissions can be
        // granted after a refusal.
        showAlert("缺少相关权限请点击【去授权】打开相应权限！");
    }

    private void showAlert(String msg) {
        new AlertDialog.Builder(getContext())
                .setMessage(msg)
                .setPositiveButton("去授权", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // Opens the app details settings page; on devices whose manufacturer reads
                        // "huawei" the package URI is built from a fixed string, on all others
                        // from this app's package name.
                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        Uri uri;
                        if (Build.MANUFACTURER.toLowerCase().equals("huawei")) {
                            uri = Uri.fromParts("package", "com.huawei.systemmanager.appcontrol.activity.StartupAppControlActivity", null);
                        } else {
                            uri = Uri.fromParts("package", getActivity().getApplicationContext().getPackageName(), null);
                        }
                        intent.setData(uri);
                        startActivity(intent);
                    }
                }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        })
                .setCancelable(false)
                .show();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Forwarding is required; without it PermissionGen never calls the annotated success or
        // fail methods.
        PermissionGen.onRequestPermissionsResult(HomeFragment.this, requestCode, permissions, grantResults);
    }
    private View v_r_one,v_r_two,v_r_there;
    public void showRedDot(RedDotBean.DataBean redDot) {
        // A flag of exactly 1 shows a dot and any other value hides it; points 2, 3 and 4 drive
        // dots one, two and three.
        v_r_one.setVisibility(redDot.getPoint_2()==1?View.VISIBLE:View.GONE);
        v_r_two.setVisibility(redDot.getPoint_3()==1?View.VISIBLE:View.GONE);
        v_r_there.setVisibility(redDot.getPoint_4()==1?View.VISIBLE:View.GONE);
    }
}
