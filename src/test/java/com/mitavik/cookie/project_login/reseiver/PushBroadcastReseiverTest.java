/*
 * Sends JPush's notification-opened broadcast, limited to the app's package and carrying that
 * package as its category. It then runs the main looper so a manifest-declared receiver handles
 * it, and expects WarningInformationActivity to be the next started activity.
 */
package com.mitavik.cookie.project_login.reseiver;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.mitavik.cookie.project_login.activity_2.WarningInformationActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PushBroadcastReseiverTest {

    @Test
    public void openedNotificationStartsAlarmList() {
        Application app = RuntimeEnvironment.getApplication();
        app.sendBroadcast(new Intent("cn.jpush.android.intent.NOTIFICATION_OPENED")
                .addCategory(app.getPackageName()).setPackage(app.getPackageName()));
        // Broadcasts are delivered on the main looper, so nothing starts until it is idled.
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(WarningInformationActivity.class.getName(), started.getComponent().getClassName());
    }
}
