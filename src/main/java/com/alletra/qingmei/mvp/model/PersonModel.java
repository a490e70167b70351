/*
 * Wraps the app's personal-centre, article, course, order and group-buy endpoints, turning each
 * interface call into one asynchronous OkGo POST to a fixed URL with form parameters. Each reply
 * is parsed by a JsonCallBack into the bean class given to it, then mapped onto one success or
 * fail method of the caller's OnNetFinishListener. A null response or body reports "服务异常" (service
 * error), a transport error reports "网络异常" (network error), and otherwise the body's code flag,
 * plus non-null data in most methods, picks success over the server's msg. Paged lists always send
 * limit 10 and echo an int tag back unchanged. The class keeps no state, so calls are independent
 * and their callbacks may arrive in any order.
 */
package com.alletra.qingmei.mvp.model;

import android.content.Context;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.alletra.qingmei.bean.ArticleInfoBean;
import com.alletra.qingmei.bean.BaseBean;
import com.alletra.qingmei.bean.BeautyArticeBean;
import com.alletra.qingmei.bean.BeautyContentBean;
import com.alletra.qingmei.bean.BeautyCyclopediaBean;
import com.alletra.qingmei.bean.BeautyGoodsBean;
import com.alletra.qingmei.bean.BeautyInfoBean;
import com.alletra.qingmei.bean.BeautyQuestionBean;
import com.alletra.qingmei.bean.BeautyTypeBean;
import com.alletra.qingmei.bean.ChapterBean;
import com.alletra.qingmei.bean.ConsumeRecordBean;
import com.alletra.qingmei.bean.CourseBean;
import com.alletra.qingmei.bean.CourseInfoBean;
import com.alletra.qingmei.bean.HomeOrderNumBean;
import com.alletra.qingmei.bean.HomeRecommendBean;
import com.alletra.qingmei.bean.MyCourseBean;
import com.alletra.qingmei.bean.MyProjectBean;
import com.alletra.qingmei.bean.MyProjectInfoBean;
import com.alletra.qingmei.bean.PartInfoBean;
import com.alletra.qingmei.bean.PayBean;
import com.alletra.qingmei.bean.PayRecordBean;
import com.alletra.qingmei.bean.PeriodBean;
import com.alletra.qingmei.bean.PinTuanBean;
import com.alletra.qingmei.bean.PlanBean;
import com.alletra.qingmei.bean.ProjectInfoRecordBean;
import com.alletra.qingmei.bean.RecordInfoBean;
import com.alletra.qingmei.bean.RecordListBean;
import com.alletra.qingmei.bean.RedDotBean;
import com.alletra.qingmei.bean.SurgeryBeforeBean;
import com.alletra.qingmei.net.JsonCallBack;
import com.alletra.qingmei.net.ProjectRequest;
import com.alletra.qingmei.user.UserManager;

/**
 * Declares no fields, so nothing is shared between calls: the listener, Context and int tag of
 * each call are captured only by that call's anonymous JsonCallBack and are released when it
 * finishes.
 */
public class PersonModel implements IPersonModel {

    /**
     * Posts status, page and a fixed limit of 10 to the order list endpoint, so callers cannot
     * change the page size. The int tag is never sent to the server; it is captured as a final
     * local and handed back with either getMyProjectSuccess or getMyProjectFail, so a caller that
     * issues several loads can match each reply to the call that made it.
     */
    @Override
    public void getMyProject(int status, int page, final OnNetFinishListener onNetFinishListener, Context context, final int tag) {
        // The generic type on post and the class passed to JsonCallBack must name the same bean,
        // because response.body() below is typed by the former and filled from the latter; the
        // request tag string is what OkGo cancellation by tag would match.
        OkGo.<MyProjectBean>post("https://app.clinic-app.example/order/list")
                .params("status", status)
                .params("page", page)
                .params("limit", 10)
                .tag("获取我的项目列表")
                .execute(new JsonCallBack<MyProjectBean>(MyProjectBean.class, context) {
                    @Override
                    public void onSuccess(Response<MyProjectBean> response) {
                        // Both a missing response and a body that failed to parse end in the fixed
                        // "服务异常" text, so the listener is never handed a null body.
                        if (response != null && response.body() != null) {
                            // Success needs the boolean code flag and non-null data together; a
                            // reply whose flag is true but whose data is null drops to the else
                            // branch and reports the server's msg, so getMyProjectSuccess never
                            // receives null.
                            if (response.body().getCode() && response.body().getData() != null) {
                                onNetFinishListener.getMyProjectSuccess(response.body().getData(), tag);
                            } else {
                                onNetFinishListener.getMyProjectFail(response.body().getMsg(), tag);
                            }
                        } else {
                            // Reached only when there is no response or no parsed body, so there
                            // is no server message to pass on and a fixed text is used instead.
                            onNetFinishListener.getMyProjectFail("服务异常", tag);
                        }
                    }

                    @Override
                    public void onError(Response<MyProjectBean> response) {
                        // super.onError runs first so JsonCallBack's own error handling happens
                        // before the listener is told; any server text is ignored and the listener
                        // always gets "网络异常".
                        super.onError(response);
                        onNetFinishListener.getMyProjectFail("网络异常", tag);
                    }
                });
    }

    /**
     * Fetches one order by its o_id. There is no int tag here, so the callbacks carry only the
     * data or a message. Its request tag string is the same one getMyProject uses, so cancelling
     * OkGo requests by that tag would reach both kinds of request.
     */
    @Override
    public void getProjectInfo(int orderId, final OnNetFinishListener onNetFinishListener, Context context) {
        OkGo.<MyProjectInfoBean>post("https://app.clinic-app.example/order/detail")
                .params("o_id", orderId)
                .tag("获取我的项目列表")
                .execute(new JsonCallBack<MyProjectInfoBean>(MyProjectInfoBean.class, context) {
                    @Override
                    public void onSuccess(Response<MyProjectInfoBean> response) {
                        if (response != null && response.body() != null) {
                            // Same rule as the list call: the code flag must be true and data
                            // non-null before getProjectInfoSuccess is called, otherwise the
                            // server's msg goes to the fail callback.
                            if (response.body().getCode() && response.body().getData() != null) {
                                onNetFinishListener.getProjectInfoSuccess(response.body().getData());
                            } else {
                                onNetFinishListener.getProjectInfoFail(response.body().getMsg());
                            }
                        } else {
                            onNetFinishListener.getProjectInfoFail("服务异常");
                        }
                    }

                    @Override
                    public void onError(Response<MyProjectInfoBean> response) {
                        super.onError(response);
                        onNetFinishListener.getProjectInfoFail("网络异常");
                    }
                });
    }

