/*
 * Shows one hospital's details and lets the user pick a schedule day and a physician before moving
 * on to ProjectBuyActivity. initView binds the views and sets up three horizontal or vertical
 * lists; initData reads the shop id and asks the presenter for the shop info and its days. The
 * presenter answers through showInfo, showDayList and showDoctor, and picking a day asks for that
 * day's physicians again. dayList and doctorList are the same list objects the adapters hold, so
 * they are refilled in place, and the buy button reads the selected flags from them.
 */
package com.alletra.qingmei.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.alletra.qingmei.App;
import com.alletra.qingmei.R;
import com.alletra.qingmei.adapter.HospitalPhysicianAdapter;
import com.alletra.qingmei.adapter.HospitalTimeAdapter;
import com.alletra.qingmei.adapter.ImagePageFirstAdapter;
import com.alletra.qingmei.adapter.SelectAdapter;
import com.alletra.qingmei.base.BaseUI;
import com.alletra.qingmei.bean.GoodsSelBean;
import com.alletra.qingmei.bean.HospitalDayBean;
import com.alletra.qingmei.bean.HospitalDoctorBean;
import com.alletra.qingmei.bean.HospitalInfoBean;
import com.alletra.qingmei.bean.SelectBean;
import com.alletra.qingmei.mvp.model.BeautyBuyModel;
import com.alletra.qingmei.mvp.presenter.BeautyBuyPresenter;
import com.alletra.qingmei.mvp.view.IHospitalInfoView;
import com.alletra.qingmei.utils.ImgPathUtil;
import com.alletra.qingmei.utils.LocationUtil;
import com.alletra.qingmei.utils.ScreenUtil;
import com.alletra.qingmei.utils.StringUtil;
import com.alletra.qingmei.utils.ToastUtil;
import com.alletra.qingmei.views.carousel.CarouselViewPager;
import com.alletra.qingmei.views.carousel.ViewPagerIndicator;

import java.util.ArrayList;
import java.util.List;

public class HospitalInfoActivity extends BaseUI implements View.OnClickListener, BaseQuickAdapter.OnItemClickListener, IHospitalInfoView {


    private CarouselViewPager viewPager;
    private ViewPagerIndicator viewPagerIndicator;
    private LinearLayout ll_indicator;
    private TextView tv_more, tv_location, tv_name, tv_work_time, tv_evaluate, tv_content;
    private ImageView iv_more, iv_icon;
    private LinearLayout lin_info;
    /**
     * True while the info section is expanded; lin_hint flips it and initInfo applies it.
     */
    private boolean isShow = true;
    private SelectAdapter hospitalAdapter;
    /**
     * Each entry is one filled star in the rating row; showInfo appends to it.
     */
    private List<SelectBean> hospitalScore = new ArrayList<>();
    private HospitalTimeAdapter hospitalTimeAdapter;
    private List<HospitalDayBean.DataBean> dayList;
    private List<HospitalDoctorBean.DataBean> doctorList;
    private HospitalPhysicianAdapter hospitalPhysicianAdapter;
    private BeautyBuyPresenter beautyBuyPresenter;
    /**
     * Shop id from the launching intent, defaulting to 0; used for both the info and the day
     * requests.
     */
    private int s_id;
    private GoodsSelBean buyBean;
    private LocationUtil locationUtil;
    /**
     * Coordinates are kept as strings from showInfo and parsed only when the map is opened.
     */
    private String lat, lng, full_address;
    /**
     * Null until showInfo runs; the dial handler then falls back to an empty number.
     */
    private String phoneStr;

    @Override
    protected void initView() {
        RelativeLayout rel_banner = bindView(R.id.rel_banner);
        ViewGroup.LayoutParams layoutParams = rel_banner.getLayoutParams();
        // Keeps the banner at a 375:170 ratio of the screen width using integer math, e.g. a width
        // of 1080 gives 1080 * 170 / 375 = 489.
        layoutParams.height = ScreenUtil.getScreenWidth(this) * 170 / 375;
        rel_banner.setLayoutParams(layoutParams);
        viewPager = bindView(R.id.viewpager);
        ll_indicator = bindView(R.id.ll_indicator);
        TextView tv_middle = bindView(R.id.tv_middle);
        tv_middle.setText(getIntent().getStringExtra("name"));
        tv_more = bindView(R.id.tv_more);
        iv_more = bindView(R.id.iv_more);
        lin_info = bindView(R.id.lin_info);
        iv_icon = bindView(R.id.iv_icon);
        tv_name = bindView(R.id.tv_name);
        tv_work_time = bindView(R.id.tv_work_time);
        tv_evaluate = bindView(R.id.tv_evaluate);
        tv_location = bindView(R.id.tv_location);
        tv_content = bindView(R.id.tv_content);
        ImageButton ib_back = bindView(R.id.ib_back);
        ib_back.setOnClickListener(this);
        LinearLayout lin_hint = bindView(R.id.lin_hint);
        lin_hint.setOnClickListener(this);
        TextView tv_buy = bindView(R.id.tv_buy);
        tv_buy.setOnClickListener(this);
        ImageView iv_location = bindView(R.id.iv_location);
        iv_location.setOnClickListener(this);
        ImageView iv_call = bindView(R.id.iv_call);
        iv_call.setOnClickListener(this);
        tv_location.setOnClickListener(this);

        initRecycler();
    }

