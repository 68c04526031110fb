/*
 * Holds the string keys the app uses for preference entries, Intent extras, request parameters and
 * broadcast actions, plus a few fixed values. Many names are assigned from one base constant and
 * resolve to the same string. Writing under one alias and reading under another reaches the same
 * entry, and two aliases put in one Intent or parameter map overwrite each other. Changing a base
 * value moves every alias with it.
 */
package com.zalrolix.vip.user.util;

/**
 * 常量：偏好设置键、Intent 参数名、请求参数名、广播动作。
 * 指同一个键的不同名字取同一个值。
 */
public class AppConstants {

    /* 请求公共参数 */
    public static final String AT = "android";
    public static final String AT_VALUE = AT;
    /**
     * PAGE_SIZE is the int row count per page, 10, while PAGE_SIZE_KEY below is the parameter name
     * that carries it.
     */
    public static final int PAGE_SIZE = 10;

    /* 分页参数名 */
    public static final String PAGE_INDEX = "page_index";
    /**
     * These five aliases all resolve to "page_index", so code using any of them sends the same
     * parameter.
     */
    public static final String PAGE_INDEX_KEY = PAGE_INDEX;
    public static final String PARAM_PAGE_INDEX = PAGE_INDEX;
    public static final String KEY_PAGE_INDEX = PAGE_INDEX;
    public static final String KEY_PAGE = PAGE_INDEX;
    public static final String KEY_PAGE_NO = PAGE_INDEX;
    public static final String PAGE_SIZE_KEY = "page_size";
    public static final String PARAM_PAGE_SIZE = PAGE_SIZE_KEY;
    public static final String KEY_PAGE_SIZE = PAGE_SIZE_KEY;

    /* 偏好：接口凭证（每次应答返回的 AccessToken） */
    public static final String PREF_ACCESS_TOKEN = "access_token";
    /**
     * Every token alias, the short TOKEN included, reads the access_token entry; PARAM_TOKEN
     * further down is a separate "token" key.
     */
    public static final String ACCESS_TOKEN = PREF_ACCESS_TOKEN;
    public static final String KEY_ACCESS_TOKEN = PREF_ACCESS_TOKEN;
    public static final String ACCESS_TOKEN_KEY = PREF_ACCESS_TOKEN;
    public static final String SP_ACCESS_TOKEN = PREF_ACCESS_TOKEN;
    public static final String TOKEN = PREF_ACCESS_TOKEN;
    public static final String PREF_REMOTE_KEY = "remote_key";

    /* 偏好：用户ID（登录时写入 CUSTOMER_ID）；也作请求参数名 */
    public static final String CUSTOMER_ID = "user_id";
    /**
     * Seven aliases point at "user_id", among them KEY_USER_AUTH and USER_AUTH, so the auth value
     * they read is the stored user id entry.
     */
    public static final String PREF_USER_ID = CUSTOMER_ID;
    public static final String USER_ID = CUSTOMER_ID;
    public static final String KEY_USER_ID = CUSTOMER_ID;
    public static final String SP_USER_ID = CUSTOMER_ID;
    public static final String KEY_USER_AUTH = CUSTOMER_ID;
    public static final String USER_AUTH = CUSTOMER_ID;
    public static final String PARAM_USER_ID = CUSTOMER_ID;

    /* 偏好：登录状态，登录后为 "1"，退出后为 "" */
    public static final String LOGIN_STATE = "login_state";
    public static final String LOGIN_STATE_KEY = LOGIN_STATE;
    /**
     * KEY_TOKEN, USER_TOKEN and LOGIN_TOKEN name the login_state entry, not the access token, so
     * they read "1" or "" as the group comment describes.
     */
    public static final String KEY_TOKEN = LOGIN_STATE;
    public static final String USER_TOKEN = LOGIN_STATE;
    public static final String LOGIN_TOKEN = LOGIN_STATE;
    public static final String LOGIN_KEY = LOGIN_STATE;
    public static final String PASSWORD = "password";

