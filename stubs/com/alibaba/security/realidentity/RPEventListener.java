// Stand-in for the real-person verification SDK (an identity-verification service, not served here): hears how a verification ended.
package com.alibaba.security.realidentity;

public abstract class RPEventListener {

    public abstract void onFinish(RPResult auditResult, String code, String message);
}
