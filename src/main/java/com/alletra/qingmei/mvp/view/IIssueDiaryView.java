/*
 * Callbacks for a list of SelProjectBean entries, a message, and issueSuccess, which carries a
 * type and a state.
 */
package com.alletra.qingmei.mvp.view;

import com.alletra.qingmei.bean.SelProjectBean;

import java.util.List;

public interface IIssueDiaryView {

    void getSelProject(List<SelProjectBean.DataBean> list);

    void showMsg(String msg);

    void issueSuccess(int type,int state);
}
