/*
 * Mall pager page that only inflates its layout; initView and initData are empty, so nothing is
 * bound or loaded here.
 */
package com.alletra.qingmei.fragment;

import android.view.View;

import com.alletra.qingmei.R;
import com.alletra.qingmei.base.BaseFM;

/**
 * 商城viewpager
 */

public class MallViewPagerFragment extends BaseFM {

    @Override
    protected int getLayout() {
        return R.layout.fragment_mall_view_pager;
    }

    @Override
    protected void initView(View view) {

    }

    @Override
    protected void initData() {

    }
}
