/*
 * Parcelable stream destination. StreamController ends it according to getType: 1 is YouTube, 2 is
 * Facebook, 3 is a custom server.
 */
package com.galdador.live360;

import android.os.Parcelable;

public abstract class StreamTarget implements Parcelable {
  public abstract long getId();
  public abstract String getName();
  public abstract int getType();
  public abstract String getUrl();
}
