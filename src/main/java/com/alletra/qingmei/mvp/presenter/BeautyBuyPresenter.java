/*
 * Sits between many shopping, hospital, order, payment and review screens and BeautyBuyModel. Each
 * public request forwards its arguments to one model call, adding this presenter as the listener
 * and the stored Context, so every result returns through one of the OnNetFinishListener callbacks
 * below. Each constructor binds one view. Callbacks shared by several screens check each view for
 * null and notify whichever one is bound; the rest call a single view directly, so a presenter
 * must be built with the view whose requests it issues.
 */
package com.alletra.qingmei.mvp.presenter;

import android.content.Context;

import com.alletra.qingmei.bean.ActionSelTimeBean;
import com.alletra.qingmei.bean.BeautyBuyBean;
import com.alletra.qingmei.bean.BuyGoodsBean;
import com.alletra.qingmei.bean.GoodsActionInfoBean;
import com.alletra.qingmei.bean.GoodsDefaultPriceBean;
import com.alletra.qingmei.bean.GoodsEvaluateBean;
import com.alletra.qingmei.bean.GoodsInfoBean;
import com.alletra.qingmei.bean.GoodsInfoNumBean;
import com.alletra.qingmei.bean.GoodsListBean;
import com.alletra.qingmei.bean.GoodsSelBean;
import com.alletra.qingmei.bean.GoodsSpecBean;
import com.alletra.qingmei.bean.GoodsSpecPriseBean;
import com.alletra.qingmei.bean.GoodsTypeBean;
import com.alletra.qingmei.bean.HospitalBean;
import com.alletra.qingmei.bean.HospitalDayBean;
import com.alletra.qingmei.bean.HospitalDoctorBean;
import com.alletra.qingmei.bean.HospitalInfoBean;
import com.alletra.qingmei.bean.OrderCouponBean;
import com.alletra.qingmei.bean.OrderUserBean;
import com.alletra.qingmei.bean.PayBean;
import com.alletra.qingmei.mvp.model.BeautyBuyModel;
import com.alletra.qingmei.mvp.model.IBeautyBuyModel;
import com.alletra.qingmei.mvp.view.IActionGoodsListView;
import com.alletra.qingmei.mvp.view.IBeautyBuyView;
import com.alletra.qingmei.mvp.view.IEvaluateView;
import com.alletra.qingmei.mvp.view.IGoodsBuyView;
import com.alletra.qingmei.mvp.view.IGoodsInfoView;
import com.alletra.qingmei.mvp.view.IGoodsListView;
import com.alletra.qingmei.mvp.view.IHospitalInfoView;
import com.alletra.qingmei.mvp.view.IHospitalListView;
import com.alletra.qingmei.mvp.view.IPintuanView;
import com.alletra.qingmei.mvp.view.IProjectEvaluateView;
import com.alletra.qingmei.mvp.view.IProjectInfoView;

import java.util.List;

public class BeautyBuyPresenter implements IBeautyBuyModel.OnNetFinishListener {

    private Context context;
    private BeautyBuyModel beautyBuyModel;
    /**
     * Exactly one of these view references is set per instance, by whichever constructor was used;
     * the rest stay null.
     */
    private IBeautyBuyView iBeautyBuyView;
    private IGoodsListView iGoodsListView;
    private IGoodsInfoView iGoodsInfoView;
    private IHospitalListView iHospitalListView;
    private IHospitalInfoView iHospitalInfoView;
    private IGoodsBuyView iGoodsBuyView;
    private IProjectInfoView iProjectInfoView;
    private IPintuanView iPintuanView;
    private IEvaluateView iEvaluateView;
    private IProjectEvaluateView iProjectEvaluateView;
    private IActionGoodsListView iActionGoodsListView;

    /**
     * Binds the activity goods list view, which only actionGoodsListSuccess and
     * actionGoodsListFail reach.
     */
    public BeautyBuyPresenter(Context context, IActionGoodsListView iActionGoodsListView, BeautyBuyModel beautyBuyModel) {
        this.context = context;
        this.iActionGoodsListView = iActionGoodsListView;
        this.beautyBuyModel = beautyBuyModel;
    }

