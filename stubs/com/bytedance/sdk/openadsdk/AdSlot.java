// Stand-in for the TT open ad SDK (not served): what one ad request asks for.
package com.bytedance.sdk.openadsdk;

public class AdSlot {
    String codeId;
    int adCount = 1;
    float expressWidth;
    float expressHeight;

    public static class Builder {
        private final AdSlot slot = new AdSlot();

        public Builder setCodeId(String codeId) {
            slot.codeId = codeId;
            return this;
        }

        /** Size in dp the express ad is rendered at (and reported on render success). */
        public Builder setExpressViewAcceptedSize(float width, float height) {
            slot.expressWidth = width;
            slot.expressHeight = height;
            return this;
        }

        public Builder setAdCount(int adCount) {
            slot.adCount = adCount;
            return this;
        }

        /** Image sizes are not modelled. */
        public Builder setImageAcceptedSize(int width, int height) {
            return this;
        }

        /** Deep links are not modelled. */
        public Builder setSupportDeepLink(boolean support) {
            return this;
        }

        /** Native ad kinds (banner, interstitial) are not modelled. */
        public Builder setNativeAdType(int type) {
            return this;
        }

        public AdSlot build() {
            return slot;
        }
    }
}
