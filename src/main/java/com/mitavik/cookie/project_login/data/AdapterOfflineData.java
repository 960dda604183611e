/*
 * Holds four display strings for one offline period: start, end, duration and location. They are
 * set once by the constructor and are never parsed.
 */
package com.mitavik.cookie.project_login.data;

/**
 * 一段离线记录：开始、结束、时长、位置
 */
public class AdapterOfflineData {

    private String startTime;
    private String endTime;
    private String times;
    private String location;

    /**
     * All four parameters are Strings, so the order startTime, endTime, times, location is kept
     * only by position.
     */
    public AdapterOfflineData(String startTime, String endTime, String times, String location) {
        this.startTime = startTime;
        this.endTime = endTime;
        this.times = times;
        this.location = location;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getTimes() {
        return times;
    }

    public String getLocation() {
        return location;
    }
}
