// Stand-in for the GDT ad SDK (not served): the SDK's ad activity, looked up by name to tell whether the SDK is present.
package com.qq.e.ads;

import android.app.Activity;

public class ADActivity extends Activity {
}
