/*
 * Callbacks for a message, a BindPhoneBean entry passed to bindPhone, and a UserInfoBean entry.
 */
package com.alletra.qingmei.mvp.view;

import com.alletra.qingmei.bean.BindPhoneBean;
import com.alletra.qingmei.bean.UserInfoBean;

public interface IBindPhoneView {
    

    void showMsg(String msg);

    void bindPhone(BindPhoneBean.DataBean bean);

    void showUserInfo(UserInfoBean.DataBean info);

}
