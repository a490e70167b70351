/*
 * Contract for the shopping, group-buy, hospital booking, evaluation and payment requests. Each
 * request method is matched by a Success/Fail pair on OnNetFinishListener, and every failure
 * carries only a message string. The paged list calls echo the page number in both callbacks, so
 * the listener can match a result to the request that produced it. The loadMoreSource argument,
 * however, is never echoed back. Order and group-buy creation report back with bare ints, not
 * beans.
 */
package com.alletra.qingmei.mvp.model;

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

import java.util.List;

public interface IBeautyBuyModel {
    interface OnNetFinishListener {
        /**
         * The token arrives as a plain String, with no wrapper bean.
         */
        void getTokenSuccess(String token);

        void getTokenFail(String msg);

        void getBeautyBuySuccess(List<BeautyBuyBean.DataBean> dataBeans);

        void getBeautyBuyFail(String msg);

        void getActionSelTimeSuccess(List<ActionSelTimeBean.DataBean> dataBeans);

        void getActionSelTimeFail(String msg);

        /**
         * Joining an action yields an order id, which can feed later calls that take an order_id.
         */
        void joinActionSuccess(int orderId);

        void joinActionFail(String msg);

        void getActionUserSuccess(List<OrderUserBean.DataBean> dataBeans);

        void getActionUserFail(String msg);

        void getBuyGoodsInfoSuccess(BuyGoodsBean.DataBean dataBean);

        void getBuyGoodsInfoFail(String msg);

        void getCouponsSuccess(List<OrderCouponBean.DataBean> dataBeans);

        void getCouponsFail(String msg);

        void projectEvaluateSuccess();

        void projectEvaluateFail(String msg);

        void getPayInfoSuccess(PayBean.DataBean dataBean);

        void getPayInfoFail(String msg);

        /**
         * page appears in both callbacks, so a failed load still says which page it was for.
         */
        void getHospitalListSuccess(List<HospitalBean.DataBean> dataBeans, int page);

        void getHospitalListFail(String msg, int page);

        /**
         * Group-buy payment returns the same PayBean data type as getPayInfo.
         */
        void pinTuanPaySuccess(PayBean.DataBean dataBean);

        void pinTuanPayFail(String msg);

        void yuYueTimeSuccess();

        void yuYueTimeFail(String msg);

        void getHospitalInfoSuccess(HospitalInfoBean.DataBean dataBean);

        void getHospitalInfoFail(String msg);

        void getHospitalDaySuccess(List<HospitalDayBean.DataBean> dataBeans);

        void getHospitalDayFail(String msg);

        void getHospitalDoctorSuccess(List<HospitalDoctorBean.DataBean> dataBeans);

        void getHospitalDoctorFail(String msg);

        void getGoodsTypeSuccess(List<GoodsTypeBean.DataBean> dataBeans);

        void getGoodsTypeFail(String msg);

        void getGoodsListSuccess(List<GoodsListBean.DataBean> dataBeans, int page);

        void getGoodsListFail(String msg, int page);

        void getGoodsInfoSuccess(GoodsInfoBean.DataBean dataBean);

        void getGoodsInfoFail(String msg);

        void getGoodsInfoNumSuccess(GoodsInfoNumBean.DataBean dataBean);

        void getGoodsInfoNumFail(String msg);

        void getGoodsDefaultPriceSuccess(GoodsDefaultPriceBean.DataBean dataBean);

        void getGoodsDefaultPriceFail(String msg);

        void getGoodsSpecPriseSuccess(GoodsSpecPriseBean.DataBean dataBean);

        void getGoodsSpecPriseFail(String msg);

        void getActionInfoSuccess(GoodsActionInfoBean.DataBean dataBean);

        void getActionInfoFail(String msg);

        void getGoodsEvaluateSuccess(List<GoodsEvaluateBean.DataBean> dataBeans, int page);

        void getGoodsEvaluateFail(String msg, int page);

        /**
         * Creating an order returns an int status, while createPintuan returns an order id.
         */
        void createOrderSuccess(int status);

        void createOrderFail(String msg);

        void actionGoodsListSuccess(List<GoodsListBean.DataBean> dataBeans, int page);

