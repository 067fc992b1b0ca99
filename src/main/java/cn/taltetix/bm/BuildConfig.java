package cn.taltetix.bm;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "cn.taltetix.bm58";
  public static final String BUILD_TYPE = "bm58";
  public static final String FLAVOR = "dgf58";
  public static final int VERSION_CODE = 10;
  public static final String VERSION_NAME = "1.1.0";
}
