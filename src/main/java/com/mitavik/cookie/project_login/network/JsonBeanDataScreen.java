/*
 * Holds a response made of a status code, a message and a list of map markers, each with a
 * position, a count, a display type, an icon and a device id. Values are set and read only through
 * plain accessors, and apart from getIcon nothing is checked or converted.
 */
package com.mitavik.cookie.project_login.network;

import java.util.List;

public class JsonBeanDataScreen {

    private int ret;
    private String msg;
    private List<DataBean> data;

    public int getRet() {
        return ret;
    }

    public void setRet(int ret) {
        this.ret = ret;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * One marker entry. Lng and Lat are kept as doubles, unlike the string coordinates of the
     * device response beans in this package.
     */
    public static class DataBean {

        private double Lng;
        private double Lat;
        private int Count;
        private int ShowType;
        private String Icon;
        private int DeviceId;

        public double getLng() {
            return Lng;
        }

        public void setLng(double Lng) {
            this.Lng = Lng;
        }

        public double getLat() {
            return Lat;
        }

        public void setLat(double Lat) {
            this.Lat = Lat;
        }

        public int getCount() {
            return Count;
        }

        public void setCount(int Count) {
            this.Count = Count;
        }

        public int getShowType() {
            return ShowType;
        }

        public void setShowType(int ShowType) {
            this.ShowType = ShowType;
        }

        public String getIcon() {

            // A missing icon reads as an empty string, so callers can test or compare it without a
            // null check, while setIcon still stores null as given.
            return Icon==null?"":Icon;
        }

        public void setIcon(String Icon) {
            this.Icon = Icon;
        }

        public int getDeviceId() {
            return DeviceId;
        }

        public void setDeviceId(int DeviceId) {
            this.DeviceId = DeviceId;
        }
    }
}
