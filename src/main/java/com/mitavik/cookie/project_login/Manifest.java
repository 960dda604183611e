/*
 * Holds the app's custom JPush message permission name as a string constant.
 */
package com.mitavik.cookie.project_login;

public final class Manifest {
  public static final class permission {
    public static final String JPUSH_MESSAGE="com.mitavik.cookie.project_login.permission.JPUSH_MESSAGE";
  }
}
