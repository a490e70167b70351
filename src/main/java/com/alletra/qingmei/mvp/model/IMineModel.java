/*
 * Declares the operations for points records, points mall, goods and orders, luck records and
 * goods, messages, gifts, coupons, fans and attention lists, feedback, account info, addresses,
 * collections, sign-in, luck, upData and payments. Each method returns void and takes a listener
 * plus a Context, so results reach the caller only through OnNetFinishListener, which pairs a
 * success and a fail callback per operation. Paged operations take a trailing int page, and both
 * their callbacks carry an int page, so one listener can tell a first-page failure from a
 * load-more failure.
 */
package com.alletra.qingmei.mvp.model;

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

import java.util.List;

public interface IMineModel {
    /**
     * Paged success callbacks hand back only one page of rows with no total or end flag, so
     * detecting the last page has to rest on the list itself, such as an empty one.
     */
    interface OnNetFinishListener{
        void getIntegralRecordSuccess(IntegralBean.DataBean dataBean);
        void getIntegralRecordFail(String msg);
        void getIntegralMallSuccess(IntegralMallBean.DataBean dataBean);
        void getIntegralMallFail(String msg);
        /**
         * Banner and record lists share LuckRecordBean.DataBean rows, but the banner is unpaged,
         * so its callbacks have no page argument.
         */
        void getLuckBannerSuccess(List<LuckRecordBean.DataBean> dataBeanList);
        void getLuckBannerFail(String msg);
        void getLuckRecordSuccess(List<LuckRecordBean.DataBean> dataBeanList,int page);
        void getLuckRecordFail(String msg,int page);
        void getLuckGoodsSuccess(List<LuckGoodsBean.DataBean> dataBeanList);
        void getLuckGoodsFail(String msg);
        void upOrderStatusSuccess();
        void upOrderStatusFail(String msg);
        void getSystemMessageSuccess(List<MessageSystemBean.DataBean> dataBeanList,int page);
        void getSystemMessageFail(String msg,int page);

        void getPersonMessageSuccess(List<MessagePersonBean.DataBean> dataBeanList,int page);
        void getPersonMessageFail(String msg,int page);
        void getIntegralOrderListSuccess(List<OrderListBean.DataBean> dataBeanList,int page);
        void getIntegralOrderListFail(String msg,int page);
        void getIntegralOrderInfoSuccess(IntegralOrderInfoBean.DataBean dataBean);
        void getIntegralOrderInfoFail(String msg);
        void deleteOrderSuccess();
        void deleteOrderFail(String msg);
        void getIntegralGoodsListSuccess(List<IntrgralGoodsBean.DataBean> dataBeanList,int page);
        void getIntegralGoodsListFail(String msg,int page);
        void getIntegralGoodsInfoSuccess(IntegralGoodsInfoBean.DataBean dataBean);
        void getIntegralGoodsInfoFail(String msg);
        void buyIntegralGoodsSuccess();
        void buyIntegralGoodsFail(String msg);
        void getGiftRecordSuccess(List<GiftBean.DataBean> dataBeanList,int page);
        void getGiftRecordFail(String msg,int page);
        void getCouponListSuccess(List<CouponBean.DataBean> dataBeanList,int page);
        void getCouponListFail(String msg,int page);
        /**
         * Fans and attention lists both deliver AttentionBean.DataBean rows through separate
         * callback pairs, so one row type can render either list.
         */
        void getFansSuccess(List<AttentionBean.DataBean> dataBeanList,int page);
        void getFansFail(String msg,int page);
        void getAttentionSuccess(List<AttentionBean.DataBean> dataBeanList,int page);
        void getAttentionFail(String msg,int page);
        void feedbackSuccess();
        void feedbackFail(String msg);
        void getAccountInfoSuccess(AccountInfoBean.DataBean dataBean);
        void getAccountInfoFail(String msg);
        void getLocationsSuccess(List<LocationsBean.DataBean> dataBeanList);
        void getLocationsFail(String msg);
        void getCollectListFail(String msg,int page);
        void getCollectListSuccess(List<CollectBean.DataBean>dataBeanList,int page);

        void upPersonInfoSuccess();
        void upPersonInfoFail(String msg);
        void signInSuccess();
        void signInFail(String msg);
        void signInGoodsSuccess(List<SignInGoodsBean.DataBean> dataBeanList);
        void signInGoodsFail(String msg);
        void luckSuccess(List<LuckBean.DataBean> dataBeanList);
        void luckFail(String msg);
        /**
         * upDataSuccess and buyVIPSuccess receive the whole response bean rather than its
         * DataBean, unlike moneyPaySuccess, which gets PayBean.DataBean.
         */
        void upDataSuccess(UpDataBean dataBeans);
        void upDataFail(String msg);
        void buyVIPSuccess(PayBean payBean);
        void buyVIPFail(String msg);
        /**
         * The address callbacks carry a String on success as well as on failure;
         * setDefaultLocationSucess keeps that spelling, and an implementing class must match it
         * exactly to override it.
         */
        void setDefaultLocationFail(String msg);
        void setDefaultLocationSucess(String msg);
        void addLocationSuccess(String msg);
        void addLocationFail(String msg);