    /**
     * Binds the group-buy view; of all callbacks, only getTokenSuccess and getTokenFail reach it.
     */
    public BeautyBuyPresenter(Context context, IPintuanView iPintuanView, BeautyBuyModel beautyBuyModel) {
        this.context = context;
        this.iPintuanView = iPintuanView;
        this.beautyBuyModel = beautyBuyModel;
    }

    /**
     * Binds the evaluation list view, fed by getEvaluateList through getGoodsEvaluateSuccess and
     * getGoodsEvaluateFail.
     */
    public BeautyBuyPresenter(Context context, IEvaluateView iEvaluateView, BeautyBuyModel beautyBuyModel) {
        this.context = context;
        this.iEvaluateView = iEvaluateView;
        this.beautyBuyModel = beautyBuyModel;
    }

    /**
     * Binds the view that submits a project evaluation through orderEvaluate and learns the
     * outcome from projectEvaluateSuccess or projectEvaluateFail.
     */
    public BeautyBuyPresenter(Context context, IProjectEvaluateView iProjectEvaluateView, BeautyBuyModel beautyBuyModel) {
        this.context = context;
        this.iProjectEvaluateView = iProjectEvaluateView;
        this.beautyBuyModel = beautyBuyModel;
    }

    /**
     * Binds the category view, which gets category, second-level type and goods list results;
     * getBeautyBuySuccess and getBeautyBuyFail call it without a null check, so getBeautyBuy needs
     * this constructor.
     */
    public BeautyBuyPresenter(Context context, IBeautyBuyView iBeautyBuyView, BeautyBuyModel beautyBuyModel) {
        this.context = context;
        this.iBeautyBuyView = iBeautyBuyView;
        this.beautyBuyModel = beautyBuyModel;
    }

    /**
     * Binds the goods list view, which shares the type and goods list callbacks with
     * IBeautyBuyView.
     */
    public BeautyBuyPresenter(Context context, IGoodsListView iGoodsListView, BeautyBuyModel beautyBuyModel) {
        this.context = context;
        this.iGoodsListView = iGoodsListView;
        this.beautyBuyModel = beautyBuyModel;
    }

    /**
     * Binds the goods detail view, the target of the detail, spec, price, activity, token and
     * group-buy payment callbacks; most of them call it without a null check.
     */
    public BeautyBuyPresenter(Context context, IGoodsInfoView iGoodsInfoView, BeautyBuyModel beautyBuyModel) {
        this.context = context;
        this.iGoodsInfoView = iGoodsInfoView;
        this.beautyBuyModel = beautyBuyModel;
    }

    /**
     * Binds the hospital list view, reached only through getHospitalListSuccess and
     * getHospitalListFail.
     */
    public BeautyBuyPresenter(Context context, IHospitalListView iHospitalListView, BeautyBuyModel beautyBuyModel) {
        this.context = context;
        this.iHospitalListView = iHospitalListView;
        this.beautyBuyModel = beautyBuyModel;
    }

    /**
     * Binds the hospital detail view, which receives the detail, schedule and doctor results.
     */
    public BeautyBuyPresenter(Context context, IHospitalInfoView iHospitalInfoView, BeautyBuyModel beautyBuyModel) {
        this.context = context;
        this.iHospitalInfoView = iHospitalInfoView;
        this.beautyBuyModel = beautyBuyModel;
    }

    /**
     * Binds the checkout view, which receives order creation, buy info, token, payment and
     * group-buy payment results.
     */
    public BeautyBuyPresenter(Context context, IGoodsBuyView iGoodsBuyView, BeautyBuyModel beautyBuyModel) {
        this.context = context;
        this.iGoodsBuyView = iGoodsBuyView;
        this.beautyBuyModel = beautyBuyModel;
    }

    /**
     * Binds the project detail view, which receives token, payment, appointment time and coupon
     * results.
     */
    public BeautyBuyPresenter(Context context, IProjectInfoView iProjectInfoView, BeautyBuyModel beautyBuyModel) {
        this.context = context;
        this.iProjectInfoView = iProjectInfoView;
        this.beautyBuyModel = beautyBuyModel;
    }

