/*
 * Callbacks for an AccountInfoBean entry and a message. pay takes a PayBean entry rather than the
 * whole PayBean that IMineView.buyVIP receives.
 */
package com.alletra.qingmei.mvp.view;

import com.alletra.qingmei.bean.AccountInfoBean;
import com.alletra.qingmei.bean.PayBean;

public interface IMyMoneyView {

    void showAccountInfo(AccountInfoBean.DataBean info);

    void showMsg(String msg);

    void pay(PayBean.DataBean info);
}
