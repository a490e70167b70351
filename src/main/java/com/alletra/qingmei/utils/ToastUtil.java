package com.alletra.qingmei.utils;

import android.content.Context;
import android.os.Looper;
import android.widget.Toast;

/**
 * Short toasts; safe off the main thread (the toast is posted to the main looper).
 */
public class ToastUtil {

    public static void showToast(final Context context, final String msg) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Toast.makeText(context.getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
        } else {
            UIUtils.postDelayed(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(context.getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
                }
            }, 0);
        }
    }
}
