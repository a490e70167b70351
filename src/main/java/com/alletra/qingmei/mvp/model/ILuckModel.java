/*
 * Declares two useGoods overloads, a seven-value form with a long time and an id-and-type form,
 * both reporting through one callback pair.
 */
package com.alletra.qingmei.mvp.model;

import android.content.Context;

public interface ILuckModel {
    interface OnNetFinishListener{
        void useGoodsSuccess();
        void useGoodsFail(String msg);
    }
    void useGoods(int goodsId,int status,int buyId,int orderId,int type,long time,OnNetFinishListener listener, Context context);

    void useGoods(int id,int type,OnNetFinishListener listener, Context context);

}
