/*
 * Runs a fling step by step on a Timer. Each run shifts loopView.totalScrollY by an amount derived
 * from the velocity, moves the velocity 20 closer to zero, and posts message 1000 to the view's
 * handler. Once the speed reaches 20 or less, the task cancels the timer and posts 2000 instead.
 */
package com.alletra.qingmei.views.dialog.datepicker;

import java.util.Timer;
import java.util.TimerTask;

final class LoopTimerTask extends TimerTask {
	float velocity;
	final float initVelocity;
	final Timer timer;
	final LoopView loopView;
	
	LoopTimerTask(LoopView loopview, float velocity, Timer timer) {
		super();
		this.loopView = loopview;
		this.initVelocity = velocity;
		this.timer = timer;
		// sentinel: velocity not yet taken from initVelocity
		this.velocity = 2.147484E09F;
	}

	@Override
    public final void run() {
        int i;
        // On the first run only, the starting velocity is clamped to ±2000.
        if(velocity == 2.147484E09F) {
            if(Math.abs(initVelocity) > 2000.0F) {
                if(initVelocity > 0.0F)
                    velocity = 2000.0F;
                else
                    velocity = -2000.0F;
            } else {
                velocity = initVelocity;
            }
        }

        // Stops when |velocity| ≤ 20. For example, 2000 decays for 99 runs and stops on the 100th.
        if(Math.abs(velocity) >= 0.0F && Math.abs(velocity) <= 20F) {
            timer.cancel();
            loopView.handler.sendEmptyMessage(2000);
            return;
        }
        // The step is velocity/100, truncated: 2000 moves 20 px per run, and values between -100
        // and 100 move 0 px. It is subtracted, so positive velocity scrolls toward smaller
        // totalScrollY.
        i = (int)((velocity * 10F) / 1000F);
        loopView.totalScrollY = loopView.totalScrollY - i;

        if(!loopView.isLoop) {
            // Without looping, the scroll is pinned to the first or last item's offset and the
            // velocity is reset to ±40. After the decay below it becomes ±20, so the next run
            // stops the timer.
            if(loopView.totalScrollY <= (int) (-loopView.positon * (loopView.l * loopView.h))) {
                velocity = 40F;
                loopView.totalScrollY = (int) (-loopView.positon * (loopView.l * loopView.h));
            } else if (loopView.totalScrollY >= (int) ((loopView.arrayList.size() - 1 - loopView.positon)* (loopView.l * loopView.h))) {
                loopView.totalScrollY = (int) ((loopView.arrayList.size() - 1 - loopView.positon)* (loopView.l * loopView.h));
                velocity = -40F;
            }
        }
        if(velocity < 0.0F)
            velocity = velocity + 20F;
        else
            velocity = velocity - 20F;

        loopView.handler.sendEmptyMessage(1000);
    }
}
