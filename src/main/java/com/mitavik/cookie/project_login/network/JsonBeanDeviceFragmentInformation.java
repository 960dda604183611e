/*
 * Holds one device's registration details along with a status code and a message: its numbers, SIM
 * data, vehicle and driver, group and organization, icon, state and several dates. Every field is
 * a String, including ret and the dates, so any numeric check or date parsing is left to the
 * caller.
 */
package com.mitavik.cookie.project_login.network;

public class JsonBeanDeviceFragmentInformation {

    /**
     * ret is a String here but an int in JsonBeanDataScreen, so a status check on this response
     * must compare text.
     */
    private String ret;
    private String msg;
    private String DeviceId;
    private String DeviceNumber;
    private String SIMNumber;
    private String VehicleNo;
    private String VehicleType;
    private String Driver;
    private String GroupId;
    /**
     * ValidDate, ActivationTime and InstallationTime are kept as raw text, and nothing here checks
     * or parses their format.
     */
    private String ValidDate;
    /**
     * Field names use mixed casing (organizationid, GroupName, deviceshortnumber). A parser that
     * maps keys by field name needs this exact spelling, so renaming a field changes which key
     * fills it.
     */
    private String organizationid;
    private String GroupName;
    private String Icon;
    private String IconName;
    private String DeviceState;
    private String deviceshortnumber;
    private String SIMType;
    private String ActivationTime;
    private String InstallationTime;
    private String driverphone;
    /**
     * OrganizationName has a getter but no setter, so only code that writes the field directly,
     * such as reflection-based parsing, can give it a value.
     */
    private String OrganizationName;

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

    public String getDeviceId() {
        return DeviceId;
    }

    public void setDeviceId(String DeviceId) {
        this.DeviceId = DeviceId;
    }

    public String getDeviceNumber() {
        return DeviceNumber;
    }

    public void setDeviceNumber(String DeviceNumber) {
        this.DeviceNumber = DeviceNumber;
    }

    public String getSIMNumber() {
        return SIMNumber;
    }

    public void setSIMNumber(String SIMNumber) {
        this.SIMNumber = SIMNumber;
    }

    public String getVehicleNo() {
        return VehicleNo;
    }

    public void setVehicleNo(String VehicleNo) {
        this.VehicleNo = VehicleNo;
    }

    public String getVehicleType() {
        return VehicleType;
    }

    public void setVehicleType(String VehicleType) {
        this.VehicleType = VehicleType;
    }

    public String getDriver() {
        return Driver;
    }

    public void setDriver(String Driver) {
        this.Driver = Driver;
    }

    public String getGroupId() {
        return GroupId;
    }

    public void setGroupId(String GroupId) {
        this.GroupId = GroupId;
    }

    public String getValidDate() {
        return ValidDate;
    }

    public void setValidDate(String ValidDate) {
        this.ValidDate = ValidDate;
    }

    public String getOrganizationid() {
        return organizationid;
    }

    public void setOrganizationid(String organizationid) {
        this.organizationid = organizationid;
    }

    public String getGroupName() {
        return GroupName;
    }

    public void setGroupName(String GroupName) {
        this.GroupName = GroupName;
    }

    /**
     * Icon and IconName are separate texts. Unlike JsonBeanDataScreen.DataBean.getIcon, this
     * getter returns null unchanged when no icon was set.
     */
    public String getIcon() {
        return Icon;
    }

    public void setIcon(String Icon) {
        this.Icon = Icon;
    }

    public String getIconName() {
        return IconName;
    }

    public void setIconName(String IconName) {
        this.IconName = IconName;
    }

    /**
     * DeviceState is text, so comparing it against a state value needs string equality rather than
     * ==.
     */
    public String getDeviceState() {
        return DeviceState;
    }

    public void setDeviceState(String DeviceState) {
        this.DeviceState = DeviceState;
    }

    public String getDeviceshortnumber() {
        return deviceshortnumber;
    }

    public void setDeviceshortnumber(String deviceshortnumber) {
        this.deviceshortnumber = deviceshortnumber;
    }

    public String getSIMType() {
        return SIMType;
    }

    public void setSIMType(String SIMType) {
        this.SIMType = SIMType;
    }

    public String getActivationTime() {
        return ActivationTime;
    }

    public void setActivationTime(String ActivationTime) {
        this.ActivationTime = ActivationTime;
    }

    public String getInstallationTime() {
        return InstallationTime;
    }

    public void setInstallationTime(String InstallationTime) {
        this.InstallationTime = InstallationTime;
    }

    public String getDriverphone() {
        return driverphone;
    }

    public void setDriverphone(String driverphone) {
        this.driverphone = driverphone;
    }

    public String getOrganizationName() {
        return OrganizationName;
    }

}
