/*
 * Callbacks that receive one PeriodBean entry, or a message.
 */
package com.alletra.qingmei.mvp.view;

import com.alletra.qingmei.bean.PeriodBean;

public interface IPeroidInfoView {

    void showInfo(PeriodBean.DataBean info);

    void showMsg(String msg);
}
