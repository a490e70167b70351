/*
 * Wraps the backend's shop, hospital, order and group-buy endpoints. Each endpoint gets one
 * asynchronous POST whose JSON reply is parsed into a bean and reported to an OnNetFinishListener.
 * Every method builds its request with OkGo, adds form parameters and a tag, and runs it with an
 * anonymous JsonCallBack that picks between the listener's matching success and fail methods. The
 * class keeps no state, so the only data linking calls is what callers pass in, such as ids,
 * tokens, and the flag that list methods echo back. Results arrive later through the listener,
 * never as return values, so callers must react in the callbacks and not after the method returns.
 */
package com.alletra.qingmei.mvp.model;

import android.content.Context;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.alletra.qingmei.bean.ActionSelTimeBean;
import com.alletra.qingmei.bean.BaseBean;
import com.alletra.qingmei.bean.BeautyBuyBean;
import com.alletra.qingmei.bean.BuyGoodsBean;
import com.alletra.qingmei.bean.CreatePinTuanBean;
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
import com.alletra.qingmei.bean.IntBean;
import com.alletra.qingmei.bean.OrderCouponBean;
import com.alletra.qingmei.bean.OrderUserBean;
import com.alletra.qingmei.bean.PayBean;
import com.alletra.qingmei.bean.StringBean;
import com.alletra.qingmei.net.JsonCallBack;
import com.alletra.qingmei.utils.StringUtil;

/**
 * Has no fields, so an instance carries nothing from one request to the next and any instance can
 * serve every call. All methods share the same reply rule. A missing response or body gives the
 * fixed text "服务异常". A false code or an absent payload gives the server's own msg. A transport
 * error gives "网络异常".
 */
public class BeautyBuyModel implements IBeautyBuyModel {

    /**
     * Loads the home-page data with no form parameters. Like every request here, it is tagged with
     * a descriptive string, which OkGo can use to find or cancel requests by tag.
     */
    @Override
    public void getBeautyBuy(final OnNetFinishListener onNetFinishListener, Context context) {
        ((PostRequest) OkGo.post("https://app.beautyshop.example/index/home").tag("获取美丽购首页数据"))
                .execute(new JsonCallBack<BeautyBuyBean>(BeautyBuyBean.class, context) {
                    @Override
                    public void onSuccess(Response<BeautyBuyBean> response) {
                        // Either a null response or a body that did not parse ends here in the
                        // generic text, because there is no body to read a server message from.
                        if (response != null && response.body() != null) {
                            // Success needs both a true code flag and non-null data. For example,
                            // a reply with code true and data null takes the else branch and
                            // reports the server's msg instead.
                            if (response.body().getCode() && response.body().getData() != null) {
                                onNetFinishListener.getBeautyBuySuccess(response.body().getData());
                            } else {
                                // The msg comes straight from the parsed body, so the user sees
                                // whatever text the server sent with its refusal.
                                onNetFinishListener.getBeautyBuyFail(response.body().getMsg());
                            }
                        } else {
                            onNetFinishListener.getBeautyBuyFail("服务异常");
                        }
                    }

                    @Override
                    public void onError(Response<BeautyBuyBean> response) {
                        // The base callback's error handling runs before the listener is told. The
                        // listener then always gets the fixed network text, never details taken
                        // from the failed response.
                        super.onError(response);
                        onNetFinishListener.getBeautyBuyFail("网络异常");
                    }
                });
    }

    /**
     * Loads goods categories. The request always sends show_index=1 as a fixed form value, and the
     * reply data goes to getGoodsTypeSuccess.
     */
    @Override
    public void getGoodsType(int type, final OnNetFinishListener onNetFinishListener, Context context) {
        ((PostRequest) OkGo.post("https://app.beautyshop.example/goods/cat").params("show_index", "1").tag("获取美丽购商品类别列表"))
                .execute(new JsonCallBack<GoodsTypeBean>(GoodsTypeBean.class, context) {
                    @Override
                    public void onSuccess(Response<GoodsTypeBean> response) {
                        if (response != null && response.body() != null) {
                            // Same two-part test as the home page: a true code with null data goes
                            // to getGoodsTypeFail with the server's msg.
                            if (response.body().getCode() && response.body().getData() != null) {
                                onNetFinishListener.getGoodsTypeSuccess(response.body().getData());
                            } else {
                                onNetFinishListener.getGoodsTypeFail(response.body().getMsg());
                            }
                        } else {
                            onNetFinishListener.getGoodsTypeFail("服务异常");
                        }
                    }

                    @Override
                    public void onError(Response<GoodsTypeBean> response) {
                        super.onError(response);
                        onNetFinishListener.getGoodsTypeFail("网络异常");
                    }
                });
    }

