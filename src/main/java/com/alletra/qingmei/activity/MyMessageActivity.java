/*
 * Hosts two message lists, a system list and a personal one, in a pager and switches between them
 * with two text tabs. Clicking a tab moves the pager, recolours both tabs and, after a short
 * delay, slides and resizes an indicator view under the chosen tab. The indicator's position and
 * width are read from the view on each click, so every animation starts from wherever the last one
 * left it.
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
import com.alletra.qingmei.fragment.MessageSystemFragment;
import com.alletra.qingmei.fragment.PersonMessageFragment;
import com.alletra.qingmei.utils.ColorUtil;
import com.alletra.qingmei.views.NoScrollViewPager;

import java.util.ArrayList;
import java.util.List;

public class MyMessageActivity extends BaseUI implements View.OnClickListener {
    private TextView tv_system;
    private TextView tv_person;
    private View indicator;
    private NoScrollViewPager view_pager;

    @Override
    protected int setLayout() {
        return R.layout.activity_my_message;
    }

    @Override
    protected void initView() {
        TextView tv_middle = bindView(R.id.tv_middle);
        tv_middle.setText("我的消息");
        tv_system = bindView(R.id.tv_system);
        tv_system.setOnClickListener(this);
        tv_person = bindView(R.id.tv_person);
        tv_person.setOnClickListener(this);
        indicator = bindView(R.id.indicator);
        view_pager = bindView(R.id.view_pager);
        bindView(R.id.ib_back).setOnClickListener(this);
    }

    @Override
    protected void initData() {
        List<Fragment> fragments = new ArrayList<>();
        fragments.add(new MessageSystemFragment());
        // Page order matters: index 0 is the system fragment and index 1 the personal one,
        // matching the setCurrentItem calls in onClick.
        fragments.add(new PersonMessageFragment(1));
        view_pager.setAdapter(new MyPagerAdapter(getSupportFragmentManager(), fragments));
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ib_back:
                finish();
                break;
            case R.id.tv_system:
                view_pager.setCurrentItem(0);
                startAnimator(tv_system);
                // The chosen tab turns text_cyan and the other text_color; the two branches mirror
                // each other, so a change to one tab's look has to be made in both.
                tv_system.setTextColor(ColorUtil.getResourceColor(this, R.color.text_cyan));
                tv_person.setTextColor(ColorUtil.getResourceColor(this, R.color.text_color));
                break;
            case R.id.tv_person:
                view_pager.setCurrentItem(1);
                startAnimator(tv_person);
                tv_person.setTextColor(ColorUtil.getResourceColor(this, R.color.text_cyan));
                tv_system.setTextColor(ColorUtil.getResourceColor(this, R.color.text_color));
                break;

            default:
                break;
        }
    }

    private void startAnimator(TextView tab) {
        // The Handler is created on the main thread, where click callbacks run, so the animation
        // starts there after 17 ms; a new animator set is built each time and reads positions at
        // that moment.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                buildIndicatorAnimatorTowards(tab).start();
            }
        }, 16 + 1);
    }

    private AnimatorSet buildIndicatorAnimatorTowards(TextView tab) {
        // Drives the "X" property through setX from the indicator's current left edge to the
        // tab's; tab.getX() is relative to the tab's parent, so the indicator and the tabs need
        // the same coordinate origin to line up.
        ObjectAnimator xIndicator = ObjectAnimator.ofFloat(indicator, "X", indicator.getX(), tab.getX());
        // 得到一个LayoutParams对象
        final ViewGroup.LayoutParams params = indicator.getLayoutParams();
        // 修改宽度
        ValueAnimator widthAnimator = ValueAnimator.ofInt(params.width, tab.getMeasuredWidth());
        // Width is not an animatable View property, so each step writes the new pixel width into
        // the layout params and reapplies them, which requests a new layout.
        widthAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int value = (int) animation.getAnimatedValue();
                params.width = value;
                indicator.setLayoutParams(params);
            }
        });
        AnimatorSet set = new AnimatorSet();
        // The interpolator set on the AnimatorSet is applied to both children, so position and
        // width ease with the same curve.
        set.setInterpolator(new FastOutSlowInInterpolator());
        set.playTogether(xIndicator, widthAnimator);
        return set;
    }
}
