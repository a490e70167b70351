/*
 * Connects many screens to one shared PersonModel: each public request method calls the model with
 * this presenter as the listener plus the stored context, and the model later answers through a
 * matching Fail or Success callback that this class forwards to one view interface. Each
 * constructor stores the context, the model and exactly one view, leaving every other view field
 * null. A presenter therefore supports only the requests whose callbacks go to the view it was
 * built with; any other request would dereference a null view field when its answer arrives and
 * throw a NullPointerException. List requests also take an int state, which the model receives and
 * the callbacks pass on to the view without the presenter reading it.
 */
package com.alletra.qingmei.mvp.presenter;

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
import com.alletra.qingmei.mvp.model.IPersonModel;
import com.alletra.qingmei.mvp.model.PersonModel;
import com.alletra.qingmei.mvp.view.IAddPlanView;
import com.alletra.qingmei.mvp.view.IArticleInfoView;
import com.alletra.qingmei.mvp.view.IBeautyArticleView;
import com.alletra.qingmei.mvp.view.IBeautyCyclopediaInfoVIew;
import com.alletra.qingmei.mvp.view.IBeautyCyclopediaView;
import com.alletra.qingmei.mvp.view.IBeautySpreadView;
import com.alletra.qingmei.mvp.view.IConsumeRecordView;
import com.alletra.qingmei.mvp.view.ICouresView;
import com.alletra.qingmei.mvp.view.ICourseInfoView;
import com.alletra.qingmei.mvp.view.ICourseView;
import com.alletra.qingmei.mvp.view.IHomeView;
import com.alletra.qingmei.mvp.view.IOrderListView;
import com.alletra.qingmei.mvp.view.IPeriodAddView;
import com.alletra.qingmei.mvp.view.IPeroidInfoView;
import com.alletra.qingmei.mvp.view.IPintuanView;
import com.alletra.qingmei.mvp.view.IPlanView;
import com.alletra.qingmei.mvp.view.IProjectInfoView;
import com.alletra.qingmei.mvp.view.IRecordInfoView;
import com.alletra.qingmei.mvp.view.IRecordListView;
import com.alletra.qingmei.mvp.view.IRedView;
import com.alletra.qingmei.mvp.view.ISurgeryBeforeView;

import java.util.List;

public class PersonPresenter implements IPersonModel.OnNetFinishListener {

    /**
     * Handed to every model call as its last or near-last argument; in addLabel a String parameter
     * of the same name hides it, so there it must be reached as this.context.
     */
    private Context context;
    private IRecordInfoView iRecordInfoView;  //备案显示
    private IRecordListView iRecordListView;  //备案列表
    private ISurgeryBeforeView iSurgeryBeforeView;  //手术注意事项
    private IRedView iRedView;  //红点
    private IPintuanView iPintuanView;  //拼团
    private IConsumeRecordView iConsumeRecordView;  //消费记录
    private IOrderListView iOrderListView;
    private IProjectInfoView iProjectInfoView;
    private IAddPlanView iAddPlanView;
    private IPlanView iPlanView;
    private ICouresView iCouresView;
    private IPeriodAddView iPeriodAddView;
    private IPeroidInfoView iPeroidInfoView;
    private IBeautySpreadView iBeautySpreadView;
    private IBeautyCyclopediaView iBeautyCyclopediaView;
    private IBeautyCyclopediaInfoVIew iBeautyCyclopediaInfoVIew;
    private ICourseView iCourseView;
    private ICourseInfoView iCourseInfoView;
    private IHomeView iHomeView;
    private IBeautyArticleView iBeautyArticleView;   //美容知识列表
    private IArticleInfoView iArticleInfoView;      //美容知识详情
    /**
     * Not created here: every constructor takes it from the caller, and all request methods call
     * it directly, so it must be non-null before any request is made.
     */
    private PersonModel personModel;