    /**
     * Loads one page of goods, ten per page, filtered by category (gc_id) and optionally by a
     * goods-id list and a name search. The flag is never sent to the server. The callback captures
     * it and passes it back on every outcome, so the caller can match a result to the request that
     * produced it.
     */
    @Override
    public void getGoodsList(int typeId, String search, String gids, int page, final OnNetFinishListener onNetFinishListener, Context context, final int flag) {
        // An empty key leaves the optional parameter out of the request
        ((PostRequest) OkGo.post("https://app.beautyshop.example/goods/list")
                .params("gc_id", typeId)
                .params(StringUtil.isEmpty(gids) ? "" : "g_ids", gids)
                .params(StringUtil.isEmpty(search) ? "" : "goods_name", search)
                .params("page", page).params("limit", 10).tag("获取美丽购商品列表"))
                .execute(new JsonCallBack<GoodsListBean>(GoodsListBean.class, context) {
                    @Override
                    public void onSuccess(Response<GoodsListBean> response) {
                        if (response != null && response.body() != null) {
                            // Unlike the other list loaders, an empty list counts as failure here.
                            // For example, code true with data [] calls getGoodsListFail(msg,
                            // flag), so a page with no goods arrives on the fail path rather than
                            // as an empty success.
                            if (response.body().getCode() && response.body().getData() != null && response.body().getData().size() != 0) {
                                onNetFinishListener.getGoodsListSuccess(response.body().getData(), flag);
                            } else {
                                onNetFinishListener.getGoodsListFail(response.body().getMsg(), flag);
                            }
                        } else {
                            // The flag travels with the service-error text too, so every branch
                            // can be matched back to its request.
                            onNetFinishListener.getGoodsListFail("服务异常", flag);
                        }
                    }

                    @Override
                    public void onError(Response<GoodsListBean> response) {
                        super.onError(response);
                        // A transport failure still carries the same flag, so the caller can tell
                        // which list request broke.
                        onNetFinishListener.getGoodsListFail("网络异常", flag);
                    }
                });
    }

    /**
     * Loads one product's details by its id, sent as g_id. Success needs a true code and non-null
     * data.
     */
    @Override
    public void getGoodsInfo(int goodsId, final OnNetFinishListener onNetFinishListener, Context context) {
        ((PostRequest) OkGo.post("https://app.beautyshop.example/goods/detail").params("g_id", goodsId).tag("获取美丽购商品详情"))
                .execute(new JsonCallBack<GoodsInfoBean>(GoodsInfoBean.class, context) {
                    @Override
                    public void onSuccess(Response<GoodsInfoBean> response) {
                        if (response != null && response.body() != null) {
                            if (response.body().getCode() && response.body().getData() != null) {
                                onNetFinishListener.getGoodsInfoSuccess(response.body().getData());
                            } else {
                                onNetFinishListener.getGoodsInfoFail(response.body().getMsg());
                            }
                        } else {
                            onNetFinishListener.getGoodsInfoFail("服务异常");
                        }
                    }

                    @Override
                    public void onError(Response<GoodsInfoBean> response) {
                        super.onError(response);
                        onNetFinishListener.getGoodsInfoFail("网络异常");
                    }
                });
    }

    /**
     * Loads the spec options of one product by g_id. The same g_id is what getGoodsSpecPrise sends
     * when asking for a spec's price.
     */
    @Override
    public void getGoodsSpec(int goodsId, final OnNetFinishListener onNetFinishListener, Context context) {
        ((PostRequest) OkGo.post("https://app.beautyshop.example/goods/params").params("g_id", goodsId).tag("获取美丽购商品规格"))
                .execute(new JsonCallBack<GoodsSpecBean>(GoodsSpecBean.class, context) {
                    @Override
                    public void onSuccess(Response<GoodsSpecBean> response) {
                        if (response != null && response.body() != null) {
                            if (response.body().getCode() && response.body().getData() != null) {
                                onNetFinishListener.getGoodsSpecSuccess(response.body().getData());
                            } else {
                                onNetFinishListener.getGoodsSpecFail(response.body().getMsg());
                            }
                        } else {
                            onNetFinishListener.getGoodsSpecFail("服务异常");
                        }
                    }

                    @Override
                    public void onError(Response<GoodsSpecBean> response) {
                        super.onError(response);
                        onNetFinishListener.getGoodsSpecFail("网络异常");
                    }
                });
    }