    private void initRecycler() {
        RecyclerView rv_evaluate = bindView(R.id.rv_evaluate);
        rv_evaluate.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        // Nested scrolling is turned off so these lists scroll with the enclosing page instead of
        // on their own.
        rv_evaluate.setNestedScrollingEnabled(false);
        RecyclerView rv_time = bindView(R.id.rv_time);
        rv_time.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        RecyclerView rv_physician = bindView(R.id.rv_physician);
        rv_physician.setLayoutManager(new LinearLayoutManager(this));
        rv_physician.setNestedScrollingEnabled(false);
        hospitalAdapter = new SelectAdapter(R.layout.item_select, hospitalScore);
        rv_evaluate.setAdapter(hospitalAdapter);
        dayList = new ArrayList<>();
        hospitalTimeAdapter = new HospitalTimeAdapter(R.layout.item_hospital_time, dayList);
        hospitalTimeAdapter.setOnItemClickListener(this);
        rv_time.setAdapter(hospitalTimeAdapter);
        doctorList = new ArrayList<>();
        hospitalPhysicianAdapter = new HospitalPhysicianAdapter(R.layout.item_hospital_physician_select, doctorList);
        hospitalPhysicianAdapter.setOnItemClickListener(this);
        rv_physician.setAdapter(hospitalPhysicianAdapter);
    }

    @Override
    protected void initData() {
        // HospitalListActivity passes s_id, name, g_id and BuyBean in the bundle it opens this
        // screen with.
        s_id = getIntent().getIntExtra("s_id", 0);
        beautyBuyPresenter = new BeautyBuyPresenter(this, this, new BeautyBuyModel());
        beautyBuyPresenter.getHospitalInfo(s_id);
        System.out.println(s_id);
        System.out.println(getIntent().getIntExtra("g_id", 0));
        // g_id defaults to 0 when absent and is sent again with every physician request.
        beautyBuyPresenter.getHospitalDay(s_id, getIntent().getIntExtra("g_id", 0));
    }

    @Override
    public void onClick(View view) {
        Bundle bundle;
        switch (view.getId()) {
            case R.id.ib_back:
                finish();
                break;
            case R.id.iv_call:
                // ACTION_DIAL only opens the dialer with the number filled in, so no call
                // permission is needed.
                Intent intent = new Intent(Intent.ACTION_DIAL);
                Uri data = Uri.parse("tel:" + (phoneStr == null ? "" : phoneStr));
                intent.setData(data);
                startActivity(intent);
                break;
            case R.id.iv_location:
            case R.id.tv_location:
                // Returns without action until showInfo has stored both coordinates.
                if (StringUtil.isEmpty(lat) || StringUtil.isEmpty(lng)) return;
                LocationUtil.openMap(HospitalInfoActivity.this, Double.valueOf(lat),
                        Double.valueOf(lng), full_address);
                break;
            case R.id.lin_hint:
                isShow = !isShow;
                initInfo();
                break;
            case R.id.tv_buy:
                // Stays 0 if no day is selected; otherwise it takes the schedule time of the
                // selected day.
                long pre_at = 0;
                for (HospitalDayBean.DataBean dayBean : dayList) {
                    if (dayBean.isSelect()) {
                        pre_at = dayBean.getSchedule_at();
                    }
                }
                // -1 marks that no physician is selected, which blocks the purchase with a toast.
                int sd_id = -1;
                for (HospitalDoctorBean.DataBean doctorBean : doctorList) {
                    if (doctorBean.isSelect()) {
                        sd_id = doctorBean.getSd_id();
                    }
                }
                if (sd_id == -1) {
                    ToastUtil.showToast(this, "请选择医师");
                    return;
                }
                // Without a BuyBean extra the click does nothing; otherwise the bean gets the
                // shop, physician and time and is passed on under the lowercase key "buyBean".
                buyBean = (GoodsSelBean) getIntent().getSerializableExtra("BuyBean");
                if (buyBean != null) {
                    buyBean.setS_id(s_id);
                    buyBean.setSd_id(sd_id);
                    buyBean.setPre_at(pre_at);
                    bundle = new Bundle();
                    bundle.putSerializable("buyBean", buyBean);
                    openActivity(ProjectBuyActivity.class, bundle);
                }
                break;
        }
    }

    private void initInfo() {
        // Updates the label, arrow icon and visibility together so they always match isShow.
        tv_more.setText(isShow ? "收回" : "打开");
        iv_more.setImageResource(isShow ? R.mipmap.iv_down_more_up : R.mipmap.iv_down_more_location);
        lin_info.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }

