/*
 * Robolectric tests that drive the app's settings screens and the account screen against a stub
 * server started before each test. The helpers form a chain: click performs a click and drains the
 * main looper, next (from LoginActivityTest) reads the intent a screen started, open checks that
 * intent's target class before building the screen, and confirm presses the positive button of the
 * newest dialog. The first test saves a map, a point-of-interest type and a start page, then
 * checks that a login lands on the chosen start page. The second test seeds a token and username,
 * then checks the binding rows loaded from the server and what each row's action does.
 */
package com.mitavik.cookie.project_login.activity_3;

import static com.mitavik.cookie.project_login.TestServer.waitFor;
import static com.mitavik.cookie.project_login.activity_1.LoginActivityTest.assertOpens;
import static com.mitavik.cookie.project_login.activity_1.LoginActivityTest.logIn;
import static com.mitavik.cookie.project_login.activity_1.LoginActivityTest.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.mitavik.cookie.project_login.R;
import com.mitavik.cookie.project_login.TestServer;
import com.mitavik.cookie.project_login.activity_1.BindPhoneNumberActivity;
import com.mitavik.cookie.project_login.activity_1.LoginActivity;
import com.mitavik.cookie.project_login.activity_1.ResetPasswordVerifyActivity;
import com.mitavik.cookie.project_login.database.SharedPreferencesManager;
import com.mitavik.cookie.project_login.gaodemap.MapHomeGaodeActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import stub.server.TrackerData;

/** App settings (map, point-of-interest type, start page) and the user's account screen. */
@RunWith(RobolectricTestRunner.class)
public class SettingsAndAccountTest {

    /**
     * Stub server data returned by TestServer.start; the tests change it (unbinding) and read it
     * back to check what the screens sent.
     */
    private TrackerData mData;

    @Before
    public void setUp() {
        // Started before every test, so both tests find the server running and can read its data
        // through mData.
        mData = TestServer.start();
    }

