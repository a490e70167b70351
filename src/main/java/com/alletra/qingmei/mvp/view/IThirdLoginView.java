/*
 * Callbacks for third-party login: the LoginThirdBean result, the UserInfoBean user info, or a
 * text message.
 */
package com.alletra.qingmei.mvp.view;

import com.alletra.qingmei.bean.LoginThirdBean;
import com.alletra.qingmei.bean.UserInfoBean;

public interface IThirdLoginView {
    void loginThird(LoginThirdBean.DataBean data);

    void showMsg(String msg);

    void showUserInfo(UserInfoBean.DataBean data);

}
