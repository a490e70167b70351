/*
 * Province, city and area lists all use the same AreaBean entry type, each through its own
 * callback, plus a message.
 */
package com.alletra.qingmei.mvp.view;

import com.alletra.qingmei.bean.AreaBean;

import java.util.List;

public interface ICityView {

    void showProvince(List<AreaBean.DataBean> list);

    void showCity(List<AreaBean.DataBean> list);

    void showArea(List<AreaBean.DataBean> list);


    void showMsg(String msg);
}
