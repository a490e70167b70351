/*
 * Shows a full-screen ad pager with a five-second skip countdown before opening MainActivity.
 * initData starts the timer and asks BannerPresenter for banner position 8; the first showBanner
 * result fills the pager and requests position 9, whose result fills a vertical image list. When
 * the countdown ends it clicks the skip label, which opens MainActivity unless a banner tap has
 * already taken over. A load error also opens MainActivity.
 */
package com.alletra.qingmei.activity;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.alletra.qingmei.R;
import com.alletra.qingmei.adapter.ImageAdapter;
import com.alletra.qingmei.adapter.ImagePagerAdapter2;
import com.alletra.qingmei.base.BaseUI;
import com.alletra.qingmei.bean.BannerBean;
import com.alletra.qingmei.mvp.model.BannerModel;
import com.alletra.qingmei.mvp.presenter.BannerPresenter;
import com.alletra.qingmei.mvp.view.IBannerView;
import com.alletra.qingmei.utils.ScreenUtil;
import com.alletra.qingmei.utils.TimeUtil;
import com.alletra.qingmei.utils.ToastUtil;

import java.util.List;

/**
 * @Title: StartActivity
 * @ProjectName qingmei
 * @Description: 启动页
 */
public class StartActivity extends BaseUI implements IBannerView, ImagePagerAdapter2.OnItemClick, TimeUtil.TimeMesListener {
    private ViewPager vp_firstload;
    private TextView tv_time;
    private BannerPresenter bannerPresenter;
    private ImagePagerAdapter2 imagePagerAdapter2;
    private List<BannerBean.DataBean> banners;
    /**
     * True until the first banner result arrives, telling showBanner which of the two requests
     * answered.
     */
    private boolean isFirst = true;
    private TimeUtil timeUtil;
    /**
     * Cleared when a banner is tapped so the skip label, and the timer that clicks it, no longer
     * open MainActivity a second time.
     */
    private boolean isGo = true;

    @Override
    protected void initView() {
        tv_time = bindView(R.id.tv_time);
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) tv_time.getLayoutParams();
        // The top margin adds the status bar height because the window is translucent and content
        // starts under the bar.
        lp.setMargins(0, ScreenUtil.dp2px(12, this) + ScreenUtil.getStatusBarHeight(this), ScreenUtil.dp2px(12, this), 0);
        tv_time.setLayoutParams(lp);
        tv_time.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isGo) {
                    timeUtil.onDestory();
                    openActivityAndCloseThis(MainActivity.class);
                }
            }
        });
        vp_firstload = bindView(R.id.vp_firstload);
        ScreenUtil.setWindowStatusBarColor(this, Color.parseColor("#00000000"));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    @Override
    protected void initData() {
        timeUtil = new TimeUtil();
        // Ticks every 1000 ms over 5000 ms; the tick callbacks update the label and
        // timeFinishListener ends the wait.
        timeUtil.excuse(1000, 5000, this);
        bannerPresenter = new BannerPresenter(this, new BannerModel(), this);
        bannerPresenter.getBanner(8);
    }

    @Override
    protected int setLayout() {
        return R.layout.activity_start;
    }

    @Override
    protected void onDestroy() {
        if (timeUtil != null) {
            timeUtil.onDestory();
        }
        super.onDestroy();
    }

    @Override
    public void showMsg(String msg) {
        // On error this stops the countdown, opens MainActivity and closes this screen.
        timeUtil.onDestory();
        openActivityAndCloseThis(MainActivity.class);
        ToastUtil.showToast(this, msg);
    }

    @Override
    public void showBanner(List<BannerBean.DataBean> dataBeans, List<String> banners) {
        if (isFirst) {
            // The field keeps the data beans for tap handling, while the parameter of the same
            // name holds the image strings given to the adapter.
            this.banners = dataBeans;
            imagePagerAdapter2 = new ImagePagerAdapter2(this, banners);
            imagePagerAdapter2.setOnItemClick(this);
            vp_firstload.setAdapter(imagePagerAdapter2);
            isFirst = false;
            bannerPresenter.getBanner(9);
        } else {
            RecyclerView rv_img = bindView(R.id.rv_img);
            rv_img.setLayoutManager(new LinearLayoutManager(this));
            // Second response: its image strings fill the list, while the field keeps the first
            // response's beans.
            rv_img.setAdapter(new ImageAdapter(R.layout.item_image, banners));
        }
    }

    @Override
    public void onItemClick(int position) {
        // Banners of type 0 are not clickable; any other type is passed to MainActivity as a
        // serializable extra.
        if (banners.get(position).getType() == 0)
            return;
        isGo = false;
        Bundle bundle = new Bundle();
        bundle.putSerializable("banner", banners.get(position));
        openActivityAndCloseThis(MainActivity.class, bundle);
    }

    @Override
    public void timeMesListener(long time, long interval, long duration) {
        // Shows the value divided by 1000, so 3000 gives 3 跳过.
        tv_time.setText(interval / 1000 + " 跳过");
    }

    @Override
    public void timeStartListener(long duration) {
        tv_time.setText(duration / 1000 + " 跳过");
    }

    @Override
    public void timeFinishListener() {
        // Reuses the skip handler so the isGo check applies to the timeout too.
        tv_time.performClick();
    }
}