    /**
     * Takes the same o_id parameter as getProjectInfo and getPayRecord but posts to its own
     * endpoint and reports to its own callbacks; the three are separate requests with no ordering
     * between them, so a screen that starts all three must handle their replies arriving in any
     * order.
     */
    @Override
    public void getYuyueRecord(int orderId, final OnNetFinishListener onNetFinishListener, Context context) {
        OkGo.<ProjectInfoRecordBean>post("https://app.clinic-app.example/order/detail/pre")
                .params("o_id", orderId)
                .tag("获取预约记录列表")
                .execute(new JsonCallBack<ProjectInfoRecordBean>(ProjectInfoRecordBean.class, context) {
                    @Override
                    public void onSuccess(Response<ProjectInfoRecordBean> response) {
                        if (response != null && response.body() != null) {
                            // A true code flag with missing data is treated as a failure, so
                            // getYuyueRecordSuccess only ever receives the parsed data object.
                            if (response.body().getCode() && response.body().getData() != null) {
                                onNetFinishListener.getYuyueRecordSuccess(response.body().getData());
                            } else {
                                onNetFinishListener.getYuyueRecordFail(response.body().getMsg());
                            }
                        } else {
                            onNetFinishListener.getYuyueRecordFail("服务异常");
                        }
                    }

                    @Override
                    public void onError(Response<ProjectInfoRecordBean> response) {
                        super.onError(response);
                        onNetFinishListener.getYuyueRecordFail("网络异常");
                    }
                });
    }

    /**
     * Loads the payment entries for one order by o_id and reports through getPayRecordSuccess or
     * getPayRecordFail; it follows the same null, code and network rules as the other order detail
     * calls.
     */
    @Override
    public void getPayRecord(int orderId, final OnNetFinishListener onNetFinishListener, Context context) {
        OkGo.<PayRecordBean>post("https://app.clinic-app.example/order/detail/pay")
                .params("o_id", orderId)
                .tag("获取支付记录列表")
                .execute(new JsonCallBack<PayRecordBean>(PayRecordBean.class, context) {
                    @Override
                    public void onSuccess(Response<PayRecordBean> response) {
                        if (response != null && response.body() != null) {
                            // The fail branch forwards the server's msg unchanged, so whatever
                            // text the server sends is what the listener shows or logs.
                            if (response.body().getCode() && response.body().getData() != null) {
                                onNetFinishListener.getPayRecordSuccess(response.body().getData());
                            } else {
                                onNetFinishListener.getPayRecordFail(response.body().getMsg());
                            }
                        } else {
                            onNetFinishListener.getPayRecordFail("服务异常");
                        }
                    }

                    @Override
                    public void onError(Response<PayRecordBean> response) {
                        super.onError(response);
                        onNetFinishListener.getPayRecordFail("网络异常");
                    }
                });
    }

    /**
     * Sends no parameters at all, only the request tag, and reads the reply as PartInfoBean; a
     * true code with null data still counts as a failure.
     */
    @Override
    public void getPart(final OnNetFinishListener onNetFinishListener, Context context) {
        OkGo.<PartInfoBean>post("https://app.clinic-app.example/goods/part")
                .tag("获取可选择部位")
                .execute(new JsonCallBack<PartInfoBean>(PartInfoBean.class, context) {
                    @Override
                    public void onSuccess(Response<PartInfoBean> response) {
                        if (response != null && response.body() != null) {
                            if (response.body().getCode() && response.body().getData() != null) {
                                // The data passed here is what a caller would draw a gp_id from
                                // before calling getPartInfo or addLabel, since both send a
                                // parameter of that name.
                                onNetFinishListener.getPartSuccess(response.body().getData());
                            } else {
                                onNetFinishListener.getPartFail(response.body().getMsg());
                            }
                        } else {
                            onNetFinishListener.getPartFail("服务异常");
                        }
                    }

                    @Override
                    public void onError(Response<PartInfoBean> response) {
                        super.onError(response);
                        onNetFinishListener.getPartFail("网络异常");
                    }
                });
    }

    /**
     * Reads its reply into PartInfoBean, the same bean getPart uses, yet reports to separate
     * getPartInfo callbacks, so a listener can tell the two replies apart even though their types
     * match. The partId argument is sent as gp_id, the same name addLabel uses for goodsPartId.
     */
    @Override
    public void getPartInfo(int partId, final OnNetFinishListener onNetFinishListener, Context context) {
        OkGo.<PartInfoBean>post("https://app.clinic-app.example/goods/project")
                .params("gp_id", partId)
                .tag("获取可选择部位的可选项目")
                .execute(new JsonCallBack<PartInfoBean>(PartInfoBean.class, context) {
                    @Override
                    public void onSuccess(Response<PartInfoBean> response) {
                        if (response != null && response.body() != null) {
                            // Both code and data are checked here, just as in getPart, so an
                            // empty-data reply is reported through getPartInfoFail with the
                            // server's msg.
                            if (response.body().getCode() && response.body().getData() != null) {
                                onNetFinishListener.getPartInfoSuccess(response.body().getData());
                            } else {
                                onNetFinishListener.getPartInfoFail(response.body().getMsg());
                            }
                        } else {
                            onNetFinishListener.getPartInfoFail("服务异常");
                        }
                    }

                    @Override
                    public void onError(Response<PartInfoBean> response) {
                        super.onError(response);
                        onNetFinishListener.getPartInfoFail("网络异常");
                    }
                });
    }

    /**
     * Sends the chosen part and project ids with their display names and a time. The reply is a
     * plain BaseBean, so success is judged by the code flag alone and addLabelSuccess takes no
     * arguments. The request tag string matches getPartInfo's, so cancelling by that tag affects
     * both.
     */
    @Override
    public void addLabel(int goodsPartId, String partName, int goodsPartProjectId, String projectName, long planAt, final OnNetFinishListener onNetFinishListener, Context context) {
        // plan_at is sent as planAt / 1000 using long integer division, which drops the remainder:
        // 1234567 becomes 1234, and any value from 0 to 999 becomes 0.
        OkGo.<BaseBean>post("https://app.clinic-app.example/label/add")
                .params("gp_id", goodsPartId)
                .params("part_name", partName)
                .params("gpp_id", goodsPartProjectId)
                .params("project_name", projectName)
                .params("plan_at", planAt / 1000)
                .tag("获取可选择部位的可选项目")
                .execute(new JsonCallBack<BaseBean>(BaseBean.class, context) {
                    @Override
                    public void onSuccess(Response<BaseBean> response) {
                        if (response != null && response.body() != null) {
                            // No data check here, unlike the fetch calls: BaseBean replies carry
                            // nothing the listener needs, so a true code flag alone means success.
                            if (response.body().getCode()) {
                                onNetFinishListener.addLabelSuccess();
                            } else {
                                onNetFinishListener.addLabelFail(response.body().getMsg());
                            }
                        } else {
                            onNetFinishListener.addLabelFail("服务异常");
                        }
                    }

                    @Override
                    public void onError(Response<BaseBean> response) {
                        super.onError(response);
                        onNetFinishListener.addLabelFail("网络异常");
                    }
                });
    }

