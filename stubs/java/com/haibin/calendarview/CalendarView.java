// Stand-in for CalendarView (working): a month grid; a tap selects a day (inside the range), a
// horizontal swipe changes the month, days of the scheme map carry a coloured mark.
package com.haibin.calendarview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.HashMap;
import java.util.Map;

/**
 * Draws a month as a seven-by-seven grid on a single View, with the weekday row first, where
 * CalendarView is a paged layout. A month changes only when a drag longer than a fifth of the
 * width ends, with no scrolling animation.
 */
public class CalendarView extends View {
    private static final String[] WEEK = {"日", "一", "二", "三", "四", "五", "六"};
    private static final int[] SCHEME_COLORS = {0xFF4CAF50, 0xFFFF5A7E, 0xFFFFA726, 0xFF42A5F5};

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int curYear, curMonth, curDay;
    private int year, month;
    /**
     * With no setRange call every date counts as in range, whereas CalendarView limits the range
     * to 1971 through 2055 by default.
     */
    private int minKey = 0, maxKey = Integer.MAX_VALUE;
    private Calendar selected;
    private Map<String, Calendar> schemes = new HashMap<>();
    private OnCalendarSelectListener selectListener;
    private OnMonthChangeListener monthChangeListener;
    private float downX, downY;

    public CalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        java.util.Calendar now = java.util.Calendar.getInstance();
        curYear = year = now.get(java.util.Calendar.YEAR);
        curMonth = month = now.get(java.util.Calendar.MONTH) + 1;
        curDay = now.get(java.util.Calendar.DAY_OF_MONTH);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public void setOnCalendarSelectListener(OnCalendarSelectListener listener) {
        selectListener = listener;
    }

    public void setOnMonthChangeListener(OnMonthChangeListener listener) {
        monthChangeListener = listener;
    }

    public int getCurYear() {
        return curYear;
    }

    public int getCurMonth() {
        return curMonth;
    }

    public void setRange(int minYear, int minYearMonth, int minYearDay, int maxYear, int maxYearMonth, int maxYearDay) {
        minKey = minYear * 10000 + minYearMonth * 100 + minYearDay;
        maxKey = maxYear * 10000 + maxYearMonth * 100 + maxYearDay;
        invalidate();
    }

    public void scrollToCurrent() {
        showMonth(curYear, curMonth);
        selected = calendar(curYear, curMonth, curDay);
        if (selectListener != null) selectListener.onCalendarSelect(selected, false);
        invalidate();
    }

    public void setSchemeDate(Map<String, Calendar> mSchemeDates) {
        schemes = mSchemeDates == null ? new HashMap<String, Calendar>() : mSchemeDates;
        invalidate();
    }

    private static Calendar calendar(int year, int month, int day) {
        Calendar calendar = new Calendar();
        calendar.setYear(year);
        calendar.setMonth(month);
        calendar.setDay(day);
        return calendar;
    }

    private boolean inRange(int year, int month, int day) {
        int key = year * 10000 + month * 100 + day;
        return key >= minKey && key <= maxKey;
    }

    private void showMonth(int year, int month) {
        if (year == this.year && month == this.month) return;
        this.year = year;
        this.month = month;
        invalidate();
        if (monthChangeListener != null) monthChangeListener.onMonthChange(year, month);
    }

    private void moveMonth(int step) {
        int index = year * 12 + month - 1 + step;
        int y = index / 12, m = index % 12 + 1;
        if (y * 10000 + m * 100 + 31 >= minKey && y * 10000 + m * 100 + 1 <= maxKey) showMonth(y, m);
    }

    private int firstWeekday() {
        java.util.Calendar c = java.util.Calendar.getInstance();
        c.set(year, month - 1, 1);
        return c.get(java.util.Calendar.DAY_OF_WEEK) - 1;
    }

    private int daysInMonth() {
        java.util.Calendar c = java.util.Calendar.getInstance();
        c.set(year, month - 1, 1);
        return c.getActualMaximum(java.util.Calendar.DAY_OF_MONTH);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        setMeasuredDimension(width, resolveSize(width / 7 * 7, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cellW = getWidth() / 7f, cellH = getHeight() / 7f;
        paint.setTextSize(cellH * 0.35f);
        for (int i = 0; i < 7; i++) {
            paint.setColor(Color.GRAY);
            canvas.drawText(WEEK[i], cellW * (i + 0.5f), cellH * 0.6f, paint);
        }
        int first = firstWeekday();
        // Only the shown month's days are drawn, so leading and trailing cells stay empty and taps
        // on them select nothing; CalendarView by default fills these cells with the neighbouring
        // months' days.
        for (int day = 1; day <= daysInMonth(); day++) {
            int cell = first + day - 1;
            float cx = cellW * (cell % 7 + 0.5f), cy = cellH * (cell / 7 + 1.5f);
            Calendar scheme = schemes.get(calendar(year, month, day).toString());
            boolean isSelected = selected != null && selected.toString().equals(calendar(year, month, day).toString());
            if (isSelected) {
                paint.setColor(0xFFFF5A7E);
                canvas.drawCircle(cx, cy, Math.min(cellW, cellH) * 0.4f, paint);
            }
            if (scheme != null && scheme.getScheme() != null) {
                // The mark's colour comes from a fixed palette by the scheme text's hash, not from
                // the Calendar's scheme colour as in CalendarView.
                paint.setColor(SCHEME_COLORS[Math.abs(scheme.getScheme().hashCode()) % SCHEME_COLORS.length]);
                canvas.drawCircle(cx, cy + cellH * 0.3f, cellH * 0.06f, paint);
            }
            paint.setColor(isSelected ? Color.WHITE : inRange(year, month, day) ? Color.BLACK : Color.LTGRAY);
            canvas.drawText(String.valueOf(day), cx, cy + cellH * 0.12f, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = event.getX();
            downY = event.getY();
            return true;
        }
        if (event.getActionMasked() != MotionEvent.ACTION_UP) return true;
        float dx = event.getX() - downX;
        if (Math.abs(dx) > getWidth() / 5f) {
            moveMonth(dx < 0 ? 1 : -1);
            return true;
        }
        int row = (int) (downY / (getHeight() / 7f)) - 1, col = (int) (downX / (getWidth() / 7f));
        int day = row * 7 + col - firstWeekday() + 1;
        if (row < 0 || day < 1 || day > daysInMonth()) return true;
        Calendar calendar = calendar(year, month, day);
        Calendar scheme = schemes.get(calendar.toString());
        if (scheme != null) calendar.setScheme(scheme.getScheme());
        if (!inRange(year, month, day)) {
            if (selectListener != null) selectListener.onCalendarOutOfRange(calendar);
            return true;
        }
        selected = calendar;
        invalidate();
        if (selectListener != null) selectListener.onCalendarSelect(calendar, true);
        return true;
    }

    public interface OnCalendarSelectListener {
        void onCalendarOutOfRange(Calendar calendar);

        void onCalendarSelect(Calendar calendar, boolean isClick);
    }

    public interface OnMonthChangeListener {
        void onMonthChange(int year, int month);
    }
}
