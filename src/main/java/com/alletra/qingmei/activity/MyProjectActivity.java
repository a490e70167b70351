/*
 * Shows a user's project lists as seven fragment pages behind a row of seven text tabs with a
 * sliding underline. initData builds the pages and then fires a click on the in-progress tab, so
 * the first selection runs through the same onClick path as a user tap. Each tab click starts the
 * indicator animation toward that tab, restyles all tabs from a numeric selection code, and
 * switches the pager to the page holding the fragment built with that same code. Back navigation
 * depends on the fromType extra read in initData.
 */
package com.alletra.qingmei.activity;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.interpolator.view.animation.FastOutSlowInInterpolator;

import com.alletra.qingmei.R;
import com.alletra.qingmei.adapter.MyPagerAdapter;
import com.alletra.qingmei.base.BaseUI;
import com.alletra.qingmei.fragment.MyProjectFragment;
import com.alletra.qingmei.fragment.PintuanFragment;
import com.alletra.qingmei.utils.ColorUtil;
import com.alletra.qingmei.views.NoScrollViewPager;
import com.umeng.socialize.UMShareAPI;

import java.util.ArrayList;
import java.util.List;

/*
我的项目
 */
public class MyProjectActivity extends BaseUI implements View.OnClickListener {

    /**
     * Holds the seven pages; in the shown code the visible page is changed through setCurrentItem
     * in onClick.
     */
    private NoScrollViewPager view_pager;
    private TextView tv_project_payment, tv_project_ing, tv_final_payment, tv_project_evaluate, tv_project_end, tv_issue,
            tv_join;
    /**
     * Underline view whose X position and layout width are animated to match the selected tab.
     */
    private View indicator;
    /**
     * Read from the intent in initData, 0 when the extra is absent; the value 1 makes back just
     * finish, and any other value hands off to MainActivity.
     */
    private int fromType;

    @Override
    protected int setLayout() {
        return R.layout.activity_my_project;
    }

    @Override
    protected void initView() {
        TextView tv_middle = bindView(R.id.tv_middle);
        tv_middle.setText("我的项目");

        view_pager = bindView(R.id.view_pager);
        indicator = bindView(R.id.indicator);

        tv_project_payment = bindView(R.id.tv_project_payment);
        tv_project_ing = bindView(R.id.tv_project_ing);
        tv_final_payment = bindView(R.id.tv_final_payment);
        tv_final_payment.setOnClickListener(this);
        tv_project_evaluate = bindView(R.id.tv_project_evaluate);
        tv_project_end = bindView(R.id.tv_project_end);
        tv_project_payment.setOnClickListener(this);
        tv_project_ing.setOnClickListener(this);
        tv_project_evaluate.setOnClickListener(this);
        tv_project_end.setOnClickListener(this);
        tv_issue = bindView(R.id.tv_issue);
        tv_issue.setOnClickListener(this);
        tv_join = bindView(R.id.tv_join);
        tv_join.setOnClickListener(this);

        bindView(R.id.ib_back).setOnClickListener(this);
    }

    @Override
    protected void initData() {
        fromType = getIntent().getIntExtra("fromType", 0);
        // The index in this list is what onClick passes to setCurrentItem, while the number in
        // each constructor is the code passed to initSelView. For example, the payment tab uses
        // code 1 and page 3, which is MyProjectFragment(1).
        List<Fragment> fragmentList = new ArrayList<>();
        fragmentList.add(new MyProjectFragment(3));//进行中
        fragmentList.add(new PintuanFragment(6));//我发起的拼团
        fragmentList.add(new PintuanFragment(7));//我参加的拼团
        fragmentList.add(new MyProjectFragment(1));//付款
        fragmentList.add(new MyProjectFragment(2));//尾款
        fragmentList.add(new MyProjectFragment(4));//评价
        fragmentList.add(new MyProjectFragment(5));//结束
        view_pager.setAdapter(new MyPagerAdapter(getSupportFragmentManager(), fragmentList));
        // Runs onClick for the in-progress tab, selecting code 3 and page 0, so the screen opens
        // styled and positioned as if that tab were tapped.
        tv_project_ing.performClick();
    }


