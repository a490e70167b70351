/*
 * Each callback delivers one part on its own: a single BeautyInfoBean entry, or separate lists of
 * content, goods and question entries, or a message. The interface sets no order among these
 * calls.
 */
package com.alletra.qingmei.mvp.view;

import com.alletra.qingmei.bean.BeautyContentBean;
import com.alletra.qingmei.bean.BeautyGoodsBean;
import com.alletra.qingmei.bean.BeautyInfoBean;
import com.alletra.qingmei.bean.BeautyQuestionBean;

import java.util.List;

public interface IBeautyCyclopediaInfoVIew {

    void showInfo(BeautyInfoBean.DataBean info);

    void showContent(List<BeautyContentBean.DataBean> list);

    void showGoods(List<BeautyGoodsBean.DataBean> list);

    void showQuestion(List<BeautyQuestionBean.DataBean> list);

    void showMsg(String msg);
}
