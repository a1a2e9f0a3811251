// Stand-in for the AP ad SDK core (not served): how a native ad is delivered.
package com.ap.android.trunk.sdk.ad.nativ;

public enum APNativePattern {
    /** The app draws the ad from its texts and URLs. */
    RAW,
    /** The SDK gives a ready view (getExposureView). */
    TEMPLATE
}
