/*
 * Forwards item-use requests from a goods screen to LuckModel and passes itself as the listener,
 * so the model reports back through useGoodsSuccess or useGoodsFail.
 */
package com.alletra.qingmei.mvp.presenter;

import android.content.Context;

import com.alletra.qingmei.mvp.model.ILuckModel;
import com.alletra.qingmei.mvp.model.LuckModel;
import com.alletra.qingmei.mvp.view.ILuckGoodsView;

public class LuckPresenter implements ILuckModel.OnNetFinishListener {

    private Context context;
    private ILuckGoodsView iLuckGoodsView;
    private LuckModel luckModel;

    public LuckPresenter(Context context, ILuckGoodsView iLuckGoodsView, LuckModel luckModel) {
        this.context = context;
        this.iLuckGoodsView = iLuckGoodsView;
        this.luckModel = luckModel;
    }

    /**
     * This is the short form with item id and count. The six-argument overload also sends type,
     * status, source and user id.
     */
    public void useGoods(int goodsId, int count) {
        luckModel.useGoods(goodsId, count, LuckPresenter.this, context);
    }

    public void useGoods(int goodsType,int goodsId, int amount,int status,int source,long userId) {
        luckModel.useGoods(goodsType, goodsId, amount,status,source,userId, LuckPresenter.this, context);
    }


    /**
     * Success carries no data; the view is only told that the use went through.
     */
    @Override
    public void useGoodsSuccess() {
        iLuckGoodsView.useGoods();
    }

    @Override
    public void useGoodsFail(String msg) {
        iLuckGoodsView.showMsg(msg);
    }

}
