/*
 * Gathers shared string values in one place: key names whose text equals the field name, WeChat
 * app credentials with the sns/oauth2 base URL, and ad app and slot IDs.
 */
package uni.UNI40CA5F1.constants;

public class Constants {
    /**
     * None of these fields is final, so any code can reassign them at run time and every reader
     * sees the change.
     */
    public static String TOKEN = "TOKEN";
    public static String DEVICE_TOKEN = "DEVICE_TOKEN";
    public static String SIGN_KEY = "YOUR_SIGN_KEY";

    public static String USER_ACCESS_TOKEN = "USER_ACCESS_TOKEN";
    public static String WXAPP_ID ="YOUR_WX_APP_ID";
    public static String WXSECRET ="YOUR_WX_SECRET";
    public static String URL ="https://api.weixin.qq.com/sns/oauth2/";

    public static String CSJAPPID = "YOUR_CSJ_APP_ID";//穿山甲APPID
    public static String CSJSPLASHID = "YOUR_CSJ_SPLASH_ID";//穿山甲开屏广告ID
    public static String CSJBANNERID = "YOUR_CSJ_BANNER_ID";//穿山甲banner广告ID
    public static String CSJFULLID = "YOUR_CSJ_FULL_ID";//穿山甲Full广告ID
    public static String CSJINCENTIVEID = "YOUR_CSJ_INCENTIVE_ID";//穿山甲激励视频广告ID

    public static String USERID = "USERID";
    public static String USERHEAD = "USERHEAD";
    public static String USERPHONE = "USERPHONE";
    public static String USERREALNAME = "USERREALNAME";
    public static String USERNICKNAME = "USERNICKNAME";
    public static String FIRST_OPEN = "FIRST_OPEN";

}
