/*
 * Shows app information and offers copy to clipboard, QQ and WeChat sharing, links to two web
 * documents, and a version check. initialize fills the views, shows the local version name, and
 * creates the QQ and WeChat API objects and a NetWorkOperate; setEvent then wires the clicks and
 * network callbacks. Network callbacks do not touch the UI: each stores its text in strMessage or
 * strUrl and posts a Message whose arg1 picks the action in AboutActivityHandler, 0 a plain
 * dialog, 1 the update prompt, 2 opening the download address. The version check is two requests
 * in order: getVersion, then getNewVersionAddress only if the user accepts the prompt.
 */
package com.mitavik.cookie.project_login.activity_3;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.tauth.Tencent;
import com.mitavik.bottomdialog.BottomDialog;
import com.mitavik.cookie.project_login.R;
import com.mitavik.cookie.project_login.baseactivity.BaseActivity;
import com.mitavik.cookie.project_login.network.JsonBeanGetVersion;
import com.mitavik.cookie.project_login.network.JsonBeanNewVersionAddress;
import com.mitavik.cookie.project_login.network.NetWorkOperate;

public class AboutActivity extends BaseActivity {
    /**
     * Used both to create the WeChat API object and to register the app with it, so both calls see
     * the same value.
     */
    private final static String APP_ID = "YOUR_WECHAT_APP_ID";//APPID
    private TextView mTextViewWebAddress;
    private TextView mTextViewCheckNewVersion;
    private TextView mTextViewPublicNumber;
    private TextView mTextViewVersionContent;
    private TextView mTextViewShare;
    private TextView tvAgreement;
    private TextView tvPolicy;

    private ClipboardManager myClipboard;
    /**
     * Holds only the last clip built by either copy handler; each click overwrites it.
     */
    private ClipData myClip;
    private Tencent mTencent;
    private IWXAPI mIwxapi;

    private String strVersion;//当前版本信息
    private String strUrl;//下载最新版本的网络地址
    /**
     * Text for the single-button dialog, either a network error or the up-to-date notice; it is
     * set right before every arg1 0 message, so the dialog shows the text of the latest such
     * callback.
     */
    private String strMessage = "...";//错误信息
    private NetWorkOperate mNetWorkOperate;
    private AboutActivityHandler handler;
    /**
     * Set in onDestroy and checked first in handleMessage, so no dialog or activity start happens
     * after destruction.
     */
    private boolean mDestroyed;

    /**
     * 重写onCreate方法
     * _______________________________________________________________________
     * 1.设置布局文件
     * 2.设置对象初始化
     * 3.设置事件监听
     * _______________________________________________________________________
     *
     * @param savedInstanceState 保存的实例状态
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        initialize();
        setEvent();
    }

    @Override
    protected void onDestroy() {
        mDestroyed = true;
        // The flag is set first, then every queued message and runnable of this handler is
        // dropped; the flag covers messages that callbacks send after this point.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * 初始化
     */
    private void initialize() {
        mTextViewWebAddress = findViewById(R.id.tv_about_webaddress_content);
        mTextViewPublicNumber = findViewById(R.id.tv_about_publicnumber_content);
        mTextViewCheckNewVersion = findViewById(R.id.tv_about_check_newversion);
        mTextViewVersionContent = findViewById(R.id.tv_about_version_content);
        mTextViewShare = findViewById(R.id.tv_about_share);
        tvAgreement = findViewById(R.id.tv_agreement);
        tvPolicy = findViewById(R.id.tv_policy);

        myClipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
        //当前App version
        strVersion = getAppVersionName(this);
        // The version name shown here is also the value the version check compares against.
        mTextViewVersionContent.setText(strVersion);

        //QQ
        mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", getApplicationContext());

        // The third argument is the SDK's signature-check flag.
        mIwxapi = WXAPIFactory.createWXAPI(this, APP_ID, true);
        // Registered once here so the share handlers below can call sendReq directly.
        mIwxapi.registerApp(APP_ID);

        mNetWorkOperate = new NetWorkOperate();
        handler = new AboutActivityHandler();

        setBackVisibility(true);
        setTitle(R.string.about);
    }

