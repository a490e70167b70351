/*
 * Connects the account-area screens to the network model. Each constructor stores the context, the
 * model and exactly one view. Each request method forwards its arguments to MineModel and passes
 * this presenter as the listener, along with the context. The OnNetFinishListener callbacks then
 * hand each result or error message to the matching view. Most callbacks call their view field
 * directly, so a presenter may only issue requests whose callbacks target the view it was built
 * with. The callbacks that check for null serve requests that more than one screen shares.
 */
package com.alletra.qingmei.mvp.presenter;

import android.content.Context;

import com.alletra.qingmei.base.CouponBean;
import com.alletra.qingmei.bean.AccountInfoBean;
import com.alletra.qingmei.bean.AttentionBean;
import com.alletra.qingmei.bean.CollectBean;
import com.alletra.qingmei.bean.GiftBean;
import com.alletra.qingmei.bean.IntegralBean;
import com.alletra.qingmei.bean.IntegralGoodsInfoBean;
import com.alletra.qingmei.bean.IntegralMallBean;
import com.alletra.qingmei.bean.IntegralOrderInfoBean;
import com.alletra.qingmei.bean.IntrgralGoodsBean;
import com.alletra.qingmei.bean.LocationInfoBean;
import com.alletra.qingmei.bean.LocationsBean;
import com.alletra.qingmei.bean.LuckBean;
import com.alletra.qingmei.bean.LuckGoodsBean;
import com.alletra.qingmei.bean.LuckRecordBean;
import com.alletra.qingmei.bean.MessagePersonBean;
import com.alletra.qingmei.bean.MessageSystemBean;
import com.alletra.qingmei.bean.OrderListBean;
import com.alletra.qingmei.bean.PayBean;
import com.alletra.qingmei.bean.SignInGoodsBean;
import com.alletra.qingmei.bean.UpDataBean;
import com.alletra.qingmei.mvp.model.IMineModel;
import com.alletra.qingmei.mvp.model.MineModel;
import com.alletra.qingmei.mvp.view.IAttentionView;
import com.alletra.qingmei.mvp.view.ICollectView;
import com.alletra.qingmei.mvp.view.ICouponView;
import com.alletra.qingmei.mvp.view.IFeedbackView;
import com.alletra.qingmei.mvp.view.IGiftView;
import com.alletra.qingmei.mvp.view.IIntegralGoodsInfoView;
import com.alletra.qingmei.mvp.view.IIntegralGoodsView;
import com.alletra.qingmei.mvp.view.IIntegralMallView;
import com.alletra.qingmei.mvp.view.IIntegralOrderInfoView;
import com.alletra.qingmei.mvp.view.IIntegralOrderListView;
import com.alletra.qingmei.mvp.view.ILocationAddView;
import com.alletra.qingmei.mvp.view.ILocationView;
import com.alletra.qingmei.mvp.view.ILuckRecordVoew;
import com.alletra.qingmei.mvp.view.ILuckView;
import com.alletra.qingmei.mvp.view.IMineView;
import com.alletra.qingmei.mvp.view.IMyIntegralRecordView;
import com.alletra.qingmei.mvp.view.IMyMoneyView;
import com.alletra.qingmei.mvp.view.IPersonInfoView;
import com.alletra.qingmei.mvp.view.IPersonMessageView;
import com.alletra.qingmei.mvp.view.ISignInView;
import com.alletra.qingmei.mvp.view.ISystemMessageView;

import java.util.List;

