/*
 * Callbacks for a page of GoodsEvaluateBean entries with its page number, or a message with a
 * code.
 */
package com.alletra.qingmei.mvp.view;

import com.alletra.qingmei.bean.GoodsEvaluateBean;

import java.util.List;

public interface IEvaluateView {

    void showList(List<GoodsEvaluateBean.DataBean> list,int page);

    void showMsg(String msg,int code);

}
