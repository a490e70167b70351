/*
 * Fetches banner data over HTTP with OkGo and hands the result to a caller-supplied listener
 * instead of returning it. Each method posts one form parameter and parses the reply into its bean
 * through JsonCallBack. It then sorts the outcome into either a success call carrying the data or
 * a fail call carrying a message. Calls return at once and the listener is invoked later from the
 * callback, so callers must keep it usable until then.
 */
package com.alletra.qingmei.mvp.model;

import android.content.Context;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.alletra.qingmei.bean.ActionInfoBean;
import com.alletra.qingmei.bean.BannerBean;
import com.alletra.qingmei.net.JsonCallBack;

public class BannerModel implements IBannerModel {
    @Override
    public void getBanner(int area, final OnNetFinishListener onNetFinishListener, Context context) {
        OkGo.<BannerBean>post("https://api.mall.example/banner")
                .params("area", area)
                .tag("获取banner")
                .execute(new JsonCallBack<BannerBean>(BannerBean.class, context) {
                    @Override
                    public void onSuccess(Response<BannerBean> response) {
                        if (response != null && response.body() != null) {
                            if (response.body().getCode() && response.body().getData() != null) {
                                onNetFinishListener.getBannerSuccess(response.body().getData());
                            } else {
                                onNetFinishListener.getBannerFail(response.body().getMsg());
                            }
                        } else {
                            onNetFinishListener.getBannerFail("服务异常");
                        }
                    }

                    @Override
                    public void onError(Response<BannerBean> response) {
                        // The base callback's error handling runs first. Then the listener gets a
                        // fixed network-failure message rather than any detail taken from the
                        // response.
                        super.onError(response);
                        onNetFinishListener.getBannerFail("网络异常");
                    }
                });
    }

    @Override
    public void getBannerInfo(int bId, final OnNetFinishListener onNetFinishListener, Context context) {
        OkGo.<ActionInfoBean>post("https://api.mall.example/banner/detail")
                .params("b_id", bId)
                .tag("获取banner详情")
                .execute(new JsonCallBack<ActionInfoBean>(ActionInfoBean.class, context) {
                    @Override
                    public void onSuccess(Response<ActionInfoBean> response) {
                        if (response != null && response.body() != null) {
                            if (response.body().getCode() && response.body().getData() != null) {
                                onNetFinishListener.getBannerInfoSuccess(response.body().getData());
                            } else {
                                onNetFinishListener.getBannerInfoFail(response.body().getMsg());
                            }
                        } else {
                            onNetFinishListener.getBannerInfoFail("服务异常");
                        }
                    }

                    @Override
                    public void onError(Response<ActionInfoBean> response) {
                        super.onError(response);
                        onNetFinishListener.getBannerInfoFail("网络异常");
                    }
                });
    }
}
