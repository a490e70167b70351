/*
 * Callbacks for a LuckGoodsBean list, a LuckRecordBean list passed to showBannerRecord, and a
 * message. luckSuccess carries a list of LuckBean entries.
 */
package com.alletra.qingmei.mvp.view;

import com.alletra.qingmei.bean.LuckBean;
import com.alletra.qingmei.bean.LuckGoodsBean;
import com.alletra.qingmei.bean.LuckRecordBean;

import java.util.List;

public interface ILuckView {

    void showLuckGoods(List<LuckGoodsBean.DataBean> list);

    void showBannerRecord(List<LuckRecordBean.DataBean> list);

    void showMsg(String msg);

    void luckSuccess(List<LuckBean.DataBean> list);
}
