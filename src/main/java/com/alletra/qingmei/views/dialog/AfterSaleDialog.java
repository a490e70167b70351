package com.alletra.qingmei.views.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.alletra.qingmei.R;
import com.alletra.qingmei.utils.ScreenUtil;
import com.alletra.qingmei.utils.StringUtil;
import com.alletra.qingmei.utils.ToastUtil;

/**
 * Collects free text for an after-sale request. Cancel closes the dialog, and ensure checks the
 * text and hands it to OnEnterClickListener. Each show clears the previous entry and sets the
 * window to 80% of the screen width. Ensure does not dismiss, so the dialog stays open until
 * dismissDialog is called.
 */
public class AfterSaleDialog extends Dialog implements View.OnClickListener {
    Context context;

    TextView tv_cancel, tv_ensure;

    private EditText et_content;

    private OnEnterClickListener onEnterClickListener;

    public AfterSaleDialog(Context context) {
        super(context, R.style.dialogNoBg);
        this.context = context;
        initView();
    }

    protected AfterSaleDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
        initView();
    }

    protected AfterSaleDialog(Context context, boolean cancelable, OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        this.context = context;
        initView();
    }

    private void initView() {
        setContentView(R.layout.dialog_after_sale);

        et_content = findViewById(R.id.et_content);
        tv_cancel = findViewById(R.id.tv_cancel);
        tv_ensure = findViewById(R.id.tv_ensure);

        tv_cancel.setOnClickListener(this);
        tv_ensure.setOnClickListener(this);
    }

    @Override
    public void show() {
        super.show();

        // Clearing on every show keeps text from an earlier request out of a new one.
        if (et_content != null)
            et_content.setText("");

        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        // Applied after super.show() so it changes the window of the dialog now on screen; a 1080
        // px screen gives 864 px.
        params.width = (int) (ScreenUtil.instance(context).getScreenWidth() * 0.8);
        window.setAttributes(params);
    }

    /**
     * Safe to call repeatedly; it does nothing when the dialog is already hidden.
     */
    public void dismissDialog() {
        if (isShowing()) {
            dismiss();
        }
    }

    public void setOnItemClickListener(OnEnterClickListener onEnterClickListener) {
        this.onEnterClickListener = onEnterClickListener;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_cancel:
                dismissDialog();
                break;

            case R.id.tv_ensure:
                // The text is passed on as typed, without trimming.
                String content = et_content.getText().toString();
                // Empty input shows a prompt toast and returns before the listener runs.
                if (StringUtil.isEmpty(content)) {
                    ToastUtil.showToast(context, "请输入申请售后内容");
                    return;
                }
                if (onEnterClickListener != null) {
                    onEnterClickListener.onEnsureClick(content);
                }
                break;
        }
    }

    public interface OnEnterClickListener {
        void onEnsureClick(String content);
    }
}
