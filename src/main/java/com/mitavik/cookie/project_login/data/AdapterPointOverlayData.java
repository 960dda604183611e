/*
 * Holds three String ids for one map point, deviceid, equipmentNumber and carId, stored and
 * returned as given.
 */
package com.mitavik.cookie.project_login.data;

public class AdapterPointOverlayData {

    private String deviceid;
    private String equipmentNumber;
    private String carId;

    public AdapterPointOverlayData() {
    }

    /**
     * The order is deviceid, equipmentNumber, carId. All three are Strings, so a swapped pair
     * compiles without warning.
     */
    public AdapterPointOverlayData(String deviceid, String equipmentNumber, String carId) {
        this.deviceid = deviceid;
        this.equipmentNumber = equipmentNumber;
        this.carId = carId;
    }

    public String getEquipmentNumber() {
        return equipmentNumber;
    }

    public void setEquipmentNumber(String equipmentNumber) {
        this.equipmentNumber = equipmentNumber;
    }

    public String getCarId() {
        return carId;
    }

    public void setCarId(String carId) {
        this.carId = carId;
    }

    public String getDeviceid() {
        return deviceid;
    }

    public void setDeviceid(String deviceid) {
        this.deviceid = deviceid;
    }
}
