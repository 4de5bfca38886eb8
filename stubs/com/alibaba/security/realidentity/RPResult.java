// Stand-in for the real-person verification SDK (an identity-verification service, not served here): the outcomes of a verification.
package com.alibaba.security.realidentity;

public enum RPResult {
    AUDIT_PASS, AUDIT_FAIL, AUDIT_NOT
}
