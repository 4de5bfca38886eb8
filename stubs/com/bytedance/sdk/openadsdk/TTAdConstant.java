// Stand-in for the Pangle ad SDK (an ad service, not served here): its constants.
package com.bytedance.sdk.openadsdk;

public interface TTAdConstant {

    int INTERACTION_TYPE_BROWSER = 2;
    int INTERACTION_TYPE_DOWNLOAD = 4;

    enum RitScenes { GAME_GIFT_BONUS }
}
