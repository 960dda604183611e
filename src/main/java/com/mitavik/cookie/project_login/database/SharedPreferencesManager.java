/*
 * Keeps app settings and login state in one private SharedPreferences file, named by settingData.
 * It offers generic typed read and write methods plus named pairs that each fix a key and a
 * default. Every write calls apply, which updates the in-memory values at once and saves to disk
 * in the background, so a read right after a write sees the new value. Readers return their
 * default until a key is first written, for instance true for the notification, sound and vibrate
 * switches and 0 for the first page.
 */
package com.mitavik.cookie.project_login.database;

import android.content.Context;
import android.content.SharedPreferences;

import com.mitavik.cookie.project_login.data.FlagData;

public class SharedPreferencesManager{
    private SharedPreferences mSharedPreferences;
    private SharedPreferences.Editor mEditor;
    /**
     * Every instance opens the file of this name, so a value written through one manager is
     * visible through any other.
     */
    private final String settingData = "SettingData";
    private FlagData mFlagData;
    public SharedPreferencesManager(Context context) {
        mFlagData = new FlagData();
        // MODE_PRIVATE is the static Context constant reached through the instance; it limits the
        // file to this app.
        mSharedPreferences = context.getSharedPreferences(settingData,context.MODE_PRIVATE);
    }

    /**
     * 基本整数读取
     * @param name name
     * @param defaultvalue 默认值
     * @return 返回读取的值
     */
    public int readInteger(String name, int defaultvalue){
        // The default is returned only when the key is missing; a key stored with another type
        // makes getInt throw ClassCastException.
        int value = mSharedPreferences.getInt(name, defaultvalue);
        return value;
    }

    /**
     * 基本整数写入
     * @param name name
     * @param value val
     */
    public void writeInteger(String name, int value){
        // Each generic write takes its own editor and applies one key, so a named key such as
        // token can also be read with readString.
        mSharedPreferences.edit().putInt(name, value).apply();
    }

    /**
     * 基本字符串读取
     * @param name
     * @param defaultvalue
     * @return 返回读取的值
     */
    public String readString(String name, String defaultvalue){
        String stringValue = mSharedPreferences.getString(name, defaultvalue);
        return stringValue;
    }

    /**
     * 基本字符串写入
     * @param name
     * @param value
     */
    public void writeString(String name, String value){
        mSharedPreferences.edit().putString(name, value).apply();
    }

    /**
     * 基本布尔读取
     * @param name
     * @param defaultvalue
     * @return 返回读取的值
     */
    public boolean readBoolean(String name, boolean defaultvalue){
        boolean booleanValue = mSharedPreferences.getBoolean(name, defaultvalue);
        return booleanValue;
    }

    /**
     * 基本布尔写入
     * @param name
     * @param value
     */
    public void writeBoolean(String name, boolean value){
        mSharedPreferences.edit().putBoolean(name, value).apply();
    }

    /**
     * 保存Token
     * @param token
     */
    public void saveToken(String token) {
        // Each save takes a fresh editor into the shared field, which therefore only holds the
        // last editor used and carries nothing between calls.
        mEditor = mSharedPreferences.edit();
        mEditor.putString("token", token);
        mEditor.apply();
    }

    /**
     * 获取Token
     * @return
     */
    public String getToken() {
        // Returns an empty string until saveToken has been called.
        String token = mSharedPreferences.getString("token", "");
        return token;
    }

    /**
     * 保存用户名
     * @param username
     */
    public void saveUsername(String username) {
        mEditor = mSharedPreferences.edit();
        mEditor.putString("username", username);
        mEditor.apply();
    }

    /**
     * 获取用户名
     * @return
     */
    public String getUsername() {
        // Unlike the token, a missing username reads back as a single dot.
        String username = mSharedPreferences.getString("username", ".");
        return username;
    }

    /**
     * 保存LoginActivity状态
     * @param loginState
     */
    public void saveLoginActivityState(boolean loginState) {
        mEditor = mSharedPreferences.edit();
        // Stored under the exact key remenberpassword, which getLoginActivityState reads with a
        // default of true.
        mEditor.putBoolean("remenberpassword", loginState);
        mEditor.apply();
    }

    /**
     * 获取LoginActivity状态
     * @return
     */
    public boolean getLoginActivityState() {
        boolean loginState = mSharedPreferences.getBoolean("remenberpassword", true );
        return loginState;
    }

    /**
     * 保存是否显示到缓存
     * @param isPush
     */
    public void saveIsShowPushDialog(boolean isPush) {
        mEditor = mSharedPreferences.edit();
        mEditor.putBoolean("isshowpushdialog", isPush);
        mEditor.apply();
    }

    /**
     * 获取是否显示
     * @return
     */
    public boolean getIsShowPushDialog() {
        boolean isShowDialog = mSharedPreferences.getBoolean("isshowpushdialog", true);
        return isShowDialog;
    }

    /**
     * setting 保存是否显示新版本对话框
     * @param quit
     */
    public void saveIsShowNewVersionDialog(boolean quit) {
        mEditor = mSharedPreferences.edit();
        // No named reader is shown for this key; readBoolean with isshownewversiondialog returns
        // it.
        mEditor.putBoolean("isshownewversiondialog", quit);
        mEditor.apply();
    }
    /**
     * setting 保存使用的地图
     * @param val
     */
    public void saveUseingMap(String val) {
        mEditor = mSharedPreferences.edit();
        // The key is useringmap, the same one getUseringMap reads with a default of "1".
        mEditor.putString("useringmap", val);
        mEditor.apply();
    }
    /**
     * setting 获得使用的地图 默认"1"
     */
    public String getUseringMap() {
        String useingMap = mSharedPreferences.getString("useringmap", "1");
        return useingMap;
    }
    /**
     * setting 保存显示POI
     * @param poi
     */
    public void savePOI(String poi) {
        mEditor = mSharedPreferences.edit();
        mEditor.putString("poi", poi);
        mEditor.apply();
    }
    /**
     * setting 获得显示POI 默认""
     */
    public String getPOI() {
        String poi = mSharedPreferences.getString("poi", "");
        return poi;
    }

