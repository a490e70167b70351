/*
 * Callbacks for an IntegralGoodsInfoBean entry, a goodsBuy signal with no arguments, and a
 * message.
 */
package com.alletra.qingmei.mvp.view;

import com.alletra.qingmei.bean.IntegralGoodsInfoBean;

public interface IIntegralGoodsInfoView {

    void showGoodsInfo(IntegralGoodsInfoBean.DataBean info);

    void goodsBuy();

    void showMsg(String msg);
}
