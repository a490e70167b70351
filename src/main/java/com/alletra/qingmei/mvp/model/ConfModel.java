/*
 * Reads server configuration entries by key through two OkGo form POSTs, one returning a single
 * entry and one returning a list. Each outcome is reported to the OnNetFinishListener passed in.
 * Both follow the same route: a missing response or body gives a service-error text, a false
 * status or null data gives the server's message, and a transport failure gives a network-error
 * text. Nothing is stored between calls.
 */
package com.alletra.qingmei.mvp.model;

import android.content.Context;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.alletra.qingmei.bean.ConfBean;
import com.alletra.qingmei.bean.ConfListBean;
import com.alletra.qingmei.net.JsonCallBack;

public class ConfModel implements IConfModel {

    /**
     * Sends the key for one configuration entry. A true status with null data is treated as a
     * failure, so getConfSuccess only receives non-null data.
     */
    @Override
    public void getConf(String key, OnNetFinishListener onNetFinishListener, Context context) {
        OkGo.<ConfBean>post("https://app.diary-service.example/conf")
                .params("key", key)
                .tag("获取配置项")
                .execute(new JsonCallBack<ConfBean>(ConfBean.class, context) {
                    @Override
                    public void onSuccess(Response<ConfBean> response) {
                        if (response != null && response.body() != null) {
                            if (response.body().getCode() && response.body().getData() != null) {
                                onNetFinishListener.getConfSuccess(response.body().getData());
                            } else {
                                onNetFinishListener.getConfFail(response.body().getMsg());
                            }
                        } else {
                            onNetFinishListener.getConfFail("服务异常");
                        }
                    }

                    @Override
                    public void onError(Response<ConfBean> response) {
                        // The base callback's error handling runs before the listener gets the
                        // fixed network-error text.
                        super.onError(response);
                        onNetFinishListener.getConfFail("网络异常");
                    }
                });
    }

    /**
     * Same shape as getConf but against a different endpoint, which returns a ConfListBean. Its
     * data part goes to getConfListSuccess under the same null and status checks.
     */
    @Override
    public void getConfList(String key, OnNetFinishListener onNetFinishListener, Context context) {
        OkGo.<ConfListBean>post("https://app.diary-service.example/conf/like")
                .params("key", key)
                .tag("获取配置项列表")
                .execute(new JsonCallBack<ConfListBean>(ConfListBean.class, context) {
                    @Override
                    public void onSuccess(Response<ConfListBean> response) {
                        if (response != null && response.body() != null) {
                            // Both a true status and non-null data are required; otherwise the
                            // server's message is passed to getConfListFail.
                            if (response.body().getCode() && response.body().getData() != null) {
                                onNetFinishListener.getConfListSuccess(response.body().getData());
                            } else {
                                onNetFinishListener.getConfListFail(response.body().getMsg());
                            }
                        } else {
                            onNetFinishListener.getConfListFail("服务异常");
                        }
                    }

                    @Override
                    public void onError(Response<ConfListBean> response) {
                        super.onError(response);
                        onNetFinishListener.getConfListFail("网络异常");
                    }
                });
    }
}
