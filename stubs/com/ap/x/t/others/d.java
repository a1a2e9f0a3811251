// Stand-in for the repackaged ad SDK internals (not served).
package com.ap.x.t.others;

public class d {
    // the name the device info is kept under
    public static final String a = d.class.getName();
}