    /**
     * Prices one spec combination. The spec key is never sent raw: it passes through
     * StringUtil.md5 and goes out as hash_key. The caller must therefore build the key string
     * exactly as the server expects, because any change in its text changes the hash and thus
     * which price is matched.
     */
    @Override
    public void getGoodsSpecPrise(int goodsId, String specKey, final OnNetFinishListener onNetFinishListener, Context context) {
        ((PostRequest) OkGo.post("https://app.beautyshop.example/goods/price").params("g_id", goodsId).params("hash_key", StringUtil.md5(specKey)).tag("获取美丽购商品规格价格"))
                .execute(new JsonCallBack<GoodsSpecPriseBean>(GoodsSpecPriseBean.class, context) {
                    @Override
                    public void onSuccess(Response<GoodsSpecPriseBean> response) {
                        if (response != null && response.body() != null) {
                            // A price reply counts only when the code is true and data is present.
                            // Otherwise the server's msg goes to getGoodsSpecPriseFail.
                            if (response.body().getCode() && response.body().getData() != null) {
                                onNetFinishListener.getGoodsSpecPriseSuccess(response.body().getData());
                            } else {
                                onNetFinishListener.getGoodsSpecPriseFail(response.body().getMsg());
                            }
                        } else {
                            onNetFinishListener.getGoodsSpecPriseFail("服务异常");
                        }
                    }

                    @Override
                    public void onError(Response<GoodsSpecPriseBean> response) {
                        super.onError(response);
                        onNetFinishListener.getGoodsSpecPriseFail("网络异常");
                    }
                });
    }

    /**
     * Loads a page of hospitals, ten per page. Longitude goes under lng, latitude under lat, and
     * the searchName argument under the key city. Unlike the optional keys in getGoodsList, city
     * is added unconditionally.
     */
    @Override
    public void getHospitalList(double longitude, double latitude, String searchName, int page, final OnNetFinishListener onNetFinishListener, Context context, final int flag) {
        ((PostRequest) OkGo.post("https://app.beautyshop.example/shop")
                .params("lng", longitude)
                .params("lat", latitude)
                .params("city", searchName)
                .params("page", page)
                .params("limit", 10)
                .tag("获取医院列表"))
                .execute(new JsonCallBack<HospitalBean>(HospitalBean.class, context) {
                    @Override
                    public void onSuccess(Response<HospitalBean> response) {
                        if (response != null && response.body() != null) {
                            // Only null data fails here. An empty hospital list with a true code
                            // is still delivered to getHospitalListSuccess together with the flag.
                            if (response.body().getCode() && response.body().getData() != null) {
                                onNetFinishListener.getHospitalListSuccess(response.body().getData(), flag);
                            } else {
                                onNetFinishListener.getHospitalListFail(response.body().getMsg(), flag);
                            }
                        } else {
                            onNetFinishListener.getHospitalListFail("服务异常", flag);
                        }
                    }

                    @Override
                    public void onError(Response<HospitalBean> response) {
                        super.onError(response);
                        onNetFinishListener.getHospitalListFail("网络异常", flag);
                    }
                });
    }

    /**
     * Loads one hospital's details, sending its id as s_id.
     */
    @Override
    public void getHospitalInfo(int hospitalId, final OnNetFinishListener onNetFinishListener, Context context) {
        ((PostRequest) OkGo.post("https://app.beautyshop.example/shop/detail").params("s_id", hospitalId).tag("获取医院详情"))
                .execute(new JsonCallBack<HospitalInfoBean>(HospitalInfoBean.class, context) {
                    @Override
                    public void onSuccess(Response<HospitalInfoBean> response) {
                        if (response != null && response.body() != null) {
                            if (response.body().getCode() && response.body().getData() != null) {
                                onNetFinishListener.getHospitalInfoSuccess(response.body().getData());
                            } else {
                                onNetFinishListener.getHospitalInfoFail(response.body().getMsg());
                            }
                        } else {
                            onNetFinishListener.getHospitalInfoFail("服务异常");
                        }
                    }

                    @Override
                    public void onError(Response<HospitalInfoBean> response) {
                        super.onError(response);
                        onNetFinishListener.getHospitalInfoFail("网络异常");
                    }
                });
    }

    /**
     * Loads the schedule dates for one hospital and product pair, sent as s_id and g_id.
     */
    @Override
    public void getHospitalDay(int hospitalId, int goodsId, final OnNetFinishListener onNetFinishListener, Context context) {
        ((PostRequest) OkGo.post("https://app.beautyshop.example/shop/schedule/time").params("s_id", hospitalId).params("g_id", goodsId).tag("获取医院排班日期"))
                .execute(new JsonCallBack<HospitalDayBean>(HospitalDayBean.class, context) {
                    @Override
                    public void onSuccess(Response<HospitalDayBean> response) {
                        if (response != null && response.body() != null) {
                            if (response.body().getCode() && response.body().getData() != null) {
                                onNetFinishListener.getHospitalDaySuccess(response.body().getData());
                            } else {
                                onNetFinishListener.getHospitalDayFail(response.body().getMsg());
                            }
                        } else {
                            onNetFinishListener.getHospitalDayFail("服务异常");
                        }
                    }

                    @Override
                    public void onError(Response<HospitalDayBean> response) {
                        super.onError(response);
                        onNetFinishListener.getHospitalDayFail("网络异常");
                    }
                });
    }

