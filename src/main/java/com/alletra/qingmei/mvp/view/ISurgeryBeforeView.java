/*
 * Callbacks for a paged SurgeryBeforeBean list: items or a message, both carrying an int
 * refreshWay.
 */
package com.alletra.qingmei.mvp.view;

import com.alletra.qingmei.bean.SurgeryBeforeBean;

import java.util.List;

public interface ISurgeryBeforeView {

    void showList(List<SurgeryBeforeBean.DataBean> data, int refreshWay);

    void showMsg(String msg, int refreshWay);
}
