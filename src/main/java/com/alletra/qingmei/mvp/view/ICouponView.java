/*
 * Callbacks for a page of CouponBean entries, whose type is imported from the base package, or a
 * message with a code.
 */
package com.alletra.qingmei.mvp.view;

import com.alletra.qingmei.base.CouponBean;

import java.util.List;

public interface ICouponView {

    void showList(List<CouponBean.DataBean> list,int page);

    void showMsg(String msg,int code);
}
