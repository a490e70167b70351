/*
 * Callbacks that receive a list of BeautyArticeBean entries, or a message string.
 */
package com.alletra.qingmei.mvp.view;

import com.alletra.qingmei.bean.BeautyArticeBean;

import java.util.List;

public interface IBeautyArticleView {

    void showList(List<BeautyArticeBean.DataBean> list);

    void showMsg(String msg);
}
