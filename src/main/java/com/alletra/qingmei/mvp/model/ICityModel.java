/*
 * Contract for loading provinces, then the cities of a province, then the areas of a city, all as
 * lists of AreaBean data. The three loads share one getFail callback, so a failure does not say
 * which level failed.
 */
package com.alletra.qingmei.mvp.model;

import android.content.Context;

import com.alletra.qingmei.bean.AreaBean;

import java.util.List;

public interface ICityModel {
    interface OnNetFinishListener {
        void getProvinceSuccess(List<AreaBean.DataBean> dataBeans);

        void getFail(String msg);

        void getCitySuccess(List<AreaBean.DataBean> dataBeans);

        void getAreaSuccess(List<AreaBean.DataBean> dataBeans);
    }

    void getProvince(final OnNetFinishListener onNetFinishListener, Context context);

    /**
     * getCity and getArea take a String code, while getProvince takes none.
     */
    void getCity(String code, final OnNetFinishListener onNetFinishListener, Context context);

    void getArea(String code, final OnNetFinishListener onNetFinishListener, Context context);
}