    /**
     * All constructors differ only in the type of their second parameter, and Java picks the
     * overload by that argument's static type; a view object implementing two of these interfaces
     * makes the call ambiguous at compile time unless it is cast to the one it should serve. This
     * one serves getRecordInfo.
     */
    public PersonPresenter(Context context, IRecordInfoView iRecordInfoView, PersonModel personModel) {
        this.context = context;
        this.iRecordInfoView = iRecordInfoView;
        this.personModel = personModel;
    }

    /**
     * Serves getRecordList, whose fail and success callbacks both carry the state value.
     */
    public PersonPresenter(Context context, IRecordListView iRecordListView, PersonModel personModel) {
        this.context = context;
        this.iRecordListView = iRecordListView;
        this.personModel = personModel;
    }

    /**
     * Serves showRedDot, the only request whose callbacks use iRedView.
     */
    public PersonPresenter(Context context, IRedView iRedView, PersonModel personModel) {
        this.context = context;
        this.iRedView = iRedView;
        this.personModel = personModel;
    }

    /**
     * Serves getBeautyArticle, whose results arrive through getArticleListSuccess and
     * getArticleListFail.
     */
    public PersonPresenter(Context context, IBeautyArticleView iBeautyArticleView, PersonModel personModel) {
        this.context = context;
        this.iBeautyArticleView = iBeautyArticleView;
        this.personModel = personModel;
    }

    public PersonPresenter(Context context, IArticleInfoView iArticleInfoView, PersonModel personModel) {
        this.context = context;
        this.iArticleInfoView = iArticleInfoView;
        this.personModel = personModel;
    }

    /**
     * Serves getConsumeRecord; its success callback hands over a single data object rather than a
     * list, together with the state.
     */
    public PersonPresenter(Context context, IConsumeRecordView iConsumeRecordView, PersonModel personModel) {
        this.context = context;
        this.iConsumeRecordView = iConsumeRecordView;
        this.personModel = personModel;
    }

    public PersonPresenter(Context context, ISurgeryBeforeView iSurgeryBeforeView, PersonModel personModel) {
        this.context = context;
        this.iSurgeryBeforeView = iSurgeryBeforeView;
        this.personModel = personModel;
    }

    /**
     * Serves both getHomeRecommend and getOrderNum; their failures both end in the same showMsg,
     * so the view cannot tell from the call which request failed.
     */
    public PersonPresenter(Context context, IHomeView iHomeView, PersonModel personModel) {
        this.context = context;
        this.iHomeView = iHomeView;
        this.personModel = personModel;
    }

    /**
     * Serves getCourseInfo, getChapter and buyCourse, which all report failures through the same
     * showMsg.
     */
    public PersonPresenter(Context context, ICourseInfoView iCourseInfoView, PersonModel personModel) {
        this.context = context;
        this.iCourseInfoView = iCourseInfoView;
        this.personModel = personModel;
    }

    /**
     * Serves getCourseList; note that getCourse uses the similarly named ICouresView instead, so
     * the two are not interchangeable.
     */
    public PersonPresenter(Context context, ICourseView iCourseView, PersonModel personModel) {
        this.context = context;
        this.iCourseView = iCourseView;
        this.personModel = personModel;
    }

    /**
     * Serves four requests, getBeautyInfo, getBeautyGoods, getBeautyWD and getBeautyContent, each
     * ending in its own show method but sharing one showMsg for failures.
     */
    public PersonPresenter(Context context, IBeautyCyclopediaInfoVIew iBeautyCyclopediaInfoVIew, PersonModel personModel) {
        this.context = context;
        this.iBeautyCyclopediaInfoVIew = iBeautyCyclopediaInfoVIew;
        this.personModel = personModel;
    }

    /**
     * Serves the getBeautyList overloads, whose callbacks both go to showList or showMsg with the
     * state.
     */
    public PersonPresenter(Context context, IBeautyCyclopediaView iBeautyCyclopediaView, PersonModel personModel) {
        this.context = context;
        this.iBeautyCyclopediaView = iBeautyCyclopediaView;
        this.personModel = personModel;
    }

