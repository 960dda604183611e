/*
 * Covers the launch path and every way into the home map under Robolectric: password login with
 * the remember option, the free trial, WeChat and QQ sign-in, and resetting a forgotten password
 * by SMS code. The static helpers next, assertOpens and logIn wait for the next started screen and
 * check that its TOKEN extra maps to the expected user in the server's token table. WeChat and QQ
 * are driven through hooks on WXAPIFactory and Tencent that set installation, answer a sign-in or
 * prime the next login. Each test starts from server data reset in setUp.
 */
package com.mitavik.cookie.project_login.activity_1;

import static com.mitavik.cookie.project_login.TestServer.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.mitavik.cookie.project_login.R;
import com.mitavik.cookie.project_login.TestServer;
import com.mitavik.cookie.project_login.activity_3.MapHomeActivity;
import com.mitavik.cookie.project_login.data.AccountData;
import com.mitavik.cookie.project_login.database.LoginDatabaseManager;
import com.mitavik.cookie.project_login.database.SharedPreferencesManager;
import com.mitavik.cookie.project_login.utils.CrashHandler;
import com.mitavik.cookie.project_login.wxapi.WXEntryActivity;
import com.mouse.cookie.editspinnerlib.EditSpinner;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.tauth.Tencent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import stub.server.TrackerData;

