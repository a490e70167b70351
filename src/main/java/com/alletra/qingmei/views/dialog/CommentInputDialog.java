/*
 * Bottom, full-width input dialog for writing a comment. show empties the field before displaying
 * it. Send trims the text, rejects empty input with a toast, passes the text to CommentInput and
 * then dismisses.
 */
package com.alletra.qingmei.views.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.alletra.qingmei.R;
import com.alletra.qingmei.utils.StringUtil;
import com.alletra.qingmei.utils.ToastUtil;

/**
 * 评论输入框
 */
public class CommentInputDialog extends Dialog implements View.OnClickListener {
    private Context context;

    private EditText et_feedback;

    private CommentInput commentInput;

    public CommentInputDialog(Context context) {
        this(context, R.style.dialogNoBg);
    }

    public CommentInputDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
        initView();
    }

    private void initView() {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_feedback_input, null);
        setContentView(view);
        ViewGroup.LayoutParams mLayoutParams = view.getLayoutParams();
        mLayoutParams.width = context.getResources().getDisplayMetrics().widthPixels;
        // Stretches the inflated view to the full screen width; the params exist only because
        // setContentView ran first.
        view.setLayoutParams(mLayoutParams);

        getWindow().setGravity(Gravity.BOTTOM);
        this.setCanceledOnTouchOutside(true);
        getWindow().setWindowAnimations(R.style.BottomDialog_Animation);

        view.findViewById(R.id.tv_send).setOnClickListener(this);
        et_feedback = view.findViewById(R.id.et_feedback);
    }

    @Override
    public void show() {
        // Cleared before super.show() so the old comment never appears, even briefly.
        et_feedback.setText("");
        super.show();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_send:
                // Trimming first means input of only spaces counts as empty.
                String content = et_feedback.getText().toString().trim();
                if (StringUtil.isEmpty(content)) {
                    ToastUtil.showToast(context, "请输入评论内容");
                    return;
                }

                if (commentInput != null) {
                    commentInput.commentInput(content);
                }
                // Dismisses after a valid send even when no CommentInput is set.
                dismiss();

                break;
        }
    }

    public void setCommentInput(CommentInput commentInput) {
        this.commentInput = commentInput;
    }

    public interface CommentInput {
        void commentInput(String content);
    }
}