    /**
     * Loads the user's archive list with no parameters; the plan entries it returns hold the ul_id
     * values that getBeautyListPlan and delPlan send.
     */
    @Override
    public void getPlan(final OnNetFinishListener onNetFinishListener, Context context) {
        OkGo.<PlanBean>post("https://app.clinic-app.example/archives")
                .tag("获取我的档案列表")
                .execute(new JsonCallBack<PlanBean>(PlanBean.class, context) {
                    @Override
                    public void onSuccess(Response<PlanBean> response) {
                        if (response != null && response.body() != null) {
                            if (response.body().getCode() && response.body().getData() != null) {
                                // Data is only forwarded when the code flag is true and data is
                                // present, so getPlanSuccess never has to handle null.
                                onNetFinishListener.getPlanSuccess(response.body().getData());
                            } else {
                                onNetFinishListener.getPlanFail(response.body().getMsg());
                            }
                        } else {
                            onNetFinishListener.getPlanFail("服务异常");
                        }
                    }

                    @Override
                    public void onError(Response<PlanBean> response) {
                        super.onError(response);
                        onNetFinishListener.getPlanFail("网络异常");
                    }
                });
    }

    /**
     * Pages through the user's own courses with a fixed limit of 10, echoing the int tag back
     * through getCourseSuccess or getCourseFail so the caller can match the reply to the page it
     * asked for.
     */
    @Override
    public void getCourse(int page, final OnNetFinishListener onNetFinishListener, Context context, final int tag) {
        OkGo.<MyCourseBean>post("https://app.clinic-app.example/course/mine")
                .params("page", page)
                .params("limit", 10)
                .tag("获取我的课程列表")
                .execute(new JsonCallBack<MyCourseBean>(MyCourseBean.class, context) {
                    @Override
                    public void onSuccess(Response<MyCourseBean> response) {
                        if (response != null && response.body() != null) {
                            // As in the other paged calls, the tag goes back on every outcome,
                            // including the server-message and fixed-text failures, so a caller
                            // waiting on a tag always hears back for it.
                            if (response.body().getCode() && response.body().getData() != null) {
                                onNetFinishListener.getCourseSuccess(response.body().getData(), tag);
                            } else {
                                onNetFinishListener.getCourseFail(response.body().getMsg(), tag);
                            }
                        } else {
                            onNetFinishListener.getCourseFail("服务异常", tag);
                        }
                    }

                    @Override
                    public void onError(Response<MyCourseBean> response) {
                        super.onError(response);
                        onNetFinishListener.getCourseFail("网络异常", tag);
                    }
                });
    }

    /**
     * Lists the group buys the user started, paged with limit 10. It reads the same PinTuanBean as
     * getJoinPintuan but reports to its own callbacks. Its request tag string is the one getCourse
     * uses, so cancelling by that tag also reaches these requests.
     */
    @Override
    public void getIssuePintuan(int page, final OnNetFinishListener onNetFinishListener, Context context, final int tag) {
        OkGo.<PinTuanBean>post("https://app.clinic-app.example/activity/group/mine")
                .params("page", page)
                .params("limit", 10)
                .tag("获取我的课程列表")
                .execute(new JsonCallBack<PinTuanBean>(PinTuanBean.class, context) {
                    @Override
                    public void onSuccess(Response<PinTuanBean> response) {
                        if (response != null && response.body() != null) {
                            // The int tag travels with both the success data and the failure
                            // message, mirroring getCourse.
                            if (response.body().getCode() && response.body().getData() != null) {
                                onNetFinishListener.getIssuePintuanSuccess(response.body().getData(), tag);
                            } else {
                                onNetFinishListener.getIssuePintuanFail(response.body().getMsg(), tag);
                            }
                        } else {
                            onNetFinishListener.getIssuePintuanFail("服务异常", tag);
                        }
                    }

                    @Override
                    public void onError(Response<PinTuanBean> response) {
                        super.onError(response);
                        onNetFinishListener.getIssuePintuanFail("网络异常", tag);
                    }
                });
    }

    /**
     * Lists the group buys the user joined, from the join endpoint; apart from the URL and the
     * callbacks it calls, it matches getIssuePintuan, including the shared request tag string.
     */
    @Override
    public void getJoinPintuan(int page, final OnNetFinishListener onNetFinishListener, Context context, final int tag) {
        OkGo.<PinTuanBean>post("https://app.clinic-app.example/activity/group/mine/join")
                .params("page", page)
                .params("limit", 10)
                .tag("获取我的课程列表")
                .execute(new JsonCallBack<PinTuanBean>(PinTuanBean.class, context) {
                    @Override
                    public void onSuccess(Response<PinTuanBean> response) {
                        if (response != null && response.body() != null) {
                            // Only a true code flag with non-null data counts as success here;
                            // every other reply sends the server's msg with the same tag.
                            if (response.body().getCode() && response.body().getData() != null) {
                                onNetFinishListener.getJoinPintuanSuccess(response.body().getData(), tag);
                            } else {
                                onNetFinishListener.getJoinPintuanFail(response.body().getMsg(), tag);
                            }
                        } else {
                            onNetFinishListener.getJoinPintuanFail("服务异常", tag);
                        }
                    }

                    @Override
                    public void onError(Response<PinTuanBean> response) {
                        super.onError(response);
                        onNetFinishListener.getJoinPintuanFail("网络异常", tag);
                    }
                });
    }

    /**
     * Sends cycle, duration and prevtime as the strings the caller gives, with no parsing or unit
     * change; unlike addLabel's time value, nothing is divided by 1000, so the caller must already
     * supply the format the server expects.
     */
    @Override
    public void addPeriod(String cycle, String duration, String prevTime, final OnNetFinishListener onNetFinishListener, Context context) {
        OkGo.<BaseBean>post("https://app.clinic-app.example/menstrual/add")
                .params("cycle", cycle)
                .params("duration", duration)
                .params("prevtime", prevTime)
                .tag("添加周期信息")
                .execute(new JsonCallBack<BaseBean>(BaseBean.class, context) {
                    @Override
                    public void onSuccess(Response<BaseBean> response) {
                        if (response != null && response.body() != null) {
                            // Only the code flag decides success, because the reply is a BaseBean;
                            // addPeriodSuccess has no payload.
                            if (response.body().getCode()) {
                                onNetFinishListener.addPeriodSuccess();
                            } else {
                                onNetFinishListener.addPeriodFail(response.body().getMsg());
                            }
                        } else {
                            onNetFinishListener.addPeriodFail("服务异常");
                        }
                    }

                    @Override
                    public void onError(Response<BaseBean> response) {
                        super.onError(response);
                        onNetFinishListener.addPeriodFail("网络异常");
                    }
                });
    }

