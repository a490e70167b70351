package com.alletra.qingmei.views.xgallery.transformer;

import androidx.viewpager.widget.ViewPager;

/**
 * 简单的页面切换动画的基类
 */
public abstract class BasePageTransformer implements ViewPager.PageTransformer {}
