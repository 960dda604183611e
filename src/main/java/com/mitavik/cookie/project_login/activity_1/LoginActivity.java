/*
 * Drives the login screen: it checks a typed account and password, offers saved accounts, and logs
 * in by password, by a free trial token, or through QQ or WeChat authorization. Each path asks
 * NetWorkOperate for a server token, and a registered callback saves the token and opens the home
 * screen chosen in SharedPreferencesManager. Callbacks that need a dialog or a browser page don't
 * act directly: they store text in shared fields such as strMessage or strUrl and post a message
 * whose arg1 code LoginActivityHandler turns into that action. initialize must run before
 * setEvent, since setEvent attaches listeners to the objects initialize creates.
 */
package com.mitavik.cookie.project_login.activity_1;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import cn.jpush.android.api.JPushInterface;

import com.google.gson.Gson;
import com.mouse.cookie.editspinnerlib.EditSpinner;
import com.tencent.connect.UserInfo;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.mitavik.cookie.project_login.R;
import com.mitavik.cookie.project_login.activity_3.CarListActivity;
import com.mitavik.cookie.project_login.activity_3.EquipmentManagementActivity;
import com.mitavik.cookie.project_login.activity_3.MapHomeActivity;
import com.mitavik.cookie.project_login.baseactivity.BaseActivity;
import com.mitavik.cookie.project_login.data.AccountData;
import com.mitavik.cookie.project_login.database.LoginDatabaseManager;
import com.mitavik.cookie.project_login.database.SharedPreferencesManager;
import com.mitavik.cookie.project_login.dialogfragment.LoadingDialogFragment;
import com.mitavik.cookie.project_login.gaodemap.MapHomeGaodeActivity;
import com.mitavik.cookie.project_login.network.JsonBeanGetExperenceToken;
import com.mitavik.cookie.project_login.network.JsonBeanGetTokenByTreePart;
import com.mitavik.cookie.project_login.network.JsonBeanGetVersion;
import com.mitavik.cookie.project_login.network.JsonBeanNewVersionAddress;
import com.mitavik.cookie.project_login.network.JsonBeanQQ;
import com.mitavik.cookie.project_login.network.JsonBeanQQUserName;
import com.mitavik.cookie.project_login.network.JsonBeanRegisterTreepartAccount;
import com.mitavik.cookie.project_login.network.JsonBeanWechat;
import com.mitavik.cookie.project_login.network.JsonBeanWechatUserName;
import com.mitavik.cookie.project_login.network.NetWorkOperate;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Login screen whose fields hold the state shared between click handlers, SDK callbacks,
 * NetWorkOperate callbacks and the message handler.
 */
public class LoginActivity extends BaseActivity {

    private EditSpinner mEditSpinnerAccount;
    private EditText mEditTextPassword;
    private Button mButtonLogin;
    private TextView mCheckBoxRemenberPassword;
    private TextView mCheckBoxRemenberPasswordText;
    private TextView mTextViewForgetPassword;
    private TextView mTextViewExperience;
    private TextView mTextViewNewAccount;
    private ImageView mImageViewWeChat;
    private ImageView mImageViewQQ;

    /**
     * Mirrors the remember-password box; loaded from preferences, flipped by the box or its label,
     * and read when a password login succeeds to decide whether the account is stored.
     */
    private boolean isChecked = false;
    private boolean isQQorWechat = false; //用于注册QQ或者微信，true是QQ，false是微信，哪个点击就是哪个

    /**
     * QQ openid from the login callback; later sent with type "1" for token lookup, registration
     * or binding.
     */
    private String strOpenIdQQ;
    private String strNameQQ;
    /**
     * WeChat openid and access token come from the openid callback; the token is only used to
     * fetch the nickname before registration.
     */
    private String strOpenidWechat;
    private String strNameWechat;
    private String strAccessToken;

    private List<AccountData> mListAccountData;
    private LoginDatabaseManager mLoginDatabaseManager;
    private SharedPreferencesManager mSharedPreferencesManager;
    private LoadingDialogFragment mLoadingDialogFragment;

    private LoginActivityHandler mLoginActivityHandler;
    private NetWorkOperate mNetWorkOperate;
    /**
     * Last token received on any path; it is saved to preferences and passed on as the TOKEN
     * extra.
     */
    private String strToken;