    /**
     * Serves getBeautyType.
     */
    public PersonPresenter(Context context, IBeautySpreadView iBeautySpreadView, PersonModel personModel) {
        this.context = context;
        this.iBeautySpreadView = iBeautySpreadView;
        this.personModel = personModel;
    }

    /**
     * Serves getPeriodInfo.
     */
    public PersonPresenter(Context context, IPeroidInfoView iPeroidInfoView, PersonModel personModel) {
        this.context = context;
        this.iPeroidInfoView = iPeroidInfoView;
        this.personModel = personModel;
    }

    /**
     * Serves addPeriod.
     */
    public PersonPresenter(Context context, IPeriodAddView iPeriodAddView, PersonModel personModel) {
        this.context = context;
        this.iPeriodAddView = iPeriodAddView;
        this.personModel = personModel;
    }

    /**
     * Serves getMyProject and delOrder; getMyProject failures call the two-argument showMsg with
     * state while delOrder failures call the one-argument form, so the view must provide both.
     */
    public PersonPresenter(Context context, IOrderListView iOrderListView, PersonModel personModel) {
        this.context = context;
        this.iOrderListView = iOrderListView;
        this.personModel = personModel;
    }

    /**
     * Serves getProjectInfo, getYuyueRecord, getPayRecord and afterSale, all four of which report
     * failures through the same showMsg.
     */
    public PersonPresenter(Context context, IProjectInfoView iProjectInfoView, PersonModel personModel) {
        this.context = context;
        this.iProjectInfoView = iProjectInfoView;
        this.personModel = personModel;
    }

    /**
     * Serves getPart, getPartInfo and addLabel.
     */
    public PersonPresenter(Context context, IAddPlanView iAddPlanView, PersonModel personModel) {
        this.context = context;
        this.iAddPlanView = iAddPlanView;
        this.personModel = personModel;
    }

    /**
     * Serves getPlan and delPlan.
     */
    public PersonPresenter(Context context, IPlanView iPlanView, PersonModel personModel) {
        this.context = context;
        this.iPlanView = iPlanView;
        this.personModel = personModel;
    }

    /**
     * Serves getCourse, whose callbacks use this view rather than iCourseView.
     */
    public PersonPresenter(Context context, ICouresView iCouresView, PersonModel personModel) {
        this.context = context;
        this.iCouresView = iCouresView;
        this.personModel = personModel;
    }

    /**
     * Serves getIssuePintuan, getJoinPintuan and pinTuanPay; the two list requests report through
     * the two-argument showMsg and pinTuanPay through the one-argument form.
     */
    public PersonPresenter(Context context, IPintuanView iPintuanView, PersonModel personModel) {
        this.context = context;
        this.iPintuanView = iPintuanView;
        this.personModel = personModel;
    }

    /**
     * The model takes state after the listener and context, not in the order this method receives
     * it.
     */
    public void getMyProject(int userId, int page, int state) {
        personModel.getMyProject(userId, page, this, context, state);
    }

    public void getProjectInfo(int projectId) {
        personModel.getProjectInfo(projectId, this, context);
    }

    public void getYuyueRecord(int projectId) {
        personModel.getYuyueRecord(projectId, this, context);
    }

    public void getPayRecord(int projectId) {
        personModel.getPayRecord(projectId, this, context);
    }

    public void getPart() {
        personModel.getPart(this, context);
    }

    public void getPartInfo(int partId) {
        personModel.getPartInfo(partId, this, context);
    }

    /**
     * The String parameter named context is passed to the model as label data, while this.context
     * supplies the Android Context; swapping them would not compile, since the model expects both
     * at distinct positions.
     */
    public void addLabel(int planId, String labelList, int photoType, String context, long cTime) {
        personModel.addLabel(planId, labelList, photoType, context, cTime, this, this.context);
    }

    public void getPlan() {
        personModel.getPlan(this, context);
    }

    /**
     * Results come back through getCourseSuccess and getCourseFail, which use iCouresView.
     */
    public void getCourse(int userId, int state) {
        personModel.getCourse(userId, this, context, state);
    }

