/*
 * Callbacks for a message, a list of FaceppBean face entries, and a path string passed to
 * showBitmap.
 */
package com.alletra.qingmei.mvp.view;

import com.alletra.qingmei.bean.FaceppBean;

import java.util.List;

public interface IFaceDiscernView {

    void showMsg(String msg);

    void showInfo(List<FaceppBean.FacesBean> faceBean);

    void showBitmap(String path);
}
