/*
 * Requests province, city and area lists from CityModel and hands each to the matching ICityView
 * method, with this presenter as the listener. getCity and getArea take a String id that is passed
 * straight to the model.
 */
package com.alletra.qingmei.mvp.presenter;

import android.content.Context;

import com.alletra.qingmei.bean.AreaBean;
import com.alletra.qingmei.mvp.model.CityModel;
import com.alletra.qingmei.mvp.model.ICityModel;
import com.alletra.qingmei.mvp.view.ICityView;

import java.util.List;

public class CityPresenter implements ICityModel.OnNetFinishListener {
    private Context context;
    private ICityView iCityView;
    private CityModel cityModel;

    public CityPresenter(Context context, ICityView iCityView, CityModel cityModel) {
        this.context = context;
        this.iCityView = iCityView;
        this.cityModel = cityModel;
    }

    public void getProvince() {
        cityModel.getProvince(this, context);
    }

    public void getCity(String id) {
        cityModel.getCity(id, this, context);
    }

    public void getArea(String id) {
        cityModel.getArea(id, this, context);
    }

    @Override
    public void getProvinceSuccess(List<AreaBean.DataBean> list) {
        iCityView.showProvince(list);
    }

    @Override
    public void getCitySuccess(List<AreaBean.DataBean> list) {
        iCityView.showCity(list);
    }

    @Override
    public void getAreaSuccess(List<AreaBean.DataBean> list) {
        iCityView.showArea(list);
    }

    /**
     * All three requests share this callback, so the view gets only the message and is not told
     * which list failed.
     */
    @Override
    public void getFail(String msg) {
        iCityView.showMsg(msg);
    }
}
