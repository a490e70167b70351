/*
 * Wraps the user-centre HTTP API: each public method builds one OkGo POST to a fixed endpoint,
 * attaches a tag string and form parameters, and has JsonCallBack parse the JSON reply into the
 * bean class it is given. No result is returned to the caller; each one arrives later,
 * asynchronously, as a call to that method's own success or failure method on the
 * OnNetFinishListener passed in. A reply counts as success only when the response and its body are
 * non-null and the body passes that method's check, usually a true getCode() together with
 * non-null data. Otherwise the server's msg or a fixed text goes to the failure method. The class
 * keeps no fields; the shared state it touches is the OkGo client and, on one path of the address
 * list, the stored login in UserManager.
 */
package com.alletra.qingmei.mvp.model;

import android.content.Context;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.alletra.qingmei.base.CouponBean;
import com.alletra.qingmei.bean.AccountInfoBean;
import com.alletra.qingmei.bean.AttentionBean;
import com.alletra.qingmei.bean.BaseBean;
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
import com.alletra.qingmei.net.JsonCallBack;
import com.alletra.qingmei.net.ProjectRequest;
import com.alletra.qingmei.user.UserManager;

/**
 * Every call creates its own request and its own anonymous callback, so one instance can serve
 * several screens and calls may overlap. Nothing here orders or merges them: two quick calls send
 * two requests and cause two listener calls, in whatever order the replies complete. The Context
 * argument is handed only to JsonCallBack and is not kept by this class.
 */
public class MineModel implements IMineModel {
    /**
     * Fetches one delivery address by its ua_id. Unlike most readers below, success here depends
     * only on getData() being non-null, and the code flag is never read. A reply that carries data
     * is therefore passed to getLocationInfoSuccess whatever its code says, and a reply without
     * data sends the server's msg to getLocationInfoFail.
     */
    @Override
    public void getLocationInfo(int uaid, final OnNetFinishListener onNetFinishListener, Context context) {
        // The tag string is the object OkGo files this request under, so a cancel by that same tag
        // would also stop this request; each method here sets its own tag text.
        OkGo.<LocationInfoBean>post("https://api.beautymall.example/address/detail")
                .tag("获取收货地址详情")
                .params("ua_id",uaid)
                .execute(new JsonCallBack<LocationInfoBean>(LocationInfoBean.class,context) {
                    @Override
                    public void onSuccess(Response<LocationInfoBean> response) {
                        // The checks run before any body access, and because || short-circuits,
                        // body() is only called on a non-null response. With no body there is no
                        // server msg to forward, so a fixed text is reported instead; every method
                        // in the class repeats this guard in the same position.
                        if (response == null || response.body() == null){
                            onNetFinishListener.getLocationInfoFail("数据异常");
                            return;
                        }
                        // Only the data field is tested, so an empty but non-null data object
                        // still counts as success and reaches the listener unchanged.
                        if (response.body().getData() != null){
                            onNetFinishListener.getLocationInfoSuccess(response.body().getData());
                        }else {
                            onNetFinishListener.getLocationInfoFail(response.body().getMsg());
                        }
                    }

                    @Override
                    public void onError(Response<LocationInfoBean> response) {
                        // super.onError runs first so the parent JsonCallBack handling happens
                        // before the listener is told. The listener then receives a fixed
                        // network-error text; the HTTP status and the exception are not passed on,
                        // so every transport failure looks the same to the caller.
                        super.onError(response);
                        onNetFinishListener.getLocationInfoFail("网络异常");
                    }
                });
    }

    /**
     * Loads the whole address list; no form parameter names the user. As in getLocationInfo,
     * non-null data alone means success. This is the only method in the class that reacts to a
     * specific numeric code, 888, and the only one that changes state outside the request.
     */
    @Override
    public void getLocations(final OnNetFinishListener onNetFinishListener, Context context) {
        OkGo.<LocationsBean>post("https://api.beautymall.example/address")
                .tag("获取收货地址")
                .execute(new JsonCallBack<LocationsBean>(LocationsBean.class,context) {
                    @Override
                    public void onSuccess(Response<LocationsBean> response) {
                        // The same null guard as the other methods; a null body never reaches the
                        // 888 check, so login data is only cleared when the server actually
                        // returned a parsable body.
                        if (response == null || response.body() == null){
                            onNetFinishListener.getLocationsFail("数据异常");
                            return;
                        }

                        // Data is tested before the code, so a reply that has data is treated as
                        // success even if its code is 888; the clearing branch is reached only
                        // when data is null.
                        if (response.body().getData() != null){
                            onNetFinishListener.getLocationsSuccess(response.body().getData());
                        }else if (response.body().getCode() == 888){
                            // code 888: clear stored login and reset the common request headers
                            UserManager.getInstance().clearLoginData();
                            // The headers are rebuilt from a new ProjectRequest only after
                            // clearLoginData has run, so anything getHttpHeader reads from the
                            // stored login sees the cleared state. addCommonHeaders installs them
                            // on the shared OkGo client, so the change affects every later request
                            // from every method here, not just this one.
                            OkGo.getInstance().addCommonHeaders(new ProjectRequest().getHttpHeader());
                            // The listener receives an ordinary failure carrying the server msg,
                            // exactly as in the else branch below; it gets no separate signal that
                            // the stored login was cleared and the headers replaced.
                            onNetFinishListener.getLocationsFail(response.body().getMsg());
                        }else {
                            onNetFinishListener.getLocationsFail(response.body().getMsg());
                        }
                    }

                    @Override
                    public void onError(Response<LocationsBean> response) {
                        super.onError(response);
                        onNetFinishListener.getLocationsFail("网络异常");
                    }
                });
    }

