/*
 * Image view with no behaviour of its own: both constructors pass straight to the makeramen
 * RoundedImageView, which draws the rounded corners.
 */
package com.alletra.qingmei.views.roundimageview;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 圆角图片，圆角由 com.makeramen 的 RoundedImageView 绘制
 */
public class RoundedImageView extends com.makeramen.roundedimageview.RoundedImageView {

    public RoundedImageView(Context context) {
        super(context);
    }

    public RoundedImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
