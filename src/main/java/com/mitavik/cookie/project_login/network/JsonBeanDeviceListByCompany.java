/*
 * Holds a company's device summary: ret, msg, several count fields, and devices grouped by group
 * name. Each group holds its own list of device entries, so reading a device goes from getGroup to
 * getData and then to a DataBean.
 */
package com.mitavik.cookie.project_login.network;

import java.util.List;

public class JsonBeanDeviceListByCompany {

    private String ret;
    private String msg;
    /**
     * Every count is a String. Convert it, for example with Integer.parseInt, before doing
     * arithmetic, since a null or non-numeric value makes that call throw NumberFormatException.
     */
    private String count_all;
    private String count_online;
    private String count_offline;
    private String count_offline3;
    private String count_offline5;
    private String count_offline7;
    private String count_residencetime3;
    private String count_residencetime5;
    private String count_residencetime7;
    /**
     * Stays null if it is never set. Each group's data list can also be null independently, so
     * check both levels.
     */
    private List<GroupBean> group;

    public String getRet() {
        return ret;
    }

    public String getMsg() {
        return msg;
    }

    public String getCount_all() {
        return count_all;
    }

    public String getCount_online() {
        return count_online;
    }

    public String getCount_offline() {
        return count_offline;
    }

    public String getCount_offline3() {
        return count_offline3;
    }

    public String getCount_offline5() {
        return count_offline5;
    }

    public String getCount_offline7() {
        return count_offline7;
    }

    public String getCount_residencetime3() {
        return count_residencetime3;
    }

    public String getCount_residencetime5() {
        return count_residencetime5;
    }

    public String getCount_residencetime7() {
        return count_residencetime7;
    }

    public List<GroupBean> getGroup() {
        return group;
    }

    /**
     * One named group together with the device entries that belong to it.
     */
    public static class GroupBean {

        private String groupname;
        private List<DataBean> data;

        public String getGroupname() {
            return groupname;
        }

        public List<DataBean> getData() {
            return data;
        }

        /**
         * One device entry in a group. All six fields are Strings, including icon.
         */
        public static class DataBean {

            private String vehicleno;
            private String devicenumber;
            private String deviceid;
            private String driver;
            private String deviceshortnumber;
            private String icon;

            public String getVehicleno() {
                return vehicleno;
            }

            public String getDevicenumber() {
                return devicenumber;
            }

            public String getDeviceid() {
                return deviceid;
            }

            public String getDriver() {
                return driver;
            }

            public String getDeviceshortnumber() {
                return deviceshortnumber;
            }

            public String getIcon() {
                return icon;
            }
        }
    }
}
