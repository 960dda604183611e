/*
 * Holds one final instance field, DELAY, fixed at 300 and read through a TimeData instance.
 */
package com.mitavik.cookie.project_login.data;

public class TimeData {

    public TimeData() {
    }

    public final int DELAY = 300;
}
