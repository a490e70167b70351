/*
 * Callbacks for a list of LocationsBean entries, a message, and a refreshList signal with no
 * arguments.
 */
package com.alletra.qingmei.mvp.view;

import com.alletra.qingmei.bean.LocationsBean;

import java.util.List;

public interface ILocationView {

    void showLocation(List<LocationsBean.DataBean> list);

    void showMsg(String msg);

    void refreshList();
}
