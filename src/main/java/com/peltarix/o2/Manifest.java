package com.peltarix.o2;

public final class Manifest {
  public static final class permission {
    /**
     * Gives "com.peltarix.o2.permission.C2D_MESSAGE": package name plus suffix.
     */
    public static final String C2D_MESSAGE = "com.peltarix.o2"
      + ".permission.C2D_MESSAGE";
  }
}
