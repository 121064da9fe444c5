package com.wellevia.one.global;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.wellevia.one.global";
  public static final String BUILD_TYPE = "release";
}
