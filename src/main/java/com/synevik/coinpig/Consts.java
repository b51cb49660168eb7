package com.synevik.coinpig;

/**
 * Ids, keys, tags and settings. The account ids and keys are placeholders until the ad, WeChat and
 * tracking accounts issue real ones.
 */
public class Consts {
    // WeChat app id
    public static final String APP_ID = "WX_APP_ID";
    // HyAdX media id and slots
    public static final String AD_MEDIA_ID = "HYADX_MEDIA_ID";
    public static final String ADV_ID_SPLASH_PIG = "HYADX_SPLASH_SLOT_ID";
    // Pangle app id
    public static final String AD_APP_ID_CSJ = "CSJ_APP_ID";
    // GDT app id and reward video slot
    public static final String AD_APP_ID_QQ = "GDT_APP_ID";
    public static final String ADV_ID_VEDIO_QQ = "GDT_REWARD_VIDEO_SLOT_ID";
    // GDT Action user action set and its secret key
    public static final String GDT_ACTION_SET_ID = "GDT_ACTION_SET_ID";
    public static final String GDT_ACTION_SECRET_KEY = "GDT_ACTION_SECRET_KEY";

    // returns "1" when the splash ad is on
    public static String CONFIG_URL_SPLASH = "https://config.invalid/splash";

    // third-party SDK names in HyAdX hand-overs
    public static final String SDK_CSJ = "SDK_CSJ";
    public static final String SDK_GDT = "SDK_GDT";
    public static final String SDK_YOUDAO = "SDK_YOUDAO";

    // ad channel tags
    public static final String ADV_TAG_PIG = "pig";
    public static final String ADV_TAG_CHUANSHANJIA = "csj";
    public static final String ADV_TAG_QQ = "qq";

    // message tags sent to the game as "msgTag:advTag"
    public static final String MSG_TAG_SPLASH_END = "splashEnd";
    public static final String MSG_TAG_IMAGE_ERROR = "imageError";
    public static final String MSG_TAG_VIDEO_START = "videoStart";
    public static final String MSG_TAG_VIDEO_CLICK = "videoClick";
    public static final String MSG_TAG_VIDEO_END = "videoEnd";
    public static final String MSG_TAG_VIDEO_ERROR = "videoError";

    // ms before an ad that has not answered is given up
    public static final int ADV_SPLASH_TIME_OUT = 3000;
    // ms a message stays up before the next step
    public static final int MSG_SHOW_DURATION = 2000;

    // set by the server through requireConfig
    // seconds in the background before the splash shows again
    public static long ADV_SPLASH_INTERVAL = 60;
    // seconds a cached image ad stays usable
    public static long ADV_IMAGE_EXPIRED = 1800;
    public static int ADV_IMAGE_REQUIRE_NUM = 2;
}