    //分类
    public void getBeautyBuy() {
        beautyBuyModel.getBeautyBuy(this, context);
    }

    //二级分类
    public void getBeautyBuyType(int pid) {
        beautyBuyModel.getGoodsType(pid, this, context);
    }

    //商品列表
    public void getGoodsList(int method, String filter, String filterElement, int page, int type) {
        // Type is moved after the listener and Context to match the model's parameter order.
        beautyBuyModel.getGoodsList(method, filter, filterElement, page, this, context, type);
    }

    //商品详情
    public void getGoodsInfo(int id) {
        beautyBuyModel.getGoodsInfo(id, this, context);
    }

    //商品规格
    public void getGoodsSpec(int id) {
        beautyBuyModel.getGoodsSpec(id, this, context);
    }

    //获取规格价格
    public void getGoodsSpecPrise(int id, String specId) {
        beautyBuyModel.getGoodsSpecPrise(id, specId, this, context);
    }

    //拼团提交订单
    public void createPintuan(GoodsSelBean goodsSelBean) {
        beautyBuyModel.createPintuan(goodsSelBean, this, context);
    }

    //获取购买商品信息
    public void getBuyGoodsInfo(GoodsSelBean goodsSelBean) {
        beautyBuyModel.getBuyGoodsInfo(goodsSelBean, this, context);
    }

    //医院列表
    public void getHospitalList(double latitude, double longitude, String filter, int page, int type) {
        // As with getGoodsList, type goes last, after the listener and Context.
        beautyBuyModel.getHospitalList(latitude, longitude, filter, page, this, context, type);
    }

    //医院详情
    public void getHospitalInfo(int id) {
        beautyBuyModel.getHospitalInfo(id, this, context);
    }

    //医院专家日程安排
    public void getHospitalDay(int id, int type) {
        beautyBuyModel.getHospitalDay(id, type, this, context);
    }

    //医院专家列表
    public void getHospitalDoctor(int id, int type) {
        beautyBuyModel.getHospitalDoctor(id, type, this, context);
    }

    /**
     * The new order id comes back through createOrderSuccess to IGoodsBuyView.createOrder, whereas
     * createPintuan's id goes to IGoodsBuyView.createPintuan; both report failure through
     * IGoodsBuyView.showMsg.
     */
    public void createOrder(GoodsSelBean goodsSelBean) {
        beautyBuyModel.createOrder(goodsSelBean, this, context);
    }

    //上传预约时间
    public void yuYueTime(int id, long time) {
        beautyBuyModel.yuYueTime(id, time, this, context);
    }

    //项目评价
    public void orderEvaluate(int id, int specId, int star, int priceStar, String content, String imgs) {
        // Forwards to the model's projectEvaluate, so the outcome arrives in
        // projectEvaluateSuccess or projectEvaluateFail, and only IProjectEvaluateView hears it.
        beautyBuyModel.projectEvaluate(id, specId, star, priceStar, content, imgs, this, context);
    }

    //获取token
    public void getToken() {
        // The token is offered to whichever of four views is bound, so any of those four screens
        // may call this.
        beautyBuyModel.getToken(this, context);
    }

    //支付
    public void getPayInfo(int id, int payType, int couponId, String payPass, int type) {
        beautyBuyModel.getPayInfo(id, payType, couponId, payPass, type, this, context);
    }

    //评价列表
    public void getEvaluateList(int goodsId, int type, int page) {
        // Reorders the arguments for the model, putting page last after the listener and Context.
        beautyBuyModel.getGoodsEvaluate(goodsId, type, this, context, page);
    }

    //获取默认规格价格
    public void getDefaultPrice(int id) {
        beautyBuyModel.getGoodsDefaultPrice(id, this, context);
    }

    //获取活动信息
    public void getActionInfo(int goodsId) {
        beautyBuyModel.getActionInfo(goodsId, this, context);
    }

    //获取参与活动人信息
    public void getActionUser(int actionId) {
        beautyBuyModel.getActionUser(actionId, this, context);
    }

