/*
 * Screen that only inflates its layout and binds a SurfaceView; it loads no data and handles no
 * input.
 */
package com.alletra.qingmei.activity;

import android.view.SurfaceView;

import com.alletra.qingmei.R;
import com.alletra.qingmei.base.BaseUI;

public class FaceImgActivity extends BaseUI {

    private SurfaceView surface;

    @Override
    protected void initView() {
        surface = bindView(R.id.surface);
    }

    @Override
    protected void initData() {
    }

    @Override
    protected int setLayout() {
        return R.layout.activity_face_img;
    }

}
