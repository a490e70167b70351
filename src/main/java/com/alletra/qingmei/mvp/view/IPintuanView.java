/*
 * Callbacks for a PinTuan list screen: list data with refreshWay, a token string, the
 * PayBean.DataBean after a successful pay, and two showMsg overloads, one carrying an int code.
 */
package com.alletra.qingmei.mvp.view;

import com.alletra.qingmei.bean.PayBean;
import com.alletra.qingmei.bean.PinTuanBean;

import java.util.List;

public interface IPintuanView {

    void showList(List<PinTuanBean.DataBean> data, int refreshWay);

    void showMsg(String msg);

    void getToken(String token);

    void pinTuanPaySuccess(PayBean.DataBean dataBean);

    void showMsg(String msg, int code);
}
