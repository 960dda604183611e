/*
 * Carries one child row of a car and device list: identifiers, the driver name, the plate number
 * and an icon, all kept as Strings exactly as passed. There is no no-argument constructor, so each
 * instance comes from the six-argument constructor and is later changed only through setters.
 */
package com.mitavik.cookie.project_login.data;

/**
 * 会用到车辆的 icon
 */
public class AdapterCarlistDevicelistChildren {

    private String vehicleno; //车辆id

    private String deviceNumber;     //设备编号

    private String deviceid; //设备的id

    private String driver;      //司机姓名

    private String carNumber; //车牌号

    /**
     * Other data classes here hold image ids as int, but this icon is a String.
     */
    private String icon;

    /**
     * All six parameters are Strings, so order matters: vehicleno comes first and icon last, and
     * the compiler cannot catch a swap.
     */
    public AdapterCarlistDevicelistChildren(String vehicleno,String deviceNumber,String deviceid, String driver, String carNumber, String icon) {
        this.vehicleno = vehicleno;
        this.deviceNumber = deviceNumber;
        this.deviceid = deviceid;
        this.driver = driver;
        this.carNumber = carNumber;
        this.icon = icon;
    }

    public String getDeviceNumber() {
        return deviceNumber;
    }

    public void setDeviceNumber(String deviceNumber) {
        this.deviceNumber = deviceNumber;
    }

    public String getDeviceid() {
        return deviceid;
    }

    public void setDeviceid(String deviceid) {
        this.deviceid = deviceid;
    }

    public String getDriver() {
        return driver;
    }

    public void setDriver(String driver) {
        this.driver = driver;
    }

    public String getCarNumber() {
        return carNumber;
    }

    public void setCarNumber(String carNumber) {
        this.carNumber = carNumber;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getVehicleno() {
        return vehicleno;
    }

    public void setVehicleno(String vehicleno) {
        this.vehicleno = vehicleno;
    }
}
