/*
 * Exposes the clear-logo script through one static call that loads the current tick config and
 * asks it for the snippet.
 */
package com.ap.android.trunk.sdk.tick.outer;

import android.content.Context;

import com.ap.android.trunk.sdk.tick.TickConfig;

public class TickConfigHandler {
  public static String getTJsClearFunction(Context context) {
    return TickConfig.load(context).getClearLogoJs(context);
  }
}