    /**
     * setting 保存开机默认主页
     */
    public void saveHomepage(boolean homepage) {
        mEditor = mSharedPreferences.edit();
        mEditor.putBoolean("homepage", homepage);
        mEditor.apply();
    }
    /**
     * setting 获得开机默认主页 默认true
     */
    public boolean getHomepage() {
        // Defaults to true when saveHomepage has never run.
        boolean homepage = mSharedPreferences.getBoolean("homepage", true);
        return homepage;
    }
    /**
     * setting 保存首页
     */
    public void saveFirstPage(int mModel) {
        mEditor = mSharedPreferences.edit();
        // The int is stored as given with no range check; getFirstPage returns 0 until it is set.
        mEditor.putInt("firstpage", mModel);
        mEditor.apply();
    }
    /**
     * setting 获得首页 默认0
     */
    public int getFirstPage() {
        int mModel = mSharedPreferences.getInt("firstpage", 0);
        return mModel;
    }
    /**
     * setting 保存消息通知 true if 开启消息通知
     */
    public void saveOpenNotification(boolean isOpen) {
        mEditor = mSharedPreferences.edit();
        mEditor.putBoolean("notification", isOpen);
        mEditor.apply();
    }
    /**
     * setting 获得消息通知 true if 开启消息通知
     */
    public boolean getOpenNotification() {
        boolean isOpen = mSharedPreferences.getBoolean("notification", true);
        return isOpen;
    }
    /**
     * setting 保存声音 true if 开启声音
     */
    public void saveOpenSound(boolean isOpen) {
        mEditor = mSharedPreferences.edit();
        mEditor.putBoolean("sound", isOpen);
        mEditor.apply();
    }
    /**
     * setting 获得声音 true if 开启声音
     */
    public boolean getOpenSound() {
        boolean isOpen = mSharedPreferences.getBoolean("sound", true);
        return isOpen;
    }
    /**
     * setting 保存震动 true if 开启震动
     */
    public void saveOpenVibrate(boolean isOpen) {
        mEditor = mSharedPreferences.edit();
        mEditor.putBoolean("vibrate", isOpen);
        mEditor.apply();
    }
    /**
     * setting 获得震动 true if 开启震动
     */
    public boolean getOpenVibrate() {
        boolean isOpen = mSharedPreferences.getBoolean("vibrate", true);
        return isOpen;
    }
    /**
     * setting 保存全天通知 true if 全天通知
     */
    public void saveAlldayNotify(boolean isOpen) {
        mEditor = mSharedPreferences.edit();
        mEditor.putBoolean("alldaynotify", isOpen);
        mEditor.apply();
    }
    /**
     * setting 获得全天通知 true if 全天通知
     */
    public boolean getAlldayNotify() {
        boolean isOpen = mSharedPreferences.getBoolean("alldaynotify", true);
        return isOpen;
    }
    /**
     * setting 保存开始时间 默认08:00
     */
    public void saveStartTime(String time) {
        mEditor = mSharedPreferences.edit();
        mEditor.putString("starttime", time);
        mEditor.apply();
    }
    /**
     * setting 获得开始时间 默认08:00
     */
    public String getStartTime() {
        // Times are kept as plain strings such as 08:00 and are not parsed or checked here, so any
        // text a caller saves comes back unchanged.
        String time = mSharedPreferences.getString("starttime", "08:00");
        return time;
    }
    /**
     * setting 保存结束时间 默认22:00
     */
    public void saveEndTime(String time) {
        mEditor = mSharedPreferences.edit();
        mEditor.putString("endtime", time);
        mEditor.apply();
    }
    /**
     * setting 获得结束时间 默认22:00
     */
    public String getEndTime() {
        String time = mSharedPreferences.getString("endtime", "22:00");
        return time;
    }

    /**
     * setting 保存PlayMethod
     */
    public void savePlayMethod(boolean isAuto) {
        mEditor = mSharedPreferences.edit();
        mEditor.putBoolean("playmethod", isAuto);
        mEditor.apply();
    }
    /**
     * setting 获得PlayMethod 默认true
     */
    public boolean getPlayMethod() {
        // Defaults to true, which the parameter name in savePlayMethod ties to automatic play.
        boolean isAutomatic = mSharedPreferences.getBoolean("playmethod", true);
        return isAutomatic;
    }

    /**
     * setting 保存是否显示InforWindow  true if show InforWindow
     */
    public void saveShowInforWindow(boolean show) {
        mEditor = mSharedPreferences.edit();
        mEditor.putBoolean("informationwindow", show);
        mEditor.apply();
    }
    /**
     * setting 获得InforWindow true if show InforWindow
     */
    public boolean getShowInforWindow() {
        // Shown by default; only saving false hides it.
        boolean show = mSharedPreferences.getBoolean("informationwindow", true);
        return show;
    }
    /**
     * setting 保存时间戳
     */
    public void saveTimeStamp(String timeStamp) {
        mEditor = mSharedPreferences.edit();
        mEditor.putString("timestamp", timeStamp);
        mEditor.apply();
    }

    /**
     * setting 获得时间戳
     */
    public String getTimeStamp() {
        // The timestamp is kept as a string, and an empty string comes back until one is saved.
        String timeStamp = mSharedPreferences.getString("timestamp", "");
        return timeStamp;
    }
}
