/*
 * Callbacks for a CourseInfoBean entry, a list of ChapterBean entries and a message. buyCourse
 * takes the whole PayBean rather than its DataBean.
 */
package com.alletra.qingmei.mvp.view;

import com.alletra.qingmei.bean.ChapterBean;
import com.alletra.qingmei.bean.CourseInfoBean;
import com.alletra.qingmei.bean.PayBean;

import java.util.List;

public interface ICourseInfoView {

    void showInfo(CourseInfoBean.DataBean dataBean);

    void showChapter(List<ChapterBean.DataBean> dataBeanList);

    void buyCourse(PayBean dataBean);

    void showMsg(String msg);
}
