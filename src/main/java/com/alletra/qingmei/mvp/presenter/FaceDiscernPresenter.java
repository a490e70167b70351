/*
 * Sends an image reference to FaceDiscernModel for face detection, with itself as the listener. It
 * then decides what the view shows based on the faces in the returned FaceppBean.
 */
package com.alletra.qingmei.mvp.presenter;

import android.content.Context;

import com.alletra.qingmei.bean.FaceppBean;
import com.alletra.qingmei.mvp.model.FaceDiscernModel;
import com.alletra.qingmei.mvp.model.IFaceDiscernModel;
import com.alletra.qingmei.mvp.view.IFaceDiscernView;

import java.util.List;

public class FaceDiscernPresenter implements IFaceDiscernModel.OnNetFinishListener {

    private Context context;
    private IFaceDiscernView iFaceDiscernView;
    private FaceDiscernModel faceDiscernModel;

    public FaceDiscernPresenter(Context context, IFaceDiscernView iFaceDiscernView,
                                FaceDiscernModel faceDiscernModel) {
        this.context = context;
        this.iFaceDiscernView = iFaceDiscernView;
        this.faceDiscernModel = faceDiscernModel;
    }

    public void loadFaceImg(String img) {
        faceDiscernModel.loadImage(img, this, context);
    }

    @Override
    public void loadImageFail(String msg) {
        iFaceDiscernView.showMsg(msg);
    }

    @Override
    public void loadImageSuccess(FaceppBean faceppBean, String img) {

        List<FaceppBean.FacesBean> faces = faceppBean.getFaces();

        // Only a non-null, non-empty face list shows the image and its faces. A null or empty list
        // calls showInfo(null) without showBitmap, so the view has to treat null as no face found.
        if (faces != null && faces.size() != 0) {
            iFaceDiscernView.showBitmap(img);
            iFaceDiscernView.showInfo(faces);
        } else {
            iFaceDiscernView.showInfo(null);
        }
    }

}