    public void getIssuePintuan(int userId, int state) {
        personModel.getIssuePintuan(userId, this, context, state);
    }

    public void getJoinPintuan(int userId, int state) {
        personModel.getJoinPintuan(userId, this, context, state);
    }

    /**
     * A success triggers addPeriodSuccess, which only notifies the view and passes no data back.
     */
    public void addPeriod(String startTime, String endTime, String remark) {
        personModel.addPeriod(startTime, endTime, remark, this, context);
    }

    public void getPeriodInfo(String periodInfoId) {
        personModel.getPeriodInfo(periodInfoId, this, context);
    }

    public void getBeautyType(int type) {
        personModel.getBeautyType(type, this, context);
    }

    /**
     * Which callback answers this call is decided inside the model; the presenter only forwards
     * the arguments, with state moved to the end.
     */
    public void getBeautyListPlan(int type, int page, int state) {
        personModel.getBeautyListPlan(type, page, this, context, state);
    }

    public void getBeautyList(int type, int page, int state) {
        personModel.getBeautyList(type, page, this, context, state);
    }

    /**
     * Overload taking the type as a String; Java selects it over the int version by the argument's
     * static type, and the model receives the same argument order either way.
     */
    public void getBeautyList(String type, int page, int state) {
        personModel.getBeautyList(type, page, this, context, state);
    }

    public void getBeautyInfo(int id) {
        personModel.getBeautyInfo(id, this, context);
    }

    public void getBeautyGoods(int id) {
        personModel.getBeautyGoods(id, this, context);
    }

    public void getBeautyWD(int id) {
        personModel.getBeautyWD(id, this, context);
    }

    public void getBeautyContent(int id) {
        personModel.getBeautyContent(id, this, context);
    }

    /**
     * The model's parameter order differs from this method's: page first, then listener and
     * context, with the load type last.
     */
    public void getCourseList(int page, int loadType) {
        personModel.getCourseList(page, this, context, loadType);
    }

    public void getCourseInfo(int id) {
        personModel.getCourseInfo(id, this, context);
    }

    public void getChapter(int id) {
        personModel.getChapter(id, this, context);
    }

    public void buyCourse(int courseId, String payType, int shopId) {
        personModel.buyCourse(courseId, payType, shopId, this, context);
    }

    public void getHomeRecommend() {
        personModel.getHomeRecommend(this, context);
    }

    /**
     * The model receives the page after the listener and context, and the answer arrives through
     * getPhysicianEnjoinSuccess or getPhysicianEnjoinFail to iSurgeryBeforeView.
     */
    public void getPhysicianEnjoin(int type, int page) {
        personModel.getPhysicianEnjoin(type, this, context, page);
    }

    public void getOrderNum() {
        personModel.getOrderNum(this, context);
    }

    /**
     * The date is a long, passed unchanged to the model together with user and shop ids, and state
     * goes last.
     */
    public void getConsumeRecord(int userId, int shopId, long date, int state) {
        personModel.getConsumeRecord(userId, shopId, date, this, context, state);
    }

    public void getArticlInfo(int articleId) {
        personModel.getArticlInfo(articleId, this, context);
    }

    /**
     * Named differently from the model call it makes: the model's getArticleList answers through
     * getArticleListSuccess or getArticleListFail.
     */
    public void getBeautyArticle(String keyword) {
        personModel.getArticleList(keyword, this, context);
    }

    /**
     * Calls the model's getRedDot; the answer arrives through getRedDotSuccess or getRedDotFail.
     */
    public void showRedDot() {
        personModel.getRedDot(this, context);
    }

    /**
     * The answer arrives through pinTuanPaySuccess or pinTuanPayFail, both sent to iPintuanView.
     */
    public void pinTuanPay(int dealType, int payNum, String orderId) {
        personModel.pinTuanPay(dealType, payNum, orderId, this, context);
    }

    public void delPlan(int planId) {
        personModel.delPlan(planId, this, context);
    }

    public void delOrder(int recordId) {
        personModel.delOrder(recordId, this, context);
    }

