/*
 * Callbacks for a FaceResultBean result entry, a FaceData entry, a FaceDotBean entry and a
 * message. loadImgSuccess is an image-loaded signal with no arguments.
 */
package com.alletra.qingmei.mvp.view;

import com.alletra.qingmei.bean.FaceData;
import com.alletra.qingmei.bean.FaceDotBean;
import com.alletra.qingmei.bean.FaceResultBean;

public interface IFaceView {

    void showFaceResult(FaceResultBean.ResultBean result);

    void showFaceData(FaceData.DataBean data);

    void showMsg(String msg);

    void loadImgSuccess();

    void showDot(FaceDotBean.DataBean data);
}
