/*
 * Reads a color resource as an int through ContextCompat, resolved with the given context.
 */
package com.alletra.qingmei.utils;

import android.content.Context;

import androidx.core.content.ContextCompat;

public class ColorUtil {

    public static int getResourceColor(Context context, int colorId) {
        return ContextCompat.getColor(context, colorId);
    }
}
