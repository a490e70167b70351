/*
 * Redeems a prize record on the backend through two useGoods overloads. Both post to the same
 * endpoint, and the only difference is the set of form fields. The class implements ILuckModel, so
 * the listener is ILuckModel.OnNetFinishListener, and both overloads report to the same
 * useGoodsSuccess/useGoodsFail pair. The caller therefore has to remember which overload it used.
 * A null body is reported with a data-error text, a false code with the server's msg, and a
 * transport error with a fixed network text.
 */
package com.alletra.qingmei.mvp.model;

import android.content.Context;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.alletra.qingmei.bean.BaseBean;
import com.alletra.qingmei.net.JsonCallBack;

public class GiftModel implements ILuckModel {
    @Override
    public void useGoods(int ul_id, int ua_id, final OnNetFinishListener onNetFinishListener, Context context) {
        // Short form: sends only ul_id and ua_id. Neither id is range-checked, so zero or negative
        // values go to the server unchanged.
        PostRequest<BaseBean> request = OkGo.<BaseBean>post("https://app.beauty-backend.example/sign/change").params("ul_id", ul_id)
                .params("ua_id", ua_id).tag("使用中奖记录");
        request.execute(new JsonCallBack<BaseBean>(BaseBean.class, context) {
            @Override
            public void onSuccess(Response<BaseBean> response) {
                if (response == null || response.body() == null) {
                    onNetFinishListener.useGoodsFail("数据异常");
                } else {
                    // With no data payload expected, the boolean code alone decides success.
                    if (response.body().getCode()) {
                        onNetFinishListener.useGoodsSuccess();
                    } else {
                        onNetFinishListener.useGoodsFail(response.body().getMsg());
                    }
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
    public void useGoods(int ul_id, int g_id, int s_id, int sd_id, int gp_id, long pre_at, final OnNetFinishListener onNetFinishListener, Context context) {
        // Long form: sends ul_id with g_id, s_id, sd_id, gp_id and pre_at, and no ua_id. pre_at is
        // the only long field, and all other ids are ints.
        PostRequest<BaseBean> request = OkGo.<BaseBean>post("https://app.beauty-backend.example/sign/change").params("ul_id", ul_id)
                .params("g_id", g_id).params("s_id", s_id).params("sd_id", sd_id)
                .params("gp_id", gp_id).params("pre_at", pre_at).tag("使用中奖记录");
        request.execute(new JsonCallBack<BaseBean>(BaseBean.class, context) {
            @Override
            public void onSuccess(Response<BaseBean> response) {
                if (response == null || response.body() == null) {
                    onNetFinishListener.useGoodsFail("数据异常");
                } else {
                    // The decision is the same as in the short form, so both overloads give the
                    // listener identical outcomes.
                    if (response.body().getCode()) {
                        onNetFinishListener.useGoodsSuccess();
                    } else {
                        onNetFinishListener.useGoodsFail(response.body().getMsg());
                    }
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
