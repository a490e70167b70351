/*
 * Callbacks for a list of GoodsTypeBean entries, a page of GoodsListBean entries with its page
 * number, and a message with or without an int code.
 */
package com.alletra.qingmei.mvp.view;

import com.alletra.qingmei.bean.GoodsListBean;
import com.alletra.qingmei.bean.GoodsTypeBean;

import java.util.List;

public interface IGoodsListView {

    void showGoodsType(List<GoodsTypeBean.DataBean> typeList);

    void showList(List<GoodsListBean.DataBean> goodsList,int page);

    void showMsg(String msg);

    void showMsg(String msg,int code);
}
