/*
 * Returns the g field of the object that a.a builds from the context and d.a, exposed as the
 * device signature.
 */
package com.ap.x.t;

import android.content.Context;

import com.ap.x.t.others.a.a;
import com.ap.x.t.others.d;

public class Utils {

    public static String getNowUsingDeviceSignature(Context context) {
        return a.a(context, d.a).g;
    }

}
