/*
 * Binds a scanned device to the signed-in user's account. Tapping the SN field opens a QR scanner
 * (request 0); its result fills the SN and asks the server for that device's SIM number and device
 * id. Tapping the icon row opens an icon picker (request 1) whose integer choice becomes strIcon
 * and the shown image. The title-bar button posts the bind only once SN, device id and token are
 * all non-empty. Each NetWorkOperate callback stores its data in a field and sends a Message whose
 * arg1 (1 SIM, 2 bind reply, 3 network error) tells the handler which UI update to run.
 */
package com.mitavik.cookie.project_login.activity_1;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AlertDialog;

import com.tbruyelle.rxpermissions2.RxPermissions;
import com.mitavik.cookie.project_login.R;
import com.mitavik.cookie.project_login.activity_3.IconListActivity;
import com.mitavik.cookie.project_login.base.MyPermissions;
import com.mitavik.cookie.project_login.baseactivity.BaseActivity;
import com.mitavik.cookie.project_login.database.SharedPreferencesManager;
import com.mitavik.cookie.project_login.network.JsonBeanBindEquipment;
import com.mitavik.cookie.project_login.network.JsonBeanSIMCar;
import com.mitavik.cookie.project_login.network.NetWorkOperate;

/**
 * 绑定设备界面
 */
