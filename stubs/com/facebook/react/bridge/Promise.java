// Stands in for React Native (served RN builds need Android-only native libraries).
package com.facebook.react.bridge;

public interface Promise {
    void resolve(Object value);

    void reject(String message);

    void reject(Throwable throwable);

    void reject(String code, String message);
}