    /**
     * The shop id is passed after the listener and context, unlike the order of this method's
     * parameters.
     */
    public void getRecordList(int userId, int shopId) {
        personModel.getRecordList(userId, this, context, shopId);
    }

    public void getRecordInfo(int recordId) {
        personModel.getRecordInfo(recordId, this, context);
    }

    /**
     * Calls the model's submitAfter; its outcome arrives through submitAfterSuccess or
     * submitAfterFail on iProjectInfoView.
     */
    public void afterSale(int orderId, String reason) {
        personModel.submitAfter(orderId, reason, this, context);
    }

    /**
     * Each callback below forwards to one fixed view field and does no null check, so it relies on
     * the presenter having been built with that view.
     */
    @Override
    public void getMyProjectFail(String msg, int state) {
        iOrderListView.showMsg(msg, state);
    }

    /**
     * The state received from the model is passed on unchanged so the view can decide how to apply
     * the list.
     */
    @Override
    public void getMyProjectSuccess(List<MyProjectBean.DataBean> beanList, int state) {
        iOrderListView.showList(beanList, state);
    }

    @Override
    public void getProjectInfoFail(String msg) {
        iProjectInfoView.showMsg(msg);
    }

    @Override
    public void getProjectInfoSuccess(MyProjectInfoBean.DataBean dataBean) {
        iProjectInfoView.showInfo(dataBean);
    }

    @Override
    public void getYuyueRecordFail(String msg) {
        iProjectInfoView.showMsg(msg);
    }

    @Override
    public void getYuyueRecordSuccess(List<ProjectInfoRecordBean.DataBean> dataBeans) {
        iProjectInfoView.getYuyueRecord(dataBeans);
    }

    @Override
    public void getPayRecordFail(String msg) {
        iProjectInfoView.showMsg(msg);
    }

    @Override
    public void getPayRecordSuccess(List<PayRecordBean.DataBean> payRecordBeans) {
        iProjectInfoView.getPayRecord(payRecordBeans);
    }

    @Override
    public void getPartFail(String msg) {
        iAddPlanView.showMsg(msg);
    }

    @Override
    public void getPartSuccess(List<PartInfoBean.DataBean> beanList) {
        iAddPlanView.showPart(beanList);
    }

    @Override
    public void getPartInfoFail(String msg) {
        iAddPlanView.showMsg(msg);
    }

    @Override
    public void getPartInfoSuccess(List<PartInfoBean.DataBean> bacCtteinfoBeans) {
        iAddPlanView.showPartInfo(bacCtteinfoBeans);
    }

    @Override
    public void addLabelFail(String msg) {
        iAddPlanView.showMsg(msg);
    }

    /**
     * Carries no data: the view is only told the label was added.
     */
    @Override
    public void addLabelSuccess() {
        iAddPlanView.addPlan();
    }

    @Override
    public void getPlanFail(String msg) {
        iPlanView.showMsg(msg);
    }

    @Override
    public void getPlanSuccess(List<PlanBean.DataBean> beanList) {
        iPlanView.showPlan(beanList);
    }

    @Override
    public void getCourseFail(String msg, int state) {
        iCouresView.showMsg(msg, state);
    }

    @Override
    public void getCourseSuccess(List<MyCourseBean.DataBean> beanList, int state) {
        iCouresView.showList(beanList, state);
    }

    @Override
    public void getIssuePintuanFail(String msg, int state) {
        iPintuanView.showMsg(msg, state);
    }

    /**
     * Issued and joined groups both reach the same showList with a list and state, so that state
     * is the only argument the view gets alongside the list.
     */
    @Override
    public void getIssuePintuanSuccess(List<PinTuanBean.DataBean> beanList, int state) {
        iPintuanView.showList(beanList, state);
    }

    @Override
    public void getJoinPintuanFail(String msg, int state) {
        iPintuanView.showMsg(msg, state);
    }

    /**
     * Same view call as getIssuePintuanSuccess; the two requests cannot be told apart here by
     * method.
     */
    @Override
    public void getJoinPintuanSuccess(List<PinTuanBean.DataBean> beanList, int state) {
        iPintuanView.showList(beanList, state);
    }

