/*
 * Callbacks for a message, a UserInfoBean entry, and loginSuccess, which carries an int code.
 */
package com.alletra.qingmei.mvp.view;

import com.alletra.qingmei.bean.UserInfoBean;

public interface ILoginView {

    void showMsg(String msg);

    void showUserInfo(UserInfoBean.DataBean info);

    void loginSuccess(int code);
}
