/*
 * A message dialog with cancel and ensure buttons. Cancel always closes it and then notifies
 * DialogClose. Ensure notifies OnEnterClickListener and leaves the dialog open, except in alert
 * mode, where it only closes. The message is left-aligned if it wraps past one line and centred
 * otherwise. This is decided once, before the first draw.
 */
package com.alletra.qingmei.views.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alletra.qingmei.R;

public class MsgDialog extends Dialog implements View.OnClickListener {
    TextView tv_cancel, tv_ensure, tv_hint;
    Context context;

    /**
     * This is called by the ensure button outside alert mode and is set through
     * setOnItemClickListener.
     */
    private OnEnterClickListener onEnterClickListener;

    public MsgDialog(@NonNull Context context) {
        super(context, R.style.dialogNoBg);
        this.context = context;
        initView();
    }

    protected MsgDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
        initView();
    }

    protected MsgDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        this.context = context;
        initView();
    }

    private void initView() {
        setContentView(R.layout.dialog_msg);
        tv_hint = findViewById(R.id.tv_hint);
        tv_cancel = findViewById(R.id.tv_cancel);
        tv_ensure = findViewById(R.id.tv_ensure);
        tv_cancel.setOnClickListener(this);
        tv_ensure.setOnClickListener(this);
        // The line count is only known after layout, so the check runs just before the first draw.
        // The listener removes itself, so text set after that first draw keeps the earlier
        // alignment. Returning false skips that frame so the next one uses the new gravity.
        tv_hint.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                tv_hint.getViewTreeObserver().removeOnPreDrawListener(this);
                //获取到行数
                int lineCount = tv_hint.getLineCount();
                // For example, a message that wraps to two lines is left-aligned, and a single
                // line is centred.
                if (lineCount > 1) {
                    //大于1行居左显示
                    tv_hint.setGravity(Gravity.LEFT);
                } else {
                    tv_hint.setGravity(Gravity.CENTER);
                }
                return false;
            }
        });
    }

    /**
     * color must be a color resource id, because it is resolved through getResources().getColor.
     * An unknown id throws Resources.NotFoundException.
     */
    public void setEnsureText(String text, int color) {
        tv_ensure.setText(text);
        tv_ensure.setTextColor(context.getResources().getColor(color));
    }

    /**
     * In alert mode, the ensure button only closes the dialog and never calls its listener.
     */
    private boolean isAlter = false;

    /**
     * Passing false after true clears the flag but does not make the cancel button visible again.
     */
    public void isAlter(boolean isAlter) {
        this.isAlter = isAlter;
        if (isAlter) {
            //只显示确定按钮
            tv_cancel.setVisibility(View.GONE);
        }
    }

    @Override
    public void show() {
        super.show();
    }

    public void setHint(String str) {
        tv_hint.setText(str);
    }

    /**
     * dismiss is called only when the dialog is on screen.
     */
    public void dismissDialog() {
        if (isShowing()) {
            dismiss();
        }
    }

    public void setOnItemClickListener(OnEnterClickListener onEnterClickListener) {
        this.onEnterClickListener = onEnterClickListener;
    }

    /**
     * The cancel button becomes the only button, with new text and the primary color. Its clicks
     * still go through the cancel branch, so DialogClose is still notified.
     */
    public void setOneBtn() {
        tv_cancel.setText("我知道啦");
        tv_cancel.setTextColor(context.getResources().getColor(R.color.colorPrimary));
        tv_ensure.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_cancel:
                // The dialog closes first, then the optional close callback runs.
                dismissDialog();
                if (dialogClose != null) {
                    dialogClose.dialogClose();
                }
                break;
            case R.id.tv_ensure:
                // In alert mode the ensure listener is skipped entirely.
                if (isAlter) {
                    dismissDialog();
                } else {
                    // The dialog stays open here; the listener must close it if it should go away.
                    if (onEnterClickListener != null) {
                        onEnterClickListener.onEnsureClick();
                    }
                }
                break;
        }
    }

    /**
     * Optional. It runs after the cancel button closes the dialog, and not when the dialog is
     * dismissed in other ways.
     */
    private DialogClose dialogClose;

    public interface OnEnterClickListener {
        void onEnsureClick();
    }

    public interface DialogClose {
        void dialogClose();
    }

    public void setDialogClose(DialogClose dialogClose) {
        this.dialogClose = dialogClose;
    }
}
