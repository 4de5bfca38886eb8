// Stand-in for the Pangle ad SDK (an ad service, not served here): an ad request.
package com.bytedance.sdk.openadsdk;

public class AdSlot {

    final String codeId;
    final float expressWidth, expressHeight;

    private AdSlot(Builder builder) {
        codeId = builder.codeId;
        expressWidth = builder.expressWidth;
        expressHeight = builder.expressHeight;
    }

    public static class Builder {
        private String codeId;
        private float expressWidth, expressHeight;

        public Builder setCodeId(String codeId) {
            this.codeId = codeId;
            return this;
        }

        public Builder setSupportDeepLink(boolean supportDeepLink) {
            return this;
        }

        /**
         * This stub ignores the count and always loads one ad, unlike Pangle, which may return
         * several.
         */
        public Builder setAdCount(int adCount) {
            return this;
        }

        /** The express view's size, in dp. */
        public Builder setExpressViewAcceptedSize(float width, float height) {
            expressWidth = width;
            expressHeight = height;
            return this;
        }

        public Builder setImageAcceptedSize(int width, int height) {
            return this;
        }

        public AdSlot build() {
            return new AdSlot(this);
        }
    }
}
