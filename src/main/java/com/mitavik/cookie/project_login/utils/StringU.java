/*
 * Treats null and the zero-length string alike as empty; whitespace counts as content.
 */
package com.mitavik.cookie.project_login.utils;

public class StringU {
    public static boolean isEmpty(String s) {
        return s == null || "".equals(s);
    }
}
