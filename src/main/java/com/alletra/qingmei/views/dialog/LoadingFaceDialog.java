/*
 * Shows a spinner dialog with a fixed face-detection hint text. Like the plain loading dialog, it
 * is built once on the first show and reused, and its animation runs while it is visible. A
 * dismiss is delayed 100 ms and is dropped if show is called again in the meantime, which
 * showCount detects. Unlike that dialog, show has no try/catch, so a context that is not an
 * Activity throws to the caller.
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
import android.widget.TextView;

import com.alletra.qingmei.R;
import com.alletra.qingmei.utils.UIUtils;

public class LoadingFaceDialog {
    private Context context;
    private AlertDialog dialog_net;
    private ImageView iv_net;
    private TextView tv_hint;
    // Counts show calls, so a delayed dismiss can tell that a newer show came after it.
    private int showCount;

    public LoadingFaceDialog(Context context) {
        this.context = context;
    }

    public void show() {
        show(true);
    }

    /**
     * isCancelable sets both the back key and outside-tap cancelling, and it is applied again on
     * every call.
     */
    public void show(boolean isCancelable) {
        // The count goes up before the finishing check, so a skipped show still cancels any
        // pending dismiss.
        showCount++;
        if (dialog_net == null) {
            AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.DialogStyle);
            View view = LayoutInflater.from(context).inflate(R.layout.dialog_net_face, null);
            iv_net = view.findViewById(R.id.iv_net);
            tv_hint = view.findViewById(R.id.tv_hint);
            // The hint text is set only once, when the view is built, and nothing in this code
            // changes it later.
            tv_hint.setText("人脸检测中，请稍后...");
            builder.setView(view);
            dialog_net = builder.create();
            // This also fires when the dialog is cancelled, so the animation is always cleared
            // once the dialog closes.
            dialog_net.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    iv_net.clearAnimation();
                }
            });
        }
        dialog_net.setCanceledOnTouchOutside(isCancelable);
        dialog_net.setCancelable(isCancelable);
        // If the dialog is already showing, the animation keeps running and is not restarted.
        if (!dialog_net.isShowing()) {
            if (((Activity)context).isFinishing()) {
                return;
            }
            dialog_net.show();
            Animation animation = AnimationUtils.loadAnimation(context, R.anim.net_dialog_anim);
            // Clearing first makes the animation restart from its first frame.
            iv_net.clearAnimation();
            iv_net.startAnimation(animation);
        }
    }

    public void dismiss() {
        // This does nothing unless the dialog exists and is on screen.
        if (dialog_net != null && dialog_net.isShowing()) {
            // The dialog closes 100 ms later. A show() inside that gap keeps the dialog open,
            // and the queued dismiss is skipped.
            final int count = showCount;
            UIUtils.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // For example, show sets the count to 1, dismiss captures 1, and a second show
                    // sets it to 2. When the task runs, 1 != 2, so the dialog stays open.
                    if (count != showCount) {
                        return;
                    }
                    // A finishing Activity is left alone; the dialog is not dismissed there.
                    if (((Activity) context).isFinishing()) {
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
