/*
 * Sends the community feature's network requests through OkGo as form POSTs and turns each reply
 * into exactly one success or failure call on the OnNetFinishListener passed in. Every method
 * follows one pattern. It builds the request with its form fields and a Chinese tag. Then, in an
 * inline JsonCallBack, it checks for a missing response or body, checks the bean's status, and
 * routes either the data or a message to the listener. No state is kept between calls: the
 * listener and context are captured per request, and results arrive asynchronously after the
 * method has already returned.
 */
package com.alletra.qingmei.mvp.model;

import android.content.Context;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.alletra.qingmei.bean.BaseBean;
import com.alletra.qingmei.bean.CommunityDiaryInfoBean;
import com.alletra.qingmei.bean.CommunityListBean;
import com.alletra.qingmei.bean.DiaryInfoCommentBean;
import com.alletra.qingmei.bean.IntBean;
import com.alletra.qingmei.bean.MsgNumBean;
import com.alletra.qingmei.bean.NewMessageBean;
import com.alletra.qingmei.bean.SelProjectBean;
import com.alletra.qingmei.bean.UserTagBean;
import com.alletra.qingmei.net.JsonCallBack;

/**
 * Two success rules are used. Replies parsed as IntBean succeed when getIntCode() is zero or
 * above, and that code is handed to the listener with the data. Most other beans use the boolean
 * getCode() and also require non-null data. BaseBean replies check only the boolean status.
 */
public class CommunityModel implements ICommunityModel {

    /**
     * Publishes a diary from its text, a picture string, an item id and name, a video flag and the
     * media width and height, each sent as a form field under the server's own name. The integer
     * code from the reply is forwarded with the data, so the listener also sees positive codes,
     * not just zero.
     */
    @Override
    public void issueDiary(String issueDiary, String img, int gId, String goodsName, int isVideo, int width, int height, OnNetFinishListener onNetFinishListener, Context context) {
        // OkGo can cancel pending requests by their tag, and requests that share a tag text are
        // cancelled together.
        OkGo.<IntBean>post("https://app.diary-service.example/circle/add")
                .params("content", issueDiary)
                .params("pics", img)
                .params("g_id", gId)
                .params("goods_name", goodsName)
                .params("is_video", isVideo)
                .params("width", width)
                .params("height", height)
                .tag("发布日记")
                .execute(new JsonCallBack<IntBean>(IntBean.class, context) {
                    @Override
                    public void onSuccess(Response<IntBean> response) {
                        // A reply that arrived without a parsed body is reported as a service
                        // error ("服务异常"), which keeps it apart from the network error sent by
                        // onError.
                        if (response != null && response.body() != null) {
                            // Codes of zero and above count as success. For example, a code of 1
                            // reaches issueDiarySuccess as 1 along with the data, while -1 sends
                            // the server's message to issueDiaryFail.
                            if (response.body().getIntCode() >= 0) {
                                onNetFinishListener.issueDiarySuccess(response.body().getIntCode(), response.body().getData());
                            } else {
                                onNetFinishListener.issueDiaryFail(response.body().getMsg());
                            }
                        } else {
                            onNetFinishListener.issueDiaryFail("服务异常");
                        }
                    }

                    @Override
                    public void onError(Response<IntBean> response) {
                        // The base callback's error handling runs first. The listener then gets a
                        // fixed network-error text ("网络异常") rather than a server message, since no
                        // body may have been parsed.
                        super.onError(response);
                        onNetFinishListener.issueDiaryFail("网络异常");
                    }
                });
    }

    /**
     * Fetches one page of the diary feed, five entries per page. The page number is sent as given,
     * so its starting value is whatever the server expects. The int tag is never sent; it is
     * handed back unchanged to both the success and failure calls so the caller can tell which
     * load a result belongs to.
     */
    @Override
    public void getDiaryList(int page, OnNetFinishListener onNetFinishListener, Context context, int tag) {
        OkGo.<CommunityListBean>post("https://app.diary-service.example/circle")
                .params("page", page)
                .params("limit", 5)
                .tag("日记列表")
                .execute(new JsonCallBack<CommunityListBean>(CommunityListBean.class, context) {
                    @Override
                    public void onSuccess(Response<CommunityListBean> response) {
                        if (response != null && response.body() != null) {
                            // Success needs both a true status and non-null data. A true status
                            // with an empty data field therefore goes to getDiaryListFail with the
                            // server's message.
                            if (response.body().getCode() && response.body().getData() != null) {
                                onNetFinishListener.getDiaryListSuccess(response.body().getData(), tag);
                            } else {
                                onNetFinishListener.getDiaryListFail(response.body().getMsg(), tag);
                            }
                        } else {
                            // The caller's tag still travels with the failure, so a paging view
                            // can undo the load it started.
                            onNetFinishListener.getDiaryListFail("服务异常", tag);
                        }
                    }

                    @Override
                    public void onError(Response<CommunityListBean> response) {
                        super.onError(response);
                        // Network failures also carry the tag back, matching the two other failure
                        // paths of this request.
                        onNetFinishListener.getDiaryListFail("网络异常", tag);
                    }
                });
    }

