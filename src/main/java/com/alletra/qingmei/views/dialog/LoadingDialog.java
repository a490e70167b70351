/*
 * Shows a spinner dialog for network waits. It is built on the first show and reused after that.
 * Its image animation starts on each show and is cleared on any dismissal. A dismiss only takes
 * effect 100 ms later, and only if no show came in between; showCount tracks this. So back-to-back
 * requests keep one dialog open. The context is cast to Activity, so it must be one.
 */
package com.alletra.qingmei.views.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.alletra.qingmei.R;
import com.alletra.qingmei.utils.UIUtils;

public class LoadingDialog {
    private Context context;
    private AlertDialog dialog_net;
    private ImageView iv_net;
    // Counts show calls, so a delayed dismiss can tell that a newer show came after it.
    private int showCount;

    public LoadingDialog(Context context) {
        this.context = context;
    }

    public void show() {
        show(true);
    }

    /**
     * isCancelable controls both the back key and outside taps. It is applied again on every call,
     * even while the dialog is already open.
     */
    public void show(boolean isCancelable) {
        // The count goes up before any early return, so even a skipped show makes a pending
        // dismiss do nothing.
        showCount++;
        // The dialog and image view are created once and kept for every later call.
        if (dialog_net == null) {
            AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.DialogStyle);
            View view = LayoutInflater.from(context).inflate(R.layout.dialog_net, null);
            iv_net = view.findViewById(R.id.iv_net);
            builder.setView(view);
            dialog_net = builder.create();
            // This also runs when the user cancels, so the spinner never keeps animating after the
            // dialog is gone.
            dialog_net.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    iv_net.clearAnimation();
                }
            });
        }
        dialog_net.setCanceledOnTouchOutside(isCancelable);
        dialog_net.setCancelable(isCancelable);
        // If the dialog is already open, only the cancel flags change and the animation is not
        // restarted.
        if (!dialog_net.isShowing()) {
            try {
                // A finishing Activity cannot host a new window, so nothing is shown. Any
                // exception here is printed and swallowed, which leaves no dialog on screen.
                if (((Activity)context).isFinishing()) {
                    return;
                }
                dialog_net.show();
                Animation animation = AnimationUtils.loadAnimation(context, R.anim.net_dialog_anim);
                // Clearing first makes the new animation start from its first frame.
                iv_net.clearAnimation();
                iv_net.startAnimation(animation);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void dismiss() {
        // Nothing is queued when the dialog is not open, so calling dismiss before show does
        // nothing.
        if (dialog_net != null && dialog_net.isShowing()) {
            // The dialog closes 100 ms later. A show() inside that gap keeps it open, and the
            // queued dismiss then does nothing.
            final int count = showCount;
            UIUtils.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Skipped if the activity finished or show() was called during the delay.
                    if (count != showCount || ((Activity) context).isFinishing()) {
                        return;
                    }
                    dialog_net.dismiss();
                }
            }, 100);
        }
    }

    public boolean isShowing() {
        if (dialog_net != null) {
            return dialog_net.isShowing();
        }
        return false;
    }

}