    @Override
    public void onClick(View v) {
        // Every tab case keeps the same order: start the delayed indicator animation, restyle the
        // tabs, then switch page.
        switch (v.getId()) {
            case R.id.tv_project_payment:
                startAnimator(tv_project_payment);
                initSelView(1);
                view_pager.setCurrentItem(3);
                break;
            case R.id.tv_project_ing:
                startAnimator(tv_project_ing);
                initSelView(3);
                view_pager.setCurrentItem(0);
                break;
            case R.id.tv_final_payment:
                startAnimator(tv_final_payment);
                initSelView(2);
                view_pager.setCurrentItem(4);
                break;
            case R.id.tv_project_evaluate:
                startAnimator(tv_project_evaluate);
                initSelView(4);
                view_pager.setCurrentItem(5);
                break;
            case R.id.tv_project_end:
                startAnimator(tv_project_end);
                initSelView(5);
                view_pager.setCurrentItem(6);
                break;
            case R.id.tv_issue:
                startAnimator(tv_issue);
                initSelView(6);
                view_pager.setCurrentItem(1);
                break;
            case R.id.tv_join:
                startAnimator(tv_join);
                initSelView(7);
                view_pager.setCurrentItem(2);
                break;
            case R.id.ib_back:
                // Same branching as onBackPressed, so the on-screen back arrow and the system back
                // key lead to the same place.
                if (fromType == 1) {
                    finish();
                } else {
                    openActivityAndCloseThis(MainActivity.class);
                }
                break;
        }
    }

    /**
     * Exactly one tab matches a code from 1 to 7 and gets the cyan colour and size 16, in sp as
     * setTextSize uses by default; the other six get the normal colour and size 12. A code outside
     * 1 to 7 leaves every tab unselected.
     */
    private void initSelView(int type) {//1 付款 2 尾款 3 进行中 4 评价 5 结束 6 我发起的拼团 7 我参加的拼团
        tv_project_payment.setTextColor(type == 1 ? ColorUtil.getResourceColor(this, R.color.text_cyan)
                : ColorUtil.getResourceColor(this, R.color.text_color));
        tv_project_ing.setTextColor(type == 3 ? ColorUtil.getResourceColor(this, R.color.text_cyan)
                : ColorUtil.getResourceColor(this, R.color.text_color));
        tv_final_payment.setTextColor(type == 2 ? ColorUtil.getResourceColor(this, R.color.text_cyan)
                : ColorUtil.getResourceColor(this, R.color.text_color));
        tv_project_evaluate.setTextColor(type == 4 ? ColorUtil.getResourceColor(this, R.color.text_cyan)
                : ColorUtil.getResourceColor(this, R.color.text_color));
        tv_project_end.setTextColor(type == 5 ? ColorUtil.getResourceColor(this, R.color.text_cyan)
                : ColorUtil.getResourceColor(this, R.color.text_color));
        tv_issue.setTextColor(type == 6 ? ColorUtil.getResourceColor(this, R.color.text_cyan)
                : ColorUtil.getResourceColor(this, R.color.text_color));
        tv_join.setTextColor(type == 7 ? ColorUtil.getResourceColor(this, R.color.text_cyan)
                : ColorUtil.getResourceColor(this, R.color.text_color));

        tv_project_payment.setTextSize(type == 1 ? 16 : 12);
        tv_project_ing.setTextSize(type == 3 ? 16 : 12);
        tv_final_payment.setTextSize(type == 2 ? 16 : 12);
        tv_project_evaluate.setTextSize(type == 4 ? 16 : 12);
        tv_project_end.setTextSize(type == 5 ? 16 : 12);
        tv_issue.setTextSize(type == 6 ? 16 : 12);
        tv_join.setTextSize(type == 7 ? 16 : 12);
    }

    /**
     * 指示器的动画
     */
    private void startAnimator(final TextView view) {
        // The Handler is bound to the calling thread's looper, here the main thread; the
        // indicator's current X and width and the target's X and measured width are read when the
        // runnable runs 17 ms later, not at the moment of the click.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                buildIndicatorAnimatorTowards(view).start();
            }
        }, 17);
    }

    // 获取指示器的变换动画
    private AnimatorSet buildIndicatorAnimatorTowards(TextView target) {

        // Animates the indicator's X property from where it is now to the target tab's X, so the
        // slide starts from its present spot.
        ObjectAnimator transAnimator = ObjectAnimator.ofFloat(indicator, "X", indicator.getX(), target.getX());

        final ViewGroup.LayoutParams params = indicator.getLayoutParams();
        // Width moves in whole pixels from the current layout width to the tab's measured width;
        // each frame writes it back through setLayoutParams, which requests a layout so the change
        // is drawn. Going from 120 to 80, the easing makes most of that change happen early in the
        // run.
        ValueAnimator widAnimator = ValueAnimator.ofInt(params.width, target.getMeasuredWidth());
        widAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                params.width = (int) animation.getAnimatedValue();
                indicator.setLayoutParams(params);
            }
        });


        AnimatorSet animatorSet = new AnimatorSet();
        // The interpolator set on the AnimatorSet is applied to both child animators, and
        // playTogether starts them at once, so position and width ease in step.
        animatorSet.setInterpolator(new FastOutSlowInInterpolator());
        animatorSet.playTogether(transAnimator, widAnimator);
        return animatorSet;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        if (fromType == 1) {
            finish();
        } else {
            openActivityAndCloseThis(MainActivity.class);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes every activity result on to the Umeng share API after the base class has handled
        // it.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }
}
