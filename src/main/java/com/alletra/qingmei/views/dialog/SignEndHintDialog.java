/*
 * Shows a popup with one image and one title taken from a sign-in goods entry, and widens it to
 * 60% of the screen each time it is shown. Each constructor inflates the layout and wires taps on
 * the close button and the icon. setHint fills the views and can be called at any time after
 * construction. One listener is told which control was tapped: 0 for close, 1 for the icon.
 */
package com.alletra.qingmei.views.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.alletra.qingmei.R;
import com.alletra.qingmei.bean.SignInGoodsBean;
import com.alletra.qingmei.utils.ImgPathUtil;
import com.alletra.qingmei.utils.ScreenUtil;
import com.squareup.picasso.Picasso;

public class SignEndHintDialog extends Dialog implements View.OnClickListener{
    Context context;
    private TextView tv_name;
    private ImageView iv_icon;
    private OnEnterClickListener onEnterClickListener;
    public SignEndHintDialog(Context context) {
        super(context, R.style.dialogNoBg);
        this.context = context;
        initView();
    }

    protected SignEndHintDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
        initView();
    }

    protected SignEndHintDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        this.context = context;
        initView();
    }

    private void initView(){
        setContentView(R.layout.dialog_sign_end_hint);
        iv_icon = findViewById(R.id.iv_icon);
        tv_name = findViewById(R.id.tv_name);

        iv_icon.setOnClickListener(this);
        findViewById(R.id.iv_close).setOnClickListener(this);
    }

    @Override
    public void show() {
        super.show();
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        // Width is 60% of the screen width, truncated to an int: a 1080 px wide screen gives 648
        // px. It is applied after super.show().
        params.width = (int)(0.6*ScreenUtil.instance(context).getScreenWidth());
        window.setAttributes(params);
    }

    /**
     * dataBean must be non-null. Its pic path goes through ImgPathUtil.getFullUrl before Picasso
     * loads it into the icon.
     */
    public void setHint(SignInGoodsBean.DataBean dataBean){
        Picasso.with(context).load(ImgPathUtil.getFullUrl(dataBean.getPic())).into(iv_icon);
        tv_name.setText(dataBean.getTitle());
    }

    /**
     * Dismisses only while showing, so it can be called repeatedly.
     */
    public void dismissDialog(){
        if(isShowing()){
            dismiss();
        }
    }

    public void setOnItemClickListener(OnEnterClickListener onEnterClickListener){
        this.onEnterClickListener = onEnterClickListener;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            // The close tap notifies the listener with 0 before dismissing.
            case R.id.iv_close:
                if(onEnterClickListener != null){
                    onEnterClickListener.onEnsureClick(0);
                }
                dismissDialog();
                break;
            // The icon tap does the reverse: it dismisses first, then notifies with 1.
            case R.id.iv_icon:
                dismissDialog();
                if(onEnterClickListener != null){
                    onEnterClickListener.onEnsureClick(1);
                }
        }
    }

    public interface OnEnterClickListener{
        void onEnsureClick(int pos);
    }
}
