// Stand-in for the AP ad SDK core (not served): base of an ad network's SDK adapter.
package com.ap.android.trunk.sdk.core.base.ad;

import android.content.Context;

import java.util.Map;

public abstract class AdSDK {
    public void init(Map<String, Object> option) throws Exception {
        realInit(option);
    }

    public abstract void realInit(Map<String, Object> option) throws Exception;

    public abstract boolean isSDKAvaliable(Context context);

    protected abstract String getKeyPrefix();
}
