/*
 * Callbacks for registration: the user info bean, a text message, or success tagged with an int
 * type.
 */
package com.alletra.qingmei.mvp.view;

import com.alletra.qingmei.bean.UserInfoBean;

public interface IRegisterView {

    void showUserInfo(UserInfoBean.DataBean data);

    void showMsg(String msg);

    void registerSuccess(int type);
}
