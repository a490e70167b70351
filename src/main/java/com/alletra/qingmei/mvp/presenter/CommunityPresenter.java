/*
 * Drives the community screens: publishing diaries, diary and comment lists, diary details,
 * comments, praise, follows, deletion, project choices, message counts and lists, and user tags.
 * Each request method forwards its arguments and the stored context to CommunityModel, with this
 * presenter as the listener, and each model callback is routed to a view. Each of the four
 * constructors fills exactly one of the four view fields and leaves the others null. Most
 * callbacks call their view without a null check, so a request should only be made on an instance
 * built with the view its callbacks use.
 */
package com.alletra.qingmei.mvp.presenter;

import android.content.Context;

import com.alletra.qingmei.bean.CommunityDiaryInfoBean;
import com.alletra.qingmei.bean.CommunityListBean;
import com.alletra.qingmei.bean.MsgNumBean;
import com.alletra.qingmei.bean.NewMessageBean;
import com.alletra.qingmei.bean.SelProjectBean;
import com.alletra.qingmei.bean.UserTagBean;
import com.alletra.qingmei.mvp.model.CommunityModel;
import com.alletra.qingmei.mvp.model.ICommunityModel;
import com.alletra.qingmei.mvp.view.IDiaryInfoView;
import com.alletra.qingmei.mvp.view.IDiaryListView;
import com.alletra.qingmei.mvp.view.IIssueDiaryView;
import com.alletra.qingmei.mvp.view.INewMsgView;

import java.util.List;

public class CommunityPresenter implements ICommunityModel.OnNetFinishListener {

    private Context context;
    private CommunityModel communityModel;
    private IIssueDiaryView iIssueDiaryView;
    private IDiaryListView iDiaryListView;
    private IDiaryInfoView iDiaryInfoView;
    private INewMsgView iNewMsgView;

    /**
     * Builds an instance for the new-message screen; only the getMsgList callbacks use
     * INewMsgView.
     */
    public CommunityPresenter(Context context, CommunityModel communityModel,
                              INewMsgView iNewMsgView) {
        this.context = context;
        this.communityModel = communityModel;
        this.iNewMsgView = iNewMsgView;
    }

    /**
     * Builds an instance for the publish-diary screen, whose view receives the issueDiary and
     * project-list results.
     */
    public CommunityPresenter(Context context, CommunityModel communityModel,
                              IIssueDiaryView iIssueDiaryView) {
        this.context = context;
        this.communityModel = communityModel;
        this.iIssueDiaryView = iIssueDiaryView;
    }

    /**
     * Builds an instance for diary lists, which receives list, delete, message-count and user-tag
     * results, and also diary-praise and follow results.
     */
    public CommunityPresenter(Context context, CommunityModel communityModel,
                              IDiaryListView iDiaryListView) {
        this.context = context;
        this.communityModel = communityModel;
        this.iDiaryListView = iDiaryListView;
    }

    /**
     * Builds an instance for the diary detail screen, which receives detail, comment and
     * comment-praise results, and also diary-praise and follow results.
     */
    public CommunityPresenter(Context context, CommunityModel communityModel,
                              IDiaryInfoView iDiaryInfoView) {
        this.context = context;
        this.communityModel = communityModel;
        this.iDiaryInfoView = iDiaryInfoView;
    }

    /**
     * Forwards all seven diary fields unchanged; a successful publish reports the type and states
     * back through issueDiarySuccess.
     */
    public void issueDiary(String title, String content, int projectId, String imgs,
                           int type, int isPublic, int states) {
        communityModel.issueDiary(title, content, projectId, imgs, type, isPublic, states, this, context);
    }

    /**
     * Same name as the three-argument overload, but the order differs: here the model gets page
     * first and type last.
     */
    public void getDiaryList(int page, int type) {
        communityModel.getDiaryList(page, this, context, type);
    }

    /**
     * The model receives these in a different order: type, staus, listener, context, then page.
     * Keep this order in mind when changing either overload.
     */
    public void getDiaryList(int type, int page, int staus) {
        communityModel.getDiaryList(type, staus, this, context, page);
    }

    public void getMyDiaryList(int userId, int page, int type) {
        communityModel.getMyDiaryList(userId, page, this, context, type);
    }

    public void getDiaryInfo(int diaryId) {
        communityModel.getDiaryInfo(diaryId, this, context);
    }

    /**
     * The fail and success callbacks carry a type value, which the presenter passes on to the view
     * unchanged.
     */
    public void getCommentList(int diaryId, int page, int type) {
        communityModel.getCommentList(diaryId, page, this, context, type);
    }

    /**
     * A parentId of -1 picks the model overload with no parent, for a top-level comment; any other
     * value, such as 12, is sent as the parent id.
     */
    public void issueComment(String content, int diaryId, int parentId) {
        if (parentId != -1) {
            communityModel.issueComment(content, diaryId, parentId, this, context);
        } else {
            communityModel.issueComment(content, diaryId, this, context);
        }
    }

    public void diaryPraise(int diaryId) {
        communityModel.diaryPraise(diaryId, this, context);
    }

    public void commentPraise(int commentId) {
        communityModel.commentPraise(commentId, this, context);
    }

