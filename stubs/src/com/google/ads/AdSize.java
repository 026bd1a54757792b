// Stand-in for the ad service's banner sizes.
package com.google.ads;

public final class AdSize {

  public static final AdSize SMART_BANNER = new AdSize();

  private AdSize() {
  }
}