    /**
     * Same feed request as the overload above, plus a g_id field to narrow the list. It uses the
     * same tag text and the same listener calls, so the callbacks alone do not show which overload
     * produced a result.
     */
    public void getDiaryList(int page, int gId, OnNetFinishListener onNetFinishListener, Context context, int tag) {
        OkGo.<CommunityListBean>post("https://app.diary-service.example/circle")
                .params("page", page)
                .params("limit", 5)
                .params("g_id", gId)
                .tag("日记列表")
                .execute(new JsonCallBack<CommunityListBean>(CommunityListBean.class, context) {
                    @Override
                    public void onSuccess(Response<CommunityListBean> response) {
                        if (response != null && response.body() != null) {
                            // The same success rule as the unfiltered feed applies: true status
                            // and non-null data.
                            if (response.body().getCode() && response.body().getData() != null) {
                                onNetFinishListener.getDiaryListSuccess(response.body().getData(), tag);
                            } else {
                                onNetFinishListener.getDiaryListFail(response.body().getMsg(), tag);
                            }
                        } else {
                            onNetFinishListener.getDiaryListFail("服务异常", tag);
                        }
                    }

                    @Override
                    public void onError(Response<CommunityListBean> response) {
                        super.onError(response);
                        onNetFinishListener.getDiaryListFail("网络异常", tag);
                    }
                });
    }

    /**
     * Loads diaries through the same feed request, five per page. For a non-zero userId, say 42,
     * is_mine is sent as 0 and user_id as 42. All three list methods share the 日记列表 tag, so
     * cancelling by that tag stops any of them still pending.
     */
    public void getMyDiaryList(int page, int userId, OnNetFinishListener onNetFinishListener, Context context, int tag) {
        // userId 0 asks for the current user's own diaries
        OkGo.<CommunityListBean>post("https://app.diary-service.example/circle")
                .params("page", page)
                .params("limit", 5)
                .params("is_mine", userId == 0 ? 1 : 0)
                .params(userId == 0 ? "" : "user_id", userId)
                .tag("日记列表")
                .execute(new JsonCallBack<CommunityListBean>(CommunityListBean.class, context) {
                    @Override
                    public void onSuccess(Response<CommunityListBean> response) {
                        if (response != null && response.body() != null) {
                            // Results for one user's diaries reach the same getDiaryListSuccess as
                            // the general feed, told apart only by the caller's tag.
                            if (response.body().getCode() && response.body().getData() != null) {
                                onNetFinishListener.getDiaryListSuccess(response.body().getData(), tag);
                            } else {
                                onNetFinishListener.getDiaryListFail(response.body().getMsg(), tag);
                            }
                        } else {
                            onNetFinishListener.getDiaryListFail("服务异常", tag);
                        }
                    }

                    @Override
                    public void onError(Response<CommunityListBean> response) {
                        // The listener is called after the base callback has handled the error, as
                        // in every method here.
                        super.onError(response);
                        onNetFinishListener.getDiaryListFail("网络异常", tag);
                    }
                });
    }

    /**
     * Posts a comment with content on the diary identified by ucId, also sending topId as top_id.
     * As with issueDiary, any non-negative integer code counts as success and is forwarded
     * together with the data.
     */
    @Override
    public void issueComment(String content, int ucId, int topId, OnNetFinishListener onNetFinishListener, Context context) {
        OkGo.<IntBean>post("https://app.diary-service.example/circle/talkCircle")
                .params("content", content)
                .params("uc_id", ucId)
                .params("top_id", topId)
                .tag("发布评论")
                .execute(new JsonCallBack<IntBean>(IntBean.class, context) {
                    @Override
                    public void onSuccess(Response<IntBean> response) {
                        if (response != null && response.body() != null) {
                            // A code of 0 or more counts as success. A negative code sends the
                            // server's message to issueCommentFail.
                            if (response.body().getIntCode() >= 0) {
                                onNetFinishListener.issueCommentSuccess(response.body().getIntCode(), response.body().getData());
                            } else {
                                onNetFinishListener.issueCommentFail(response.body().getMsg());
                            }
                        } else {
                            onNetFinishListener.issueCommentFail("服务异常");
                        }
                    }

                    @Override
                    public void onError(Response<IntBean> response) {
                        super.onError(response);
                        onNetFinishListener.issueCommentFail("网络异常");
                    }
                });
    }

