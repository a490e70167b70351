/*
 * collectSuccess takes a status and a list position, and showMsg takes a message.
 */
package com.alletra.qingmei.mvp.view;

public interface IGoodsCollectView {

    void collectSuccess(int status,int position);

    void showMsg(String msg);
}
