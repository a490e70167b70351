package com.alletra.qingmei.camera;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.hardware.Camera;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Layer over the camera preview: draws the focus box where the user touched and starts an auto
 * focus on that area.
 */
public class OverCameraView extends View {
    private static final int SIZE = 100;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Rect touchFocusRect;
    private boolean isFoucuing;

    public OverCameraView(Context context) {
        this(context, null);
    }

    public OverCameraView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(3);
        paint.setColor(0xFF2EC4C4);
    }

    /**
     * Draws the box round (x, y) and focuses the camera there. The callback is called when the
     * focus ends; a camera that refuses focus areas still gets a plain auto focus.
     */
    public void setTouchFoucusRect(Camera camera, Camera.AutoFocusCallback autoFocusCallback, float x, float y) {
        if (isFoucuing) return;
        isFoucuing = true;
        touchFocusRect = new Rect((int) x - SIZE, (int) y - SIZE, (int) x + SIZE, (int) y + SIZE);
        invalidate();
        if (getWidth() == 0 || getHeight() == 0) return;
        // Camera areas run from -1000 to 1000 across the sensor. The front camera's preview is
        // shown mirrored and turned by 90 degrees, so the sensor's x runs up the view and its y
        // runs from the view's right edge to its left.
        Rect area = new Rect(clamp(1000 - touchFocusRect.bottom * 2000 / getHeight()),
                clamp(1000 - touchFocusRect.right * 2000 / getWidth()),
                clamp(1000 - touchFocusRect.top * 2000 / getHeight()),
                clamp(1000 - touchFocusRect.left * 2000 / getWidth()));
        try {
            Camera.Parameters parameters = camera.getParameters();
            if (parameters.getMaxNumFocusAreas() > 0) {
                List<Camera.Area> areas = new ArrayList<>();
                areas.add(new Camera.Area(area, 1000));
                parameters.setFocusAreas(areas);
                camera.setParameters(parameters);
            }
        } catch (Exception e) {
            Log.e("OverCameraView", "focusAreas: " + e.getMessage());
        }
        try {
            camera.autoFocus(autoFocusCallback);
        } catch (Exception e) {
            Log.e("OverCameraView", "autoFocus: " + e.getMessage());
            isFoucuing = false;
            disDrawTouchFocusRect();
        }
    }

    private int clamp(int value) {
        return Math.max(-1000, Math.min(1000, value));
    }

    public void setFoucuing(boolean foucuing) {
        isFoucuing = foucuing;
    }

    public void disDrawTouchFocusRect() {
        touchFocusRect = null;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (touchFocusRect != null) {
            canvas.drawRect(touchFocusRect, paint);
        }
    }
}