public class MinePresenter implements IMineModel.OnNetFinishListener {
    /**
     * Passed as the last or second-to-last argument of every model call, alongside this presenter
     * as the listener.
     */
    private Context context;
    /**
     * Supplied by the caller and shared by all request methods; nothing here creates or replaces
     * it.
     */
    private MineModel mineModel;
    /**
     * The view fields below are set only by their own constructor. The others stay null for the
     * presenter's lifetime, because no method here reassigns them.
     */
    private ILocationAddView iLocationAddView;
    private ILocationView iLocationView;
    private IIntegralMallView iIntegralMallView;
    private IIntegralGoodsView iIntegralGoodsView;
    private IIntegralGoodsInfoView iIntegralGoodsInfoView;
    private IPersonInfoView iPersonInfoView;
    private IMineView iMineView;
    private IIntegralOrderListView iIntegralOrderListView;
    private IIntegralOrderInfoView iIntegralOrderInfoView;
    private ISignInView iSignInView;
    private ILuckView iLuckView;
    private ILuckRecordVoew iLuckRecordVoew;
    private IGiftView iGiftView;
    private ICollectView iCollectView;
    private ICouponView iCouponView;
    private IMyIntegralRecordView iMyIntegralRecordView;
    private ISystemMessageView iSystemMessageView;
    private IPersonMessageView iPersonMessageView;
    private IAttentionView iAttentionView;
    private IMyMoneyView iMyMoneyView;
    private IFeedbackView iFeedbackView;

    /**
     * The overloads differ only in the third parameter's type, so Java picks one from the declared
     * type of the view argument. A screen implementing two of these view interfaces must cast the
     * argument, or the call is ambiguous. A presenter built here serves feedback, whose two
     * callbacks reach this view.
     */
    public MinePresenter(Context context, MineModel mineModel, IFeedbackView iFeedbackView){
        this.context = context;
        this.mineModel = mineModel;
        this.iFeedbackView = iFeedbackView;
    }

    /**
     * Serves moneyPay, whose callbacks call this view without a check. It also serves
     * getAccountInfo, whose callbacks check this view and the mine view for null.
     */
    public MinePresenter(Context context, MineModel mineModel, IMyMoneyView iMyMoneyView){
        this.context = context;
        this.mineModel = mineModel;
        this.iMyMoneyView = iMyMoneyView;
    }

    /**
     * Serves getAttention, getFans and attention; all six of their callbacks report to this one
     * view.
     */
    public MinePresenter(Context context, MineModel mineModel, IAttentionView iAttentionView){
        this.context = context;
        this.mineModel = mineModel;
        this.iAttentionView = iAttentionView;
    }

    /**
     * Serves getLuckRecord; its callbacks echo the requested page back to this view.
     */
    public MinePresenter(Context context, MineModel mineModel, ILuckRecordVoew iLuckRecordVoew){
        this.context = context;
        this.mineModel = mineModel;
        this.iLuckRecordVoew = iLuckRecordVoew;
    }

    public MinePresenter(Context context, MineModel mineModel, IGiftView iGiftView){
        this.context = context;
        this.mineModel = mineModel;
        this.iGiftView = iGiftView;
    }

    public MinePresenter(Context context, MineModel mineModel, ISystemMessageView iSystemMessageView){
        this.context = context;
        this.mineModel = mineModel;
        this.iSystemMessageView = iSystemMessageView;
    }

    public MinePresenter(Context context, MineModel mineModel, IPersonMessageView iPersonMessageView){
        this.context = context;
        this.mineModel = mineModel;
        this.iPersonMessageView = iPersonMessageView;
    }

    public MinePresenter(Context context, MineModel mineModel, IMyIntegralRecordView iMyIntegralRecordView){
        this.context = context;
        this.mineModel = mineModel;
        this.iMyIntegralRecordView = iMyIntegralRecordView;
    }

    public MinePresenter(Context context, MineModel mineModel, ICouponView iCouponView){
        this.context = context;
        this.mineModel = mineModel;
        this.iCouponView = iCouponView;
    }

    public MinePresenter(Context context, MineModel mineModel, ICollectView iCollectView){
        this.context = context;
        this.mineModel = mineModel;
        this.iCollectView = iCollectView;
    }

    /**
     * Serves getLuckGoods, luck and getLuckBanner, whose six callbacks all report to this view.
     */
    public MinePresenter(Context context, MineModel mineModel, ILuckView iLuckView){
        this.context = context;
        this.mineModel = mineModel;
        this.iLuckView = iLuckView;
    }

    /**
     * Serves signIn, signInGoods and upData. The callbacks of all three report to this view.
     */
    public MinePresenter(Context context, MineModel mineModel, ISignInView iSignInView){
        this.context = context;
        this.mineModel = mineModel;
        this.iSignInView = iSignInView;
    }

