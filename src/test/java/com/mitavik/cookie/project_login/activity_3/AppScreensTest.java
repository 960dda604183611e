/*
 * Tests three plain screens against the test server: the about screen's version check and download
 * link, the feedback form and the notice list. The server's TrackerData is changed before an
 * action to steer the reply, and read afterwards to see what arrived. Results are read from
 * dialogs, toasts and list rows that the Robolectric shadows record.
 */
package com.mitavik.cookie.project_login.activity_3;

import static com.mitavik.cookie.project_login.TestServer.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.mitavik.cookie.project_login.R;
import com.mitavik.cookie.project_login.TestServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stub.server.TrackerData;

/** About (version check), feedback, the notice list. */
@RunWith(RobolectricTestRunner.class)
public class AppScreensTest {

    /**
     * Server data; tests change the version and read the stored suggestions and notices.
     */
    private TrackerData mData;

    @Before
    public void setUp() {
        mData = TestServer.start();
    }

    /**
     * Clicks a view, then runs pending main-looper tasks so the handlers posted by the click have
     * run before the caller checks.
     */
    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Robolectric keeps every dialog shown in the test, so the caller passes how many were shown
     * before its action and this waits for one more; for example, the second version check passes
     * 1.
     */
    private static String dialogAfter(int shown) throws InterruptedException {
        waitFor(() -> ShadowDialog.getShownDialogs().size() > shown);
        // Reads the message of the newest dialog; this assumes an AlertDialog-style dialog that
        // has an android.R.id.message view.
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString();
    }

    @Test
    public void about_comparesWithTheServersVersion_andOpensItsDownloadAddress() throws Exception {
        AboutActivity activity = Robolectric.setupActivity(AboutActivity.class);
        TextView version = activity.findViewById(R.id.tv_about_version_content);
        // The installed version shown on the screen is the one the server versions are compared
        // with.
        assertEquals("1.0", version.getText().toString());

        mData.version = "1.0";
        click(activity, R.id.tv_about_check_newversion);
        // A server version equal to the installed one gives the up-to-date dialog.
        assertEquals("已是最新版本", dialogAfter(0));

        // A higher server version gives the new-version dialog, whose confirm button starts the
        // download.
        mData.version = "1.1";
        click(activity, R.id.tv_about_check_newversion);
        assertEquals("发现新版本 ！", dialogAfter(1));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent download = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, download.getAction());
        // The download address is the server base URL from the system property followed by the
        // server's appUrl.
        assertEquals(System.getProperty("tracker.server") + mData.appUrl, download.getDataString());
    }

    @Test
    public void feedback_reachesTheServer_emptyFeedbackIsRefused() throws Exception {
        // The feedback screen takes its token from this extra, not from saved preferences.
        Intent intent = new Intent().putExtra("TOKEN", "admin-token");
        OpinionBackActivity activity = Robolectric.buildActivity(OpinionBackActivity.class, intent).setup().get();
        ((EditText) activity.findViewById(R.id.et_opinionback_name)).setText("王先生");
        ((EditText) activity.findViewById(R.id.et_opinionback_phone)).setText("13900000009");

        click(activity, R.id.btn_opinion_submit);
        // With the opinion field empty the form is refused with a toast, even though name and
        // phone are filled in.
        assertEquals("输入不能为空，请检查后提交。", ShadowToast.getTextOfLatestToast());

        ((EditText) activity.findViewById(R.id.et_opinionback_opinion)).setText("希望增加夜间模式");
        click(activity, R.id.btn_opinion_submit);
        assertEquals("提交成功!", dialogAfter(0));
        // Exactly one suggestion, so the refused submit sent nothing to the server.
        assertEquals(1, mData.suggestions.size());
        assertEquals("希望增加夜间模式", mData.suggestions.get(0).get("SuggestionText"));
        // The username is not on the form; the server records it from the token the screen sent.
        assertEquals("admin", mData.suggestions.get(0).get("username"));
    }

    @Test
    public void notices_listTheServersNotices_newestFirst() throws Exception {
        SystemNoticeActivity activity = Robolectric.setupActivity(SystemNoticeActivity.class);
        ListView list = activity.findViewById(R.id.listView);
        // The adapter holds every notice the server has once the load finishes.
        waitFor(() -> list.getAdapter().getCount() == mData.notices.size());

        TrackerData.Notice newest = mData.notices.get(0);
        // The newest notice is the one with the largest id, found here without depending on the
        // order in the server's list.
        for (TrackerData.Notice n : mData.notices) if (n.id > newest.id) newest = n;
        // Builds row 0 through the adapter, so the check does not depend on the list having been
        // laid out.
        View row = list.getAdapter().getView(0, null, list);
        assertEquals(newest.title, ((TextView) row.findViewById(R.id.tv_title)).getText().toString());
        assertEquals(newest.content, ((TextView) row.findViewById(R.id.tv_body)).getText().toString());
        assertEquals(newest.createTime, ((TextView) row.findViewById(R.id.tv_datetime)).getText().toString());
    }
}
