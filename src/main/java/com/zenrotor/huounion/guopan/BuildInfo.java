/*
 * Compile-time constants describing this module's build: package name, build type, debug flag,
 * channel, version name and version code.
 */
package com.zenrotor.huounion.guopan;

public final class BuildInfo {
  public static final String PACKAGE_NAME = "com.zenrotor.huounion.guopan";
  public static final String BUILD_TYPE = "release";
  public static final boolean DEBUG = false;
  public static final String CHANNEL = "";
  public static final int VERSION_CODE = 1008;
  public static final String VERSION_NAME = "1.0.8";
}