    public void attention(int staff_id) {
        communityModel.attention(staff_id, this, context);
    }

    public void getSelProject() {
        communityModel.getProjectList(this, context);
    }

    public void delete(int id) {
        communityModel.delete(id, this, context);
    }

    public void getMsgNum() {
        communityModel.getMsgNum(this, context);
    }

    /**
     * Results go only to iNewMsgView, so this needs an instance built with the INewMsgView
     * constructor.
     */
    public void getMsgList(int page,int pageSize,int type){
        communityModel.getMsgList(page,pageSize,this,context,type);
    }

    public void getUserTag(int userId){
        communityModel.getUserTag(userId,this,context);
    }

    @Override
    public void issueDiaryFail(String msg) {
        // Both issueDiary and getSelProject report to iIssueDiaryView, including their failures.
        iIssueDiaryView.showMsg(msg);
    }

    @Override
    public void issueDiarySuccess(int type, int states) {
        iIssueDiaryView.issueSuccess(type, states);
    }

    @Override
    public void getDiaryListFail(String msg, int type) {
        iDiaryListView.showMsg(msg, type);
    }

    @Override
    public void getDiaryListSuccess(List<CommunityListBean.DataBean> data, int type) {
        iDiaryListView.showDiaryList(data, type);
    }

    @Override
    public void issueCommentFail(String msg) {
        iDiaryInfoView.showMsg(msg);
    }

    @Override
    public void issueCommentSuccess(int type, int parentId) {
        iDiaryInfoView.commentSuccess(type, parentId);
    }

    @Override
    public void getDiaryInfoFail(String msg) {
        iDiaryInfoView.showMsg(msg);
    }

    @Override
    public void getDiaryInfoSuccess(CommunityDiaryInfoBean.DataBean data) {
        iDiaryInfoView.showDiaryInfo(data);
    }

    @Override
    public void getCommentListFail(String msg, int type) {
        iDiaryInfoView.showMsg(msg, type);
    }

    @Override
    public void getCommentListSuccess(List<CommunityDiaryInfoBean.DataBean.TopplBean> topplBeans,
                                      int type) {
        iDiaryInfoView.showCommentList(topplBeans, type);
    }

    /**
     * Praise and follow results can belong to either the detail screen or the list screen. These
     * callbacks therefore check both views for null and notify whichever one this instance was
     * built with.
     */
    @Override
    public void diaryPraiseFail(String msg) {
        if (iDiaryInfoView != null) {
            iDiaryInfoView.showMsg(msg);
        }
        if (iDiaryListView != null) {
            iDiaryListView.showMsg(msg);
        }
    }

    @Override
    public void diaryPraiseSuccess(int type, int id) {
        if (iDiaryInfoView != null) {
            iDiaryInfoView.praiseSuccess(type, id);
        }
        if (iDiaryListView != null) {
            iDiaryListView.praiseSuccess(type, id);
        }
    }

    @Override
    public void commentPraiseSuccess() {
        iDiaryInfoView.commentPraiseSuccess();
    }

    @Override
    public void commentPraiseFail(String msg) {
        iDiaryInfoView.showMsg(msg);
    }

    @Override
    public void attentionSuccess(int staff_id, int type) {
        if (iDiaryInfoView != null) {
            iDiaryInfoView.attentionSuccess(staff_id, type);
        }

        if (iDiaryListView != null) {
            iDiaryListView.attentionSuccess(staff_id, type);
        }
    }

    @Override
    public void attentionFail(String msg) {
        if (iDiaryInfoView != null) {
            iDiaryInfoView.showMsg(msg);
        }
        if (iDiaryListView != null) {
            iDiaryListView.showMsg(msg);
        }
    }

    @Override
    public void deleteFail(String msg) {
        iDiaryListView.showMsg(msg);
    }

    @Override
    public void deleteSuccess() {
        iDiaryListView.deleteSuccess();
    }

    @Override
    public void getProjectListFail(String msg) {
        iIssueDiaryView.showMsg(msg);
    }

    @Override
    public void getProjectListSuccess(List<SelProjectBean.DataBean> data) {
        iIssueDiaryView.getSelProject(data);
    }

    /**
     * Message-count and user-tag results go to the list view, unlike getMsgList, which reports to
     * the new-message view.
     */
    @Override
    public void getMsgNumFail(String msg) {
        iDiaryListView.showMsg(msg);
    }

    @Override
    public void getMsgNumSuccess(MsgNumBean.DataBean msgNum) {
        iDiaryListView.showMsgNum(msgNum);
    }

    @Override
    public void getMsgListFail(String msg, int type) {
        // The type value is passed through to the view unchanged.
        iNewMsgView.showMsg(msg,type);
    }

    @Override
    public void getMsgListSuccess(List<NewMessageBean.DataBean> data, int type) {
        iNewMsgView.showList(data, type);
    }

    @Override
    public void getUserTagFail(String msg) {
        iDiaryListView.showMsg(msg);
    }

    @Override
    public void getUserTagSuccess(UserTagBean.DataBean data) {
        iDiaryListView.showUserTag(data);
    }

}