    /**
     * Asks for period information for the seetime string given by the caller, passed through
     * unchanged; the parsed PeriodBean data goes to getPeriodInfoSuccess.
     */
    @Override
    public void getPeriodInfo(String seeTime, final OnNetFinishListener onNetFinishListener, Context context) {
        OkGo.<PeriodBean>post("https://app.clinic-app.example/menstrual/show")
                .params("seetime", seeTime)
                .tag("获取经期信息")
                .execute(new JsonCallBack<PeriodBean>(PeriodBean.class, context) {
                    @Override
                    public void onSuccess(Response<PeriodBean> response) {
                        if (response != null && response.body() != null) {
                            // Missing data, even with a true code flag, makes this a failure with
                            // the server's msg.
                            if (response.body().getCode() && response.body().getData() != null) {
                                onNetFinishListener.getPeriodInfoSuccess(response.body().getData());
                            } else {
                                onNetFinishListener.getPeriodInfoFail(response.body().getMsg());
                            }
                        } else {
                            onNetFinishListener.getPeriodInfoFail("服务异常");
                        }
                    }

                    @Override
                    public void onError(Response<PeriodBean> response) {
                        super.onError(response);
                        onNetFinishListener.getPeriodInfoFail("网络异常");
                    }
                });
    }

    /**
     * Loads the category tree for one ac_id; the second-level ids in the reply are the kind of
     * value getBeautyList's int overload sends as ac_id_2.
     */
    @Override
    public void getBeautyType(int acId, final OnNetFinishListener onNetFinishListener, Context context) {
        OkGo.<BeautyTypeBean>post("https://app.clinic-app.example/article/cat")
                .params("ac_id", acId)
                .tag("获取美丽百科一二级分类")
                .execute(new JsonCallBack<BeautyTypeBean>(BeautyTypeBean.class, context) {
                    @Override
                    public void onSuccess(Response<BeautyTypeBean> response) {
                        if (response != null && response.body() != null) {
                            // Success only with data present; otherwise the server's msg is passed
                            // to getBeautyTypeFail.
                            if (response.body().getCode() && response.body().getData() != null) {
                                onNetFinishListener.getBeautyTypeSuccess(response.body().getData());
                            } else {
                                onNetFinishListener.getBeautyTypeFail(response.body().getMsg());
                            }
                        } else {
                            onNetFinishListener.getBeautyTypeFail("服务异常");
                        }
                    }

                    @Override
                    public void onError(Response<BeautyTypeBean> response) {
                        super.onError(response);
                        onNetFinishListener.getBeautyTypeFail("网络异常");
                    }
                });
    }

    /**
     * Pages through articles linked to one archive entry, sending ul_id, page and limit 10. It
     * reports to getBeautyListSuccess and getBeautyListFail, the same callbacks both getBeautyList
     * overloads use, so the listener cannot tell which endpoint answered except by the int tag the
     * caller chose.
     */
    public void getBeautyListPlan(int ulId, int page, final OnNetFinishListener onNetFinishListener, Context context, final int tag) {
        OkGo.<BeautyCyclopediaBean>post("https://app.clinic-app.example/archives/article")
                .params("ul_id", ulId)
                .params("page", page)
                .params("limit", 10)
                .tag("获取美丽百科列表数据-我的档案")
                .execute(new JsonCallBack<BeautyCyclopediaBean>(BeautyCyclopediaBean.class, context) {
                    @Override
                    public void onSuccess(Response<BeautyCyclopediaBean> response) {
                        if (response != null && response.body() != null) {
                            // The reply type is BeautyCyclopediaBean, the same as the other two
                            // list calls, which is what lets all three share one pair of
                            // callbacks.
                            if (response.body().getCode() && response.body().getData() != null) {
                                onNetFinishListener.getBeautyListSuccess(response.body().getData(), tag);
                            } else {
                                onNetFinishListener.getBeautyListFail(response.body().getMsg(), tag);
                            }
                        } else {
                            onNetFinishListener.getBeautyListFail("服务异常", tag);
                        }
                    }

                    @Override
                    public void onError(Response<BeautyCyclopediaBean> response) {
                        super.onError(response);
                        onNetFinishListener.getBeautyListFail("网络异常", tag);
                    }
                });
    }

    /**
     * The int overload: posts ac_id_2 with page and limit 10 to the list endpoint. Java picks this
     * overload at compile time when the first argument is an int, and the String overload for a
     * String, so the argument type alone decides which URL is called.
     */
    @Override
    public void getBeautyList(int acId2, int page, final OnNetFinishListener onNetFinishListener, Context context, final int tag) {
        OkGo.<BeautyCyclopediaBean>post("https://app.clinic-app.example/article/list")
                .params("ac_id_2", acId2)
                .params("page", page)
                .params("limit", 10)
                .tag("获取美丽百科列表数据")
                .execute(new JsonCallBack<BeautyCyclopediaBean>(BeautyCyclopediaBean.class, context) {
                    @Override
                    public void onSuccess(Response<BeautyCyclopediaBean> response) {
                        if (response != null && response.body() != null) {
                            // Reports through the same shared list callbacks as getBeautyListPlan,
                            // with the caller's tag attached.
                            if (response.body().getCode() && response.body().getData() != null) {
                                onNetFinishListener.getBeautyListSuccess(response.body().getData(), tag);
                            } else {
                                onNetFinishListener.getBeautyListFail(response.body().getMsg(), tag);
                            }
                        } else {
                            onNetFinishListener.getBeautyListFail("服务异常", tag);
                        }
                    }

                    @Override
                    public void onError(Response<BeautyCyclopediaBean> response) {
                        super.onError(response);
                        onNetFinishListener.getBeautyListFail("网络异常", tag);
                    }
                });
    }

    /**
     * The String overload: posts ids with page and limit 10 to the home endpoint instead of the
     * list endpoint; the ids string is sent exactly as given, so any joining of several ids is
     * left to the caller.
     */
    @Override
    public void getBeautyList(String ids, int page, final OnNetFinishListener onNetFinishListener, Context context, final int tag) {
        OkGo.<BeautyCyclopediaBean>post("https://app.clinic-app.example/article/home")
                .params("ids", ids)
                .params("page", page)
                .params("limit", 10)
                .tag("获取美丽百科列表数据")
                .execute(new JsonCallBack<BeautyCyclopediaBean>(BeautyCyclopediaBean.class, context) {
                    @Override
                    public void onSuccess(Response<BeautyCyclopediaBean> response) {
                        if (response != null && response.body() != null) {
                            // Success and failure both carry the caller's tag, because this
                            // overload shares its callbacks with the other two list loaders.
                            if (response.body().getCode() && response.body().getData() != null) {
                                onNetFinishListener.getBeautyListSuccess(response.body().getData(), tag);
                            } else {
                                onNetFinishListener.getBeautyListFail(response.body().getMsg(), tag);
                            }
                        } else {
                            onNetFinishListener.getBeautyListFail("服务异常", tag);
                        }
                    }

                    @Override
                    public void onError(Response<BeautyCyclopediaBean> response) {
                        super.onError(response);
                        onNetFinishListener.getBeautyListFail("网络异常", tag);
                    }
                });
    }

