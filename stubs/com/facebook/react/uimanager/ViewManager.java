// Stands in for React Native (served RN builds need Android-only native libraries).
package com.facebook.react.uimanager;

import android.view.View;

public abstract class ViewManager<T extends View> {
    public abstract String getName();

    protected abstract T createViewInstance(ThemedReactContext reactContext);

    /** What JS's rendering of this component does: makes a new view. */
    public T createView(ThemedReactContext reactContext) {
        return createViewInstance(reactContext);
    }

    /** What the host does when JS drops a view made here. */
    public void onDropViewInstance(T view) {
    }
}