    /* 偏好：用户资料；姓名、手机号也作请求参数名 */
    public static final String CUSTOMER_NAME = "user_name";
    /**
     * KEY_NICKNAME and SP_CONTACT_NAME share "user_name" with the name keys, so nickname and
     * contact name are one stored value.
     */
    public static final String USER_NAME = CUSTOMER_NAME;
    public static final String KEY_USER_NAME = CUSTOMER_NAME;
    public static final String KEY_NICKNAME = CUSTOMER_NAME;
    public static final String SP_CONTACT_NAME = CUSTOMER_NAME;
    public static final String PARAM_USER_NAME = CUSTOMER_NAME;
    public static final String USER_PHONE = "user_phone";
    public static final String KEY_PHONE = USER_PHONE;
    public static final String SP_CONTACT_PHONE = USER_PHONE;
    public static final String PARAM_USER_PHONE = USER_PHONE;
    public static final String EMAIL = "email";
    public static final String KEY_EMAIL = EMAIL;
    /**
     * Province and city names have their own keys, as do KEY_REGION and COUNTRY;
     * KEY_DETAIL_ADDRESS reads the same "address" entry as ADDRESS.
     */
    public static final String PROVINCE_NAME = "province_name";
    public static final String KEY_PROVINCE = PROVINCE_NAME;
    public static final String CITY_NAME = "city_name";
    public static final String KEY_CITY = CITY_NAME;
    public static final String KEY_REGION = "region";
    public static final String COUNTRY = "country";
    public static final String ADDRESS = "address";
    public static final String KEY_DETAIL_ADDRESS = ADDRESS;
    public static final String HEAD_IMAGE = "head_image";
    /**
     * Six names, KEY_IMAGE_PATH and IMG_PATH included, share "head_image", so any image path
     * stored under them replaces the avatar entry.
     */
    public static final String PREF_HEAD_IMG_URI = HEAD_IMAGE;
    public static final String KEY_HEAD_IMAGE = HEAD_IMAGE;
    public static final String KEY_AVATAR = HEAD_IMAGE;
    public static final String KEY_IMAGE_PATH = HEAD_IMAGE;
    public static final String IMG_PATH = HEAD_IMAGE;
    public static final String HAS_VIP_CARD = "has_vip_card";
    /**
     * VIP_CARD_STATE is the has_vip_card entry under another name.
     */
    public static final String VIP_CARD_STATE = HAS_VIP_CARD;
    public static final String CUSTOMER_TYPE = "customer_type";
    public static final String KEY_ACCOUNT_INFO = "account_info";
    public static final String KEY_SESSION_INFO = "session_info";
    public static final String KEY_MEMBER_INFO = "member_info";
    public static final String KEY_ORG_ID = "org_id";
    public static final String BREAK_FLAG = "break_flag";
    public static final String NUM = "num";
    public static final String PARAM_NUM = NUM;

    /* 偏好：剩余赠送次数（int） */
    public static final String REMAIN_JIEJI = "remain_jieji";
    /**
     * Each count key has one alias naming the service in English, and both forms reach the same
     * entry.
     */
    public static final String KEY_PICKUP_COUNT = REMAIN_JIEJI;
    public static final String REMAIN_DJPDY = "remain_djpdy";
    public static final String KEY_BOARDING_PASS_COUNT = REMAIN_DJPDY;
    public static final String REMAIN_DPCHE = "remain_dpche";
    public static final String KEY_ELECTROMOBILE_COUNT = REMAIN_DPCHE;
    public static final String REMAIN_KSTD = "remain_kstd";
    public static final String KEY_FAST_CHANNEL_COUNT = REMAIN_KSTD;

