package com.milelia.schafkopf;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.milelia.schafkopf";
  public static final String BUILD_TYPE = "release";
  public static final int VERSION_CODE = 202300808;
  public static final String VERSION_NAME = "S.4.2.4";
}
