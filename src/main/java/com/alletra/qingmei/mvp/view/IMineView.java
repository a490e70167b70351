/*
 * Callbacks for an AccountInfoBean entry and a message. buyVIP takes the whole PayBean rather than
 * its DataBean.
 */
package com.alletra.qingmei.mvp.view;

import com.alletra.qingmei.bean.AccountInfoBean;
import com.alletra.qingmei.bean.PayBean;

public interface IMineView {

    void showAccountInfo(AccountInfoBean.DataBean info);

    void showMsg(String msg);

    void buyVIP(PayBean dataBean);
}
