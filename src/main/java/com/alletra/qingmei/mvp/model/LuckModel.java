/*
 * Marks a prize record as used by posting to the lottery-use endpoint, in two overloaded forms
 * that differ only in which fields they send. Both judge the reply by the BaseBean pass flag alone
 * and report through useGoodsSuccess or useGoodsFail on the listener passed in. A null response or
 * body gives "数据异常", and a transport error gives "网络异常" after JsonCallBack's onError has run. No
 * state is kept between calls.
 */
package com.alletra.qingmei.mvp.model;

import android.content.Context;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.alletra.qingmei.bean.BaseBean;
import com.alletra.qingmei.net.JsonCallBack;

public class LuckModel implements ILuckModel {

    @Override
    public void useGoods(int ul_id, int goods_id, final OnNetFinishListener onNetFinishListener, Context mContext) {
        // The goods_id argument is sent under the key ua_id, not goods_id, alongside the record id
        // ul_id.
        OkGo.<BaseBean>post("https://server.example/lottery/use")
                .params("ul_id", ul_id)
                .params("ua_id", goods_id)
                .tag("使用中奖记录")
                .execute(new JsonCallBack<BaseBean>(BaseBean.class, mContext) {
                    @Override
                    public void onSuccess(Response<BaseBean> response) {
                        if (null != response && null != response.body()) {
                            if (response.body().getCode()) {
                                onNetFinishListener.useGoodsSuccess();
                            } else {
                                onNetFinishListener.useGoodsFail(response.body().getMsg());
                            }
                        } else {
                            onNetFinishListener.useGoodsFail("数据异常");
                        }
                    }

                    @Override
                    public void onError(Response<BaseBean> response) {
                        super.onError(response);
                        onNetFinishListener.useGoodsFail("网络异常");
                    }
                });
    }

    @Override
    public void useGoods(int ul_id, int g_id, int s_id, int sd_id, int gp_id, long pre_at, final OnNetFinishListener onNetFinishListener, Context mContext) {
        // Sends ul_id plus g_id, s_id, sd_id, gp_id and the long pre_at, but no ua_id; it shares
        // the other overload's endpoint, tag and listener callbacks, so cancelTag stops either
        // form and the listener cannot tell which one finished.
        OkGo.<BaseBean>post("https://server.example/lottery/use")
                .params("ul_id", ul_id)
                .params("g_id", g_id)
                .params("s_id", s_id)
                .params("sd_id", sd_id)
                .params("gp_id", gp_id)
                .params("pre_at", pre_at)
                .tag("使用中奖记录")
                .execute(new JsonCallBack<BaseBean>(BaseBean.class, mContext) {
                    @Override
                    public void onSuccess(Response<BaseBean> response) {
                        if (null != response && null != response.body()) {
                            if (response.body().getCode()) {
                                onNetFinishListener.useGoodsSuccess();
                            } else {
                                onNetFinishListener.useGoodsFail(response.body().getMsg());
                            }
                        } else {
                            onNetFinishListener.useGoodsFail("数据异常");
                        }
                    }

                    @Override
                    public void onError(Response<BaseBean> response) {
                        super.onError(response);
                        onNetFinishListener.useGoodsFail("网络异常");
                    }
                });
    }

}
