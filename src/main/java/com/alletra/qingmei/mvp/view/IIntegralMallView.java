/*
 * Callbacks for an IntegralMallBean entry, a page of IntrgralGoodsBean entries with its page
 * number, and a message with or without a code.
 */
package com.alletra.qingmei.mvp.view;

import com.alletra.qingmei.bean.IntegralMallBean;
import com.alletra.qingmei.bean.IntrgralGoodsBean;

import java.util.List;

public interface IIntegralMallView {

    void showIntegralMall(IntegralMallBean.DataBean data);

    void showList(List<IntrgralGoodsBean.DataBean> list,int page);

    void showMsg(String msg);

    void showMsg(String msg,int code);
}
