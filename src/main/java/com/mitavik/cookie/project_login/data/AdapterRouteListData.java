/*
 * Holds one route option: Strings for title, route, time, station, meter, detail and price, plus
 * two display flags. It is built empty and filled through setters, and each String reads null
 * until set.
 */
package com.mitavik.cookie.project_login.data;

public class AdapterRouteListData {
    private String mStringTitle;
    private String mStringRoute;
    private String mStringTime;
    private String mStringStation;
    /**
     * Meter and price are held as text, so comparing them as Strings is lexical: "1200" sorts
     * before "900", and numeric work needs parsing first.
     */
    private String mStringMeter;
    private String mStringDetail;
    private String mStringPrice;
    /**
     * Both flags start false, so a fresh row reports isShownTitle() and isShownDetail() as false
     * until a setter changes them.
     */
    private boolean isShownTitle = false;
    private boolean isShownDetail = false;

    public AdapterRouteListData() {
    }

    /**
     * 线路小时分钟
     */
    public String getStringTime() {
        return mStringTime;
    }

    public void setStringTime(String mStringTime) {
        this.mStringTime = mStringTime;
    }

    public String getStringPrice() {
        return mStringPrice;
    }

    public void setStringPrice(String mStringPrice) {
        this.mStringPrice = mStringPrice;
    }

    public boolean isShownTitle() {
        return isShownTitle;
    }

    /**
     * Flag setters use the setIs prefix, so the pair for this flag is isShownTitle and
     * setIsShownTitle.
     */
    public void setIsShownTitle(boolean isShownTitle) {
        this.isShownTitle = isShownTitle;
    }

    public boolean isShownDetail() {
        return isShownDetail;
    }

    public void setIsShownDetail(boolean isShownDetail) {
        this.isShownDetail = isShownDetail;
    }

    public String getStringTitle() {
        return mStringTitle;
    }

    public void setStringTitle(String mStringTitle) {
        this.mStringTitle = mStringTitle;
    }

    public String getStringRoute() {
        return mStringRoute;
    }

    public void setStringRoute(String mStringRoute) {
        this.mStringRoute = mStringRoute;
    }

    public String getStringStation() {
        return mStringStation;
    }

    public void setStringStation(String mStringStation) {
        this.mStringStation = mStringStation;
    }

    public String getStringMeter() {
        return mStringMeter;
    }

    public void setStringMeter(String mStringMeter) {
        this.mStringMeter = mStringMeter;
    }

    public String getStringDetail() {
        return mStringDetail;
    }

    public void setStringDetail(String mStringDetail) {
        this.mStringDetail = mStringDetail;
    }
}