    /**
     * Serves getLocation, setDefaultLocation and deleteLocation.
     */
    public MinePresenter(Context context, MineModel mineModel, ILocationView iLocationView){
        this.context = context;
        this.mineModel = mineModel;
        this.iLocationView = iLocationView;
    }

    /**
     * Serves getLocationInfo and addLocation; both report failures through this view's showMsg.
     */
    public MinePresenter(Context context, MineModel mineModel, ILocationAddView iLocationAddView){
        this.context = context;
        this.mineModel = mineModel;
        this.iLocationAddView = iLocationAddView;
    }

    /**
     * Serves getIntegralMall, and it also receives getIntegralGoodsList results through the
     * null-checked callbacks. A mall screen can therefore load its goods list with the same
     * presenter.
     */
    public MinePresenter(Context context, MineModel mineModel, IIntegralMallView iIntegralMallView){
        this.context = context;
        this.mineModel = mineModel;
        this.iIntegralMallView = iIntegralMallView;
    }

    public MinePresenter(Context context, MineModel mineModel, IIntegralGoodsView iIntegralGoodsView) {
        this.context = context;
        this.mineModel = mineModel;
        this.iIntegralGoodsView = iIntegralGoodsView;
    }

    public MinePresenter(Context context, MineModel mineModel, IIntegralGoodsInfoView iIntegralGoodsInfoView) {
        this.context = context;
        this.mineModel = mineModel;
        this.iIntegralGoodsInfoView = iIntegralGoodsInfoView;
    }

    public MinePresenter(Context context, MineModel mineModel, IPersonInfoView iPersonInfoView) {
        this.context = context;
        this.mineModel = mineModel;
        this.iPersonInfoView = iPersonInfoView;
    }

    /**
     * Serves getAccountInfo and vipBuy; the buyVIP callbacks call this view without a check.
     */
    public MinePresenter(Context context, MineModel mineModel, IMineView iMineView) {
        this.context = context;
        this.mineModel = mineModel;
        this.iMineView = iMineView;
    }

    /**
     * Serves getIntegralOrderList and deleteOrder. It also serves upOrderStatus, whose callbacks
     * null-check this view and the order-info view.
     */
    public MinePresenter(Context context, MineModel mineModel, IIntegralOrderListView iIntegralOrderListView) {
        this.context = context;
        this.mineModel = mineModel;
        this.iIntegralOrderListView = iIntegralOrderListView;
    }

    /**
     * Serves getIntegralOrderInfo and upOrderStatus. deleteOrder results only reach the list view,
     * so deleting from this presenter produces no visible result.
     */
    public MinePresenter(Context context, MineModel mineModel, IIntegralOrderInfoView iIntegralOrderInfoView) {
        this.context = context;
        this.mineModel = mineModel;
        this.iIntegralOrderInfoView = iIntegralOrderInfoView;
    }

    /**
     * Results arrive in getLocationInfoSuccess or getLocationInfoFail, which use the location-add
     * view.
     */
    public void getLocationInfo(int locationId){
        mineModel.getLocationInfo(locationId, this,context);
    }

    public void getLocation(){
        mineModel.getLocations(this,context);
    }

    /**
     * The address fields, from isDefault to id, pass through unchanged and in the same order; the
     * listener and context go last. Success only tells the view it is done, and the server's
     * message is dropped.
     */
    public void addLocation(int isDefault, String consignee, String phone, String province
    , String city, String district, String address, String postCode, String lat, String lng, String id){
        mineModel.addLocation(isDefault,consignee,phone,province,city,district,address,postCode,lat,lng,id,this,context);
    }

    /**
     * The location id is a String here, while getLocationInfo takes an int.
     */
    public void setDefaultLocation(String locationId){
        mineModel.setDefaultLocation(locationId,this,context);
    }

    public void deleteLocation(String locationId){
        mineModel.deleteLocation(locationId,this,context);
    }

    public void getIntegralMall(){
        mineModel.getIntegralMall(this,context);
    }

