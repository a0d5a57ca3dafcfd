/*
 * Stand-in for the update service's agent, a service that can't be had here: the two calls that
 * MainActivity makes. No update is ever found.
 */
package com.umeng.update;

import android.content.Context;
import android.util.Log;

public class UmengUpdateAgent {

  private static boolean updateOnlyOnWifi = true;

  /** Whether to check for updates on Wi-Fi only. */
  public static void setUpdateOnlyWifi(boolean onlyOnWifi) {
    updateOnlyOnWifi = onlyOnWifi;
  }

  /** Checks for an update: the stand-in has none to offer. */
  public static void update(Context context) {
    Log.i("UmengUpdateAgent", "update check (wifi only: " + updateOnlyOnWifi + "): no update");
  }
}
