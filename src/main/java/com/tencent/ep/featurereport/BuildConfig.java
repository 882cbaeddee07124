package com.tencent.ep.featurereport;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.tencent.ep.featurereport";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = -1;
  public static final String VERSION_NAME = "0.0.1";
  // Field from build type: release
  public static final String BuildTime = "20200319091832";
  public static final String ModuleName = "featurereport";
  public static final boolean KEEP_TEST_CODE = false;
}
