package com.prilara.android;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class Manifest {
  public static final class permission {
    /**
     * Permission name string. It must match the permission declared in the app manifest.
     */
    public static final String JPUSH_MESSAGE="com.prilara.android.permission.JPUSH_MESSAGE";
  }
}
