/*
 * showALiToken receives a token string, and showMsg receives a message.
 */
package com.alletra.qingmei.mvp.view;

public interface ILoginAView {

    void showALiToken(String token);

    void showMsg(String msg);
}
