/*
 * Holds one row of vehicle device data: an int image id plus Strings for device id, car id, plate
 * number, car type and driver name. Five constructors each fill a different subset of these
 * fields. Any field a constructor skips stays null, or 0 for the image id, until its setter runs.
 * Getters return the stored values untouched.
 */
package com.mitavik.cookie.project_login.data;

public class AdapterEquipmentManagementData {

    /**
     * Reads 0 when built through the no-argument constructor or the two-String constructor.
     */
    private int mIntImageId;
    /**
     * Only the six-argument constructor or setDeviceId assigns this field; every shorter
     * constructor leaves it null.
     */
    private String deviceId; //设备的id
    private String mStringCarid; //车辆的 id
    private String mStringCarNumber; //车牌号
    private String mStringCarType;  //车辆类型
    private String mStringName;  //司机姓名


    public AdapterEquipmentManagementData() {
    }

    /**
     * Sets only the car id and the driver name; the image id stays 0 and the other fields stay
     * null.
     */
    public AdapterEquipmentManagementData(String mStringCarid, String mStringName) {
        this.mStringCarid = mStringCarid;
        this.mStringName = mStringName;
    }


    public AdapterEquipmentManagementData(int mIntImageId, String mStringCarid, String mStringName) {
        this.mIntImageId = mIntImageId;
        this.mStringCarid = mStringCarid;
        this.mStringName = mStringName;
    }

    /**
     * Car type and device id are left null here.
     */
    public AdapterEquipmentManagementData(int mIntImageId, String mStringCarid, String mStringCarNumber, String mStringName) {
        this.mIntImageId = mIntImageId;
        this.mStringCarid = mStringCarid;
        this.mStringCarNumber = mStringCarNumber;
        this.mStringName = mStringName;
    }

    /**
     * Leaves only deviceId unset.
     */
    public AdapterEquipmentManagementData(int mIntImageId, String mStringCarid, String mStringCarNumber, String mStringCarType, String mStringName) {
        this.mIntImageId = mIntImageId;
        this.mStringCarid = mStringCarid;
        this.mStringCarNumber = mStringCarNumber;
        this.mStringCarType = mStringCarType;
        this.mStringName = mStringName;
    }

    /**
     * 车辆设备管理的构造函数
     *
     * @param mIntImageId       车辆图片 id
     * @param deviceId          设备的 id
     * @param mStringCarid      车辆的 id
     * @param mStringCarNumber  车辆的车牌号
     * @param mStringCarType    车辆类型
     * @param mStringName       司机姓名
     */
    public AdapterEquipmentManagementData(int mIntImageId, String deviceId, String mStringCarid, String mStringCarNumber, String mStringCarType, String mStringName) {
        // deviceId sits second, so adding one argument to a five-argument call shifts every
        // String. (1, "A", "B", "C", "D") makes "A" the car id, while (1, "A", "B", "C", "D", "E")
        // makes "A" the device id and "B" the car id.
        this.mIntImageId = mIntImageId;
        this.deviceId = deviceId;
        this.mStringCarid = mStringCarid;
        this.mStringCarNumber = mStringCarNumber;
        this.mStringCarType = mStringCarType;
        this.mStringName = mStringName;
    }

    public int getIntImageId() {
        return mIntImageId;
    }

    public void setIntImageId(int mIntImageId) {
        this.mIntImageId = mIntImageId;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getStringCarid() {
        return mStringCarid;
    }

    public void setStringCarid(String mStringCarid) {
        this.mStringCarid = mStringCarid;
    }

    public String getStringCarNumber() {
        return mStringCarNumber;
    }

    public void setStringCarNumber(String mStringCarNumber) {
        this.mStringCarNumber = mStringCarNumber;
    }

    public String getStringCarType() {
        return mStringCarType;
    }

    public void setStringCarType(String mStringCarType) {
        this.mStringCarType = mStringCarType;
    }

    public String getStringName() {
        return mStringName;
    }

    public void setStringName(String mStringName) {
        this.mStringName = mStringName;
    }
}
