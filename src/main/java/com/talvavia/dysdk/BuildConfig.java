package com.talvavia.dysdk;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String LIBRARY_PACKAGE_NAME = "com.talvavia.dysdk";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = 1;
  public static final String VERSION_NAME = "1.0";
  // Fields from build type: release
  public static final String LINE_API_URL = "https://api.line.me/";
  public static final String LINE_PACKAGE_NAME = "jp.naver.line.android";
  public static final String LINE_OPENID_CONFIG_URL = "https://access.line.me/.well-known/openid-configuration";
  public static final String LINE_OAUTH_URL = "https://access.line.me/oauth2";

  public static final String UI_VERSION_TAG = "UI1_2.19.1128_20200413";
  public static final String SDK_VERSION = "2.19.1128";
  public static final boolean IS_TEST_MODE = Boolean.parseBoolean("false");

}
