/*
 * A submit-success signal with no arguments, and a message string.
 */
package com.alletra.qingmei.mvp.view;

public interface IFeedbackView {

    void submitSuccess();

    void showMsg(String msg);
}
