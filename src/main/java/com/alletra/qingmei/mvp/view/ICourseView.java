/*
 * Callbacks for a page of CourseBean entries with its page number, or a message with a code.
 */
package com.alletra.qingmei.mvp.view;

import com.alletra.qingmei.bean.CourseBean;

import java.util.List;

public interface ICourseView {

    void showList(List<CourseBean.DataBean> courseBeanList,int page);

    void showMsg(String msg,int code);
}
