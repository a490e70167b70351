/*
 * Callbacks for a sign-in screen: goods list, a no-argument config signal, update data as a whole
 * UpDataBean rather than a DataBean, a message, and success.
 */
package com.alletra.qingmei.mvp.view;

import com.alletra.qingmei.bean.SignInGoodsBean;
import com.alletra.qingmei.bean.UpDataBean;

import java.util.List;

public interface ISignInView {

    void showList(List<SignInGoodsBean.DataBean> data);

    void showConf();

    void showUpData(UpDataBean data);

    void showMsg(String msg);

    void signInSuccess();
}
