// Stand-in for the image loader library: it keeps downloaded images in a cache folder of its own,
// and clearCache empties that folder.
package com.fedorvlasov.lazylist;

import android.content.Context;

import java.io.File;

public class ImageLoader {

  final File cacheDir;

  public ImageLoader(Context context) {
    cacheDir = new File(context.getCacheDir(), "LazyList");
  }

  public void clearCache() {
    File[] files = cacheDir.listFiles();
    if (files != null) {
      for (File file : files) {
        file.delete();
      }
    }
  }
}