    /**
     * Sends a complete address form in one request, including ua_id alongside the name, phone,
     * default flag, three region codes, three region names and the detail line. All string values
     * go to OkGo as given; nothing here checks them for empty or null, so any validation has to
     * happen before the call or on the server.
     */
    @Override
    public void addLocation(int uaId, String name, String phone, String is_default, String p_code, String c_code, String a_code, String p_name, String c_name, String a_name, String address_detail, final OnNetFinishListener onNetFinishListener, Context context) {
        OkGo.<BaseBean>post("https://api.beautymall.example/address/add")
                .tag("添加收货地址")
                .params("ua_id",uaId)
                .params("name",name)
                .params("phone",phone)
                .params("is_default",is_default)
                .params("p_code",p_code)
                .params("c_code",c_code)
                .params("a_code",a_code)
                .params("p_name",p_name)
                .params("c_name",c_name)
                .params("a_name",a_name)
                .params("address_detail",address_detail)
                .execute(new JsonCallBack<BaseBean>(BaseBean.class,context) {
                    // The success path forwards the server's msg rather than any data, so the text
                    // given to addLocationSuccess comes from the reply itself.
                    @Override
                    public void onSuccess(Response<BaseBean> response) {
                        if (response == null || response.body() == null){
                            onNetFinishListener.addLocationFail("数据异常");
                            return;
                        }
                        // BaseBean.getCode() is a boolean, so a true code alone decides success
                        // here; no data field is read for this write request.
                        if (response.body().getCode()){
                            onNetFinishListener.addLocationSuccess(response.body().getMsg());
                        }else {
                            onNetFinishListener.addLocationFail(response.body().getMsg());
                        }
                    }

                    @Override
                    public void onError(Response<BaseBean> response) {
                        super.onError(response);
                        onNetFinishListener.addLocationFail("网络异常");
                    }
                });
    }

    /**
     * Marks the address with the given id as the default. The id is a String here and in
     * deleteLocation but an int in getLocationInfo and addLocation, so callers convert it to text
     * before calling. Success is decided by getCode() alone, and the server msg is forwarded to
     * whichever callback is chosen.
     */
    @Override
    public void setDefaultLocation(String uaid, final OnNetFinishListener onNetFinishListener, Context context) {
        OkGo.<BaseBean>post("https://api.beautymall.example/address/to/default")
                .tag("设置默认收货地址")
                .params("ua_id",uaid)
                .execute(new JsonCallBack<BaseBean>(BaseBean.class,context) {
                    @Override
                    public void onSuccess(Response<BaseBean> response) {
                        if (response == null || response.body() == null){
                            onNetFinishListener.setDefaultLocationFail("数据异常");
                            return;
                        }
                        if (response.body().getCode()){
                            // The listener method name is used as declared on OnNetFinishListener;
                            // renaming either side alone would break the build.
                            onNetFinishListener.setDefaultLocationSucess(response.body().getMsg());
                        }else {
                            onNetFinishListener.setDefaultLocationFail(response.body().getMsg());
                        }
                    }

                    @Override
                    public void onError(Response<BaseBean> response) {
                        super.onError(response);
                        onNetFinishListener.setDefaultLocationFail("网络异常");
                    }
                });
    }

    /**
     * Deletes the address with the given id. The flow matches setDefaultLocation: a true code
     * sends the server msg to deleteLocationSuccess, anything else sends it to deleteLocationFail,
     * and a transport error sends the fixed network text.
     */
    @Override
    public void deleteLocation(String uaid, final OnNetFinishListener onNetFinishListener, Context context) {
        OkGo.<BaseBean>post("https://api.beautymall.example/address/del")
                .tag("删除收货地址")
                .params("ua_id",uaid)
                .execute(new JsonCallBack<BaseBean>(BaseBean.class,context) {
                    @Override
                    public void onSuccess(Response<BaseBean> response) {
                        if (response == null || response.body() == null){
                            onNetFinishListener.deleteLocationFail("数据异常");
                            return;
                        }
                        if (response.body().getCode()){
                            onNetFinishListener.deleteLocationSuccess(response.body().getMsg());
                        }else {
                            onNetFinishListener.deleteLocationFail(response.body().getMsg());
                        }
                    }

                    @Override
                    public void onError(Response<BaseBean> response) {
                        super.onError(response);
                        onNetFinishListener.deleteLocationFail("网络异常");
                    }
                });
    }

    /**
     * Fetches the points-mall home data with no parameters. From this method on, most readers
     * apply a stricter test than the two address readers above: they need both a true code and
     * non-null data.
     */
    @Override
    public void getIntegralMall(final OnNetFinishListener onNetFinishListener, Context context) {
        OkGo.<IntegralMallBean>post("https://api.beautymall.example/credit/index")
                .tag("获取积分商城首页信息")
                .execute(new JsonCallBack<IntegralMallBean>(IntegralMallBean.class,context) {
                    @Override
                    public void onSuccess(Response<IntegralMallBean> response) {
                        if (response == null || response.body() == null){
                            onNetFinishListener.getIntegralMallFail("数据异常");
                            return;
                        }
                        // Both parts are needed: a reply with a true code but null data falls to
                        // the else branch, so the listener gets the server msg as a failure even
                        // though the server reported success. Only the pair true code and non-null
                        // data reaches getIntegralMallSuccess.
                        if (response.body().getCode() && response.body().getData() != null){
                            onNetFinishListener.getIntegralMallSuccess(response.body().getData());
                        }else {
                            onNetFinishListener.getIntegralMallFail(response.body().getMsg());
                        }
                    }

                    @Override
                    public void onError(Response<IntegralMallBean> response) {
                        super.onError(response);
                        onNetFinishListener.getIntegralMallFail("网络异常");
                    }
                });
    }

