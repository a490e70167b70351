/*
 * Callbacks for a page of LuckRecordBean entries with its page number, or a message with a code.
 */
package com.alletra.qingmei.mvp.view;

import com.alletra.qingmei.bean.LuckRecordBean;

import java.util.List;

public interface ILuckRecordVoew {

    void showList(List<LuckRecordBean.DataBean> list, int page);

    void showMsg(String msg,int code);
}