    /**
     * Loads the main detail for one article by a_id. getBeautyGoods, getBeautyWD and
     * getBeautyContent take the same a_id but hit separate endpoints, so a detail screen gets four
     * independent replies in no fixed order.
     */
    @Override
    public void getBeautyInfo(int articleId, final OnNetFinishListener onNetFinishListener, Context context) {
        OkGo.<BeautyInfoBean>post("https://app.clinic-app.example/article/detail")
                .params("a_id", articleId)
                .tag("获取美丽百科详情数据")
                .execute(new JsonCallBack<BeautyInfoBean>(BeautyInfoBean.class, context) {
                    @Override
                    public void onSuccess(Response<BeautyInfoBean> response) {
                        if (response != null && response.body() != null) {
                            // Data must be present for success; a null data object goes to
                            // getBeautyInfoFail with the server's msg.
                            if (response.body().getCode() && response.body().getData() != null) {
                                onNetFinishListener.getBeautyInfoSuccess(response.body().getData());
                            } else {
                                onNetFinishListener.getBeautyInfoFail(response.body().getMsg());
                            }
                        } else {
                            onNetFinishListener.getBeautyInfoFail("服务异常");
                        }
                    }

                    @Override
                    public void onError(Response<BeautyInfoBean> response) {
                        super.onError(response);
                        onNetFinishListener.getBeautyInfoFail("网络异常");
                    }
                });
    }

    /**
     * Fetches the goods tied to one article by a_id, parsed as BeautyGoodsBean and reported
     * through its own callbacks, independently of the other detail requests.
     */
    @Override
    public void getBeautyGoods(int articleId, final OnNetFinishListener onNetFinishListener, Context context) {
        OkGo.<BeautyGoodsBean>post("https://app.clinic-app.example/article/detail/goods")
                .params("a_id", articleId)
                .tag("获取美丽百科详情商品数据")
                .execute(new JsonCallBack<BeautyGoodsBean>(BeautyGoodsBean.class, context) {
                    @Override
                    public void onSuccess(Response<BeautyGoodsBean> response) {
                        if (response != null && response.body() != null) {
                            // A failure here reaches only getBeautyGoodsFail, so a screen can
                            // still show the other parts of an article whose goods request failed.
                            if (response.body().getCode() && response.body().getData() != null) {
                                onNetFinishListener.getBeautyGoodsSuccess(response.body().getData());
                            } else {
                                onNetFinishListener.getBeautyGoodsFail(response.body().getMsg());
                            }
                        } else {
                            onNetFinishListener.getBeautyGoodsFail("服务异常");
                        }
                    }

                    @Override
                    public void onError(Response<BeautyGoodsBean> response) {
                        super.onError(response);
                        onNetFinishListener.getBeautyGoodsFail("网络异常");
                    }
                });
    }

    /**
     * Fetches the question-and-answer entries for one article by a_id, parsed as
     * BeautyQuestionBean.
     */
    @Override
    public void getBeautyWD(int articleId, final OnNetFinishListener onNetFinishListener, Context context) {
        OkGo.<BeautyQuestionBean>post("https://app.clinic-app.example/article/detail/question")
                .params("a_id", articleId)
                .tag("获取美丽百科详情问答数据")
                .execute(new JsonCallBack<BeautyQuestionBean>(BeautyQuestionBean.class, context) {
                    @Override
                    public void onSuccess(Response<BeautyQuestionBean> response) {
                        if (response != null && response.body() != null) {
                            // As with the other detail parts, only a true code flag with non-null
                            // data reaches getBeautyWDSuccess.
                            if (response.body().getCode() && response.body().getData() != null) {
                                onNetFinishListener.getBeautyWDSuccess(response.body().getData());
                            } else {
                                onNetFinishListener.getBeautyWDFail(response.body().getMsg());
                            }
                        } else {
                            onNetFinishListener.getBeautyWDFail("服务异常");
                        }
                    }

                    @Override
                    public void onError(Response<BeautyQuestionBean> response) {
                        super.onError(response);
                        onNetFinishListener.getBeautyWDFail("网络异常");
                    }
                });
    }

    /**
     * Fetches the content items for one article by a_id, parsed as BeautyContentBean.
     */
    @Override
    public void getBeautyContent(int articleId, final OnNetFinishListener onNetFinishListener, Context context) {
        OkGo.<BeautyContentBean>post("https://app.clinic-app.example/article/detail/item")
                .params("a_id", articleId)
                .tag("获取美丽百科详情内容数据")
                .execute(new JsonCallBack<BeautyContentBean>(BeautyContentBean.class, context) {
                    @Override
                    public void onSuccess(Response<BeautyContentBean> response) {
                        if (response != null && response.body() != null) {
                            // Missing data counts as a failure and is reported with the server's
                            // msg.
                            if (response.body().getCode() && response.body().getData() != null) {
                                onNetFinishListener.getBeautyContentSuccess(response.body().getData());
                            } else {
                                onNetFinishListener.getBeautyContentFail(response.body().getMsg());
                            }
                        } else {
                            onNetFinishListener.getBeautyContentFail("服务异常");
                        }
                    }

                    @Override
                    public void onError(Response<BeautyContentBean> response) {
                        super.onError(response);
                        onNetFinishListener.getBeautyContentFail("网络异常");
                    }
                });
    }

    /**
     * Pages through the course catalogue with limit 10 and echoes the tag, as getCourse does for
     * the user's own courses, but reads CourseBean and reports to separate callbacks.
     */
    @Override
    public void getCourseList(int page, final OnNetFinishListener onNetFinishListener, Context context, final int tag) {
        OkGo.<CourseBean>post("https://app.clinic-app.example/course/list")
                .params("page", page)
                .params("limit", 10)
                .tag("获取课程数据列表")
                .execute(new JsonCallBack<CourseBean>(CourseBean.class, context) {
                    @Override
                    public void onSuccess(Response<CourseBean> response) {
                        if (response != null && response.body() != null) {
                            // The tag is attached to every outcome so paged loads can be matched
                            // to their replies.
                            if (response.body().getCode() && response.body().getData() != null) {
                                onNetFinishListener.getCourseListSuccess(response.body().getData(), tag);
                            } else {
                                onNetFinishListener.getCourseListFail(response.body().getMsg(), tag);
                            }
                        } else {
                            onNetFinishListener.getCourseListFail("服务异常", tag);
                        }
                    }

                    @Override
                    public void onError(Response<CourseBean> response) {
                        super.onError(response);
                        onNetFinishListener.getCourseListFail("网络异常", tag);
                    }
                });
    }

