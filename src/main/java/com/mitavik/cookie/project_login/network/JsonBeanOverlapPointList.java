/*
 * Holds ret, msg and a list of DataBean device entries carrying deviceid, deviceNumber and
 * vehicleNo strings.
 */
package com.mitavik.cookie.project_login.network;

import java.util.List;

public class JsonBeanOverlapPointList {

    private String ret;
    private String msg;
    private List<DataBean> data;

    public String getRet() {
        return ret;
    }

    public String getMsg() {
        return msg;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private String deviceid;
        /**
         * These fields are spelled deviceNumber and vehicleNo here, while
         * JsonBeanDeviceManagerList.DataBean uses devicenumber and vehicleno, because the two rows
         * are separate types.
         */
        private String deviceNumber;
        private String vehicleNo;

        public String getDeviceid() {
            return deviceid;
        }

        public String getDeviceNumber() {
            return deviceNumber;
        }

        public String getVehicleNo() {
            return vehicleNo;
        }
    }
}
