/*
 * Sends item-use requests to GiftModel and reports back through the ILuckModel listener contract.
 * Success calls useGoods on the view with no data, and failure passes the message to showMsg.
 */
package com.alletra.qingmei.mvp.presenter;

import android.content.Context;

import com.alletra.qingmei.mvp.model.GiftModel;
import com.alletra.qingmei.mvp.model.ILuckModel;
import com.alletra.qingmei.mvp.view.ILuckGoodsView;

public class GiftPresenter implements ILuckModel.OnNetFinishListener {

    private Context context;
    private ILuckGoodsView iLuckGoodsView;
    private GiftModel giftModel;

    public GiftPresenter(Context context, ILuckGoodsView iLuckGoodsView, GiftModel giftModel) {
        this.context = context;
        this.iLuckGoodsView = iLuckGoodsView;
        this.giftModel = giftModel;
    }

    public void useGoods(int goodsId, int projectId){
        giftModel.useGoods(goodsId,projectId,this,context);
    }

    /**
     * This overload also sends addId, propId, type, reuse and startTime along with projectId. Both
     * overloads end in the same two callbacks, so the view cannot tell them apart by the result.
     */
    public void useGoods(int addId, int propId, int type, int projectId, int reuse, long startTime){
        giftModel.useGoods(addId,propId,type,projectId,reuse,startTime,this,context);
    }

    @Override
    public void useGoodsSuccess() {
        iLuckGoodsView.useGoods();
    }

    @Override
    public void useGoodsFail(String msg) {
        iLuckGoodsView.showMsg(msg);
    }

}
