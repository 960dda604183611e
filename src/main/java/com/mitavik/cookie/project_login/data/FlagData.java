/*
 * Collects fixed int codes and String constants named for fragments, intents, request results,
 * login, map, notification, alarm and dialog settings. Every member is a final instance field, not
 * static. Code therefore reads them through a FlagData instance, and every instance carries the
 * same values.
 */
package com.mitavik.cookie.project_login.data;

public class FlagData {
    public FlagData() {
    }

    /**
     * Fragment codes run 1 to 4 in the order information, track, path, contral, and each value is
     * distinct within this group.
     */
    public final int FRAGMENT_INFORMATION = 0X1;
    public final int FRAGMENT_TRACK = 0X2;
    public final int FRAGMENT_PATH = 0X3;
    public final int FRAGMENT_CONTRAL = 0X4;

    public final String INTENT_FLAG = "intent_flag";
    public final String FLAG_FRAGMENT_INFORMATION = "flag_information";
    public final String FLAG_FRAGMENT_TRACK = "flag_track";
    /**
     * FLAG_TRACK is the same String as FLAG_FRAGMENT_TRACK, so the two names are interchangeable.
     */
    public final String FLAG_TRACK = FLAG_FRAGMENT_TRACK;
    public final String FLAG_FRAGMENT_PATH = "flag_path";
    public final String FLAG_FRAGMENT_CONTRAL = "flag_contral";

    public final int REQUESTCODE = 0X0;
    /**
     * RESULTCODE is 1, the same value as FRAGMENT_INFORMATION, so a value alone cannot tell the
     * two groups apart.
     */
    public final int RESULTCODE = 0X1;
    public final String FLAG_MAPCHOICE = "flag_mapchoice";

    public final String TOKEN = "token";
    public final String USERNAME = "username";
    public final String REMENBERPASSWORD = "remenberpassword";
    public final String USEINGMAP = "useringmap";

    public final String POI = "poi";
    public final String HOMEPAGE = "homepage";
    public final String FIRSTPAGE = "firstpage";

    public final String NOTIFICATION = "notification";
    public final String SOUND = "sound";
    public final String VIBRATE = "vibrate";
    public final String ALLDAYNOTIFY = "alldaynotify";
    public final String STARTTIME = "starttime";
    public final String ENDTIME = "endtime";

    public final String LOWPOWERALARM = "lowpoweralarm";
    public final String OUTAREAALARM = "outareaalarm";
    public final String LINEABNORMAL = "lineabnormal";
    public final String REMOVEALARM = "removealarm";

    public final String PLAYMETHOD = "playmethod";
    public final String INFORWINDOW = "informationwindow";

    public final String ISSHOWPUSHDIALOG = "isshowpushdialog";
    public final String ISSHOWNEWVERSIONDIALOG = "isshownewversiondialog";
    public final String TIMESTAMP = "timestamp";

}