    /**
     * 设置事件监听
     */
    private void setEvent() {

        /*复制网址到粘贴板
         * ________________________________________________________________________________________
         * */
        mTextViewWebAddress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Copies whatever the view currently shows, so changing the layout text changes
                // what lands on the clipboard.
                String none = mTextViewWebAddress.getText().toString();
                myClip = ClipData.newPlainText("web address", none);
                myClipboard.setPrimaryClip(myClip);
                Toast.makeText(AboutActivity.this, "网址已复制到粘贴板", Toast.LENGTH_SHORT).show();
            }
        });

        //复制公众号名称到粘贴板
        mTextViewPublicNumber.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String strcontent = mTextViewPublicNumber.getText().toString();
                myClip = ClipData.newPlainText("name", strcontent);
                myClipboard.setPrimaryClip(myClip);
                Toast.makeText(AboutActivity.this, "“内卫官”已复制到粘贴板", Toast.LENGTH_SHORT).show();
            }
        });


        //share
        mTextViewShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // A new BottomDialog is made per click, and each share button dismisses it after
                // sending its request, so one opening triggers at most one share.
                final BottomDialog mBottomDialog = new BottomDialog();
                View shareDialog = LayoutInflater.from(AboutActivity.this).inflate(R.layout.dialog_share, null);

                ImageView imageViewQQ = shareDialog.findViewById(R.id.iv_dialog_share_qq);
                ImageView imageViewQzone = shareDialog.findViewById(R.id.iv_dialog_share_qzone);
                ImageView imageViewWeChat = shareDialog.findViewById(R.id.iv_dialog_share_wechat);
                ImageView imageViewWeChatQzone = shareDialog.findViewById(R.id.iv_dialog_share_wechatcycle);


                imageViewQQ.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        Bundle params = new Bundle();
                        // The QQ and Qzone handlers build the same bundle and differ only in
                        // cflag, 2 here and 1 below; shareToQQ gets a null listener, so the share
                        // result is not reported back.
                        params.putInt("req_type", 1);
                        params.putString("title", "内卫官");
                        params.putString("summary", "联接你的连接，无限你的无线");
                        params.putString("targetUrl", "http://download.example/");
                        params.putString("imageUrl", "http://download.example/logo.png");
                        params.putString("appName", "内卫官");
                        params.putInt("cflag", 2);
                        mTencent.shareToQQ(AboutActivity.this, params, null);

                        mBottomDialog.dismiss();

                    }
                });

                imageViewQzone.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Bundle params = new Bundle();
                        params.putInt("req_type", 1);
                        params.putString("title", "内卫官");
                        params.putString("summary", "联接你的连接，无限你的无线");
                        params.putString("targetUrl", "http://download.example/");
                        params.putString("imageUrl", "http://download.example/logo.png");
                        params.putString("appName", "内卫官");
                        // The only value that differs from the QQ handler above.
                        params.putInt("cflag", 1);
                        mTencent.shareToQQ(AboutActivity.this, params, null);
                        mBottomDialog.dismiss();
                    }
                });

                imageViewWeChat.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        WXWebpageObject webpage = new WXWebpageObject();
                        webpage.webpageUrl = "http://download.example/";
                        WXMediaMessage msg = new WXMediaMessage(webpage);
                        msg.title = "内卫官";
                        msg.description = "联接你的连接，无限你的无线";
                        // The thumbnail is decoded from resources on every click and attached with
                        // setThumbImage.
                        Bitmap thumb = BitmapFactory.decodeResource(getResources(), R.drawable.icon_share);
                        msg.setThumbImage(thumb);

                        SendMessageToWX.Req req = new SendMessageToWX.Req();
                        // The current time in milliseconds serves as the transaction tag that
                        // tells requests apart.
                        req.transaction = String.valueOf(System.currentTimeMillis());
                        req.message = msg;
                        // WXSceneSession sends to a chat; the handler below builds the same
                        // request with WXSceneTimeline.
                        req.scene = SendMessageToWX.Req.WXSceneSession;

                        mIwxapi.sendReq(req);

                        mBottomDialog.dismiss();
                    }
                });

                imageViewWeChatQzone.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        WXWebpageObject webpage = new WXWebpageObject();
                        webpage.webpageUrl = "http://download.example/";
                        WXMediaMessage msg = new WXMediaMessage(webpage);
                        msg.title = "内卫官";
                        msg.description = "联接你的连接，无限你的无线";
                        Bitmap thumb = BitmapFactory.decodeResource(getResources(), R.drawable.icon_share);
                        msg.setThumbImage(thumb);

                        SendMessageToWX.Req req = new SendMessageToWX.Req();
                        req.transaction = String.valueOf(System.currentTimeMillis());
                        req.message = msg;
                        // The only difference from the chat handler: the timeline scene instead of
                        // a session.
                        req.scene = SendMessageToWX.Req.WXSceneTimeline;
                        mIwxapi.sendReq(req);
                        mBottomDialog.dismiss();

                    }
                });


                mBottomDialog.setContentView(shareDialog);
                // The tag "share" names the dialog inside the fragment manager.
                mBottomDialog.show(getFragmentManager(), "share");

            }
        });
        //用户协议
        tvAgreement.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                // An implicit VIEW intent lets the system choose a browser; if no app can handle
                // the URI, startActivity throws ActivityNotFoundException.
                intent.setAction("android.intent.action.VIEW");
                Uri content_uri = Uri.parse("https://docs.example/private.html");
                intent.setData(content_uri);
                startActivity(intent);
            }
        });
        // Same pattern as the agreement link, opening the policy page.
        tvPolicy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setAction("android.intent.action.VIEW");
                Uri content_uri = Uri.parse("https://docs.example/policy.html");
                intent.setData(content_uri);
                startActivity(intent);
            }
        });

        //检查新版本
        mTextViewCheckNewVersion.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only sends the request; the answer arrives in the version listener below, and a
                // failure in the shared failure listener.
                mNetWorkOperate.getVersion();
            }
        });
        //获取版本回调函数
        mNetWorkOperate.setOnGetVersionCompleteListener(new NetWorkOperate.OnGetVersionCompleteListener() {
            @Override
            public void onGetVersionCompleteListener(JsonBeanGetVersion getVersion) {
                // Exact string comparison of the local version name with the server's msg: "1.2"
                // against "1.2" reports up to date through the arg1 0 dialog, while "1.2" against
                // "1.3", or even "1.2" against "1.2.0", opens the update prompt; nothing checks
                // which version is newer.
                if (strVersion.equals(getVersion.getMsg())) {
                    strMessage = "已是最新版本";
                    Message message = new Message();
                    message.arg1 = 0;
                    handler.sendMessage(message);
                } else {
                    strMessage = getVersion.getMsg();
                    Message message = new Message();
                    message.arg1 = 1;
                    handler.sendMessage(message);
                }
            }
        });
        //获取版本下载地址
        mNetWorkOperate.setOnGetNewVersionAddressCompleteListener(new NetWorkOperate.OnGetNewVersionAddressCompleteListener() {
            @Override
            public void onGetNewVersionAddressCompleteListener(JsonBeanNewVersionAddress mJsonBeanNewVersionAddress) {
                // The msg field carries the download address; it is stored before arg1 2 is posted
                // so that downLoadNewVersion can read it.
                strUrl = mJsonBeanNewVersionAddress.getMsg();
                Message message = new Message();
                message.arg1 = 2;
                handler.sendMessage(message);

            }
        });
        //网络异常
        mNetWorkOperate.setOnNetworkFaillureListener(new NetWorkOperate.OnNetworkFailureListener() {
            @Override
            public void onNetworkFailureListener(String message) {
                // Shares arg1 0 with the up-to-date case, so both end in showFailDialog with
                // whatever strMessage now holds.
                strMessage = message;
                Message msg = new Message();
                msg.arg1 = 0;
                handler.sendMessage(msg);
            }
        });
    }

    //打开链接
    private void downLoadNewVersion() {
        // Hands the stored address to any app that can view it; strUrl must already have been set
        // by the address callback.
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(strUrl));
        startActivity(intent);

    }

    /*失败信息*/
    private void showFailDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(AboutActivity.this);
        // strMessage is read when the dialog is built, so the text is the one stored just before
        // the arg1 0 message.
        builder.setMessage(strMessage);
        builder.setPositiveButton(R.string.ensure, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        builder.create().show();
    }

    //提示更新
    private void showUpdateDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(AboutActivity.this);
        builder.setMessage("发现新版本 ！");
        builder.setPositiveButton("立即更新", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Starts the second request, whose reply leads to arg1 2 and opening the address;
                // so the address is fetched only after the user agrees.
                mNetWorkOperate.getNewVersionAddress();
            }
        });
        builder.setNegativeButton("暂不更新", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });
        builder.create().show();
    }

    //handler
    private class AboutActivityHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (mDestroyed) {
                return;
            }
            switch (msg.arg1) {
                case 0: {
                    showFailDialog();
                }
                break;
                case 1: {
                    showUpdateDialog();
                }
                break;
                case 2: {
                    downLoadNewVersion();
                }
                break;
                // Any other arg1 is only logged.
                default:
                    Log.e("Tag", "deault");
            }

        }
    }

}