    private String strAccount;
    private String strPassword;
    /**
     * Local app version name, compared with the server's version string to decide whether to offer
     * an update.
     */
    private String strVersion;
    /**
     * Download address for message code 3.
     */
    private String strUrl;
    /**
     * Text for the failure dialog shown by message code 0; written by the network-failure and
     * registration-failure callbacks just before the message is posted.
     */
    private String strMessage;

    private Tencent mTencent; //腾讯qq实例
    private IUiListener mIUiListener; //监听

    /**
     * Used both to create the WeChat API object and to register it with WeChat.
     */
    private static final String APP_ID = "YOUR_WECHAT_APP_ID"; //微信的AppId
    private IWXAPI mIwxapi; //微信登录实例

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        initialize();
        setEvent();
    }

    /**
     * Binds the views and sets up the QQ, WeChat, network and dialog objects, then fills in saved
     * data; setEvent relies on every object created here being non-null.
     */
    private void initialize() {
        mEditSpinnerAccount = findViewById(R.id.es_loginactivity_enteraccount);
        mEditTextPassword = findViewById(R.id.et_loginactivity_enterpassword);
        mButtonLogin = findViewById(R.id.btn_loginactivity_login);
        mCheckBoxRemenberPassword = findViewById(R.id.cb_loginactivity_remenberpassword);
        mCheckBoxRemenberPasswordText = findViewById(R.id.tv_loginactivity_remenberpassword_text);
        mTextViewForgetPassword = findViewById(R.id.tv_loginactivity_forgetpassword);
        mTextViewExperience = findViewById(R.id.tv_loginactivity_experience);
        mTextViewNewAccount = findViewById(R.id.tv_loginactivity_registernewaccount);
        mImageViewWeChat = findViewById(R.id.iv_loginactivity_wechat);
        mImageViewQQ = findViewById(R.id.iv_loginactivity_qq);
        // getAppVersionName comes from BaseActivity.
        strVersion = getAppVersionName(this);

        /**
         * 腾讯：
         * 1、创建腾讯实例
         * 2、创建IUiListener，用于接收回调消息，登陆成功、登陆取消、登陆失败
         */
        mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", getApplicationContext());
        /**
         * 微信
         * 1、创建IWXAPI
         * 2、向微信注册实例
         */
        mIwxapi = WXAPIFactory.createWXAPI(this, APP_ID, true);
        // Registering the app id is done once here, before any WeChat login click can call
        // sendReq.
        mIwxapi.registerApp(APP_ID);

        // Receives the QQ login result, which reaches it through onActivityResult forwarding to
        // Tencent.onActivityResultData.
        mIUiListener = new IUiListener() {
            @Override
            public void onComplete(Object o) {
                /**
                 * 这里通过消息回调得到QQ用户的openid以及access_token
                 */
                Log.e("Tag", "onComplete");
                // The SDK result object is turned back into text and parsed with Gson into
                // JsonBeanQQ; a ret of 0 marks success, and any other value is silently ignored.
                JsonBeanQQ mJsonBeanQQ = new Gson().fromJson(o.toString(), JsonBeanQQ.class);
                if (mJsonBeanQQ.getRet() == 0) {
                    strOpenIdQQ = mJsonBeanQQ.getOpenid();
                    String access_token = mJsonBeanQQ.getAccess_token();
                    // Appending an empty string turns the numeric expiry into the String form that
                    // setAccessToken takes.
                    String strExpire = mJsonBeanQQ.getExpires_in() + "";
                    mTencent.setAccessToken(access_token, strExpire);
                    mTencent.setOpenId(strOpenIdQQ);
                    // Type "1" marks QQ in the token lookup; the reply arrives in the
                    // OnGetTokenByTreePartCompleteListener set in setEvent.
                    mNetWorkOperate.getTokenByTreePart(strOpenIdQQ, "1");
                }
            }

            @Override
            public void onError(UiError uiError) {
                Log.e("Tag", "onError");
                // A QQ login error is shown at once, without going through the handler.
                showLoginFailDialog(uiError.errorDetail);
            }

            @Override
            public void onCancel() {
                Log.e("Tag", "onCancel");
            }
        };

        mNetWorkOperate = new NetWorkOperate();
        // The version check starts as soon as the screen is built; its reply goes to the version
        // listener registered in setEvent.
        mNetWorkOperate.getVersion();
        // Built on the thread running onCreate, so its messages and delayed runnables run on that
        // thread, where dialogs and activity starts are done.
        mLoginActivityHandler = new LoginActivityHandler();
        mLoadingDialogFragment = new LoadingDialogFragment();
        // The loading dialog can't be dismissed by the user; only LoginActivityHandler closes it,
        // once a message arrives.
        mLoadingDialogFragment.setCancelable(false);

        setTitle(R.string.app_name);

        initializeSave();
    }

    /**
     * 读取保存的数据
     */
    private void initializeSave() {
        mSharedPreferencesManager = new SharedPreferencesManager(getApplicationContext());
        mLoginDatabaseManager = new LoginDatabaseManager(getApplicationContext());
        //读取保存的数据
        mListAccountData = mLoginDatabaseManager.queryAccount();
        int size = mListAccountData.size();
        /**
         * 如果数据库中有数据，就显示最后一个
         */
        AccountData mAccountData;
        if (size > 0) {
            // Stored accounts come back as a list and the last one is shown, e.g. with 3 stored
            // accounts index 2 is used, along with its saved password.
            mAccountData = mListAccountData.get(size - 1);
            mEditSpinnerAccount.setText(mAccountData.getUsername());
            mEditTextPassword.setText(mAccountData.getPassword());
        }

        //询问是否允许推送通知
        if (mSharedPreferencesManager.getIsShowPushDialog()) {
            showPushDialog();
        }

        //初始化记住密码
        isChecked = mSharedPreferencesManager.getLoginActivityState();
        if (isChecked) {
            mCheckBoxRemenberPassword.setBackgroundResource(android.R.drawable.checkbox_on_background);
            isChecked = true;
        } else {
            mCheckBoxRemenberPassword.setBackgroundResource(android.R.drawable.checkbox_off_background);
            isChecked = false;
        }

        //添加账号
        mEditSpinnerAccount.setHint(R.string.enter_account);
        if (mListAccountData != null) {
            // The drop-down positions follow the order of mListAccountData, which the delete and
            // item-click listeners rely on when they index that list.
            for (AccountData accountData : mListAccountData) {
                mEditSpinnerAccount.addAccount(accountData.getUsername());
            }
        }

        Log.e("Tag", "记住密码-->" + mSharedPreferencesManager.getLoginActivityState());
    }

    /**
     * Attaches every click listener and every NetWorkOperate callback; each network callback
     * either navigates away or posts a coded message to LoginActivityHandler.
     */
    private void setEvent() {
        mButtonLogin.setOnClickListener(new View.OnClickListener() {
            /**
             * 点击登录按钮
             */
            @Override
            public void onClick(View v) {
                //获取输入的账号与密码
                strAccount = mEditSpinnerAccount.getText();
                strPassword = mEditTextPassword.getText().toString();

                boolean isStrong = true;
                //检查密码是否合格
                Pattern pattern = Pattern.compile("^[A-Za-z0-9]{6,32}$");
                Matcher matcher = pattern.matcher(strPassword);
                if (!matcher.matches()) {
                    isStrong = false;
                }

                if(!isStrong){
                    showLoginFailDialog("输入错误");
                } else if (strAccount.equals("")) {
                    showLoginFailDialog("帐号不能为空");
                } else if (strPassword.equals("")) {
                    showLoginFailDialog("密码不能为空");
                } else {
                    //显示加载过程
                    mLoadingDialogFragment.show(getFragmentManager(), "loadingfragment");
                    // The account name is saved to preferences before the server has answered.
                    mSharedPreferencesManager.saveUsername(strAccount);
                    // The token request starts 300 ms after the loading dialog is shown, run
                    // through the handler on its own thread.
                    mLoginActivityHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // The reply arrives in OnTokenCompleteListener, or in
                            // OnNetworkFailureListener on failure.
                            mNetWorkOperate.getToken(strAccount, strPassword);
                        }
                    }, 300L);
                }
            }
        });
        mTextViewForgetPassword.setOnClickListener(new View.OnClickListener() {
            /**
             * 忘记密码
             */
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(LoginActivity.this, ResetPasswordVerifyActivity.class);
                startActivity(intent);
            }
        });
        mTextViewExperience.setOnClickListener(new View.OnClickListener() {
            /**
             * 免费体验
             */
            @Override
            public void onClick(View v) {
                // The free trial uses the same loading dialog and 300 ms delay; the reply arrives
                // in OnGetExperenceTokenCompleteListener.
                mLoadingDialogFragment.show(getFragmentManager(), "loadingfragment");
                mLoginActivityHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mNetWorkOperate.getExperenceToken();
                    }
                }, 300L);
            }
        });
        mTextViewNewAccount.setOnClickListener(new View.OnClickListener() {
            /**
             * 新用户注册
             */
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(LoginActivity.this, RegisterActivity.class);
                startActivity(intent);
            }
        });
        mImageViewWeChat.setOnClickListener(new View.OnClickListener() {
            /**
             * 微信登录
             */
            @Override
            public void onClick(View v) {
                // Marks WeChat as the active third-party path, which showTreepartDialog later
                // reads.
                isQQorWechat = false;
                //获取是否安装微信
                boolean wxInstalled = mIwxapi.isWXAppInstalled();
                if (wxInstalled) {
                    SendAuth.Req req = new SendAuth.Req();
                    //授权读取用户信息
                    req.scope = "snsapi_userinfo";
                    //自定义信息
                    req.state = "wechat_sdk_demo_test";
                    //向微信发送请求
                    boolean b = mIwxapi.sendReq(req);
                    Log.e("Tag", "sendReq-->" + b);
                    // The screen is closed right after the request is sent; onResume later looks
                    // for the authorization code in a CODE extra of the starting intent.
                    finish();
                } else {
                    Toast.makeText(LoginActivity.this, "未安装微信", Toast.LENGTH_SHORT).show();
                }
            }
        });
        mImageViewQQ.setOnClickListener(new View.OnClickListener() {
            /**
             * QQ登录
             */
            @Override
            public void onClick(View v) {
                // Marks QQ as the active third-party path before the SDK login starts.
                isQQorWechat = true;
                // The get_user_info scope is requested, and the result reaches mIUiListener.
                mTencent.login(LoginActivity.this, "get_user_info", mIUiListener);
            }
        });

        mCheckBoxRemenberPassword.setOnClickListener(new View.OnClickListener() {
            /**
             * 记住密码
             */
            @Override
            public void onClick(View v) {
                // Flips the box image and the flag together and saves the new state at once, so
                // the choice holds on the next launch even if no login follows.
                if (isChecked) {
                    v.setBackgroundResource(android.R.drawable.checkbox_off_background);
                    isChecked = false;
                } else {
                    v.setBackgroundResource(android.R.drawable.checkbox_on_background);
                    isChecked = true;
                }
                mSharedPreferencesManager.saveLoginActivityState(isChecked);
            }
        });
        // The label toggles the same flag and box image as the box itself, so tapping either has
        // the same effect.
        mCheckBoxRemenberPasswordText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isChecked) {
                    mCheckBoxRemenberPassword.setBackgroundResource(android.R.drawable.checkbox_off_background);
                    isChecked = false;
                } else {
                    mCheckBoxRemenberPassword.setBackgroundResource(android.R.drawable.checkbox_on_background);
                    isChecked = true;
                }
                mSharedPreferencesManager.saveLoginActivityState(isChecked);
            }
        });

        mEditSpinnerAccount.setOnDeletedListener(new EditSpinner.OnDeletedListener() {
            @Override
            public void onDeletedListener(int position) {
                Log.e("Tag", "onDeletedListener-->" + position);
                //告诉数据库删除选择的这个
                mLoginDatabaseManager.removeAccount(mListAccountData.get(position).getUsername());
            }
        });

        mEditSpinnerAccount.setOnEditSpinnerItemClickListener(new EditSpinner.OnEditSpinnerItemClickListener() {
            @Override
            public void onEditSpinnerItemClickListener(int position) {
                Log.e("Tag", "onEditSpinnerItemClickListener-->" + position);
                //显示对应的密码
                mEditTextPassword.setText(mListAccountData.get(position).getPassword());
            }
        });

        mEditSpinnerAccount.setOnEditTextChangeListener(new EditSpinner.OnEditTextChangeListener() {
            @Override
            public void onEditActionListener() {
                // Any edit of the account text clears the password, so a filled-in saved password
                // does not stay next to a changed account name.
                mEditTextPassword.setText("");
            }
        });

        // Password login success: save the token, route to the home screen, close this screen,
        // then store the account if remember-password is on, close the database, and send code 4
        // so the loading dialog is dismissed.
        mNetWorkOperate.setOnTokenCompleteListener(new NetWorkOperate.OnTokenCompleteListener() {
            @Override
            public void onTokenCompleteListener(String token) {
                strToken = token;
                Log.e("Tag", "strToken received");
                mSharedPreferencesManager.saveToken(strToken);
                Intent intent;
                /**
                 * 跳转到首页
                 */
                int firstPage = mSharedPreferencesManager.getFirstPage();
                switch (firstPage) {
                    case 0:
                        /**
                         * 如果设置-用户设置中地图为高德地图，就跳转到高德地图
                         */
                        String useringMap = mSharedPreferencesManager.getUseringMap();
                        // For page 0, a map setting of "2" opens MapHomeGaodeActivity; any other
                        // value opens MapHomeActivity.
                        if (useringMap.equals("2"))
                            intent = new Intent(LoginActivity.this, MapHomeGaodeActivity.class);
                        else
                            intent = new Intent(LoginActivity.this, MapHomeActivity.class);
                        break;
                    case 1:
                        intent = new Intent(LoginActivity.this, CarListActivity.class);
                        break;
                    case 2:
                        intent = new Intent(LoginActivity.this, EquipmentManagementActivity.class);
                        break;
                    default:
                        intent = new Intent(LoginActivity.this, MapHomeActivity.class);
                        break;
                }
                intent.putExtra("TOKEN", token);
                startActivity(intent);
                finish();

                /**
                 * 判断记住密码是否选中
                 * 如果选中就把账号和密码保存到数据库
                 */
                if (isChecked)
                    mLoginDatabaseManager.addAccount(new AccountData(strAccount, strPassword));
                mLoginDatabaseManager.close();

                // Code 4 matches no case in the handler; it only gets the loading dialog
                // dismissed, and since finish was called the handler returns before its switch.
                Message message = new Message();
                message.arg1 = 4;
                mLoginActivityHandler.sendMessage(message);
            }
        });
        // Free trial success: the server supplies both the token and a username, which are saved
        // before the same home-screen routing; nothing is written to the account database.
        mNetWorkOperate.setOnGetExperenceTokenCompleteListener(new NetWorkOperate.OnGetExperenceTokenCompleteListener() {
            @Override
            public void onGetExperenceTokenCompleteListener(JsonBeanGetExperenceToken jsonBeanGetExperenceToken) {
                strToken = jsonBeanGetExperenceToken.getAccess_token();
                String username = jsonBeanGetExperenceToken.getUsername();
                Log.e("Tag", "strToken received");
                /**
                 * 保存Token，用于主动获取某些信息，例如电池电压
                 * 保存当前用户，点击注册时，判断注册的账号是否是当前账号
                 */
                mSharedPreferencesManager.saveToken(strToken);
                mSharedPreferencesManager.saveUsername(username);
                Intent intent;
                /**
                 * 跳转到首页
                 */
                int firstPage = mSharedPreferencesManager.getFirstPage();
                switch (firstPage) {
                    case 0:
                        /**
                         * 如果设置-用户设置中地图为高德地图，就跳转到高德地图
                         */
                        String useringMap = mSharedPreferencesManager.getUseringMap();
                        if (useringMap.equals("2"))
                            intent = new Intent(LoginActivity.this, MapHomeGaodeActivity.class);
                        else
                            intent = new Intent(LoginActivity.this, MapHomeActivity.class);
                        break;
                    case 1:
                        intent = new Intent(LoginActivity.this, CarListActivity.class);
                        break;
                    case 2:
                        intent = new Intent(LoginActivity.this, EquipmentManagementActivity.class);
                        break;
                    default:
                        intent = new Intent(LoginActivity.this, MapHomeActivity.class);
                        break;
                }
                intent.putExtra("TOKEN", strToken);
                startActivity(intent);
                finish();

                mLoginDatabaseManager.close();

                Message message = new Message();
                message.arg1 = 4;
                mLoginActivityHandler.sendMessage(message);
            }
        });
        // Third-party token lookup reply for either QQ (type "1") or WeChat (type "2"); ret "0"
        // means the openid is already bound and the user is logged straight in.
        mNetWorkOperate.setOnGetTokenByTreePartCompleteListener(new NetWorkOperate.OnGetTokenByTreePartCompleteListener() {
            @Override
            public void onGetTokenByTreePartCompleteListener(JsonBeanGetTokenByTreePart jsonBeanGetTokenByTreePart) {
                if (jsonBeanGetTokenByTreePart.getRet().equals("0")) {
                    strToken = jsonBeanGetTokenByTreePart.getAccess_token();
                    Log.e("Tag", "strToken received");
                    mSharedPreferencesManager.saveToken(strToken);
                    mSharedPreferencesManager.saveUsername(jsonBeanGetTokenByTreePart.getUsername());
                    Intent intent;
                    /**
                     * 跳转到首页
                     */
                    int firstPage = mSharedPreferencesManager.getFirstPage();
                    switch (firstPage) {
                        case 0:
                            /**
                             * 如果设置-用户设置中地图为高德地图，就跳转到高德地图
                             */
                            String useringMap = mSharedPreferencesManager.getUseringMap();
                            if (useringMap.equals("2"))
                                intent = new Intent(LoginActivity.this, MapHomeGaodeActivity.class);
                            else
                                intent = new Intent(LoginActivity.this, MapHomeActivity.class);
                            break;
                        case 1:
                            intent = new Intent(LoginActivity.this, CarListActivity.class);
                            break;
                        case 2:
                            intent = new Intent(LoginActivity.this, EquipmentManagementActivity.class);
                            break;
                        default:
                            intent = new Intent(LoginActivity.this, MapHomeActivity.class);
                            break;
                    }
                    intent.putExtra("TOKEN", strToken);
                    startActivity(intent);
                    finish();
                } else {
                    // Code 1 means no account is bound to this openid, and the handler then offers
                    // to bind an existing account or register a new one.
                    Message message = new Message();
                    message.arg1 = 1;
                    mLoginActivityHandler.sendMessage(message);
                }
            }
        });
        // Reply to the WeChat code exchange started in onResume; the openid and access token are
        // kept for later registration or binding.
        mNetWorkOperate.setOnGetWeChatOpenidCompleteListener(new NetWorkOperate.OnGetWeChatOpenidCompleteListener() {
            @Override
            public void onGetWeChatOpenidCompleteListener(JsonBeanWechat jsonBeanWechat) {
                strOpenidWechat = jsonBeanWechat.getOpenid();
                strAccessToken = jsonBeanWechat.getAccess_token();
                /**
                 * 在获取到微信openid之后，就把对应信息返回给服务器
                 * 判断是否有account与openid对应
                 * 如果有，直接登录
                 * 如果无，询问绑定已有帐号或者注册新帐号
                 */
                Log.e("Tag", "wechat.openid-->" + strOpenidWechat);
                Log.e("Tag", "wechat.access_token received");
                // A null openid stops the flow here with no message to the handler.
                if(strOpenidWechat != null)
                    mNetWorkOperate.getTokenByTreePart(strOpenidWechat, "2");

            }
        });
        // Reply to the WeChat nickname request; the nickname and the stored openid are used to
        // register a new third-party account with type "2".
        mNetWorkOperate.setOnGetWeChatUserNameCompleteListener(new NetWorkOperate.OnGetWeChatUserNameCompleteListener() {
            @Override
            public void onGetWeChatUserNameCompleteListener(JsonBeanWechatUserName jsonBeanWechatUserName) {
                strNameWechat = jsonBeanWechatUserName.getNickname();
                Log.e("Tag", "wechat.username-->" + strNameWechat);

                mNetWorkOperate.postRegisterTreepartAccount(strNameWechat, strOpenidWechat, "2");
            }
        });
        // Registration reply for either QQ or WeChat; ret "0" logs in using the returned token and
        // username.
        mNetWorkOperate.setOnPostRegisterTreepartAccountCompleteListener(new NetWorkOperate.OnPostRegisterTreepartAccountCompleteListener() {
            @Override
            public void onPostRegisterTreepartAccountCompleteListener(JsonBeanRegisterTreepartAccount jsonBeanRegisterTreepartAccount) {
                Log.e("Tag", "注册第三方登录.ret-->" + jsonBeanRegisterTreepartAccount.getRet());
                //如果注册成功
                if (jsonBeanRegisterTreepartAccount.getRet().equals("0")) {
                    strToken = jsonBeanRegisterTreepartAccount.getAccess_token();
                    Log.e("Tag", "strToken received");
                    mSharedPreferencesManager.saveToken(strToken);
                    mSharedPreferencesManager.saveUsername(jsonBeanRegisterTreepartAccount.getUsername());
                    //直接跳转到地图界面
                    Intent intent;
                    /**
                     * 如果设置-用户设置中地图为高德地图，就跳转到高德地图
                     */
                    String useringMap = mSharedPreferencesManager.getUseringMap();
                    if (useringMap.equals("2"))
                        intent = new Intent(LoginActivity.this, MapHomeGaodeActivity.class);
                    else
                        intent = new Intent(LoginActivity.this, MapHomeActivity.class);
                    intent.putExtra("TOKEN", strToken);
                    startActivity(intent);
                    finish();
                } else {
                    // On failure the server's message goes into strMessage, and code 0 shows it in
                    // the failure dialog.
                    strMessage = jsonBeanRegisterTreepartAccount.getMsg();
                    Message message = new Message();
                    message.arg1 = 0;
                    mLoginActivityHandler.sendMessage(message);
                }
            }
        });
        mNetWorkOperate.setOnGetVersionCompleteListener(new NetWorkOperate.OnGetVersionCompleteListener() {
            @Override
            public void onGetVersionCompleteListener(JsonBeanGetVersion jsonBeanGetVersion) {
                String version = jsonBeanGetVersion.getMsg();
                // Any difference from the local version name counts as an update, e.g. local
                // "1.0.2" against server "1.0.3" posts code 2; an equal string posts nothing.
                if (!strVersion.equals(version)) {
                    strMessage = jsonBeanGetVersion.getMsg();
                    Message message = new Message();
                    message.arg1 = 2;
                    mLoginActivityHandler.sendMessage(message);
                }
            }
        });
        mNetWorkOperate.setOnGetNewVersionAddressCompleteListener(new NetWorkOperate.OnGetNewVersionAddressCompleteListener() {
            @Override
            public void onGetNewVersionAddressCompleteListener(JsonBeanNewVersionAddress jsonBeanNewVersionAddress) {
                // The download address is stored for the handler, and code 3 opens it even if the
                // screen is already closing.
                strUrl = jsonBeanNewVersionAddress.getMsg();
                Message message = new Message();
                message.arg1 = 3;
                mLoginActivityHandler.sendMessage(message);
            }
        });
        // Any network failure shows its text through code 0; that message also dismisses a showing
        // loading dialog.
        mNetWorkOperate.setOnNetworkFaillureListener(new NetWorkOperate.OnNetworkFailureListener() {
            @Override
            public void onNetworkFailureListener(String string) {
                strMessage = string;
                Message message = new Message();
                message.arg1 = 0;
                mLoginActivityHandler.sendMessage(message);
            }
        });
    }

    /**
     * 读取用户的第三方登录
     *
     * @return QQ昵称
     */
    private String getQQUsername() {
        /**
         * 根据请求回来的openid和access_token得到用户信息
         */
        UserInfo userInfo = new UserInfo(LoginActivity.this, mTencent.getQQToken());
        userInfo.getUserInfo(new IUiListener() {
            @Override
            public void onComplete(Object o) {
                JsonBeanQQUserName jsonBeanQQUserName = new Gson().fromJson(o.toString(), JsonBeanQQUserName.class);
                // Any ret other than 0 ends the flow without a message to the handler.
                if (jsonBeanQQUserName.getRet() == 0) {
                    strNameQQ = jsonBeanQQUserName.getNickname();
                    Log.e("Tag", "qq.username-->" + strNameQQ);
                    /**
                     * 用QQ昵称和openid注册第三方账号
                     */
                    mNetWorkOperate.postRegisterTreepartAccount(strNameQQ, strOpenIdQQ, "1");
                }
            }

            @Override
            public void onError(UiError uiError) {
                Log.e("Tag", "qq.error-->" + uiError.errorDetail);
                Log.e("Tag", "qq.error-->" + uiError.errorMessage);
            }

            @Override
            public void onCancel() {
                Log.e("Tag", "qq.onCancel");
            }
        });
        // The request is asynchronous, so strNameQQ here holds whatever value the field had when
        // the request began.
        return strNameQQ;
    }

    /**
     * 获取微信用户信息
     */
    private void getWechatUsername(String access_token, String openid) {
        mNetWorkOperate.getWechatUserName(access_token, openid);
    }

    @Override
    protected void onPause() {
        Log.e("LoginActivity", "onPause");
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        /**
         * 获取微信登录后的code
         */
        String code = getIntent().getStringExtra("CODE");
        Log.e("Tag", "loginactivity.code-->" + code);
        if (code != null) {
            mNetWorkOperate.getWeChatOpenid(code);
        }
    }

    /**
     * 自动更新
     */
    private void downLoadNewVersion() {
        /**
         * 跳转到下载页面
         */
        //隐式Intent
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(strUrl));
        startActivity(intent);
    }

    /**
     * Plain message dialog with a single do-nothing confirm button; it can only be closed with
     * that button.
     */
    private void showLoginFailDialog(String strFailReason) {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
        // Prefixing an empty string means a null reason shows as the text null instead of failing.
        alertDialog.setMessage("" + strFailReason);
        alertDialog.setCancelable(false);
        alertDialog.setPositiveButton(R.string.ensure, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        alertDialog.create().show();
    }

    /**
     * 是否注册第三方登录Dialog
     */
    private void showTreepartDialog() {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
        alertDialog.setMessage("第三方登录，绑定已有帐号或者注册新帐号");
        alertDialog.setPositiveButton("注册新帐号", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // QQ registration first fetches the nickname; WeChat registration goes ahead only
                // if an access token was received earlier.
                if (isQQorWechat) {
                    /**
                     * 根据上一步请求access_token返回的openid和access_token
                     * 去获取对应的用户昵称nickname信息
                     */
                    getQQUsername();
                } else {
                    Log.e("Tag", "微信注册");
                    Log.e("Tag", "access_token received-->" + (strAccessToken != null));
                    Log.e("Tag", "openid-->" + strOpenidWechat);
                    if (strAccessToken != null)
                        getWechatUsername(strAccessToken, strOpenidWechat);
                }
            }
        });
        alertDialog.setNegativeButton("绑定已有帐号", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                /**
                 * 绑定已有账号界面，需要把第三方登录的id传过去
                 */
                Intent intent = new Intent(LoginActivity.this, BindingTreePartActivity.class);
                if (isQQorWechat) {
                    intent.putExtra("TreePart", 1);
                    intent.putExtra("OPENID", strOpenIdQQ);
                } else {
                    intent.putExtra("TreePart", 2);
                    intent.putExtra("OPENID", strOpenidWechat);
                }
                startActivity(intent);
            }
        });
        alertDialog.create().show();
    }

    /**
     * 是否下载最新版本Dialog
     */
    private void showUpdateDialog() {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
        alertDialog.setMessage("发现新版本 ！");
        alertDialog.setPositiveButton("立即更新", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                mNetWorkOperate.getNewVersionAddress();
            }
        });
        alertDialog.setNegativeButton("暂不更新", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        alertDialog.create().show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards the result to the QQ SDK so that mIUiListener gets the login result started by
        // mTencent.login.
        Tencent.onActivityResultData(requestCode, resultCode, data, mIUiListener);
    }

    /**
     * Turns arg1 codes into UI actions: 0 failure dialog with strMessage, 1 bind-or-register
     * dialog, 2 update dialog, 3 open the download address; other codes are only logged.
     */
    private class LoginActivityHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            // Every message closes a showing loading dialog first, whatever its code.
            if (mLoadingDialogFragment.isAdded()) {
                mLoadingDialogFragment.dismiss();
            }
            // Once the screen has closed, only the new version's address (3) is still opened.
            if ((isFinishing() || isDestroyed()) && msg.arg1 != 3) {
                return;
            }

            switch (msg.arg1) {
                case 0:
                    /**
                     * 验证失败
                     */
                    showLoginFailDialog(strMessage);
                    break;
                case 1:
                    /**
                     * 没有第三方登录绑定
                     * 弹出对话框，选择绑定已有帐号或者注册新帐号
                     */
                    showTreepartDialog();
                    break;
                case 2:
                    /**
                     * 版本有更新
                     */
                    showUpdateDialog();
                    break;
                case 3:
                    /**
                     * 跳转到浏览器界面，下载最新版本
                     */
                    downLoadNewVersion();
                    break;
                default:
                    Log.e("Tag", "LoginActivity.default");
            }
        }
    }

    /**
     * Asks once whether push notifications are allowed; either answer saves the choice and clears
     * the flag that brings this dialog back.
     */
    private void  showPushDialog(){
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("“内卫官”想给您发送推送通知");
        builder.setMessage("“通知”可能包括提醒、声音和图标标记。这些可在“设置”中配置。");
        builder.setCancelable(false);
        builder.setNegativeButton(R.string.not_allow, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Refusing saves notifications as off and stops JPush for the app.
                mSharedPreferencesManager.saveOpenNotification(false);
                mSharedPreferencesManager.saveIsShowPushDialog(false);
                //停止极光推送
                JPushInterface.stopPush(getApplicationContext());

            }
        });
        builder.setPositiveButton(R.string.allow, new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            // Allowing saves notifications as on and resumes JPush.
            mSharedPreferencesManager.saveOpenNotification(true);
            mSharedPreferencesManager.saveIsShowPushDialog(false);
            //启动极光推送
            JPushInterface.resumePush(getApplicationContext());
        }
    });
        builder.create().show();
    }
}
