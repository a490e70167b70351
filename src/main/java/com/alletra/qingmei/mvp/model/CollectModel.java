/*
 * Sends favourite-related requests for goods and reports outcomes through a listener callback.
 * goodsCollect judges success by a numeric code and forwards that code along with the data.
 * clearCollectNum uses a boolean code and carries no data on success. Both post to the same path
 * and differ only in the form field sent: g_id for one item, g_ids for a batch.
 */
package com.alletra.qingmei.mvp.model;

import android.content.Context;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.alletra.qingmei.bean.BaseBean;
import com.alletra.qingmei.bean.IntBean;
import com.alletra.qingmei.net.JsonCallBack;

public class CollectModel implements ICollectModel {
    @Override
    public void goodsCollect(int gId, final OnNetFinishListener onNetFinishListener, Context context) {
        OkGo.<IntBean>post("https://api.mall.example/goods/collect")
                .params("g_id", gId)
                .tag("商品收藏")
                .execute(new JsonCallBack<IntBean>(IntBean.class, context) {
                    @Override
                    public void onSuccess(Response<IntBean> response) {
                        if (response != null && response.body() != null) {
                            if (response.body().getIntCode() >= 0) {
                                onNetFinishListener.goodsCollectSuccess(response.body().getIntCode(), response.body().getData());
                            } else {
                                onNetFinishListener.goodsCollectFail(response.body().getMsg());
                            }
                        } else {
                            onNetFinishListener.goodsCollectFail("服务异常");
                        }
                    }

                    @Override
                    public void onError(Response<IntBean> response) {
                        super.onError(response);
                        onNetFinishListener.goodsCollectFail("网络异常");
                    }
                });
    }

    @Override
    public void clearCollectNum(String gIds, final OnNetFinishListener onNetFinishListener, Context context) {
        OkGo.<BaseBean>post("https://api.mall.example/goods/collect")
                .params("g_ids", gIds)
                .tag("批量取消收藏")
                .execute(new JsonCallBack<BaseBean>(BaseBean.class, context) {
                    @Override
                    public void onSuccess(Response<BaseBean> response) {
                        if (response != null && response.body() != null) {
                            if (response.body().getCode()) {
                                onNetFinishListener.clearCollectNumSuccess();
                            } else {
                                onNetFinishListener.clearCollectNumFail(response.body().getMsg());
                            }
                        } else {
                            onNetFinishListener.clearCollectNumFail("服务异常");
                        }
                    }

                    @Override
                    public void onError(Response<BaseBean> response) {
                        super.onError(response);
                        onNetFinishListener.clearCollectNumFail("网络异常");
                    }
                });
    }
}
