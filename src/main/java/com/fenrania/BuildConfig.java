package com.fenrania;

public final class BuildConfig {
  public static final boolean DEBUG = true;
}
