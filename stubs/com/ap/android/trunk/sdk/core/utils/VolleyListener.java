// Stand-in for the AP ad SDK core (not served): the answer of a core request.
package com.ap.android.trunk.sdk.core.utils;

public interface VolleyListener {
    void success(Object data);

    void error(String msg);

    void cancel();

    void before();

    void after();
}
