/*
 * Bundles an id, name, icon bitmap, background colour, rect and click listener, forwards click to
 * that listener and hit-tests a point with isClick.
 */
package com.alletra.qingmei.bean;

import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.Rect;

public class Prize {
    int Id;
    String Name;
    Bitmap Icon;
    int BgColor;
    Rect rect;
    OnClickListener listener;

    public OnClickListener getListener() {
        return listener;
    }

    public void setListener(OnClickListener listener) {
        this.listener = listener;
    }

    public Rect getRect() {
        return rect;
    }

    public void setRect(Rect rect) {
        this.rect = rect;
    }

    public int getId() {
        return Id;
    }

    public void setId(int id) {
        this.Id = id;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        this.Name = name;
    }

    public Bitmap getIcon() {
        return Icon;
    }

    public void setIcon(Bitmap icon) {
        this.Icon = icon;
    }

    public int getBgColor() {
        return BgColor;
    }

    public void setBgColor(int bgColor) {
        BgColor = bgColor;
    }

    /**
     * Calls the listener with no null check, so setListener must come first or this throws
     * NullPointerException.
     */
    public void click(){
        listener.click();
    }

    public interface OnClickListener {
        void click();
    }

    // true when the point lies in the middle third of a square of the given size
    public boolean isClick(Point p, int WidthSize){
        // Integer division sets the bounds: width 10 gives 10/3=3 and 3*2=6, so only 3<x<6 and
        // 3<y<6 match, edges excluded; the stored rect is not consulted.
        return (p.x < WidthSize/3*2) & (p.x > WidthSize/3) & (p.y < WidthSize/3*2) & (p.y > WidthSize/3);
    }
}