    /**
     * The model's signature puts type after context, so the argument order differs from this
     * method's. Keep page and limit first and type last when editing either side.
     */
    public void getIntegralGoodsList(int page,int limit,int type){
        mineModel.getIntegralGoodsList(page,limit,this,context,type);
    }

    public void getIntegralGoodsInfo(int goodsId){
        mineModel.getIntegralGoodsInfo(goodsId,this,context);
    }

    /**
     * Reports to the goods-info view: goodsBuy on success, showMsg on failure.
     */
    public void buyIntegralGoods(int goodsId, int num){
        mineModel.buyIntegralGoods(goodsId,num,this,context);
    }

    /**
     * Values go to the model unchanged; no range or null check is done on nickName, avatar or the
     * birthday value.
     */
    public void upPersonInfo(String nickName, int sex, long birthday, String avatar,String personalized){
        mineModel.upPersonInfo(nickName,sex,birthday,avatar,personalized,this,context);
    }

    public void getAccountInfo(){
        mineModel.getAccountInfo(this,context);
    }

    /**
     * As with the goods list, status moves after context in the model call.
     */
    public void getIntegralOrderList(int page,int limit,int status){
        mineModel.getIntegralOrderList(page,limit,this,context,status);
    }

    public void getIntegralOrderInfo(int orderId){
        mineModel.getIntegralOrderInfo(orderId,this,context);
    }

    /**
     * Either order screen can call this, and whichever of the two views is non-null gets told.
     */
    public void upOrderStatus(int orderId,int status){
        mineModel.upOrderStatus(orderId,status,this,context);
    }

    public void deleteOrder(int orderId){
        mineModel.deleteOrder(orderId,this,context);
    }

    /**
     * integralOrVip is forwarded unchanged. Success and failure both go to the sign-in view.
     */
    public void signIn(int integralOrVip){
        mineModel.signIn(integralOrVip,this,context);
    }

    /**
     * Although named like a general update, its callbacks go to the sign-in view. It must
     * therefore be called on a presenter built with ISignInView.
     */
    public void upData(){
        mineModel.upData(this,context);
    }

    public void signInGoods(){
        mineModel.signInGoods(this,context);
    }

    public void getLuckGoods(){
        mineModel.getLuckGoods(this,context);
    }

    public void luck(int type){
        mineModel.luck(type,this,context);
    }

    public void getLuckBanner(){
        mineModel.getLuckBanner(this,context);
    }

    /**
     * limit moves to the end of the model call, after the listener and context. The gift, collect,
     * system message, attention and fans requests below use this same order.
     */
    public void getLuckRecord(int page, int limit) {
        mineModel.getLuckRecord(page, this, context,limit);
    }

    public void getGiftRecord(int page, int limit) {
        mineModel.getGiftRecord(page, this, context,limit);
    }

    public void getCollectList(int page, int limit) {
        mineModel.getCollectList(page, this, context,limit);
    }

    /**
     * Unlike the neighbouring list requests, limit stays second here and status goes last.
     */
    public void getCouponList(int page, int limit,int status) {
        mineModel.getCouponList(page, limit, this, context,status);
    }

    /**
     * type and endDate are forwarded as-is. The single DataBean that comes back is passed whole to
     * showList.
     */
    public void getIntegralRecord(int type,long endDate){
        mineModel.getIntegralRecord(type,endDate,this,context);
    }

    public void getSystemMessage(int page, int limit) {
        mineModel.getSystemMessage(page, this, context,limit);
    }

    /**
     * Takes limit second and type last, like getCouponList.
     */
    public void getPersonMessage(int page, int limit, int type) {
        mineModel.getPersonMessage(page, limit, this, context,type);
    }

    public void getAttention(int page, int limit) {
        mineModel.getAttention(page, this, context,limit);
    }

    /**
     * Uses the same view and the same showList as getAttention. The callbacks do not say which
     * list arrived, so the screen must track which one it asked for.
     */
    public void getFans(int page, int limit) {
        mineModel.getFans(page, this, context,limit);
    }

    /**
     * userId is forwarded unchanged; success only triggers the view's attention() refresh hook.
     */
    public void attention(int userId) {
        mineModel.attention(userId, this, context);
    }