    /* 偏好：系统参数 */
    public static final String SYS_PARAM_LOADED = "sys_param_loaded";
    public static final String RESOURCE_PREFIX = "resource_prefix";
    /**
     * Five names resolve to "resource_prefix"; ViproomAdapter reads it as KEY_BASE_URL and
     * prepends it to each picture path.
     */
    public static final String KEY_IMAGE_BASE_URL = RESOURCE_PREFIX;
    public static final String KEY_BASE_URL = RESOURCE_PREFIX;
    public static final String IMAGE_HOST = RESOURCE_PREFIX;
    public static final String IMG_HOST = RESOURCE_PREFIX;
    public static final String SERVICE_PHONE = "service_phone";
    /**
     * ConChannelActivity reads this entry and falls back to a string resource when it is empty.
     */
    public static final String KEY_SERVICE_PHONE = SERVICE_PHONE;
    public static final String ORDER_TIMEOUT = "order_timeout";
    public static final String QRCODE_URL_PREFIX = "qrcode_url_prefix";
    public static final String QR_CODE_URL = QRCODE_URL_PREFIX;
    public static final String SHARE_URL_PREFIX = "shareurl_prefix";
    public static final String SHARE_URL = SHARE_URL_PREFIX;
    public static final String KONGGANG_CIDS = "konggang_cids";
    /**
     * AIRPORT_CARD_CATEGORY_IDS and KONGGANG_CIDS are one entry.
     */
    public static final String AIRPORT_CARD_CATEGORY_IDS = KONGGANG_CIDS;
    public static final String LANDROID_APP_FILE = "landroid_appfile";
    public static final String LANDROID_APP_VERSION = "landroid_appversion";
    public static final String MANDROID_APP_VERSION = "mandroid_appversion";
    public static final String AD_TICKET_RESERV = "ad_ticket_reserv";
    /**
     * Each ad link key has a KEY_..._URL alias naming the same entry.
     */
    public static final String KEY_FLIGHT_URL = AD_TICKET_RESERV;
    public static final String AD_HOTEL_RESERV = "ad_hotel_reserv";
    public static final String KEY_HOTEL_URL = AD_HOTEL_RESERV;
    public static final String AD_TRAVEL_SERVICE = "ad_travel_service";
    public static final String KEY_TRAVEL_URL = AD_TRAVEL_SERVICE;
    public static final String AD_GOLF_COURSE = "ad_golf_course";
    public static final String KEY_GOLF_URL = AD_GOLF_COURSE;
    public static final String ALL_CITY_INFO = "all_city_info";
    /**
     * PROVINCE_LIST and ALL_CITY_INFO are one entry.
     */
    public static final String PROVINCE_LIST = ALL_CITY_INFO;

    /*
     * 服务类型：偏好中记录刚支付的服务（1登机牌 2快速通道 3电瓶车 4接送机 5贵宾室 6VIP卡），
     * 也作下单、支付、支付状态查询的参数名
     */
    public static final String PAY_TYPE = "type";
    /**
     * Eleven names resolve to "type", so two of them in one request give a single parameter;
     * PARAM_SERVICE_TYPE below is the separate "pick_type" key.
     */
    public static final String KEY_PAY_TYPE = PAY_TYPE;
    public static final String KEY_TYPE = PAY_TYPE;
    public static final String ORDER_TYPE = PAY_TYPE;
    public static final String KEY_ORDER_TYPE = PAY_TYPE;
    public static final String SERVICE_TYPE = PAY_TYPE;
    public static final String KEY_PAY_SOURCE = PAY_TYPE;
    public static final String VIP_STATE = PAY_TYPE;
    public static final String TRAVEL_STATUS = PAY_TYPE;
    public static final String QUERY_TYPE = PAY_TYPE;
    public static final String KEY_QUERY_TYPE = PAY_TYPE;

    /* 广播 */
    public static final String ACTION_LOGIN_STATE_CHANGED = "com.zalrolix.vip.user.action.USER_CHANGED";
    /**
     * Logout, profile updates and head image updates all send the one USER_CHANGED action, so a
     * receiver cannot tell which happened from the action alone.
     */
    public static final String ACTION_LOGOUT = ACTION_LOGIN_STATE_CHANGED;
    public static final String ACTION_USER_INFO_UPDATED = ACTION_LOGIN_STATE_CHANGED;
    public static final String ACTION_HEAD_IMG_UPDATED = ACTION_LOGIN_STATE_CHANGED;
    public static final String ACTION_HOME_REFRESH = "com.zalrolix.vip.user.action.HOME_REFRESH";
    public static final String ACTION_CLOSE_ORDER = "com.zalrolix.vip.user.action.CLOSE_ORDER";
    /**
     * PAY_FAIL_ACTION is the CLOSE_ORDER action, so a receiver registered for either gets both.
     */
    public static final String PAY_FAIL_ACTION = ACTION_CLOSE_ORDER;

