/*
 * Shows four coupon lists in a pager, one CouponFragment per tab, with an indicator view that
 * slides and resizes under the selected tab label. A tab click runs the same three steps each
 * time: it animates the indicator, switches the pager page and recolours the labels. A caller that
 * passes a fromType extra other than -1 gets the page at index 1 with the tab row hidden.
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
import com.alletra.qingmei.fragment.CouponFragment;
import com.alletra.qingmei.utils.ColorUtil;
import com.alletra.qingmei.views.NoScrollViewPager;

import java.util.ArrayList;
import java.util.List;

public class CouponActivity extends BaseUI implements View.OnClickListener
{
    /**
     * The four tab labels in this order, tv_all, tv_not, tv_end and tv_past, match pager pages 0
     * to 3 and the CouponFragment arguments 0 to 3.
     */
    private TextView tv_all, tv_not, tv_end, tv_past;
    /**
     * This view is the underline that buildIndicatorAnimatorTowards moves to the X of the selected
     * tab and resizes to that tab's width.
     */
    private View indicator;
    private NoScrollViewPager view_pager;

    @Override
    protected void initView()
    {
        ((TextView) bindView(R.id.tv_middle)).setText("优惠券");
        tv_all = bindView(R.id.tv_all);
        tv_not = bindView(R.id.tv_not);
        tv_end = bindView(R.id.tv_end);
        tv_past = bindView(R.id.tv_past);
        indicator = bindView(R.id.indicator);
        view_pager = bindView(R.id.view_pager);

        tv_all.setOnClickListener(this);
        tv_not.setOnClickListener(this);
        tv_end.setOnClickListener(this);
        tv_past.setOnClickListener(this);
        bindView(R.id.ib_back).setOnClickListener(this);
    }

    @Override
    protected void initData()
    {
        // The order of the fragments fixes the page indices, and each CouponFragment is given its
        // own page position as its argument.
        List<Fragment> couponFragments = new ArrayList<>();
        couponFragments.add(new CouponFragment(0));
        couponFragments.add(new CouponFragment(1));
        couponFragments.add(new CouponFragment(2));
        couponFragments.add(new CouponFragment(3));
        MyPagerAdapter pagerAdapter = new MyPagerAdapter(getSupportFragmentManager(), couponFragments);
        view_pager.setAdapter(pagerAdapter);
        // Page 0 is the pager's starting page, so the indicator is first placed under tv_all.
        startAnimator(tv_all);

        // A missing extra reads as -1 and keeps the full tab UI. Any other value jumps to page 1
        // and hides lin_type, the tab row.
        int fromType = getIntent().getIntExtra("fromType", -1);
        if (fromType != -1)
        {
            view_pager.setCurrentItem(1);
            bindView(R.id.lin_type).setVisibility(View.GONE);
        }
    }

    /**
     * Unlike initData, this returns 0 when there is no fromType extra, so callers see 0 for an
     * absent extra.
     */
    public int getFromType()
    {
        return getIntent().getIntExtra("fromType", 0);
    }

    @Override
    protected int setLayout()
    {
        return R.layout.activity_coupon;
    }

    @Override
    public void onClick(View view)
    {
        // Each tab case moves the indicator, sets the matching page and recolours the labels. The
        // back button finishes the activity.
        switch (view.getId())
        {
            case R.id.tv_all:
                startAnimator(tv_all);
                view_pager.setCurrentItem(0);
                initSelView(0);
                break;
            case R.id.tv_not:
                startAnimator(tv_not);
                view_pager.setCurrentItem(1);
                initSelView(1);
                break;
            case R.id.tv_end:
                startAnimator(tv_end);
                view_pager.setCurrentItem(2);
                initSelView(2);
                break;
            case R.id.tv_past:
                startAnimator(tv_past);
                view_pager.setCurrentItem(3);
                initSelView(3);
                break;
            case R.id.ib_back:
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * The tab at position turns cyan and the other three turn grey. A position outside 0 to 3
     * leaves all four grey.
     */
    private void initSelView(int position)
    {
        tv_all.setTextColor(position == 0 ? ColorUtil.getResourceColor(CouponActivity.this, R.color.text_cyan) :
                ColorUtil.getResourceColor(CouponActivity.this, R.color.text_grey));
        tv_not.setTextColor(position == 1 ? ColorUtil.getResourceColor(CouponActivity.this, R.color.text_cyan) :
                ColorUtil.getResourceColor(CouponActivity.this, R.color.text_grey));
        tv_end.setTextColor(position == 2 ? ColorUtil.getResourceColor(CouponActivity.this, R.color.text_cyan) :
                ColorUtil.getResourceColor(CouponActivity.this, R.color.text_grey));
        tv_past.setTextColor(position == 3 ? ColorUtil.getResourceColor(CouponActivity.this, R.color.text_cyan) :
                ColorUtil.getResourceColor(CouponActivity.this, R.color.text_grey));
    }

    /**
     * The tab's X and width are read only when the posted Runnable runs, about 17 ms later on the
     * calling thread's looper, not when this method is called.
     */
    private void startAnimator(final TextView tab)
    {
        new Handler().postDelayed(new Runnable()
        {
            @Override
            public void run()
            {
                AnimatorSet animatorSet = buildIndicatorAnimatorTowards(tab);
                animatorSet.start();
            }
        }, 17);
    }

    private AnimatorSet buildIndicatorAnimatorTowards(TextView tab)
    {
        // The indicator animates from its current X to the tab's X. For example, it goes from 0 to
        // 240 px when the target tab is laid out at 240.
        ObjectAnimator translation = ObjectAnimator.ofFloat(indicator, "X", indicator.getX(), tab.getX());

        final ViewGroup.LayoutParams params = indicator.getLayoutParams();
        // The width runs from the current layout width to the tab's measured width, for example
        // 120 to 96. On each frame the int is written back into the same params, and they are
        // reapplied so the view is laid out again.
        ValueAnimator widthAnimator = ValueAnimator.ofInt(params.width, tab.getMeasuredWidth());
        widthAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener()
        {
            @Override
            public void onAnimationUpdate(ValueAnimator animation)
            {
                params.width = (Integer) animation.getAnimatedValue();
                indicator.setLayoutParams(params);
            }
        });
        AnimatorSet animatorSet = new AnimatorSet();
        // One interpolator on the set drives both child animators, so the position and the width
        // ease together.
        animatorSet.setInterpolator(new FastOutSlowInInterpolator());
        animatorSet.playTogether(translation, widthAnimator);
        return animatorSet;
    }


}
