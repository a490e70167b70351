/*
 * Shows two tabs over a NoScrollViewPager: a SurgeryBeforeFragment page and a
 * PersonMessageFragment page built with argument 2. A tab tap recolors both labels, slides and
 * resizes the indicator under the tapped tab after a short delay, and selects the matching page.
 * Labels, indicator and page therefore change together, and only through onClick.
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
import com.alletra.qingmei.fragment.PersonMessageFragment;
import com.alletra.qingmei.fragment.SurgeryBeforeFragment;
import com.alletra.qingmei.utils.ColorUtil;
import com.alletra.qingmei.views.NoScrollViewPager;

import java.util.ArrayList;
import java.util.List;

public class DoctorEntrustActivity extends BaseUI implements View.OnClickListener{
    private TextView tv_before;
    private TextView tv_later;
    private View indicator;
    private NoScrollViewPager view_pager;

    /**
     * Each constant is both a page index matching the fragment order in initData and the tag
     * passed to isSel.
     */
    private final int BEFORE = 0;
    private final int LATER = 1;

    @Override
    protected void initView() {
        tv_before = bindView(R.id.tv_before);
        tv_before.setOnClickListener(this);
        tv_later = bindView(R.id.tv_later);
        tv_later.setOnClickListener(this);
        indicator = bindView(R.id.indicator);
        view_pager = bindView(R.id.view_pager);
        bindView(R.id.ib_back).setOnClickListener(this);
    }

    @Override
    protected void initData() {
        List<Fragment> fragments = new ArrayList<>();
        fragments.add(new SurgeryBeforeFragment());
        fragments.add(new PersonMessageFragment(2));
        view_pager.setAdapter(new MyPagerAdapter(getSupportFragmentManager(),fragments));
        // Opens on the first page; the label colors and indicator come from the layout until a tab
        // is tapped.
        view_pager.setCurrentItem(0);
    }

    @Override
    protected int setLayout() {
        return R.layout.activity_doctor_entrust;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.ib_back:
                finish();
                break;
            case R.id.tv_before:
                isSel(BEFORE);
                startAnimator(tv_before);
                view_pager.setCurrentItem(BEFORE);
                break;
            case R.id.tv_later:
                isSel(LATER);
                startAnimator(tv_later);
                view_pager.setCurrentItem(LATER);
                break;
        }
    }

    //选中标签的文字颜色
    private void isSel(int tag){
        // Only tag 0 highlights tv_before; any other value highlights tv_later.
        tv_before.setTextColor(tag == 0 ? ColorUtil.getResourceColor(this, R.color.text_color) :
                ColorUtil.getResourceColor(this, R.color.text_light_gray));
        tv_later.setTextColor(tag == 0 ? ColorUtil.getResourceColor(this, R.color.text_light_gray) :
                ColorUtil.getResourceColor(this, R.color.text_color));
    }

    //底部动画
    private void startAnimator(TextView textView) {
        // The animator is built when the delayed runnable runs, so it reads positions at that
        // moment.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                buildIndicatorAnimatorTowards(textView).start();
            }
        }, 17L);
    }

    private AnimatorSet buildIndicatorAnimatorTowards(TextView targetTab) {
        // 位移动画
        ObjectAnimator animatorTranslateX = ObjectAnimator.ofFloat(this.indicator, View.X,
                indicator.getX(), targetTab.getX());
        // 宽度改变动画
        ViewGroup.LayoutParams params = indicator.getLayoutParams();
        // Width runs from the indicator's layout width to the tab's measured width and is written
        // back each frame, while the X move runs alongside with the same interpolator.
        ValueAnimator animatorWidth = ValueAnimator.ofInt(params.width, targetTab.getMeasuredWidth());
        animatorWidth.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                params.width = (int) animation.getAnimatedValue();
                indicator.setLayoutParams(params);
            }
        });
        // 组合动画
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.setInterpolator(new FastOutSlowInInterpolator());
        animatorSet.playTogether(animatorTranslateX, animatorWidth);
        return animatorSet;
    }
}
