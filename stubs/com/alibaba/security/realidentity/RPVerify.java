// Stand-in for the real-person verification SDK (an identity-verification service, not served here): there is no face check here, so a
// verification ends AUDIT_NOT, unless a test has set the outcome of the next one.
package com.alibaba.security.realidentity;

import android.content.Context;

public class RPVerify {

    private static RPResult nextResult;

    /** For tests only: the outcome of the next {@link #start}. */
    public static void setNextResult(RPResult result) {
        nextResult = result;
    }

    public static void start(Context context, String token, RPEventListener listener) {
        // This stub opens no face-check screen and answers at once, unlike the real SDK.
        RPResult result = nextResult == null ? RPResult.AUDIT_NOT : nextResult;
        nextResult = null;
        listener.onFinish(result, result.name(), "no face check here");
    }
}
