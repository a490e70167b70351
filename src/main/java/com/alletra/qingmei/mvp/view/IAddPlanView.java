/*
 * Two callbacks take lists of PartInfoBean entries, one takes a message string, and addPlan takes
 * no data at all.
 */
package com.alletra.qingmei.mvp.view;

import com.alletra.qingmei.bean.PartInfoBean;

import java.util.List;

public interface IAddPlanView {
    void showPartInfo(List<PartInfoBean.DataBean> list);

    void showPart(List<PartInfoBean.DataBean> list);

    void showMsg(String msg);

    void addPlan();
}
