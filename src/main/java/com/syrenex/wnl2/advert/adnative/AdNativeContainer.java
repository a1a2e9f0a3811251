/*
 * A React Native view manager registered as "RWTAdNativeContainer". It wraps the ad that
 * ApNativeHeper currently holds in a full-width horizontal row. Each new view is registered with
 * that module's adNative for interaction, and the ad is shown. So the module must exist and must
 * hold an ad, loaded through its loadAdvert, before this view mounts.
 */
package com.syrenex.wnl2.advert.adnative;

import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.ViewGroupManager;

public class AdNativeContainer extends ViewGroupManager<LinearLayout> {
    public static final String REACT_CLASS = "RWTAdNativeContainer";
    public static final String TAG = "AdNativeContainer";


    @Override
    public String getName() {
        return REACT_CLASS;
    }

    @Override
    protected LinearLayout createViewInstance(ThemedReactContext reactContext) {
        LinearLayout linearLayout = new LinearLayout(reactContext);

        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        linearLayout.setLayoutParams(layoutParams);
        linearLayout.setOrientation(LinearLayout.HORIZONTAL);

        // Children never take focus; the row itself keeps it.
        linearLayout.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        // Uses whatever ad the module holds at the moment this view is created. A later load
        // replaces that field but does not re-register views that already exist.
        ApNativeHeper.getInstance().adNative.registerViewForInteraction(linearLayout);
        ApNativeHeper.getInstance().adNative.show();
        return linearLayout;
    }
}
