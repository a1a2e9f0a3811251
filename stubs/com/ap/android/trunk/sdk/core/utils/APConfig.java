// Stand-in for the AP ad SDK core (not served): a config object with the MD5 of its text.
package com.ap.android.trunk.sdk.core.utils;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class APConfig {
    private final JSONObject configObject;
    private final String configMD5;
    private final Map<String, Object> map = new HashMap<>();

    public APConfig(JSONObject configObject, String configMD5) {
        this.configObject = configObject;
        this.configMD5 = configMD5;
    }

    public JSONObject getConfigObject() {
        return configObject;
    }

    public String getConfigMD5() {
        return configMD5;
    }

    public boolean checkEqual(APConfig other) {
        return other != null && configMD5 != null && configMD5.equals(other.configMD5);
    }

    /** The config object's entries, filled by parse(). */
    public Map<String, Object> getMap() {
        return map;
    }

    public void parse() {
        map.clear();
        for (Iterator<String> keys = configObject.keys(); keys.hasNext(); ) {
            String key = keys.next();
            Object value = configObject.opt(key);
            map.put(key, value == JSONObject.NULL ? null : value);
        }
    }
}
