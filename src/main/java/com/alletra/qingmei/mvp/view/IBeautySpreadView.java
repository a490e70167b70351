/*
 * Callbacks that receive a list of BeautyTypeBean entries, or a message string.
 */
package com.alletra.qingmei.mvp.view;

import com.alletra.qingmei.bean.BeautyTypeBean;

import java.util.List;

public interface IBeautySpreadView {
    void showType(List<BeautyTypeBean.DataBean> list);

    void showMsg(String msg);
}