    /**
     * Loads the doctors for one schedule entry. The scheduleId argument goes under ss_id, together
     * with the product's g_id.
     */
    @Override
    public void getHospitalDoctor(int scheduleId, int goodsId, final OnNetFinishListener onNetFinishListener, Context context) {
        ((PostRequest) OkGo.post("https://app.beautyshop.example/shop/schedule/doctor").params("ss_id", scheduleId).params("g_id", goodsId).tag("获取医院排班日期医师列表"))
                .execute(new JsonCallBack<HospitalDoctorBean>(HospitalDoctorBean.class, context) {
                    @Override
                    public void onSuccess(Response<HospitalDoctorBean> response) {
                        if (response != null && response.body() != null) {
                            if (response.body().getCode() && response.body().getData() != null) {
                                onNetFinishListener.getHospitalDoctorSuccess(response.body().getData());
                            } else {
                                onNetFinishListener.getHospitalDoctorFail(response.body().getMsg());
                            }
                        } else {
                            onNetFinishListener.getHospitalDoctorFail("服务异常");
                        }
                    }

                    @Override
                    public void onError(Response<HospitalDoctorBean> response) {
                        super.onError(response);
                        onNetFinishListener.getHospitalDoctorFail("网络异常");
                    }
                });
    }

    /**
     * Creates a purchase order by copying seven fields of the GoodsSelBean into the form. The bean
     * must be non-null, because its getters are called while the request is being built, before
     * anything is sent.
     */
    @Override
    public void createOrder(GoodsSelBean goodsSelBean, final OnNetFinishListener onNetFinishListener, Context context) {
        ((PostRequest) OkGo.post("https://app.beautyshop.example/order/create")
                .params("g_id", goodsSelBean.getG_id())
                .params("gp_id", goodsSelBean.getGp_id())
                .params("s_id", goodsSelBean.getS_id())
                .params("sd_id", goodsSelBean.getSd_id())
                .params("pre_at", goodsSelBean.getPre_at())
                .params("source", goodsSelBean.getSource())
                .params("uc_id", goodsSelBean.getUc_id())
                .tag("创建购买订单"))
                .execute(new JsonCallBack<IntBean>(IntBean.class, context) {
                    @Override
                    public void onSuccess(Response<IntBean> response) {
                        if (response != null && response.body() != null) {
                            // Only the code flag decides success. No null check is made on the
                            // data, so getData is handed to createOrderSuccess exactly as parsed.
                            if (response.body().getCode()) {
                                onNetFinishListener.createOrderSuccess(response.body().getData());
                            } else {
                                onNetFinishListener.createOrderFail(response.body().getMsg());
                            }
                        } else {
                            onNetFinishListener.createOrderFail("服务异常");
                        }
                    }

                    @Override
                    public void onError(Response<IntBean> response) {
                        super.onError(response);
                        onNetFinishListener.createOrderFail("网络异常");
                    }
                });
    }

    /**
     * Starts a group-buy order from the same kind of bean as createOrder. It sends only g_id,
     * gp_id, s_id, sd_id and pre_at, without source and uc_id.
     */
    @Override
    public void createPintuan(GoodsSelBean goodsSelBean, final OnNetFinishListener onNetFinishListener, Context context) {
        ((PostRequest) OkGo.post("https://app.beautyshop.example/activity/group/create")
                .params("g_id", goodsSelBean.getG_id())
                .params("gp_id", goodsSelBean.getGp_id())
                .params("s_id", goodsSelBean.getS_id())
                .params("sd_id", goodsSelBean.getSd_id())
                .params("pre_at", goodsSelBean.getPre_at())
                .tag("创建拼团订单"))
                .execute(new JsonCallBack<CreatePinTuanBean>(CreatePinTuanBean.class, context) {
                    @Override
                    public void onSuccess(Response<CreatePinTuanBean> response) {
                        if (response != null && response.body() != null) {
                            // The non-null data check matters here because the success branch
                            // calls getAgou_id on the data. Without it, a true code with no data
                            // would throw inside the callback.
                            if (response.body().getCode() && response.body().getData() != null) {
                                // Only the agou_id is passed to the listener. pinTuanPay later
                                // posts an id under that same key, agou_id.
                                onNetFinishListener.createPintuanSuccess(response.body().getData().getAgou_id());
                            } else {
                                onNetFinishListener.createPintuanFail(response.body().getMsg());
                            }
                        } else {
                            onNetFinishListener.createPintuanFail("服务异常");
                        }
                    }

                    @Override
                    public void onError(Response<CreatePinTuanBean> response) {
                        super.onError(response);
                        onNetFinishListener.createPintuanFail("网络异常");
                    }
                });
    }