    /**
     * Loads one course by c_id; getChapter sends the same c_id to another endpoint, and the two
     * replies are independent.
     */
    @Override
    public void getCourseInfo(int courseId, final OnNetFinishListener onNetFinishListener, Context context) {
        OkGo.<CourseInfoBean>post("https://app.clinic-app.example/course/detail")
                .params("c_id", courseId)
                .tag("获取课程详情数据")
                .execute(new JsonCallBack<CourseInfoBean>(CourseInfoBean.class, context) {
                    @Override
                    public void onSuccess(Response<CourseInfoBean> response) {
                        if (response != null && response.body() != null) {
                            // Success requires data; otherwise getCourseInfoFail receives the
                            // server's msg.
                            if (response.body().getCode() && response.body().getData() != null) {
                                onNetFinishListener.getCourseInfoSuccess(response.body().getData());
                            } else {
                                onNetFinishListener.getCourseInfoFail(response.body().getMsg());
                            }
                        } else {
                            onNetFinishListener.getCourseInfoFail("服务异常");
                        }
                    }

                    @Override
                    public void onError(Response<CourseInfoBean> response) {
                        super.onError(response);
                        onNetFinishListener.getCourseInfoFail("网络异常");
                    }
                });
    }

    /**
     * Loads the chapter list for one course by c_id, parsed as ChapterBean.
     */
    @Override
    public void getChapter(int courseId, final OnNetFinishListener onNetFinishListener, Context context) {
        OkGo.<ChapterBean>post("https://app.clinic-app.example/course/item")
                .params("c_id", courseId)
                .tag("获取课程章节数据")
                .execute(new JsonCallBack<ChapterBean>(ChapterBean.class, context) {
                    @Override
                    public void onSuccess(Response<ChapterBean> response) {
                        if (response != null && response.body() != null) {
                            // Only a true code flag with non-null data reaches getChapterSuccess.
                            if (response.body().getCode() && response.body().getData() != null) {
                                onNetFinishListener.getChapterSuccess(response.body().getData());
                            } else {
                                onNetFinishListener.getChapterFail(response.body().getMsg());
                            }
                        } else {
                            onNetFinishListener.getChapterFail("服务异常");
                        }
                    }

                    @Override
                    public void onError(Response<ChapterBean> response) {
                        super.onError(response);
                        onNetFinishListener.getChapterFail("网络异常");
                    }
                });
    }

    /**
     * Creates a course order from the course id, a ciIds string sent unchanged, and a pay method
     * number. Unlike the fetch calls, success is decided by the code flag alone, and the listener
     * gets the whole PayBean body rather than its data.
     */
    @Override
    public void buyCourse(int courseId, String ciIds, int payMethod, final OnNetFinishListener onNetFinishListener, Context context) {
        OkGo.<PayBean>post("https://app.clinic-app.example/course/order/create")
                .params("c_id", courseId)
                .params("ci_ids", ciIds)
                .params("pay_method", payMethod)
                .tag("购买课程")
                .execute(new JsonCallBack<PayBean>(PayBean.class, context) {
                    @Override
                    public void onSuccess(Response<PayBean> response) {
                        if (response != null && response.body() != null) {
                            // No data check before success here, so buyCourseSuccess may receive a
                            // PayBean whose data is null; pinTuanPay, by contrast, requires data
                            // and passes only getData.
                            if (response.body().getCode()) {
                                onNetFinishListener.buyCourseSuccess(response.body());
                            } else {
                                onNetFinishListener.buyCourseFail(response.body().getMsg());
                            }
                        } else {
                            onNetFinishListener.buyCourseFail("服务异常");
                        }
                    }

                    @Override
                    public void onError(Response<PayBean> response) {
                        super.onError(response);
                        onNetFinishListener.buyCourseFail("网络异常");
                    }
                });
    }

    /**
     * Loads the home recommendation data with no parameters and reports through
     * getHomeRecommendSuccess or getHomeRecommendFail.
     */
    @Override
    public void getHomeRecommend(final OnNetFinishListener onNetFinishListener, Context context) {
        OkGo.<HomeRecommendBean>post("https://app.clinic-app.example/goods/index")
                .tag("获取首页推荐数据")
                .execute(new JsonCallBack<HomeRecommendBean>(HomeRecommendBean.class, context) {
                    @Override
                    public void onSuccess(Response<HomeRecommendBean> response) {
                        if (response != null && response.body() != null) {
                            // A true code flag with null data is reported as a failure with the
                            // server's msg.
                            if (response.body().getCode() && response.body().getData() != null) {
                                onNetFinishListener.getHomeRecommendSuccess(response.body().getData());
                            } else {
                                onNetFinishListener.getHomeRecommendFail(response.body().getMsg());
                            }
                        } else {
                            onNetFinishListener.getHomeRecommendFail("服务异常");
                        }
                    }

                    @Override
                    public void onError(Response<HomeRecommendBean> response) {
                        super.onError(response);
                        onNetFinishListener.getHomeRecommendFail("网络异常");
                    }
                });
    }

    /**
     * Pages through the articles for the current user with limit 10, read as SurgeryBeforeBean,
     * echoing the caller's tag through the callbacks.
     */
    @Override
    public void getPhysicianEnjoin(int page, final OnNetFinishListener onNetFinishListener, Context context, final int tag) {
        OkGo.<SurgeryBeforeBean>post("https://app.clinic-app.example/article/user")
                .params("page", page)
                .params("limit", 10)
                .tag("获取医师嘱咐列表数据")
                .execute(new JsonCallBack<SurgeryBeforeBean>(SurgeryBeforeBean.class, context) {
                    @Override
                    public void onSuccess(Response<SurgeryBeforeBean> response) {
                        if (response != null && response.body() != null) {
                            // As in the other paged calls, the tag is sent back with success,
                            // server-message failure and fixed-text failure alike.
                            if (response.body().getCode() && response.body().getData() != null) {
                                onNetFinishListener.getPhysicianEnjoinSuccess(response.body().getData(), tag);
                            } else {
                                onNetFinishListener.getPhysicianEnjoinFail(response.body().getMsg(), tag);
                            }
                        } else {
                            onNetFinishListener.getPhysicianEnjoinFail("服务异常", tag);
                        }
                    }

                    @Override
                    public void onError(Response<SurgeryBeforeBean> response) {
                        super.onError(response);
                        onNetFinishListener.getPhysicianEnjoinFail("网络异常", tag);
                    }
                });
    }