    /**
     * The same comment request without the top_id field. It shares the 发布评论 tag and the
     * issueComment callbacks with the overload above.
     */
    public void issueComment(String content, int ucId, OnNetFinishListener onNetFinishListener, Context context) {
        OkGo.<IntBean>post("https://app.diary-service.example/circle/talkCircle")
                .params("content", content)
                .params("uc_id", ucId)
                .tag("发布评论")
                .execute(new JsonCallBack<IntBean>(IntBean.class, context) {
                    @Override
                    public void onSuccess(Response<IntBean> response) {
                        if (response != null && response.body() != null) {
                            // Same integer-code rule as the other comment overload, so callers
                            // handle both the same way.
                            if (response.body().getIntCode() >= 0) {
                                onNetFinishListener.issueCommentSuccess(response.body().getIntCode(), response.body().getData());
                            } else {
                                onNetFinishListener.issueCommentFail(response.body().getMsg());
                            }
                        } else {
                            onNetFinishListener.issueCommentFail("服务异常");
                        }
                    }

                    @Override
                    public void onError(Response<IntBean> response) {
                        super.onError(response);
                        onNetFinishListener.issueCommentFail("网络异常");
                    }
                });
    }

    /**
     * Fetches the details of one diary by ucId. Only the data part of the reply reaches
     * getDiaryInfoSuccess.
     */
    @Override
    public void getDiaryInfo(int ucId, OnNetFinishListener onNetFinishListener, Context context) {
        OkGo.<CommunityDiaryInfoBean>post("https://app.diary-service.example/circle/webshow")
                .params("uc_id", ucId)
                .tag("日记详情")
                .execute(new JsonCallBack<CommunityDiaryInfoBean>(CommunityDiaryInfoBean.class, context) {
                    @Override
                    public void onSuccess(Response<CommunityDiaryInfoBean> response) {
                        if (response != null && response.body() != null) {
                            // A true status with null data is reported as a failure, so
                            // getDiaryInfoSuccess never receives null from this path.
                            if (response.body().getCode() && response.body().getData() != null) {
                                onNetFinishListener.getDiaryInfoSuccess(response.body().getData());
                            } else {
                                onNetFinishListener.getDiaryInfoFail(response.body().getMsg());
                            }
                        } else {
                            onNetFinishListener.getDiaryInfoFail("服务异常");
                        }
                    }

                    @Override
                    public void onError(Response<CommunityDiaryInfoBean> response) {
                        super.onError(response);
                        onNetFinishListener.getDiaryInfoFail("网络异常");
                    }
                });
    }

    /**
     * Loads a page of comments for one diary. Unlike the feed and message requests, no limit is
     * sent, so the page size is left to the server. The tag int is echoed back to both outcomes,
     * as with the diary list.
     */
    @Override
    public void getCommentList(int ucId, int page, OnNetFinishListener onNetFinishListener, Context context, int tag) {
        OkGo.<DiaryInfoCommentBean>post("https://app.diary-service.example/circle/evalajax")
                .params("page", page)
                .params("uc_id", ucId)
                .tag("评论列表")
                .execute(new JsonCallBack<DiaryInfoCommentBean>(DiaryInfoCommentBean.class, context) {
                    @Override
                    public void onSuccess(Response<DiaryInfoCommentBean> response) {
                        if (response != null && response.body() != null) {
                            // Both a true status and non-null data are needed before the comments
                            // are handed over with the caller's tag.
                            if (response.body().getCode() && response.body().getData() != null) {
                                onNetFinishListener.getCommentListSuccess(response.body().getData(), tag);
                            } else {
                                onNetFinishListener.getCommentListFail(response.body().getMsg(), tag);
                            }
                        } else {
                            onNetFinishListener.getCommentListFail("服务异常", tag);
                        }
                    }

                    @Override
                    public void onError(Response<DiaryInfoCommentBean> response) {
                        super.onError(response);
                        onNetFinishListener.getCommentListFail("网络异常", tag);
                    }
                });
    }