    /**
     * Requests one page of goods for category typeid. The page size is sent as num=10, while the
     * other list methods in this class send their size as limit. The int tag is declared final so
     * the anonymous callback can capture it and hand it back unchanged with either result, letting
     * the caller match a reply to the request that caused it.
     */
    @Override
    public void getIntegralGoodsList(int type, int page, final OnNetFinishListener onNetFinishListener, Context context, final int tag) {
        OkGo.<IntrgralGoodsBean>post("https://api.beautymall.example/credit")
                .tag("获取积分商品列表")
                .params("typeid",type)
                .params("page",page)
                .params("num",10)
                .execute(new JsonCallBack<IntrgralGoodsBean>(IntrgralGoodsBean.class,context) {
                    @Override
                    public void onSuccess(Response<IntrgralGoodsBean> response) {
                        if (response == null || response.body() == null){
                            onNetFinishListener.getIntegralGoodsListFail("数据异常",tag);
                            return;
                        }
                        if (response.body().getCode() && response.body().getData() != null){
                            // The tag passed in is passed out unchanged on every path, including
                            // both failure paths, so a listener that switches on it sees the same
                            // value whatever the outcome.
                            onNetFinishListener.getIntegralGoodsListSuccess(response.body().getData(),tag);
                        }else {
                            onNetFinishListener.getIntegralGoodsListFail(response.body().getMsg(),tag);
                        }
                    }

                    @Override
                    public void onError(Response<IntrgralGoodsBean> response) {
                        super.onError(response);
                        onNetFinishListener.getIntegralGoodsListFail("网络异常",tag);
                    }
                });
    }

    /**
     * Fetches the details of one item by c_id, the same parameter name buyIntegralGoods sends when
     * ordering. Success needs a true code and non-null data; the data object is passed to the
     * listener as parsed.
     */
    @Override
    public void getIntegralGoodsInfo(int cid, final OnNetFinishListener onNetFinishListener, Context context) {
        OkGo.<IntegralGoodsInfoBean>post("https://api.beautymall.example/credit/info")
                .tag("获取积分商品详情")
                .params("c_id",cid)
                .execute(new JsonCallBack<IntegralGoodsInfoBean>(IntegralGoodsInfoBean.class,context) {
                    @Override
                    public void onSuccess(Response<IntegralGoodsInfoBean> response) {
                        if (response == null || response.body() == null){
                            onNetFinishListener.getIntegralGoodsInfoFail("数据异常");
                            return;
                        }
                        if (response.body().getCode() && response.body().getData() != null){
                            onNetFinishListener.getIntegralGoodsInfoSuccess(response.body().getData());
                        }else {
                            onNetFinishListener.getIntegralGoodsInfoFail(response.body().getMsg());
                        }
                    }

                    @Override
                    public void onError(Response<IntegralGoodsInfoBean> response) {
                        super.onError(response);
                        onNetFinishListener.getIntegralGoodsInfoFail("网络异常");
                    }
                });
    }

    /**
     * Orders item c_id with a_id. buyIntegralGoodsSuccess takes no arguments, so on success any
     * msg or order data in the reply is dropped; the new order has to be read back through the
     * order list or detail methods below.
     */
    @Override
    public void buyIntegralGoods(int cid, int aid, final OnNetFinishListener onNetFinishListener, Context context) {
        OkGo.<BaseBean>post("https://api.beautymall.example/credit/addOrder")
                .tag("购买积分商品")
                .params("c_id",cid)
                .params("a_id",aid)
                .execute(new JsonCallBack<BaseBean>(BaseBean.class,context) {
                    @Override
                    public void onSuccess(Response<BaseBean> response) {
                        if (response == null || response.body() == null){
                            onNetFinishListener.buyIntegralGoodsFail("数据异常");
                            return;
                        }
                        if (response.body().getCode()){
                            onNetFinishListener.buyIntegralGoodsSuccess();
                        }else {
                            onNetFinishListener.buyIntegralGoodsFail(response.body().getMsg());
                        }
                    }

                    @Override
                    public void onError(Response<BaseBean> response) {
                        super.onError(response);
                        onNetFinishListener.buyIntegralGoodsFail("网络异常");
                    }
                });
    }

    /**
     * Sends all five profile fields in every call; nothing here skips unchanged, empty or null
     * values, so a caller editing one field must still supply the others. birthday goes out as the
     * long it was given, with no scaling, unlike month_start in getIntegralRecord, which is
     * divided by 1000 first.
     */
    @Override
    public void upPersonInfo(String nickname, int sex, long birthday, String address, String avatar, final OnNetFinishListener onNetFinishListener, Context context) {
        OkGo.<BaseBean>post("https://api.beautymall.example/user/info/edit")
                .tag("修改个人信息")
                .params("nickname",nickname)
                .params("sex",sex)
                .params("birthday",birthday)
                .params("address",address)
                .params("avatar",avatar)
                .execute(new JsonCallBack<BaseBean>(BaseBean.class,context) {
                    @Override
                    public void onSuccess(Response<BaseBean> response) {
                        if (response == null || response.body() == null){
                            onNetFinishListener.upPersonInfoFail("数据异常");
                            return;
                        }
                        if (response.body().getCode()){
                            // Success carries nothing back to the listener, so the caller has to
                            // refetch the profile if it needs the stored values.
                            onNetFinishListener.upPersonInfoSuccess();
                        }else {
                            onNetFinishListener.upPersonInfoFail(response.body().getMsg());
                        }
                    }

                    @Override
                    public void onError(Response<BaseBean> response) {
                        super.onError(response);
                        onNetFinishListener.upPersonInfoFail("网络异常");
                    }
                });
    }

