/*
 * A password-set signal that carries an int code, and a message.
 */
package com.alletra.qingmei.mvp.view;

public interface IForgetPasswordView {

    void setPasswordSuccess(int code);

    void showMsg(String msg);
}
