/*
 * Client for a device-tracking HTTP API. Each public method builds a GET URL on the ADDRESS base,
 * or on another fixed host, by joining strings. It queues the request on one shared OkHttpClient,
 * then in the OkHttp callback parses the JSON body with Gson into a bean field and passes that
 * bean to the listener registered for the call. A ret of "0" means success; most methods send any
 * other ret, and every transport failure, to the single OnNetworkFailureListener along with the
 * server's msg or the shared strMessage. An interceptor rewrites the scheme, host and port of
 * every request to those in the tracker.server system property when it is set. Shared state across
 * calls includes the response beans, strMessage and strSessionId; listeners run on OkHttp worker
 * threads and must be registered before the call whose result they take.
 */
package com.mitavik.cookie.project_login.network;

import android.content.Context;
import android.util.Base64;
import android.util.Log;

import com.google.gson.Gson;
import com.mitavik.cookie.project_login.data.NoticeInfo;
import com.mitavik.cookie.project_login.data.NoticeInfoResponse;
import com.mitavik.cookie.project_login.database.SharedPreferencesManager;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.StringReader;
import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.zip.GZIPInputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * 功    能：服务器接口的调用，及结果的处理
 */
public class NetWorkOperate {

    /**
     * Base for most endpoints. locateShare and postRegisterTreepartAccount use their own fixed
     * hosts, and the two WeChat methods use the WeChat API host. The interceptor can still replace
     * scheme, host and port for all of them.
     */
    private final String ADDRESS="http://app6.vehicle-service.example";

    /**
     * Created once in the no-arg constructor, which the Context constructor also runs first. Every
     * request from this instance goes through it, so all calls share its dispatcher threads, its
     * connection pool and the rewrite interceptor.
     */
    private final OkHttpClient mOkHttpClient;

    /**
     * Overwritten by each public method just before it queues its call. It is only used to create
     * that call and to log the URL; no callback reads it back, so a later call replacing it does
     * not affect a request already in flight.
     */
    private Request mRequest;

    /**
     * One Gson instance parses every response body and the decompressed device-list payloads.
     */
    private Gson mGson = new Gson();

    /**
     * Default text for transport failures, passed by most onFailure handlers.
     * getTokenByVerificationCode, postRegisterAccount and several server-error branches
     * (getVersion, getNewVersionAddress, getWarningPosition, postBindingPhone and the
     * sensitive-point and remain-info methods) assign new text to this field. Every later
     * onFailure on this instance then reports that assigned text.
     */
    private String strMessage = "数据请求失败，请检查网络！";

    /**
     * Used only by getDeviceList's onFailure; every other transport failure reports strMessage.
     */
    private String strTimeout = "连接超时";

    /**
     * Holds the name=value part of the last Set-Cookie header seen on a 2xx response from one of
     * the three verification-code requests. It is null until one of them succeeds.
     * getTokenByVerificationCode and postRegisterAccount send it back as the Cookie header, and
     * neither sends a request while it is null.
     */
    private String strSessionId;

    /**
     * The one failure channel for every method. Most call sites check it for null. The
     * server-error branches of getVersion, getNewVersionAddress, getWarningPosition,
     * postBindingPhone, the sensitive-point methods and getRemainInfo call it unchecked, so it
     * must be set before those run.
     */
    private OnNetworkFailureListener onNetworkFailureListener;

    /**
     * Receives only the access token string, from both getToken and getTokenByVerificationCode.
     * The listener cannot tell which of the two produced it.
     */
    private OnTokenCompleteListener onTokenCompleteListener;

    /**
     * Like most success listeners below, this is called without a null check when its response
     * arrives. The matching setter has to be called before the request is made.
     */
    private OnTokenAvailabilityCompleteListener onTokenAvailabilityCompleteListener;

    private OnDeviceListCompleteListener onDeviceListCompleteListener;

    private OnDeviceInformationCompleteListener onDeviceInformationCompleteListener;

    private OnDeviceTrackCompleteListener onDeviceTrackCompleteListener;

    /**
     * Both notice methods check this for null and otherwise do nothing on any failure, so notices
     * are best-effort.
     */
    private OnNoticeListener onNoticeListener;

    private OnDevicePathCompleteListener onDevicePathCompleteListener;

    /**
     * Shared by getDeviceAlarmInformationList and getDeviceAlarmInformationListByDeviceId. Both
     * deliver the same bean type to the same method, so overlapping calls cannot be told apart
     * here.
     */
    private OnDeviceAlarmInformationCompleteListener onDeviceAlarmInformationCompleteListener;

    private OnLocateShareCompleteListener onLocateShareCompleteListener;

    private OnDeviceManagerListCompleteListener onDeviceManagerListCompleteListener;

    private OnPostSuggestionCompleteListener onPostSuggestionCompleteListener;

    private OnGetGroupDataCompleteListener onGetGroupDataCompleteListener;

    private OnPostAddGroupDataCompleteListener onPostAddGroupDataCompleteListener;

    private OnPostDeleteGroupDataCompleteListener onPostDeleteGroupDataCompleteListener;

    private OnPostUpdateGroupDataCompleteListener onPostUpdateGroupDataCompleteListener;

    /**
     * Shared by getVerificationCodeForgetPassword, getVerificationCodeRegister and
     * getVerificationCodeBindingPhone.
     */
    private OnGetVerificationCodeCompleteListener onGetVerificationCodeCompleteListener;

    private OnPostChangePasswordCompleteListener onPostChangePasswordCompleteListener;

    private OnPostRegisterAccountCompleteListener onPostRegisterAccountCompleteListener;

    private OnGetSIMCarCompleteListener onGetSIMCarCompleteListener;

    private OnPostBindEquipmentCompleteListener onPostBindEquipmentCompleteListener;

    private OnGetCompanyGroupCompleteListener onGetCompanyGroupCompleteListener;

    private OnGetDeviceListByCompanyCompleteListener onGetDeviceListByCompanyCompleteListener;

    private OnGetDeviceFragmentInformationCompleteListener onGetDeviceFragmentInformationCompleteListener;

    private OnGetCarlistDeviceListByTokenCompleteListener onGetCarlistDeviceListByTokenCompleteListener;

    private OnGetContralListCompleteListener onGetContralListCompleteListener;

    private OnPostCommandCompleteListener onPostCommandCompleteListener;

    private OnGetContralHistoryCompleteListener onGetContralHistoryCompleteListener;

    private OnGetOnlineInformationCompleteListener onGetOnlineInformationCompleteListener;

    private OnPostCancleCommandCompleteListener onPostCancleCommandCompleteListener;

    private OnPostNotifyDeviceInfoCompleteListener onPostNotifyDeviceInfoCompleteListener;

    private OnGetGroupDeviceListCompleteListener onGetGroupDeviceListCompleteListener;

    private OnGetGroupDataByOidCompleteListener onGetGroupDataByOidCompleteListener;

    private OnGetExperenceTokenCompleteListener onGetExperenceTokenCompleteListener;

    private OnGetOverlapPointListCompleteListener onGetOverlapPointListCompleteListener;

    private OnGetInfomationByAutoidCompleteListener onGetInfomationByAutoidCompleteListener;

    private OnGetDeviceListBySearchCompleteListener onGetDeviceListBySearchCompleteListener;

    private OnGetTokenByTreePartCompleteListener onGetTokenByTreePartCompleteListener;

    private OnPostBindingTreePartCompleteListener onPostBindingTreePartCompleteListener;

    private OnPostUnBindTreePartCompleteListener onPostUnBindTreePartCompleteListener;

    private OnGetTreePartListCompleteListener onGetTreePartListCompleteListener;

    /**
     * Receives whatever the WeChat token response parses to; no ret check happens first.
     */
    private OnGetWeChatOpenidCompleteListener onGetWeChatOpenidCompleteListener;

    private OnGetWarningTypeDataCompleteListener onGetWarningTypeDataCompleteListener;

    private OnPostWarningTypeDataCompleteListener onPostWarningTypeDataCompleteListener;

    private OnGetWeChatUserNameCompleteListener onGetWeChatUserNameCompleteListener;

    private OnPostRegisterTreepartAccountCompleteListener onPostRegisterTreepartAccountCompleteListener;

    private OnGetVersionCompleteListener onGetVersionCompleteListener;

    private OnGetNewVersionAddressCompleteListener onGetNewVersionAddressCompleteListener;

    /**
     * Receives either the overload carrying the decompressed list, when the envelope's ret is "0",
     * or the no-argument overload otherwise. It never goes through the failure listener for a
     * server-side refusal.
     */
    private OnGetNewDeviceListDataCompleteListener onGetNewDeviceListDataCompleteListener;

    private OnGetWarningLocationCompleteListener onGetWarningLocationCompleteListener;

    private OnPostBindingPhoneCompleteListener onPostBindingPhoneCompleteListener;

    private OnGetSensitiveTypeListCompleteListener onGetSensitiveTypeListCompleteListener;

    private OnGetSensitiveListCompleteListener onGetSensitiveListCompleteListener;

    private OnGetSensitiveInfomationCompleteListener onGetSensitiveInfomationCompleteListener;

    private OnPostAddSensitivePointCompleteListener onPostAddSensitivePointCompleteListener;

    private OnGetAllSensitivePointCompleteListener onGetAllSensitivePointCompleteListener;

    private OnGetRemainInfoCompleteListener onGetRemainInfoCompleteListener;

    /**
     * Called for every parsed response of getOfflineList with no ret check, so the listener has to
     * inspect ret itself.
     */
    private OnGetOfflineListListener onGetOfflineListListener;

    /**
     * Called for every parsed response of getDataByScreen with no ret check.
     */
    private OnGetDataScreenListener onGetDataScreenListener;





    //Json数据结构
    private JsonBeanToken mJsonBeanToken = new JsonBeanToken();

    /**
     * Each response bean field is replaced by the Gson result when its response arrives, and that
     * new object is the one handed to the listener. The initial instances created here are
     * overwritten before any listener sees them. Because the fields are shared, a second response
     * of the same kind replaces the reference the earlier listener call received only as far as
     * this class is concerned.
     */
    private JsonBeanLocateShare mJsonBeanShare = new JsonBeanLocateShare();

    private JsonBeanTokenAvailability mJsonBeanTokenAvailability = new JsonBeanTokenAvailability();

    /**
     * Assigned by both getDeviceList and getNewDeviceListData after their payloads are
     * decompressed; the last one to finish wins.
     */
    private JsonBeanDeviceList mJsonBeanDeviceList = new JsonBeanDeviceList();

    private JsonBeanDeviceInfomation mJsonBeanDeviceInfomation = new JsonBeanDeviceInfomation();

    private JsonBeanDeviceTrack mJsonBeanDeviceTrack = new JsonBeanDeviceTrack();

    private JsonBeanDevicePath mJsonBeanDevicePath = new JsonBeanDevicePath();

    /**
     * Written by both alarm-list methods, whichever response arrives last.
     */
    private JsonBeanDeviceAlarmInformation mJsonBeanDeviceAlarmInformation = new JsonBeanDeviceAlarmInformation();

    private JsonBeanDeviceManagerList mJsonBeanDeviceManagerList = new JsonBeanDeviceManagerList();

    private JsonBeanPostSuggestion mJsonBeanPostSuggestion = new JsonBeanPostSuggestion();

    private JsonBeanGetGroupData mJsonBeanGetGroupData = new JsonBeanGetGroupData();

    private JsonBeanAddGroupData mJsonBeanAddGroupData = new JsonBeanAddGroupData();

    private JsonBeanDeleteGroupData mJsonBeanDeleteGroupData = new JsonBeanDeleteGroupData();

    private JsonBeanUpdateGroupData mJsonBeanUpdateGroupData = new JsonBeanUpdateGroupData();

    /**
     * Written by all three verification-code methods.
     */
    private JsonBeanVerificationCode mJsonBeanVerificationCode = new JsonBeanVerificationCode();

    private JsonBeanChangePassword mJsonBeanChangePassword = new JsonBeanChangePassword();

    private JsonBeanRegisterAccount mJsonBeanRegisterAccount = new JsonBeanRegisterAccount();

    private JsonBeanSIMCar mJsonBeanSIMCar = new JsonBeanSIMCar();

    private JsonBeanBindEquipment mJsonBeanBindEquipment = new JsonBeanBindEquipment();

    private JsonBeanCompanyGroup mJsonBeanCompanyGroup = new JsonBeanCompanyGroup();

    private JsonBeanDeviceListByCompany mJsonBeanDeviceListByCompany = new JsonBeanDeviceListByCompany();

    private JsonBeanDeviceFragmentInformation mJsonBeanDeviceFragmentInformation = new JsonBeanDeviceFragmentInformation();

    /**
     * Filled by getCarlistDeviceListByToken.
     */
    private JsonBeanCarlistByToken mJsonBeanCarlistByToken = new JsonBeanCarlistByToken();

    private JsonBeanContralList mJsonBeanContralList = new JsonBeanContralList();

    private JsonBeanPostCommand mJsonBeanPostCommand = new JsonBeanPostCommand();

    private JsonBeanContralHistory mJsonBeanContralHistory = new JsonBeanContralHistory();

    private JsonBeanOnlineInformation mJsonBeanOnlineInformation = new JsonBeanOnlineInformation();

    private JsonBeanCancleCommand mJsonBeanCancleCommand = new JsonBeanCancleCommand();

    private JsonBeanNofityDeviceInfo mJsonBeanNofityDeviceInfo = new JsonBeanNofityDeviceInfo();

    private JsonBeanGroupDeviceList mJsonBeanGroupDeviceList = new JsonBeanGroupDeviceList();

    private JsonBeanGetGroupDataByOid mJsonBeanGetGroupDataByOid = new JsonBeanGetGroupDataByOid();

    private JsonBeanGetExperenceToken mJsonBeanGetExperenceToken = new JsonBeanGetExperenceToken();

    private JsonBeanOverlapPointList mJsonBeanOverlapPointList = new JsonBeanOverlapPointList();

    /**
     * Filled by getPathFragmentInfomationByAutoid with the detail of one track point.
     */
    private JsonBeanDevicePathInfomation mJsonBeanDevicePathInfomation = new JsonBeanDevicePathInfomation();

    private JsonBeanSearch mJsonBeanSearch = new JsonBeanSearch();

    private JsonBeanGetTokenByTreePart mJsonBeanGetTokenByTreePart = new JsonBeanGetTokenByTreePart();

    private JsonBeanBindingTreePart mJsonBeanBindingTreePart = new JsonBeanBindingTreePart();

    private JsonBeanUnbindTreePart mJsonBeanUnbindTreePart = new JsonBeanUnbindTreePart();

    private JsonBeanTreePartList mJsonBeanTreePartList = new JsonBeanTreePartList();

    private JsonBeanWechat mJsonBeanWechat = new JsonBeanWechat();

    private JsonBeanWarningTypeDataGet mJsonBeanWarningTypeDataGet = new JsonBeanWarningTypeDataGet();

    private JsonBeanWarningTypeDataPost mJsonBeanWarningTypeDataPost = new JsonBeanWarningTypeDataPost();

    private JsonBeanWechatUserName mJsonBeanWechatUserName = new JsonBeanWechatUserName();

    private JsonBeanRegisterTreepartAccount mJsonBeanRegisterTreepartAccount = new JsonBeanRegisterTreepartAccount();

    private JsonBeanGetVersion mJsonBeanGetVersion = new JsonBeanGetVersion();

    private JsonBeanNewVersionAddress mJsonBeanNewVersionAddress = new JsonBeanNewVersionAddress();

    private JsonBeanWarningPosition mJsonBeanWarningPosition = new JsonBeanWarningPosition();

    private JsonBeanBindingPhone mJsonBeanBindingPhone = new JsonBeanBindingPhone();

    private JsonBeanSensitiveTypeList mJsonBeanSensitiveTypeList = new JsonBeanSensitiveTypeList();

    private JsonBeanSensitiveList mJsonBeanSensitiveList = new JsonBeanSensitiveList();

    private JsonBeanSensitiveInfomation mJsonBeanSensitiveInfomation = new JsonBeanSensitiveInfomation();

    private JsonBeanAddSensitivePoint mJsonBeanAddSensitivePoint = new JsonBeanAddSensitivePoint();

    private JsonBeanAllSensitivePoint mJsonBeanAllSensitivePoint = new JsonBeanAllSensitivePoint();

    private JsonBeanRemainInfo mJsonBeanRemainInfo = new JsonBeanRemainInfo();

    private JsonBeanOfflineList mJsonBeanOfflineList = new JsonBeanOfflineList();

    private JsonBeanDataScreen mJsonBeanDataScreen = new JsonBeanDataScreen();


