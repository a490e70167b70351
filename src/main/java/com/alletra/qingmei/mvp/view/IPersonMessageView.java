/*
 * Callbacks for a person-message list: item data with an int type, or a text message with an int
 * refreshWay.
 */
package com.alletra.qingmei.mvp.view;

import com.alletra.qingmei.bean.MessagePersonBean;

import java.util.List;

public interface IPersonMessageView {
    void showMessage(List<MessagePersonBean.DataBean> list, int type);

    void showMsg(String msg, int refreshWay);
}