    /**
     * Fetches what the purchase page shows, using the ids g_id, gp_id, s_id and sd_id. These are
     * the same ids createOrder sends, minus pre_at, source and uc_id.
     */
    @Override
    public void getBuyGoodsInfo(GoodsSelBean goodsSelBean, final OnNetFinishListener onNetFinishListener, Context context) {
        ((PostRequest) OkGo.post("https://app.beautyshop.example/order/create/data").params("g_id", goodsSelBean.getG_id())
                .params("gp_id", goodsSelBean.getGp_id()).params("s_id", goodsSelBean.getS_id())
                .params("sd_id", goodsSelBean.getSd_id()).tag("获取购买页面信息"))
                .execute(new JsonCallBack<BuyGoodsBean>(BuyGoodsBean.class, context) {
                    @Override
                    public void onSuccess(Response<BuyGoodsBean> response) {
                        if (response != null && response.body() != null) {
                            // As in createOrder, the code flag alone decides success, and the data
                            // is passed to getBuyGoodsInfoSuccess as parsed.
                            if (response.body().getCode()) {
                                onNetFinishListener.getBuyGoodsInfoSuccess(response.body().getData());
                            } else {
                                onNetFinishListener.getBuyGoodsInfoFail(response.body().getMsg());
                            }
                        } else {
                            onNetFinishListener.getBuyGoodsInfoFail("服务异常");
                        }
                    }

                    @Override
                    public void onError(Response<BuyGoodsBean> response) {
                        super.onError(response);
                        onNetFinishListener.getBuyGoodsInfoFail("网络异常");
                    }
                });
    }

    /**
     * Requests a token string with no form parameters. Its value is reported through
     * getTokenSuccess.
     */
    @Override
    public void getToken(final OnNetFinishListener onNetFinishListener, Context context) {
        ((PostRequest) OkGo.post("https://app.beautyshop.example/order/token").tag("获取支付前的token"))
                .execute(new JsonCallBack<StringBean>(StringBean.class, context) {
                    @Override
                    public void onSuccess(Response<StringBean> response) {
                        if (response != null && response.body() != null) {
                            // Success needs a string that StringUtil.isEmpty does not reject. For
                            // example, code true with data "" reports getTokenFail with the
                            // server's msg rather than handing on an empty token.
                            if (response.body().getCode() && !StringUtil.isEmpty(response.body().getData())) {
                                onNetFinishListener.getTokenSuccess(response.body().getData());
                            } else {
                                onNetFinishListener.getTokenFail(response.body().getMsg());
                            }
                        } else {
                            onNetFinishListener.getTokenFail("服务异常");
                        }
                    }

                    @Override
                    public void onError(Response<StringBean> response) {
                        super.onError(response);
                        onNetFinishListener.getTokenFail("网络异常");
                    }
                });
    }

    /**
     * Requests payment details for an order. orderId goes as o_id, the userId argument under the
     * key type, payType as pay_method, and userCouponId as uc_id. The token is sent as given,
     * without checking it here.
     */
    @Override
    public void getPayInfo(int orderId, int userId, int payType, String token, int userCouponId, final OnNetFinishListener onNetFinishListener, Context context) {
        ((PostRequest) OkGo.post("https://app.beautyshop.example/order/pay")
                .params("o_id", orderId)
                .params("type", userId)
                .params("pay_method", payType)
                .params("token", token)
                .params("uc_id", userCouponId)
                .tag("获取微信支付宝支付信息"))
                .execute(new JsonCallBack<PayBean>(PayBean.class, context) {
                    @Override
                    public void onSuccess(Response<PayBean> response) {
                        if (response != null && response.body() != null) {
                            // Payment data must be non-null to count as success. A true code
                            // without data reports getPayInfoFail with the server's msg.
                            if (response.body().getCode() && response.body().getData() != null) {
                                onNetFinishListener.getPayInfoSuccess(response.body().getData());
                            } else {
                                onNetFinishListener.getPayInfoFail(response.body().getMsg());
                            }
                        } else {
                            onNetFinishListener.getPayInfoFail("服务异常");
                        }
                    }

                    @Override
                    public void onError(Response<PayBean> response) {
                        super.onError(response);
                        onNetFinishListener.getPayInfoFail("网络异常");
                    }
                });
    }

    /**
     * Sets an order's appointment time, sending orderId as o_id and the long time as pre_at. No
     * unit conversion happens here, so the caller must pass the unit the server expects.
     */
    @Override
    public void yuYueTime(int orderId, long time, final OnNetFinishListener onNetFinishListener, Context context) {
        ((PostRequest) OkGo.post("https://app.beautyshop.example/order/detail/pre/add")
                .params("o_id", orderId)
                .params("pre_at", time)
                .tag("预约时间"))
                .execute(new JsonCallBack<BaseBean>(BaseBean.class, context) {
                    @Override
                    public void onSuccess(Response<BaseBean> response) {
                        if (response != null && response.body() != null) {
                            // The parsed BaseBean is read only for its code flag and msg.
                            // yuYueTimeSuccess therefore takes no arguments.
                            if (response.body().getCode()) {
                                onNetFinishListener.yuYueTimeSuccess();
                            } else {
                                onNetFinishListener.yuYueTimeFail(response.body().getMsg());
                            }
                        } else {
                            onNetFinishListener.yuYueTimeFail("服务异常");
                        }
                    }

                    @Override
                    public void onError(Response<BaseBean> response) {
                        super.onError(response);
                        onNetFinishListener.yuYueTimeFail("网络异常");
                    }
                });
    }

