/*
 * Contract for the face-analysis flow: upload a photo, then read face data, point data and the
 * final result. Each step has its own Success/Fail pair. The upload success carries no data, so
 * the results have to be fetched with the three read calls.
 */
package com.alletra.qingmei.mvp.model;

import android.content.Context;

import com.alletra.qingmei.bean.FaceData;
import com.alletra.qingmei.bean.FaceDotBean;
import com.alletra.qingmei.bean.FaceResultBean;

import java.io.File;

public interface IFaceModel {
    interface OnNetFinishListener {
        void loadFaceImgSuccess();

        void loadFaceImgFail(String msg);

        void getFaceDataSuccess(FaceData.DataBean dataBean);

        void getFaceDataFail(String msg);

        void getFaceDotSuccess(FaceDotBean.DataBean dataBean);

        void getFaceDotFail(String msg);

        /**
         * The final result is delivered as a ResultBean, while the other two reads deliver
         * DataBean objects.
         */
        void getFaceResultSuccess(FaceResultBean.ResultBean resultBean);

        void getFaceResultFail(String msg);
    }

    /**
     * The photo is passed as a File, not a path String as in IFaceDiscernModel.
     */
    void loadFaceImg(File file, final OnNetFinishListener onNetFinishListener, Context context);

    void getFaceData(final OnNetFinishListener onNetFinishListener, Context context);

    void getFaceDot(final OnNetFinishListener onNetFinishListener, Context context);

    void getFaceResult(final OnNetFinishListener onNetFinishListener, Context context);
}
