/*
 * Uploads a local image file through LoadImageModel and returns the result to ILoadImageView. The
 * model's DataBean goes to showImg and a failure message goes to showMsg. The presenter passes
 * itself and the stored context on each call.
 */
package com.alletra.qingmei.mvp.presenter;

import android.content.Context;

import com.alletra.qingmei.bean.LoadImageBean;
import com.alletra.qingmei.mvp.model.ILoadImageModel;
import com.alletra.qingmei.mvp.model.LoadImageModel;
import com.alletra.qingmei.mvp.view.ILoadImageView;

import java.io.File;

public class LoadImagePresenter implements ILoadImageModel.OnNetFinishListener {


    private Context context;
    private ILoadImageView iLoadImageView;
    private LoadImageModel loadImageModel;

    public LoadImagePresenter(Context context, ILoadImageView iLoadImageView,
                              LoadImageModel loadImageModel) {
        this.context = context;
        this.iLoadImageView = iLoadImageView;
        this.loadImageModel = loadImageModel;
    }

    /**
     * The file is handed to the model unchanged, with no null or existence check here.
     */
    public void loadImage(File file) {
        loadImageModel.loadImage(file,this,context);
    }

    @Override
    public void loadImageSuccess(LoadImageBean.DataBean data) {
        iLoadImageView.showImg(data);
    }

    @Override
    public void loadImageFail(String msg) {
        iLoadImageView.showMsg(msg);
    }
}
