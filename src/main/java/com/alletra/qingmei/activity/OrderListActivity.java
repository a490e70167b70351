/*
 * Shows the user's orders as five fragment pages, one per status filter, switched by five text
 * tabs with a sliding underline. Each tab's page index, its fragment's constructor argument and
 * the colour code given to initTextView are the same number from 0 to 4, so onClick maps each tab
 * straight through. The indicator animation is posted with a short delay, reads positions and
 * widths only when it runs, and then slides and resizes the underline together. Back just
 * finishes.
 */
package com.alletra.qingmei.activity;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.interpolator.view.animation.FastOutSlowInInterpolator;

import com.alletra.qingmei.R;
import com.alletra.qingmei.adapter.MyPagerAdapter;
import com.alletra.qingmei.base.BaseUI;
import com.alletra.qingmei.fragment.OrderListFragment;
import com.alletra.qingmei.utils.ColorUtil;
import com.alletra.qingmei.views.NoScrollViewPager;

import java.util.ArrayList;
import java.util.List;

/*
我的订单列表
 */
public class OrderListActivity extends BaseUI implements View.OnClickListener {

    /**
     * Tabs in page order, index 0 to 4.
     */
    private TextView tv_all, tv_fukuan, tv_daifahuo, tv_yifahuo, tv_evaluate;
    private View indicator;
    private NoScrollViewPager view_pager;

    @Override
    protected int setLayout() {
        return R.layout.activity_order_list;
    }

    @Override
    protected void initView() {
        TextView tv_middle = bindView(R.id.tv_middle);
        tv_middle.setText("我的订单");
        tv_all = bindView(R.id.tv_all);
        tv_fukuan = bindView(R.id.tv_fukuan);
        tv_daifahuo = bindView(R.id.tv_daifahuo);
        tv_yifahuo = bindView(R.id.tv_yifahuo);
        tv_evaluate = bindView(R.id.tv_evaluate);
        indicator = bindView(R.id.indicator);
        view_pager = bindView(R.id.view_pager);
        tv_all.setOnClickListener(this);
        tv_fukuan.setOnClickListener(this);
        tv_daifahuo.setOnClickListener(this);
        tv_yifahuo.setOnClickListener(this);
        tv_evaluate.setOnClickListener(this);
        bindView(R.id.ib_back).setOnClickListener(this);
    }

    @Override
    protected void initData() {
        List<Fragment> fragmentList = new ArrayList<>();
        // Each argument matches the page index and the tab code, 0 for all orders through 4 for
        // evaluation, so reordering this list means updating onClick too.
        fragmentList.add(new OrderListFragment(0));
        fragmentList.add(new OrderListFragment(1));
        fragmentList.add(new OrderListFragment(2));
        fragmentList.add(new OrderListFragment(3));
        fragmentList.add(new OrderListFragment(4));
        view_pager.setAdapter(new MyPagerAdapter(getSupportFragmentManager(),fragmentList));
        // Only moves the indicator under the first tab; page 0 is already the pager's starting
        // page.
        startAnimator(tv_all);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_all:
                // Each tab case switches page first, then starts the delayed indicator slide and
                // recolours the tabs; because the animation is posted, its start values are read
                // after this handler returns.
                view_pager.setCurrentItem(0);
                startAnimator(tv_all);
                initTextView(0);
                break;
            case R.id.tv_fukuan:
                view_pager.setCurrentItem(1);
                startAnimator(tv_fukuan);
                initTextView(1);
                break;
            case R.id.tv_daifahuo:
                view_pager.setCurrentItem(2);
                startAnimator(tv_daifahuo);
                initTextView(2);
                break;
            case R.id.tv_yifahuo:
                view_pager.setCurrentItem(3);
                startAnimator(tv_yifahuo);
                initTextView(3);
                break;
            case R.id.tv_evaluate:
                view_pager.setCurrentItem(4);
                startAnimator(tv_evaluate);
                initTextView(4);
                break;
            case R.id.ib_back:
                finish();
                break;
        }
    }

    private void initTextView(int type) {//0 全部 1 付款 2 待发货 3 已发货 4 评价
        // Only the tab whose code equals type gets the cyan colour; with codes 0 to 4 exactly one
        // is highlighted, and any other value leaves all five in the normal colour. Text sizes are
        // not touched here.
        tv_all.setTextColor(ColorUtil.getResourceColor(this, type == 0 ? R.color.text_cyan : R.color.text_color));
        tv_fukuan.setTextColor(ColorUtil.getResourceColor(this, type == 1 ? R.color.text_cyan : R.color.text_color));
        tv_daifahuo.setTextColor(ColorUtil.getResourceColor(this, type == 2 ? R.color.text_cyan : R.color.text_color));
        tv_yifahuo.setTextColor(ColorUtil.getResourceColor(this, type == 3 ? R.color.text_cyan : R.color.text_color));
        tv_evaluate.setTextColor(ColorUtil.getResourceColor(this, type == 4 ? R.color.text_cyan : R.color.text_color));
    }

    /**
     * 指示器的动画
     */
    private void startAnimator(final TextView view) {
        // Posts to a Handler on the calling thread's looper; after 17 ms the runnable builds the
        // animation from the indicator's current X and width and the target tab's X and measured
        // width.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                buildIndicatorAnimatorTowards(view).start();
            }
        }, 17);
    }

    // 获取指示器的变换动画
    private AnimatorSet buildIndicatorAnimatorTowards(TextView target) {

        // X is animated from wherever the indicator is at that moment, so the slide starts from
        // its present spot.
        ObjectAnimator transAnimator = ObjectAnimator.ofFloat(indicator, "X", indicator.getX(), target.getX());

        final ViewGroup.LayoutParams params = indicator.getLayoutParams();
        // Width moves in whole pixels to the tab's measured width; writing params back each frame
        // through setLayoutParams requests a layout so the new width is drawn. For example, moving
        // from a 120 px tab to an 80 px tab narrows the line from 120 to 80 over the same run as
        // the slide.
        ValueAnimator widAnimator = ValueAnimator.ofInt(params.width, target.getMeasuredWidth());
        widAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                params.width = (int) animation.getAnimatedValue();
                indicator.setLayoutParams(params);
            }
        });


        AnimatorSet animatorSet = new AnimatorSet();
        // The set's interpolator is applied to both animators, and playTogether starts them at
        // once, so position and width ease in step.
        animatorSet.setInterpolator(new FastOutSlowInInterpolator());
        animatorSet.playTogether(transAnimator, widAnimator);
        return animatorSet;
    }
}
