// Stands in for React Native (served RN builds need Android-only native libraries).
package com.facebook.react.uimanager;

public class IllegalViewOperationException extends RuntimeException {
}
