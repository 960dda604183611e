/*
 * Runs NetWorkOperate against TestServer and funnels every listener callback into one blocking
 * queue, so each asynchronous reply is awaited in request order. Failures arrive as strings
 * prefixed "failure: " and tokens as plain strings. The server's TrackerData is then read to check
 * which account a token or registration belongs to.
 */
package com.mitavik.cookie.project_login.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.mitavik.cookie.project_login.TestServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

import stub.server.TrackerData;

/** NetWorkOperate against the stand-in backend: replies reach the success or the failure listener. */
@RunWith(RobolectricTestRunner.class)
public class NetWorkOperateTest {

    private TrackerData mData;
    /**
     * Bounded at 10 entries; add throws IllegalStateException once ten replies sit unread.
     */
    private final BlockingQueue<Object> mReplies = new ArrayBlockingQueue<>(10);

    @Before
    public void setUp() {
        mData = TestServer.start();
    }

    private NetWorkOperate operate() {
        NetWorkOperate operate = new NetWorkOperate(RuntimeEnvironment.getApplication());
        operate.setOnNetworkFaillureListener(message -> mReplies.add("failure: " + message));
        operate.setOnTokenCompleteListener(token -> mReplies.add(token));
        return operate;
    }

    private Object reply() throws InterruptedException {
        // Waits up to 30 seconds; a null from poll means no listener fired, which fails the test
        // with "no reply".
        Object reply = mReplies.poll(30, TimeUnit.SECONDS);
        assertTrue("no reply", reply != null);
        return reply;
    }

    @Test
    public void login_rightPasswordGivesToken_wrongPasswordGivesServerMessage() throws Exception {
        NetWorkOperate operate = operate();

        operate.getToken("demo", "123456");
        // The reply is a token, and the server's token map must tie it to the account that logged
        // in.
        assertEquals("demo", mData.tokens.get((String) reply()));

        operate.getToken("demo", "654321");
        // A wrong password reaches the failure listener carrying the server's own message (wrong
        // user name or password).
        assertEquals("failure: 用户名或密码错误", reply());
    }

    @Test
    public void register_usesTheSessionCookieOfItsOwnCodeRequest() throws Exception {
        NetWorkOperate first = operate(), second = operate();
        // One listener for both instances queues only the code string.
        NetWorkOperate.OnGetVerificationCodeCompleteListener codes = code -> mReplies.add(code.getVcode());
        first.setOnGetVerificationCodeCompleteListener(codes);
        second.setOnGetVerificationCodeCompleteListener(codes);
        first.setOnPostRegisterAccountCompleteListener(account -> mReplies.add(account.getAccess_token()));
        second.setOnPostRegisterAccountCompleteListener(account -> mReplies.add(account.getAccess_token()));
        first.getVerificationCodeRegister("13900000011");
        String code = (String) reply();
        second.getVerificationCodeRegister("13900000012");
        // Drains the second instance's code so the next reply is the register result.
        reply();

        // The code is right, but the other instance's session was opened for another phone
        second.postRegisterAccount("lisi", "lisi123", "13900000011", code);
        // The server rejects this with its wrong-code message.
        assertEquals("failure: 验证码错误", reply());

        // The same code succeeds through the instance whose own request opened the session,
        // creating the account with that phone number.
        first.postRegisterAccount("lisi", "lisi123", "13900000011", code);
        assertEquals("lisi", mData.tokens.get((String) reply()));
        assertEquals("13900000011", mData.account("lisi").phone);
    }

    @Test
    public void deviceList_gzipPayloadIsDecoded() throws Exception {
        NetWorkOperate operate = operate();
        operate.setOnDeviceListComplateListener(list -> mReplies.add(list));

        // The listener receives a parsed JsonBeanDeviceList; the server sends it gzip-compressed,
        // so readable ids show that it was decoded.
        operate.getDeviceList("demo-token", "1");

        List<String> ids = new ArrayList<>();
        for (JsonBeanDeviceList.DataBean device : ((JsonBeanDeviceList) reply()).getData()) {
            ids.add(device.getDeviceid() + " " + device.getLat() + " " + device.getRcityid());
        }
        // Each entry joins device id, latitude and city id for the account's two devices, in
        // server order.
        assertEquals("[1001 30.265 330100, 1002 30.2652 330100]", ids.toString());
    }
}
