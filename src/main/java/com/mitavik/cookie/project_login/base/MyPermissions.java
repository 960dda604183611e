/*
 * Narrower permission groups built from the first entries of the parent's arrays, e.g. PHONE holds
 * only READ_PHONE_STATE.
 */
package com.mitavik.cookie.project_login.base;

public class MyPermissions extends RuntimePermissions {
    public static String[] STORAGE = new String[]{ABS_STORAGE[0],ABS_STORAGE[1]};
    public static String[] CAMERA = new String[]{ABS_CAMERA[0]};
    public static String[] LOCATION = new String[]{ABS_LOCATION[0], ABS_LOCATION[1]};
    public static String[] PHONE = new String[]{ABS_PHONE[0]};

}
