/*
 * Holds a track reply in three levels. The outer object has ret, msg, endPoint and deviceState and
 * a list of DataBean entries, and each entry holds a list of TrackdataBean points. Coordinates,
 * times, speed and every other point value stay strings, so any numeric use must parse them at the
 * caller. No class here assigns a field, so each getter returns null until values are filled in.
 */
package com.mitavik.cookie.project_login.network;

import java.util.List;

public class JsonBeanDevicePath {

    private String ret;
    private String msg;
    private String endPoint;
    private String deviceState;
    private List<DataBean> data;

    public String getRet() {
        return ret;
    }

    public String getMsg() {
        return msg;
    }

    public String getEndPoint() {
        return endPoint;
    }

    public String getDeviceState() {
        return deviceState;
    }

    public List<DataBean> getData() {
        return data;
    }

    /**
     * Only wraps the point list, and a reply can hold several such entries, each with its own
     * trackdata.
     */
    public static class DataBean {

        private List<TrackdataBean> trackdata;

        public List<TrackdataBean> getTrackdata() {
            return trackdata;
        }

        public static class TrackdataBean {

            private String lat;
            private String lng;
            private String deviceNumber;
            private String rtime;
            /**
             * RSpeed, RType and DElectricity keep their capitalised spelling, and so do their
             * getters getRSpeed, getRType and getDElectricity.
             */
            private String RSpeed;
            private String RType;
            private String gsm;
            private String DElectricity;
            /**
             * rtype is a field separate from RType, because Java names are case-sensitive, so
             * getRtype and getRType return different values.
             */
            private String rtype;
            private String autoid;
            private String timeid;

            public String getLat() {
                return lat;
            }

            public String getLng() {
                return lng;
            }

            public String getDeviceNumber() {
                return deviceNumber;
            }

            public String getRtime() {
                return rtime;
            }

            public String getRSpeed() {
                return RSpeed;
            }

            public String getRType() {
                return RType;
            }

            public String getGsm() {
                return gsm;
            }

            public String getDElectricity() {
                return DElectricity;
            }

            public String getRtype() {
                return rtype;
            }

            public String getAutoid() {
                return autoid;
            }

            public String getTimeid() {
                return timeid;
            }
        }
    }
}
