/*
 * Relays a goods-collect request from a view to CollectModel and sends the result back to that
 * view. goodsCollect hands the model this presenter as its listener along with the stored context.
 * Success reaches the view as collectSuccess with the goods id and collect state; failure reaches
 * showMsg with the model's description.
 */
package com.alletra.qingmei.mvp.presenter;

import android.content.Context;

import com.alletra.qingmei.mvp.model.CollectModel;
import com.alletra.qingmei.mvp.model.ICollectModel;
import com.alletra.qingmei.mvp.view.IGoodsCollectView;

public class CollectPresenter implements ICollectModel.OnNetFinishListener {

    private Context context;
    private IGoodsCollectView iGoodsCollectView;
    private CollectModel collectModel;

    public CollectPresenter(Context context, IGoodsCollectView iGoodsCollectView,
                            CollectModel collectModel) {
        this.context = context;
        this.iGoodsCollectView = iGoodsCollectView;
        this.collectModel = collectModel;
    }

    public void goodsCollect(int goodsId) {
        collectModel.goodsCollect(goodsId, this, context);
    }

    @Override
    public void goodsCollectSuccess(int goodsId, int collectState) {
        iGoodsCollectView.collectSuccess(goodsId, collectState);
    }

    @Override
    public void goodsCollectFail(String des) {
        iGoodsCollectView.showMsg(des);
    }

    @Override
    public void clearCollectNumSuccess() {

    }

    @Override
    public void clearCollectNumFail(String des) {

    }

}
