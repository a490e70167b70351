/*
 * Gathers the app's shared constants in one place: login tags, third-party app keys and a redirect
 * URL, server config and task keys, and integer codes for banners, orders, pay types and list
 * paging. Code elsewhere compares server values or builds requests against these, so changing a
 * value here changes every place that uses it. Most fields are final, but API_KEY, API_SECRET and
 * the two license URLs are plain static fields that can be reassigned at runtime.
 */
package com.alletra.qingmei;

public class Constants {

    /**
     * Short string tags that tell login paths apart; each is distinct, so one can be matched with
     * equals.
     */
    public final static String LOGIN_TAG_QQ = "qq";
    public final static String LOGIN_TAG_WX = "wx";
    public final static String LOGIN_TAG_WB = "wb";
    public final static String LOGIN_TAG_ALI = "ali";
    public final static String APP_ID_QQ = "YOUR_QQ_APP_ID";
    public final static String APP_KEY_QQ = "YOUR_QQ_APP_KEY";
    public final static String APP_KEY = "YOUR_WB_APP_KEY";
    public final static String REDIRECT_URL = "https://api.weibo.com/oauth2/default.html";
    public final static String SCOPE = "";
    public final static String APP_ID = "YOUR_WX_APP_ID";
    public final static String APP_SECRET = "YOUR_WX_APP_SECRET";

    public final static String UM_ID = "YOUR_UM_APP_KEY";
    public final static String SERVICE_WX_CODE = "service_pub_wx";
    public final static String CONF_VIP_PRICE = "vip_price";

    public final static int ABOUT = 3;
    /**
     * Not final, unlike most fields here, so any code can overwrite this key at runtime and every
     * later reader sees the new value.
     */
    public static String API_KEY = "YOUR_API_KEY";
    public static String API_SECRET = "YOUR_API_SECRET";
    /**
     * The BANNER_ values overlap: BANNER_COMMUNITY and BANNER_COURSE are both 4, and BANNER_FIRST
     * and BANNER_GOODS are both 1. A banner code can therefore be read only against the group of
     * names the calling code uses.
     */
    public final static int BANNER_ACTION = 7;
    public final static int BANNER_ADVERTISING = 9;
    public final static int BANNER_ARTICLE = 8;
    public final static int BANNER_BEFAULT = 3;
    public final static int BANNER_COMMUNITY = 4;
    public final static int BANNER_COURSE = 4;
    public final static int BANNER_FIRST = 1;
    public final static int BANNER_GOODS = 1;
    public final static int BANNER_GOODS_LIST = 9;
    public final static int BANNER_GOODS_TYPE = 6;
    public final static int BANNER_INTEGRAL_GOODS = 2;
    public final static int BANNER_INTRGEAL_MALL = 3;
    public final static int BANNER_LOGIN = 7;
    public final static int BANNER_MALL = 2;
    public final static int BANNER_START = 8;
    public final static int BANNER_VIP = 5;
    public final static int BANNER_VIP_TWO = 6;
    public final static int BANNER_WEB = 5;
    public final static int BUY_PINTUAN = 2;
    public final static int BUY_SECKILL = 3;
    public static String CN_LICENSE_URL = "https://api-cn.faceplusplus.com/sdk/v3/auth";
    public final static String CONF_BG_ARTICLE = "bg_article";
    public final static String CONF_BG_COURSE = "bg_course";
    public final static String CONF_BG_MESS = "bg_mess";
    /**
     * Holds the same key string as SERVICE_TEL, so both names look up the same config entry.
     */
    public final static String CONF_GOODS_TEL = "service_telephone";
    public final static String CONF_LIST_FEEDBACK = "opinion_";
    public final static String CONF_LIST_SERVICE = "service_";
    public final static String CONF_LOTTERY_CREDITS = "lottery_credits";
    public final static String CONF_MALL_OPEN = "point_mall_open";
    public final static int NOT_ACTION = 1;
    /**
     * ORDER_ISSUE and ORDER_JOIN take 6 and 7, right after the ORDER_STATUS_ values 1 to 5, so
     * these seven codes don't collide.
     */
    public final static int ORDER_ISSUE = 6;
    public final static int ORDER_JOIN = 7;
    public final static int ORDER_STATUS_END = 5;
    public final static int ORDER_STATUS_END_PAYMENT = 2;
    public final static int ORDER_STATUS_EVALUATE = 4;
    public final static int ORDER_STATUS_ING = 3;
    public final static int ORDER_STATUS_PAYMENT = 1;
    /**
     * Rows requested per page for lists; PAGE_SIZE_SMALL gives 5 for shorter lists.
     */
    public final static int PAGE_SIZE = 10;
    public final static int PAGE_SIZE_SMALL = 5;
    public final static int PAY_TYPE_FIVE = 5;
    public final static int PAY_TYPE_FOUR = 4;
    public final static int PAY_TYPE_ONE = 1;
    public final static int PAY_TYPE_SIX = 6;
    public final static int PAY_TYPE_THERE = 3;
    public final static int PAY_TYPE_TWO = 2;
    public final static int PAY_TYPE_ZERO = 0;
    public final static int PRIVATE = 1;
    public final static int RESULT_SUCCESS = 0;
    public final static int RESULT_TOKEN_LOSE = 888;
    public final static String SERVICE_QQ = "service_qq";
    public final static String SERVICE_TEL = "service_telephone";
    public final static String SERVICE_WX = "service_wx";
    public final static int STATES_ALL = 0;
    public final static int STATES_DAIFA = 2;
    public final static int STATES_DAIFU = 1;
    public final static int STATES_DAIPING = 4;
    public final static int STATES_DAISHOU = 3;
    public final static String TASK_COMMUNITY = "day_stroll_circle";
    public final static String TASK_MALL = "day_stroll_shop";
    public final static String TASK_SHARE_CIRCLE = "day_share_circle";
    public final static String TASK_SHARE_FRIEND = "day_share_friend";
    public final static int USER = 2;
    public static String US_LICENSE_URL = "https://api-us.faceplusplus.com/sdk/v3/auth";
    public final static int WX = 1;
    public final static int YE = 5;
    public final static int ZFB = 2;

}