    @Override
    protected int setLayout() {
        return R.layout.activity_hospital_info;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Only the day and physician adapters have this listener, so the else branch handles
        // physician taps.
        if (adapter == hospitalTimeAdapter) {
            // Keeps exactly one day selected: the tapped position is true and every other entry
            // false.
            for (int i = 0; i < dayList.size(); i++) {
                dayList.get(i).setSelect(i == position);
            }
            hospitalTimeAdapter.notifyDataSetChanged();
            // The loading state ends in showDoctor, or in showMsg if the request fails.
            showLoading();
            beautyBuyPresenter.getHospitalDoctor(dayList.get(position).getSs_id(), getIntent().getIntExtra("g_id", 0));
        } else {
            // Same single-selection rule for physicians; the buy button then reads this flag.
            for (int i = 0; i < doctorList.size(); i++) {
                doctorList.get(i).setSelect(i == position);
            }
            hospitalPhysicianAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void showMsg(String msg) {
        dismissLoading();
        ToastUtil.showToast(this, msg);
    }

    @Override
    public void showInfo(HospitalInfoBean.DataBean dataBean) {
        lat = dataBean.getLat();
        lng = dataBean.getLng();
        full_address = dataBean.getFull_address();
        Glide.with(this).load(ImgPathUtil.getFullUrl(dataBean.getAvatar())).into(iv_icon);
        tv_name.setText(dataBean.getShop_name());
        tv_work_time.setText(dataBean.getTime_desc());
        tv_location.setText(dataBean.getFull_address());
        tv_content.setText(dataBean.getIntro());
        phoneStr = dataBean.getPhone();
        HospitalInfoBean.DataBean.ShopDataBean shopData = dataBean.getShop_data();
        int size;
        // With no shop data or zero reviews it shows 100% and five stars, which also avoids
        // dividing by zero below.
        if (shopData == null || shopData.getEvaluate_num() == 0) {
            tv_evaluate.setText("100%好评率");
            for (int i = 0; i < 5; i++) {
                SelectBean selectBean = new SelectBean();
                selectBean.setSelect(true);
                hospitalScore.add(selectBean);
            }
            hospitalAdapter.notifyDataSetChanged();
        } else {
            // Share of four and five star reviews as a whole percent, e.g. 7 of 8 gives 700 / 8 =
            // 87, which falls in the over-70 band and shows four stars.
            int v = ((shopData.getFour_star() + shopData.getFive_star()) * 100) / shopData.getEvaluate_num();
            tv_evaluate.setText(v + "%好评率");
            // The bounds are strict, so exactly 90% still shows four stars and 91% shows five.
            if (v > 90) {
                size = 5;
            } else if (v > 70) {
                size = 4;
            } else if (v > 50) {
                size = 3;
            } else if (v > 30) {
                size = 2;
            } else {
                size = 1;
            }
            for (int i = 0; i < size; i++) {
                SelectBean selectBean = new SelectBean();
                selectBean.setSelect(true);
                hospitalScore.add(selectBean);
            }
            hospitalAdapter.notifyDataSetChanged();
        }
        // With no banner pictures it returns here, leaving the pager without an adapter.
        if (dataBean.getPic_banner() == null || dataBean.getPic_banner().size() == 0) {
            return;
        }
        List<String> bannerList = new ArrayList<>();
        for (int i = 0; i < dataBean.getPic_banner().size(); i++) {
            bannerList.add(dataBean.getPic_banner().get(i).getPic());
        }
        ImagePageFirstAdapter imagePageFirstAdapter = new ImagePageFirstAdapter(this, bannerList, viewPager, this);
        viewPager.setAdapter(imagePageFirstAdapter);
        // The limit equals the picture count, so every banner page stays loaded.
        viewPager.setOffscreenPageLimit(bannerList.size());
        // The indicator is created on the first call and only resized on later ones.
        if (viewPagerIndicator == null) {
            viewPagerIndicator = new ViewPagerIndicator(App.getInstance(), viewPager, ll_indicator, imagePageFirstAdapter.getRealDataCount());
        } else {
            viewPagerIndicator.setSize(imagePageFirstAdapter.getRealDataCount());
        }
        viewPager.addOnPageChangeListener(viewPagerIndicator);
    }

    @Override
    public void showDayList(List<HospitalDayBean.DataBean> dayList) {
        if ((dayList != null && dayList.size() > 0)) {
            // Marks the first day as selected and loads its physicians right away, so a choice is
            // ready without a tap.
            dayList.get(0).setSelect(true);
            beautyBuyPresenter.getHospitalDoctor(dayList.get(0).getSs_id(), getIntent().getIntExtra("g_id", 0));
        }
        // Clearing and refilling the field, rather than reassigning it, keeps the list the adapter
        // already holds.
        this.dayList.clear();
        this.dayList.addAll(dayList);
        hospitalTimeAdapter.notifyDataSetChanged();
    }

    @Override
    public void showDoctor(List<HospitalDoctorBean.DataBean> doctorList) {
        // Ends the loading state started when a day was tapped.
        dismissLoading();
        this.doctorList.clear();
        this.doctorList.addAll(doctorList);
        hospitalPhysicianAdapter.notifyDataSetChanged();
    }
}