    /**
     * Reads the account summary with no parameters; like the other readers it needs a true code
     * and non-null data, and the data object is passed on as parsed.
     */
    @Override
    public void getAccountInfo(final OnNetFinishListener onNetFinishListener, Context context) {
        OkGo.<AccountInfoBean>post("https://api.beautymall.example/account")
                .tag("获取账户信息")
                .execute(new JsonCallBack<AccountInfoBean>(AccountInfoBean.class,context) {
                    @Override
                    public void onSuccess(Response<AccountInfoBean> response) {
                        if (response == null || response.body() == null){
                            onNetFinishListener.getAccountInfoFail("数据异常");
                            return;
                        }
                        if (response.body().getCode() && response.body().getData() != null){
                            onNetFinishListener.getAccountInfoSuccess(response.body().getData());
                        }else {
                            onNetFinishListener.getAccountInfoFail(response.body().getMsg());
                        }
                    }

                    @Override
                    public void onError(Response<AccountInfoBean> response) {
                        super.onError(response);
                        onNetFinishListener.getAccountInfoFail("网络异常");
                    }
                });
    }

    /**
     * Fetches one page of orders filtered by status, with 10 rows per page sent as limit. The page
     * and status values go out as given; nothing here checks that page is positive. The tag is
     * echoed back as in the other paged lists.
     */
    @Override
    public void getIntegralOrderList(int status, int page, final OnNetFinishListener onNetFinishListener, Context context, final int tag) {
        OkGo.<OrderListBean>post("https://api.beautymall.example/credit/orderli")
                .tag("获取积分订单列表")
                .params("status",status)
                .params("page",page)
                .params("limit",10)
                .execute(new JsonCallBack<OrderListBean>(OrderListBean.class,context) {
                    @Override
                    public void onSuccess(Response<OrderListBean> response) {
                        if (response == null || response.body() == null){
                            onNetFinishListener.getIntegralOrderListFail("数据异常",tag);
                            return;
                        }
                        if (response.body().getCode() && response.body().getData() != null){
                            onNetFinishListener.getIntegralOrderListSuccess(response.body().getData(),tag);
                        }else {
                            onNetFinishListener.getIntegralOrderListFail(response.body().getMsg(),tag);
                        }
                    }

                    @Override
                    public void onError(Response<OrderListBean> response) {
                        super.onError(response);
                        onNetFinishListener.getIntegralOrderListFail("网络异常",tag);
                    }
                });
    }

    /**
     * Fetches one order by cr_id, the same id upOrderStatus and deleteOrder send, so a caller
     * normally takes it from a row of getIntegralOrderList.
     */
    @Override
    public void getIntegralOrderInfo(int cr_id, final OnNetFinishListener onNetFinishListener, Context context) {
        OkGo.<IntegralOrderInfoBean>post("https://api.beautymall.example/credit/orderinfo")
                .tag("获取积分订单详情")
                .params("cr_id",cr_id)
                .execute(new JsonCallBack<IntegralOrderInfoBean>(IntegralOrderInfoBean.class,context) {
                    @Override
                    public void onSuccess(Response<IntegralOrderInfoBean> response) {
                        if (response == null || response.body() == null){
                            onNetFinishListener.getIntegralOrderInfoFail("数据异常");
                            return;
                        }
                        if (response.body().getCode() && response.body().getData() != null){
                            onNetFinishListener.getIntegralOrderInfoSuccess(response.body().getData());
                        }else {
                            onNetFinishListener.getIntegralOrderInfoFail(response.body().getMsg());
                        }
                    }

                    @Override
                    public void onError(Response<IntegralOrderInfoBean> response) {
                        super.onError(response);
                        onNetFinishListener.getIntegralOrderInfoFail("网络异常");
                    }
                });
    }

    /**
     * Sends the new status for order cr_id. The status value is passed through untouched, so its
     * meaning is fixed only by the server and by the values callers choose; success is signalled
     * with no arguments.
     */
    @Override
    public void upOrderStatus(int cr_id, int status, final OnNetFinishListener onNetFinishListener, Context context) {
        OkGo.<BaseBean>post("https://api.beautymall.example/credit/orderstatus")
                .tag("修改订单状态")
                .params("cr_id",cr_id)
                .params("status",status)
                .execute(new JsonCallBack<BaseBean>(BaseBean.class,context) {
                    @Override
                    public void onSuccess(Response<BaseBean> response) {
                        if (response == null || response.body() == null){
                            onNetFinishListener.upOrderStatusFail("数据异常");
                            return;
                        }
                        if (response.body().getCode()){
                            onNetFinishListener.upOrderStatusSuccess();
                        }else {
                            onNetFinishListener.upOrderStatusFail(response.body().getMsg());
                        }
                    }

                    @Override
                    public void onError(Response<BaseBean> response) {
                        super.onError(response);
                        onNetFinishListener.upOrderStatusFail("网络异常");
                    }
                });
    }

    /**
     * Deletes order cr_id. As with the other write requests, a true code alone means success, and
     * the listener is not given the server msg on success.
     */
    @Override
    public void deleteOrder(int cr_id, final OnNetFinishListener onNetFinishListener, Context context) {
        OkGo.<BaseBean>post("https://api.beautymall.example/credit/orderDel")
                .tag("删除订单")
                .params("cr_id",cr_id)
                .execute(new JsonCallBack<BaseBean>(BaseBean.class,context) {
                    @Override
                    public void onSuccess(Response<BaseBean> response) {
                        if (response == null || response.body() == null){
                            onNetFinishListener.deleteOrderFail("数据异常");
                            return;
                        }
                        if (response.body().getCode()){
                            onNetFinishListener.deleteOrderSuccess();
                        }else {
                            onNetFinishListener.deleteOrderFail(response.body().getMsg());
                        }
                    }

                    @Override
                    public void onError(Response<BaseBean> response) {
                        super.onError(response);
                        onNetFinishListener.deleteOrderFail("网络异常");
                    }
                });
    }

