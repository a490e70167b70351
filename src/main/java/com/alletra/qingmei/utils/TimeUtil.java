package com.alletra.qingmei.utils;

import android.os.CountDownTimer;

/**
 * Countdown that reports its start, each tick and its end to a TimeMesListener. All times are
 * milliseconds.
 */
public class TimeUtil {
    private CountDownTimer timer;

    /**
     * Starts a countdown of duration, ticking every interval; a running one is cancelled first.
     */
    public void excuse(final long interval, final long duration, final TimeMesListener listener) {
        onDestory();
        listener.timeStartListener(duration);
        timer = new CountDownTimer(duration, interval) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Rounded to whole ticks: the first tick comes a few ms after the start.
                listener.timeMesListener(duration, Math.round((double) millisUntilFinished / interval) * interval, interval);
            }

            @Override
            public void onFinish() {
                listener.timeFinishListener();
            }
        };
        timer.start();
    }

    public void onDestory() {
        if (timer != null) timer.cancel();
        timer = null;
    }

    public interface TimeMesListener {
        /**
         * time is the total, interval the time left, duration the tick length.
         */
        void timeMesListener(long time, long interval, long duration);

        void timeFinishListener();

        void timeStartListener(long duration);
    }
}
