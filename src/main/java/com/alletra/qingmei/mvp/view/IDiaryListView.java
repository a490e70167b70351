/*
 * Callbacks for a MsgNumBean entry, a paged CommunityListBean list, a UserTagBean entry and
 * messages. It also has success signals for praise, attention and deletion. praiseSuccess
 * identifies its target by position, while attentionSuccess identifies it by id.
 */
package com.alletra.qingmei.mvp.view;

import com.alletra.qingmei.bean.CommunityListBean;
import com.alletra.qingmei.bean.MsgNumBean;
import com.alletra.qingmei.bean.UserTagBean;

import java.util.List;

public interface IDiaryListView {

    void showMsgNum(MsgNumBean.DataBean info);

    void showDiaryList(List<CommunityListBean.DataBean> list,int page);

    void showUserTag(UserTagBean.DataBean info);

    void praiseSuccess(int position,int status);

    void attentionSuccess(int id,int status);

    void showMsg(String msg);

    void showMsg(String msg,int code);

    void deleteSuccess();

}
