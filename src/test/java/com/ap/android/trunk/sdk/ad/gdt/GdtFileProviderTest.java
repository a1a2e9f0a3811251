/*
 * Checks that GdtFileProvider, under the app's file provider authority, maps APKs in the cache's
 * download directory to content URIs and serves them with the APK MIME type.
 */
package com.ap.android.trunk.sdk.ad.gdt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import android.content.Context;
import android.net.Uri;

import androidx.core.content.FileProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class GdtFileProviderTest {
    private static final String AUTHORITY = "com.syrenex.wnl2.gdt.fileprovider";

    @Test
    public void aDownloadedApkGetsAContentUriServedByTheProvider() {
        Context context = RuntimeEnvironment.getApplication();
        Robolectric.buildContentProvider(GdtFileProvider.class).create();
        Uri uri = FileProvider.getUriForFile(context, AUTHORITY, new File(context.getCacheDir(), "com_qq_e_download/apk/x.apk"));
        // The cache subdirectory com_qq_e_download/apk is exposed under the path name
        // gdt_sdk_download_apk.
        assertEquals("content://" + AUTHORITY + "/gdt_sdk_download_apk/x.apk", uri.toString());
        assertEquals("application/vnd.android.package-archive", context.getContentResolver().getType(uri));
        // A file outside the configured download path has no mapping, so FileProvider throws
        // IllegalArgumentException.
        assertThrows(IllegalArgumentException.class,
                () -> FileProvider.getUriForFile(context, AUTHORITY, new File(context.getCacheDir(), "x.apk")));
    }
}
