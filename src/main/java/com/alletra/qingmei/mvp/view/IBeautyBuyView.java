/*
 * Receives BeautyBuyBean entries, goods types, or a paged goods list, plus messages. The paged
 * goods list comes through an overload of showList that the page argument tells apart.
 */
package com.alletra.qingmei.mvp.view;

import com.alletra.qingmei.bean.BeautyBuyBean;
import com.alletra.qingmei.bean.GoodsListBean;
import com.alletra.qingmei.bean.GoodsTypeBean;

import java.util.List;

public interface IBeautyBuyView {

    void showList(List<BeautyBuyBean.DataBean> list);

    void showGoodsType(List<GoodsTypeBean.DataBean> list);

    void showList(List<GoodsListBean.DataBean> list,int page);

    void showMsg(String msg);

    void showMsg(String msg,int code);

}