    //活动可接受时间
    public void getActionSelTime(int actionId) {
        beautyBuyModel.getActionSelTime(actionId, this, context);
    }

    //参与活动
    public void joinAction(int actionId, long time, int payType) {
        beautyBuyModel.joinAction(actionId, time, payType, this, context);
    }


    //拼团支付
    public void pinTuanPay(int id, int type, String payPass) {
        beautyBuyModel.pinTuanPay(id, type, payPass, this, context);
    }

    //获取项目属性信息
    public void getGoodsInfoNum(int id) {
        beautyBuyModel.getGoodsInfoNum(id, this, context);
    }

    //活动商品列表
    public void getActionGoodsList(int filter, int type, int actionType, int page) {
        // Calls the model's actionGoodsList with page last; the result returns through
        // actionGoodsListSuccess, whose second argument is handed to the view as-is.
        beautyBuyModel.actionGoodsList(filter, type, actionType, this, context, page);
    }

    //获取优惠券列表
    public void getCoupon(int method) {
        // Coupons are delivered only to IProjectInfoView, so call this from a presenter built with
        // that view.
        beautyBuyModel.getCoupons(method, this, context);
    }


    /**
     * Calls iBeautyBuyView directly, so it relies on the IBeautyBuyView constructor having been
     * used.
     */
    @Override
    public void getBeautyBuySuccess(List<BeautyBuyBean.DataBean> list) {
        iBeautyBuyView.showList(list);
    }

    @Override
    public void getBeautyBuyFail(String msg) {
        iBeautyBuyView.showMsg(msg);
    }

    /**
     * Type lists can feed either the category screen or the goods list screen; whichever view is
     * bound gets them, and a null one is skipped.
     */
    @Override
    public void getGoodsTypeSuccess(List<GoodsTypeBean.DataBean> list) {
        if (iBeautyBuyView != null)
            iBeautyBuyView.showGoodsType(list);
        if (iGoodsListView != null)
            iGoodsListView.showGoodsType(list);
    }

    @Override
    public void getGoodsTypeFail(String msg) {
        if (iBeautyBuyView != null)
            iBeautyBuyView.showMsg(msg);
        if (iGoodsListView != null)
            iGoodsListView.showMsg(msg);
    }

    /**
     * Passes the model's type value unchanged to both possible views, notifying the goods list
     * view first.
     */
    @Override
    public void getGoodsListFail(String msg, int type) {
        if (iGoodsListView != null)
            iGoodsListView.showMsg(msg, type);
        if (iBeautyBuyView != null)
            iBeautyBuyView.showMsg(msg, type);
    }

    @Override
    public void getGoodsListSuccess(List<GoodsListBean.DataBean> list, int type) {
        if (iGoodsListView != null)
            iGoodsListView.showList(list, type);
        if (iBeautyBuyView != null)
            iBeautyBuyView.showList(list, type);
    }


    /**
     * Like most goods detail callbacks, this calls iGoodsInfoView directly and needs that view
     * bound.
     */
    @Override
    public void getGoodsInfoSuccess(GoodsInfoBean.DataBean bean) {
        iGoodsInfoView.goodsInfo(bean);
    }

    @Override
    public void getGoodsInfoFail(String msg) {
        iGoodsInfoView.showMsg(msg);
    }

    @Override
    public void getGoodsSpecSuccess(List<GoodsSpecBean.DataBean> list) {
        iGoodsInfoView.showGoodsSpec(list);
    }

    @Override
    public void getGoodsSpecFail(String msg) {
        iGoodsInfoView.showMsg(msg);
    }


    @Override
    public void getGoodsSpecPriseFail(String msg) {
        iGoodsInfoView.showMsg(msg);
    }

    @Override
    public void getGoodsSpecPriseSuccess(GoodsSpecPriseBean.DataBean bean) {
        iGoodsInfoView.showSpecPrise(bean);
    }


    /**
     * Forwards the list and type unchanged, without a null check, so it needs the hospital list
     * constructor.
     */
    @Override
    public void getHospitalListSuccess(List<HospitalBean.DataBean> list, int type) {
        iHospitalListView.showList(list, type);
    }

