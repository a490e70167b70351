/*
 * Callbacks for a page of MyCourseBean entries with its page number, or a message with a code.
 */
package com.alletra.qingmei.mvp.view;

import com.alletra.qingmei.bean.MyCourseBean;

import java.util.List;

public interface ICouresView {

    void showList(List<MyCourseBean.DataBean> myCourseBeanList,int page);

    void showMsg(String msg,int code);
}
