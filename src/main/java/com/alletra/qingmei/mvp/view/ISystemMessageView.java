/*
 * Same shape as IPersonMessageView but for MessageSystemBean items: data with an int type, or a
 * message with refreshWay.
 */
package com.alletra.qingmei.mvp.view;

import com.alletra.qingmei.bean.MessageSystemBean;

import java.util.List;

public interface ISystemMessageView {
    void showMessage(List<MessageSystemBean.DataBean> list, int type);

    void showMsg(String msg, int refreshWay);
}