    @Override
    public void getHospitalListFail(String msg, int type) {
        iHospitalListView.showMsg(msg, type);
    }

    /**
     * The three hospital detail callbacks all go to iHospitalInfoView, so the detail, schedule and
     * doctor requests should share a presenter built with that view.
     */
    @Override
    public void getHospitalInfoSuccess(HospitalInfoBean.DataBean bean) {
        iHospitalInfoView.showInfo(bean);
    }

    @Override
    public void getHospitalInfoFail(String msg) {
        iHospitalInfoView.showMsg(msg);
    }

    @Override
    public void getHospitalDaySuccess(List<HospitalDayBean.DataBean> list) {
        iHospitalInfoView.showDayList(list);
    }

    @Override
    public void getHospitalDayFail(String msg) {
        iHospitalInfoView.showMsg(msg);
    }

    @Override
    public void getHospitalDoctorSuccess(List<HospitalDoctorBean.DataBean> list) {
        iHospitalInfoView.showDoctor(list);
    }

    @Override
    public void getHospitalDoctorFail(String msg) {
        iHospitalInfoView.showMsg(msg);
    }

    /**
     * Passes the order id straight to the checkout view.
     */
    @Override
    public void createOrderSuccess(int orderId) {
        iGoodsBuyView.createOrder(orderId);
    }

    @Override
    public void createOrderFail(String msg) {
        iGoodsBuyView.showMsg(msg);
    }

    @Override
    public void createPintuanSuccess(int orderId) {
        iGoodsBuyView.createPintuan(orderId);
    }

    @Override
    public void createPintuanFail(String msg) {
        iGoodsBuyView.showMsg(msg);
    }

    @Override
    public void getBuyGoodsInfoSuccess(BuyGoodsBean.DataBean dataBean) {
        iGoodsBuyView.showGoodsBuyInfo(dataBean);
    }

    @Override
    public void getBuyGoodsInfoFail(String msg) {
        iGoodsBuyView.showMsg(msg);
    }


    /**
     * Four screens can ask for a token, so the result is offered to each bound view in turn; with
     * one view per instance, at most one of these calls runs.
     */
    @Override
    public void getTokenSuccess(String token) {
        if (iGoodsBuyView != null)
            iGoodsBuyView.getToken(token);
        if (iProjectInfoView != null)
            iProjectInfoView.getToken(token);
        if (iPintuanView != null)
            iPintuanView.getToken(token);
        if (iGoodsInfoView != null)
            iGoodsInfoView.getToken(token);
    }

    @Override
    public void getTokenFail(String msg) {
        if (iGoodsBuyView != null)
            iGoodsBuyView.showMsg(msg);
        if (iProjectInfoView != null)
            iProjectInfoView.showMsg(msg);
        if (iPintuanView != null)
            iPintuanView.showMsg(msg);
        if (iGoodsInfoView != null)
            iGoodsInfoView.showMsg(msg);
    }

    /**
     * Payment info goes to the checkout view or the project detail view, whichever is bound.
     */
    @Override
    public void getPayInfoSuccess(PayBean.DataBean dataBean) {
        if (iGoodsBuyView != null)
            iGoodsBuyView.getPayInfo(dataBean);
        if (iProjectInfoView != null)
            iProjectInfoView.getPayInfo(dataBean);
    }

    @Override
    public void getPayInfoFail(String msg) {
        if (iGoodsBuyView != null)
            iGoodsBuyView.showMsg(msg);
        if (iProjectInfoView != null)
            iProjectInfoView.showMsg(msg);
    }


    /**
     * Only the project detail view is told of success, while yuYueTimeFail also informs the
     * checkout view.
     */
    @Override
    public void yuYueTimeSuccess() {
        if (iProjectInfoView != null)
            iProjectInfoView.yuYueTime();
    }

    @Override
    public void yuYueTimeFail(String msg) {
        if (iGoodsBuyView != null)
            iGoodsBuyView.showMsg(msg);
        if (iProjectInfoView != null)
            iProjectInfoView.showMsg(msg);
    }