    /* 机场、航班、时间；Intent 参数名与请求参数名 */
    public static final String AIRPORT_ID = "airport_id";
    public static final String EXTRA_AIRPORT_ID = AIRPORT_ID;
    public static final String PARAM_AIRPORT_ID = AIRPORT_ID;
    /**
     * EXTRA_ORIGIN_CODE, KEY_ORIGIN_CODE and EXTRA_PRODUCT_ID are also "airport_id", so an Intent
     * holds only one of them with the airport id; PRODUCT_ID below is the separate "product_id"
     * key.
     */
    public static final String EXTRA_ORIGIN_CODE = AIRPORT_ID;
    public static final String KEY_ORIGIN_CODE = AIRPORT_ID;
    public static final String EXTRA_PRODUCT_ID = AIRPORT_ID;
    public static final String AIRPORT_NAME = "airport_name";
    public static final String EXTRA_AIRPORT_NAME = AIRPORT_NAME;
    /**
     * Five names besides AIRPORT_NAME, KEY_SERVICE_NAME and SERVICE_AIRPORT among them, are
     * "airport_name".
     */
    public static final String EXTRA_AIR_NAME = AIRPORT_NAME;
    public static final String PARAM_AIRPORT_NAME = AIRPORT_NAME;
    public static final String SERVICE_AIRPORT = AIRPORT_NAME;
    public static final String KEY_SERVICE_NAME = AIRPORT_NAME;
    public static final String PROVINCE_ID = "province_id";
    public static final String EXTRA_PROVINCE = PROVINCE_ID;
    public static final String FLIGHT_NUM = "flight_num";
    public static final String PARAM_FLIGHT_NUM = FLIGHT_NUM;
    /**
     * FLIGHT_INFO and EXTRA_FLIGHT_INFO share "flight_num" with the flight number keys.
     */
    public static final String FLIGHT_NUMBER = FLIGHT_NUM;
    public static final String EXTRA_FLIGHT_NUMBER = FLIGHT_NUM;
    public static final String KEY_FLIGHT_NUMBER = FLIGHT_NUM;
    public static final String FLIGHT_INFO = FLIGHT_NUM;
    public static final String EXTRA_FLIGHT_INFO = FLIGHT_NUM;
    public static final String SERVICE_TIME = "service_time";
    public static final String KEY_SERVICE_TIME = SERVICE_TIME;
    /**
     * FLIGHT_DATE and EXTRA_FLIGHT_DATE are "service_time", while FLIGHT_TIME is a separate
     * "flight_time" key.
     */
    public static final String FLIGHT_DATE = SERVICE_TIME;
    public static final String EXTRA_FLIGHT_DATE = SERVICE_TIME;
    public static final String FLIGHT_TIME = "flight_time";
    public static final String START_TIME = "start_time";
    public static final String EXTRA_START_TIME = START_TIME;
    public static final String END_TIME = "end_time";
    public static final String EXTRA_END_TIME = END_TIME;
    public static final String PARAM_USE_TIME = "use_time";

    /* 金额、数量 */
    public static final String PRICE = "price";
    /**
     * Eight names resolve to "price", TOTAL_MONEY and SINGLE_CONSUME_MONEY included; PAY_PRICE is
     * a separate "pay_price" key.
     */
    public static final String KEY_PRICE = PRICE;
    public static final String EXTRA_PRICE = PRICE;
    public static final String EXTRA_FEE = PRICE;
    public static final String SERVICE_FEE = PRICE;
    public static final String TOTAL_MONEY = PRICE;
    public static final String SINGLE_CONSUME_MONEY = PRICE;
    public static final String KEY_SINGLE_CONSUME_MONEY = PRICE;
    public static final String PAY_PRICE = "pay_price";
    public static final String KEY_PAY_PRICE = PAY_PRICE;
    /**
     * BUY_NUM and its aliases send "count", not "num"; NUM above is a different key.
     */
    public static final String BUY_NUM = "count";
    public static final String SERVICE_COUNT = BUY_NUM;
    public static final String KEY_COUNT = BUY_NUM;
    public static final String PARAM_COUNT = BUY_NUM;

