/*
 * Holds a device report along with a status code and a message: identifiers, the R- and D-prefixed
 * report values and the coordinates, all as Strings. Its fields are the first thirteen of
 * JsonBeanDeviceInfomation with identical names and order, so code reading either type can call
 * the same getter names for these values.
 */
package com.mitavik.cookie.project_login.network;

public class JsonBeanDevicePathInfomation {

    private String ret;
    private String msg;
    private String DeviceNumber;
    private String VehicleNo;
    private String RType;
    private String RTime;
    private String RLocation;
    private String DWorkModel;
    private String DDataType;
    private String DElectricity;
    private String RSpeed;
    /**
     * lng and lat are strings. Double.valueOf on them throws for null or non-numeric text, so
     * validate them before building a map position.
     */
    private String lng;
    private String lat;

    /**
     * ret is text here, so compare it as a String.
     */
    public String getRet() {
        return ret;
    }

    public void setRet(String ret) {
        this.ret = ret;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getDeviceNumber() {
        return DeviceNumber;
    }

    public void setDeviceNumber(String DeviceNumber) {
        this.DeviceNumber = DeviceNumber;
    }

    public String getVehicleNo() {
        return VehicleNo;
    }

    public void setVehicleNo(String VehicleNo) {
        this.VehicleNo = VehicleNo;
    }

    public String getRType() {
        return RType;
    }

    public void setRType(String RType) {
        this.RType = RType;
    }

    public String getRTime() {
        return RTime;
    }

    public void setRTime(String RTime) {
        this.RTime = RTime;
    }

    public String getRLocation() {
        return RLocation;
    }

    public void setRLocation(String RLocation) {
        this.RLocation = RLocation;
    }

    public String getDWorkModel() {
        return DWorkModel;
    }

    public void setDWorkModel(String DWorkModel) {
        this.DWorkModel = DWorkModel;
    }

    public String getDDataType() {
        return DDataType;
    }

    public void setDDataType(String DDataType) {
        this.DDataType = DDataType;
    }

    public String getDElectricity() {
        return DElectricity;
    }

    public void setDElectricity(String DElectricity) {
        this.DElectricity = DElectricity;
    }

    public String getRSpeed() {
        return RSpeed;
    }

    public void setRSpeed(String RSpeed) {
        this.RSpeed = RSpeed;
    }

    public String getLng() {
        return lng;
    }

    public void setLng(String lng) {
        this.lng = lng;
    }

    public String getLat() {
        return lat;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }
}
