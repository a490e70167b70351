/*
 * Callbacks that receive a LoadImageBean entry, or a message.
 */
package com.alletra.qingmei.mvp.view;

import com.alletra.qingmei.bean.LoadImageBean;

public interface ILoadImageView {

    void showImg(LoadImageBean.DataBean img);

    void showMsg(String msg);
}
