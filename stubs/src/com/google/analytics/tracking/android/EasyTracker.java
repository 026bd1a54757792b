// Stand-in for the analytics library's tracker: it sends nothing.
package com.google.analytics.tracking.android;

import android.app.Activity;
import android.content.Context;

public final class EasyTracker {

  private static final EasyTracker instance = new EasyTracker();

  public static EasyTracker getInstance(Context context) {
    return instance;
  }

  public void activityStart(Activity activity) {
  }

  public void activityStop(Activity activity) {
  }
}