    @Override
    public void addPeriodFail(String msg) {
        iPeriodAddView.showMsg(msg);
    }

    /**
     * Carries no data, so the view gets no identifier for the added period.
     */
    @Override
    public void addPeriodSuccess() {
        iPeriodAddView.addSuccess();
    }

    @Override
    public void getPeriodInfoFail(String msg) {
        iPeroidInfoView.showMsg(msg);
    }

    @Override
    public void getPeriodInfoSuccess(PeriodBean.DataBean dataBean) {
        iPeroidInfoView.showInfo(dataBean);
    }

    @Override
    public void getBeautyTypeFail(String msg) {
        iBeautySpreadView.showMsg(msg);
    }

    @Override
    public void getBeautyTypeSuccess(List<BeautyTypeBean.DataBean> beanList) {
        iBeautySpreadView.showType(beanList);
    }

    @Override
    public void getBeautyListFail(String msg, int state) {
        iBeautyCyclopediaView.showMsg(msg, state);
    }

    /**
     * Answers for both getBeautyList overloads reach this one method.
     */
    @Override
    public void getBeautyListSuccess(List<BeautyCyclopediaBean.DataBean> beanList, int state) {
        iBeautyCyclopediaView.showList(beanList, state);
    }

    @Override
    public void getBeautyInfoFail(String msg) {
        iBeautyCyclopediaInfoVIew.showMsg(msg);
    }

    @Override
    public void getBeautyInfoSuccess(BeautyInfoBean.DataBean dataBean) {
        iBeautyCyclopediaInfoVIew.showInfo(dataBean);
    }

    @Override
    public void getBeautyGoodsFail(String msg) {
        iBeautyCyclopediaInfoVIew.showMsg(msg);
    }

    @Override
    public void getBeautyGoodsSuccess(List<BeautyGoodsBean.DataBean> beanList) {
        iBeautyCyclopediaInfoVIew.showGoods(beanList);
    }

    @Override
    public void getBeautyWDFail(String msg) {
        iBeautyCyclopediaInfoVIew.showMsg(msg);
    }

    @Override
    public void getBeautyWDSuccess(List<BeautyQuestionBean.DataBean> dataBeans) {
        iBeautyCyclopediaInfoVIew.showQuestion(dataBeans);
    }

    @Override
    public void getBeautyContentFail(String msg) {
        iBeautyCyclopediaInfoVIew.showMsg(msg);
    }

    @Override
    public void getBeautyContentSuccess(List<BeautyContentBean.DataBean> dataBeans) {
        iBeautyCyclopediaInfoVIew.showContent(dataBeans);
    }

    @Override
    public void getCourseListFail(String msg, int state) {
        iCourseView.showMsg(msg, state);
    }

    @Override
    public void getCourseListSuccess(List<CourseBean.DataBean> beanList, int state) {
        iCourseView.showList(beanList, state);
    }

    @Override
    public void getCourseInfoFail(String msg) {
        iCourseInfoView.showMsg(msg);
    }

    @Override
    public void getCourseInfoSuccess(CourseInfoBean.DataBean dataBean) {
        iCourseInfoView.showInfo(dataBean);
    }

    @Override
    public void getChapterFail(String msg) {
        iCourseInfoView.showMsg(msg);
    }

    @Override
    public void getChapterSuccess(List<ChapterBean.DataBean> chapterList) {
        iCourseInfoView.showChapter(chapterList);
    }

    @Override
    public void buyCourseFail(String msg) {
        iCourseInfoView.showMsg(msg);
    }

    /**
     * Passes the whole PayBean, whereas pinTuanPaySuccess passes only a PayBean.DataBean.
     */
    @Override
    public void buyCourseSuccess(PayBean payBean) {
        iCourseInfoView.buyCourse(payBean);
    }

    @Override
    public void getHomeRecommendFail(String msg) {
        iHomeView.showMsg(msg);
    }

