// Stand-in for AnimSpring (working): one full turn of the view, the spring given by tension and
// friction approximated by an overshoot.
package com.newland.springdialog;

import android.animation.ObjectAnimator;
import android.view.View;
import android.view.animation.OvershootInterpolator;

public class AnimSpring {
    private final View view;

    private AnimSpring(View view) {
        this.view = view;
    }

    public static AnimSpring getInstance(View view) {
        return new AnimSpring(view);
    }

    public void startRotateAnim(float tension, float friction) {
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, "rotation", 0f, 360f);
        animator.setInterpolator(new OvershootInterpolator(tension / friction));
        animator.setDuration(600);
        animator.start();
    }
}
