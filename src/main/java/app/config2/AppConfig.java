package app.config2;

/**
 * Auto-generated file. DO NOT MODIFY.
 */
public final class AppConfig {
  // Fields from build type: debug
  public static final String PACKAGE_NAME = "com.example.base.ui";
  /**
   * Parsed at runtime, so this is not a compile-time constant and is not inlined into other
   * classes.
   */
  public static final boolean DEBUG = Boolean.parseBoolean("true");
  public static final String BUILD_TYPE = "debug";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = 2;
  public static final String VERSION_NAME = "18.11.26";
}