    /**
     * Sends a sign-in with the given si_id. signInSuccess takes no arguments, so any reward
     * details in the reply are not passed on; they would have to come from another request such as
     * signInGoods.
     */
    @Override
    public void signIn(int si_id, final OnNetFinishListener onNetFinishListener, Context context) {
        OkGo.<BaseBean>post("https://api.beautymall.example/sign")
                .tag("签到")
                .params("si_id",si_id)
                .execute(new JsonCallBack<BaseBean>(BaseBean.class,context) {
                    @Override
                    public void onSuccess(Response<BaseBean> response) {
                        if (response == null || response.body() == null){
                            onNetFinishListener.signInFail("数据异常");
                            return;
                        }
                        if (response.body().getCode()){
                            onNetFinishListener.signInSuccess();
                        }else {
                            onNetFinishListener.signInFail(response.body().getMsg());
                        }
                    }

                    @Override
                    public void onError(Response<BaseBean> response) {
                        super.onError(response);
                        onNetFinishListener.signInFail("网络异常");
                    }
                });
    }

    /**
     * Version check with no parameters. Unlike the other readers, it hands the whole UpDataBean
     * body to upDataSuccess instead of getData(), so the listener also sees code and msg. The
     * null-data test still gates success, so a body without data is reported as a failure.
     */
    @Override
    public void upData(final OnNetFinishListener onNetFinishListener, Context context) {
        OkGo.<UpDataBean>post("https://api.beautymall.example/apk")
                .tag("版本更新")
                .execute(new JsonCallBack<UpDataBean>(UpDataBean.class,context) {
                    @Override
                    public void onSuccess(Response<UpDataBean> response) {
                        if (response == null || response.body() == null){
                            onNetFinishListener.upDataFail("数据异常");
                            return;
                        }
                        if (response.body().getCode() && response.body().getData() != null){
                            onNetFinishListener.upDataSuccess(response.body());
                        }else {
                            onNetFinishListener.upDataFail(response.body().getMsg());
                        }
                    }

                    @Override
                    public void onError(Response<UpDataBean> response) {
                        super.onError(response);
                        onNetFinishListener.upDataFail("网络异常");
                    }
                });
    }

    /**
     * Loads the sign-in item list with no parameters and passes the data object on when the code
     * is true and data is present.
     */
    @Override
    public void signInGoods(final OnNetFinishListener onNetFinishListener, Context context) {
        OkGo.<SignInGoodsBean>post("https://api.beautymall.example/sign/item")
                .tag("签到商品列表")
                .execute(new JsonCallBack<SignInGoodsBean>(SignInGoodsBean.class,context) {
                    @Override
                    public void onSuccess(Response<SignInGoodsBean> response) {
                        if (response == null || response.body() == null){
                            onNetFinishListener.signInGoodsFail("数据异常");
                            return;
                        }
                        if (response.body().getCode() && response.body().getData() != null){
                            onNetFinishListener.signInGoodsSuccess(response.body().getData());
                        }else {
                            onNetFinishListener.signInGoodsFail(response.body().getMsg());
                        }
                    }

                    @Override
                    public void onError(Response<SignInGoodsBean> response) {
                        super.onError(response);
                        onNetFinishListener.signInGoodsFail("网络异常");
                    }
                });
    }

    /**
     * Loads the lottery prize list with no parameters; the result shape is LuckGoodsBean data,
     * handed to the listener unchanged.
     */
    @Override
    public void getLuckGoods(final OnNetFinishListener onNetFinishListener, Context context) {
        OkGo.<LuckGoodsBean>post("https://api.beautymall.example/lottery/prize")
                .tag("抽奖商品列表")
                .execute(new JsonCallBack<LuckGoodsBean>(LuckGoodsBean.class,context) {
                    @Override
                    public void onSuccess(Response<LuckGoodsBean> response) {
                        if (response == null || response.body() == null){
                            onNetFinishListener.getLuckGoodsFail("数据异常");
                            return;
                        }
                        if (response.body().getCode() && response.body().getData() != null){
                            onNetFinishListener.getLuckGoodsSuccess(response.body().getData());
                        }else {
                            onNetFinishListener.getLuckGoodsFail(response.body().getMsg());
                        }
                    }

                    @Override
                    public void onError(Response<LuckGoodsBean> response) {
                        super.onError(response);
                        onNetFinishListener.getLuckGoodsFail("网络异常");
                    }
                });
    }

    /**
     * The luckId argument is sent under the form name pow, not under a name matching the argument.
     * A true code with non-null data gives the draw result to luckSuccess; any other body sends
     * the server msg to luckFail.
     */
    @Override
    public void luck(int luckId, final OnNetFinishListener onNetFinishListener, Context context) {
        OkGo.<LuckBean>post("https://api.beautymall.example/lottery/do")
                .tag("抽奖")
                .params("pow",luckId)
                .execute(new JsonCallBack<LuckBean>(LuckBean.class,context) {
                    @Override
                    public void onSuccess(Response<LuckBean> response) {
                        if (response == null || response.body() == null){
                            onNetFinishListener.luckFail("数据异常");
                            return;
                        }
                        if (response.body().getCode() && response.body().getData() != null){
                            onNetFinishListener.luckSuccess(response.body().getData());
                        }else {
                            onNetFinishListener.luckFail(response.body().getMsg());
                        }
                    }

                    @Override
                    public void onError(Response<LuckBean> response) {
                        super.onError(response);
                        onNetFinishListener.luckFail("网络异常");
                    }
                });
    }