    /**
     * Submits an order review. The three ratings go out as goods_star, doctor_star and shop_star,
     * in argument order star1, star2, star3. The text and picture values follow the same empty-key
     * rule as the optional keys in getGoodsList.
     */
    @Override
    public void projectEvaluate(int orderId, int star1, int star2, int star3, String content, String pics, final OnNetFinishListener onNetFinishListener, Context context) {
        ((PostRequest) OkGo.post("https://app.beautyshop.example/order/evaluate")
                .params("o_id", orderId)
                .params("goods_star", star1)
                .params("doctor_star", star2)
                .params("shop_star", star3)
                .params(StringUtil.isEmpty(content) ? "" : "content", content)
                .params(StringUtil.isEmpty(pics) ? "" : "pic", pics)
                .tag("订单评价"))
                .execute(new JsonCallBack<BaseBean>(BaseBean.class, context) {
                    @Override
                    public void onSuccess(Response<BaseBean> response) {
                        if (response != null && response.body() != null) {
                            // As with yuYueTime, the code flag alone picks projectEvaluateSuccess,
                            // which carries no data.
                            if (response.body().getCode()) {
                                onNetFinishListener.projectEvaluateSuccess();
                            } else {
                                onNetFinishListener.projectEvaluateFail(response.body().getMsg());
                            }
                        } else {
                            onNetFinishListener.projectEvaluateFail("服务异常");
                        }
                    }

                    @Override
                    public void onError(Response<BaseBean> response) {
                        super.onError(response);
                        onNetFinishListener.projectEvaluateFail("网络异常");
                    }
                });
    }

    /**
     * Loads one page of a product's reviews, ten per page, and echoes the flag back like
     * getGoodsList. Here only null data fails, so an empty review page is still a success.
     */
    @Override
    public void getGoodsEvaluate(int goodsId, int page, final OnNetFinishListener onNetFinishListener, Context context, final int flag) {
        ((PostRequest) OkGo.post("https://app.beautyshop.example/goods/evaluate")
                .params("g_id", goodsId)
                .params("page", page)
                .params("limit", 10)
                .tag("获取商品评价列表"))
                .execute(new JsonCallBack<GoodsEvaluateBean>(GoodsEvaluateBean.class, context) {
                    @Override
                    public void onSuccess(Response<GoodsEvaluateBean> response) {
                        if (response != null && response.body() != null) {
                            if (response.body().getCode() && response.body().getData() != null) {
                                // The flag accompanies the data so the caller can tell which page
                                // request this reply answers.
                                onNetFinishListener.getGoodsEvaluateSuccess(response.body().getData(), flag);
                            } else {
                                onNetFinishListener.getGoodsEvaluateFail(response.body().getMsg(), flag);
                            }
                        } else {
                            onNetFinishListener.getGoodsEvaluateFail("服务异常", flag);
                        }
                    }

                    @Override
                    public void onError(Response<GoodsEvaluateBean> response) {
                        super.onError(response);
                        onNetFinishListener.getGoodsEvaluateFail("网络异常", flag);
                    }
                });
    }

    /**
     * Fetches a product's default price by g_id, from the price/first endpoint rather than the
     * spec-hashed price lookup in getGoodsSpecPrise.
     */
    @Override
    public void getGoodsDefaultPrice(int goodsId, final OnNetFinishListener onNetFinishListener, Context context) {
        ((PostRequest) OkGo.post("https://app.beautyshop.example/goods/price/first").params("g_id", goodsId).tag("获取商品默认价格"))
                .execute(new JsonCallBack<GoodsDefaultPriceBean>(GoodsDefaultPriceBean.class, context) {
                    @Override
                    public void onSuccess(Response<GoodsDefaultPriceBean> response) {
                        if (response != null && response.body() != null) {
                            if (response.body().getCode() && response.body().getData() != null) {
                                onNetFinishListener.getGoodsDefaultPriceSuccess(response.body().getData());
                            } else {
                                onNetFinishListener.getGoodsDefaultPriceFail(response.body().getMsg());
                            }
                        } else {
                            onNetFinishListener.getGoodsDefaultPriceFail("服务异常");
                        }
                    }

                    @Override
                    public void onError(Response<GoodsDefaultPriceBean> response) {
                        super.onError(response);
                        onNetFinishListener.getGoodsDefaultPriceFail("网络异常");
                    }
                });
    }

