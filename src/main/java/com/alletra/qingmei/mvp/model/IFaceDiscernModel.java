/*
 * Contract for face detection on one image path. Success returns the parsed result together with
 * that path.
 */
package com.alletra.qingmei.mvp.model;

import android.content.Context;

import com.alletra.qingmei.bean.FaceppBean;

public interface IFaceDiscernModel {
    interface OnNetFinishListener {
        void loadImageSuccess(FaceppBean faceppBean, String imgPath);

        void loadImageFail(String msg);
    }

    void loadImage(String imgPath, final OnNetFinishListener onNetFinishListener, Context context);
}
