/*
 * Declares uploading one image File, with the result reported through a success and fail listener.
 */
package com.alletra.qingmei.mvp.model;

import android.content.Context;

import com.alletra.qingmei.bean.LoadImageBean;

import java.io.File;

public interface ILoadImageModel {
    interface OnNetFinishListener{
        void loadImageSuccess(LoadImageBean.DataBean pictureStr);
        void loadImageFail(String msg);
    }
    void loadImage(File file, OnNetFinishListener listener, Context context);
}