    /**
     * Set only by the Context constructor. getNotice calls getApplicationContext() on it, so
     * getNotice needs that constructor.
     */
    private Context context;
    /**
     * Null when the no-arg constructor is used. getDeviceList and getNewDeviceListData write the
     * server timestamp through it, so they need the Context constructor too.
     */
    private SharedPreferencesManager mSharedPreferencesManager;

    //服务器数据的获取
    public NetWorkOperate(){

        super();

        OkHttpClient.Builder builder = new OkHttpClient.Builder();

        // MILLISECONDS.toMillis(15000) returns 15000 unchanged, so the read timeout is 15 seconds.
        // The repeated MILLISECONDS only reads the same enum constant again. Connect and write
        // timeouts are not set and keep OkHttp's defaults.
        builder.readTimeout(TimeUnit.MILLISECONDS.MILLISECONDS.toMillis(15000),
                TimeUnit.MILLISECONDS);

        //设置了tracker.server时，请求改发到该服务器
        builder.addInterceptor(new Interceptor() {
            // Application interceptor on every request from this client, including the WeChat
            // calls and the fixed-host calls.
            @Override
            public Response intercept(Chain chain) throws IOException {
                // When tracker.server is unset, getServerUrl returns the same URL and the rebuilt
                // request matches the original. The property is read per request, so changing it
                // at runtime affects the next call without rebuilding the client.
                return chain.proceed(chain.request().newBuilder().url(getServerUrl(chain.request().url())).build());
            }
        });

        // The interceptor list is fixed once the client is built, so any further interceptors have
        // to be added above this point.
        mOkHttpClient = builder.build();

    }

    public NetWorkOperate(Context context) {
        // Runs the no-arg constructor first so the client and its interceptor exist before the
        // context-dependent fields are set.
        this();
        this.context = context;
        // The preferences manager is built from the given context and later stores the device-list
        // timestamp.
        mSharedPreferencesManager = new SharedPreferencesManager(context);
    }