    private static void click(Activity activity, int id) {
        // Looks the view up by id and clicks it; a missing id fails here with a
        // NullPointerException rather than at a later assertion.
        activity.findViewById(id).performClick();
        // Draining the main looper lets handlers, dialogs and activity starts that the click
        // posted take effect before the caller asserts on them.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static <T extends Activity> T open(Class<T> screen, Intent intent) {
        // Fails at once when a row started a different screen, instead of building the expected
        // class from an intent meant for another one.
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        // setup() runs the full create, start, resume and visible sequence, so the returned
        // screen's views and listeners are ready to click.
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** Confirms the latest dialog and returns the screen it opens. */
    private static Intent confirm(Activity activity) throws InterruptedException {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The screen the confirmation leads to is read from the intents this activity started, so
        // the caller can assert where saving the setting sends the user.
        return next(activity);
    }

    private static String text(Activity activity, int id) {
        // Assumes the id belongs to a TextView; any other view type fails with a
        // ClassCastException.
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void settings_mapPointTypeAndStartPageAreSaved_theNextLoginFollowsThem() throws Exception {
        // The controller is kept so the settings screen can be paused and resumed later, making it
        // show the values saved meanwhile.
        ActivityController<SettingMapInterestPointActivity> controller =
                Robolectric.buildActivity(SettingMapInterestPointActivity.class).setup();
        SettingMapInterestPointActivity settings = controller.get();

        click(settings, R.id.tv_settingmapinterestpoint_maptitle);
        SettingChoiceMapActivity map = open(SettingChoiceMapActivity.class, next(settings));
        // Saving a map choice asks for confirmation, and confirming is expected to lead to
        // LoginActivity, as asserted two lines below.
        click(map, R.id.rb_settingchoicemap_goude);
        click(map, R.id.btn_baseactivity_right);
        assertEquals(LoginActivity.class.getName(), confirm(map).getComponent().getClassName());

        click(settings, R.id.tv_settingmapinterestpoint_interestpointtitle);
        InterestPointChoiceActivity poi = open(InterestPointChoiceActivity.class, next(settings));
        ListView list = poi.findViewById(R.id.lv_interestpointchoice);
        // Clicking needs a real row view from the adapter; row 6 is the row whose label the
        // assertion on the point-of-interest text expects, trailing space included.
        list.performItemClick(list.getAdapter().getView(6, null, list), 6, 6);
        // Unlike the map and start page, saving the point-of-interest type shows no confirmation
        // here, so no confirm call follows.
        click(poi, R.id.btn_baseactivity_right);

        click(settings, R.id.tv_settingmapinterestpoint_homepagetitle);
        SettingChoiceHomepageActivity home = open(SettingChoiceHomepageActivity.class, next(settings));
        click(home, R.id.rb_settingchoicehomepage_carlist);
        click(home, R.id.btn_baseactivity_right);
        // The start-page choice also ends in a confirmation that leads back to LoginActivity.
        assertEquals(LoginActivity.class.getName(), confirm(home).getComponent().getClassName());

        // Pausing and resuming the kept settings screen re-runs its resume path, which is where
        // the three content texts below are expected to be refreshed from the saved choices.
        controller.pause().resume();
        assertEquals("高德地图", text(settings, R.id.tv_settingmapinterestpoint_mapcontent));
        assertEquals("酒店 ", text(settings, R.id.tv_settingmapinterestpoint_interestpointcontent));
        assertEquals("车辆列表", text(settings, R.id.tv_settingmapinterestpoint_homepagecontent));
        // With the vehicle-list start page saved, logging in as admin must land on
        // CarListActivity.
        assertOpens(CarListActivity.class, "admin", mData, logIn("admin", "admin123"));

        // A fresh start-page screen switches the choice to the center entry; after its
        // confirmation the same login must land on the AMap home screen, matching the map saved
        // earlier.
        home = Robolectric.buildActivity(SettingChoiceHomepageActivity.class).setup().get();
        click(home, R.id.rb_settingchoicehomepage_center);
        click(home, R.id.btn_baseactivity_right);
        confirm(home);
        assertOpens(MapHomeGaodeActivity.class, "admin", mData, logIn("admin", "admin123"));
    }

    @Test
    public void myInformation_boundRowsFromTheServer_unbindReturnsToLogin_passwordAndPhoneRowsOpenTheirScreens() throws Exception {
        // The token and username are saved before the activity is created, because the screen
        // reads them as it starts and asks the server with that token.
        SharedPreferencesManager prefs = new SharedPreferencesManager(RuntimeEnvironment.getApplication());
        prefs.saveToken("zhangsan-token");
        prefs.saveUsername("zhangsan");
        MyInformationActivity activity = Robolectric.setupActivity(MyInformationActivity.class);
        assertEquals("zhangsan", text(activity, R.id.tv_myinformation_name));
        View qq = activity.findViewById(R.id.rl_1);
        // The binding rows are filled only after the server answers, so the test polls until the
        // first row becomes visible before checking the second.
        waitFor(() -> qq.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.rl_2).getVisibility());

        click(activity, R.id.tv_myinformation_motifypasswordtitle);
        assertEquals(ResetPasswordVerifyActivity.class.getName(), next(activity).getComponent().getClassName());
        click(activity, R.id.tv_myinformation_unbindtitle_phone);
        assertEquals(BindPhoneNumberActivity.class.getName(), next(activity).getComponent().getClassName());

        click(activity, R.id.tv_myinformation_unbindtitle_qq);
        // Unbinding through the first row shows a confirmation that leads to LoginActivity, and
        // the stub server's account must then have no qq value.
        assertEquals(LoginActivity.class.getName(), confirm(activity).getComponent().getClassName());
        assertNull(mData.account("zhangsan").qq);

        // A new activity asks the server again; with one binding removed, only the second row
        // shows and the first stays GONE.
        activity = Robolectric.setupActivity(MyInformationActivity.class);
        View wechat = activity.findViewById(R.id.rl_2);
        waitFor(() -> wechat.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, activity.findViewById(R.id.rl_1).getVisibility());
    }
}
