/*
 * Holds a device's reported status along with a status code and a message: identifiers, the R- and
 * D-prefixed report values, coordinates, gsm, deviceshortnumber, DeviceState and Times. All values
 * are Strings, so speed, coordinates and similar numbers must be parsed by the caller before use.
 */
package com.mitavik.cookie.project_login.network;

public class JsonBeanDeviceInfomation {

    private String ret;
    private String msg;
    /**
     * DeviceNumber through lat match JsonBeanDevicePathInfomation field for field and in the same
     * order. The last four fields exist only here.
     */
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
     * lng and lat are text. Turning them into a map position with Double.valueOf throws
     * NullPointerException for null and NumberFormatException for non-numeric text, so check them
     * first.
     */
    private String lng;
    private String lat;
    private String gsm;
    /**
     * deviceshortnumber and DeviceState use the same names as in
     * JsonBeanDeviceFragmentInformation, so the same getter calls read them from either type.
     */
    private String deviceshortnumber;
    private String DeviceState;
    private String Times;

    /**
     * ret is a String, so status checks compare text rather than an int as with
     * JsonBeanDataScreen.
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

    public String getGsm() {
        return gsm;
    }

    public void setGsm(String gsm) {
        this.gsm = gsm;
    }

    public String getDeviceshortnumber() {
        return deviceshortnumber;
    }

    public void setDeviceshortnumber(String deviceshortnumber) {
        this.deviceshortnumber = deviceshortnumber;
    }

    public String getDeviceState() {
        return DeviceState;
    }

    public void setDeviceState(String DeviceState) {
        this.DeviceState = DeviceState;
    }

    public String getTimes() {
        return Times;
    }

    public void setTimes(String Times) {
        this.Times = Times;
    }
}
