/*
 * Holds the three values that the WeChat token answer carries, under the answer's own JSON key
 * names.
 */
package uni.UNI40CA5F1.bean;

/**
 * The answer of the WeChat access_token call.
 */
public class WXBean {

    String access_token, openid, unionid;

    public String getAccess_token() {
        return access_token;
    }

    public String getOpenid() {
        return openid;
    }

    public String getUnionid() {
        return unionid;
    }
}
