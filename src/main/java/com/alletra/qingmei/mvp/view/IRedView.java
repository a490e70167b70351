/*
 * Callbacks that deliver one RedDotBean.DataBean to showRed, or a text message.
 */
package com.alletra.qingmei.mvp.view;

import com.alletra.qingmei.bean.RedDotBean;

public interface IRedView {
    void showRed(RedDotBean.DataBean data);

    void showMsg(String msg);
}
