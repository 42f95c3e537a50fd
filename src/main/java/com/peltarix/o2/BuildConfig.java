package com.peltarix.o2;

public final class BuildConfig {
  public static final boolean DEBUG = false;
}