    /**
     * Asks for up to 10 lottery records with no page parameter. It parses into the same
     * LuckRecordBean as getLuckRecord, but hits a different endpoint and carries no tag, since
     * only one such request is expected per screen load.
     */
    @Override
    public void getLuckBanner(final OnNetFinishListener onNetFinishListener, Context context) {
        OkGo.<LuckRecordBean>post("https://api.beautymall.example/lottery/record/show")
                .tag("获取抽奖轮播")
                .params("limit",10)
                .execute(new JsonCallBack<LuckRecordBean>(LuckRecordBean.class,context) {
                    @Override
                    public void onSuccess(Response<LuckRecordBean> response) {
                        if (response == null || response.body() == null){
                            onNetFinishListener.getLuckBannerFail("数据异常");
                            return;
                        }
                        if (response.body().getCode() && response.body().getData() != null){
                            onNetFinishListener.getLuckBannerSuccess(response.body().getData());
                        }else {
                            onNetFinishListener.getLuckBannerFail(response.body().getMsg());
                        }
                    }

                    @Override
                    public void onError(Response<LuckRecordBean> response) {
                        super.onError(response);
                        onNetFinishListener.getLuckBannerFail("网络异常");
                    }
                });
    }

    /**
     * Fetches one page of the user's own lottery records. The page size is kept in a local
     * variable here instead of being written inline as in the other lists; the value and its use
     * in the limit parameter are the same kind of setting.
     */
    @Override
    public void getLuckRecord(int page, final OnNetFinishListener onNetFinishListener, Context context, final int tag) {
        // Every page asks for 20 records, so each page starts right after the rows already shown.
        // Changing the number changes what the server returns for each page.
        int pageSize = 20;
        OkGo.<LuckRecordBean>post("https://api.beautymall.example/lottery/record/user")
                .tag("获取抽奖记录")
                .params("page",page)
                .params("limit",pageSize)
                .execute(new JsonCallBack<LuckRecordBean>(LuckRecordBean.class,context) {
                    @Override
                    public void onSuccess(Response<LuckRecordBean> response) {
                        if (response == null || response.body() == null){
                            onNetFinishListener.getLuckRecordFail("数据异常",tag);
                            return;
                        }
                        // As in the other paged lists, a page with a true code but null data is
                        // reported as a failure with the tag, so a listener that tracks loading
                        // per tag still sees the request end.
                        if (response.body().getCode() && response.body().getData() != null){
                            onNetFinishListener.getLuckRecordSuccess(response.body().getData(),tag);
                        }else {
                            onNetFinishListener.getLuckRecordFail(response.body().getMsg(),tag);
                        }
                    }

                    @Override
                    public void onError(Response<LuckRecordBean> response) {
                        super.onError(response);
                        onNetFinishListener.getLuckRecordFail("网络异常",tag);
                    }
                });
    }

    /**
     * Fetches one page of the sign-in log. Its OkGo tag text is the same as the one getLuckRecord
     * uses, so cancelling requests by that tag would stop both kinds of request, not only this
     * one.
     */
    @Override
    public void getGiftRecord(int page, final OnNetFinishListener onNetFinishListener, Context context, final int tag) {
        // The same page-size rule as the lottery record list: 20 for every page.
        int pageSize = 20;
        OkGo.<GiftBean>post("https://api.beautymall.example/sign/log")
                .tag("获取抽奖记录")
                .params("page",page)
                .params("limit",pageSize)
                .execute(new JsonCallBack<GiftBean>(GiftBean.class,context) {
                    @Override
                    public void onSuccess(Response<GiftBean> response) {
                        if (response == null || response.body() == null){
                            onNetFinishListener.getGiftRecordFail("数据异常",tag);
                            return;
                        }
                        if (response.body().getCode() && response.body().getData() != null){
                            onNetFinishListener.getGiftRecordSuccess(response.body().getData(),tag);
                        }else {
                            onNetFinishListener.getGiftRecordFail(response.body().getMsg(),tag);
                        }
                    }

                    @Override
                    public void onError(Response<GiftBean> response) {
                        super.onError(response);
                        onNetFinishListener.getGiftRecordFail("网络异常",tag);
                    }
                });
    }

    /**
     * Fetches one page of the user's collected goods, 10 rows per page, and echoes the tag back
     * with the result.
     */
    @Override
    public void getCollectList(int page, final OnNetFinishListener onNetFinishListener, Context context, final int tag) {
        OkGo.<CollectBean>post("https://api.beautymall.example/goods/user/collect")
                .tag("获取收藏列表")
                .params("page",page)
                .params("limit",10)
                .execute(new JsonCallBack<CollectBean>(CollectBean.class,context) {
                    @Override
                    public void onSuccess(Response<CollectBean> response) {
                        if (response == null || response.body() == null){
                            onNetFinishListener.getCollectListFail("数据异常",tag);
                            return;
                        }
                        if (response.body().getCode() && response.body().getData() != null){
                            onNetFinishListener.getCollectListSuccess(response.body().getData(),tag);
                        }else {
                            onNetFinishListener.getCollectListFail(response.body().getMsg(),tag);
                        }
                    }

                    @Override
                    public void onError(Response<CollectBean> response) {
                        super.onError(response);
                        onNetFinishListener.getCollectListFail("网络异常",tag);
                    }
                });
    }

    /**
     * Fetches one page of coupons filtered by status, 10 rows per page. CouponBean is taken from
     * the base package rather than from bean like the other result types, so a change to that
     * import has to follow the class.
     */
    @Override
    public void getCouponList(int status, int page, final OnNetFinishListener onNetFinishListener, Context context, final int tag) {
        OkGo.<CouponBean>post("https://api.beautymall.example/coupons")
                .tag("获取优惠券列表")
                .params("status",status)
                .params("page",page)
                .params("limit",10)
                .execute(new JsonCallBack<CouponBean>(CouponBean.class,context) {
                    @Override
                    public void onSuccess(Response<CouponBean> response) {
                        if (response == null || response.body() == null){
                            onNetFinishListener.getCouponListFail("数据异常",tag);
                            return;
                        }
                        if (response.body().getCode() && response.body().getData() != null){
                            onNetFinishListener.getCouponListSuccess(response.body().getData(),tag);
                        }else {
                            onNetFinishListener.getCouponListFail(response.body().getMsg(),tag);
                        }
                    }

                    @Override
                    public void onError(Response<CouponBean> response) {
                        super.onError(response);
                        onNetFinishListener.getCouponListFail("网络异常",tag);
                    }
                });
    }

