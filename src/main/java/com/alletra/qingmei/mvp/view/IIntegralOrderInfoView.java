/*
 * Callbacks for an IntegralOrderInfoBean entry, a status-update signal with no arguments, and a
 * message.
 */
package com.alletra.qingmei.mvp.view;

import com.alletra.qingmei.bean.IntegralOrderInfoBean;

public interface IIntegralOrderInfoView {

    void showInfo(IntegralOrderInfoBean.DataBean info);

    void upStatusSuccess();

    void showMsg(String msg);
}
