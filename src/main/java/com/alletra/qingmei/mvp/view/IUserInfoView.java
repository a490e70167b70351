/*
 * Callbacks delivering one UserInfoBean.DataBean, or a text message.
 */
package com.alletra.qingmei.mvp.view;

import com.alletra.qingmei.bean.UserInfoBean;

public interface IUserInfoView {
    void showUserInfo(UserInfoBean.DataBean data);

    void showMsg(String msg);
}