/** The start, and logging in by password, free trial, QQ and WeChat; the forgotten password. */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    private TrackerData mData;
    private Application mApp;

    @Before
    public void setUp() {
        mData = TestServer.start();
        mApp = RuntimeEnvironment.getApplication();
    }

    /**
     * Runs the activity through create, start and resume. It is used to follow an intent another
     * screen started, since Robolectric does not launch it.
     */
    static <T extends Activity> T open(Class<T> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** Waits for the latest dialog to show the message and returns it. */
    private static AlertDialog dialog(String message) throws InterruptedException {
        // Matching the message text, not just any AlertDialog, keeps an earlier dialog from
        // satisfying the wait.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && message.equals(((TextView) ShadowDialog
                .getLatestDialog().findViewById(android.R.id.message)).getText().toString()));
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    /** Waits for the screen that the activity opens (and for its loading dialog to go) and returns its intent. */
    public static Intent next(Activity activity) throws InterruptedException {
        // peek leaves the intent queued while polling. getNext then removes it, so a later next()
        // sees only screens started after this one.
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null
                && activity.getFragmentManager().findFragmentByTag("loadingfragment") == null);
        return shadowOf(activity).getNextStartedActivity();
    }

    /** Asserts that the activity opened the screen with a TOKEN of the user. */
    public static void assertOpens(Class<?> screen, String username, TrackerData data, Activity activity) throws InterruptedException {
        Intent intent = next(activity);
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        // The TOKEN extra is resolved through the server's token table, so a token the server
        // never issued yields null and fails.
        assertEquals(username, data.tokens.get(intent.getStringExtra("TOKEN")));
    }

    /**
     * Returns right after the click while the reply is still pending, so callers follow with
     * dialog or assertOpens.
     */
    public static LoginActivity logIn(String account, String password) {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditSpinner) activity.findViewById(R.id.es_loginactivity_enteraccount)).setText(account);
        type(activity, R.id.et_loginactivity_enterpassword, password);
        click(activity, R.id.btn_loginactivity_login);
        return activity;
    }

    @Test
    public void start_opensTheLoginScreenWithTheSavedAccount() throws Exception {
        // With two saved accounts, the login screen is expected to show the one added last,
        // zhangsan, with its password and remember ticked.
        new LoginDatabaseManager(mApp).addAccount(new AccountData("admin", "admin123"));
        new LoginDatabaseManager(mApp).addAccount(new AccountData("zhangsan", "zs123456"));
        // The launcher activity is resolved from the package manager rather than named, so the
        // test follows whatever screen the app starts with.
        Intent launch = mApp.getPackageManager().getLaunchIntentForPackage(mApp.getPackageName());
        // The start screen installs CrashHandler as the default handler. The earlier handler is
        // saved here and restored in finally so later tests keep it.
        Thread.UncaughtExceptionHandler handler = Thread.getDefaultUncaughtExceptionHandler();
        Activity start;
        try {
            start = open(Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch);
            // init() ran on the first start
            assertSame(CrashHandler.getInstance(), Thread.getDefaultUncaughtExceptionHandler());
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(handler);
        }
        // The default of true makes a missing key fail, so the first start must have written
        // false.
        assertFalse(new SharedPreferencesManager(mApp).readBoolean("User_Is_First", true));

        Intent intent = shadowOf(start).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), intent.getComponent().getClassName());
        assertShows(open(LoginActivity.class, intent), "zhangsan", "zs123456", true);
    }

    private static void assertShows(LoginActivity activity, String account, String password, boolean remember) {
        assertEquals(account, ((EditSpinner) activity.findViewById(R.id.es_loginactivity_enteraccount)).getText());
        assertEquals(password, ((EditText) activity.findViewById(R.id.et_loginactivity_enterpassword)).getText().toString());
        // The checkbox's state is shown only by its background drawable, so the resource that
        // drawable was created from is compared.
        assertEquals(remember ? android.R.drawable.checkbox_on_background : android.R.drawable.checkbox_off_background,
                shadowOf(activity.findViewById(R.id.cb_loginactivity_remenberpassword).getBackground()).getCreatedFromResId());
    }

    @Test
    public void password_wrongShowsTheServersMessage_rightOpensTheHome_rememberedIfChosen() throws Exception {
        LoginActivity activity = logIn("admin", "wrong123");
        // The wrong password brings up the server's message in a dialog. The same screen is then
        // reused for the right password.
        dialog("用户名或密码错误");
        click(activity, R.id.cb_loginactivity_remenberpassword);
        type(activity, R.id.et_loginactivity_enterpassword, "admin123");
        click(activity, R.id.btn_loginactivity_login);
        assertOpens(MapHomeActivity.class, "admin", mData, activity);

        activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // After the first successful login, a fresh screen shows no account and an unticked box.
        assertShows(activity, "", "", false);
        // Ticking remember before this login is what makes the next fresh screen show admin,
        // admin123 and a ticked box.
        click(activity, R.id.cb_loginactivity_remenberpassword);
        ((EditSpinner) activity.findViewById(R.id.es_loginactivity_enteraccount)).setText("admin");
        type(activity, R.id.et_loginactivity_enterpassword, "admin123");
        click(activity, R.id.btn_loginactivity_login);
        assertOpens(MapHomeActivity.class, "admin", mData, activity);
        assertShows(Robolectric.buildActivity(LoginActivity.class).setup().get(), "admin", "admin123", true);
    }

    @Test
    public void freeTrial_opensTheHomeAsTheExperienceAccount() throws Exception {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(activity, R.id.tv_loginactivity_experience);
        // The trial needs no typed credentials. The home screen's token must belong to demo, which
        // is also saved as the username.
        assertOpens(MapHomeActivity.class, "demo", mData, activity);
        assertEquals("demo", new SharedPreferencesManager(mApp).getUsername());
    }

    /** Taps WeChat and answers the sign-in with the code; returns the login screen WeChat's answer reopens. */
    private static LoginActivity weChat(String code) {
        // Makes WeChat appear installed before the tap.
        WXAPIFactory.setWXAppInstalled(true);
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(activity, R.id.iv_loginactivity_wechat);
        List<?> sent = WXAPIFactory.getSentRequests();
        // The last request sent to WeChat must be an auth request, and the login screen finishes
        // itself while waiting for the answer.
        assertTrue(sent.get(sent.size() - 1) instanceof SendAuth.Req);
        assertTrue(activity.isFinishing());
        // answerSignIn builds the intent carrying the code into WXEntryActivity. That activity
        // starts a new login screen, which is opened and returned to talk to the server.
        WXEntryActivity entry = open(WXEntryActivity.class, WXAPIFactory.answerSignIn(activity, code));
        Intent intent = shadowOf(entry).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), intent.getComponent().getClassName());
        return open(LoginActivity.class, intent);
    }

    @Test
    public void weChat_boundIdentityLogsIn() throws Exception {
        // The identity behind this code is already bound to zhangsan, so the login goes straight
        // to the home map with zhangsan's token.
        assertOpens(MapHomeActivity.class, "zhangsan", mData, weChat("wx-code-zhangsan"));
    }

    @Test
    public void weChat_unboundIdentityRegistersAnAccountByItsOpenid() throws Exception {
        LoginActivity activity = weChat("wx-code-new");
        // For an unbound identity the screen offers to bind or register. The positive button
        // registers a new account, checked by its name and its stored wx openid.
        dialog("第三方登录，绑定已有帐号或者注册新帐号").getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertOpens(MapHomeActivity.class, "微信新用户", mData, activity);
        assertEquals("WX-OPENID-NEW", mData.account("微信新用户").wx);
    }

    @Test
    public void qq_unboundIdentityIsBoundToAnExistingAccount() throws Exception {
        // Primes the next QQ login with openid, access token and nickname before the QQ icon is
        // tapped.
        Tencent.setNextLogin("QQ-OPENID-NEW", "qq-access-token", "QQ新用户");
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(activity, R.id.iv_loginactivity_qq);
        // The negative button leads to binding an existing account; the next screen must carry
        // TreePart 1.
        dialog("第三方登录，绑定已有帐号或者注册新帐号").getButton(DialogInterface.BUTTON_NEGATIVE).performClick();

        Intent intent = next(activity);
        assertEquals(1, intent.getIntExtra("TreePart", 0));
        BindingTreePartActivity bind = open(BindingTreePartActivity.class, intent);
        type(bind, R.id.et_bindingtreepart_account, "admin");
        type(bind, R.id.et_bindingtreepart_password, "admin123");
        click(bind, R.id.btn_bindingtreepart_bind);
        assertOpens(MapHomeActivity.class, "admin", mData, bind);
        // After the bind, admin's account holds the QQ openid and the home screen gets admin's
        // token.
        assertEquals("QQ-OPENID-NEW", mData.account("admin").qq);
    }

    @Test
    public void forgottenPassword_resetWithTheSmsCode_theNewOneLogsIn() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(login, R.id.tv_loginactivity_forgetpassword);
        // next() both waits for and takes the started intent, which is then opened as the verify
        // screen.
        ResetPasswordVerifyActivity verify = open(ResetPasswordVerifyActivity.class, next(login));
        type(verify, R.id.et_resetpasswordverifyactivity_phone, "13800000001");
        click(verify, R.id.tv_resetpasswordverifyactivity_verify_get);
        EditText code = verify.findViewById(R.id.et_resetpasswordverifyactivity_verify);
        // The screen fills the code field itself, and the wait compares that field with the
        // server's record for the number.
        waitFor(() -> code.getText().toString().equals(mData.lastCode.get("13800000001")));
        click(verify, R.id.btn_resetpasswordverifyactivity_next);

        Intent intent = next(verify);
        assertEquals(ResetPasswordActivity.class.getName(), intent.getComponent().getClassName());
        ResetPasswordActivity reset = open(ResetPasswordActivity.class, intent);
        type(reset, R.id.et_resetpasswordactivity_password_1, "new12345");
        type(reset, R.id.et_resetpasswordactivity_password_2, "new12345");
        click(reset, R.id.btn_resetpasswordactivity_ensure);
        dialog("密码已重置，将返回登录页面，重新登录。").getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Confirming the reset dialog must lead back to the login screen.
        assertEquals(LoginActivity.class.getName(), next(reset).getComponent().getClassName());

        // Logging in as admin with new12345 shows that the reset reached the server.
        assertOpens(MapHomeActivity.class, "admin", mData, logIn("admin", "new12345"));
    }
}