    /* 订单 */
    public static final String ORDER_ID = "order_id";
    public static final String KEY_ORDER_ID = ORDER_ID;
    /**
     * The order extra is "order" under four names.
     */
    public static final String EXTRA_ORDER = "order";
    public static final String ORDER_DATA = EXTRA_ORDER;
    public static final String KEY_ORDER = EXTRA_ORDER;
    public static final String BUNDLE_KEY_ORDER = EXTRA_ORDER;
    public static final String PRODUCT_ID = "product_id";
    public static final String CONTACT_NAME = "contact_name";
    public static final String KEY_CONTACT_NAME = CONTACT_NAME;
    public static final String CONTACT_PHONE = "contact_phone";
    public static final String KEY_CONTACT_PHONE = CONTACT_PHONE;
    public static final String KEY_ID_CARDS = "id_cards";
    /**
     * PARAM_ADDRESS is declared on its own but holds the same "address" string as ADDRESS.
     */
    public static final String PARAM_ADDRESS = "address";
    /**
     * PARAM_SERVICE_TYPE is "pick_type", distinct from SERVICE_TYPE, which is "type".
     */
    public static final String PARAM_SERVICE_TYPE = "pick_type";
    public static final String PARAM_TOKEN = "token";
    public static final String NEED_AIRPORT = "need_airport";

    /* 贵宾室 */
    public static final String VIPROOM_ID = "viproom_id";
    public static final String KEY_VIPROOM_ID = VIPROOM_ID;
    public static final String VIPROOM_NAME = "viproom_name";
    public static final String KEY_VIPROOM_NAME = VIPROOM_NAME;
    public static final String KEY_PICTURE_URL = "picture_url";
    public static final String EXTRA_IMAGE = KEY_PICTURE_URL;
    public static final String ROOM_CONTENT = "room_content";
    public static final String EXTRA_CONTENT = ROOM_CONTENT;
    public static final String ROOM_DESC = "room_desc";
    public static final String EXTRA_DESC = ROOM_DESC;
    /**
     * RESERVE_MODE, KEY_USE_TYPE and AIRPORT_FLAG all send "use_type".
     */
    public static final String RESERVE_MODE = "use_type";
    public static final String KEY_USE_TYPE = RESERVE_MODE;
    public static final String AIRPORT_FLAG = RESERVE_MODE;
    public static final String FROM_PAGE = "from_page";
    public static final String EXTRA_VALUE = "value";

    /* VIP卡 */
    public static final String CARD_NO = "card_no";
    public static final String KEY_CARD_NO = CARD_NO;
    /**
     * Card number extras share "card_no"; the category uses three different keys:
     * card_category_id, category_id and card_category.
     */
    public static final String EXTRA_CARD_NO = CARD_NO;
    public static final String EXTRA_CARD_NUMBER = CARD_NO;
    public static final String CARD_NAME = "card_name";
    public static final String CARD_CATEGORY_ID = "card_category_id";
    public static final String KEY_CATEGORY_ID = "category_id";
    public static final String EXTRA_CATEGORY = "card_category";
    public static final String EXTRA_CARD_CATEGORY = EXTRA_CATEGORY;
    /**
     * EXTRA_VIP_CARD and EXTRA_CARD_CATEGORY are both the card_category extra.
     */
    public static final String EXTRA_VIP_CARD = EXTRA_CATEGORY;
    public static final String KEY_BUY_NAME = "buy_name";
    public static final String EXTRA_BUY_NAME = KEY_BUY_NAME;
    public static final String KEY_BUY_PHONE = "buy_phone";
    public static final String EXTRA_BUY_PHONE = KEY_BUY_PHONE;
    public static final String EXTRA_BUY_ID = "buy_id";
    public static final String EXTRA_SEND_ADDRESS = "send_address";
    public static final String EXTRA_CARD_TYPE = "card_type";
    /**
     * EXTRA_HAS_CARD_ADDRESS travels under "card_type", the same key as EXTRA_CARD_TYPE, so one
     * Intent holds only one of the two.
     */
    public static final String EXTRA_HAS_CARD_ADDRESS = EXTRA_CARD_TYPE;
    public static final String EXTRA_HAS_INVOICE = "has_invoice";
    public static final String EXTRA_INVOICE_TYPE = "invoice_type";
    public static final String EXTRA_INVOICE_CONTENT = "invoice_content";
    public static final String EXTRA_INVOICE_COMPANY = "invoice_company";
    /**
     * EXTRA_IDENTIFY_NUM and EXTRA_INVOICE_HEAD both use "invoice_head".
     */
    public static final String EXTRA_IDENTIFY_NUM = "invoice_head";
    public static final String EXTRA_INVOICE_HEAD = EXTRA_IDENTIFY_NUM;
    public static final String EXTRA_ADDRESS_TYPE = "invoice_mail_type";
    public static final String EXTRA_INVOICE_MAIL_TYPE = EXTRA_ADDRESS_TYPE;
    public static final String EXTRA_ADDRESS = "invoice_address";
    public static final String EXTRA_INVOICE_ADDRESS = EXTRA_ADDRESS;

