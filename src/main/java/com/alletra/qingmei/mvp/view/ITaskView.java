/*
 * Callbacks reporting task completion tagged with an int type, or a text message.
 */
package com.alletra.qingmei.mvp.view;

public interface ITaskView {
    void taskEnd(int type);

    void showMsg(String msg);
}
