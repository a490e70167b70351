/*
 * Callbacks for a UserInfoBean entry, a message, and an edit-success signal with no arguments.
 */
package com.alletra.qingmei.mvp.view;

import com.alletra.qingmei.bean.UserInfoBean;

public interface IEditUserInfoView {

    void showUserInfo(UserInfoBean.DataBean data);

    void showMsg(String msg);

    void editSuccess();
}
