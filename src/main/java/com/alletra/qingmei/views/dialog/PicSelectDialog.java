/*
 * Picture-source bottom sheet. The constructor builds a full-width sheet pinned to the bottom with
 * the bottomDialog window animation, and onClick turns camera and album taps into picClick calls
 * on the listener given to setPicSelect.
 */
package com.alletra.qingmei.views.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.alletra.qingmei.R;

/**
 * Bottom sheet to choose where a picture comes from: 0 = camera, 1 = gallery. The sheet stays
 * open; the PicSelect listener dismisses it.
 */
public class PicSelectDialog extends Dialog implements View.OnClickListener {
    private Context context;
    private PicSelect picSelect;

    public PicSelectDialog(@NonNull Context context) {
        super(context, R.style.dialogNoBg);
        this.context = context;
        initView();
    }

    private void initView() {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_pic_select, null);
        setContentView(view);
        // A tap outside closes the sheet, as the cancel item does.
        setCanceledOnTouchOutside(true);
        getWindow().setWindowAnimations(R.style.bottomDialog);
        // After setContentView, which gives the parentless view its layout params.
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        // The sheet spans the full screen width, edge to edge.
        layoutParams.width = context.getResources().getDisplayMetrics().widthPixels;
        view.setLayoutParams(layoutParams);
        getWindow().setGravity(Gravity.BOTTOM);

        view.findViewById(R.id.tv_camera).setOnClickListener(this);
        view.findViewById(R.id.tv_album).setOnClickListener(this);
        view.findViewById(R.id.tv_cancel).setOnClickListener(this);
    }

    /**
     * This can be set or replaced at any time, because onClick reads the field on each tap.
     */
    public void setPicSelect(PicSelect picSelect) {
        this.picSelect = picSelect;
    }

    @Override
    public void onClick(View v) {
        // With no listener set, camera and album taps do nothing at all. Only the cancel item
        // dismisses from here.
        switch (v.getId()) {
            case R.id.tv_camera:
                if (picSelect != null) picSelect.picClick(0);
                break;
            case R.id.tv_album:
                if (picSelect != null) picSelect.picClick(1);
                break;
            case R.id.tv_cancel:
                dismiss();
                break;
        }
    }

    public interface PicSelect {
        void picClick(int type);
    }
}
