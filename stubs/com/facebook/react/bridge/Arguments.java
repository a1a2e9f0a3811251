// Stands in for React Native (served RN builds need Android-only native libraries).
package com.facebook.react.bridge;

import java.util.HashMap;

public class Arguments {
    public static WritableMap createMap() {
        // A plain HashMap-backed map here, where React Native returns a native-backed
        // WritableNativeMap.
        return new MapImpl();
    }

    private static class MapImpl implements WritableMap {
        private final HashMap<String, Object> values = new HashMap<>();

        @Override
        public void putString(String key, String value) {
            values.put(key, value);
        }

        @Override
        public HashMap<String, Object> toHashMap() {
            return new HashMap<>(values);
        }

        @Override
        public String toString() {
            return values.toString();
        }
    }
}
