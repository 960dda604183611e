// Stand-in for JPush's JPushInterface: push needs JPush's own servers, so this only keeps what the app sets, for tests to read.
package cn.jpush.android.api;

import android.content.Context;

import java.util.Set;

public class JPushInterface {

    private static boolean sInitialized;
    private static String sAlias;
    private static TagAliasCallback sTagAliasCallback;
    private static boolean sStopped;
    private static Set<Integer> sPushDays;
    private static int sPushStartHour;
    private static int sPushEndHour;
    private static BasicPushNotificationBuilder sNotificationBuilder;

    /**
     * In this stub init only sets a flag; JPush's own init starts its push service.
     */
    public static void init(Context context) {
        sInitialized = true;
    }

    /**
     * Keeps the alias and its callback; no server answers, so the callback is not called.
     */
    public static void setAlias(Context context, String alias, TagAliasCallback callback) {
        sAlias = alias;
        sTagAliasCallback = callback;
    }

    /**
     * Here stopPush only sets a flag, whereas JPush's call stops push delivery.
     */
    public static void stopPush(Context context) {
        sStopped = true;
    }

    public static void resumePush(Context context) {
        sStopped = false;
    }

    /**
     * Keeps the days (null as given) and the hours from startHour to endHour.
     */
    public static void setPushTime(Context context, Set<Integer> days, int startHour, int endHour) {
        sPushDays = days;
        sPushStartHour = startHour;
        sPushEndHour = endHour;
    }

    public static void setDefaultPushNotificationBuilder(BasicPushNotificationBuilder builder) {
        sNotificationBuilder = builder;
    }

    // what the app set, for tests

    public static boolean isInitialized() {
        return sInitialized;
    }

    public static String getAlias() {
        return sAlias;
    }

    public static TagAliasCallback getTagAliasCallback() {
        return sTagAliasCallback;
    }

    public static boolean isPushStopped() {
        return sStopped;
    }

    public static Set<Integer> getPushDays() {
        return sPushDays;
    }

    public static int getPushStartHour() {
        return sPushStartHour;
    }

    public static int getPushEndHour() {
        return sPushEndHour;
    }

    public static BasicPushNotificationBuilder getDefaultPushNotificationBuilder() {
        return sNotificationBuilder;
    }
}
