/*
 * Callbacks for plan display: the PlanBean.DataBean list, a text message, and a no-argument signal
 * once a plan is deleted.
 */
package com.alletra.qingmei.mvp.view;

import com.alletra.qingmei.bean.PlanBean;

import java.util.List;

public interface IPlanView {
    void showPlan(List<PlanBean.DataBean> data);

    void showMsg(String msg);

    void delPlan();
}