    /**
     * Loads group-buy activity details. The ogaoId argument is sent under the key ago_id.
     */
    @Override
    public void getActionInfo(int ogaoId, final OnNetFinishListener onNetFinishListener, Context context) {
        ((PostRequest) OkGo.post("https://app.beautyshop.example/activity/group/info").params("ago_id", ogaoId).tag("获取拼团活动信息"))
                .execute(new JsonCallBack<GoodsActionInfoBean>(GoodsActionInfoBean.class, context) {
                    @Override
                    public void onSuccess(Response<GoodsActionInfoBean> response) {
                        if (response != null && response.body() != null) {
                            if (response.body().getCode() && response.body().getData() != null) {
                                // Activity data reaches the listener only with a true code and
                                // non-null data.
                                onNetFinishListener.getActionInfoSuccess(response.body().getData());
                            } else {
                                onNetFinishListener.getActionInfoFail(response.body().getMsg());
                            }
                        } else {
                            onNetFinishListener.getActionInfoFail("服务异常");
                        }
                    }

                    @Override
                    public void onError(Response<GoodsActionInfoBean> response) {
                        super.onError(response);
                        onNetFinishListener.getActionInfoFail("网络异常");
                    }
                });

    }

    /**
     * Loads the users taking part in the group-buy identified by ago_id. Their data arrives as
     * OrderUserBean content.
     */
    @Override
    public void getActionUser(int ogaoId, final OnNetFinishListener onNetFinishListener, Context context) {
        ((PostRequest) OkGo.post("https://app.beautyshop.example/activity/group/user").params("ago_id", ogaoId).tag("获取拼团活动参与用户信息"))
                .execute(new JsonCallBack<OrderUserBean>(OrderUserBean.class, context) {
                    @Override
                    public void onSuccess(Response<OrderUserBean> response) {
                        if (response != null && response.body() != null) {
                            if (response.body().getCode() && response.body().getData() != null) {
                                // A true code with null participant data is treated as failure,
                                // with the server's msg.
                                onNetFinishListener.getActionUserSuccess(response.body().getData());
                            } else {
                                onNetFinishListener.getActionUserFail(response.body().getMsg());
                            }
                        } else {
                            onNetFinishListener.getActionUserFail("服务异常");
                        }
                    }

                    @Override
                    public void onError(Response<OrderUserBean> response) {
                        super.onError(response);
                        onNetFinishListener.getActionUserFail("网络异常");
                    }
                });

    }

    /**
     * Loads the dates that can be chosen when joining the group-buy identified by ago_id.
     */
    @Override
    public void getActionSelTime(int ogaoId, final OnNetFinishListener onNetFinishListener, Context context) {
        ((PostRequest) OkGo.post("https://app.beautyshop.example/activity/group/time").params("ago_id", ogaoId).tag("参与拼团活动可选择日期"))
                .execute(new JsonCallBack<ActionSelTimeBean>(ActionSelTimeBean.class, context) {
                    @Override
                    public void onSuccess(Response<ActionSelTimeBean> response) {
                        if (response != null && response.body() != null) {
                            if (response.body().getCode() && response.body().getData() != null) {
                                // An empty but non-null date list still counts as success, since
                                // only null data fails.
                                onNetFinishListener.getActionSelTimeSuccess(response.body().getData());
                            } else {
                                onNetFinishListener.getActionSelTimeFail(response.body().getMsg());
                            }
                        } else {
                            onNetFinishListener.getActionSelTimeFail("服务异常");
                        }
                    }

                    @Override
                    public void onError(Response<ActionSelTimeBean> response) {
                        super.onError(response);
                        onNetFinishListener.getActionSelTimeFail("网络异常");
                    }
                });
    }

    /**
     * Joins a group-buy. The activity id goes as ago_id, the chosen time as pre_at (passed through
     * unconverted) and the spec id as gp_id.
     */
    @Override
    public void joinAction(int ogaoId, long time, int gpId, final OnNetFinishListener onNetFinishListener, Context context) {
        ((PostRequest) OkGo.post("https://app.beautyshop.example/activity/group/join")
                .params("ago_id", ogaoId)
                .params("pre_at", time)
                .params("gp_id", gpId)
                .tag("参与拼团活动"))
                .execute(new JsonCallBack<IntBean>(IntBean.class, context) {
                    @Override
                    public void onSuccess(Response<IntBean> response) {
                        if (response != null && response.body() != null) {
                            // As in createOrder, the code flag alone decides success, and the
                            // parsed id is passed to joinActionSuccess without a null check.
                            if (response.body().getCode()) {
                                onNetFinishListener.joinActionSuccess(response.body().getData());
                            } else {
                                onNetFinishListener.joinActionFail(response.body().getMsg());
                            }
                        } else {
                            onNetFinishListener.joinActionFail("服务异常");
                        }
                    }

                    @Override
                    public void onError(Response<IntBean> response) {
                        super.onError(response);
                        onNetFinishListener.joinActionFail("网络异常");
                    }
                });

    }

