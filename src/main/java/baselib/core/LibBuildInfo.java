/*
 * Compile-time build constants for the base library; all are literals, and DEBUG parses the string
 * "true", so it is always true.
 */
package baselib.core;

public final class LibBuildInfo {

  public static final String APPLICATION_ID = "com.example.baselib";
  public static final String BUILD_TYPE = "debug";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = 152;
  public static final String VERSION_NAME = "1.0";
  public static final boolean DEBUG = Boolean.parseBoolean("true");
}
