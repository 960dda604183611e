/*
 * Holds one warning record as three Strings, a warnintType, a time and an autoid, set through the
 * constructor or setters and returned unchanged.
 */
package com.mitavik.cookie.project_login.data;

public class AdapterCarWarningData {

    private String warnintType;
    private String time;

    private String autoid;

    public AdapterCarWarningData() {
    }

    /**
     * Arguments go in field order: warnintType, then time, then autoid. All three are Strings, so
     * a swapped pair still compiles.
     */
    public AdapterCarWarningData(String warnintType, String time, String autoid) {
        this.warnintType = warnintType;
        this.time = time;
        this.autoid = autoid;
    }

    public String getWarnintType() {
        return warnintType;
    }

    public void setWarnintType(String warnintType) {
        this.warnintType = warnintType;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getAutoid() {
        return autoid;
    }

    public void setAutoid(String autoid) {
        this.autoid = autoid;
    }
}
