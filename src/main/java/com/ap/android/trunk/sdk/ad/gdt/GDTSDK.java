/*
 * Registers the GDT network with the framework: initialization does nothing, availability depends
 * on whether a GDT class can be found, and the key prefix is "gdt".
 */
package com.ap.android.trunk.sdk.ad.gdt;

import android.content.Context;

import com.ap.android.trunk.sdk.core.base.ad.AdSDK;
import com.ap.android.trunk.sdk.core.utils.CoreUtils;

import java.util.Map;

public class GDTSDK extends AdSDK {
    @Override
    public void realInit(Map<String, Object> option) throws Exception {
    }

    @Override
    public boolean isSDKAvaliable(Context context) {
        return CoreUtils.isClassExist("com.qq.e.ads.ADActivity");
    }

    @Override
    protected String getKeyPrefix() {
        return "gdt";
    }
}