    //用户名验证(根据用户名密码获取token)
    public void getToken(String strUserName,String strPassWord){

        // The server receives the MD5 hex of the password, not the password itself. Every password
        // maps to 32 lowercase hex characters; see getMD5.
        String strMD5str = getMD5(strPassWord);

        // Values are joined into the query as they are. OkHttp percent-encodes characters such as
        // spaces when it parses the URL, but a '&', '=' or '#' inside a value is read as a
        // delimiter, so callers must pass values without them. rtype is fixed at "2" on most
        // endpoints.
        mRequest = new Request.Builder().url(ADDRESS + "/api/auth/access_token?" + "username=" +
                strUserName + "&password=" + strMD5str + "&" + "rtype=" + "2").build();

        // enqueue returns at once; onFailure or onResponse runs later on an OkHttp worker thread,
        // so listeners must switch threads themselves before touching UI.
        mOkHttpClient.newCall(mRequest).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {

                // A transport-level failure such as no connection or a read timeout; server-side
                // refusals arrive in onResponse instead.
                if(onNetworkFailureListener != null){

                    onNetworkFailureListener.onNetworkFailureListener(strMessage);

                }

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {

                // string() reads the whole body into memory and closes it. It may be called only
                // once per response, so the text is kept in strJson for both logging and parsing.
                String strJson = response.body().string();

                Log.e("Tag","strJson-->" + strJson);

                // ret is compared as a string, so the server's success code must arrive as "0".
                // The access token is extracted only on success.
                mJsonBeanToken = mGson.fromJson(strJson,JsonBeanToken.class);

                // Only the token string reaches the success listener. The rest of mJsonBeanToken
                // stays in the field, where getTokenByVerificationCode's next response will
                // overwrite it.
                if(mJsonBeanToken.getRet().equals("0")){

                    onTokenCompleteListener.onTokenCompleteListener(mJsonBeanToken.getAccess_token());

                }else {

                    if(onNetworkFailureListener != null){

                        // The server's msg is forwarded, so the user sees the server's explanation
                        // rather than the generic network text.
                        onNetworkFailureListener.onNetworkFailureListener(mJsonBeanToken.getMsg());

                    }

                }

            }
        });

    }

    //token可用性验证
    public void getTokenIsAvailability(String access_token){

        // Checks a stored token against the server before it is reused; the answer comes back as a
        // boolean, not as a bean.
        mRequest = new Request.Builder().url(ADDRESS + "/api/auth/existsysuser?" +
                "access_token=" + access_token + "&" +"rtype=" + "2").build();

        mOkHttpClient.newCall(mRequest).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {

                // Logged before the failure listener so a failed check is visible even when no
                // failure listener is set.
                Log.e("Tag", "Token验证网络错误");

                if(onNetworkFailureListener != null){

                    onNetworkFailureListener.onNetworkFailureListener(strMessage);

                }

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {

                String strJson = response.body().string();

                Log.e("Tag","strJson-->" + strJson);

                mJsonBeanTokenAvailability = mGson.fromJson(strJson,JsonBeanTokenAvailability.class);

                // Any ret other than "0", including server-side errors unrelated to the token,
                // yields false. A transport failure does not call this listener at all and goes to
                // the failure listener instead.
                if(mJsonBeanTokenAvailability.getRet().equals("0")){

                    onTokenAvailabilityCompleteListener.onTokenAvailabilityCompleteListener(true);

                }else{

                    onTokenAvailabilityCompleteListener.onTokenAvailabilityCompleteListener(false);

                }

            }
        });

    }

    //获取设备列表数据
    public void getDeviceList(String access_token,String rsate){

        // This endpoint answers with a compressed envelope rather than plain JSON. rsate is
        // forwarded unchanged.
        mRequest = new Request.Builder().url(ADDRESS + "/api/gzip/deviceall?" +
                "access_token=" + access_token + "&" + "rsate=" + rsate + "&" + "rtype=" + "2").build();

        Log.e("Tag",mRequest.url().toString());

        mOkHttpClient.newCall(mRequest).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {

                if(onNetworkFailureListener != null){

                    // Unlike the other methods, a transport failure here reports strTimeout.
                    onNetworkFailureListener.onNetworkFailureListener(strTimeout);

                }

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {

                String strJson = response.body().string();

                Log.e("Tag",strJson);

                // The envelope carries ret, msg, rtimeStamp and data, where data is Base64 text of
                // a gzip stream; only after unpacking is the device list itself parsed.
                JsonBeanDeviceListGzip mJsonBeanDeviceListGzip = mGson.fromJson(strJson,JsonBeanDeviceListGzip.class);

                if(mJsonBeanDeviceListGzip.getRet().equals("0")){

                    // The server timestamp is saved before decompression, so it is stored even if
                    // the later steps throw. getNewDeviceListData receives a timestamp from its
                    // caller and sends it as rtimeStamp.
                    mSharedPreferencesManager.saveTimeStamp(mJsonBeanDeviceListGzip.getRtimeStamp());

                    //Gzip数据的解压缩
                    String strData = getStrFromGzip(mJsonBeanDeviceListGzip.getData());

                    // Wrapping the decompressed text in a StringReader lets Gson stream-parse it
                    // instead of taking the String overload.
                    StringReader mStringReader = new StringReader(strData);

                    mJsonBeanDeviceList = mGson.fromJson(mStringReader,JsonBeanDeviceList.class);

                    // Logs the device count. This reads getData() on the inner bean before its ret
                    // is checked.
                    Log.e("Tag","个数-->" + mJsonBeanDeviceList.getData().size());

                    // The inner JSON has its own ret, checked separately from the envelope's. A
                    // failure at either level reaches the failure listener.
                    if(mJsonBeanDeviceList.getRet().equals("0")){

                        onDeviceListCompleteListener.onDeviceListCompleteListener(mJsonBeanDeviceList);

                    }else{

                        if(onNetworkFailureListener != null){

                            // On an inner failure the envelope's msg is reported, not the inner
                            // bean's.
                            onNetworkFailureListener.onNetworkFailureListener(mJsonBeanDeviceListGzip.getMsg());

                        }
                    }

                }else{

                    if(onNetworkFailureListener != null){

                        onNetworkFailureListener.onNetworkFailureListener(mJsonBeanDeviceListGzip.getMsg());

                    }

                }

            }

        });

    }

    public void getNotice(){
        // No token or parameters are sent. A failed transport call is ignored silently, since
        // onFailure is empty.
        mRequest = new Request.Builder().url(ADDRESS + "/api/Notice/GetInfo?").build();
        mOkHttpClient.newCall(mRequest).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                ResponseBody body = response.body();
                // Checks the body for null before reading it, unlike most methods here, which call
                // body().string() directly.
                if (body != null) {
                    final String string = body.string();
                    NoticeInfoResponse bean = mGson.fromJson(string, NoticeInfoResponse.class);
                    // "0".equals tolerates a missing ret, which then counts as failure and ends
                    // quietly.
                    if ("0".equals(bean.getRet())) {
                        // A null or empty notice list ends the callback with no listener call.
                        if (bean.getData() == null || bean.getData().isEmpty()) {
                            return;
                        }
                        // Only the first notice is considered; the rest of the list is ignored
                        // here and is available through getNoticeList.
                        final NoticeInfo info = bean.getData().get(0);
                        // A fresh manager is built from the application context on every response;
                        // this needs the Context constructor, because context is null otherwise.
                        SharedPreferencesManager sp = new SharedPreferencesManager(context.getApplicationContext());
                        // -1 is the default when no notice has been stored yet, so the first
                        // notice with any other id is delivered.
                        int oldId = sp.readInteger("notice_id", -1);
                        // Repeats are suppressed by id. For example, with 5 stored and the server
                        // returning id 7, 7 is written and the listener is called; the next call
                        // returning 7 does nothing.
                        if (oldId != info.getId()) {
                            // The id is stored before the listener is called, so even if the
                            // listener throws, the same notice is not delivered again.
                            sp.writeInteger("notice_id",info.getId());
                            if (onNoticeListener != null) {
                                onNoticeListener.onNotice(info);
                            }
                        }
                    }

                }
            }
        });
    }

    public void getNoticeList(){
        // Returns the whole notice list with no id filtering or storage, unlike getNotice.
        mRequest = new Request.Builder().url(ADDRESS + "/api/Notice/GetList?").build();
        mOkHttpClient.newCall(mRequest).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                ResponseBody body = response.body();
                if (body != null) {
                    final String string = body.string();
                    NoticeInfoResponse bean = mGson.fromJson(string, NoticeInfoResponse.class);
                    if ("0".equals(bean.getRet())) {
                        if (onNoticeListener != null) {
                            // The list is passed as parsed and may be null if the server omits
                            // data.
                            onNoticeListener.onNoticeList(bean.getData());
                        }
                    }

                }
            }
        });
    }

    //根据设备Id获取设备信息
    public void getDeviceInformation(String deviceId,String rsate,String access_token){

        // Takes rsate and the token, unlike getDeviceFragmentInformation, which calls a different
        // endpoint with only the device id and token.
        mRequest = new Request.Builder().url(ADDRESS + "/api/sysDevice/DeviceInfo?" +
                "deviceId=" + deviceId + "&" + "rsate=" + rsate + "&" + "access_token=" + access_token + "&" + "rtype=" + "2").build();

        Log.e("Tag",mRequest.url().toString());

        mOkHttpClient.newCall(mRequest).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {

                if(onNetworkFailureListener != null){

                    onNetworkFailureListener.onNetworkFailureListener(strMessage);

                }

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {

                String strJson = response.body().string();

                Log.e("Tag","strJson-->" + strJson);

                mJsonBeanDeviceInfomation = mGson.fromJson(strJson,JsonBeanDeviceInfomation.class);

                if(mJsonBeanDeviceInfomation.getRet().equals("0")){

                    onDeviceInformationCompleteListener.onDeviceInformationCompleteListener(mJsonBeanDeviceInfomation);

                }else{

                    if(onNetworkFailureListener != null){

                        onNetworkFailureListener.onNetworkFailureListener(mJsonBeanDeviceInfomation.getMsg());

                    }

                }

            }
        });

    }

    //设备位置分享
    public void locateShare(String deviceId,int days){

        // Uses its own fixed host instead of ADDRESS and sends no access token or rtype. days is
        // an int, so 3 becomes "days=3".
        mRequest = new Request.Builder().url("http://api.vehicle-service.example" + "/api/Share/ShareTracking?" +
                "deviceId=" + deviceId + "&" + "days=" +
                days).build();

        mOkHttpClient.newCall(mRequest).enqueue(new Callback() {

            @Override
            public void onFailure(Call call, IOException e) {

                if(onNetworkFailureListener != null){

                    onNetworkFailureListener.onNetworkFailureListener(strMessage);

                }

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {

                String strJson = response.body().string();

                Log.e("Tag","strJson-->" + strJson);

                mJsonBeanShare = mGson.fromJson(strJson, JsonBeanLocateShare.class);

                // "0".equals is used here, so a missing ret goes to the failure branch instead of
                // throwing.
                if("0".equals(mJsonBeanShare.getRet())){

                    // This success listener is checked for null, unlike most.
                    if(onLocateShareCompleteListener != null){

                        // data is passed to onShare as a String; this class does not check that it
                        // is a valid URI.
                        onLocateShareCompleteListener.onShare(mJsonBeanShare.getData());

                    }

                }else{

                    if(onNetworkFailureListener != null){

                        onNetworkFailureListener.onNetworkFailureListener(mJsonBeanShare.getMsg());

                    }

                }

            }

        });

    }

    //获取设备实时轨迹
    public void getDeviceTrack(String deviceId,String rsate,String access_token){

        // Real-time position request; same query shape as getDeviceInformation but on the Tracking
        // endpoint.
        mRequest = new Request.Builder().url(ADDRESS + "/api/sysDevice/Tracking?" +
                "deviceId=" + deviceId + "&" + "rsate=" + rsate + "&" + "access_token=" + access_token + "&" + "rtype=" + "2").build();

        Log.e("Tag","url-->" + mRequest.url().toString());

        mOkHttpClient.newCall(mRequest).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {

                if(onNetworkFailureListener != null){

                    onNetworkFailureListener.onNetworkFailureListener(strMessage);

                }

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {

                String strJson = response.body().string();

                Log.e("Tag","strJson-->" + strJson);

                mJsonBeanDeviceTrack = mGson.fromJson(strJson,JsonBeanDeviceTrack.class);

                if(mJsonBeanDeviceTrack.getRet().equals("0")){

                    onDeviceTrackCompleteListener.onDeviceTrackCompleteListener(mJsonBeanDeviceTrack);

                }else{

                    if (onNetworkFailureListener != null){

                        onNetworkFailureListener.onNetworkFailureListener(mJsonBeanDeviceTrack.getMsg());

                    }

                }

            }
        });

    }

    //获取设备历史轨迹
    public void getDevicePath(String deviceId,String beginTime,String endTime,String rsate,String access_token,String currentPage){

        // Paged history request. begintime and endtime are sent exactly as the caller formats
        // them, and this endpoint takes apptype instead of rtype.
        mRequest = new Request.Builder().url(ADDRESS + "/api/V5hisTrack/hisTracked?" +
                "deviceId=" + deviceId + "&" + "begintime=" + beginTime + "&" + "endtime=" + endTime + "&" + "currentpage=" + currentPage + "&"
                + "access_token=" + access_token + "&" + "rsate=" + rsate + "&" + "apptype=" + "2").build();

        Log.e("Tag","url-->" + mRequest.url().toString());

        mOkHttpClient.newCall(mRequest).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {

                if(onNetworkFailureListener != null){

                    onNetworkFailureListener.onNetworkFailureListener(strMessage);

                }

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {

                String strJson = response.body().string();

                Log.e("Tag","strJson-->" + strJson);

                mJsonBeanDevicePath = mGson.fromJson(strJson,JsonBeanDevicePath.class);

                if(mJsonBeanDevicePath.getRet().equals("0")){

                    onDevicePathCompleteListener.onDevicePathCompleteListener(mJsonBeanDevicePath);

                }else{

                    if(onNetworkFailureListener != null){

                        onNetworkFailureListener.onNetworkFailureListener(mJsonBeanDevicePath.getMsg());

                    }

                }

            }
        });

    }

    //获取报警信息列表
    public void getDeviceAlarmInformationList(String access_token,int currentPage){

        // currentPage is an int joined into the query, so page 2 becomes "currentpage=2".
        mRequest = new Request.Builder().url(ADDRESS + "/api/hidAlarm/hisAlarmlist?" +
                "access_token=" + access_token + "&" + "currentpage=" + currentPage + "&" + "rtype=" + "2")
                .build();

        Log.e("Tag","url-->" + mRequest.url().toString());

        mOkHttpClient.newCall(mRequest).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {

                if(onNetworkFailureListener != null){

                    onNetworkFailureListener.onNetworkFailureListener(strMessage);

                }

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {

                String strJson = response.body().string();

                Log.e("Tag","strJson-->" + strJson);

                mJsonBeanDeviceAlarmInformation = mGson.fromJson(strJson,JsonBeanDeviceAlarmInformation.class);

                if(mJsonBeanDeviceAlarmInformation.getRet().equals("0")){

                    // This listener also receives getDeviceAlarmInformationListByDeviceId's
                    // results, through the same method.
                    onDeviceAlarmInformationCompleteListener.onDeviceAlarmInformationListener(mJsonBeanDeviceAlarmInformation);

                }else {

                    if (onNetworkFailureListener != null){

                        onNetworkFailureListener.onNetworkFailureListener(mJsonBeanDeviceAlarmInformation.getMsg());

                    }

                }

            }
        });

    }

    //获取设备管理列表信息
    public void getDeviceManagerList(String access_token,int currentPage){

        // Paged device-management list; the page number goes in the same currentpage parameter as
        // the alarm list.
        mRequest = new Request.Builder().url(ADDRESS + "/api/sysDevice/sysDeviceList?" +
                "access_token=" + access_token + "&" + "currentpage=" + currentPage + "&" + "rtype=" + "2")
                .build();

        Log.e("Tag","url-->" + mRequest.url().toString());

        mOkHttpClient.newCall(mRequest).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {

                if(onNetworkFailureListener != null){

                    onNetworkFailureListener.onNetworkFailureListener(strMessage);

                }

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {

                String strJson = response.body().string();

                Log.e("Tag","strJson-->" + strJson);

                mJsonBeanDeviceManagerList = mGson.fromJson(strJson,JsonBeanDeviceManagerList.class);

                if(mJsonBeanDeviceManagerList.getRet().equals("0")){

                    onDeviceManagerListCompleteListener.onDeviceManagerListCompleteListener(mJsonBeanDeviceManagerList);

                }else {

                    if(onNetworkFailureListener != null){

                        onNetworkFailureListener.onNetworkFailureListener(mJsonBeanDeviceManagerList.getMsg());

                    }

                }

            }
        });

    }

    //客户意见反馈
    public void postSuggestion(String Suggestiontext,String Suggester,String PhoneNumber,String access_token){

        // The free-text suggestion is placed in the query string. A '&' or '#' in the text would
        // cut it short, and long text makes a long URL.
        mRequest = new Request.Builder().url(ADDRESS + "/api/logSuggestion/add?" +
                "SuggestionText=" + Suggestiontext + "&" + "Suggester=" + Suggester + "&" + "PhoneNumber=" + PhoneNumber + "&" +
                "access_token=" + access_token + "&" + "rtype=" + "2").build();

        mOkHttpClient.newCall(mRequest).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {

                if(onNetworkFailureListener != null){

                    onNetworkFailureListener.onNetworkFailureListener(strMessage);

                }

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {

                String strJson = response.body().string();

                Log.e("Tag","strJson-->" + strJson);

                mJsonBeanPostSuggestion = mGson.fromJson(strJson,JsonBeanPostSuggestion.class);

                if(mJsonBeanPostSuggestion.getRet().equals("0")){

                    onPostSuggestionCompleteListener.onPostSuggestionCompleteListener(mJsonBeanPostSuggestion);

                }else{

                    if(onNetworkFailureListener != null){

                        onNetworkFailureListener.onNetworkFailureListener(mJsonBeanPostSuggestion.getMsg());

                    }

                }

            }

        });

    }

    //获取当前用户的分组列表
    public void getGroupData(String access_token){

        // Lists the current user's groups; the token is the only input besides rtype.
        mRequest = new Request.Builder().url(ADDRESS + "/api/sysGroup/list?" +
                "access_token=" + access_token + "&" + "rtype=" + "2").build();

        Log.e("Tag","url-->" + mRequest.url().toString());

        mOkHttpClient.newCall(mRequest).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {

                if (onNetworkFailureListener != null){

                    onNetworkFailureListener.onNetworkFailureListener(strMessage);

                }

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {

                String strJson = response.body().string();

                Log.e("Tag","strJson-->" + strJson);

                mJsonBeanGetGroupData = mGson.fromJson(strJson,JsonBeanGetGroupData.class);

                if(mJsonBeanGetGroupData.getRet().equals("0")){

                    onGetGroupDataCompleteListener.onGetGroupDataCompleteListener(mJsonBeanGetGroupData);

                }else{

                    if(onNetworkFailureListener != null){

                        onNetworkFailureListener.onNetworkFailureListener(mJsonBeanGetGroupData.getMsg());

                    }

                }

            }
        });

    }

    //新增设备分组
    public void postAddGroupData(String groupName,String access_token){

        // The new group's name is sent raw in the query, so the same delimiter limits apply.
        mRequest = new Request.Builder().url(ADDRESS + "/api/sysGroup/add?" +
                "access_token=" + access_token + "&" + "groupname=" + groupName + "&" + "rtype=" + "2").build();

        mOkHttpClient.newCall(mRequest).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {

                if (onNetworkFailureListener != null){

                    onNetworkFailureListener.onNetworkFailureListener(strMessage);

                }

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {

                String strJson = response.body().string();

                Log.e("Tag","strJson-->" + strJson);

                mJsonBeanAddGroupData = mGson.fromJson(strJson,JsonBeanAddGroupData.class);

                if(mJsonBeanAddGroupData.getRet().equals("0")){

                    onPostAddGroupDataCompleteListener.onPostAddGroupDataCompleteListener(mJsonBeanAddGroupData);

                }else {

                    if(onNetworkFailureListener != null){

                        onNetworkFailureListener.onNetworkFailureListener(mJsonBeanAddGroupData.getMsg());

                    }

                }

            }
        });

    }

    //删除分组
    public void postDeleteGroupData(int groupId,String access_token){

        // groupId is an int, so a value like 12 becomes "groupid=12".
        mRequest = new Request.Builder().url(ADDRESS + "/api/sysGroup/delete?" +
                "groupid=" + groupId + "&" +
                "access_token=" + access_token + "&" + "rtype=" + "2").build();

        Log.e("Tag","url-->" + mRequest.url().toString());

        mOkHttpClient.newCall(mRequest).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {

                if(onNetworkFailureListener != null){

                    onNetworkFailureListener.onNetworkFailureListener(strMessage);

                }

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {

                String strJson = response.body().string();

                Log.e("Tag","strJson-->" + strJson);

                mJsonBeanDeleteGroupData = mGson.fromJson(strJson,JsonBeanDeleteGroupData.class);

                if(mJsonBeanDeleteGroupData.getRet().equals("0")){

                    onPostDeleteGroupDataCompleteListener.onPostDeleteGroupDataCompleteListener(mJsonBeanDeleteGroupData);

                }else {

                    if (onNetworkFailureListener != null){

                        onNetworkFailureListener.onNetworkFailureListener(mJsonBeanDeleteGroupData.getMsg());

                    }
                }

            }
        });

    }

    //修改分组名称
    public void postUpdateGroupData(int groupId,String access_token,String groupName){

        // Renames a group: groupid selects the group, groupname is the new name.
        mRequest = new Request.Builder().url(ADDRESS + "/api/sysGroup/update?" +
                "groupid=" + groupId + "&" + "access_token=" + access_token + "&" + "groupname=" + groupName + "&" +
                "rtype=" + "2").build();

        Log.e("Tag","url-->" + mRequest.url().toString());

        mOkHttpClient.newCall(mRequest).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {

                if(onNetworkFailureListener != null){

                    onNetworkFailureListener.onNetworkFailureListener(strMessage);

                }

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {

                String strJson = response.body().string();

                Log.e("Tag","strJson-->" + strJson);

                mJsonBeanUpdateGroupData = mGson.fromJson(strJson,JsonBeanUpdateGroupData.class);

                if(mJsonBeanUpdateGroupData.getRet().equals("0")){

                    onPostUpdateGroupDataCompleteListener.onPostUpdateGroupDataCompleteListener(mJsonBeanUpdateGroupData);

                }else {

                    if(onNetworkFailureListener != null){

                        onNetworkFailureListener.onNetworkFailureListener(mJsonBeanUpdateGroupData.getMsg());

                    }
                }

            }
        });

    }

    //忘记密码时发送验证码
    public void getVerificationCodeForgetPassword(String myphone){

        // Besides sending the code, this response supplies the session cookie that
        // getTokenByVerificationCode later needs.
        mRequest = new Request.Builder().url(ADDRESS + "/api/message/ForgetPassword?" +
                "myphone=" + myphone + "&" + "rtype=" + "2").build();

        Log.e("Tag","url-->" + mRequest.url().toString());

        mOkHttpClient.newCall(mRequest).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {

                if(onNetworkFailureListener != null){

                    onNetworkFailureListener.onNetworkFailureListener(strMessage);

                }

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {

                // Cookies are taken only from 2xx responses; other statuses leave strSessionId
                // unchanged.
                if(response.isSuccessful()){

                    // Returns an empty list when no Set-Cookie header is present, and then
                    // strSessionId keeps whatever it held before.
                    List<String> cookies = response.headers("Set-Cookie");

                    Log.d("Tag", "onResponse: " + cookies.size());

                    for(String cookie : cookies){

                        Log.d("Tag", "onResponse-->: " + cookie.split(";")[0]);

                        // Keeps the part before the first ';', dropping attributes: "SID=abc;
                        // Path=/; HttpOnly" becomes "SID=abc". With several headers, the last one
                        // wins.
                        strSessionId = cookie.split(";")[0];

                    }

                }

                // The body is read after the headers; headers are already available, so the order
                // does not matter.
                String strJson = response.body().string();

                Log.e("Tag","strJson-->" + strJson);

                // Written to the bean shared with the other two verification-code methods, and
                // reported to the same listener.
                mJsonBeanVerificationCode = mGson.fromJson(strJson,JsonBeanVerificationCode.class);

                if(mJsonBeanVerificationCode.getRet().equals("0")){

                    onGetVerificationCodeCompleteListener.onGetVerificationCodeCompleteListener(mJsonBeanVerificationCode);

                }else {

                    if(onNetworkFailureListener != null){

                        onNetworkFailureListener.onNetworkFailureListener(mJsonBeanVerificationCode.getMsg());

                    }
                }

            }
        });

    }

    //注册验证码的发送
    public void getVerificationCodeRegister(String myphone){

        // Same cookie capture and reporting as the forgot-password variant, on the registration
        // endpoint.
        mRequest = new Request.Builder().url(ADDRESS + "/api/message/BindingAccount?" +
                "myphone=" + myphone + "&" + "rtype=" + "2").build();

        Log.e("Tag","url-->" + mRequest.url().toString());

        mOkHttpClient.newCall(mRequest).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {

                if(onNetworkFailureListener != null){

                    onNetworkFailureListener.onNetworkFailureListener(strMessage);

                }

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {

                if(response.isSuccessful()){

                    List<String> cookies = response.headers("Set-Cookie");

                    Log.d("Tag", "onResponse: " + cookies.size());

                    for(String cookie : cookies){

                        Log.d("Tag", "onResponse-->: " + cookie.split(";")[0]);

                        // The captured cookie is what postRegisterAccount later sends back with
                        // the code.
                        strSessionId = cookie.split(";")[0];

                    }

                }

                String strJson = response.body().string();

                Log.e("Tag","strJson-->" + strJson);

                mJsonBeanVerificationCode = mGson.fromJson(strJson,JsonBeanVerificationCode.class);

                if(mJsonBeanVerificationCode.getRet().equals("0")){

                    onGetVerificationCodeCompleteListener.onGetVerificationCodeCompleteListener(mJsonBeanVerificationCode);

                }else {

                    if(onNetworkFailureListener != null){

                        onNetworkFailureListener.onNetworkFailureListener(mJsonBeanVerificationCode.getMsg());

                    }

                }

            }
        });

    }

    //根据手机号和验证码获取用户token
    public void getTokenByVerificationCode(String phonenumber,String verificationcode){

        // Without a captured session cookie no request is made, because the server ties the code
        // to that session.
        if(strSessionId != null){

            // Sends the captured name=value pair as the Cookie header; this client has no cookie
            // jar, so the header is the only way the session reaches the server.
            mRequest = new Request.Builder()
                    .addHeader("Cookie",strSessionId).url(ADDRESS + "/api/sysUser/Getaccess_tokenByPhoneNumber?" +
                    "phonenumber=" + phonenumber + "&" + "verificationcode=" + verificationcode + "&" + "rtype=" + "2").build();


            Log.e("Tag","url-->" + mRequest.url().toString());

            mOkHttpClient.newCall(mRequest).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {

                    if(onNetworkFailureListener != null){

                        onNetworkFailureListener.onNetworkFailureListener(strMessage);

                    }

                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {

                    String strJson = response.body().string();

                    Log.e("Tag", "strJson-->" + strJson);

                    // Logs the same body a second time at info level.
                    Log.i("Tag", "strJson-->" + strJson);

                    // Reuses mJsonBeanToken and reports to the same token listener as getToken, so
                    // phone login and password login look identical to the listener.
                    mJsonBeanToken = mGson.fromJson(strJson, JsonBeanToken.class);

                    if (mJsonBeanToken.getRet().equals("0")) {

                        onTokenCompleteListener.onTokenCompleteListener(mJsonBeanToken.getAccess_token());

                    }else {

                        if(onNetworkFailureListener != null){

                            onNetworkFailureListener.onNetworkFailureListener(mJsonBeanToken.getMsg());

                        }

                    }

                }
            });

        }else {

            // Local path that sets strMessage to a fixed wrong-code text and calls the failure
            // listener synchronously on the calling thread, not on an OkHttp thread.
            strMessage = "验证码错误";

            if (onNetworkFailureListener != null){

                onNetworkFailureListener.onNetworkFailureListener(strMessage);

            }

        }

    }

    //修改密码
    public void postChangePassword(String access_token,String password){

        // The new password is sent as given, without the getMD5 step that getToken applies.
        mRequest = new Request.Builder().url(ADDRESS + "/api/sysUser/changesyspassword?" +
                "access_token=" + access_token + "&" + "password=" + password + "&" +
                "rtype=" + "2").build();

        mOkHttpClient.newCall(mRequest).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {

                if(onNetworkFailureListener != null){

                    onNetworkFailureListener.onNetworkFailureListener(strMessage);

                }

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {

                String strJson = response.body().string();

                Log.e("Tag","strJson-->" + strJson);

                mJsonBeanChangePassword = mGson.fromJson(strJson,JsonBeanChangePassword.class);

                if(mJsonBeanChangePassword.getRet().equals("0")){

                    onPostChangePasswordCompleteListener.onPostChangePasswordCompleteListener(mJsonBeanChangePassword);

                }else {

                    if(onNetworkFailureListener != null){

                        onNetworkFailureListener.onNetworkFailureListener(mJsonBeanChangePassword.getMsg());

                    }
                }

            }
        });

    }

    //新用户注册
    public void postRegisterAccount(String username,String password,String phonenumber,String verificationCode){

        // Same session-cookie precondition as getTokenByVerificationCode; the code sent here must
        // come from a prior registration or forgot-password request on this instance.
        if (strSessionId != null){

            // The password is sent as given, together with the phone number and the code, while
            // the Cookie header carries the session that issued the code.
            mRequest = new Request.Builder()
                    .addHeader("Cookie",strSessionId).url(ADDRESS + "/api/sysUser/AccountAdd?" +
                    "username=" + username + "&" + "phonenumber=" + phonenumber + "&" + "password=" + password + "&"
                    + "verificationcode=" + verificationCode + "&" + "rtype=" + "2").build();

            mOkHttpClient.newCall(mRequest).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {

                    if(onNetworkFailureListener != null){

                        onNetworkFailureListener.onNetworkFailureListener(strMessage);

                    }

                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {

                    String strJson = response.body().string();

                    Log.e("Tag","strJson-->" + strJson);

                    mJsonBeanRegisterAccount = mGson.fromJson(strJson,JsonBeanRegisterAccount.class);

                    if(mJsonBeanRegisterAccount.getRet().equals("0")){

                        onPostRegisterAccountCompleteListener.onPostRegisterAccountCompleteListener(mJsonBeanRegisterAccount);

                    }else {

                        if (onNetworkFailureListener != null){

                            onNetworkFailureListener.onNetworkFailureListener(mJsonBeanRegisterAccount.getMsg());

                        }

                    }

                }
            });

        }else {

            // Same local failure path as in getTokenByVerificationCode: strMessage is assigned and
            // the listener runs on the caller's thread.
            strMessage = "验证码错误";

            if(onNetworkFailureListener != null){

                onNetworkFailureListener.onNetworkFailureListener(strMessage);

            }

        }

    }

    //获取SIM卡号
    public void getSIMCarNumber(String devicenumber,String access_token){

        // Looks up data for a device number; the number and token are joined into the query
        // unencoded.
        mRequest = new Request.Builder().url(ADDRESS + "/api/sysDevice/sim?" +
                "devicenumber=" + devicenumber + "&" + "access_token=" + access_token + "&" + "rtype=" +
                "2").build();

        Log.e("Tag","url-->" + mRequest.url().toString());

        mOkHttpClient.newCall(mRequest).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {

                if(onNetworkFailureListener != null){

                    onNetworkFailureListener.onNetworkFailureListener(strMessage);

                }

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {

                String strJson = response.body().string();

                Log.e("Tag","strJson-->" + strJson);

                mJsonBeanSIMCar = mGson.fromJson(strJson,JsonBeanSIMCar.class);

                if(mJsonBeanSIMCar.getRet().equals("0")){

                    onGetSIMCarCompleteListener.onGetSIMCarCompleteListener(mJsonBeanSIMCar);

                }else{

                    if (onNetworkFailureListener != null){

                        onNetworkFailureListener.onNetworkFailureListener(mJsonBeanSIMCar.getMsg());

                    }

                }

            }
        });

    }

    //绑定设备
    public void postBindEquipment(String accessToken,String deviceId,String deviceNumber,String name,String type,String operator,String phone,String image){

        // Argument-to-parameter mapping: name→vehicleno, type→vehicletype, operator→driver,
        // phone→driverphone, image→icon. All are Strings, so swapped arguments would go out
        // silently under the wrong parameter.
        mRequest = new Request.Builder().url(ADDRESS + "/api/sysDevice/devicebind?" +
                "access_token=" + accessToken + "&" + "deviceid=" + deviceId + "&" + "devicenumber=" + deviceNumber + "&" +
                "vehicleno=" + name + "&" +
                "vehicletype=" + type + "&" + "driver=" + operator + "&" + "driverphone=" + phone + "&" + "icon=" +
                image + "&" + "rtype=" + "2").build();

        Log.e("Tag", "url-->" + mRequest.url().toString());

        mOkHttpClient.newCall(mRequest).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {

                if (onNetworkFailureListener != null){

                    onNetworkFailureListener.onNetworkFailureListener(strMessage);

                }

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {

                String strJson = response.body().string();

                Log.e("Tag","strJson-->" + strJson);

                mJsonBeanBindEquipment = mGson.fromJson(strJson,JsonBeanBindEquipment.class);

                if(mJsonBeanBindEquipment.getRet().equals("0")){

                    onPostBindEquipmentCompleteListener.onPostBindEquipmentCompleteListener(mJsonBeanBindEquipment);

                }else{

                    if(onNetworkFailureListener != null){

                        onNetworkFailureListener.onNetworkFailureListener(mJsonBeanBindEquipment.getMsg());

                    }

                }

            }
        });

    }

    //获取公司分组
    public void getCompanyGroup(String access_token){

        // One of the V5 endpoints, which take apptype in place of rtype.
        mRequest = new Request.Builder().url(ADDRESS + "/api/V5sysUser/GetsysUserList?" +
                "access_token=" + access_token + "&" + "apptype=" + "2").build();

        Log.e("Tag","url-->" + mRequest.url().toString());

        mOkHttpClient.newCall(mRequest).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {

                if(onNetworkFailureListener != null){

                    onNetworkFailureListener.onNetworkFailureListener(strMessage);

                }

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {

                String strJson = response.body().string();

                Log.e("Tag","strJson-->" + strJson);

                mJsonBeanCompanyGroup = mGson.fromJson(strJson,JsonBeanCompanyGroup.class);

                if(mJsonBeanCompanyGroup.getRet().equals("0")){

                    onGetCompanyGroupCompleteListener.onGetCompanyGroupCompleteListener(mJsonBeanCompanyGroup);

                }else{

                    if(onNetworkFailureListener != null){

                        onNetworkFailureListener.onNetworkFailureListener(mJsonBeanCompanyGroup.getMsg());

                    }

                }

            }
        });

    }

    //根据公司ID获取公司内所有设备
    public void getDeviceListByCompanyID(String comPanyId,String rsate,String accessToken){

        // The rsate argument is sent under the parameter name "sate" on this endpoint.
        mRequest = new Request.Builder().url(ADDRESS + "/api/V5sysDevice/GetdeviceByOrganizationid?" +
                "organizationid=" + comPanyId + "&" +
                "sate=" + rsate + "&" + "access_token=" + accessToken + "&" + "apptype=" + "2").build();

        Log.e("Tag","url-->" + mRequest.url().toString());

        mOkHttpClient.newCall(mRequest).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {

                if(onNetworkFailureListener != null){

                    onNetworkFailureListener.onNetworkFailureListener(strMessage);

                }

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {

                String strJson = response.body().string();

                Log.e("Tag","strJson-->" + strJson);

                mJsonBeanDeviceListByCompany = mGson.fromJson(strJson,JsonBeanDeviceListByCompany.class);

                if(mJsonBeanDeviceListByCompany.getRet().equals("0")){

                    onGetDeviceListByCompanyCompleteListener.onGetDeviceListByCompanyCompleteListener(mJsonBeanDeviceListByCompany);

                }else{

                    if(onNetworkFailureListener != null){

                        onNetworkFailureListener.onNetworkFailureListener(mJsonBeanDeviceListByCompany.getMsg());

                    }

                }

            }
        });

    }

    //根据设备ID获取报警信息列表
    public void getDeviceAlarmInformationListByDeviceId(String deviceID,String accessToken){

        // Results go to the same bean field and listener as getDeviceAlarmInformationList.
        mRequest = new Request.Builder().url(ADDRESS + "/api/hidAlarm/hisAlarmlistByDeviceId?" +
                "deviceid=" + deviceID + "&" + "access_token=" + accessToken + "&" +
                "rtype=" + "2").build();

        Log.e("Tag","url-->" + mRequest.url().toString());

        mOkHttpClient.newCall(mRequest).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {

                if(onNetworkFailureListener != null){

                    onNetworkFailureListener.onNetworkFailureListener(strMessage);

                }

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {

                String strJson = response.body().string();

                Log.e("Tag","strJson-->" + strJson);

                // Overwrites the bean that the paged alarm list also uses.
                mJsonBeanDeviceAlarmInformation = mGson.fromJson(strJson,JsonBeanDeviceAlarmInformation.class);

                if(mJsonBeanDeviceAlarmInformation.getRet().equals("0")){

                    onDeviceAlarmInformationCompleteListener.onDeviceAlarmInformationListener(mJsonBeanDeviceAlarmInformation);

                }else {

                    if (onNetworkFailureListener != null){

                        onNetworkFailureListener.onNetworkFailureListener(mJsonBeanDeviceAlarmInformation.getMsg());

                    }

                }

            }
        });

    }

    //根据设备ID获取设备信息
    public void getDeviceFragmentInformation(String deviceId,String accessToken){

        // A second device-info endpoint that takes no rsate; its result goes to a listener
        // separate from getDeviceInformation's.
        mRequest = new Request.Builder().url(ADDRESS + "/api/sysDevice/DeviceInfo2?" +
                "deviceId=" + deviceId + "&" + "access_token=" + accessToken + "&" +
                "rtype=" + "2").build();

        Log.e("Tag","url-->" + mRequest.url().toString());

        mOkHttpClient.newCall(mRequest).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {

                if(onNetworkFailureListener != null){

                    onNetworkFailureListener.onNetworkFailureListener(strMessage);

                }

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {

                String strJson = response.body().string();

                Log.e("Tag","strJson-->" + strJson);

                mJsonBeanDeviceFragmentInformation = mGson.fromJson(strJson,JsonBeanDeviceFragmentInformation.class);

                if(mJsonBeanDeviceFragmentInformation.getRet().equals("0")){

                    onGetDeviceFragmentInformationCompleteListener.onGedDeviceFragmentInformationCompleteListener(mJsonBeanDeviceFragmentInformation);

                }else {

                    if(onNetworkFailureListener != null){

                        onNetworkFailureListener.onNetworkFailureListener(mJsonBeanDeviceFragmentInformation.getMsg());

                    }

                }

            }
        });

    }

    //获取设备列表（token）
    public void getCarlistDeviceListByToken(String accessToken){

        // The token alone selects the devices; there is no paging or filter.
        mRequest = new Request.Builder().url(ADDRESS + "/api/sysDevice/GetdeviceByaccess_token?" +
                "access_token=" + accessToken + "&" +
                "rtype=" + "2").build();

        Log.e("Tag","url-->" + mRequest.url().toString());

        mOkHttpClient.newCall(mRequest).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {

                if(onNetworkFailureListener != null){

                    onNetworkFailureListener.onNetworkFailureListener(strMessage);

                }

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {

                String strJson = response.body().string();

                Log.e("Tag","strJson-->" + strJson);

                mJsonBeanCarlistByToken = mGson.fromJson(strJson,JsonBeanCarlistByToken.class);

                if(mJsonBeanCarlistByToken.getRet().equals("0")){

                    onGetCarlistDeviceListByTokenCompleteListener.onGetCarlistDeviceListByTokenCompleteListener(mJsonBeanCarlistByToken);

                }else {

                    if(onNetworkFailureListener != null){

                        onNetworkFailureListener.onNetworkFailureListener(mJsonBeanCarlistByToken.getMsg());

                    }

                }

            }
        });

    }

    //获取可发送命令列表
    public void getContralList(String accessToken,String deviceId){

        // Fetches commands available for one device; postContralCommand sends one of them.
        mRequest = new Request.Builder().url(ADDRESS + "/api/dicCommand/list?" +
                "access_token=" + accessToken + "&" + "deviceid=" + deviceId + "&" + "rtype="+ "2").build();

        Log.e("Tag","url-->" + mRequest.url().toString());

        mOkHttpClient.newCall(mRequest).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {

                if(onNetworkFailureListener != null){

                    onNetworkFailureListener.onNetworkFailureListener(strMessage);

                }

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {

                String strJson = response.body().string();

                Log.e("Tag","strJson-->" + strJson);

                mJsonBeanContralList = mGson.fromJson(strJson,JsonBeanContralList.class);

                if(mJsonBeanContralList.getRet().equals("0")){

                    onGetContralListCompleteListener.onGetContralListCompleteListener(mJsonBeanContralList);

                }else {

                    if(onNetworkFailureListener != null){

                        onNetworkFailureListener.onNetworkFailureListener(mJsonBeanContralList.getMsg());

                    }

                }

            }
        });

    }

    //发送远程控制指令
    public void postContralCommand(String accessToken,String deviceId,String commandid,String command,String method){

        // Mapping: commandid→CommandId, command→CommandText, method→CreateSourceType. The
        // parameter names are capitalized here, unlike most endpoints.
        mRequest = new Request.Builder().url(ADDRESS + "/api/dicCommand/comCommandAdd?" +
                "access_token=" + accessToken + "&" +
                "DeviceId=" + deviceId + "&" +
                "CommandId=" + commandid + "&" +
                "CommandText=" + command + "&" +
                "CreateSourceType=" + method + "&" +
                "rtype=" + "2").build();

        Log.e("Tag","url-->" + mRequest.url().toString());

        mOkHttpClient.newCall(mRequest).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {

                if(onNetworkFailureListener != null){

                    onNetworkFailureListener.onNetworkFailureListener(strMessage);

                }

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {

                String strJson = response.body().string();

                Log.e("Tag","strJson-->" + strJson);

                mJsonBeanPostCommand = mGson.fromJson(strJson,JsonBeanPostCommand.class);

                if(mJsonBeanPostCommand.getRet().equals("0")){

                    onPostCommandCompleteListener.onPostCommanCompleteListener(mJsonBeanPostCommand);

                }else {

                    if(onNetworkFailureListener != null){

                        onNetworkFailureListener.onNetworkFailureListener(mJsonBeanPostCommand.getMsg());

                    }

                }

            }
        });

    }

    //获取发送命令历史纪录
    public void getContralHistory(String deviceId,String accessToken){

        // Lists past commands for one device; the same deviceid/access_token/rtype shape as
        // getOnlineInformation.
        mRequest = new Request.Builder().url(ADDRESS + "/api/hisCommand/list?" +
                "deviceid=" + deviceId + "&" + "access_token=" + accessToken + "&" +
                "rtype=" + "2").build();

        Log.e("Tag","url-->" + mRequest.url().toString());

        mOkHttpClient.newCall(mRequest).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {

                if(onNetworkFailureListener != null){

                    onNetworkFailureListener.onNetworkFailureListener(strMessage);

                }

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {

                String strJson = response.body().string();

                Log.e("Tag","strJson-->" + strJson);

                mJsonBeanContralHistory = mGson.fromJson(strJson,JsonBeanContralHistory.class);

                if(mJsonBeanContralHistory.getRet().equals("0")){

                    onGetContralHistoryCompleteListener.onGetContralHistoryCompleteListener(mJsonBeanContralHistory);

                }else {

                    if(onNetworkFailureListener != null){

                        onNetworkFailureListener.onNetworkFailureListener(mJsonBeanContralHistory.getMsg());

                    }

                }

            }
        });

    }

    //获取车辆上线信息
    public void getOnlineInformation(String deviceId,String accessToken){

        // Same query shape as getContralHistory, on a different endpoint and bean.
        mRequest = new Request.Builder().url(ADDRESS + "/api/statUp/list?" +
                "deviceid=" + deviceId + "&" + "access_token=" + accessToken + "&" +
                "rtype=" + "2").build();

        Log.e("Tag","url-->" + mRequest.url().toString());

        mOkHttpClient.newCall(mRequest).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {

                if(onNetworkFailureListener != null){

                    onNetworkFailureListener.onNetworkFailureListener(strMessage);

                }

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {

                String strJson = response.body().string();

                Log.e("Tag","strJson-->" + strJson);

                mJsonBeanOnlineInformation = mGson.fromJson(strJson,JsonBeanOnlineInformation.class);

                if(mJsonBeanOnlineInformation.getRet().equals("0")){

                    onGetOnlineInformationCompleteListener.onGetOnlineInformationCompleteListener(mJsonBeanOnlineInformation);

                }else {

                    if(onNetworkFailureListener != null){

                        onNetworkFailureListener.onNetworkFailureListener(mJsonBeanOnlineInformation.getMsg());

                    }

                }


            }
        });

    }

    //取消已发送的命令
    public void postCancleCommand(String accessToken,String recordId,String sourceType){

        // recordId selects the command record; sourceType is sent as cancelsourcetype.
        mRequest = new Request.Builder().url(ADDRESS + "/api/dicCommand/comCommandCancel?" +
                "access_token=" + accessToken + "&" + "recordid=" + recordId + "&" + "cancelsourcetype=" + sourceType + "&" + "rtype=" + "2").build();

        Log.e("Tag","url-->" + mRequest.url().toString());

        mOkHttpClient.newCall(mRequest).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {

                if(onNetworkFailureListener != null){

                    onNetworkFailureListener.onNetworkFailureListener(strMessage);

                }

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {

                String strJson = response.body().string();

                Log.e("Tag","strJson-->" + strJson);

                mJsonBeanCancleCommand = mGson.fromJson(strJson,JsonBeanCancleCommand.class);

                if(mJsonBeanCancleCommand.getRet().equals("0")){

                    onPostCancleCommandCompleteListener.onPostCancleCommandCompleteListener(mJsonBeanCancleCommand);

                }else {

                    if(onNetworkFailureListener != null){

                        onNetworkFailureListener.onNetworkFailureListener(mJsonBeanCancleCommand.getMsg());

                    }

                }

            }
        });

    }

    //修改设备信息
    public void postNotifyDeviceInformation(String accessToken,String deviceId,String carNumber,String carType,String operator,String image,String groupId,String phonenumber){

        // The argument order differs from the query order: phonenumber, the last argument, becomes
        // driverphone, image→icon and groupId→groupid. Check the mapping when adding fields.
        mRequest = new Request.Builder().url(ADDRESS + "/api/sysDevice/appDeviceUpdateInfo?" +
                "access_token=" + accessToken + "&" + "deviceid=" + deviceId + "&" + "vehicleno=" + carNumber + "&" + "vehicletype=" + carType + "&" +
                "driver=" + operator + "&" + "driverphone=" + phonenumber +
                "&icon=" + image + "&groupid=" + groupId + "&" + "rtype=" + "2").build();

        Log.e("Tag","url-->" + mRequest.url().toString());

        mOkHttpClient.newCall(mRequest).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {

                if(onNetworkFailureListener != null){

                    onNetworkFailureListener.onNetworkFailureListener(strMessage);

                }

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {

                String strJson = response.body().string();

                Log.e("Tag","strJson-->" + strJson);

                mJsonBeanNofityDeviceInfo = mGson.fromJson(strJson,JsonBeanNofityDeviceInfo.class);

                if(mJsonBeanNofityDeviceInfo.getRet().equals("0")){

                    onPostNotifyDeviceInfoCompleteListener.onPostNotifyDeviceInfoCompleteListener(mJsonBeanNofityDeviceInfo);

                }else {

                    if(onNetworkFailureListener != null){

                        onNetworkFailureListener.onNetworkFailureListener(mJsonBeanNofityDeviceInfo.getMsg());

                    }

                }

            }
        });

    }

    //获取特定分组内的设备列表
    public void getGroupDevicelist(String access_token,String groupId){

        // Lists the devices in one group, selected by groupid.
        mRequest = new Request.Builder().url(ADDRESS + "/api/sysDevice/sysDeviceListByaccess_tokenAndGroupid?" +
        "access_token=" + access_token + "&" + "groupid=" + groupId + "&" + "rtype=" + "2").build();

        Log.e("Tag","url-->" + mRequest.url().toString());

        mOkHttpClient.newCall(mRequest).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {

                if(onNetworkFailureListener != null){

                    onNetworkFailureListener.onNetworkFailureListener(strMessage);

                }

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {

                String strJson = response.body().string();

                Log.e("Tag","strJson-->" + strJson);

                mJsonBeanGroupDeviceList = mGson.fromJson(strJson,JsonBeanGroupDeviceList.class);

                if(mJsonBeanGroupDeviceList.getRet().equals("0")){

                    onGetGroupDeviceListCompleteListener.onGetGroupDeviceListCompleteListener(mJsonBeanGroupDeviceList);

                }else {

                    if(onNetworkFailureListener != null){

                        onNetworkFailureListener.onNetworkFailureListener(mJsonBeanGroupDeviceList.getMsg());

                    }

                }

            }
        });

    }

    //根据公司ID获取公司内部所有分组
    public void getGroupDataByOid(String comPanyId,String access_token){

        // Fetches groups by organizationid rather than for the token's user, unlike getGroupData.
        mRequest = new Request.Builder().url(ADDRESS + "/api/sysGroup/listByorganizationid?" +
        "organizationid=" + comPanyId + "&" + "access_token=" + access_token + "&" + "rtype=" + "2").build();

        Log.e("Tag","url-->" + mRequest.url().toString());

        mOkHttpClient.newCall(mRequest).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {

                if(onNetworkFailureListener != null){

                    onNetworkFailureListener.onNetworkFailureListener(strMessage);

                }

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {

                String strJson = response.body().string();

                Log.e("Tag","strJson-->" + strJson);

                mJsonBeanGetGroupDataByOid = mGson.fromJson(strJson,JsonBeanGetGroupDataByOid.class);

                if(mJsonBeanGetGroupDataByOid.getRet().equals("0")){

                    onGetGroupDataByOidCompleteListener.onGetGroupDataByOidCompleteListener(mJsonBeanGetGroupDataByOid);

                }else {

                    if(onNetworkFailureListener != null){

                        onNetworkFailureListener.onNetworkFailureListener(mJsonBeanGetGroupDataByOid.getMsg());

                    }

                }

            }
        });

    }

    //获取体验用户token
    public void getExperenceToken(){

        // Sends no token, credentials or rtype. The result goes to its own listener as a full
        // bean, not through the token listener.
        mRequest = new Request.Builder().url(ADDRESS + "/api/auth/experienceaccount").build();

        Log.e("Tag","url-->" + mRequest.url().toString());

        mOkHttpClient.newCall(mRequest).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {

                if(onNetworkFailureListener != null){

                    onNetworkFailureListener.onNetworkFailureListener(strMessage);

                }

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {

                String strJson = response.body().string();

                Log.e("Tag","strJson-->" + strJson);

                mJsonBeanGetExperenceToken = mGson.fromJson(strJson,JsonBeanGetExperenceToken.class);

                if(mJsonBeanGetExperenceToken.getRet().equals("0")){

                    onGetExperenceTokenCompleteListener.onGetExperenceTokenCompleteListener(mJsonBeanGetExperenceToken);

                }else {

                    if(onNetworkFailureListener != null){

                        onNetworkFailureListener.onNetworkFailureListener(mJsonBeanGetExperenceToken.getMsg());

                    }

                }

            }
        });

    }

    //获取重叠点列表
    public void getOverlapPointList(String accessToken,double latitude,double longitude,String rsate,String cout) {

        // Doubles are joined with Double.toString, so 30.5 becomes "30.5", but magnitudes below
        // 0.001 format in scientific notation, such as 1.0E-4. lng is sent before lat, the reverse
        // of the argument order.
        mRequest = new Request.Builder().url(ADDRESS + "/api/sysDevice/GetOverlapSysDeviceByAccess_tokenAndGPS?" +
                "access_token=" + accessToken + "&" + "lng=" + longitude + "&" + "lat=" + latitude + "&" + "rsate=" + rsate + "&" + "cout=" + cout).build();

        Log.e("Tag","url-->" + mRequest.url().toString());

        mOkHttpClient.newCall(mRequest).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {

                if(onNetworkFailureListener != null){

                    onNetworkFailureListener.onNetworkFailureListener(strMessage);

                }

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {

                String strJson = response.body().string();

                Log.e("Tag","strJson-->" + strJson);

                mJsonBeanOverlapPointList = mGson.fromJson(strJson,JsonBeanOverlapPointList.class);

                if(mJsonBeanOverlapPointList.getRet().equals("0")){

                    // The interface method is spelled "Overlay", while the listener and field say
                    // "Overlap".
                    onGetOverlapPointListCompleteListener.onGetOverlayPointListCompleteListener(mJsonBeanOverlapPointList);

                }else{

                    if(onNetworkFailureListener != null){

                        onNetworkFailureListener.onNetworkFailureListener(mJsonBeanOverlapPointList.getMsg());

                    }

                }

            }
        });

    }

    //根据轨迹点ID获取轨迹点信息
    public void getPathFragmentInfomationByAutoid(String autoid,String deviceId,String accessToken){

        // rsate is fixed at "1" here and not taken from the caller, unlike getDevicePath.
        mRequest = new Request.Builder().url(ADDRESS + "/api/V5hisTrack/hisTrackInfo?" + "autoid=" + autoid + "&" +
        "deviceid=" + deviceId + "&" + "access_token=" + accessToken + "&" + "apptype=" + "2" + "&" + "rsate=" + "1").build();

        Log.e("Tag","url-->" + mRequest.url().toString());

        mOkHttpClient.newCall(mRequest).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {

                if(onNetworkFailureListener != null){

                    onNetworkFailureListener.onNetworkFailureListener(strMessage);

                }

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {

                String strJson = response.body().string();

                Log.e("Tag","strJson-->" + strJson);

                mJsonBeanDevicePathInfomation = mGson.fromJson(strJson,JsonBeanDevicePathInfomation.class);

                if(mJsonBeanDevicePathInfomation.getRet().equals("0")){

                    onGetInfomationByAutoidCompleteListener.onGetInforamtionByAutoidCompleteListener(mJsonBeanDevicePathInfomation);

                }else {

                    if (onNetworkFailureListener != null){

                        onNetworkFailureListener.onNetworkFailureListener(mJsonBeanDevicePathInfomation.getMsg());

                    }

                }

            }
        });

    }

    //搜索设备
    public void getDeviceListBySearch(String accessToken,String keyWord){

        // The keyword is joined unencoded; a keyword containing '&' or '#' ends the keyword
        // parameter early.
        mRequest = new Request.Builder().url(ADDRESS + "/api/sysDevice/sysDeviceListSearch?" +
                "access_token=" + accessToken + "&" +
                "keyword=" + keyWord + "&" +
                "rtype=" + "2").build();

        Log.e("Tag","url-->" + mRequest.url().toString());

        mOkHttpClient.newCall(mRequest).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {

                if(onNetworkFailureListener != null){

                    onNetworkFailureListener.onNetworkFailureListener(strMessage);

                }

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {

                String strJson = response.body().string();

                Log.e("Tag","strJson-->" + strJson);

                mJsonBeanSearch = mGson.fromJson(strJson,JsonBeanSearch.class);

                if(mJsonBeanSearch.getRet().equals("0")){

                    onGetDeviceListBySearchCompleteListener.onGetDetDeviceListBySearchCompleteListener(mJsonBeanSearch);

                }else {

                    if(onNetworkFailureListener != null){

                        onNetworkFailureListener.onNetworkFailureListener(mJsonBeanSearch.getMsg());

                    }

                }

            }
        });

    }

    //通过三方账户OpenID获取token
    public void getTokenByTreePart(String openID,String type){

        // Logs in with a third-party OpenID; type selects the provider and is passed as given.
        mRequest = new Request.Builder().url(ADDRESS + "/api/OAuthPlugin/access_tokenByOpenID?" +
                "OpenID=" + openID + "&" + "type=" + type + "&" + "rtype=" + "2").build();

        Log.e("Tag","url-->" + mRequest.url().toString());

        mOkHttpClient.newCall(mRequest).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {

                if(onNetworkFailureListener != null){

                    onNetworkFailureListener.onNetworkFailureListener(strMessage);

                }

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {

                String strJson = response.body().string();

                Log.e("Tag","strJson-->" + strJson);

                mJsonBeanGetTokenByTreePart = mGson.fromJson(strJson,JsonBeanGetTokenByTreePart.class);

                // No ret check: the bean goes to the listener whether or not the server accepted
                // the OpenID, and the failure listener is never called for a server refusal.
                onGetTokenByTreePartCompleteListener.onGetTokenByTreePartCompleteListener(mJsonBeanGetTokenByTreePart);

            }
        });

    }

    //将三方账户与用户绑定
    public void postBindingTreePart(String UserName,String PassWord,String OpenId,String Type){

        // Binds an OpenID to an existing account. The password is sent as given, without getMD5,
        // unlike getToken.
        mRequest = new Request.Builder().url(ADDRESS + "/api/OAuthPlugin/BindingOpenID?" +
                "UserName=" + UserName + "&" + "Password=" + PassWord + "&" +
                "OpenID=" + OpenId + "&" + "type=" + Type
                + "&" + "rtype=" + "2").build();

        mOkHttpClient.newCall(mRequest).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {

                if(onNetworkFailureListener != null){

                    onNetworkFailureListener.onNetworkFailureListener(strMessage);

                }

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {

                String strJson = response.body().string();

                Log.e("Tag","strJson-->" + strJson);

                mJsonBeanBindingTreePart = mGson.fromJson(strJson,JsonBeanBindingTreePart.class);

                // Delivered without a ret check, like the other OpenID binding calls.
                onPostBindingTreePartCompleteListener.onPostBindingTreePartCompleteListener(mJsonBeanBindingTreePart);

            }
        });

    }

    //解绑三方账户
    public void postUnBindTreePart(String access_token,String type){

        // Removes the binding of the given type from the token's account.
        mRequest = new Request.Builder().url(ADDRESS + "/api/OAuthPlugin/RemoveBindingOpenID?" +
                "access_token=" + access_token + "&" + "type=" + type + "&" + "rtype=" + "2").build();

        Log.e("Tag","url-->" + mRequest.url().toString());

        mOkHttpClient.newCall(mRequest).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {

                if(onNetworkFailureListener != null){

                    onNetworkFailureListener.onNetworkFailureListener(strMessage);

                }

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {

                String strJson = response.body().string();

                Log.e("Tag","strJson-->" + strJson);

                mJsonBeanUnbindTreePart = mGson.fromJson(strJson,JsonBeanUnbindTreePart.class);

                // Delivered without a ret check.
                onPostUnBindTreePartCompleteListener.onPostUnBindTreePartCompleteListener(mJsonBeanUnbindTreePart);

            }
        });

    }

    //获取绑定列表
    public void getTreePartList(String access_token){

        // type is fixed at "1" here, so only bindings of that type are listed.
        mRequest = new Request.Builder().url(ADDRESS + "/api/OAuthPlugin/GetBingListList2?" +
                "access_token=" + access_token + "&"
                + "type=" + "1" + "&" + "rtype=" + "2").build();

        Log.e("Tag","url-->" + mRequest.url().toString());

        mOkHttpClient.newCall(mRequest).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {

                if(onNetworkFailureListener != null){

                    onNetworkFailureListener.onNetworkFailureListener(strMessage);

                }

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {

                String strJson = response.body().string();

                Log.e("Tag","strJson-->" + strJson);

                mJsonBeanTreePartList = mGson.fromJson(strJson,JsonBeanTreePartList.class);

                if(mJsonBeanTreePartList.getRet().equals("0")){

                    onGetTreePartListCompleteListener.onGetTreePartListCompleteListener(mJsonBeanTreePartList);

                }else {

                    if(onNetworkFailureListener != null){

                        onNetworkFailureListener.onNetworkFailureListener(mJsonBeanTreePartList.getMsg());

                    }

                }

            }
        });

    }

    //获取微信OpenID
    public void getWeChatOpenid(String code){

        // Exchanges a WeChat authorization code for an access token and OpenID through WeChat's
        // OAuth endpoint. This request also passes through the tracker.server interceptor.
        mRequest = new Request.Builder().url("https://api.weixin.qq.com/sns/oauth2/access_token?" + "appid=" + "YOUR_WECHAT_APP_ID" + "&"
        + "secret=" + "YOUR_WECHAT_APP_SECRET" + "&" + "code=" + code + "&" + "grant_type=authorization_code").build();

        mOkHttpClient.newCall(mRequest).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {

                if(onNetworkFailureListener != null){

                    onNetworkFailureListener.onNetworkFailureListener(strMessage);

                }

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {

                String strJson = response.body().string();

                Log.e("Tag","strJson-->" + strJson);

                mJsonBeanWechat = mGson.fromJson(strJson,JsonBeanWechat.class);

                // No ret check, since this response is not in the tracking server's format; the
                // listener must inspect the WeChat fields itself.
                onGetWeChatOpenidCompleteListener.onGetWeChatOpenidCompleteListener(mJsonBeanWechat);

            }
        });

    }

    //获取警报类型数据
    public void getWarningTypeData(String access_token){

        // Fetches the alarm types for the user; a V5 endpoint that uses apptype.
        mRequest = new Request.Builder().url(ADDRESS + "/api/V5hisAlarm/hisAlarmList?" +
        "access_token=" + access_token + "&" + "apptype=" + "2").build();

        Log.e("Tag","url-->" + mRequest.url().toString());

        mOkHttpClient.newCall(mRequest).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {

                if(onNetworkFailureListener != null){

                    onNetworkFailureListener.onNetworkFailureListener(strMessage);

                }

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {

                String strJson = response.body().string();

                Log.e("Tag","strJson-->" + strJson);

                mJsonBeanWarningTypeDataGet = mGson.fromJson(strJson,JsonBeanWarningTypeDataGet.class);

                if(mJsonBeanWarningTypeDataGet.getRet().equals("0")){

                    // This success listener is checked for null before use, unlike most.
                    if(onGetWarningTypeDataCompleteListener != null){

                        onGetWarningTypeDataCompleteListener.onGetWarnintTypeDataCompleteListener(mJsonBeanWarningTypeDataGet);

                    }

                }else {

                    if(onNetworkFailureListener != null){

                        onNetworkFailureListener.onNetworkFailureListener(mJsonBeanWarningTypeDataGet.getMsg());

                    }

                }

            }
        });

    }

    //修改警报数据类型
    public void postWarningTypeData(String accessToken,String code,String sate){

        // code selects an alarm type and sate is the new state for it; both are sent as given.
        mRequest = new Request.Builder().url(ADDRESS + "/api/V5hisAlarm/UpdatesysUserhisAlarmTypeByAccess_token?" +
        "access_token=" + accessToken + "&" + "code=" + code + "&" + "sate=" + sate + "&" + "apptype=" + "2").build();

        Log.e("Tag","url-->" + mRequest.url().toString());

        mOkHttpClient.newCall(mRequest).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {

                if(onNetworkFailureListener != null){

                    onNetworkFailureListener.onNetworkFailureListener(strMessage);

                }

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {

                String strJson = response.body().string();

                Log.e("Tag","strJson-->" + strJson);

                mJsonBeanWarningTypeDataPost = mGson.fromJson(strJson,JsonBeanWarningTypeDataPost.class);

                if(mJsonBeanWarningTypeDataPost.getRet().equals("0")){

                    onPostWarningTypeDataCompleteListener.onPostWarningTypeDataCompleteListener(mJsonBeanWarningTypeDataPost);

                }else {

                    if(onNetworkFailureListener != null){

                        onNetworkFailureListener.onNetworkFailureListener(mJsonBeanWarningTypeDataPost.getMsg());

                    }

                }

            }
        });

    }

    //获取微信用户信息
    public void getWechatUserName(String access_token,String openid){

        // Queries WeChat for the user's profile with a WeChat token and OpenID. An rtype parameter
        // is appended here as well.
        mRequest = new Request.Builder().url("https://api.weixin.qq.com/sns/userinfo?" + "access_token" +
        "=" + access_token + "&" + "openid=" + openid + "&" + "rtype=" + "2").build();

        Log.e("Tag","url-->" + mRequest.url().toString());

        mOkHttpClient.newCall(mRequest).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {

                if(onNetworkFailureListener != null){

                    onNetworkFailureListener.onNetworkFailureListener(strMessage);

                }

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {

                String strJson = response.body().string();

                Log.e("Tag","strJson-->" + strJson);

                mJsonBeanWechatUserName = mGson.fromJson(strJson,JsonBeanWechatUserName.class);

                // Delivered without a ret check, like the other WeChat call.
                onGetWeChatUserNameCompleteListener.onGetWeChatUserNameCompleteListener(mJsonBeanWechatUserName);

            }
        });

    }

    //注册三方账号
    public void postRegisterTreepartAccount(String username,String openid,String type){

        // Uses its own fixed host rather than ADDRESS; the interceptor still rewrites it when
        // tracker.server is set.
        mRequest = new Request.Builder().url("http://app4.vehicle-service.example" + "/api/OAuthPlugin/RegisterOpenID?" +
        "UserName=" + username + "&" + "OpenID=" + openid + "&" + "type=" + type + "&" + "rtype=" + "2").build();

        Log.e("Tag","url-->" + mRequest.url().toString());

        mOkHttpClient.newCall(mRequest).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {

                if(onNetworkFailureListener != null){

                    onNetworkFailureListener.onNetworkFailureListener(strMessage);

                }

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {

                String strJson = response.body().string();

                Log.e("Tag","strJson-->" + strJson);

                mJsonBeanRegisterTreepartAccount = mGson.fromJson(strJson,JsonBeanRegisterTreepartAccount.class);

                // Delivered without a ret check.
                onPostRegisterTreepartAccountCompleteListener.onPostRegisterTreepartAccountCompleteListener(mJsonBeanRegisterTreepartAccount);

            }
        });

    }

    //获取新版本
    public void getVersion(){

        // Asks for the current version for type 2; the comparison with the installed version is
        // left to the listener.
        mRequest = new Request.Builder().url(ADDRESS + "/api/auth/VersionOfSeven?" + "type=" + "2").build();

        Log.e("Tag","url-->" + mRequest.url().toString());

        mOkHttpClient.newCall(mRequest).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {

                if(onNetworkFailureListener != null){

                    onNetworkFailureListener.onNetworkFailureListener(strMessage);

                }

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {

                String strJson = response.body().string();

                Log.e("Tag","strJson-->" + strJson);

                mJsonBeanGetVersion = mGson.fromJson(strJson,JsonBeanGetVersion.class);

                if(mJsonBeanGetVersion.getRet().equals("0")){

                    // The success listener is null-checked here, but the failure listener in the
                    // else branch is called without a check.
                    if(onGetVersionCompleteListener != null){

                        onGetVersionCompleteListener.onGetVersionCompleteListener(mJsonBeanGetVersion);

                    }

                }else {

                    // The server msg is stored into the shared strMessage before being reported,
                    // so later transport failures report it too.
                    strMessage = mJsonBeanGetVersion.getMsg();

                    onNetworkFailureListener.onNetworkFailureListener(strMessage);

                }

            }
        });

    }

    //获取最新版本下载地址
    public void getNewVersionAddress(){

        // Fetches the download location for type 2.
        mRequest = new Request.Builder().url(ADDRESS + "/api/auth/APPUrl?" + "type=" + "2").build();

        Log.e("Tag", "url-->" + mRequest.url().toString());

        mOkHttpClient.newCall(mRequest).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {

                if(onNetworkFailureListener != null){

                    onNetworkFailureListener.onNetworkFailureListener(strMessage);

                }

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {

                String strJson = response.body().string();

                Log.e("Tag", "strJson-->" + strJson);

                mJsonBeanNewVersionAddress = mGson.fromJson(strJson, JsonBeanNewVersionAddress.class);

                if(mJsonBeanNewVersionAddress.getRet().equals("0")){

                    onGetNewVersionAddressCompleteListener.onGetNewVersionAddressCompleteListener(mJsonBeanNewVersionAddress);

                }else {

                    // Stores the server msg in strMessage, then calls the failure listener without
                    // a null check.
                    strMessage = mJsonBeanNewVersionAddress.getMsg();

                    onNetworkFailureListener.onNetworkFailureListener(strMessage);

                }

            }

        });

    }

    //获取压缩版数据
    public void getNewDeviceListData(String accessToken, final String timeStamp){

        // Incremental device-list request: the caller's timestamp goes out as rtimeStamp, and the
        // response envelope carries the new one.
        mRequest = new Request.Builder().url(ADDRESS + "/api/gzip/deviceallnew?" +
        "access_token=" + accessToken + "&" + "rtimeStamp=" + timeStamp + "&" + "rtype=" + "2").build();

        Log.e("Tag", mRequest.url().toString());

        mOkHttpClient.newCall(mRequest).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {

                if(onNetworkFailureListener != null){

                    onNetworkFailureListener.onNetworkFailureListener(strMessage);

                }

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {

                String strJson = response.body().string();

                // The same envelope type as getDeviceList, but unlike it there is no inner ret
                // check after decompression.
                JsonBeanDeviceListGzip mJsonBeanDeviceListGzip = mGson.fromJson(strJson,JsonBeanDeviceListGzip.class);

                if(mJsonBeanDeviceListGzip.getRet().equals("0")){

                    try {

                        // Writes the new timestamp through the preferences manager, which is null
                        // unless the Context constructor was used.
                        mSharedPreferencesManager.saveTimeStamp(mJsonBeanDeviceListGzip.getRtimeStamp());

                    }catch (Exception e){

                        // Any exception from saving is replaced by a bare NullPointerException
                        // thrown out of the callback. Neither listener is called then, and the
                        // original cause is not kept.
                        throw new NullPointerException();

                    }

                    //Gzip数据的解压缩
                    String strData = getStrFromGzip(mJsonBeanDeviceListGzip.getData());

                    StringReader mStringReader = new StringReader(strData);

                    // Logs the payload by decompressing it a second time, so each successful
                    // response is unpacked twice.
                    Log.e("Tag_gzip","-->" + getStrFromGzip(mJsonBeanDeviceListGzip.getData()));

                    mJsonBeanDeviceList = mGson.fromJson(mStringReader,JsonBeanDeviceList.class);

                    // The first overload carries the list parsed from the decompressed payload.
                    onGetNewDeviceListDataCompleteListener.onGetNewDeviceListDateCompleteListener(mJsonBeanDeviceList);

                }else{

                    // The no-argument overload means the envelope's ret was not "0"; its msg is
                    // not passed on.
                    onGetNewDeviceListDataCompleteListener.onGetNewDeviceListDateCompleteListener();

                }

            }
        });

    }

    //获取报警点位置
    public void getWarningPosition(String accessToken,String autoID,String rsate){

        // Looks up one alarm's position by its autoid; rsate is forwarded.
        mRequest = new Request.Builder().url(ADDRESS + "/api/hidAlarm/GethisAlarmByAutoId?" +
        "access_token=" + accessToken + "&" + "autoid=" + autoID + "&"
                + "rsate=" + rsate + "&" + "rtype=" + "2").build();

        Log.e("Tag",mRequest.url().toString());

        mOkHttpClient.newCall(mRequest).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {

                if(onNetworkFailureListener != null){

                    onNetworkFailureListener.onNetworkFailureListener(strMessage);

                }

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {

                String strJson = response.body().string();

                mJsonBeanWarningPosition = mGson.fromJson(strJson,JsonBeanWarningPosition.class);

                if(mJsonBeanWarningPosition.getRet().equals("0")){

                    onGetWarningLocationCompleteListener.onGetWarningLocationCompleteListener(mJsonBeanWarningPosition);

                }else {

                    // On a server error strMessage takes the server msg and the failure listener
                    // is called unchecked.
                    strMessage = mJsonBeanWarningPosition.getMsg();

                    onNetworkFailureListener.onNetworkFailureListener(strMessage);

                }

            }
        });

    }

    //获取绑定手机验证码
    public void getVerificationCodeBindingPhone(String myphone){

        // Third verification-code request; it captures strSessionId from Set-Cookie in the same
        // way as the other two.
        mRequest = new Request.Builder().url(ADDRESS + "/api/message/BindingOAuthPhone?" + "myphone=" + myphone + "&" + "rtype=" +
        "2").build();

        Log.e("Tag","url-->" + mRequest.url().toString());

        mOkHttpClient.newCall(mRequest).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {

                if(onNetworkFailureListener != null){

                    onNetworkFailureListener.onNetworkFailureListener(strMessage);

                }

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {

                if(response.isSuccessful()){

                    List<String> cookies = response.headers("Set-Cookie");

                    Log.d("Tag", "onResponse: " + cookies.size());

                    for(String cookie : cookies){

                        Log.d("Tag", "onResponse-->: " + cookie.split(";")[0]);

                        // Overwrites any session cookie captured by the other verification-code
                        // requests.
                        strSessionId = cookie.split(";")[0];

                    }

                }

                String strJson = response.body().string();

                Log.e("Tag","strJson-->" + strJson);

                mJsonBeanVerificationCode = mGson.fromJson(strJson,JsonBeanVerificationCode.class);

                if(mJsonBeanVerificationCode.getRet().equals("0")){

                    onGetVerificationCodeCompleteListener.onGetVerificationCodeCompleteListener(mJsonBeanVerificationCode);

                }else {

                    if(onNetworkFailureListener != null){

                        onNetworkFailureListener.onNetworkFailureListener(mJsonBeanVerificationCode.getMsg());

                    }
                }

            }
        });

    }

    //绑定手机号
    public void postBindingPhone(String accessToken,String phone,String code){

        // Sends the phone and code with the token but no Cookie header and no strSessionId check,
        // unlike getTokenByVerificationCode and postRegisterAccount.
        mRequest = new Request.Builder().url(ADDRESS + "/api/OAuthPlugin/RegisterOpenIDBindingPhone?" +
        "access_token=" + accessToken + "&" + "phone=" + phone + "&" + "code=" + code + "&" + "rtype=" + "2").build();

        Log.e("Tag",mRequest.url().toString());

        mOkHttpClient.newCall(mRequest).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {

                if(onNetworkFailureListener != null){

                    onNetworkFailureListener.onNetworkFailureListener(strMessage);

                }

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {

                String strJson = response.body().string();

                mJsonBeanBindingPhone = mGson.fromJson(strJson,JsonBeanBindingPhone.class);

                if(mJsonBeanBindingPhone.getRet().equals("0")){

                    onPostBindingPhoneCompleteListener.onPostBindingPhoneCompleteListener(mJsonBeanBindingPhone);

                }else {

                    // strMessage becomes the server msg before the unchecked failure-listener
                    // call.
                    strMessage = mJsonBeanBindingPhone.getMsg();

                    onNetworkFailureListener.onNetworkFailureListener(strMessage);

                }

            }
        });

    }

    //获取围栏类型列表
    public void getSensitiveTypeList(String accessToken){

        // Lists the available point types; the result comes back without paging.
        mRequest = new Request.Builder().url(ADDRESS + "/api/V5sysDangerPoint/TypeList?" +
        "access_token=" + accessToken + "&" + "apptype=" + "2").build();

        Log.e("Tag", mRequest.url().toString());

        mOkHttpClient.newCall(mRequest).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {

                if(onNetworkFailureListener != null){

                    onNetworkFailureListener.onNetworkFailureListener(strMessage);

                }

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {

                String strJson = response.body().string();

                mJsonBeanSensitiveTypeList = mGson.fromJson(strJson,JsonBeanSensitiveTypeList.class);

                if(mJsonBeanSensitiveTypeList.getRet().equals("0")){

                    onGetSensitiveTypeListCompleteListener.onGetSensitiveTypeListCompleteListener(mJsonBeanSensitiveTypeList);

                }else {

                    strMessage = mJsonBeanSensitiveTypeList.getMsg();

                    onNetworkFailureListener.onNetworkFailureListener(strMessage);

                }

            }
        });

    }

    //获取围栏列表
    public void getSensitiveList(String accessToken,String currentPage,String rsate){

        // pointtype is fixed at "0" and currentPage is a String, sent as given.
        mRequest = new Request.Builder().url(ADDRESS + "/api/V5sysDangerPoint/GetList?" +
        "access_token=" + accessToken + "&" + "pointtype=" + "0" + "&" + "rsate=" + rsate + "&"
                + "currentpage=" + currentPage + "&" + "apptype=" + "2").build();

        Log.e("Tag", mRequest.url().toString());

        mOkHttpClient.newCall(mRequest).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {

                if(onNetworkFailureListener != null){

                    onNetworkFailureListener.onNetworkFailureListener(strMessage);

                }

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {

                String strJson = response.body().string();

                mJsonBeanSensitiveList = mGson.fromJson(strJson,JsonBeanSensitiveList.class);

                if(mJsonBeanSensitiveList.getRet().equals("0")){

                    // The interface method is named onGetSensitiveCompleteListener, the same name
                    // used by OnGetSensitiveInfomationCompleteListener; the two interfaces are
                    // still separate types.
                    onGetSensitiveListCompleteListener.onGetSensitiveCompleteListener(mJsonBeanSensitiveList);

                }else {

                    strMessage = mJsonBeanSensitiveList.getMsg();

                    onNetworkFailureListener.onNetworkFailureListener(strMessage);

                }

            }
        });

    }

    //获取敏感点信息
    public void getSensitiveInfomation(String accessToken,String pointId){

        // Fetches one point by pointid.
        mRequest = new Request.Builder().url(ADDRESS + "/api/V5sysDangerPoint/GetsysDangerPointInfo?" +
        "access_token=" + accessToken + "&" + "pointid=" + pointId + "&" +
                "apptype=" + "2").build();

        Log.e("Tag",mRequest.url().toString());

        mOkHttpClient.newCall(mRequest).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {

                if(onNetworkFailureListener != null){

                    onNetworkFailureListener.onNetworkFailureListener(strMessage);

                }

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {

                String strJson = response.body().string();

                mJsonBeanSensitiveInfomation = mGson.fromJson(strJson,JsonBeanSensitiveInfomation.class);

                if(mJsonBeanSensitiveInfomation.getRet().equals("0")){

                    onGetSensitiveInfomationCompleteListener.onGetSensitiveCompleteListener(mJsonBeanSensitiveInfomation);

                }else {

                    strMessage = mJsonBeanSensitiveInfomation.getMsg();

                    onNetworkFailureListener.onNetworkFailureListener(strMessage);

                }

            }
        });

    }

    //添加敏感点
    public void addSensitivePoint(String accessToken,String pointType,String localPoint,String pointName,String radius,String rsate){

        // The argument localPoint is sent as centerPoint, and stopTimes is fixed at "10". radius
        // and rsate are Strings sent as given.
        mRequest = new Request.Builder().url(ADDRESS + "/api/V5sysDangerPoint/AddsysDangerPoint?" +
        "access_token=" + accessToken + "&" + "pointtype=" + pointType + "&" +
                "pointname=" + pointName + "&" +
                "centerPoint=" + localPoint + "&" +
                "stopTimes=" + "10" + "&" +
                "radius=" + radius + "&" +
                "rsate=" + rsate + "&" +
                "apptype=" + "2").build();

        Log.e("Tag",mRequest.url().toString());

        mOkHttpClient.newCall(mRequest).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {

                if(onNetworkFailureListener != null){

                    onNetworkFailureListener.onNetworkFailureListener(strMessage);

                }

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {

                String strJson = response.body().string();

                mJsonBeanAddSensitivePoint = mGson.fromJson(strJson,JsonBeanAddSensitivePoint.class);

                if(mJsonBeanAddSensitivePoint.getRet().equals("0")){

                    onPostAddSensitivePointCompleteListener.onPostAddSensitivePointCompleteListener(mJsonBeanAddSensitivePoint);

                }else {

                    strMessage = mJsonBeanAddSensitivePoint.getMsg();

                    onNetworkFailureListener.onNetworkFailureListener(strMessage);

                }

            }
        });

    }

    //获取所有用户敏感点
    public void getAllSensitivePoint(String accessToken,String rsate){

        // Fetches every point for the user with no paging; rsate is forwarded.
        mRequest = new Request.Builder().url(ADDRESS + "/api/V5sysDangerPoint/sysDangerPointAll?" +
        "access_token=" + accessToken + "&" + "rsate=" + rsate + "&" + "apptype=" + "2").build();

        Log.e("Tag",mRequest.url().toString());

        mOkHttpClient.newCall(mRequest).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {

                if(onNetworkFailureListener != null){

                    onNetworkFailureListener.onNetworkFailureListener(strMessage);

                }

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {

                String strJson = response.body().string();

                mJsonBeanAllSensitivePoint = mGson.fromJson(strJson,JsonBeanAllSensitivePoint.class);

                if(mJsonBeanAllSensitivePoint.getRet().equals("0")){

                    onGetAllSensitivePointCompleteListener.onGetAllSensitivePointCompleteListener(mJsonBeanAllSensitivePoint);

                }else {

                    strMessage = mJsonBeanAllSensitivePoint.getMsg();

                    onNetworkFailureListener.onNetworkFailureListener(strMessage);

                }

            }
        });

    }

    //获取停留信息
    public void getRemainInfo(String accessToken,String DeviceId,String timeid){

        // Sends neither rtype nor apptype; timeid selects the stop record for the device.
        mRequest = new Request.Builder().url(ADDRESS + "/api/V5statStop/V5GetstatStopInfo?" +
        "access_token=" + accessToken + "&" + "DeviceId=" + DeviceId + "&" + "timeid=" + timeid).build();

        Log.e("Tag",mRequest.url().toString());

        mOkHttpClient.newCall(mRequest).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {

                if(onNetworkFailureListener != null){

                    onNetworkFailureListener.onNetworkFailureListener(strMessage);

                }

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {

                String strJson = response.body().string();

                mJsonBeanRemainInfo = mGson.fromJson(strJson,JsonBeanRemainInfo.class);

                if(mJsonBeanRemainInfo.getRet().equals("0")){

                    onGetRemainInfoCompleteListener.onGetRemainInfoCompleteListener(mJsonBeanRemainInfo);

                }else {

                    // Server errors follow the assign-then-report pattern on strMessage, with an
                    // unchecked failure listener.
                    strMessage = mJsonBeanRemainInfo.getMsg();

                    onNetworkFailureListener.onNetworkFailureListener(strMessage);

                }

            }
        });

    }

    //获取离线列表
    public void getOfflineList(String accessToken,String DeviceId){

        // Sends only the token and DeviceId, with no rtype or apptype.
        mRequest = new Request.Builder().url(ADDRESS + "/api/statOffline/list?" +
        "access_token=" + accessToken + "&" + "DeviceId=" + DeviceId).build();

        Log.e("Tag",mRequest.url().toString());

        mOkHttpClient.newCall(mRequest).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {

                if(onNetworkFailureListener != null){

                    onNetworkFailureListener.onNetworkFailureListener(strMessage);

                }

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {

                String strJson = response.body().string();

                mJsonBeanOfflineList = mGson.fromJson(strJson,JsonBeanOfflineList.class);

                // No ret check; a server refusal reaches this listener as a bean, not the failure
                // listener.
                onGetOfflineListListener.onGetOfflineListListener(mJsonBeanOfflineList);

            }
        });

    }

    //获取屏幕区域内的地图数据
    public void getDataByScreen(String accessToken,String AreaTopRightLatitude,String AreaTopRightLongitude,String AreaBottomLeftLatitude,String AreaBottomLeftLongitude,String MapZoomLevel,String MapType){

        // The query names the token accessToken here instead of access_token. The area is given by
        // its top-right and bottom-left corners plus the zoom level and map type, all as
        // caller-formatted strings.
        mRequest = new Request.Builder().url(ADDRESS + "/api/MapData/get?" +
        "accessToken=" + accessToken + "&" + "mapZoomLevel=" + MapZoomLevel + "&" + "areaTopRightLatitude=" + AreaTopRightLatitude + "&" +
        "areaTopRightLongitude=" + AreaTopRightLongitude + "&" + "areaBottomLeftLatitude=" + AreaBottomLeftLatitude + "&" + "areaBottomLeftLongitude=" + AreaBottomLeftLongitude + "&" +
                "mapType=" + MapType).build();

        Log.e("Tag",mRequest.url().toString());

        mOkHttpClient.newCall(mRequest).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {

                if(onNetworkFailureListener != null){

                    onNetworkFailureListener.onNetworkFailureListener(strMessage);

                }

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {

                String strJson = response.body().string();

                mJsonBeanDataScreen = mGson.fromJson(strJson,JsonBeanDataScreen.class);

                // Delivered without a ret check.
                onGetDataScreenListener.onGetDataScreen(mJsonBeanDataScreen);

            }
        });

    }


    //接口监听
    public interface OnNetworkFailureListener{

        /**
         * The message is either local text (strMessage, strTimeout or the wrong-code text) or the
         * server's msg. It usually arrives on an OkHttp thread, but on the caller's thread from
         * the two session-cookie guards.
         */
        void onNetworkFailureListener(String strMessage);

    }

    /**
     * Each setter holds one listener and replaces any earlier one, so one instance serves one
     * consumer per event.
     */
    public void setOnNetworkFaillureListener(OnNetworkFailureListener onNetworkFailureListener){

        this.onNetworkFailureListener = onNetworkFailureListener;

    }

    public interface OnTokenCompleteListener{

        /**
         * Receives only the token string, from both password login and phone-code login.
         */
        void onTokenCompleteListener(String strToken);

    }

    public void setOnTokenCompleteListener(OnTokenCompleteListener onTokenCompleteListener){

        this.onTokenCompleteListener = onTokenCompleteListener;

    }

    public interface OnTokenAvailabilityCompleteListener {

        /**
         * true only when the server returned ret "0"; any other ret gives false.
         */
        void onTokenAvailabilityCompleteListener(boolean bool);

    }

    public void setOnTokenAvailabilityCompleteListener(OnTokenAvailabilityCompleteListener onTokenAvailabilityCompleteListener)
    {

        this.onTokenAvailabilityCompleteListener = onTokenAvailabilityCompleteListener;

    }

    public interface OnDeviceListCompleteListener{

        /**
         * Receives the list parsed after gzip decompression, only when both the envelope and inner
         * ret are "0".
         */
        void onDeviceListCompleteListener(JsonBeanDeviceList mJsonBeanDeviceList);

    }

    public void setOnDeviceListComplateListener(OnDeviceListCompleteListener onDeviceListCompleteListener){

        this.onDeviceListCompleteListener = onDeviceListCompleteListener;

    }

    public interface OnDeviceInformationCompleteListener{

        void onDeviceInformationCompleteListener(JsonBeanDeviceInfomation mJsonBeanDeviceInfomation);

    }

    public void setOnDeviceInformationCompleteListener(OnDeviceInformationCompleteListener onDeviceInformationCompleteListener){

        this.onDeviceInformationCompleteListener = onDeviceInformationCompleteListener;

    }

    public interface OnNoticeListener {
        /**
         * Called once per new notice id, because getNotice stores the id before calling it.
         */
        void onNotice(NoticeInfo notice);
        /**
         * Receives the raw list from getNoticeList, which may be null.
         */
        void onNoticeList(List<NoticeInfo> data);
    }

    public void setOnNoticeListener(OnNoticeListener onNoticeListener){
        this.onNoticeListener = onNoticeListener;
    }

    public interface OnDeviceTrackCompleteListener{

        void onDeviceTrackCompleteListener(JsonBeanDeviceTrack mJsonBeanDeviceTrack);

    }

    public void setOnDeviceTrackCompleteListener(OnDeviceTrackCompleteListener onDeviceTrackCompleteListener){

        this.onDeviceTrackCompleteListener = onDeviceTrackCompleteListener;

    }

    public interface OnDevicePathCompleteListener{

        void onDevicePathCompleteListener(JsonBeanDevicePath mJsonBeanDevicePath);

    }

    public void setOnDevicePathCompleteListener(OnDevicePathCompleteListener onDevicePathCompleteListener){

        this.onDevicePathCompleteListener = onDevicePathCompleteListener;

    }

    public interface OnDeviceAlarmInformationCompleteListener{

        void onDeviceAlarmInformationListener(JsonBeanDeviceAlarmInformation mJsonBeanDeviceAlarmInformation);

    }

    public void setOnDeviceAlarmInformationListener(OnDeviceAlarmInformationCompleteListener onDeviceAlarmInformationCompleteListener){

        this.onDeviceAlarmInformationCompleteListener = onDeviceAlarmInformationCompleteListener;

    }

    public interface OnLocateShareCompleteListener{

        /**
         * Receives the share response's data string.
         */
        void onShare(String uri);

    }

    public void setOnLocateShareCompleteListener(OnLocateShareCompleteListener onLocateShareCompleteListener){

        this.onLocateShareCompleteListener = onLocateShareCompleteListener;

    }

    public interface OnDeviceManagerListCompleteListener{

        void onDeviceManagerListCompleteListener(JsonBeanDeviceManagerList mJsonBeanDeviceManagerList);

    }

    public void setOnDeviceManagerListCompleteListener(OnDeviceManagerListCompleteListener onDeviceManagerListCompleteListener){

        this.onDeviceManagerListCompleteListener = onDeviceManagerListCompleteListener;

    }

    public interface OnPostSuggestionCompleteListener{

        void onPostSuggestionCompleteListener(JsonBeanPostSuggestion mJsonBeanPostSuggestion);

    }

    public void setOnPostSuggestiongCompleteListener(OnPostSuggestionCompleteListener onPostSuggestionCompleteListener){

        this.onPostSuggestionCompleteListener = onPostSuggestionCompleteListener;

    }

    public interface OnGetGroupDataCompleteListener{

        void onGetGroupDataCompleteListener(JsonBeanGetGroupData mJsonBeanGetGroupData);

    }

    public void setOnGetGroupDataCompleteListener(OnGetGroupDataCompleteListener onGetGroupDataCompleteListener){

        this.onGetGroupDataCompleteListener = onGetGroupDataCompleteListener;

    }

    public interface OnPostAddGroupDataCompleteListener{

        void onPostAddGroupDataCompleteListener(JsonBeanAddGroupData mJsonBeanAddGroupData);

    }

    public void setOnPostAddGroupDataCompleteListener(OnPostAddGroupDataCompleteListener onPostAddGroupDataCompleteListener){

        this.onPostAddGroupDataCompleteListener = onPostAddGroupDataCompleteListener;

    }

    public interface OnPostDeleteGroupDataCompleteListener{

        void onPostDeleteGroupDataCompleteListener(JsonBeanDeleteGroupData mJsonBeanDeleteGroupData);

    }

    public void setOnPostDeleteGroupDataCompleteListener(OnPostDeleteGroupDataCompleteListener onPostDeleteGroupDataCompleteListener){

        this.onPostDeleteGroupDataCompleteListener = onPostDeleteGroupDataCompleteListener;

    }

    public interface OnPostUpdateGroupDataCompleteListener{

        void onPostUpdateGroupDataCompleteListener(JsonBeanUpdateGroupData mJsonBeanUpdateGroupData);

    }

    public void setOnPostUpdateGroupDataCompleteListener(OnPostUpdateGroupDataCompleteListener onPostUpdateGroupDataCompleteListener){

        this.onPostUpdateGroupDataCompleteListener = onPostUpdateGroupDataCompleteListener;

    }

    public interface OnGetVerificationCodeCompleteListener{

        void onGetVerificationCodeCompleteListener(JsonBeanVerificationCode mJsonBeanVerificationCode);

    }

    public void setOnGetVerificationCodeCompleteListener(OnGetVerificationCodeCompleteListener onGetVerificationCodeCompleteListener){

        this.onGetVerificationCodeCompleteListener = onGetVerificationCodeCompleteListener;

    }

    public interface OnPostChangePasswordCompleteListener{

        void onPostChangePasswordCompleteListener(JsonBeanChangePassword mJsonbeanChangePassword);

    }

    public void setOnPostChangePasswordCompleteListener(OnPostChangePasswordCompleteListener onPostChangePasswordCompleteListener){

        this.onPostChangePasswordCompleteListener = onPostChangePasswordCompleteListener;

    }

    public interface OnPostRegisterAccountCompleteListener{

        void onPostRegisterAccountCompleteListener(JsonBeanRegisterAccount mJsonBeanRegisterAccount);

    }

    public void setOnPostRegisterAccountCompleteListener(OnPostRegisterAccountCompleteListener onPostRegisterAccountCompleteListener){

        this.onPostRegisterAccountCompleteListener = onPostRegisterAccountCompleteListener;

    }

    public interface OnGetSIMCarCompleteListener{

        void onGetSIMCarCompleteListener(JsonBeanSIMCar mJsonBeanSIMCar);

    }

    public void setOnGetSIMCarCompleteListener(OnGetSIMCarCompleteListener onGetSIMCarCompleteListener){

        this.onGetSIMCarCompleteListener = onGetSIMCarCompleteListener;

    }

    public interface OnPostBindEquipmentCompleteListener{

        void onPostBindEquipmentCompleteListener(JsonBeanBindEquipment mJsonBeanBindEquipment);

    }

    public void setOnPostBindEquipmentCompleteListener(OnPostBindEquipmentCompleteListener onPostBindEquipmentCompleteListener){

        this.onPostBindEquipmentCompleteListener = onPostBindEquipmentCompleteListener;

    }

    public interface OnGetCompanyGroupCompleteListener{

        void onGetCompanyGroupCompleteListener(JsonBeanCompanyGroup mJsonBeanCompanyGroup);

    }

    public void setOnGetCompanyGroupCompleteListener(OnGetCompanyGroupCompleteListener onGetCompanyGroupCompleteListener){

        this.onGetCompanyGroupCompleteListener = onGetCompanyGroupCompleteListener;

    }

    public interface OnGetDeviceListByCompanyCompleteListener{

        void onGetDeviceListByCompanyCompleteListener(JsonBeanDeviceListByCompany mJsonBeanDeviceListByCompany);

    }

    public void setOnGetDeviceListByCompanyCompleteListener(OnGetDeviceListByCompanyCompleteListener onGetDeviceListByCompanyCompleteListener){

        this.onGetDeviceListByCompanyCompleteListener = onGetDeviceListByCompanyCompleteListener;

    }

    public interface OnGetDeviceFragmentInformationCompleteListener{

        void onGedDeviceFragmentInformationCompleteListener(JsonBeanDeviceFragmentInformation mJsonBeanDeviceFragmentInformation);

    }

    public void setOnGetDeviceFragmentInformationCompleteListener(OnGetDeviceFragmentInformationCompleteListener onGetDeviceFragmentInformationCompleteListener){

        this.onGetDeviceFragmentInformationCompleteListener = onGetDeviceFragmentInformationCompleteListener;

    }

    public interface OnGetCarlistDeviceListByTokenCompleteListener{

        void onGetCarlistDeviceListByTokenCompleteListener(JsonBeanCarlistByToken mJsonBeanCarlistByToken);

    }

    public void setOnGetCarlistDeviceListByTokenCompleteListener(OnGetCarlistDeviceListByTokenCompleteListener onGetCarlistDeviceListByTokenCompleteListener){

        this.onGetCarlistDeviceListByTokenCompleteListener = onGetCarlistDeviceListByTokenCompleteListener;

    }

    public interface OnGetContralListCompleteListener{

        void onGetContralListCompleteListener(JsonBeanContralList mJsonBeanContralList);

    }

    public void setOnGetContralListCompleteListener(OnGetContralListCompleteListener onGetContralListCompleteListener){

        this.onGetContralListCompleteListener = onGetContralListCompleteListener;

    }

    public interface OnPostCommandCompleteListener{

        void onPostCommanCompleteListener(JsonBeanPostCommand mJsonBeanPostCommand);

    }

    public void setOnPostCommandCompleteListener(OnPostCommandCompleteListener onPostCommandCompleteListener){

        this.onPostCommandCompleteListener = onPostCommandCompleteListener;

    }

    public interface OnGetContralHistoryCompleteListener{

        void onGetContralHistoryCompleteListener(JsonBeanContralHistory mJsonBeanContralHistory);

    }

    public void setOnGetContralHistoryCompleteListener(OnGetContralHistoryCompleteListener onGetContralHistoryCompleteListener){

        this.onGetContralHistoryCompleteListener = onGetContralHistoryCompleteListener;

    }

    public interface OnGetOnlineInformationCompleteListener{

        void onGetOnlineInformationCompleteListener(JsonBeanOnlineInformation mJsonBeanOnlineInformation);

    }

    public void setOnGetOnlineInformationCompleteListener(OnGetOnlineInformationCompleteListener onGetOnlineInformationCompleteListener){

        this.onGetOnlineInformationCompleteListener = onGetOnlineInformationCompleteListener;

    }

    public interface OnPostCancleCommandCompleteListener{

        void onPostCancleCommandCompleteListener(JsonBeanCancleCommand mJsonBeanCancleCommand);

    }

    public void setOnPostCancleCommandCompleteListener(OnPostCancleCommandCompleteListener onPostCancleCommandCompleteListener){

        this.onPostCancleCommandCompleteListener = onPostCancleCommandCompleteListener;

    }

    public interface OnPostNotifyDeviceInfoCompleteListener{

        void onPostNotifyDeviceInfoCompleteListener(JsonBeanNofityDeviceInfo mJsonBeanNofityDeviceInfo);

    }

    public void setOnPostNotifyDeviceInfoCompleteListener(OnPostNotifyDeviceInfoCompleteListener onPostNotifyDeviceInfoCompleteListener){

        this.onPostNotifyDeviceInfoCompleteListener = onPostNotifyDeviceInfoCompleteListener;

    }

    public interface OnGetGroupDeviceListCompleteListener{

        void onGetGroupDeviceListCompleteListener(JsonBeanGroupDeviceList mJsonBeanGroupDeviceList);

    }

    public void setOnGetGroupDeviceListCompleteListener(OnGetGroupDeviceListCompleteListener onGetGroupDeviceListCompleteListener){

        this.onGetGroupDeviceListCompleteListener = onGetGroupDeviceListCompleteListener;

    }

    public interface OnGetGroupDataByOidCompleteListener{

        void onGetGroupDataByOidCompleteListener(JsonBeanGetGroupDataByOid mJsonBeanGetGroupDataByOid);

    }

    public void setOnGetGroupDataByOidCompleteListener(OnGetGroupDataByOidCompleteListener onGetGroupDataByOidCompleteListener){

        this.onGetGroupDataByOidCompleteListener = onGetGroupDataByOidCompleteListener;

    }

    public interface OnGetExperenceTokenCompleteListener{

        void onGetExperenceTokenCompleteListener(JsonBeanGetExperenceToken mJsonBeanGetExperenceToken);

    }

    public void setOnGetExperenceTokenCompleteListener(OnGetExperenceTokenCompleteListener onGetExperenceTokenCompleteListener){

        this.onGetExperenceTokenCompleteListener = onGetExperenceTokenCompleteListener;

    }

    public interface OnGetOverlapPointListCompleteListener{

        void onGetOverlayPointListCompleteListener(JsonBeanOverlapPointList mJsonBeanOverlapPointList);

    }

    public void setOnGetOverlapPointListCompleteListener(OnGetOverlapPointListCompleteListener onGetOverlapPointListCompleteListener){

        this.onGetOverlapPointListCompleteListener = onGetOverlapPointListCompleteListener;

    }

    public interface OnGetInfomationByAutoidCompleteListener{

        void onGetInforamtionByAutoidCompleteListener(JsonBeanDevicePathInfomation mJsonBeanDevicePathInfomation);

    }

    public void setOnGetInfomationByAutoidCompleteListener(OnGetInfomationByAutoidCompleteListener onGetInfomationByAutoidCompleteListener){

        this.onGetInfomationByAutoidCompleteListener = onGetInfomationByAutoidCompleteListener;

    }

    public interface OnGetDeviceListBySearchCompleteListener{

        void onGetDetDeviceListBySearchCompleteListener(JsonBeanSearch mJsonBeanSearch);

    }

    public void setOnGetDeviceListBySearchCompleteListener(OnGetDeviceListBySearchCompleteListener onGetDeviceListBySearchCompleteListener){

        this.onGetDeviceListBySearchCompleteListener = onGetDeviceListBySearchCompleteListener;

    }

    public interface OnGetTokenByTreePartCompleteListener{

        void onGetTokenByTreePartCompleteListener(JsonBeanGetTokenByTreePart mJsonBeanGetTokenByTreePart);

    }

    public void setOnGetTokenByTreePartCompleteListener(OnGetTokenByTreePartCompleteListener onGetTokenByTreePartCompleteListener){

        this.onGetTokenByTreePartCompleteListener = onGetTokenByTreePartCompleteListener;

    }

    public interface OnPostBindingTreePartCompleteListener{

        void onPostBindingTreePartCompleteListener(JsonBeanBindingTreePart mJsonBeanBindingTreePart);

    }

    public void setOnPostBindingTreePartCompleteListener(OnPostBindingTreePartCompleteListener onPostBindingTreePartCompleteListener){

        this.onPostBindingTreePartCompleteListener = onPostBindingTreePartCompleteListener;

    }

    public interface OnPostUnBindTreePartCompleteListener{

        void onPostUnBindTreePartCompleteListener(JsonBeanUnbindTreePart mJsonBeanUnbindTreePart);

    }

    public void setOnPostUnBindTreePartCompletelistener(OnPostUnBindTreePartCompleteListener onPostUnBindTreePartCompleteListener){

        this.onPostUnBindTreePartCompleteListener = onPostUnBindTreePartCompleteListener;

    }

    public interface OnGetTreePartListCompleteListener{

        void onGetTreePartListCompleteListener(JsonBeanTreePartList mJsonBeanTreePartList);

    }

    public void setOnGetTreePartListCompleteListener(OnGetTreePartListCompleteListener onGetTreePartListCompleteListener){

        this.onGetTreePartListCompleteListener = onGetTreePartListCompleteListener;

    }

    public interface OnGetWeChatOpenidCompleteListener{

        void onGetWeChatOpenidCompleteListener(JsonBeanWechat mJsonBeanWechat);

    }

    public void setOnGetWeChatOpenidCompleteListener(OnGetWeChatOpenidCompleteListener onGetWeChatOpenidCompleteListener){

        this.onGetWeChatOpenidCompleteListener = onGetWeChatOpenidCompleteListener;

    }

    public interface OnGetWarningTypeDataCompleteListener{

        void onGetWarnintTypeDataCompleteListener(JsonBeanWarningTypeDataGet mJsonBeanWarningTypeDataGet);

    }

    public void setOnGetWarningTypeDataCompleteListener(OnGetWarningTypeDataCompleteListener onGetWarningTypeDataCompleteListener){

        this.onGetWarningTypeDataCompleteListener = onGetWarningTypeDataCompleteListener;

    }

    public interface OnPostWarningTypeDataCompleteListener{

        void onPostWarningTypeDataCompleteListener(JsonBeanWarningTypeDataPost mJsonBeanWarningTypeDataPost);

    }

    public void setOnPostWarningTypeDataCompleteListener(OnPostWarningTypeDataCompleteListener onPostWarningTypeDataCompleteListener){

        this.onPostWarningTypeDataCompleteListener = onPostWarningTypeDataCompleteListener;

    }

    public interface OnGetWeChatUserNameCompleteListener{

        void onGetWeChatUserNameCompleteListener(JsonBeanWechatUserName mJsonBeanWechatUserName);

    }

    public void setOnGetWeChatUserNameCompleteListener(OnGetWeChatUserNameCompleteListener onGetWeChatUserNameCompleteListener){

        this.onGetWeChatUserNameCompleteListener = onGetWeChatUserNameCompleteListener;

    }

    public interface OnPostRegisterTreepartAccountCompleteListener{

        void onPostRegisterTreepartAccountCompleteListener(JsonBeanRegisterTreepartAccount mJsonBeanRegisterTreepartAccount);

    }

    public void setOnPostRegisterTreepartAccountCompleteListener(OnPostRegisterTreepartAccountCompleteListener onPostRegisterTreepartAccountCompleteListener){

        this.onPostRegisterTreepartAccountCompleteListener = onPostRegisterTreepartAccountCompleteListener;

    }

    public interface OnGetVersionCompleteListener{

        void onGetVersionCompleteListener(JsonBeanGetVersion mJsonBeanGetVersion);

    }

    public void setOnGetVersionCompleteListener(OnGetVersionCompleteListener onGetVersionCompleteListener){

        this.onGetVersionCompleteListener = onGetVersionCompleteListener;

    }

    public interface OnGetNewVersionAddressCompleteListener{

        void onGetNewVersionAddressCompleteListener(JsonBeanNewVersionAddress mJsonBeanNewVersionAddress);

    }

    public void setOnGetNewVersionAddressCompleteListener(OnGetNewVersionAddressCompleteListener onGetNewVersionAddressCompleteListener){

        this.onGetNewVersionAddressCompleteListener = onGetNewVersionAddressCompleteListener;

    }

    public interface OnGetNewDeviceListDataCompleteListener{

        /**
         * Called after a successful incremental fetch with the freshly parsed list.
         */
        void onGetNewDeviceListDateCompleteListener(JsonBeanDeviceList mJsonBeanDeviceList);

        /**
         * Called when the incremental fetch's ret is not "0"; it carries no message.
         */
        void onGetNewDeviceListDateCompleteListener();

    }

    public void setOnGetNewDeviceListDataCompleteListner(OnGetNewDeviceListDataCompleteListener onGetNewDeviceListDataCompleteListener){

        this.onGetNewDeviceListDataCompleteListener = onGetNewDeviceListDataCompleteListener;

    }

    public interface OnGetWarningLocationCompleteListener{

        void onGetWarningLocationCompleteListener(JsonBeanWarningPosition mJsonBeanWarningPosition);

    }

    public void setOnGetWarningLocationCompleteListener(OnGetWarningLocationCompleteListener onGetWarningLocationCompleteListener){

        this.onGetWarningLocationCompleteListener = onGetWarningLocationCompleteListener;

    }

    public interface OnPostBindingPhoneCompleteListener{

        void onPostBindingPhoneCompleteListener(JsonBeanBindingPhone mJsonBeanBindingPhone);

    }

    public void setOnPostBindingPhoneCompleteListener(OnPostBindingPhoneCompleteListener onPostBindingPhoneCompleteListener){

        this.onPostBindingPhoneCompleteListener = onPostBindingPhoneCompleteListener;

    }

    public interface OnGetSensitiveTypeListCompleteListener{

        void onGetSensitiveTypeListCompleteListener(JsonBeanSensitiveTypeList mJsonBeanSensitiveTypeList);

    }

    public void setOnGetSensitiveTypeListCompleteListener(OnGetSensitiveTypeListCompleteListener onGetSensitiveTypeListCompleteListener){

        this.onGetSensitiveTypeListCompleteListener = onGetSensitiveTypeListCompleteListener;

    }

    public interface OnGetSensitiveListCompleteListener{

        void onGetSensitiveCompleteListener(JsonBeanSensitiveList mJsonBeanSensitiveList);

    }

    public void setOnGetSensitiveListCompleteListener(OnGetSensitiveListCompleteListener onGetSensitiveListCompleteListener){

        this.onGetSensitiveListCompleteListener = onGetSensitiveListCompleteListener;

    }

    public interface OnGetSensitiveInfomationCompleteListener{

        void onGetSensitiveCompleteListener(JsonBeanSensitiveInfomation mJsonBeanSensitiveInfomation);

    }

    public void setOnGetSensitiveInfomationCompleteListener(OnGetSensitiveInfomationCompleteListener onGetSensitiveInfomationCompleteListener){

        this.onGetSensitiveInfomationCompleteListener = onGetSensitiveInfomationCompleteListener;

    }

    public interface OnPostAddSensitivePointCompleteListener{

        void onPostAddSensitivePointCompleteListener(JsonBeanAddSensitivePoint mJsonBeanAddSensitivePoint);

    }

    public void setOnPostAddSensitivePointCompleteListener(OnPostAddSensitivePointCompleteListener onPostAddSensitivePointCompleteListener){

        this.onPostAddSensitivePointCompleteListener = onPostAddSensitivePointCompleteListener;

    }

    public interface OnGetAllSensitivePointCompleteListener{

        void onGetAllSensitivePointCompleteListener(JsonBeanAllSensitivePoint mJsonBeanAllSensitivePoint);

    }

    public void setOnGetAllSensitivePointCompleteListener(OnGetAllSensitivePointCompleteListener onGetAllSensitivePointCompleteListener){

        this.onGetAllSensitivePointCompleteListener = onGetAllSensitivePointCompleteListener;

    }

    public interface OnGetRemainInfoCompleteListener{

        void onGetRemainInfoCompleteListener(JsonBeanRemainInfo mJsonBeanRemainInfo);

    }

    public void setOnGetRemainInfoCompleteListener(OnGetRemainInfoCompleteListener onGetRemainInfoCompleteListener){

        this.onGetRemainInfoCompleteListener = onGetRemainInfoCompleteListener;

    }

    public interface OnGetOfflineListListener{

        void onGetOfflineListListener(JsonBeanOfflineList mJsonBeanOfflineList);

    }

    public void setOnGetOfflineListListener(OnGetOfflineListListener onGetOfflineListListener){

        this.onGetOfflineListListener = onGetOfflineListListener;

    }

    public interface OnGetDataScreenListener{

        void onGetDataScreen(JsonBeanDataScreen mJsonBeanDataScreen);

    }

    public void setOnGetDataScreenListener(OnGetDataScreenListener onGetDataScreenListener){

        this.onGetDataScreenListener = onGetDataScreenListener;

    }

    //把地址的协议、主机和端口换成tracker.server的（未设置时不变）
    private HttpUrl getServerUrl(HttpUrl url){

        // Read on every request, so the override can be switched on or off at runtime.
        String strServer = System.getProperty("tracker.server");

        // With no property set, the request goes to its original address unchanged.
        if(strServer == null){

            return url;

        }

        // HttpUrl.get throws IllegalArgumentException if the property is not a valid http or https
        // URL, and that happens inside the interceptor.
        HttpUrl mServerUrl = HttpUrl.get(strServer);

        // Only scheme, host and port change; path and query stay. port() falls back to the
        // scheme's default, so a property with https and no port sends requests to 443 even if the
        // original used 80.
        return url.newBuilder().scheme(mServerUrl.scheme()).host(mServerUrl.host()).port(mServerUrl.port()).build();

    }

    //MD5加密
    private String getMD5(String info)
    {
        // Produces lowercase hex of the MD5 digest, used by getToken for the password.
        byte[] digestOrigin;

        try {

            // MD5 gives a 16-byte digest.
            MessageDigest md5 = MessageDigest.getInstance("MD5");

            // The string is hashed as UTF-8 bytes; "utf8" is an alias Java accepts for UTF-8.
            digestOrigin = md5.digest(info.getBytes("utf8"));

        }catch (NoSuchAlgorithmException e){

            // Both checked exceptions become RuntimeExceptions; MD5 and UTF-8 are required on
            // every Java platform, so these branches are not expected to run.
            throw new RuntimeException("Huh, MD5 should be supported?", e);

        }catch (UnsupportedEncodingException e) {

            throw new RuntimeException("Huh, UTF-8 should be supported?", e);

        }

        // Two hex characters per byte, so 16 digest bytes give 32 characters.
        StringBuilder builder = new StringBuilder(2 * digestOrigin.length);

        for (byte b : digestOrigin) {

            // Masking maps the signed byte to 0–255, so -1 becomes 255 and prints as "ff" rather
            // than a negative number.
            int i = b & 0xFF;

            // Pads single-digit values so every byte takes two characters: 10 would print as "a",
            // and this makes it "0a".
            if (i < 0x10) builder.append('0');

            builder.append(Integer.toHexString(i));

        }

        // The result is always 32 lowercase hex characters, whatever the input length.
        return builder.toString();

    }

    //Base64解码后再Gzip解压，按GB2312转为字符串
    private String getStrFromGzip(String strCodeGzip){

        // Stays null if any IOException occurs, and null is then returned to the caller.
        String strGzip = null;

        ByteArrayOutputStream mByteArrayOutputStream = new ByteArrayOutputStream();

        try{

            // Base64.DEFAULT accepts line breaks in the input; malformed Base64 throws
            // IllegalArgumentException, which this catch does not cover.
            ByteArrayInputStream mByteArrayInputStream = new ByteArrayInputStream(Base64.decode(strCodeGzip,Base64.DEFAULT));

            GZIPInputStream mGZIPInputStream = new GZIPInputStream(mByteArrayInputStream);

            // A fixed 256-byte buffer; a 600-byte payload is read as 256, 256 and 88 bytes before
            // -1.
            byte[] b = new byte[256];

            while (true){

                // read may return fewer bytes than the buffer holds, which is why only nReadSize
                // bytes are written below.
                int nReadSize = mGZIPInputStream.read(b);

                // -1 marks the end of the gzip stream.
                if(nReadSize < 0){

                    break;

                }

                mByteArrayOutputStream.write(b, 0, nReadSize);

            }

            // The decompressed bytes are decoded as GB2312; bytes that do not map in that charset
            // become replacement characters.
            strGzip = mByteArrayOutputStream.toString("GB2312");

            // The streams are closed only on the success path; an exception skips these closes.
            mGZIPInputStream.close();

            mByteArrayInputStream.close();

            mByteArrayOutputStream.close();

        }catch (IOException e){

            // The exception is printed and logged, and the method then returns null.
            e.printStackTrace();

            Log.e("Tag","exception-->" + e);

        }

        return strGzip;

    }

}
