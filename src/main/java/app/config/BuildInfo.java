/*
 * Compile-time build constants for this module; all are literals, and DEBUG parses the string
 * "true", so it is always true.
 */
package app.config;

public final class BuildInfo {

  public static final String APPLICATION_ID = "com.notifysenderlib";
  public static final String BUILD_TYPE = "debug";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = 108;
  public static final String VERSION_NAME = "1.0";
  public static final boolean DEBUG = Boolean.parseBoolean("true");
}
