/*
 * Callbacks for a message, a HomeOrderNumBean entry, and a list of HomeRecommendBean entries.
 */
package com.alletra.qingmei.mvp.view;

import com.alletra.qingmei.bean.HomeOrderNumBean;
import com.alletra.qingmei.bean.HomeRecommendBean;

import java.util.List;

public interface IHomeView {
    void showMsg(String msg);

    void showOrderNum(HomeOrderNumBean.DataBean orderNum);

    void showRecommendList(List<HomeRecommendBean.DataBean> list);
}
