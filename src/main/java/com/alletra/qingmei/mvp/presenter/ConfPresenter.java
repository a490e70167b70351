/*
 * Fetches app configuration for two kinds of screen: a single value by key, or a list by stype.
 * Each constructor stores only one of the two view fields. getConf's callbacks use iConfView and
 * getConfList's callbacks use iConfListView, so an instance should only make the request that
 * matches its view. Each request passes the presenter itself as the listener, along with the
 * stored context.
 */
package com.alletra.qingmei.mvp.presenter;

import android.content.Context;

import com.alletra.qingmei.bean.ConfBean;
import com.alletra.qingmei.bean.ConfListBean;
import com.alletra.qingmei.mvp.model.ConfModel;
import com.alletra.qingmei.mvp.model.IConfModel;
import com.alletra.qingmei.mvp.view.IConfListView;
import com.alletra.qingmei.mvp.view.IConfView;

import java.util.List;

public class ConfPresenter implements IConfModel.OnNetFinishListener {

    private Context context;
    private IConfView iConfView;
    private ConfModel confModel;

    /**
     * Stays null unless the IConfListView constructor was used; iConfView likewise stays null
     * under the other constructor.
     */
    private IConfListView iConfListView;

    public ConfPresenter(Context context, IConfView iConfView, ConfModel confModel) {
        this.context = context;
        this.iConfView = iConfView;
        this.confModel = confModel;
    }

    public ConfPresenter(Context context, IConfListView iConfListView, ConfModel confModel) {
        this.context = context;
        this.iConfListView = iConfListView;
        this.confModel = confModel;
    }

    public void getConf(String key) {
        confModel.getConf(key, this, context);
    }

    public void getConfList(String stype) {
        confModel.getConfList(stype, this, context);
    }

    @Override
    public void getConfSuccess(ConfBean.DataBean confBean) {
        iConfView.showConf(confBean);
    }

    @Override
    public void getConfFail(String msg) {
        iConfView.showMsg(msg);
    }

    @Override
    public void getConfListSuccess(List<ConfListBean.DataBean> data) {
        iConfListView.showConf(data);
    }

    @Override
    public void getConfListFail(String msg) {
        iConfListView.showMsg(msg);
    }
}
