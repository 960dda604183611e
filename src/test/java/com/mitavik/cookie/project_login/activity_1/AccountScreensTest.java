/*
 * Drives the account screens under Robolectric against the local tracker server: registering with
 * an SMS code, binding a tracker through the scanner and the icon list, decoding a QR code from a
 * camera frame, and binding a phone. Each test starts from server data reset in setUp. It fills
 * fields with type, taps with click, and waits for replies through TestServer.waitFor. It then
 * checks the server's own records in mData as well as the screen.
 */
package com.mitavik.cookie.project_login.activity_1;

import static com.mitavik.cookie.project_login.TestServer.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.hardware.Camera;
import android.os.Looper;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.mitavik.cookie.project_login.R;
import com.mitavik.cookie.project_login.TestServer;
import com.mitavik.cookie.project_login.activity_3.IconListActivity;
import com.mitavik.cookie.project_login.database.SharedPreferencesManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

import stub.server.TrackerData;

/** Register, bind a tracker (scanned serial number, icon), the scanner itself, bind a phone. */
@RunWith(RobolectricTestRunner.class)
public class AccountScreensTest {

    /**
     * Holds the server data returned by the reset in setUp. Tests read issued codes, accounts,
     * tokens and devices from it.
     */
    private TrackerData mData;

