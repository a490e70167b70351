/*
 * Scrollable text wheel, used for each column of the date picker. The selected index is positon
 * plus totalScrollY counted in whole item heights. Touch moves change totalScrollY, clamp keeps it
 * inside the list when not looping, and smoothScroll rounds it to a whole item before the handler
 * reports. onDraw works from the same two values, so setArrayList and setInitPosition reset
 * totalScrollY to zero.
 */
package com.alletra.qingmei.views.dialog.datepicker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

/**
 * Wheel of text items. Dragging moves totalScrollY; a fling runs a LoopTimerTask; when the wheel
 * rests it snaps to the nearest item and tells loopListener the selected index.
 * Handler messages: 1000 redraw, 2000 snap, 3000 report the selection.
 */
public class LoopView extends View {
    /**
     * The number of rows shown at once; the view asks for this many item heights.
     */
    private static final int ITEM_COUNT = 7;

    List<String> arrayList = new ArrayList<>();
    /** index shown in the middle at totalScrollY 0 */
    int positon;
    /**
     * Pixels scrolled away from positon; a positive value moves toward later items.
     */
    int totalScrollY;
    boolean isLoop = true;
    /** line spacing: one item is l * h high */
    float l = 2.0F;
    /** text height */
    int h;
    LoopListener loopListener;

    private final Paint paintOuter = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint paintCenter = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint paintLine = new Paint();
    private final GestureDetector gestureDetector;
    private Timer timer;
    private float lastY;

    /**
     * Bound to the main looper, so a message sent from any thread does its work on the UI thread.
     */
    final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1000) {
                invalidate();
            } else if (msg.what == 2000) {
                smoothScroll();
            } else if (msg.what == 3000 && loopListener != null) {
                post(new LoopRunnable(LoopView.this));
            }
        }
    };

    public LoopView(Context context) {
        this(context, null);
    }

    public LoopView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16, getResources().getDisplayMetrics());
        paintOuter.setTextSize(textSize);
        paintOuter.setColor(0xFFAFAFAF);
        paintOuter.setTextAlign(Paint.Align.CENTER);
        paintCenter.setTextSize(textSize);
        paintCenter.setColor(0xFF333333);
        paintCenter.setTextAlign(Paint.Align.CENTER);
        paintLine.setColor(0xFFC5C5C5);
        Paint.FontMetrics fm = paintCenter.getFontMetrics();
        h = (int) Math.ceil(fm.descent - fm.ascent);
        if (h <= 0) h = (int) textSize;
        // A fling first cancels any running fling timer, then runs a new task every 20 ms with no
        // initial delay.
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                cancelTimer();
                timer = new Timer();
                timer.schedule(new LoopTimerTask(LoopView.this, velocityY, timer), 0, 20);
                return true;
            }
        });
    }

    static int getSelectItem(LoopView loopView) {
        return loopView.getSelectedItem();
    }

    /**
     * Keeps positon, so callers set the start index after the list, as DatePickerDialog does.
     */
    public void setArrayList(List<String> list) {
        arrayList = list;
        totalScrollY = 0;
        invalidate();
    }

    public void setInitPosition(int position) {
        positon = position;
        totalScrollY = 0;
        invalidate();
    }

    public void setListener(LoopListener listener) {
        loopListener = listener;
    }

    public void setNotLoop() {
        isLoop = false;
    }

    public int getSelectedItem() {
        int size = arrayList.size();
        if (size == 0) return 0;
        // With h = 44 an item is 88 px, so positon 3 and totalScrollY 130 give 3 + round(1.48) =
        // 4.
        int index = positon + Math.round(totalScrollY / (l * h));
        if (isLoop) {
            index %= size;
            return index < 0 ? index + size : index;
        }
        return Math.max(0, Math.min(size - 1, index));
    }

    private void cancelTimer() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    private void clamp() {
        if (!isLoop) {
            float itemH = l * h;
            // This range lets the wheel reach index 0 or the last index. Positon 3 of 12 items at
            // 88 px gives -264 to 704.
            totalScrollY = Math.max((int) (-positon * itemH), Math.min((int) ((arrayList.size() - 1 - positon) * itemH), totalScrollY));
        }
    }

    /** Moves to the nearest whole item, then reports the selection. */
    private void smoothScroll() {
        float itemH = l * h;
        // For example, 130 px snaps to 88 px, one whole item.
        totalScrollY = (int) (Math.round(totalScrollY / itemH) * itemH);
        clamp();
        invalidate();
        // Reports through the handler, so the listener runs after this step has finished.
        handler.sendEmptyMessage(3000);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Fed first, so a fling on ACTION_UP is known before the switch decides whether to snap.
        boolean fling = gestureDetector.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                cancelTimer();
                lastY = event.getRawY();
                if (getParent() != null) getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                // Raw screen Y measures the drag apart from where this view sits. Moving the
                // finger up raises totalScrollY.
                totalScrollY += (int) (lastY - event.getRawY());
                lastY = event.getRawY();
                clamp();
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // A plain release snaps at once; after a fling, the move is left to the
                // LoopTimerTask started in onFling.
                if (!fling) smoothScroll();
                break;
        }
        return true;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        setMeasuredDimension(width, resolveSize((int) (ITEM_COUNT * l * h), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int size = arrayList.size();
        if (size == 0) return;
        float itemH = l * h;
        // change is the number of whole items scrolled and offset is the remainder in 0..itemH. At
        // 88 px per item, -30 px gives change -1 and offset 58.
        int change = (int) Math.floor(totalScrollY / itemH);
        float offset = totalScrollY - change * itemH;
        float centerY = getHeight() / 2f;
        float centerX = getWidth() / 2f;
        int half = ITEM_COUNT / 2;
        // One extra row above and one below, nine in all, so partly visible rows are drawn while
        // scrolling.
        for (int i = -half - 1; i <= half + 1; i++) {
            int index = positon + change + i;
            if (isLoop) {
                index %= size;
                if (index < 0) index += size;
            } else if (index < 0 || index >= size) {
                continue;
            }
            float y = centerY + i * itemH - offset;
            Paint paint = Math.abs(y - centerY) < itemH / 2 ? paintCenter : paintOuter;
            // Shifting by half of descent plus ascent centres the text vertically on y.
            canvas.drawText(arrayList.get(index), centerX, y - (paint.descent() + paint.ascent()) / 2, paint);
        }
        canvas.drawLine(0, centerY - itemH / 2, getWidth(), centerY - itemH / 2, paintLine);
        canvas.drawLine(0, centerY + itemH / 2, getWidth(), centerY + itemH / 2, paintLine);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops any fling timer once the view is detached.
        cancelTimer();
        super.onDetachedFromWindow();
    }
}
