/*
 * Callbacks for a CommunityDiaryInfoBean entry, a paged list of its nested TopplBean entries, and
 * messages with or without a code. It also has success signals for comment, comment praise, praise
 * and attention, most of which carry int positions or a status.
 */
package com.alletra.qingmei.mvp.view;

import com.alletra.qingmei.bean.CommunityDiaryInfoBean;

import java.util.List;

public interface IDiaryInfoView {

    void showDiaryInfo(CommunityDiaryInfoBean.DataBean info);

    void showCommentList(List<CommunityDiaryInfoBean.DataBean.TopplBean> list,int page);

    void showMsg(String msg);

    void showMsg(String msg,int code);

    void commentSuccess(int position,int pos);

    void commentPraiseSuccess();

    void praiseSuccess(int position,int status);

    void attentionSuccess(int position, int status);
}
