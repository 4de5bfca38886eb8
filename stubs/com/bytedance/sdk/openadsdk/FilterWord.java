// Stand-in for the Pangle ad SDK (an ad service, not served here): a reason a user may give for not liking an ad.
package com.bytedance.sdk.openadsdk;

public class FilterWord {

    private final String name;

    public FilterWord(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
