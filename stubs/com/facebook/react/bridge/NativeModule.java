// Stands in for React Native (served RN builds need Android-only native libraries).
package com.facebook.react.bridge;

public interface NativeModule {
    String getName();
}
