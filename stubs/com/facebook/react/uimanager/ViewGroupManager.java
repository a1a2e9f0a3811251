// Stands in for React Native (served RN builds need Android-only native libraries).
package com.facebook.react.uimanager;

import android.view.ViewGroup;

public abstract class ViewGroupManager<T extends ViewGroup> extends ViewManager<T> {
    public boolean needsCustomLayoutForChildren() {
        return false;
    }
}
