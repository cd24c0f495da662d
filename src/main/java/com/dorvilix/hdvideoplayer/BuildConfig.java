package com.dorvilix.hdvideoplayer;

public final class BuildConfig {
  public static final boolean DEBUG = false;
}
