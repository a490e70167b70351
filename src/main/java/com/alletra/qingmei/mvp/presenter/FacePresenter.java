/*
 * Connects a face-analysis screen to FaceModel for four requests: uploading a face photo, and
 * fetching face data, face dot data and a face result. Each request passes this presenter as the
 * listener along with the stored context. Every failure goes to the same showMsg, so the view
 * cannot tell from that call which request failed. Each success has its own view method that
 * receives the model's data.
 */
package com.alletra.qingmei.mvp.presenter;

import android.content.Context;

import com.alletra.qingmei.bean.FaceData;
import com.alletra.qingmei.bean.FaceDotBean;
import com.alletra.qingmei.bean.FaceResultBean;
import com.alletra.qingmei.mvp.model.FaceModel;
import com.alletra.qingmei.mvp.model.IFaceModel;
import com.alletra.qingmei.mvp.view.IFaceView;

import java.io.File;

public class FacePresenter implements IFaceModel.OnNetFinishListener {

    private Context context;
    private IFaceView iFaceView;
    private FaceModel faceModel;

    public FacePresenter(Context context, IFaceView iFaceView, FaceModel faceModel) {
        this.context = context;
        this.iFaceView = iFaceView;
        this.faceModel = faceModel;
    }

    /**
     * An upload success carries no data; loadImgSuccess only signals that the upload completed,
     * and this presenter starts no follow-up fetch on its own.
     */
    public void loadFaceImg(File file) {
        faceModel.loadFaceImg(file, this, context);
    }

    public void getFaceData() {
        faceModel.getFaceData(this, context);
    }

    public void getFaceDot() {
        faceModel.getFaceDot(this, context);
    }

    public void getFaceResult() {
        faceModel.getFaceResult(this,context);
    }

    @Override
    public void loadFaceImgFail(String msg) {
        iFaceView.showMsg(msg);
    }

    @Override
    public void loadFaceImgSuccess() {
        iFaceView.loadImgSuccess();
    }

    @Override
    public void getFaceDataFail(String msg) {
        iFaceView.showMsg(msg);
    }

    @Override
    public void getFaceDataSuccess(FaceData.DataBean faceData) {
        iFaceView.showFaceData(faceData);
    }

    @Override
    public void getFaceDotFail(String msg) {
        iFaceView.showMsg(msg);
    }

    @Override
    public void getFaceDotSuccess(FaceDotBean.DataBean data) {
        iFaceView.showDot(data);
    }

    @Override
    public void getFaceResultFail(String msg) {
        iFaceView.showMsg(msg);
    }

    @Override
    public void getFaceResultSuccess(FaceResultBean.ResultBean resultBean) {
        iFaceView.showFaceResult(resultBean);
    }

}