    /**
     * Fetches order counts. This is the only method here whose reply code is a number rather than
     * a boolean flag, and the only one that reacts to a specific code by changing shared client
     * state.
     */
    @Override
    public void getOrderNum(final OnNetFinishListener onNetFinishListener, Context context) {
        OkGo.<HomeOrderNumBean>post("https://app.clinic-app.example/order/count")
                .tag("获取首页订单数量")
                .execute(new JsonCallBack<HomeOrderNumBean>(HomeOrderNumBean.class, context) {
                    @Override
                    public void onSuccess(Response<HomeOrderNumBean> response) {
                        if (response != null && response.body() != null) {
                            // 0 with non-null data is success; a 0 with null data skips the 888
                            // test and falls to the plain fail branch with the server's msg.
                            if (response.body().getCode() == 0 && response.body().getData() != null) {
                                onNetFinishListener.getOrderNumSuccess(response.body().getData());
                            } else if (response.body().getCode() == 888) {
                                // code 888: drop the stored login and reset the common request headers
                                UserManager.getInstance().clearLoginData();
                                // addCommonHeaders changes OkGo's global headers, so every later
                                // request from any model uses the headers from a fresh
                                // ProjectRequest; it runs after clearLoginData, and the listener
                                // still gets the fail callback with the server's msg.
                                OkGo.getInstance().addCommonHeaders(new ProjectRequest().getHttpHeader());
                                onNetFinishListener.getOrderNumFail(response.body().getMsg());
                            } else {
                                onNetFinishListener.getOrderNumFail(response.body().getMsg());
                            }
                        } else {
                            onNetFinishListener.getOrderNumFail("服务异常");
                        }
                    }

                    @Override
                    public void onError(Response<HomeOrderNumBean> response) {
                        super.onError(response);
                        onNetFinishListener.getOrderNumFail("网络异常");
                    }
                });
    }

    /**
     * Pages through payment log entries of one type, sending month_start, page and limit 10.
     * monthStart is divided by 1000 with long integer division, so 2000 becomes 2 and 2999 also
     * becomes 2.
     */
    @Override
    public void getConsumeRecord(int type, int page, long monthStart, final OnNetFinishListener onNetFinishListener, Context context, final int tag) {
        OkGo.<ConsumeRecordBean>post("https://app.clinic-app.example/pay/log/list")
                .params("type", type)
                .params("month_start", monthStart / 1000)
                .params("page", page)
                .params("limit", 10)
                .tag("获取消费记录")
                .execute(new JsonCallBack<ConsumeRecordBean>(ConsumeRecordBean.class, context) {
                    @Override
                    public void onSuccess(Response<ConsumeRecordBean> response) {
                        if (response != null && response.body() != null) {
                            // Success needs data present; every branch returns the caller's tag so
                            // paged loads stay matched.
                            if (response.body().getCode() && response.body().getData() != null) {
                                onNetFinishListener.getConsumeRecordSuccess(response.body().getData(), tag);
                            } else {
                                onNetFinishListener.getConsumeRecordFail(response.body().getMsg(), tag);
                            }
                        } else {
                            onNetFinishListener.getConsumeRecordFail("服务异常", tag);
                        }
                    }

                    @Override
                    public void onError(Response<ConsumeRecordBean> response) {
                        super.onError(response);
                        onNetFinishListener.getConsumeRecordFail("网络异常", tag);
                    }
                });
    }

    /**
     * Loads one plain article, sending the argument as ac_id, the same parameter name
     * getBeautyType uses, rather than the a_id the beauty article detail calls send.
     */
    @Override
    public void getArticlInfo(int acId, final OnNetFinishListener onNetFinishListener, Context context) {
        OkGo.<ArticleInfoBean>post("https://app.clinic-app.example/article/common/detail")
                .params("ac_id", acId)
                .tag("获取普通文章详情数据")
                .execute(new JsonCallBack<ArticleInfoBean>(ArticleInfoBean.class, context) {
                    @Override
                    public void onSuccess(Response<ArticleInfoBean> response) {
                        if (response != null && response.body() != null) {
                            // Only a true code flag with non-null data reaches
                            // getArticlInfoSuccess.
                            if (response.body().getCode() && response.body().getData() != null) {
                                onNetFinishListener.getArticlInfoSuccess(response.body().getData());
                            } else {
                                onNetFinishListener.getArticlInfoFail(response.body().getMsg());
                            }
                        } else {
                            onNetFinishListener.getArticlInfoFail("服务异常");
                        }
                    }

                    @Override
                    public void onError(Response<ArticleInfoBean> response) {
                        super.onError(response);
                        onNetFinishListener.getArticlInfoFail("网络异常");
                    }
                });
    }

    /**
     * Sends ids with no page or limit, unlike the String overload of getBeautyList, so the server
     * decides how many entries come back and there is no tag to echo.
     */
    @Override
    public void getArticleList(String ids, final OnNetFinishListener onNetFinishListener, Context context) {
        OkGo.<BeautyArticeBean>post("https://app.clinic-app.example/article/common/home")
                .params("ids", ids)
                .tag("获取普通文章列表")
                .execute(new JsonCallBack<BeautyArticeBean>(BeautyArticeBean.class, context) {
                    @Override
                    public void onSuccess(Response<BeautyArticeBean> response) {
                        if (response != null && response.body() != null) {
                            // A null data object is treated as failure and reported with the
                            // server's msg.
                            if (response.body().getCode() && response.body().getData() != null) {
                                onNetFinishListener.getArticleListSuccess(response.body().getData());
                            } else {
                                onNetFinishListener.getArticleListFail(response.body().getMsg());
                            }
                        } else {
                            onNetFinishListener.getArticleListFail("服务异常");
                        }
                    }

                    @Override
                    public void onError(Response<BeautyArticeBean> response) {
                        super.onError(response);
                        onNetFinishListener.getArticleListFail("网络异常");
                    }
                });
    }

    /**
     * Fetches the red-dot flags for the user's community area with no parameters.
     */
    @Override
    public void getRedDot(final OnNetFinishListener onNetFinishListener, Context context) {
        OkGo.<RedDotBean>post("https://app.clinic-app.example/user/point")
                .tag("获取个人社区红点提示")
                .execute(new JsonCallBack<RedDotBean>(RedDotBean.class, context) {
                    @Override
                    public void onSuccess(Response<RedDotBean> response) {
                        if (response != null && response.body() != null) {
                            // Success needs a true code flag and data; otherwise getRedDotFail
                            // gets the server's msg.
                            if (response.body().getCode() && response.body().getData() != null) {
                                onNetFinishListener.getRedDotSuccess(response.body().getData());
                            } else {
                                onNetFinishListener.getRedDotFail(response.body().getMsg());
                            }
                        } else {
                            onNetFinishListener.getRedDotFail("服务异常");
                        }
                    }

                    @Override
                    public void onError(Response<RedDotBean> response) {
                        super.onError(response);
                        onNetFinishListener.getRedDotFail("网络异常");
                    }
                });
    }

