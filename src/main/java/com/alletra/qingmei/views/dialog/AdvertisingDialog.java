package com.alletra.qingmei.views.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.alletra.qingmei.R;
import com.alletra.qingmei.bean.BannerBean;
import com.alletra.qingmei.utils.ImgPathUtil;
import com.alletra.qingmei.utils.ScreenUtil;

/**
 * Shows a banner image in a centered dialog and turns two taps into callbacks. A tap on the image
 * calls OnEnterClickListener, and a tap on the close button calls OnDialogDismiss. Each
 * constructor runs initView, so iv_img exists before showImg loads a picture into it. Closing only
 * notifies the callback; this class does not dismiss on that tap.
 */
public class AdvertisingDialog extends Dialog implements View.OnClickListener {
    private ImageView iv_img;

    Context context;

    private OnEnterClickListener onEnterClickListener;
    private OnDialogDismiss onDialogDismiss;

    public AdvertisingDialog(Context context) {
        super(context, R.style.dialogNoBg);
        this.context = context;
        initView();
    }

    protected AdvertisingDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
        initView();
    }

    protected AdvertisingDialog(Context context, boolean cancelable, OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        this.context = context;
        initView();
    }

    private void initView() {
        setContentView(R.layout.dialog_advertising);

        getWindow().setGravity(Gravity.CENTER);

        findViewById(R.id.iv_close).setOnClickListener(this);
        iv_img = findViewById(R.id.iv_img);
        ViewGroup.LayoutParams layoutParams = iv_img.getLayoutParams();
        // Width is screen width minus 44 dp, e.g. 1080 px at density 3 gives 1080 − 132 = 948 px.
        layoutParams.width = ScreenUtil.getScreenWidth(getContext()) - ScreenUtil.dp2px(44, getContext());
        iv_img.setLayoutParams(layoutParams);
        iv_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onEnterClickListener != null)
                    onEnterClickListener.onEnsureClick();
            }
        });
    }

    /**
     * The relative pic path is expanded by ImgPathUtil, the original downloaded data is kept in
     * Glide's disk cache, and dontAnimate shows it without a fade.
     */
    public void showImg(BannerBean.DataBean bid) {
        Glide.with(context)
                .load(ImgPathUtil.getFullUrl(bid.getPic()))
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .dontAnimate()
                .into(iv_img);
    }

    /**
     * Guarding with isShowing lets callers invoke this any number of times.
     */
    public void dismissDialog() {
        if (isShowing()) {
            dismiss();
        }
    }

    public void setOnItemClickListener(OnEnterClickListener onEnterClickListener) {
        this.onEnterClickListener = onEnterClickListener;
    }

    public void setOnDialogDismiss(OnDialogDismiss onDialogDismiss) {
        this.onDialogDismiss = onDialogDismiss;
    }

    @Override
    public void onClick(View view) {
        // Only the close button is routed here; the image has its own listener set in initView.
        switch (view.getId()) {
            case R.id.iv_close:
                if (onDialogDismiss != null) {
                    onDialogDismiss.dialogDismiss();
                }
                break;
        }
    }

    public interface OnEnterClickListener {
        void onEnsureClick();
    }

    public interface OnDialogDismiss {
        void dialogDismiss();
    }
}
