/*
 * Each callback delivers one separate piece of goods data: counts, details, a spec list, the
 * default price, a spec price or action info. Other callbacks carry a token string, a PayBean
 * entry, a list of OrderUserBean entries, an order id and messages. The interface sets no order
 * among these calls.
 */
package com.alletra.qingmei.mvp.view;

import com.alletra.qingmei.bean.GoodsActionInfoBean;
import com.alletra.qingmei.bean.GoodsDefaultPriceBean;
import com.alletra.qingmei.bean.GoodsInfoBean;
import com.alletra.qingmei.bean.GoodsInfoNumBean;
import com.alletra.qingmei.bean.GoodsSpecBean;
import com.alletra.qingmei.bean.GoodsSpecPriseBean;
import com.alletra.qingmei.bean.OrderUserBean;
import com.alletra.qingmei.bean.PayBean;

import java.util.List;

public interface IGoodsInfoView {
    void showGoodsInfoNum(GoodsInfoNumBean.DataBean data);

    void goodsInfo(GoodsInfoBean.DataBean data);

    void showGoodsSpec(List<GoodsSpecBean.DataBean> list);

    void showDefaultPrice(GoodsDefaultPriceBean.DataBean data);

    /**
     * Takes GoodsSpecPriseBean, which is a different type from the GoodsDefaultPriceBean passed to
     * showDefaultPrice, so the two prices arrive through separate calls.
     */
    void showSpecPrise(GoodsSpecPriseBean.DataBean data);

    void getToken(String token);

    void pinTuanPaySuccess(PayBean.DataBean info);

    void actionUser(List<OrderUserBean.DataBean> list);

    void joinAction(int orderId);

    void showActionInfo(GoodsActionInfoBean.DataBean info);

    void showMsg(String msg);



}
