/*
 * showList receives a single IntegralBean entry, not a list, and showMsg receives a message.
 */
package com.alletra.qingmei.mvp.view;

import com.alletra.qingmei.bean.IntegralBean;

public interface IMyIntegralRecordView {

    void showList(IntegralBean.DataBean data);

    void showMsg(String msg);
}
