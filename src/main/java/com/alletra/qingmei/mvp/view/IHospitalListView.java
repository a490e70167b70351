/*
 * Callbacks for a page of HospitalBean entries with its page number, or a message with a code.
 */
package com.alletra.qingmei.mvp.view;

import com.alletra.qingmei.bean.HospitalBean;

import java.util.List;

public interface IHospitalListView {

    void showList(List<HospitalBean.DataBean> list,int page);

    void showMsg(String msg,int code);
}
