// Stand-in for the repackaged ad SDK internals (not served).
package com.ap.x.t.others.a;

import org.json.JSONException;
import org.json.JSONObject;

public class c {
    public final String adGroup, placementId;
    private final String data;

    private c(String adGroup, String placementId, String data) {
        this.adGroup = adGroup;
        this.placementId = placementId;
        this.data = data;
    }

    // the ad server's answer, or null when it can't be read
    public static c a(String answer) {
        if (answer == null) {
            return null;
        }
        try {
            JSONObject data = new JSONObject(answer).getJSONObject("data");
            String id = data.optString("placement_id");
            return id.isEmpty() ? null : new c(data.optString("ad_group"), id, data.toString());
        } catch (JSONException e) {
            return null;
        }
    }

    public String a() {
        return data;
    }
}