    /**
     * Fetches one page of points records for one month, 10 rows per page, and is the only paged
     * list here without a tag argument. month_start is divided by 1000 with long division before
     * sending, so any remainder is dropped: 86,400,999 becomes 86,400.
     */
    @Override
    public void getIntegralRecord(int page, long month_start,final OnNetFinishListener onNetFinishListener, Context context) {
        // The division happens on every call, so callers must pass month_start in units a thousand
        // times finer than the value the server receives; passing an already-divided value would
        // shrink it by a further factor of 1000.
        OkGo.<IntegralBean>post("https://api.beautymall.example/account/log/list")
                .tag("获取积分消费记录")
                .params("month_start",month_start/1000)
                .params("page",page)
                .params("limit",10)
                .execute(new JsonCallBack<IntegralBean>(IntegralBean.class,context) {
                    @Override
                    public void onSuccess(Response<IntegralBean> response) {
                        if (response == null || response.body() == null){
                            onNetFinishListener.getIntegralRecordFail("数据异常");
                            return;
                        }
                        if (response.body().getCode() && response.body().getData() != null){
                            onNetFinishListener.getIntegralRecordSuccess(response.body().getData());
                        }else {
                            onNetFinishListener.getIntegralRecordFail(response.body().getMsg());
                        }
                    }

                    @Override
                    public void onError(Response<IntegralBean> response) {
                        super.onError(response);
                        onNetFinishListener.getIntegralRecordFail("网络异常");
                    }
                });
    }

    /**
     * Fetches one page of system messages, 10 rows per page. It takes no type filter, unlike
     * getPersonMessage, which otherwise follows the same request shape.
     */
    @Override
    public void getSystemMessage(int page, final OnNetFinishListener onNetFinishListener, Context context, final int tag) {
        OkGo.<MessageSystemBean>post("https://api.beautymall.example/message/sys")
                .tag("获取系统消息列表")
                .params("page",page)
                .params("limit",10)
                .execute(new JsonCallBack<MessageSystemBean>(MessageSystemBean.class,context) {
                    @Override
                    public void onSuccess(Response<MessageSystemBean> response) {
                        if (response == null || response.body() == null){
                            onNetFinishListener.getSystemMessageFail("数据异常",tag);
                            return;
                        }
                        if (response.body().getCode() && response.body().getData() != null){
                            onNetFinishListener.getSystemMessageSuccess(response.body().getData(),tag);
                        }else {
                            onNetFinishListener.getSystemMessageFail(response.body().getMsg(),tag);
                        }
                    }

                    @Override
                    public void onError(Response<MessageSystemBean> response) {
                        super.onError(response);
                        onNetFinishListener.getSystemMessageFail("网络异常",tag);
                    }
                });
    }

    /**
     * Fetches one page of personal messages of the given type, 10 rows per page. The type value is
     * sent as given; nothing here limits it to particular values.
     */
    @Override
    public void getPersonMessage(int type, int page, final OnNetFinishListener onNetFinishListener, Context context, final int tag) {
        OkGo.<MessagePersonBean>post("https://api.beautymall.example/message")
                .tag("获取个人消息列表")
                .params("type",type)
                .params("page",page)
                .params("limit",10)
                .execute(new JsonCallBack<MessagePersonBean>(MessagePersonBean.class,context) {
                    @Override
                    public void onSuccess(Response<MessagePersonBean> response) {
                        if (response == null || response.body() == null){
                            onNetFinishListener.getPersonMessageFail("数据异常",tag);
                            return;
                        }
                        if (response.body().getCode() && response.body().getData() != null){
                            onNetFinishListener.getPersonMessageSuccess(response.body().getData(),tag);
                        }else {
                            onNetFinishListener.getPersonMessageFail(response.body().getMsg(),tag);
                        }
                    }

                    @Override
                    public void onError(Response<MessagePersonBean> response) {
                        super.onError(response);
                        onNetFinishListener.getPersonMessageFail("网络异常",tag);
                    }
                });
    }

    /**
     * Fetches one page of followed users. The result parses into AttentionBean, the same class
     * getFans uses, so a field change in that bean affects both lists.
     */
    @Override
    public void getAttention(int page, final OnNetFinishListener onNetFinishListener, Context context, final int tag) {
        OkGo.<AttentionBean>post("https://api.beautymall.example/attention/list")
                .tag("获取关注列表")
                .params("page",page)
                .params("limit",10)
                .execute(new JsonCallBack<AttentionBean>(AttentionBean.class,context) {
                    @Override
                    public void onSuccess(Response<AttentionBean> response) {
                        if (response == null || response.body() == null){
                            onNetFinishListener.getAttentionFail("数据异常",tag);
                            return;
                        }
                        if (response.body().getCode() && response.body().getData() != null){
                            onNetFinishListener.getAttentionSuccess(response.body().getData(),tag);
                        }else {
                            onNetFinishListener.getAttentionFail(response.body().getMsg(),tag);
                        }
                    }

                    @Override
                    public void onError(Response<AttentionBean> response) {
                        super.onError(response);
                        onNetFinishListener.getAttentionFail("网络异常",tag);
                    }
                });
    }