    @Before
    public void setUp() {
        mData = TestServer.start();
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        // Runs only the tasks already posted to the main looper. Replies from the network still
        // need waitFor.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static AlertDialog latestDialog() throws InterruptedException {
        // The dialog appears only after a server reply has been handled on the main thread, so it
        // is waited for rather than read at once.
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    @Test
    public void register_withTheSmsCode_createsTheAccountAndOffersBinding() throws Exception {
        RegisterActivity activity = Robolectric.setupActivity(RegisterActivity.class);
        type(activity, R.id.et_registeractivity_account, "lisi");
        type(activity, R.id.et_registeractivity_password, "ls123456");
        type(activity, R.id.et_registeractivity_phone, "13800000009");
        Button getCode = activity.findViewById(R.id.tv_resetpasswordverifyactivity_verify_get);
        // Read before the click so the wait below can compare the get-code button's text colour
        // with it.
        int counting = activity.getResources().getColor(R.color.color_text_hint);
        click(activity, R.id.tv_resetpasswordverifyactivity_verify_get);
        // the countdown starts once the code (and its session cookie) has come back; under
        // Robolectric it may also run out at once and enable the button again
        waitFor(() -> getCode.getCurrentTextColor() == counting || getCode.isEnabled());
        // The code is taken from the server's record of the last code sent to this number, so no
        // SMS is involved.
        type(activity, R.id.et_resetpasswordverifyactivity_verify, mData.lastCode.get("13800000009"));
        click(activity, R.id.btn_registeractivity_regist);

        latestDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The positive button is pressed and the looper idled before the started screen and the
        // server's records are checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("13800000009", mData.account("lisi").phone);
        // The token saved on the device must map, in the server's token table, to the new account.
        assertEquals("lisi", mData.tokens.get(new SharedPreferencesManager(activity).getToken()));
        assertEquals(BindingEquipmentActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void bindTracker_scannedSerialNumberAndChosenIcon_storedUnderTheAccount() throws Exception {
        // The token is saved before the screen opens so its requests carry it; the organization
        // checked at the end is zhangsan's.
        new SharedPreferencesManager(RuntimeEnvironment.getApplication()).saveToken("zhangsan-token");
        BindingEquipmentActivity activity = Robolectric.setupActivity(BindingEquipmentActivity.class);

        click(activity, R.id.et_bindingactivity_sn);
        // Tapping the serial field starts the scanner for a result. The test answers with result
        // code 1 and an SN extra, the same shape the scanner test shows SannerZxingActivity
        // returning.
        Intent scan = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(SannerZxingActivity.class.getName(), scan.getComponent().getClassName());
        shadowOf(activity).receiveResult(scan, 1, new Intent().putExtra("SN", "860000000001005"));
        EditText sim = activity.findViewById(R.id.et_bindingactivity_sim);
        // The SIM field fills asynchronously after the scan result, so the test waits for the
        // expected number.
        waitFor(() -> "14400001005".equals(sim.getText().toString()));

        click(activity, R.id.ll_bindingactivity_choiceicon);
        Intent choose = shadowOf(activity).getNextStartedActivityForResult().intent;
        // The icon list is built from the exact intent the binding screen started, so its extras
        // reach it.
        IconListActivity icons = Robolectric.buildActivity(IconListActivity.class, choose).setup().get();
        ListView list = icons.findViewById(R.id.lv_iconlist);
        // Clicking position 1 should colour that row's title with color_button, as checked next.
        list.performItemClick(list.getChildAt(1), 1, 1);
        assertEquals(icons.getResources().getColor(R.color.color_button),
                ((TextView) list.getChildAt(1).findViewById(R.id.tv_adapter_iconlist_title)).getCurrentTextColor());
        click(icons, R.id.btn_baseactivity_right);
        // Robolectric does not route results between separately built activities, so the list's
        // result code and intent are handed back by hand.
        shadowOf(activity).receiveResult(choose, shadowOf(icons).getResultCode(), shadowOf(icons).getResultIntent());

        type(activity, R.id.et_bindingactivity_carnumber, "浙A00001");
        type(activity, R.id.et_bindingactivity_type, "货车");
        type(activity, R.id.et_bindingactivity_name, "钱七");
        type(activity, R.id.et_bindingactivity_phone, "13900000007");
        click(activity, R.id.btn_baseactivity_right);

        AlertDialog dialog = latestDialog();
        assertEquals("绑定成功", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        TrackerData.Device device = mData.device("1005");
        assertEquals(mData.account("zhangsan").organizationid, device.organizationid);
        assertEquals("浙A00001", device.vehicleno);
        assertEquals("钱七", device.driver);
        // Choosing list position 1 is expected to store icon "6" on the device.
        assertEquals("6", device.icon);
    }

    @Test
    public void scanner_frameWithAQrCode_returnsItsTextAsSn() throws Exception {
        SannerZxingActivity activity = Robolectric.setupActivity(SannerZxingActivity.class);
        // Under Robolectric this returns the shadow camera, whose preview size sets the frame
        // dimensions.
        Camera camera = Camera.open();
        Camera.Size size = camera.getParameters().getPreviewSize();
        // NV21: a luminance plane, then interleaved chroma at half resolution
        byte[] frame = new byte[size.width * size.height * 3 / 2];
        // Neutral chroma (128) with full luminance (255) gives an all-white picture. It holds no
        // code and must leave the scanner running.
        Arrays.fill(frame, (byte) 128);
        Arrays.fill(frame, 0, size.width * size.height, (byte) 255);

        activity.onPreviewFrame(frame, camera);
        assertFalse(activity.isFinishing());

        // The code is a square as tall as the preview. It is written into the top-left of the
        // luminance plane, and dark modules become 0 for black on white.
        BitMatrix code = new QRCodeWriter().encode("860000000001005", BarcodeFormat.QR_CODE, size.height, size.height);
        for (int y = 0; y < size.height; y++) {
            for (int x = 0; x < code.getWidth(); x++) {
                // Row y of the luminance plane starts at y * width. With width 640, pixel (3, 2)
                // is byte 2*640+3 = 1283.
                if (code.get(x, y)) frame[y * size.width + x] = 0;
            }
        }
        activity.onPreviewFrame(frame, camera);
        // A decodable frame finishes the scanner with result code 1 and the decoded text as the SN
        // extra.
        assertTrue(activity.isFinishing());
        assertEquals(1, shadowOf(activity).getResultCode());
        assertEquals("860000000001005", shadowOf(activity).getResultIntent().getStringExtra("SN"));
    }

    @Test
    public void bindPhone_withItsCode_setsTheAccountsPhone() throws Exception {
        // Requests go out with admin-token, and the phone is then checked on account admin.
        new SharedPreferencesManager(RuntimeEnvironment.getApplication()).saveToken("admin-token");
        BindPhoneNumberActivity activity = Robolectric.setupActivity(BindPhoneNumberActivity.class);
        type(activity, R.id.et_activity_bindphonenumber_phone, "13900000011");
        click(activity, R.id.btn_activity_bindphonenumber_verify_get);
        // The wait is on the server's record of an issued code, which is then typed back.
        waitFor(() -> mData.lastCode.containsKey("13900000011"));
        type(activity, R.id.et_activity_bindphonenumber_verify, mData.lastCode.get("13900000011"));
        click(activity, R.id.btn_activity_bindphonenumber_bind);

        AlertDialog dialog = latestDialog();
        // This dialog's text is read from the title view (alertTitle), unlike the binding dialog,
        // whose text is in the message view.
        assertEquals("绑定成功", ((TextView) dialog.findViewById(androidx.appcompat.R.id.alertTitle)).getText().toString());
        assertEquals("13900000011", mData.account("admin").phone);
    }
}
