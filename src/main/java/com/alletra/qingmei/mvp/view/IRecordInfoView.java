/*
 * Callbacks for a record detail view: one RecordInfoBean.DataBean, or a text message.
 */
package com.alletra.qingmei.mvp.view;

import com.alletra.qingmei.bean.RecordInfoBean;

public interface IRecordInfoView {
    void showInfo(RecordInfoBean.DataBean data);

    void showMsg(String msg);
}
