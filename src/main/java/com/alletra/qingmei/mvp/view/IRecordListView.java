/*
 * Callbacks for a paged record list: items or a message, each paired with the same kind of int
 * refreshWay.
 */
package com.alletra.qingmei.mvp.view;

import com.alletra.qingmei.bean.RecordListBean;

import java.util.List;

public interface IRecordListView {
    void showList(List<RecordListBean.DataBean> data, int refreshWay);

    void showMsg(String msg, int refreshWay);
}