    /* 反馈 */
    public static final String FEEDBACK_CONTENT_KEY = "feedback_content";
    public static final String PARENT_ID_KEY = "parent_id";
    public static final String FEEDBACK_TYPE_KEY = "feedback_type";

    /* 预约成功页的文字 */
    public static final String EXTRA_MESSAGE = "message";
    /**
     * Fourteen names, title and tip ones included, resolve to "message", so an Intent holds one
     * string under all of them and a title put with a message leaves only the later one.
     */
    public static final String EXTRA_SUCCESS_MESSAGE = EXTRA_MESSAGE;
    public static final String SUCCESS_MESSAGE = EXTRA_MESSAGE;
    public static final String EXTRA_SUCCESS_TITLE = EXTRA_MESSAGE;
    public static final String EXTRA_TITLE = EXTRA_MESSAGE;
    public static final String EXTRA_PAY_MESSAGE = EXTRA_MESSAGE;
    public static final String EXTRA_SUCCESS_TEXT = EXTRA_MESSAGE;
    public static final String SUCCESS_TIP = EXTRA_MESSAGE;
    public static final String SUCCESS_DETAIL = EXTRA_MESSAGE;
    public static final String SUCCESS_NOTE = EXTRA_MESSAGE;
    public static final String EXTRA_SUCCESS_NOTE = EXTRA_MESSAGE;
    public static final String EXTRA_TIP = EXTRA_MESSAGE;
    public static final String KEY_TIP = EXTRA_MESSAGE;
    public static final String EXTRA_TIP_MESSAGE = EXTRA_MESSAGE;
    public static final String EXTRA_NAME = "name";

    /* 登录页来源 */
    public static final String LOGIN_FROM = "login_from";
    /**
     * Five names carry the login_from extra; the constants below are its values, one per screen
     * that opens the login page.
     */
    public static final String EXTRA_LOGIN_FROM = LOGIN_FROM;
    public static final String LOGIN_SOURCE = LOGIN_FROM;
    public static final String EXTRA_LOGIN_SOURCE = LOGIN_FROM;
    public static final String EXTRA_SOURCE_ACTIVITY = LOGIN_FROM;
    public static final String LOGIN_FROM_DETAIL = "activity_detail";
    public static final String LOGIN_FROM_VIP_CARD = "vip_card";
    public static final String LOGIN_FROM_VIP_SERVICE = "vip_service";
    public static final String LOGIN_SOURCE_USER_CENTER = "user_center";
    public static final String FROM_BUY_CARD = "buy_card";
    /**
     * SOURCE_BUY's value is "boarding_check", while FROM_BUY_CARD's is "buy_card".
     */
    public static final String SOURCE_BUY = "boarding_check";
    public static final String SOURCE_ELECTROMOBILE = "electromobile";
    public static final String SOURCE_FAST_CHANNEL = "fast_channel";

    /* 目录 */
    public static final String APP_DIR = "zalrolix_vip";
    /**
     * PHOTO_DIR is "zalrolix_vip/photo", built from APP_DIR with no leading slash, so it is a
     * relative path.
     */
    public static final String PHOTO_DIR = APP_DIR + "/photo";
}
