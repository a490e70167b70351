/*
 * Receives one ConsumeRecordBean entry with a page number rather than a list, or a message with a
 * code.
 */
package com.alletra.qingmei.mvp.view;

import com.alletra.qingmei.bean.ConsumeRecordBean;

public interface IConsumeRecordView {

    void showRecord(ConsumeRecordBean.DataBean info,int page);

    void showMsg(String msg,int code);
}
