/*
 * Callbacks that receive a single ArticleInfoBean entry, or a message string.
 */
package com.alletra.qingmei.mvp.view;

import com.alletra.qingmei.bean.ArticleInfoBean;

public interface IArticleInfoView {

    void showInfo(ArticleInfoBean.DataBean info);

    void showMsg(String msg);
}
