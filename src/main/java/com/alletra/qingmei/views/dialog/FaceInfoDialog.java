/*
 * Shows one face-analysis result in a dialog. The constructor inflates the layout and looks up
 * each view once, so setInfo can fill them from a FaceData.DataBean before or after show. show
 * then widens the window, and the confirm button only dismisses.
 */
package com.alletra.qingmei.views.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.alletra.qingmei.R;
import com.alletra.qingmei.bean.FaceData;
import com.alletra.qingmei.utils.ImgPathUtil;
import com.bumptech.glide.Glide;

/**
 * Result card of the face analysis: the analysed picture, face type and the scores.
 */
public class FaceInfoDialog extends Dialog {
    private Context context;
    private ImageView iv_pic;
    private TextView tv_title, tv_age, tv_perfect, tv_full, tv_coor, tv_desc;

    public FaceInfoDialog(@NonNull Context context) {
        super(context, R.style.dialogNoBg);
        // Kept for the Glide load and for reading the screen width in show().
        this.context = context;
        initView();
    }

    private void initView() {
        setContentView(R.layout.dialog_face_info);
        iv_pic = findViewById(R.id.iv_pic);
        tv_title = findViewById(R.id.tv_title);
        tv_age = findViewById(R.id.tv_age);
        tv_perfect = findViewById(R.id.tv_perfect);
        tv_full = findViewById(R.id.tv_full);
        tv_coor = findViewById(R.id.tv_coor);
        tv_desc = findViewById(R.id.tv_desc);
        findViewById(R.id.tv_ensure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    public void setInfo(FaceData.DataBean faceData) {
        // The stored picture path is turned into a full URL by ImgPathUtil before Glide loads it
        // into iv_pic, with the load bound to the dialog's context.
        Glide.with(context).load(ImgPathUtil.getFullUrl(faceData.getPic_analyze())).into(iv_pic);
        tv_title.setText(faceData.getFace_title());
        tv_age.setText("颜龄：" + faceData.getAge_sense());
        tv_perfect.setText("完美度：" + faceData.getPerfect_degree());
        tv_full.setText("饱满度：" + faceData.getFull_degree());
        tv_coor.setText("协调度：" + faceData.getCoor_degree());
        tv_desc.setText(faceData.getFace_desc());
    }

    @Override
    public void show() {
        super.show();
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        // The width is set after super.show(), at 85% of the screen and truncated to whole pixels,
        // so a 1080 px wide screen gives 918 px. The height is left as the style and layout make
        // it.
        params.width = (int) (context.getResources().getDisplayMetrics().widthPixels * 0.85);
        window.setAttributes(params);
    }
}