        void actionGoodsListFail(String msg, int page);

        void createPintuanSuccess(int orderId);

        void createPintuanFail(String msg);

        void getGoodsSpecSuccess(List<GoodsSpecBean.DataBean> dataBeans);

        void getGoodsSpecFail(String msg);
    }

    void getToken(final OnNetFinishListener onNetFinishListener, Context context);

    void getBeautyBuy(final OnNetFinishListener onNetFinishListener, Context context);

    void getActionSelTime(int actId, final OnNetFinishListener onNetFinishListener, Context context);

    /**
     * t_id is a long, while every other id in this contract is an int.
     */
    void joinAction(int h_id, long t_id, int de_id, final OnNetFinishListener onNetFinishListener, Context context);

    void getActionUser(int h_id, final OnNetFinishListener onNetFinishListener, Context context);

    /**
     * This takes the whole GoodsSelBean selection, as createOrder and createPintuan do, not
     * separate ids.
     */
    void getBuyGoodsInfo(GoodsSelBean goodsSelBean, final OnNetFinishListener onNetFinishListener, Context context);

    void getCoupons(int goods_id, final OnNetFinishListener onNetFinishListener, Context context);

    void projectEvaluate(int order_id, int project_id, int score, int anonymous, String content,
                         String images, final OnNetFinishListener onNetFinishListener, Context context);

    /**
     * re_id is a String and cp_id an int. is_point is passed as an int.
     */
    void getPayInfo(int order_id, int type, int cp_id, String re_id, int is_point,
                    final OnNetFinishListener onNetFinishListener, Context context);

    /**
     * loadMoreSource is an extra argument that the callbacks don't return. Only page comes back to
     * the listener.
     */
    void getHospitalList(double lng, double lat, String place, int page, final OnNetFinishListener onNetFinishListener,
                         Context context, int loadMoreSource);

    void pinTuanPay(int order_id, int type, String re_id, final OnNetFinishListener onNetFinishListener, Context context);

    /**
     * The booking time is a long, matching the long used for t_id in joinAction.
     */
    void yuYueTime(int o_id, long time, final OnNetFinishListener onNetFinishListener, Context context);

    void getHospitalInfo(int id, final OnNetFinishListener onNetFinishListener, Context context);

    /**
     * time is an int here, unlike the long time in yuYueTime.
     */
    void getHospitalDay(int id, int time, final OnNetFinishListener onNetFinishListener, Context context);

    void getHospitalDoctor(int id, int time_id, final OnNetFinishListener onNetFinishListener, Context context);

    void getGoodsType(int id, final OnNetFinishListener onNetFinishListener, Context context);

    void getGoodsList(int id, String place, String key, int page, final OnNetFinishListener onNetFinishListener,
                      Context context, int loadMoreSource);

    void getGoodsInfo(int id, final OnNetFinishListener onNetFinishListener, Context context);

    void getGoodsInfoNum(int id, final OnNetFinishListener onNetFinishListener, Context context);

    void getGoodsDefaultPrice(int id, final OnNetFinishListener onNetFinishListener, Context context);

    /**
     * The spec choice is sent as a single String, and its result is one GoodsSpecPriseBean data
     * object.
     */
    void getGoodsSpecPrise(int id, String spec, final OnNetFinishListener onNetFinishListener, Context context);

    void getActionInfo(int id, final OnNetFinishListener onNetFinishListener, Context context);

    /**
     * page is echoed to the callbacks, and loadMoreSource is not.
     */
    void getGoodsEvaluate(int id, int page, final OnNetFinishListener onNetFinishListener, Context context,
                          int loadMoreSource);

    void createOrder(GoodsSelBean goodsSelBean, final OnNetFinishListener onNetFinishListener, Context context);

    void createPintuan(GoodsSelBean goodsSelBean, final OnNetFinishListener onNetFinishListener, Context context);

    /**
     * actionId and type select the list. Results share the GoodsListBean data type with
     * getGoodsList.
     */
    void actionGoodsList(int actionId, int type, int page, final OnNetFinishListener onNetFinishListener,
                         Context context, int loadMoreSource);

    void getGoodsSpec(int id, final OnNetFinishListener onNetFinishListener, Context context);
}
