/*
 * A React Native view manager registered as "RWTAdNativeContainerOne". It wraps the ad that
 * ApNativeHeperOne currently holds in a full-width horizontal row, registers the row for
 * interaction and shows the ad. ApNativeHeperOne must have been constructed and must have loaded
 * an ad before this view mounts.
 */
package com.syrenex.wnl2.advert.adnative;

import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.ViewGroupManager;

public class AdNativeContainerOne extends ViewGroupManager<LinearLayout> {
    public static final String REACT_CLASS = "RWTAdNativeContainerOne";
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
        // Takes the module's adNative at creation time; later loads do not affect rows that
        // already exist.
        ApNativeHeperOne.getInstance().adNative.registerViewForInteraction(linearLayout);

        ApNativeHeperOne.getInstance().adNative.show();
        return linearLayout;
    }
}
