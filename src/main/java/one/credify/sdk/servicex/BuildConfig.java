package one.credify.sdk.servicex;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String LIBRARY_PACKAGE_NAME = "one.credify.sdk.servicex";
  public static final String BUILD_TYPE = "release";
  public static final String SDK_VERSION = "v0.6.0";
}
