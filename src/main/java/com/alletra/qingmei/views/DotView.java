/*
 * Animates a dot with a fading halo around (x, y) on this view's canvas: start() runs progress
 * from 0 to 1 over one second, and each step redraws.
 */
package com.alletra.qingmei.views;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * One face landmark: a dot at (x, y) of its parent that grows in with a halo once start() is
 * called.
 */
public class DotView extends View {
    private float x, y;
    private float progress;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public DotView(Context context) {
        this(context, null);
    }

    public DotView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(0xFF2EC4C4);
    }

    public DotView(Context context, float x, float y) {
        this(context);
        this.x = x;
        this.y = y;
    }

    public void start() {
        ValueAnimator animator = ValueAnimator.ofFloat(0, 1);
        animator.setDuration(1000);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                progress = (float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float density = getResources().getDisplayMetrics().density;
        // Halo alpha falls from 80 to 0 while its radius grows to 12 dp; at progress 0.5 on
        // density 2 it has radius 12 px and alpha 40. Before start() progress is 0, so nothing
        // shows.
        paint.setAlpha((int) (80 * (1 - progress)));
        canvas.drawCircle(x, y, 12 * density * progress, paint);
        // Alpha is reset so the center dot, which grows to 3 dp, is opaque.
        paint.setAlpha(255);
        canvas.drawCircle(x, y, 3 * density * progress, paint);
    }
}
