// Stand-in for the repackaged ad SDK internals (not served).
package com.ap.x.t.others.a;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.Map;

public class a {
    private static final Map<String, a> CACHE = new HashMap<>();

    // the device signature
    public final String g;

    private a(String g) {
        this.g = g;
    }

    public static synchronized a a(Context context, String name) {
        String pkg = context.getPackageName();
        return CACHE.computeIfAbsent(pkg + "/" + name, k -> new a(sign(context, pkg)));
    }

    private static String sign(Context context, String pkg) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        try {
            byte[] md = MessageDigest.getInstance("MD5").digest((id + Build.MODEL + pkg).getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, md));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