    /**
     * Sends a praise for the diary with this ucId. The reply is read as IntBean, so the
     * non-negative code and the data both go to diaryPraiseSuccess.
     */
    @Override
    public void diaryPraise(int ucId, OnNetFinishListener onNetFinishListener, Context context) {
        OkGo.<IntBean>post("https://app.diary-service.example/circle/praise")
                .params("uc_id", ucId)
                .tag("点赞")
                .execute(new JsonCallBack<IntBean>(IntBean.class, context) {
                    @Override
                    public void onSuccess(Response<IntBean> response) {
                        if (response != null && response.body() != null) {
                            // For example, code 0 or 1 leads to diaryPraiseSuccess, and any
                            // negative code sends the server's message to diaryPraiseFail.
                            if (response.body().getIntCode() >= 0) {
                                onNetFinishListener.diaryPraiseSuccess(response.body().getIntCode(), response.body().getData());
                            } else {
                                onNetFinishListener.diaryPraiseFail(response.body().getMsg());
                            }
                        } else {
                            onNetFinishListener.diaryPraiseFail("服务异常");
                        }
                    }

                    @Override
                    public void onError(Response<IntBean> response) {
                        super.onError(response);
                        onNetFinishListener.diaryPraiseFail("网络异常");
                    }
                });
    }

    /**
     * Praises a single comment, keyed by uce_id. The reply is a BaseBean, so only the boolean
     * status is checked and commentPraiseSuccess receives no data.
     */
    @Override
    public void commentPraise(int uceId, OnNetFinishListener onNetFinishListener, Context context) {
        OkGo.<BaseBean>post("https://app.diary-service.example/circle/epraise")
                .params("uce_id", uceId)
                .tag("评论点赞")
                .execute(new JsonCallBack<BaseBean>(BaseBean.class, context) {
                    @Override
                    public void onSuccess(Response<BaseBean> response) {
                        if (response != null && response.body() != null) {
                            // No data check here: a true status alone means success.
                            if (response.body().getCode()) {
                                onNetFinishListener.commentPraiseSuccess();
                            } else {
                                onNetFinishListener.commentPraiseFail(response.body().getMsg());
                            }
                        } else {
                            onNetFinishListener.commentPraiseFail("服务异常");
                        }
                    }

                    @Override
                    public void onError(Response<BaseBean> response) {
                        super.onError(response);
                        onNetFinishListener.commentPraiseFail("网络异常");
                    }
                });
    }

    /**
     * Sends to_id for the attention action. Like the other IntBean requests, it forwards the
     * non-negative code together with the data.
     */
    @Override
    public void attention(int toId, OnNetFinishListener onNetFinishListener, Context context) {
        OkGo.<IntBean>post("https://app.diary-service.example/circle/attention")
                .params("to_id", toId)
                .tag("关注")
                .execute(new JsonCallBack<IntBean>(IntBean.class, context) {
                    @Override
                    public void onSuccess(Response<IntBean> response) {
                        if (response != null && response.body() != null) {
                            // The code itself is passed on, so the listener gets more than a plain
                            // yes or no.
                            if (response.body().getIntCode() >= 0) {
                                onNetFinishListener.attentionSuccess(response.body().getIntCode(), response.body().getData());
                            } else {
                                onNetFinishListener.attentionFail(response.body().getMsg());
                            }
                        } else {
                            onNetFinishListener.attentionFail("服务异常");
                        }
                    }

                    @Override
                    public void onError(Response<IntBean> response) {
                        super.onError(response);
                        onNetFinishListener.attentionFail("网络异常");
                    }
                });
    }

    /**
     * Deletes the diary with this ucId. Success carries no data, only the call to deleteSuccess.
     */
    @Override
    public void delete(int ucId, OnNetFinishListener onNetFinishListener, Context context) {
        OkGo.<BaseBean>post("https://app.diary-service.example/circle/del")
                .params("uc_id", ucId)
                .tag("删除日记")
                .execute(new JsonCallBack<BaseBean>(BaseBean.class, context) {
                    @Override
                    public void onSuccess(Response<BaseBean> response) {
                        if (response != null && response.body() != null) {
                            // BaseBean status alone decides the outcome. The server's message is
                            // used only on failure.
                            if (response.body().getCode()) {
                                onNetFinishListener.deleteSuccess();
                            } else {
                                onNetFinishListener.deleteFail(response.body().getMsg());
                            }
                        } else {
                            onNetFinishListener.deleteFail("服务异常");
                        }
                    }

                    @Override
                    public void onError(Response<BaseBean> response) {
                        super.onError(response);
                        onNetFinishListener.deleteFail("网络异常");
                    }
                });
    }

