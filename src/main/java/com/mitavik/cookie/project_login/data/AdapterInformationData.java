/*
 * Holds one warning entry as six Strings: warning name, plate number, alarm type, warning time,
 * device id and autoId. Values are stored as given, so the time stays text and is never parsed
 * here. The no-argument constructor leaves every field null until its setter runs.
 */
package com.mitavik.cookie.project_login.data;

public class AdapterInformationData {

    private String mStringWarningName;
    private String mStringCarNumber;
    private String mStringAlarmType;
    private String mStringWarningTime;
    private String mStringDeviceId;
    /**
     * autoId is the only field without the mString prefix, so its accessors are getAutoId and
     * setAutoId rather than a getString form.
     */
    private String autoId;

    public AdapterInformationData() {
    }

    public String getAutoId() {
        return autoId;
    }

    public void setAutoId(String autoId) {
        this.autoId = autoId;
    }

    /**
     * All six parameters are Strings in field order, from warning name to autoId. The compiler
     * cannot catch a swapped pair, such as an alarm type passed where the warning time belongs.
     */
    public AdapterInformationData(String mStringWarningName, String mStringCarNumber, String mStringAlarmType, String mStringWarningTime, String mStringDeviceId, String autoId) {
        this.mStringWarningName = mStringWarningName;
        this.mStringCarNumber = mStringCarNumber;
        this.mStringAlarmType = mStringAlarmType;
        this.mStringWarningTime = mStringWarningTime;
        this.mStringDeviceId = mStringDeviceId;
        this.autoId = autoId;
    }


    public String getStringWarningName() {
        return mStringWarningName;
    }

    public void setStringWarningName(String mStringWarningName) {
        this.mStringWarningName = mStringWarningName;
    }

    public String getStringCarNumber() {
        return mStringCarNumber;
    }

    public void setStringCarNumber(String mStringCarNumber) {
        this.mStringCarNumber = mStringCarNumber;
    }

    public String getStringAlarmType() {
        return mStringAlarmType;
    }

    public void setStringAlarmType(String mStringAlarmType) {
        this.mStringAlarmType = mStringAlarmType;
    }

    public String getStringWarningTime() {
        return mStringWarningTime;
    }

    public void setStringWarningTime(String mStringWarningTime) {
        this.mStringWarningTime = mStringWarningTime;
    }

    public String getStringDeviceId() {
        return mStringDeviceId;
    }

    public void setStringDeviceId(String mStringDeviceId) {
        this.mStringDeviceId = mStringDeviceId;
    }
}