    /**
     * Loads summary figures for a product by g_id into a GoodsInfoNumBean. The data must be
     * non-null to count as success.
     */
    @Override
    public void getGoodsInfoNum(int goodsId, final OnNetFinishListener onNetFinishListener, Context context) {
        ((PostRequest) OkGo.post("https://app.beautyshop.example/goods/data").params("g_id", goodsId).tag("商品详情-销量评价数据"))
                .execute(new JsonCallBack<GoodsInfoNumBean>(GoodsInfoNumBean.class, context) {
                    @Override
                    public void onSuccess(Response<GoodsInfoNumBean> response) {
                        if (response != null && response.body() != null) {
                            if (response.body().getCode() && response.body().getData() != null) {
                                onNetFinishListener.getGoodsInfoNumSuccess(response.body().getData());
                            } else {
                                onNetFinishListener.getGoodsInfoNumFail(response.body().getMsg());
                            }
                        } else {
                            onNetFinishListener.getGoodsInfoNumFail("服务异常");
                        }
                    }

                    @Override
                    public void onError(Response<GoodsInfoNumBean> response) {
                        super.onError(response);
                        onNetFinishListener.getGoodsInfoNumFail("网络异常");
                    }
                });
    }

    /**
     * Pays for a group-buy. The ogaoId argument goes under agou_id, not ago_id as in the other
     * activity calls, together with pay_method and the token as given.
     */
    @Override
    public void pinTuanPay(int ogaoId, int payType, String token, final OnNetFinishListener onNetFinishListener, Context context) {
        ((PostRequest) OkGo.post("https://app.beautyshop.example/activity/group/pay")
                .params("agou_id", ogaoId)
                .params("pay_method", payType)
                .params("token", token)
                .tag("拼团支付"))
                .execute(new JsonCallBack<PayBean>(PayBean.class, context) {
                    @Override
                    public void onSuccess(Response<PayBean> response) {
                        if (response != null && response.body() != null) {
                            // Like getPayInfo, this requires non-null PayBean data. A true code
                            // without data reports pinTuanPayFail with the server's msg.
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
     * Loads one page of an activity's goods, ten per page, with actionId sent as id and belongId
     * as type. It reuses GoodsListBean, and the flag is echoed on every outcome.
     */
    @Override
    public void actionGoodsList(int actionId, int belongId, int page, final OnNetFinishListener onNetFinishListener, Context context, final int flag) {
        ((PostRequest) OkGo.post("https://app.beautyshop.example/activity/goods")
                .params("id", actionId)
                .params("type", belongId)
                .params("page", page)
                .params("limit", 10)
                .tag("获取活动商品列表"))
                .execute(new JsonCallBack<GoodsListBean>(GoodsListBean.class, context) {
                    @Override
                    public void onSuccess(Response<GoodsListBean> response) {
                        if (response != null && response.body() != null) {
                            // Unlike getGoodsList, only null data fails here. An empty goods list
                            // with a true code still goes to actionGoodsListSuccess.
                            if (response.body().getCode() && response.body().getData() != null) {
                                onNetFinishListener.actionGoodsListSuccess(response.body().getData(), flag);
                            } else {
                                onNetFinishListener.actionGoodsListFail(response.body().getMsg(), flag);
                            }
                        } else {
                            onNetFinishListener.actionGoodsListFail("服务异常", flag);
                        }
                    }

                    @Override
                    public void onError(Response<GoodsListBean> response) {
                        super.onError(response);
                        onNetFinishListener.actionGoodsListFail("网络异常", flag);
                    }
                });

    }

    /**
     * Loads the coupons that can be applied to an order, sending its id as o_id.
     */
    @Override
    public void getCoupons(int orderId, final OnNetFinishListener onNetFinishListener, Context context) {
        ((PostRequest) OkGo.post("https://app.beautyshop.example/order/detail/coupon").params("o_id", orderId).tag("获取付尾款可用优惠券列表"))
                .execute(new JsonCallBack<OrderCouponBean>(OrderCouponBean.class, context) {
                    @Override
                    public void onSuccess(Response<OrderCouponBean> response) {
                        if (response != null && response.body() != null) {
                            // The coupon data must be non-null for success. A null data field with
                            // a true code reports getCouponsFail with the server's msg.
                            if (response.body().getCode() && response.body().getData() != null) {
                                onNetFinishListener.getCouponsSuccess(response.body().getData());
                            } else {
                                onNetFinishListener.getCouponsFail(response.body().getMsg());
                            }
                        } else {
                            onNetFinishListener.getCouponsFail("服务异常");
                        }
                    }

                    @Override
                    public void onError(Response<OrderCouponBean> response) {
                        super.onError(response);
                        onNetFinishListener.getCouponsFail("网络异常");
                    }
                });

    }
}