    /**
     * Pays for a group buy, sending agou_id, the pay method number and the token string as form
     * fields. Unlike buyCourse, success needs non-null data, and only getData is passed to
     * pinTuanPaySuccess.
     */
    @Override
    public void pinTuanPay(int agouId, int payMethod, String token, final OnNetFinishListener onNetFinishListener, Context context) {
        OkGo.<PayBean>post("https://app.clinic-app.example/activity/group/pay")
                .params("agou_id", agouId)
                .params("pay_method", payMethod)
                .params("token", token)
                .tag("拼团支付")
                .execute(new JsonCallBack<PayBean>(PayBean.class, context) {
                    @Override
                    public void onSuccess(Response<PayBean> response) {
                        if (response != null && response.body() != null) {
                            // A true code flag with null data is reported through pinTuanPayFail
                            // with the server's msg rather than as success.
                            if (response.body().getCode() && response.body().getData() != null) {
                                onNetFinishListener.pinTuanPaySuccess(response.body().getData());
                            } else {
                                onNetFinishListener.pinTuanPayFail(response.body().getMsg());
                            }
                        } else {
                            onNetFinishListener.pinTuanPayFail("服务异常");
                        }
                    }

                    @Override
                    public void onError(Response<PayBean> response) {
                        super.onError(response);
                        onNetFinishListener.pinTuanPayFail("网络异常");
                    }
                });
    }

    /**
     * Deletes one archive entry by ul_id, the same id getBeautyListPlan sends; the reply is a
     * BaseBean, so success is judged by the code flag alone.
     */
    @Override
    public void delPlan(int ulId, final OnNetFinishListener onNetFinishListener, Context context) {
        OkGo.<BaseBean>post("https://app.clinic-app.example/label/del")
                .params("ul_id", ulId)
                .tag("美丽档案删除")
                .execute(new JsonCallBack<BaseBean>(BaseBean.class, context) {
                    @Override
                    public void onSuccess(Response<BaseBean> response) {
                        if (response != null && response.body() != null) {
                            // delPlanSuccess carries no payload, so any list refresh after a
                            // delete is left to the listener.
                            if (response.body().getCode()) {
                                onNetFinishListener.delPlanSuccess();
                            } else {
                                onNetFinishListener.delPlanFail(response.body().getMsg());
                            }
                        } else {
                            onNetFinishListener.delPlanFail("服务异常");
                        }
                    }

                    @Override
                    public void onError(Response<BaseBean> response) {
                        super.onError(response);
                        onNetFinishListener.delPlanFail("网络异常");
                    }
                });
    }

    /**
     * Deletes one order by o_id, the same id the order detail calls take, and reports with no
     * payload on success.
     */
    @Override
    public void delOrder(int orderId, final OnNetFinishListener onNetFinishListener, Context context) {
        OkGo.<BaseBean>post("https://app.clinic-app.example/order/delete")
                .params("o_id", orderId)
                .tag("订单删除")
                .execute(new JsonCallBack<BaseBean>(BaseBean.class, context) {
                    @Override
                    public void onSuccess(Response<BaseBean> response) {
                        if (response != null && response.body() != null) {
                            // Only the code flag is checked, since BaseBean replies carry no data
                            // the listener needs.
                            if (response.body().getCode()) {
                                onNetFinishListener.delOrderSuccess();
                            } else {
                                onNetFinishListener.delOrderFail(response.body().getMsg());
                            }
                        } else {
                            onNetFinishListener.delOrderFail("服务异常");
                        }
                    }

                    @Override
                    public void onError(Response<BaseBean> response) {
                        super.onError(response);
                        onNetFinishListener.delOrderFail("网络异常");
                    }
                });
    }

    /**
     * Pages through consultation records with limit 10, read as RecordListBean, and echoes the
     * caller's tag on every outcome.
     */
    @Override
    public void getRecordList(int page, final OnNetFinishListener onNetFinishListener, Context context, final int tag) {
        OkGo.<RecordListBean>post("https://app.clinic-app.example/order/reports")
                .params("page", page)
                .params("limit", 10)
                .tag("获取面诊记录列表")
                .execute(new JsonCallBack<RecordListBean>(RecordListBean.class, context) {
                    @Override
                    public void onSuccess(Response<RecordListBean> response) {
                        if (response != null && response.body() != null) {
                            // Success requires data; a true code flag with null data goes to
                            // getRecordListFail with the tag.
                            if (response.body().getCode() && response.body().getData() != null) {
                                onNetFinishListener.getRecordListSuccess(response.body().getData(), tag);
                            } else {
                                onNetFinishListener.getRecordListFail(response.body().getMsg(), tag);
                            }
                        } else {
                            onNetFinishListener.getRecordListFail("服务异常", tag);
                        }
                    }

                    @Override
                    public void onError(Response<RecordListBean> response) {
                        super.onError(response);
                        onNetFinishListener.getRecordListFail("网络异常", tag);
                    }
                });
    }

    /**
     * Loads one record by its id, sent as or_id rather than the o_id the order calls use.
     */
    @Override
    public void getRecordInfo(int recordId, final OnNetFinishListener onNetFinishListener, Context context) {
        OkGo.<RecordInfoBean>post("https://app.clinic-app.example/order/reports/detail")
                .params("or_id", recordId)
                .tag("获取面诊记录详情")
                .execute(new JsonCallBack<RecordInfoBean>(RecordInfoBean.class, context) {
                    @Override
                    public void onSuccess(Response<RecordInfoBean> response) {
                        if (response != null && response.body() != null) {
                            // Missing data is a failure with the server's msg, so
                            // getRecordInfoSuccess never gets null.
                            if (response.body().getCode() && response.body().getData() != null) {
                                onNetFinishListener.getRecordInfoSuccess(response.body().getData());
                            } else {
                                onNetFinishListener.getRecordInfoFail(response.body().getMsg());
                            }
                        } else {
                            onNetFinishListener.getRecordInfoFail("服务异常");
                        }
                    }

                    @Override
                    public void onError(Response<RecordInfoBean> response) {
                        super.onError(response);
                        onNetFinishListener.getRecordInfoFail("网络异常");
                    }
                });
    }

    /**
     * Submits an after-sales request for one order with a free-text remark sent unchanged; the
     * BaseBean reply means only the code flag decides success.
     */
    @Override
    public void submitAfter(int orderId, String remark, final OnNetFinishListener onNetFinishListener, Context context) {
        OkGo.<BaseBean>post("https://app.clinic-app.example/order/after/apply")
                .params("o_id", orderId)
                .params("remark", remark)
                .tag("申请售后服务")
                .execute(new JsonCallBack<BaseBean>(BaseBean.class, context) {
                    @Override
                    public void onSuccess(Response<BaseBean> response) {
                        if (response != null && response.body() != null) {
                            // submitAfterSuccess takes no arguments, so the listener learns only
                            // that the server accepted the request.
                            if (response.body().getCode()) {
                                onNetFinishListener.submitAfterSuccess();
                            } else {
                                onNetFinishListener.submitAfterFail(response.body().getMsg());
                            }
                        } else {
                            onNetFinishListener.submitAfterFail("服务异常");
                        }
                    }

                    @Override
                    public void onError(Response<BaseBean> response) {
                        super.onError(response);
                        onNetFinishListener.submitAfterFail("网络异常");
                    }
                });
    }
}
