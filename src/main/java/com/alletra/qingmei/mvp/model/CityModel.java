/*
 * Loads a three-level region list from separate endpoints: provinces, then cities for a given
 * code, then areas for a given code, with each reply parsed into AreaBean. Results go to a
 * distinct success method per level on one listener. All three requests report failure through the
 * single getFail method, so the call does not say which step failed. A success needs a true code
 * and non-null data; otherwise the server message or a fixed text is passed on.
 */
package com.alletra.qingmei.mvp.model;

import android.content.Context;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.alletra.qingmei.bean.AreaBean;
import com.alletra.qingmei.net.JsonCallBack;

public class CityModel implements ICityModel {
    @Override
    public void getProvince(final OnNetFinishListener onNetFinishListener, Context context) {
        OkGo.<AreaBean>post("https://api.mall.example/province")
                .tag("获取省列表")
                .execute(new JsonCallBack<AreaBean>(AreaBean.class, context) {
                    @Override
                    public void onSuccess(Response<AreaBean> response) {
                        // A null response or body is treated as a server fault and reported with a
                        // fixed message, distinct from the network text used in onError.
                        if (response != null && response.body() != null) {
                            if (response.body().getCode() && response.body().getData() != null) {
                                onNetFinishListener.getProvinceSuccess(response.body().getData());
                            } else {
                                onNetFinishListener.getFail(response.body().getMsg());
                            }
                        } else {
                            onNetFinishListener.getFail("服务异常");
                        }
                    }

                    @Override
                    public void onError(Response<AreaBean> response) {
                        super.onError(response);
                        onNetFinishListener.getFail("网络异常");
                    }
                });
    }

    @Override
    public void getCity(String value, final OnNetFinishListener onNetFinishListener, Context context) {
        OkGo.<AreaBean>post("https://api.mall.example/city")
                .params("code", value)
                .tag("获取市列表")
                .execute(new JsonCallBack<AreaBean>(AreaBean.class, context) {
                    @Override
                    public void onSuccess(Response<AreaBean> response) {
                        if (response != null && response.body() != null) {
                            if (response.body().getCode() && response.body().getData() != null) {
                                onNetFinishListener.getCitySuccess(response.body().getData());
                            } else {
                                onNetFinishListener.getFail(response.body().getMsg());
                            }
                        } else {
                            onNetFinishListener.getFail("服务异常");
                        }
                    }

                    @Override
                    public void onError(Response<AreaBean> response) {
                        super.onError(response);
                        onNetFinishListener.getFail("网络异常");
                    }
                });
    }

    @Override
    public void getArea(String value, final OnNetFinishListener onNetFinishListener, Context context) {
        OkGo.<AreaBean>post("https://api.mall.example/area")
                .params("code", value)
                .tag("获取区列表")
                .execute(new JsonCallBack<AreaBean>(AreaBean.class, context) {
                    @Override
                    public void onSuccess(Response<AreaBean> response) {
                        if (response != null && response.body() != null) {
                            if (response.body().getCode() && response.body().getData() != null) {
                                onNetFinishListener.getAreaSuccess(response.body().getData());
                            } else {
                                onNetFinishListener.getFail(response.body().getMsg());
                            }
                        } else {
                            onNetFinishListener.getFail("服务异常");
                        }
                    }

                    @Override
                    public void onError(Response<AreaBean> response) {
                        // Base error handling runs before the listener hears about the failure.
                        super.onError(response);
                        onNetFinishListener.getFail("网络异常");
                    }
                });
    }
}
