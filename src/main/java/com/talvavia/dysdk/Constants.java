/*
 * Holds shared string keys, storage paths, event names and one mutable flag for the SDK package.
 */
package com.talvavia.dysdk;

public final class Constants {
    /**
     * Ends with a slash so the paths built from it need no separator, and IMAGES_DIR becomes
     * "shunbdy_sdk/images/".
     */
    public static final String SDK_DIR = "shunbdy_sdk/";
    /**
     * SDK 图片存储路径
     */
    public static final String IMAGES_DIR = SDK_DIR + "images/";
    /**
     * Taken from BuildConfig, so the SDK version is set in one place.
     */
    public static final String SDK_VERSION_NAME = BuildConfig.SDK_VERSION;
    public static final String PLATFORM = "android";

    /**
     * With SDK_VERSION "2.19.1128" this is "shunbdy_sdk/sdk_v2.19.1128", so a new version string
     * moves the path.
     */
    public static final String SDK_PATH = SDK_DIR + "sdk_v" + SDK_VERSION_NAME;

    public static final String EXTRA_PAY_PARAMS = "payParams";
    public static final String EXTRA_FILE = "filex";
    public static final String EXTRA_PAY_TYPE = "payType";
    public static final String EXTRA_PAY_WAY_ID = "payWayId";

    public static final String API_BASE_URL = "https://backend.sdkservice.example/";

    public static final String ACTION_FLOAT_VIEW_REMOVE = "com.talvavia.dysdk.ACTION_VIEW_FLOAT_REMOVE";

    /**
     * 游戏条码的Bitmap存放的key
     */
    public static final String EXTRA_BARCODE_BITMAP = "barcode_bitmap";

    /**
     * Google Pay存储支付数据的key
     */
    public static final String INAPP_PURCHASE_DATA = "inapp_purchase_data";
    /**
     * Google Pay存储支付数据签名的key
     */
    public static final String INAPP_DATA_SIGNATURE = "inapp_data_signature";
    public static final String INAPP_DEVELOPER_PAYLOAD = "inapp_developer_payload";
    // 支付数据及其签名的key
    public static final String PURCHASE_DATA = "purchaseData";
    public static final String PURCHASE_SIGNATURE = "purchaseSignature";

    /**
     * Groups event name strings apart from the top-level event constants below.
     */
    public static class Events {
        public static final String LOGIN_EVENT = "login";
        public static final String EXIT_LOGIN_EVENT = "exitLogin";

        public static final String FLOAT_VIEW_SHOW_EVENT = "floatViewShow";
    }

    /**
     * This is not final: it is a static flag any code can change at runtime, shared by every
     * reader in the process.
     */
    public static boolean enabled = false;
    public static final String EVENT_INIT_BEGIN = "begain_init";
    public static final String EVENT_INIT_SUCCESS = "init_success";
    public static final String EVENT_LOGIN_BEGIN = "begain_login";
    public static final String EVENT_REGISTER_BEGIN = "begain_register";

    /**
     * 支付aidl 包名
     */
    public static final String PAY_PACKAGE = "com.qqy.pay";

}
