package com.Zenrezo.amazingrun;

public final class BuildConfig {
  public final static boolean DEBUG = false;
}
