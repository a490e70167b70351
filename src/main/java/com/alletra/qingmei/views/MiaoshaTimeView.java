/*
 * Shows a countdown to a fixed end time as two-digit hours, minutes and seconds, with an optional
 * hint and recolourable separator labels. countDown stores the end time and draws one frame.
 * startCountDown sets the counting flag and posts to the handler, which redraws from the stored
 * end time and reposts itself every second. Attaching restarts that loop while counting is set;
 * detaching cancels it.
 */
package com.alletra.qingmei.views;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alletra.qingmei.R;
import com.alletra.qingmei.utils.ColorUtil;

import java.text.SimpleDateFormat;
import java.util.Date;

public class MiaoshaTimeView extends LinearLayout {
    private TextView tv_miaosha_shi;
    private TextView tv_miaosha_minter;
    private TextView tv_miaosha_second;
    private TextView tv_hint;
    private TextView tv_tag_one;
    private TextView tv_tag_two;
    private Context context;
    /**
     * End time in epoch milliseconds from the last countDown call; the loop redraws from it, so
     * call countDown before startCountDown, or the loop counts to time 0 and shows 00.
     */
    private long curEndTime;
    /**
     * Set by startCountDown and never cleared, so every later attach restarts the loop.
     */
    private boolean counting;

    public MiaoshaTimeView(Context context) {
        super(context);
        initView(context);
    }

    public MiaoshaTimeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public MiaoshaTimeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        this.context = context;
        View view = LayoutInflater.from(getContext()).inflate(R.layout.layout_miaosha_time, this, true);
        tv_miaosha_shi = view.findViewById(R.id.tv_miaosha_shi);
        tv_miaosha_minter = view.findViewById(R.id.tv_miaosha_minter);
        tv_miaosha_second = view.findViewById(R.id.tv_miaosha_second);
        tv_hint = view.findViewById(R.id.tv_hint);
        tv_tag_one = view.findViewById(R.id.tv_tag_one);
        tv_tag_two = view.findViewById(R.id.tv_tag_two);

    }

    public void setDotColor() {
        tv_tag_one.setTextColor(ColorUtil.getResourceColor(context, R.color.text_cyan));
        tv_tag_two.setTextColor(ColorUtil.getResourceColor(context, R.color.text_cyan));
    }

    /**
     * Starts a loop that repeats once per second while the view is attached (it stops when the
     * view is detached and goes on when it is attached again), so call it only once.
     */
    public void startCountDown() {
        counting = true;
        handler.sendEmptyMessage(0);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (counting) {
            // Removing first keeps a single message queued, so repeated attaches never run two
            // loops at once.
            handler.removeMessages(0);
            handler.sendEmptyMessage(0);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Dropping the queued message ends the loop while the view is off screen.
        handler.removeMessages(0);
        super.onDetachedFromWindow();
    }

    public void setHint(String hint) {
        tv_hint.setText(hint);
        tv_hint.setVisibility(VISIBLE);
    }

    // 每秒刷新一次倒计时
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            countDown(curEndTime);
            // Reposting after each redraw keeps the loop going, and the one-second delay sets the
            // refresh rate.
            handler.sendEmptyMessageDelayed(0, 1000);
        }
    };

    public void countDown(long endTime) {
        curEndTime = endTime;
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        long timeLong = System.currentTimeMillis();
        Date date = new Date(timeLong);
        String nowTime = formatter.format(date);
        //用MaxTime-当前时间即可获得两个时间的时间差
        try {
            // Formatting to seconds and parsing back drops the current time's milliseconds, so
            // diff is measured from a whole second.
            long first = formatter.parse(nowTime).getTime();
            long last = endTime;
            long diff = last - first;//这样得到的差值是毫秒级别
            long days = diff / (1000 * 60 * 60 * 24);
            long hours = (diff - days * (1000 * 60 * 60 * 24)) / (1000 * 60 * 60);
            long minutes = (diff - days * (1000 * 60 * 60 * 24) - hours * (1000 * 60 * 60)) / (1000 * 60);
            long millis = (diff % (1000 * 60));
            long second = millis / 1000; // 得到秒
            // Example: diff 90061000 gives days 1, hours 1, minutes 1, millis 1000 and second 1;
            // hours becomes 25, shown as 25:01:01.
            hours = hours + (days * 24);

            if (hours > 9) {
                tv_miaosha_shi.setText("" + hours);
            } else {
                tv_miaosha_shi.setText("0" + hours);
            }
            if (minutes >= 10) {
                tv_miaosha_minter.setText("" + minutes);
            } else {
                tv_miaosha_minter.setText("0" + minutes);
            }
            if (second >= 10) {
                tv_miaosha_second.setText("" + second);
            } else {
                tv_miaosha_second.setText("0" + second);
            }
            // After the end time, division truncates toward zero, so a gap under a minute leaves
            // only millis negative: diff -30000 gives millis -30000, and this check still forces
            // 00:00:00.
            if (days < 0 || hours < 0 || minutes < 0 || millis < 0) {
                tv_miaosha_shi.setText("00");
                tv_miaosha_minter.setText("00");
                tv_miaosha_second.setText("00");
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
