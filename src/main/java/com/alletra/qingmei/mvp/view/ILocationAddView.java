/*
 * Callbacks for a LocationInfoBean entry, a message, and an add-success signal with no arguments.
 */
package com.alletra.qingmei.mvp.view;

import com.alletra.qingmei.bean.LocationInfoBean;

public interface ILocationAddView {

    void showLocationInfo(LocationInfoBean.DataBean info);

    void showMsg(String msg);

    void addLocationSuccess();
}
