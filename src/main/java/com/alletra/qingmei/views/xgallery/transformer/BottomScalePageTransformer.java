/*
 * Scales ViewPager pages about their bottom-centre, so the centred page is drawn 10% larger and
 * shrinks linearly back to normal size as it moves one page away.
 */
package com.alletra.qingmei.views.xgallery.transformer;

import android.os.Build;
import android.view.View;

public class BottomScalePageTransformer extends BasePageTransformer {

    private static final float MIN_SCALE = 1f;
    private static final float MAX_SCALE = 1.1f;
    private static final float SCALE = MAX_SCALE - MIN_SCALE;

    @Override
    public void transformPage(View view, float position) {
        // Clamping keeps pages more than one page away at scale 1; unclamped, position -2 would
        // give 0.9.
        if (position < -1) {
            position = -1;
        } else if (position > 1) {
            position = 1;
        }
        float scaleFactor;
        if (position < 0) {
            // Example: position -0.5 gives 1 + 0.5 × 0.1 = 1.05, and position 0 gives the peak
            // 1.1.
            scaleFactor = MIN_SCALE + (1 + position) * SCALE;
        } else {
            scaleFactor = MIN_SCALE + (1 - position) * SCALE;
        }
        float xPoint = view.getWidth() / 2f;
        float yPoint = view.getHeight();
        view.setPivotX(xPoint);
        view.setPivotY(yPoint);
        view.setScaleX(scaleFactor);
        view.setScaleY(scaleFactor);
        if (Build.VERSION.SDK_INT < 19) {
            view.getParent().requestLayout();
        }
    }
}