public class BindingEquipmentActivity extends BaseActivity
{
    private EditText mEditTextSN;
    private EditText mEditTextType;
    private EditText mEditTextName;
    private EditText mEditTextCarNumber;
    private EditText mEditTextSIM;
    private EditText mEditTextPhone;
    private NetWorkOperate mNetWorkOperate;
    private BindingEquipmentActivityHandler handler;
    /**
     * Holds the text for whichever dialog is shown next; the bind callback, the network-failure
     * callback and the local check all write it, so the latest writer wins.
     */
    private String strMsg;
    private LinearLayout mLinearLayoutChoiceIcon;
    private ImageView mImageViewIcon;
    private SharedPreferencesManager mSharedPreferencesManager;
    private String strToken;//用户令牌
    /**
     * SN and device id start empty, so the bind check fails until a scan and the SIM lookup have
     * both filled them.
     */
    private String strSN = "";
    private String strSIM= "";
    private String strDeviceId = "";
    /**
     * Icon code kept as a string from "0" to "5" so it can be matched directly by showIcon.
     */
    private String strIcon = "1";  //小车图标，默认是小车

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_binding_equipment);
        initialize();
        setEvent();
    }

    /**
     * 初始化
     */
    private void initialize()
    {
        mEditTextSN = findViewById(R.id.et_bindingactivity_sn);
        mEditTextType = findViewById(R.id.et_bindingactivity_type);
        mEditTextName = findViewById(R.id.et_bindingactivity_name);
        mEditTextCarNumber = findViewById(R.id.et_bindingactivity_carnumber);
        mEditTextSIM = findViewById(R.id.et_bindingactivity_sim);
        mEditTextPhone = findViewById(R.id.et_bindingactivity_phone);

        mLinearLayoutChoiceIcon = findViewById(R.id.ll_bindingactivity_choiceicon);
        mImageViewIcon = findViewById(R.id.iv_bindingactivity_choiceicon);

        mNetWorkOperate = new NetWorkOperate();
        // Created in onCreate, so the no-argument Handler runs handleMessage on the main thread,
        // where the views and dialogs can be touched.
        handler = new BindingEquipmentActivityHandler();
        mSharedPreferencesManager = new SharedPreferencesManager(getApplicationContext());
        strToken = mSharedPreferencesManager.getToken();

        setTitle(R.string.binding_equipment);
        setBackVisibility(true);
        setRightButtonVisibility(true);
        setRightButtonBackground(R.drawable.complete);
        //申请相机权限
        if (!MyPermissions.checkPermissions(this, MyPermissions.CAMERA)) {
            Log.e("Tag", "申请权限");
            RxPermissions rxPermissions = new RxPermissions(this);
            // The request runs asynchronously; nothing here waits for or acts on the grant result
            // before the scanner can be opened.
            rxPermissions.request(MyPermissions.CAMERA).subscribe(granted -> Log.e("Tag", "申请成功"));
        }
    }

    /**
     * 设置监听器
     */
    private void setEvent()
    {
        mEditTextSN.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //打开扫描二维码的Activity
                Intent intent = new Intent(BindingEquipmentActivity.this, SannerZxingActivity.class);
                // Request code 0 selects the SN branch in onActivityResult.
                startActivityForResult(intent, 0);
            }
        });
        mLinearLayoutChoiceIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(BindingEquipmentActivity.this, IconListActivity.class);
                // Request code 1 selects the icon branch in onActivityResult.
                startActivityForResult(intent, 1);
            }
        });
        setOnTitleBarRightButtonClickListener(new OnTitleBarRightButtonClickListener() {
            @Override
            public void onTitleBarRightButtonClickListener() {
                //点击【完成】，请求绑定设置
                String strName = mEditTextName.getText().toString();
                String strType = mEditTextType.getText().toString();
                String strCarNumber = mEditTextCarNumber.getText().toString();
                String strPhone = mEditTextPhone.getText().toString();
                //设备编码、设备ID和令牌都有效时才请求绑定
                if (!"".equals(strSN) && !"".equals(strDeviceId) && strToken != null && !"".equals(strToken))
                {
                    // Empty name, type, plate or phone fields go out as empty strings; the reply
                    // comes back through the bind listener below.
                    mNetWorkOperate.postBindEquipment(strToken, strDeviceId, strSN, strCarNumber, strType, strName, strPhone, strIcon);
                }
                else
                {
                    //设备编码不存在
                    strMsg = "设备编码不存在";
                    showLoginFailDialog(strMsg);
                }
            }
        });
        //通过设备SN号获取该设备的SIM卡号
        mNetWorkOperate.setOnGetSIMCarCompleteListener(new NetWorkOperate.OnGetSIMCarCompleteListener() {
            @Override
            public void onGetSIMCarCompleteListener(JsonBeanSIMCar jsonBeanSIMCar) {
                //获取SIM卡号
                strSIM = jsonBeanSIMCar.getSIM();
                // Storing the device id here is what later lets the bind check pass.
                strDeviceId = jsonBeanSIMCar.getDeviceid();
                Message message = new Message();
                message.arg1 = 1;
                // arg1 1 makes the handler copy strSIM into the SIM field.
                handler.sendMessage(message);
            }
        });
        //绑定设备
        mNetWorkOperate.setOnPostBindEquipmentCompleteListener(new NetWorkOperate.OnPostBindEquipmentCompleteListener() {
            @Override
            public void onPostBindEquipmentCompleteListener(JsonBeanBindEquipment jsonBeanBindEquipment) {
                //返回提示信息
                strMsg = jsonBeanBindEquipment.getMsg();
                Message message = new Message();
                message.arg1 = 2;
                // strMsg is set before sending, so the handler's dialog shows the server's
                // message.
                handler.sendMessage(message);
            }
        });
        //网络异常回调
        mNetWorkOperate.setOnNetworkFaillureListener(new NetWorkOperate.OnNetworkFailureListener() {
            @Override
            public void onNetworkFailureListener(String strErrorMsg) {
                strMsg = strErrorMsg;
                Message message = new Message();
                message.arg1 = 3;
                // arg1 3 is handled by the handler's final else branch.
                handler.sendMessage(message);
            }
        });
    }

    /**
     * 显示绑定结果的弹框，确认后关闭界面
     */
    private void showSuccessDialog()
    {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(strMsg);
        // The dialog cannot be dismissed by Back or outside taps; its only button closes the
        // screen, whatever the server's message says.
        builder.setCancelable(false);
        builder.setPositiveButton(R.string.ensure, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                finish();
            }
        });
        AlertDialog dialog = builder.create();
        dialog.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        Log.e("Tag", "resultCode-->" + resultCode);
        // The callee must set result code 1; a cancel (0) or RESULT_OK (-1) is ignored for both
        // requests.
        if (resultCode == 1 && requestCode == 0)
        {
            //获取扫描二维码得到的设备编号
            strSN = data.getStringExtra("SN");
            //显示设备编号
            mEditTextSN.setText(strSN);
            //获取该设备对应的SIM卡号
            mNetWorkOperate.getSIMCarNumber(strSN, strToken);
        }
        if (resultCode == 1 && requestCode == 1)
        {
            //选择图标
            strIcon = data.getIntExtra("ICON", 1) + "";
            showIcon(strIcon);
        }
    }

    /**
     * 显示图标
     */
    private void showIcon(String strIcon)
    {
        switch (strIcon)
        {
            //角色
            case "0":
                mImageViewIcon.setImageResource(R.drawable.account_left);
                break;
            //小车
            case "1":
                mImageViewIcon.setImageResource(R.drawable.car_left);
                break;
            //自行车
            case "2":
                mImageViewIcon.setImageResource(R.drawable.bike_left);
                break;
            //卡车
            case "3":
                mImageViewIcon.setImageResource(R.drawable.truck_left);
                break;
            //公交车
            case "4":
                mImageViewIcon.setImageResource(R.drawable.bus_left);
                break;
            //摩托车
            case "5":
                mImageViewIcon.setImageResource(R.drawable.moto_left);
                break;
            // Codes outside "0" to "5" leave the current image unchanged.
            default:
                Log.e("Tag", "EditInformationActivity.default");
                break;
        }
    }

    /**
     * 绑定信息显示
     */
    private class BindingEquipmentActivityHandler extends Handler
    {
        @Override
        public void handleMessage(Message msg)
        {
            super.handleMessage(msg);
            // Replies can arrive after the user has left the screen; showing a dialog on a
            // finishing or destroyed activity is skipped here.
            if (isFinishing() || isDestroyed()) {
                return;
            }
            //SIM card
            if (msg.arg1 == 1)
            {
                // A null SIM leaves whatever the field already shows.
                if (strSIM != null)
                {
                    mEditTextSIM.setText(strSIM);
                }
            }
            //show success view or fail view
            else
                if (msg.arg1 == 2)
                {
                    //绑定结果
                    showSuccessDialog();
                }
                else
                {
                    //网络异常
                    showLoginFailDialog(strMsg);
                }
        }
    }

    /**
     * 提示失败信息
     */
    private void showLoginFailDialog(String strInfo)
    {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(strInfo);
        builder.setCancelable(false);
        builder.setPositiveButton(R.string.ensure, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        AlertDialog dialog = builder.create();
        dialog.show();
    }
}