    /**
     * Results go to the money view: pay receives the PayBean.DataBean, or showMsg receives the
     * failure message.
     */
    public void moneyPay(int payType, int money) {
        mineModel.moneyPay(payType, money, this, context);
    }

    /**
     * Forwards to the model's buyVIP; results reach only the mine view.
     */
    public void vipBuy(int days){
        mineModel.buyVIP(days,this,context);
    }

    /**
     * content and contact are forwarded unchanged. Success calls submitSuccess, and the server
     * message is not used.
     */
    public void feedback(String content,String contact){
        mineModel.feedback(content,contact,this,context);
    }

    @Override
    public void getLocationInfoFail(String msg) {
        iLocationAddView.showMsg(msg);
    }

    @Override
    public void getLocationInfoSuccess(LocationInfoBean.DataBean locationInfo) {
        iLocationAddView.showLocationInfo(locationInfo);
    }

    @Override
    public void getLocationsSuccess(List<LocationsBean.DataBean> list) {
        iLocationView.showLocation(list);
    }

    @Override
    public void getLocationsFail(String msg) {
        iLocationView.showMsg(msg);
    }

    /**
     * The msg argument is ignored; the view only learns that the save succeeded.
     */
    @Override
    public void addLocationSuccess(String msg) {
        iLocationAddView.addLocationSuccess();
    }

    @Override
    public void addLocationFail(String msg) {
        iLocationAddView.showMsg(msg);
    }

    /**
     * Rather than patching the list in place, the view is asked to reload it. This picks up the
     * server's new default flag on every entry.
     */
    @Override
    public void setDefaultLocationSucess(String msg) {
        iLocationView.refreshList();
    }

    @Override
    public void setDefaultLocationFail(String msg) {
        iLocationView.showMsg(msg);
    }

    /**
     * As with setting a default, the list is reloaded instead of removing the row locally.
     */
    @Override
    public void deleteLocationSuccess(String msg) {
        iLocationView.refreshList();
    }

    @Override
    public void deleteLocationFail(String msg) {
        iLocationView.showMsg(msg);
    }

    @Override
    public void getIntegralMallFail(String msg) {
        iIntegralMallView.showMsg(msg);
    }

    @Override
    public void getIntegralMallSuccess(IntegralMallBean.DataBean dataBean) {
        iIntegralMallView.showIntegralMall(dataBean);
    }

    /**
     * The integral goods list may be requested from either the goods screen or the mall screen.
     * Both are checked, and only the one actually set receives the message and echoed page.
     */
    @Override
    public void getIntegralGoodsListFail(String msg,int page) {
        if (iIntegralGoodsView!=null){
            iIntegralGoodsView.showMsg(msg,page);
        }
        if (iIntegralMallView!=null){
            iIntegralMallView.showMsg(msg,page);
        }
    }

    /**
     * Same routing as the failure path. A presenter built with neither view drops the result
     * silently.
     */
    @Override
    public void getIntegralGoodsListSuccess(List<IntrgralGoodsBean.DataBean> list,int page) {
        if (iIntegralGoodsView!=null){
            iIntegralGoodsView.showList(list,page);
        }
        if (iIntegralMallView!=null){
            iIntegralMallView.showList(list,page);
        }
    }

    @Override
    public void getIntegralGoodsInfoFail(String msg) {
        iIntegralGoodsInfoView.showMsg(msg);
    }

    @Override
    public void getIntegralGoodsInfoSuccess(IntegralGoodsInfoBean.DataBean dataBean) {
        iIntegralGoodsInfoView.showGoodsInfo(dataBean);
    }

    @Override
    public void buyIntegralGoodsFail(String msg) {
        iIntegralGoodsInfoView.showMsg(msg);
    }

    @Override
    public void buyIntegralGoodsSuccess() {
        iIntegralGoodsInfoView.goodsBuy();
    }

    @Override
    public void upPersonInfoFail(String msg) {
        iPersonInfoView.showMsg(msg);
    }

    @Override
    public void upPersonInfoSuccess() {
        iPersonInfoView.upInfoSuccess();
    }

