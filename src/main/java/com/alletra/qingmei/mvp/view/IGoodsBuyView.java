/*
 * Callbacks for a BuyGoodsBean entry, PayBean entries, a token string and a message. createOrder
 * and createPintuan each receive a single int id.
 */
package com.alletra.qingmei.mvp.view;

import com.alletra.qingmei.bean.BuyGoodsBean;
import com.alletra.qingmei.bean.PayBean;

public interface IGoodsBuyView {

    void showGoodsBuyInfo(BuyGoodsBean.DataBean info);

    void getPayInfo(PayBean.DataBean info);

    void getToken(String token);

    void showMsg(String msg);

    void pinTuanPaySuccess(PayBean.DataBean info);

    void createOrder(int orderId);

    void createPintuan(int pintuanId);
}