    /**
     * Fetches one page of followers from a separate endpoint but the same AttentionBean result
     * type as getAttention, reported through its own getFansSuccess and getFansFail methods.
     */
    @Override
    public void getFans(int page, final OnNetFinishListener onNetFinishListener, Context context, final int tag) {
        OkGo.<AttentionBean>post("https://api.beautymall.example/fans/list")
                .tag("获取粉丝列表")
                .params("page",page)
                .params("limit",10)
                .execute(new JsonCallBack<AttentionBean>(AttentionBean.class,context) {
                    @Override
                    public void onSuccess(Response<AttentionBean> response) {
                        if (response == null || response.body() == null){
                            onNetFinishListener.getFansFail("数据异常",tag);
                            return;
                        }
                        if (response.body().getCode() && response.body().getData() != null){
                            onNetFinishListener.getFansSuccess(response.body().getData(),tag);
                        }else {
                            onNetFinishListener.getFansFail(response.body().getMsg(),tag);
                        }
                    }

                    @Override
                    public void onError(Response<AttentionBean> response) {
                        super.onError(response);
                        onNetFinishListener.getFansFail("网络异常",tag);
                    }
                });
    }

    /**
     * Sends a follow request for to_id. For a null response or body this method, like the payment
     * and feedback methods below, reports a different fixed text from the data-error text used
     * above, so listeners that compare failure strings see two texts for the same condition.
     */
    @Override
    public void attention(int to_id, final OnNetFinishListener onNetFinishListener, Context context) {
        OkGo.<BaseBean>post("https://api.beautymall.example/circle/attention")
                .tag("关注")
                .params("to_id",to_id)
                .execute(new JsonCallBack<BaseBean>(BaseBean.class,context) {
                    @Override
                    public void onSuccess(Response<BaseBean> response) {
                        if (response == null || response.body() == null){
                            onNetFinishListener.attentionFail("服务异常");
                            return;
                        }
                        if (response.body().getCode()){
                            onNetFinishListener.attentionSuccess();
                        }else {
                            onNetFinishListener.attentionFail(response.body().getMsg());
                        }
                    }

                    @Override
                    public void onError(Response<BaseBean> response) {
                        super.onError(response);
                        onNetFinishListener.attentionFail("网络异常");
                    }
                });
    }

    /**
     * Starts a top-up of money with the chosen pay_method. Both are ints, so any amount with a
     * fractional part has to be converted before the call. On success the PayBean data, which
     * needs to be non-null, is handed to moneyPaySuccess.
     */
    @Override
    public void moneyPay(int money,int payMethod, final OnNetFinishListener onNetFinishListener, Context context) {
        OkGo.<PayBean>post("https://api.beautymall.example/recharge")
                .tag("充值")
                .params("money",money)
                .params("pay_method",payMethod)
                .execute(new JsonCallBack<PayBean>(PayBean.class,context) {
                    @Override
                    public void onSuccess(Response<PayBean> response) {
                        if (response == null || response.body() == null){
                            onNetFinishListener.moneyPayFail("服务异常");
                            return;
                        }
                        if (response.body().getCode() && response.body().getData() != null){
                            onNetFinishListener.moneyPaySuccess(response.body().getData());
                        }else {
                            onNetFinishListener.moneyPayFail(response.body().getMsg());
                        }
                    }

                    @Override
                    public void onError(Response<PayBean> response) {
                        super.onError(response);
                        onNetFinishListener.moneyPayFail("网络异常");
                    }
                });
    }

    /**
     * Starts a VIP purchase with the chosen pay_method. Unlike moneyPay, only the code is checked:
     * data is never tested, and the whole PayBean body goes to buyVIPSuccess, so the listener has
     * to cope with a body whose data is null.
     */
    @Override
    public void buyVIP(int payMethod, final OnNetFinishListener onNetFinishListener, Context context) {
        OkGo.<PayBean>post("https://api.beautymall.example/vip/buy")
                .tag("vip购买")
                .params("pay_method",payMethod)
                .execute(new JsonCallBack<PayBean>(PayBean.class,context) {
                    @Override
                    public void onSuccess(Response<PayBean> response) {
                        if (response == null || response.body() == null){
                            onNetFinishListener.buyVIPFail("服务异常");
                            return;
                        }
                        if (response.body().getCode()){
                            // Passing the body rather than its data keeps msg and code available
                            // to the listener alongside any payment data.
                            onNetFinishListener.buyVIPSuccess(response.body());
                        }else {
                            onNetFinishListener.buyVIPFail(response.body().getMsg());
                        }
                    }

                    @Override
                    public void onError(Response<PayBean> response) {
                        super.onError(response);
                        onNetFinishListener.buyVIPFail("网络异常");
                    }
                });
    }

    /**
     * Submits feedback as a title and content pair, sent exactly as given. A true code alone means
     * success, and feedbackSuccess takes no arguments, so the server msg is only passed on when
     * the request fails.
     */
    @Override
    public void feedback(String title, String content, final OnNetFinishListener onNetFinishListener, Context context) {
        OkGo.<BaseBean>post("https://api.beautymall.example/feedback/add")
                .tag("意见反馈")
                .params("title",title)
                .params("content",content)
                .execute(new JsonCallBack<BaseBean>(BaseBean.class,context) {
                    @Override
                    public void onSuccess(Response<BaseBean> response) {
                        if (response == null || response.body() == null){
                            onNetFinishListener.feedbackFail("服务异常");
                            return;
                        }
                        if (response.body().getCode()){
                            onNetFinishListener.feedbackSuccess();
                        }else {
                            onNetFinishListener.feedbackFail(response.body().getMsg());
                        }
                    }

                    @Override
                    public void onError(Response<BaseBean> response) {
                        super.onError(response);
                        onNetFinishListener.feedbackFail("网络异常");
                    }
                });
    }
}