    /**
     * Account info is shared by the mine and money screens. Whichever view is non-null receives
     * the message; normally only one is, since each constructor sets one.
     */
    @Override
    public void getAccountInfoFail(String msg) {
        if (iMineView!=null){
            iMineView.showMsg(msg);
        }
        if (iMyMoneyView != null) {
            iMyMoneyView.showMsg(msg);
        }
    }

    @Override
    public void getAccountInfoSuccess(AccountInfoBean.DataBean dataBean) {
        if (iMineView!=null){
            iMineView.showAccountInfo(dataBean);
        }
        if (iMyMoneyView != null) {
            iMyMoneyView.showAccountInfo(dataBean);
        }
    }

    @Override
    public void getIntegralOrderListSuccess(List<OrderListBean.DataBean> list, int page) {
        iIntegralOrderListView.showList(list,page);
    }

    /**
     * This uses the two-argument showMsg, while upOrderStatusFail and deleteOrderFail call the
     * one-argument form on the same view.
     */
    @Override
    public void getIntegralOrderListFail(String msg,int page) {
        iIntegralOrderListView.showMsg(msg,page);
    }

    @Override
    public void getIntegralOrderInfoFail(String msg) {
        iIntegralOrderInfoView.showMsg(msg);
    }

    @Override
    public void getIntegralOrderInfoSuccess(IntegralOrderInfoBean.DataBean dataBean) {
        iIntegralOrderInfoView.showInfo(dataBean);
    }

    /**
     * Status changes can start from the list or the detail screen, so both fields are checked and
     * any non-null one is told.
     */
    @Override
    public void upOrderStatusFail(String msg) {
        if (iIntegralOrderListView!=null){
            iIntegralOrderListView.showMsg(msg);
        }
        if (iIntegralOrderInfoView!=null){
            iIntegralOrderInfoView.showMsg(msg);
        }
    }

    @Override
    public void upOrderStatusSuccess() {
        if (iIntegralOrderListView!=null){
            iIntegralOrderListView.upStatusSuccess();
        }
        if (iIntegralOrderInfoView!=null){
            iIntegralOrderInfoView.upStatusSuccess();
        }
    }

    /**
     * Only the list view is notified. A failure on a presenter built for the detail screen is
     * dropped.
     */
    @Override
    public void deleteOrderFail(String msg) {
        if (iIntegralOrderListView!=null){
            iIntegralOrderListView.showMsg(msg);
        }
    }

    @Override
    public void deleteOrderSuccess() {
        if (iIntegralOrderListView!=null){
            iIntegralOrderListView.deleteSuccess();
        }
    }

    @Override
    public void signInFail(String msg) {
        iSignInView.showMsg(msg);
    }

    @Override
    public void signInSuccess() {
        iSignInView.signInSuccess();
    }

    @Override
    public void signInGoodsFail(String msg) {
        iSignInView.showMsg(msg);
    }

    /**
     * The sign-in goods list is handed to showList as received, with no paging value.
     */
    @Override
    public void signInGoodsSuccess(List<SignInGoodsBean.DataBean> list) {
        iSignInView.showList(list);
    }

    @Override
    public void getLuckGoodsFail(String msg) {
        iLuckView.showMsg(msg);
    }

    @Override
    public void getLuckGoodsSuccess(List<LuckGoodsBean.DataBean> list) {
        iLuckView.showLuckGoods(list);
    }

    @Override
    public void luckFail(String msg) {
        iLuckView.showMsg(msg);
    }

    /**
     * The draw results list is passed straight through; the view decides how to present it.
     */
    @Override
    public void luckSuccess(List<LuckBean.DataBean> luckList) {
        iLuckView.luckSuccess(luckList);
    }

    @Override
    public void getLuckBannerFail(String msg) {
        iLuckView.showMsg(msg);
    }

    /**
     * The banner data uses the same LuckRecordBean type as the paged luck record. It goes to the
     * luck view, not the record view.
     */
    @Override
    public void getLuckBannerSuccess(List<LuckRecordBean.DataBean> list) {
        iLuckView.showBannerRecord(list);
    }