    /**
     * Requests the list of selectable items without any form fields. A reply without data counts
     * as a failure.
     */
    @Override
    public void getProjectList(OnNetFinishListener onNetFinishListener, Context context) {
        OkGo.<SelProjectBean>post("https://app.diary-service.example/order/goods/select")
                .tag("获取可选项目列表")
                .execute(new JsonCallBack<SelProjectBean>(SelProjectBean.class, context) {
                    @Override
                    public void onSuccess(Response<SelProjectBean> response) {
                        if (response != null && response.body() != null) {
                            // Data must be non-null for getProjectListSuccess; otherwise the
                            // server's message goes to getProjectListFail.
                            if (response.body().getCode() && response.body().getData() != null) {
                                onNetFinishListener.getProjectListSuccess(response.body().getData());
                            } else {
                                onNetFinishListener.getProjectListFail(response.body().getMsg());
                            }
                        } else {
                            onNetFinishListener.getProjectListFail("服务异常");
                        }
                    }

                    @Override
                    public void onError(Response<SelProjectBean> response) {
                        super.onError(response);
                        onNetFinishListener.getProjectListFail("网络异常");
                    }
                });
    }

    /**
     * Asks for the count of new messages, with no form fields. The listener receives the
     * MsgNumBean data part rather than a bare number.
     */
    @Override
    public void getMsgNum(OnNetFinishListener onNetFinishListener, Context context) {
        OkGo.<MsgNumBean>post("https://app.diary-service.example/circle/message/count")
                .tag("获取新消息数")
                .execute(new JsonCallBack<MsgNumBean>(MsgNumBean.class, context) {
                    @Override
                    public void onSuccess(Response<MsgNumBean> response) {
                        if (response != null && response.body() != null) {
                            // A true status with null data is reported as a failure, like the
                            // other data-bearing requests.
                            if (response.body().getCode() && response.body().getData() != null) {
                                onNetFinishListener.getMsgNumSuccess(response.body().getData());
                            } else {
                                onNetFinishListener.getMsgNumFail(response.body().getMsg());
                            }
                        } else {
                            onNetFinishListener.getMsgNumFail("服务异常");
                        }
                    }

                    @Override
                    public void onError(Response<MsgNumBean> response) {
                        super.onError(response);
                        onNetFinishListener.getMsgNumFail("网络异常");
                    }
                });
    }

    /**
     * Loads one page of messages of the given type, ten per page, twice the page size of the diary
     * feed. The tag int is echoed back to both outcomes.
     */
    @Override
    public void getMsgList(int page, int type, OnNetFinishListener onNetFinishListener, Context context, int tag) {
        OkGo.<NewMessageBean>post("https://app.diary-service.example/circle/message")
                .params("page", page)
                .params("limit", 10)
                .params("type", type)
                .tag("获取消息列表")
                .execute(new JsonCallBack<NewMessageBean>(NewMessageBean.class, context) {
                    @Override
                    public void onSuccess(Response<NewMessageBean> response) {
                        if (response != null && response.body() != null) {
                            // Messages reach the listener only when the status is true and data is
                            // present. The tag is passed along either way.
                            if (response.body().getCode() && response.body().getData() != null) {
                                onNetFinishListener.getMsgListSuccess(response.body().getData(), tag);
                            } else {
                                onNetFinishListener.getMsgListFail(response.body().getMsg(), tag);
                            }
                        } else {
                            onNetFinishListener.getMsgListFail("服务异常", tag);
                        }
                    }

                    @Override
                    public void onError(Response<NewMessageBean> response) {
                        super.onError(response);
                        onNetFinishListener.getMsgListFail("网络异常", tag);
                    }
                });
    }

    /**
     * Fetches another user's information by user_id. Only the data part reaches getUserTagSuccess.
     */
    @Override
    public void getUserTag(int userId, OnNetFinishListener onNetFinishListener, Context context) {
        OkGo.<UserTagBean>post("https://app.diary-service.example/account/user")
                .params("user_id", userId)
                .tag("获取别人用户信息")
                .execute(new JsonCallBack<UserTagBean>(UserTagBean.class, context) {
                    @Override
                    public void onSuccess(Response<UserTagBean> response) {
                        if (response != null && response.body() != null) {
                            // A true status with null data is reported as a failure, so the
                            // success call always receives data.
                            if (response.body().getCode() && response.body().getData() != null) {
                                onNetFinishListener.getUserTagSuccess(response.body().getData());
                            } else {
                                onNetFinishListener.getUserTagFail(response.body().getMsg());
                            }
                        } else {
                            onNetFinishListener.getUserTagFail("服务异常");
                        }
                    }

                    @Override
                    public void onError(Response<UserTagBean> response) {
                        super.onError(response);
                        // Network failures report the fixed network-error text, as everywhere in
                        // this class.
                        onNetFinishListener.getUserTagFail("网络异常");
                    }
                });
    }
}
