package com.alivc.live.pusher;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
    public static final boolean DEBUG = false;
    public static final String LIBRARY_PACKAGE_NAME = "com.alivc.live.pusher";
    public static final String BUILD_TYPE = "release";
    public static final String MTL_VERSION_NAME = "6.7.0-RELEASE-SNAPSHOT";
    public static final String MTL_VERSION_CODE = "1";
    public static final String MTL_BUILD_ID = "33592774";
    public static final String MTL_BUILD_TIMESTAMP = "231130160926";
    public static final String HEAD_COMMIT_ID = "b738b79";
    public static final boolean PUSH_SDK_PRE_ENV = false;
    public static final boolean BUILD_INTERACTIVE = true;
}
