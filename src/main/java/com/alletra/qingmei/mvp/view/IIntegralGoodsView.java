/*
 * Callbacks for a page of IntrgralGoodsBean entries with its page number, or a message with a
 * code.
 */
package com.alletra.qingmei.mvp.view;

import com.alletra.qingmei.bean.IntrgralGoodsBean;

import java.util.List;

public interface IIntegralGoodsView {

    void showList(List<IntrgralGoodsBean.DataBean> list,int page);

    void showMsg(String msg,int code);
}
