/*
 * A message callback, and an add-success signal with no arguments.
 */
package com.alletra.qingmei.mvp.view;

public interface IPeriodAddView {

    void showMsg(String msg);

    void addSuccess();
}
