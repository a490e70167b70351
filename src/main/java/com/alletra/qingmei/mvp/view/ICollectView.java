/*
 * Callbacks for a page of CollectBean entries with its page number, or a message with a code.
 */
package com.alletra.qingmei.mvp.view;

import com.alletra.qingmei.bean.CollectBean;

import java.util.List;

public interface ICollectView {

    void showList(List<CollectBean.DataBean> list,int page);

    void showMsg(String msg,int code);
}
