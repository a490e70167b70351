/*
 * Shows the first-launch guide pages. It first records in UserManager that the guide has been
 * seen, then feeds three splash images to GuideAdapter on the ViewPager.
 */
package com.alletra.qingmei.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import com.alletra.qingmei.R;
import com.alletra.qingmei.adapter.GuideAdapter;
import com.alletra.qingmei.base.BaseUI;
import com.alletra.qingmei.user.UserManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 引导页
 */

public class GuideActivity extends BaseUI {

    ViewPager vp_firstload;

    private GuideAdapter guideAdapter;
    private List<View> views;

    @Override
    protected void initView() {
        vp_firstload = bindView(R.id.vp_firstload);
    }

    @Override
    protected void initData() {
        // Marks the first load as done as soon as the guide opens, before the user has paged
        // through it.
        UserManager.getInstance().setIsFirstLoad("1");

        List<Integer> imgList = new ArrayList<>();
        imgList.add(R.mipmap.splash_one);
        imgList.add(R.mipmap.splash_two);
        imgList.add(R.mipmap.splash_three);

        // The adapter gets the image resource list itself.
        guideAdapter = new GuideAdapter(this, imgList);
        // 将要分页显示的View装入数组中
        views = new ArrayList<>();
        // One full-screen, borderless ImageButton is built per image and collected in views.
        ImageButton btn;
        // 循环创建View并加入到ArrayList中
        for (int i = 0; i < imgList.size(); i++) {
            btn = new ImageButton(this);
            // 为ImageView添加Image
            btn.setBackground(null);
            btn.setScaleType(ImageView.ScaleType.FIT_XY);//图片铺满屏幕
            btn.setImageResource(imgList.get(i));
            // 设置ImageView为全屏
            btn.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            // Only the button for the last image gets a click handler; it opens MainActivity and
            // closes the guide.
            if (i == imgList.size() - 1) {
                btn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        openActivityAndCloseThis(MainActivity.class);
                    }
                });
            }
            // 将ImageView加入到ArrayList中
            views.add(btn);
        }

        // 设置数据
        vp_firstload.setAdapter(guideAdapter);
    }

    @Override
    protected int setLayout() {
        return R.layout.activity_guide;
    }
}