    @Override
    public void projectEvaluateSuccess() {
        iProjectEvaluateView.evaluateSuccess();
    }

    @Override
    public void projectEvaluateFail(String msg) {
        iProjectEvaluateView.showMsg(msg);
    }


    /**
     * Passes the list and type straight through and needs the evaluation view bound.
     */
    @Override
    public void getGoodsEvaluateSuccess(List<GoodsEvaluateBean.DataBean> list, int type) {
        iEvaluateView.showList(list, type);
    }

    @Override
    public void getGoodsEvaluateFail(String msg, int type) {
        iEvaluateView.showMsg(msg, type);
    }

    @Override
    public void getGoodsDefaultPriceSuccess(GoodsDefaultPriceBean.DataBean dataBean) {
        iGoodsInfoView.showDefaultPrice(dataBean);
    }

    @Override
    public void getGoodsDefaultPriceFail(String msg) {
        iGoodsInfoView.showMsg(msg);
    }


    @Override
    public void getActionSelTimeSuccess(List<ActionSelTimeBean.DataBean> list) {

    }

    @Override
    public void getActionSelTimeFail(String msg) {

    }


    /**
     * Unlike the neighbouring goods detail callbacks, this one is null-checked, so it does nothing
     * for presenters built without IGoodsInfoView.
     */
    @Override
    public void getActionInfoSuccess(GoodsActionInfoBean.DataBean dataBean) {
        if (iGoodsInfoView != null)
            iGoodsInfoView.showActionInfo(dataBean);
    }

    @Override
    public void getActionInfoFail(String msg) {
        if (iGoodsInfoView != null)
            iGoodsInfoView.showMsg(msg);
    }

    /**
     * Hands the participant list to the goods detail view unchanged.
     */
    @Override
    public void getActionUserSuccess(List<OrderUserBean.DataBean> list) {
        iGoodsInfoView.actionUser(list);
    }

    @Override
    public void getActionUserFail(String msg) {
        iGoodsInfoView.showMsg(msg);
    }

    /**
     * Hands the order id from joining an activity to the goods detail view.
     */
    @Override
    public void joinActionSuccess(int orderId) {
        iGoodsInfoView.joinAction(orderId);
    }

    @Override
    public void joinActionFail(String msg) {
        iGoodsInfoView.showMsg(msg);
    }

    @Override
    public void getGoodsInfoNumSuccess(GoodsInfoNumBean.DataBean dataBean) {
        iGoodsInfoView.showGoodsInfoNum(dataBean);
    }

    @Override
    public void getGoodsInfoNumFail(String msg) {
        iGoodsInfoView.showMsg(msg);
    }

    /**
     * Group-buy payment can start from checkout or from goods detail, so both views are checked
     * and whichever is bound gets the payment data.
     */
    @Override
    public void pinTuanPaySuccess(PayBean.DataBean dataBean) {
        if (iGoodsBuyView != null)
            iGoodsBuyView.pinTuanPaySuccess(dataBean);
        if (iGoodsInfoView != null)
            iGoodsInfoView.pinTuanPaySuccess(dataBean);
    }

    @Override
    public void pinTuanPayFail(String msg) {
        if (iGoodsBuyView != null)
            iGoodsBuyView.showMsg(msg);
        if (iGoodsInfoView != null)
            iGoodsInfoView.showMsg(msg);
    }

    /**
     * The second argument is named page here and is forwarded unchanged to the view's showList.
     */
    @Override
    public void actionGoodsListSuccess(List<GoodsListBean.DataBean> list, int page) {
        iActionGoodsListView.showList(list, page);
    }

    @Override
    public void actionGoodsListFail(String msg, int page) {
        iActionGoodsListView.showMsg(msg, page);
    }


    /**
     * Needs the project detail view and passes the list as received.
     */
    @Override
    public void getCouponsSuccess(List<OrderCouponBean.DataBean> list) {
        iProjectInfoView.getCoupon(list);
    }

    @Override
    public void getCouponsFail(String msg) {
        iProjectInfoView.showMsg(msg);
    }

}
