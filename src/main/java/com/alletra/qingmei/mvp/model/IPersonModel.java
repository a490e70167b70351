/*
 * Declares the operations for home recommendations, courses and chapters, labels, pay and Yuyue
 * records, order numbers, plans, parts, red dots, periods, consumption records, articles, orders,
 * getPhysicianEnjoin lists, records, projects, pintuan lists and payment, the beauty catalogue and
 * submitAfter. Every method returns void and takes a listener and a Context, so outcomes arrive
 * only through the success and fail pair in OnNetFinishListener for that operation. Paged
 * operations end with an int page that both of their callbacks also carry.
 */
package com.alletra.qingmei.mvp.model;

import android.content.Context;

import com.alletra.qingmei.bean.ArticleInfoBean;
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

import java.util.List;

public interface IPersonModel {
    interface OnNetFinishListener{
        void getHomeRecommendSuccess(List<HomeRecommendBean.DataBean> dataBeanList);
        void getHomeRecommendFail(String msg);
        void getCourseListSuccess(List<CourseBean.DataBean> dataBean,int page);
        void getCourseListFail(String msg,int page);
        void getCourseInfoSuccess(CourseInfoBean.DataBean dataBean);
        void getCourseInfoFail(String msg);
        /**
         * buyCourseSuccess receives the whole PayBean, while pinTuanPaySuccess below gets only
         * PayBean.DataBean, so the two payment paths unwrap the result differently.
         */
        void buyCourseSuccess(PayBean payBean);
        void buyCourseFail(String msg);
        void getChapterSuccess(List<ChapterBean.DataBean> dataBeanList);
        void getChapterFail(String msg);
        void getCourseSuccess(List<MyCourseBean.DataBean> dataBeanList,int page);
        void getCourseFail(String msg,int page);
        /**
         * Callbacks with no argument, such as addLabelSuccess, delPlanSuccess, delOrderSuccess,
         * addPeriodSuccess and submitAfterSuccess, report only that the call succeeded; any
         * changed data is not returned.
         */
        void addLabelSuccess();
        void addLabelFail(String msg);
        void getPayRecordSuccess(List<PayRecordBean.DataBean> dataBeanList);
        void getPayRecordFail(String msg);
        /**
         * getYuyueRecord delivers ProjectInfoRecordBean rows, not a bean named after the
         * operation.
         */
        void getYuyueRecordSuccess(List<ProjectInfoRecordBean.DataBean> dataBeanList);
        void getYuyueRecordFail(String msg);
        void getOrderNumSuccess(HomeOrderNumBean.DataBean dataBean);
        void getOrderNumFail(String msg);
        void delPlanSuccess();
        void delPlanFail(String msg);
        void getPlanSuccess(List<PlanBean.DataBean> dataBeanList);
        void getPlanFail(String msg);
        /**
         * getPart and getPartInfo both deliver PartInfoBean.DataBean lists; getPartInfo is keyed
         * by an int position rather than an id.
         */
        void getPartSuccess(List<PartInfoBean.DataBean> dataBeanList);
        void getPartFail(String msg);
        void getPartInfoSuccess(List<PartInfoBean.DataBean> dataBeanList);
        void getPartInfoFail(String msg);
        void getRedDotSuccess(RedDotBean.DataBean dataBean);
        void getRedDotFail(String msg);
        void getPeriodInfoSuccess(PeriodBean.DataBean dataBean);
        void getPeriodInfoFail(String msg);
        /**
         * Unlike the other paged callbacks, getConsumeRecordSuccess gets one
         * ConsumeRecordBean.DataBean for the page instead of a list.
         */
        void getConsumeRecordSuccess(ConsumeRecordBean.DataBean dataBean, int page);
        void getConsumeRecordFail(String msg, int page);
        void getArticleListSuccess(List<BeautyArticeBean.DataBean> dataBeanList);
        void getArticleListFail(String msg);
        void delOrderSuccess();
        void delOrderFail(String msg);
        void getPhysicianEnjoinSuccess(List<SurgeryBeforeBean.DataBean> dataBeanList, int page);
        void getPhysicianEnjoinFail(String msg, int page);
        void getRecordListSuccess(List<RecordListBean.DataBean> dataBeanList, int page);
        void getRecordListFail(String msg, int page);
        void getRecordInfoSuccess(RecordInfoBean.DataBean dataBean);
        void getRecordInfoFail(String msg);
        void getProjectInfoSuccess(MyProjectInfoBean.DataBean dataBean);
        void getProjectInfoFail(String msg);
        void getMyProjectSuccess(List<MyProjectBean.DataBean> dataBeanList, int page);
        void getMyProjectFail(String msg, int page);
        void getArticlInfoSuccess(ArticleInfoBean.DataBean dataBean);
        void getArticlInfoFail(String msg);
        void addPeriodSuccess();
        void addPeriodFail(String msg);
        /**
         * Issued and joined pintuan lists share PinTuanBean.DataBean rows and the same paged
         * callback shape.
         */
        void getIssuePintuanSuccess(List<PinTuanBean.DataBean> dataBeanList, int page);
        void getIssuePintuanFail(String msg, int page);
        void getJoinPintuanSuccess(List<PinTuanBean.DataBean> dataBeanList, int page);
        void getJoinPintuanFail(String msg, int page);
        /**
         * Both getBeautyList overloads report through this one pair, so a listener that issues
         * both kinds of query cannot tell from the callback which overload produced the page.
         */
        void getBeautyListSuccess(List<BeautyCyclopediaBean.DataBean> dataBeanList,int page);
        void getBeautyListFail(String msg,int page);

