/*
 * Contract for the community feature: diary lists and details, comments, following, praise,
 * posting, project choices, messages and user tags. Each request has a Success/Fail pair on
 * OnNetFinishListener. Paged calls echo a paging value to both callbacks so the listener can route
 * the result. Several success callbacks return the ids and flags the server sends back, not full
 * beans.
 */
package com.alletra.qingmei.mvp.model;

import android.content.Context;

import com.alletra.qingmei.bean.CommunityDiaryInfoBean;
import com.alletra.qingmei.bean.CommunityListBean;
import com.alletra.qingmei.bean.MsgNumBean;
import com.alletra.qingmei.bean.NewMessageBean;
import com.alletra.qingmei.bean.SelProjectBean;
import com.alletra.qingmei.bean.UserTagBean;

import java.util.List;

public interface ICommunityModel {
    interface OnNetFinishListener {
        /**
         * loadMoreSource is passed to getDiaryList and echoed in both diary-list callbacks.
         */
        void getDiaryListSuccess(List<CommunityListBean.DataBean> dataBeans, int loadMoreSource);

        void getDiaryListFail(String msg, int loadMoreSource);

        void getDiaryInfoSuccess(CommunityDiaryInfoBean.DataBean dataBean);

        void getDiaryInfoFail(String msg);

        /**
         * Comments arrive as TopplBean entries nested in the diary-detail bean type, not as their
         * own list bean.
         */
        void getCommentListSuccess(List<CommunityDiaryInfoBean.DataBean.TopplBean> dataBeans, int loadMore);

        void getCommentListFail(String msg, int loadMore);

        /**
         * The author id comes back with the new concern status, so the listener can update that
         * author.
         */
        void attentionSuccess(int authorId, int concernStatus);

        void attentionFail(String msg);

        void deleteSuccess();

        void deleteFail(String msg);

        /**
         * diaryPraiseSuccess returns the diary id and a careType value.
         */
        void diaryPraiseSuccess(int diaryId, int careType);

        void diaryPraiseFail(String msg);

        void commentPraiseSuccess();

        void commentPraiseFail(String msg);

        /**
         * Posting a comment returns its id and the reply value.
         */
        void issueCommentSuccess(int commentId, int reply);

        void issueCommentFail(String msg);

        /**
         * A diary post reports a failType and a diary id, even on the success path.
         */
        void issueDiarySuccess(int failType, int diaryId);

        void issueDiaryFail(String msg);

        void getProjectListSuccess(List<SelProjectBean.DataBean> dataBeans);

        void getProjectListFail(String msg);

        void getMsgNumSuccess(MsgNumBean.DataBean dataBean);

        void getMsgNumFail(String msg);

        void getMsgListSuccess(List<NewMessageBean.DataBean> dataBeans, int loadMore);

        void getMsgListFail(String msg, int loadMore);

        void getUserTagSuccess(UserTagBean.DataBean dataBean);

        void getUserTagFail(String msg);
    }

    void getUserTag(int userId, final OnNetFinishListener onNetFinishListener, Context context);

    /**
     * getMsgList takes both loadMore and loadMoreSource. Only loadMore is echoed to its callbacks.
     */
    void getMsgList(int type, int loadMore, final OnNetFinishListener onNetFinishListener, Context context,
                    int loadMoreSource);

    void getMsgNum(final OnNetFinishListener onNetFinishListener, Context context);

    void getDiaryList(int typeId, final OnNetFinishListener onNetFinishListener, Context context, int loadMoreSource);

    void getDiaryInfo(int diaryId, final OnNetFinishListener onNetFinishListener, Context context);

    /**
     * loadMore is echoed to getCommentListSuccess/Fail. loadMoreSource is not.
     */
    void getCommentList(int diaryId, int loadMore, final OnNetFinishListener onNetFinishListener, Context context,
                        int loadMoreSource);

    void attention(int authorId, final OnNetFinishListener onNetFinishListener, Context context);

    void delete(int diaryId, final OnNetFinishListener onNetFinishListener, Context context);

    void diaryPraise(int diaryId, final OnNetFinishListener onNetFinishListener, Context context);

    void commentPraise(int commentId, final OnNetFinishListener onNetFinishListener, Context context);

    void issueComment(String content, int diaryId, int reply, final OnNetFinishListener onNetFinishListener, Context context);

    /**
     * imgLists carries all images as one String, with no list type.
     */
    void issueDiary(String title, String content, int diaryId, String imgLists, int projectId, int typeId,
                    int authorId, final OnNetFinishListener onNetFinishListener, Context context);

    void getProjectList(final OnNetFinishListener onNetFinishListener, Context context);
}