    @Override
    public void getHomeRecommendSuccess(List<HomeRecommendBean.DataBean> beanList) {
        iHomeView.showRecommendList(beanList);
    }

    @Override
    public void getPhysicianEnjoinFail(String msg, int state) {
        iSurgeryBeforeView.showMsg(msg, state);
    }

    @Override
    public void getPhysicianEnjoinSuccess(List<SurgeryBeforeBean.DataBean> list, int state) {
        iSurgeryBeforeView.showList(list, state);
    }

    /**
     * Shares iHomeView.showMsg with getHomeRecommendFail.
     */
    @Override
    public void getOrderNumFail(String msg) {
        iHomeView.showMsg(msg);
    }

    @Override
    public void getOrderNumSuccess(HomeOrderNumBean.DataBean dataBean) {
        iHomeView.showOrderNum(dataBean);
    }

    @Override
    public void getConsumeRecordFail(String msg, int state) {
        iConsumeRecordView.showMsg(msg, state);
    }

    /**
     * Hands over one data object, not a list, with the state.
     */
    @Override
    public void getConsumeRecordSuccess(ConsumeRecordBean.DataBean dataBean, int state) {
        iConsumeRecordView.showRecord(dataBean, state);
    }

    @Override
    public void getArticlInfoFail(String msg) {
        iArticleInfoView.showMsg(msg);
    }

    @Override
    public void getArticlInfoSuccess(ArticleInfoBean.DataBean dataBean) {
        iArticleInfoView.showInfo(dataBean);
    }

    @Override
    public void getArticleListFail(String msg) {
        iBeautyArticleView.showMsg(msg);
    }

    @Override
    public void getArticleListSuccess(List<BeautyArticeBean.DataBean> beanList) {
        iBeautyArticleView.showList(beanList);
    }

    @Override
    public void getRedDotFail(String msg) {
        iRedView.showMsg(msg);
    }

    @Override
    public void getRedDotSuccess(RedDotBean.DataBean dataBean) {
        iRedView.showRed(dataBean);
    }

    /**
     * Uses the one-argument showMsg on iPintuanView, unlike the list failures, which pass a state
     * too.
     */
    @Override
    public void pinTuanPayFail(String msg) {
        iPintuanView.showMsg(msg);
    }

    /**
     * Receives only the DataBean part of the payment result and forwards it as is.
     */
    @Override
    public void pinTuanPaySuccess(PayBean.DataBean dataBean) {
        iPintuanView.pinTuanPaySuccess(dataBean);
    }

    @Override
    public void delPlanFail(String msg) {
        iPlanView.showMsg(msg);
    }

    /**
     * Carries no data: the view is told a plan was deleted but not which one.
     */
    @Override
    public void delPlanSuccess() {
        iPlanView.delPlan();
    }

    @Override
    public void delOrderFail(String msg) {
        iOrderListView.showMsg(msg);
    }

    /**
     * Carries no data, like delPlanSuccess.
     */
    @Override
    public void delOrderSuccess() {
        iOrderListView.delOrder();
    }

    @Override
    public void getRecordListFail(String msg, int state) {
        iRecordListView.showMsg(msg, state);
    }

    @Override
    public void getRecordListSuccess(List<RecordListBean.DataBean> list, int state) {
        // The state is forwarded as received alongside the list.
        iRecordListView.showList(list,state);
    }

    @Override
    public void getRecordInfoFail(String msg) {
        iRecordInfoView.showMsg(msg);
    }

    @Override
    public void getRecordInfoSuccess(RecordInfoBean.DataBean dataBean) {
        iRecordInfoView.showInfo(dataBean);
    }

    /**
     * Failure of the after-sale submission shares iProjectInfoView.showMsg with three other
     * requests.
     */
    @Override
    public void submitAfterFail(String msg) {
        iProjectInfoView.showMsg(msg);
    }

    /**
     * Carries no data; the view is only told the submission succeeded.
     */
    @Override
    public void submitAfterSuccess() {
        iProjectInfoView.afterSale();
    }


}