        /**
         * The getBeauty lookups from WD to content each take one abortId and are unpaged; all of
         * them except getBeautyInfo deliver lists.
         */
        void getBeautyWDSuccess(List<BeautyQuestionBean.DataBean> dataBeanList);
        void getBeautyWDFail(String msg);
        void getBeautyTypeSuccess(List<BeautyTypeBean.DataBean> dataBeanList);
        void getBeautyTypeFail(String msg);
        void getBeautyInfoSuccess(BeautyInfoBean.DataBean dataBean);
        void getBeautyInfoFail(String msg);
        void getBeautyGoodsSuccess(List<BeautyGoodsBean.DataBean> dataBeanList);
        void getBeautyGoodsFail(String msg);
        void getBeautyContentSuccess(List<BeautyContentBean.DataBean> dataBeanList);
        void getBeautyContentFail(String msg);
        void pinTuanPaySuccess(PayBean.DataBean dataBean);
        void pinTuanPayFail(String msg);
        void submitAfterSuccess();
        void submitAfterFail(String msg);


    }

    /**
     * getHomeRecommend, getOrderNum, getPlan, getPart and getRedDot take no key besides the
     * listener and Context.
     */
    void getHomeRecommend(OnNetFinishListener listener, Context context);

    void getCourseList(int type, OnNetFinishListener listener, Context context, int page);
    void getCourseInfo(int infoId, OnNetFinishListener listener, Context context);
    /**
     * buyCourse sends an orderId, a loadUrl string and an int payType; pinTuanPay and submitAfter
     * also carry a loadUrl string.
     */
    void buyCourse(int orderId, String loadUrl, int payType, OnNetFinishListener listener, Context context);
    void getChapter(int infoId, OnNetFinishListener listener, Context context);
    void getCourse(int id, OnNetFinishListener listener, Context context, int page);
    /**
     * addLabel mixes value kinds: remindWeek is an int, tags a String and bornDate a long, while
     * getPeriodInfo and addPeriod pass their dates as Strings.
     */
    void addLabel(int nickId, String address, int remindWeek, String tags, long bornDate, OnNetFinishListener listener, Context context);
    void getPayRecord(int id, OnNetFinishListener listener, Context context);
    void getYuyueRecord(int id, OnNetFinishListener listener, Context context);
    void getOrderNum(OnNetFinishListener listener, Context context);
    void delPlan(int id, OnNetFinishListener listener, Context context);
    void getPlan(OnNetFinishListener listener, Context context);
    void getPart(OnNetFinishListener listener, Context context);
    void getPartInfo(int position, OnNetFinishListener listener, Context context);
    void getRedDot(OnNetFinishListener listener, Context context);
    void getPeriodInfo(String remindDate, OnNetFinishListener listener, Context context);
    /**
     * getConsumeRecord narrows by an int type and a long month before paging; this interface does
     * not fix how the month is encoded.
     */
    void getConsumeRecord(int id, int type, long month, OnNetFinishListener listener, Context context, int page);
    void getArticleList(String type, OnNetFinishListener listener, Context context);
    void delOrder(int id, OnNetFinishListener listener, Context context);
    void getPhysicianEnjoin(int id, OnNetFinishListener listener, Context context, int page);
    /**
     * getRecordList is keyed by nickId, the same name that addLabel uses for its first argument.
     */
    void getRecordList(int nickId, OnNetFinishListener listener, Context context, int page);
    void getRecordInfo(int id, OnNetFinishListener listener, Context context);
    void getProjectInfo(int id, OnNetFinishListener listener, Context context);
    /**
     * getMyProject filters by an int projectStatus in addition to the id and page.
     */
    void getMyProject(int id, int projectStatus, OnNetFinishListener listener, Context context, int page);
    void getArticlInfo(int id, OnNetFinishListener listener, Context context);
    void addPeriod(String periodDate, String periodName, String tags, OnNetFinishListener listener, Context context);
    void getIssuePintuan(int id, OnNetFinishListener listener, Context context, int page);
    void getJoinPintuan(int id, OnNetFinishListener listener, Context context, int page);
    /**
     * Overload resolution picks the version by the first argument: a String name selects this
     * search form and an int selects the abortId and problemId form; a null first argument also
     * binds here because an int cannot be null.
     */
    void getBeautyList(String name, int type, OnNetFinishListener listener, Context context, int page);

    void getBeautyList(int abortId, int problemId, OnNetFinishListener listener, Context context, int page);
    void getBeautyWD(int abortId, OnNetFinishListener listener, Context context);
    void getBeautyType(int abortId, OnNetFinishListener listener, Context context);
    void getBeautyInfo(int abortId, OnNetFinishListener listener, Context context);
    void getBeautyGoods(int abortId, OnNetFinishListener listener, Context context);
    void getBeautyContent(int abortId, OnNetFinishListener listener, Context context);
    void pinTuanPay(int id, int type, String loadUrl, OnNetFinishListener listener, Context context);
    void submitAfter(int orderId, String loadUrl, OnNetFinishListener listener, Context context);
}
