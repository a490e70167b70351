/*
 * A message callback, and an info-update success signal with no arguments.
 */
package com.alletra.qingmei.mvp.view;

public interface IPersonInfoView {

    void showMsg(String msg);

    void upInfoSuccess();

}