        void deleteLocationSuccess(String msg);
        void deleteLocationFail(String msg);
        void getLocationInfoSuccess(LocationInfoBean.DataBean dataBean);
        void getLocationInfoFail(String msg);
        void moneyPaySuccess(PayBean.DataBean dataBean);
        void moneyPayFail(String msg);

        void attentionSuccess();
        void attentionFail(String msg);



    }
    /**
     * The points record query takes a long time value besides the user id; this interface does not
     * fix the unit of that value.
     */
    void getIntegralRecord(int userId,long time,OnNetFinishListener listener, Context context);
    void getIntegralMall(OnNetFinishListener listener, Context context);
    void getLuckBanner(OnNetFinishListener listener, Context context);
    void getLuckRecord(int userId, OnNetFinishListener listener, Context context, int page);
    void getLuckGoods(OnNetFinishListener listener, Context context);
    /**
     * Order status is changed by two ints, userId and orderNum; the success callback carries no
     * data, so the new state is not returned.
     */
    void upOrderStatus(int userId, int orderNum, OnNetFinishListener listener, Context context);
    void getSystemMessage(int userId, OnNetFinishListener listener, Context context, int page);
    void getPersonMessage(int userId, int type, OnNetFinishListener listener, Context context, int page);
    void getIntegralOrderList(int userId, int type, OnNetFinishListener listener, Context context, int page);

    /**
     * getIntegralOrderInfo, deleteOrder and getIntegralGoodsInfo each take one int, named userId,
     * as their only key.
     */
    void getIntegralOrderInfo(int userId, OnNetFinishListener listener, Context context);
    void deleteOrder(int userId, OnNetFinishListener listener, Context context);

    void getIntegralGoodsList(int categoryId, int userId, OnNetFinishListener listener, Context context, int page);

    void getIntegralGoodsInfo(int userId, OnNetFinishListener listener, Context context);
    void buyIntegralGoods(int userId, int goodsNum, OnNetFinishListener listener, Context context);
    void getGiftRecord(int userId, OnNetFinishListener listener, Context context, int page);

    void getCouponList(int userId, int type, OnNetFinishListener listener, Context context, int page);

    void getFans(int userId, OnNetFinishListener listener, Context context, int page);
    void getAttention(int userId, OnNetFinishListener listener, Context context, int page);
    void feedback(String content, String loadUrl, OnNetFinishListener listener, Context context);
    void getAccountInfo(OnNetFinishListener listener, Context context);
    void getLocations(OnNetFinishListener listener, Context context);
    void getCollectList(int userId, OnNetFinishListener listener, Context context, int page);


    /**
     * upPersonInfo takes the same nickname, sex, birthday and headpic values as
     * ILoginModel.setPersonInfo plus a brief string; birthday is a long.
     */
    void upPersonInfo(String nickname, int sex, long birthday, String headpic,String brief,OnNetFinishListener listener, Context context);

    void signIn(int id,OnNetFinishListener listener, Context context);
    void signInGoods(OnNetFinishListener listener, Context context);
    void luck(int id,OnNetFinishListener listener, Context context);
    void upData(OnNetFinishListener listener, Context context);
    void buyVIP(int id,OnNetFinishListener listener, Context context);

    /**
     * setDefaultLocation takes a String typeStatus; addresses are identified by int in
     * getLocationInfo and addLocation but by String in deleteLocation.
     */
    void setDefaultLocation(String typeStatus,OnNetFinishListener listener, Context context);

    /**
     * addLocation takes eleven address values before the listener; every one except locationId is
     * a String, including isdefault, so the flag is passed as text.
     */
    void addLocation(int locationId,  String receiveName, String phone, String province, String city, String area, String street, String address, String region, String isdefault, String bornAddr, OnNetFinishListener listener, Context context);
    void deleteLocation(String locationId,OnNetFinishListener listener, Context context);
    void getLocationInfo(int locationId,OnNetFinishListener listener, Context context);

    /**
     * moneyPay chooses the payment method through an int payType and returns PayBean.DataBean on
     * success.
     */
    void moneyPay(int uid,int payType, OnNetFinishListener listener, Context context);
    /**
     * attention takes one int id and reports success without data.
     */
    void attention(int id,OnNetFinishListener listener, Context context);
}
