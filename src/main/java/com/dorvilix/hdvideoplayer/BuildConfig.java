package com.dorvilix.hdvideoplayer;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String VERSION_NAME = "1.0";
}