    @Override
    public void getLuckRecordFail(String msg, int page) {
        iLuckRecordVoew.showMsg(msg, page);
    }

    @Override
    public void getLuckRecordSuccess(List<LuckRecordBean.DataBean> list, int page) {
        iLuckRecordVoew.showList(list, page);
    }

    @Override
    public void getGiftRecordFail(String msg, int page) {
        iGiftView.showMsg(msg, page);
    }

    @Override
    public void getGiftRecordSuccess(List<GiftBean.DataBean> list, int page) {
        iGiftView.showList(list, page);
    }

    @Override
    public void getCollectListFail(String msg, int page) {
        iCollectView.showMsg(msg, page);
    }

    @Override
    public void getCollectListSuccess(List<CollectBean.DataBean> list, int page) {
        iCollectView.showList(list, page);
    }

    @Override
    public void getCouponListFail(String msg, int page) {
        iCouponView.showMsg(msg, page);
    }

    @Override
    public void getCouponListSuccess(List<CouponBean.DataBean> list, int page) {
        iCouponView.showList(list, page);
    }

    @Override
    public void getIntegralRecordFail(String msg) {
        iMyIntegralRecordView.showMsg(msg);
    }

    /**
     * The whole record DataBean goes to showList; any splitting into rows happens in the view.
     */
    @Override
    public void getIntegralRecordSuccess(IntegralBean.DataBean dataBean) {
        iMyIntegralRecordView.showList(dataBean);
    }

    @Override
    public void getSystemMessageFail(String msg, int page) {
        iSystemMessageView.showMsg(msg, page);
    }

    @Override
    public void getSystemMessageSuccess(List<MessageSystemBean.DataBean> list, int page) {
        iSystemMessageView.showMessage(list, page);
    }

    @Override
    public void getPersonMessageFail(String msg, int page) {
        iPersonMessageView.showMsg(msg, page);
    }

    @Override
    public void getPersonMessageSuccess(List<MessagePersonBean.DataBean> list, int page) {
        iPersonMessageView.showMessage(list, page);
    }

    @Override
    public void getAttentionFail(String msg, int page) {
        iAttentionView.showMsg(msg, page);
    }

    @Override
    public void getAttentionSuccess(List<AttentionBean.DataBean> list, int page) {
        iAttentionView.showList(list, page);
    }

    /**
     * Fans failures reuse the attention view's paged showMsg, indistinguishable from an
     * attention-list failure.
     */
    @Override
    public void getFansFail(String msg, int page) {
        iAttentionView.showMsg(msg, page);
    }

    @Override
    public void getFansSuccess(List<AttentionBean.DataBean> list, int page) {
        iAttentionView.showList(list, page);
    }

    /**
     * No data is passed back; the view is only signalled that the follow call succeeded.
     */
    @Override
    public void attentionSuccess() {
        iAttentionView.attention();
    }

    @Override
    public void attentionFail(String msg) {
        iAttentionView.showMsg(msg);
    }

    @Override
    public void moneyPayFail(String msg) {
        iMyMoneyView.showMsg(msg);
    }

    @Override
    public void moneyPaySuccess(PayBean.DataBean payData) {
        iMyMoneyView.pay(payData);
    }

    @Override
    public void buyVIPFail(String msg) {
        iMineView.showMsg(msg);
    }

    /**
     * The VIP purchase hands the view the whole PayBean, while moneyPaySuccess passes only its
     * DataBean.
     */
    @Override
    public void buyVIPSuccess(PayBean payBean) {
        iMineView.buyVIP(payBean);
    }

    @Override
    public void feedbackFail(String msg) {
        iFeedbackView.showMsg(msg);
    }

    @Override
    public void feedbackSuccess() {
        iFeedbackView.submitSuccess();
    }

    @Override
    public void upDataFail(String msg) {
        iSignInView.showMsg(msg);
    }

    /**
     * The update result is delivered to the sign-in view, matching the presenter upData must be
     * called on.
     */
    @Override
    public void upDataSuccess(UpDataBean upDataBean) {
        iSignInView.showUpData(upDataBean);
    }


}
