/*
 * A message callback, and a useGoods signal with no arguments.
 */
package com.alletra.qingmei.mvp.view;

public interface ILuckGoodsView {

    void showMsg(String msg);

    void useGoods();
}
