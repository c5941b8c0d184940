package com.ixvador.uilibrary;

public final class BuildConfig {

    public static final boolean DEBUG = Boolean.parseBoolean("true");
    @Deprecated
    public static final String APPLICATION_ID = "com.ixvador.uilibrary";
    public static final String BUILD_TYPE = "debug";
    public static final String FLAVOR = "";
    public static final String LIBRARY_PACKAGE_NAME = "com.ixvador.uilibrary";
    public static final int VERSION_CODE = 119;
    public static final String VERSION_NAME = "1.1.9";

}
