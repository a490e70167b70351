/*
 * Central table of server endpoint strings for the app's HTTP calls. Every entry except URL_BASE
 * itself and URL_SHARE is URL_BASE plus a relative path, so moving the server means changing
 * URL_BASE alone. All fields are public static final String constant expressions, so Java copies
 * their values into the classes that read them, and those classes must be rebuilt when a value
 * changes. Related entries share a server path prefix (goods/, circle/, order/, credit/,
 * activity/group/, article/, shop/, face/, address/, lottery/ and others) but are not kept
 * together in this class.
 */
package com.alletra.qingmei.net;

public class RequestAddress {
    /**
     * Ends in a slash, so each path appended to it starts without one; adding a leading slash to a
     * path, or dropping this trailing one, gives a double slash or two segments run together. For
     * example URL_BASE + "login" yields the base directly followed by login.
     */
    public final static String URL_BASE = "https://app.shopapp.example/";
    /**
     * Ends with an open g_id= query parameter, so callers must append a goods id; an id of 12
     * gives the share page for goods 12. URL_GOODS_SHARE has the same shape under the share1 path.
     */
    public final static String URL_PINTUAN_GOODS_SHARE = URL_BASE + "goods/detail/share?g_id=";
    /**
     * The only address not built from URL_BASE: it uses plain http, a different host and no
     * trailing slash, so appending a path to it needs its own slash.
     */
    public final static String URL_SHARE = "http://download.shopapp.example";
    public final static String URL_GOODS_SHARE = URL_BASE + "goods/detail/share1?g_id=";
    /**
     * These credit/ entries share their prefix with URL_INTEGRAL_MALL_GOODS_LIST,
     * URL_INTEGRAL_MALL and the three credit/ detail and order entries further down, so a change
     * to that server prefix touches all eight; URL_TASK_END uses credits, with an s, which is a
     * separate prefix.
     */
    public final static String URL_BUY_INTEGRAL_MALL_GOODS = URL_BASE + "credit/addOrder";
    public final static String URL_DETELE_ORDER = URL_BASE + "credit/orderDel";
    public final static String URL_UP_ORDER_STATUS = URL_BASE + "credit/orderstatus";
    /**
     * activity/goods sits outside the activity/group/ family used by URL_GOODS_ACTION_INFO,
     * URL_CREATE_PINTUAN, URL_GOODS_ACTION_JOIN and the other group entries.
     */
    public final static String URL_ACTION_GOODS_LIST = URL_BASE + "activity/goods";
    /**
     * Prefix for uploaded files: a relative file name is appended directly, so a name such as
     * a.jpg becomes URL_BASE followed by uploads/a.jpg; the trailing slash here separates the two.
     */
    public final static String URL_BASE_IMAGE = URL_BASE + "uploads/";
    public final static String URL_UP_LOGIN_PASSWORD = URL_BASE + "forget";
    public final static String URL_ABOUT = URL_BASE + "about";
    public final static String URL_YINSI = URL_BASE + "yinsi";
    public final static String URL_XIEYI = URL_BASE + "xieyi";
    public final static String URL_REGISTER = URL_BASE + "register";//注册
    public final static String URL_GET_CODE = URL_BASE + "mess/code";//获取验证码
    public final static String URL_BAND_PHONE = URL_BASE + "bind/phone";//绑定手机号
    public final static String URL_LOGIN_THIRD = URL_BASE + "login/third";//第三方登录
    public final static String URL_LOGIN = URL_BASE + "login";//登陆
    public final static String URL_LOGIN_CODE = URL_BASE + "login/code";//验证码登录
    public final static String URL_USER_INFO = URL_BASE + "user/info";//获取用户信息
    public final static String URL_BANNER = URL_BASE + "banner";//banner图
    public final static String URL_HOME_RECOMMEND = URL_BASE + "goods/index";//首页
    public final static String URL_GOODS_TYPE = URL_BASE + "goods/cat";//分类
    public final static String URL_GOODS_LIST = URL_BASE + "goods/list";//商品列表
    public final static String URL_COURSE_LIST = URL_BASE + "course/list";//课程列表
    public final static String URL_COURSE_INFO = URL_BASE + "course/detail";//课程详情
    public final static String URL_GOODS_INFO = URL_BASE + "goods/detail";//商品详情
    public final static String URL_GOODS_INFO_SPEC = URL_BASE + "goods/params";//商品规格
    public final static String URL_GOODS_INFO_SPEC_PRISE = URL_BASE + "goods/price";//商品规格价格更改
    public final static String URL_GOODS_INFO_NUM = URL_BASE + "goods/data";//商品评论人数
    public final static String URL_GOODS_EVALUATE_LIST = URL_BASE + "goods/evaluate";//商品评价列表
    public final static String URL_GOODS_ACTION_INFO = URL_BASE + "activity/group/info";//活动商品详情
    /**
     * upload (singular) is a different path from the uploads/ prefix of URL_BASE_IMAGE; the two
     * are not interchangeable.
     */
    public final static String URL_IAMGE_LOAD = URL_BASE + "upload";
    public final static String URL_ISSUE_DIARY = URL_BASE + "circle/add";//发布日记
    public final static String URL_ISSUE_COMMENT = URL_BASE + "circle/talkCircle";//发布评论
    /**
     * The bare circle path lists diaries, while the circle/ subpaths around it cover adding,
     * comments, praise, deletion, detail, attention and messages, so all of them follow one server
     * prefix.
     */
    public final static String URL_DIARY_LIST = URL_BASE + "circle";//日记列表
    public final static String URL_COMMENT_LIST = URL_BASE + "circle/evalajax";//日记评论列表
    public final static String URL_DIARY_PRAISE = URL_BASE + "circle/praise";//日记点赞
    public final static String URL_COMMENT_PRAISE = URL_BASE + "circle/epraise";//评论点赞
    public final static String URL_GOODS_DEFAUTL_PRICE = URL_BASE + "goods/price/first";//获取商品规格默认价格
    public final static String URL_TOKEN = URL_BASE + "order/token";//获取提交订单token
    public final static String URL_SEL_PROJECT = URL_BASE + "order/goods/select";//选择项目
    /**
     * Despite its generic name this deletes under circle/, not orders; order deletion is
     * URL_ORDER_DEL and address deletion URL_DETELE_LOCATION.
     */
    public final static String URL_DELETE = URL_BASE + "circle/del";//删除
    public final static String URL_DIARY_INFO = URL_BASE + "circle/webshow";//日记详情
    public final static String URL_PART = URL_BASE + "goods/part";//部位
    public final static String URL_PART_INFO = URL_BASE + "goods/project";//部位项目
    public final static String URL_MY_PROJECT_LIST = URL_BASE + "order/list";//我的项目列表
    public final static String URL_MY_PROJECT_INFO = URL_BASE + "order/detail";//我的项目详情
    public final static String URL_SUBMIT_AFTER = URL_BASE + "order/after/apply";//提交售后
    public final static String URL_MY_COURSE = URL_BASE + "course/mine";//我的课程
    public final static String URL_COURSE_BUY = URL_BASE + "course/order/create";//购买课程
    public final static String URL_MY_COUPON = URL_BASE + "coupons";//我的优惠券
    public final static String URL_CHAPTER = URL_BASE + "course/item";//获取章节
    public final static String URL_ATTENTION = URL_BASE + "circle/attention";//加关注
    public final static String URL_CITY = URL_BASE + "city";//获取城市
    public final static String URL_AREA = URL_BASE + "area";//获取区
    public final static String URL_ORDER_NUM = URL_BASE + "order/count";//获取订单各种数量
    public final static String URL_PAY_INFO = URL_BASE + "order/pay";//订单支付信息
    public final static String URL_GET_RECORD_LIST = URL_BASE + "order/reports";//获取检查记录列表
    public final static String URL_GET_RECORD_INFO = URL_BASE + "order/reports/detail";//获取检查记录详情
    public final static String URL_GET_FACE_INFO = URL_BASE + "face/info";//面诊信息
    /**
     * URL_UP_PERSON_INFO and URL_EDIT_PERSION_IFNO hold the same path, so both name one endpoint;
     * changing that path means changing both fields.
     */
    public final static String URL_UP_PERSON_INFO = URL_BASE + "user/info/edit";//上交个人信息
    public final static String URL_EDIT_PERSION_IFNO = URL_BASE + "user/info/edit";//修改个人信息
    public final static String URL_GET_FACE_DOT = URL_BASE + "face/coordinate";//面部点测
    /**
     * shop/schedule/time and shop/schedule/doctor (URL_HOSPITAL_DAY_DOCTOR) are two separate paths
     * under the same shop/schedule/ prefix.
     */
    public final static String URL_HOSPITAL_DAY = URL_BASE + "shop/schedule/time";//获取医院医生时间段
    /**
     * One of five lottery/ entries; the other four, URL_LUCK through URL_LUCK_GOODS_LISA, sit near
     * the end of the class.
     */
    public final static String URL_USE_GOODS = URL_BASE + "lottery/use";//使用抽奖抽到的商品
    public final static String URL_GET_FACE_RESULT = URL_BASE + "face/result";//查询面诊结果
    public final static String URL_HOSPITAL_DAY_DOCTOR = URL_BASE + "shop/schedule/doctor";//获取医院医生时间段的医生
    /**
     * The bare sign path plus sign/item, sign/change and sign/log make up the four sign entries.
     */
    public final static String URL_SIGN_IN = URL_BASE + "sign";//签到
    public final static String URL_SIGN_IN_LIST = URL_BASE + "sign/item";//签到商品列表
    public final static String URL_SIGN_CHANGE = URL_BASE + "sign/change";//兑换商品
    public final static String URL_SIGN_LOG = URL_BASE + "sign/log";//签到记录
    public final static String URL_UP_DATA = URL_BASE + "apk";//获取更新信息
    public final static String URL_INTEGRAL_MALL_GOODS_LIST = URL_BASE + "credit";//积分商城商品列表
    public final static String URL_INTEGRAL_MALL = URL_BASE + "credit/index";//积分商城首页
    /**
     * The bare shop path sits beside shop/detail and the two shop/schedule/ entries above.
     */
    public final static String URL_HOSPITAL_LIST = URL_BASE + "shop";//获取附近医院列表
    public final static String URL_HOSPITAL_INFO = URL_BASE + "shop/detail";//获取附近医院详情
    /**
     * One of five address entries: address/del, address/detail, address/to/default, the bare
     * address list and address/add.
     */
    public final static String URL_DETELE_LOCATION = URL_BASE + "address/del";//删除收货地址
    /**
     * label/add pairs with URL_PLAN_DEL, which removes through label/del.
     */
    public final static String URL_ADD_LABEL = URL_BASE + "label/add";//添加标签
    public final static String URL_GET_FANS = URL_BASE + "fans/list";//获取关注我的人
    public final static String URL_FEEDCBACK = URL_BASE + "feedback/add";//客户反馈
    public final static String URL_GET_ATTENTION = URL_BASE + "attention/list";//获取我关注的人
    public final static String URL_CONSUME_RECORD = URL_BASE + "pay/log/list";//消费记录
    public final static String URL_ORDER_PROJECT_EVALUATE = URL_BASE + "order/evaluate";//项目评价
    public final static String URL_ORDER_YUYUE_RECORD = URL_BASE + "order/detail/pre";//项目预约记录
    public final static String URL_ORDER_TIME_YUYUE = URL_BASE + "order/detail/pre/add";//项目新增预约
    /**
     * order/delete, separate from circle/del in URL_DELETE.
     */
    public final static String URL_ORDER_DEL = URL_BASE + "order/delete";//删除
    public final static String URL_MY_COLLECT_LIST = URL_BASE + "goods/user/collect";//我的收藏
    public final static String URL_GOODS_COLLECT = URL_BASE + "goods/collect";//商品收藏
    public final static String URL_BEAUTY_TYPE = URL_BASE + "article/cat";//美容资讯类目
    public final static String URL_INTEGRAL_MALL_GOODS_INFO = URL_BASE + "credit/info";//积分商城商品详情
    public final static String URL_ORDER_INTEGRAL_INFO = URL_BASE + "credit/orderinfo";//积分订单详情
    public final static String URL_ORDER_INTEGRAL_LIST = URL_BASE + "credit/orderli";//积分订单列表
    public final static String URL_BUY_GOODS_INFO = URL_BASE + "order/create/data";//商品提交订单信息
    public final static String URL_CREATE_ORDER = URL_BASE + "order/create";//创建订单
    public final static String URL_CREATE_PINTUAN = URL_BASE + "activity/group/create";//开团
    public final static String URL_BEAUTY_LIST = URL_BASE + "article/list";//文章列表
    public final static String URL_BEAUTY_INFO = URL_BASE + "article/detail";//文章详情
    public final static String URL_BEAUTY_INFO_CONTENT = URL_BASE + "article/detail/item";//文章详情整篇
    public final static String URL_BEAUTY_INFO_WD = URL_BASE + "article/detail/question";//文章详情问答
    public final static String URL_BEAUTY_INFO_GOODS = URL_BASE + "article/detail/goods";//文章详情商品列表
    public final static String URL_BEAUTY_LIST_STR = URL_BASE + "article/home";//文章列表顶部
    /**
     * archives/article is a subpath of the bare archives path held in URL_MY_PLAN.
     */
    public final static String URL_BEAUTY_LIST_PLAN = URL_BASE + "archives/article";//文章列表计划
    public final static String URL_PERIOD_GET = URL_BASE + "menstrual/show";//获取月经时间
    public final static String URL_PERIOD_ADD = URL_BASE + "menstrual/add";//添加月经时间
    public final static String URL_MY_PLAN = URL_BASE + "archives";//我的计划
    public final static String URL_GET_LOCATION_INFO = URL_BASE + "address/detail";//获取收货地址详情
    public final static String URL_USER_TAG = URL_BASE + "account/user";//获取用户标签
    public final static String URL_SET_DEFAULT_LOCATION = URL_BASE + "address/to/default";//设置收货地址默认
    public final static String URL_GET_LOCATION = URL_BASE + "address";//收货地址列表
    public final static String URL_PROVINCE = URL_BASE + "province";//获取省列表
    public final static String URL_GET_COUPON = URL_BASE + "order/detail/coupon";//获取订单优惠券
    public final static String URL_GET_ARTICLE_LIST = URL_BASE + "article/common/home";//获取常用方案列表
    public final static String URL_ORDER_PAY_RECORD = URL_BASE + "order/detail/pay";//项目支付记录
    public final static String URL_GET_ARTICLE_INFO = URL_BASE + "article/common/detail";//获取常用方案列表详情
    public final static String URL_GET_ADD_LOCATION = URL_BASE + "address/add";//添加收货地址
    public final static String URL_GOODS_ACTION_JOIN = URL_BASE + "activity/group/join";//增加开团记录
    public final static String URL_GOODS_ACTION_TIME = URL_BASE + "activity/group/time";//活动预约时间
    public final static String URL_GOODS_ACTION_USER = URL_BASE + "activity/group/user";//参团人数
    /**
     * circle/message and circle/message/count are circle paths, distinct from the top-level
     * message and message/sys entries below.
     */
    public final static String URL_MSG_LIST = URL_BASE + "circle/message";//消息列表
    public final static String URL_RED_DOT = URL_BASE + "user/point";//获取小红点
    public final static String URL_MSG_NUM = URL_BASE + "circle/message/count";//获取圈子消息数量
    public final static String URL_MONEY_PAY = URL_BASE + "recharge";//钱包余额充值
    public final static String URL_BANNER_INFO = URL_BASE + "banner/detail";//banner详情
    public final static String URL_LOAD_PUSH_ID = URL_BASE + "bind/registration";//上传推送id
    public final static String URL_MY_ISSUE_PINTUAN = URL_BASE + "activity/group/mine";//我的发布拼团
    public final static String URL_MY_JOIN_PINTUAN = URL_BASE + "activity/group/mine/join";//我的参加拼团
    public final static String URL_PINTUAN_PAY = URL_BASE + "activity/group/pay";//拼团支付
    /**
     * message and message/sys are top-level paths, unlike the circle/message pair above.
     */
    public final static String URL_MESSAGE_PERSON = URL_BASE + "message";//个人消息
    public final static String URL_MESSAGE_SYSTEM = URL_BASE + "message/sys";//系统消息
    public final static String URL_LOAD_FACE_IMG = URL_BASE + "face/analyze";//面诊上传图片
    public final static String URL_LUCK = URL_BASE + "lottery/do";//抽奖
    public final static String URL_LUCK_BANNER = URL_BASE + "lottery/record/show";//抽奖展示列表
    public final static String URL_LUCK_RECORD = URL_BASE + "lottery/record/user";//抽奖记录
    public final static String URL_LUCK_GOODS_LISA = URL_BASE + "lottery/prize";//获取所有抽奖商品
    public final static String URL_ACCOUNT_INFO = URL_BASE + "account";//账户信息
    /**
     * The bare conf path and conf/like (URL_CONF_LIST) share the conf prefix.
     */
    public final static String URL_CONF = URL_BASE + "conf";//配置
    /**
     * credits with an s, unlike the credit/ prefix of the mall and order entries.
     */
    public final static String URL_TASK_END = URL_BASE + "credits/task/complete";//任务领取
    public final static String URL_INTEGRAL_RECORD = URL_BASE + "account/log/list";//积分记录列表
    public final static String URL_CONF_LIST = URL_BASE + "conf/like";//点赞的商品
    public final static String URL_BUY_VIP = URL_BASE + "vip/buy";//充值vip
    public final static String URL_PHYSICIAN_ENJOIN = URL_BASE + "article/user";//医生嘱咐
    public final static String URL_PLAN_DEL = URL_BASE + "label/del";//删除计划标签
    /**
     * index/home is the only index path in this table.
     */
    public final static String URL_BEAUTY_BUY = URL_BASE + "index/home";//购买美颜卡
}
