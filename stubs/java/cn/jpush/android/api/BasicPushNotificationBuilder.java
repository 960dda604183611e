// Stand-in for JPush's BasicPushNotificationBuilder: holds the Notification flags and defaults that pushed alarms are shown with.
package cn.jpush.android.api;

import android.content.Context;

public class BasicPushNotificationBuilder {

    public int notificationFlags;
    public int notificationDefaults;

    public BasicPushNotificationBuilder(Context context) {
    }
}
