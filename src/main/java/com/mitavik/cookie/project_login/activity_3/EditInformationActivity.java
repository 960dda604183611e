/*
 * Lets the user edit a device's vehicle number, type, driver, driver phone, icon and group, then
 * saves them to the server. On open, the network helper loads the current values into fields and
 * posts arg1 4, and the handler copies them into the form on the thread that created it. The icon
 * and group are picked in separate screens started for a result; these update the icon and groupid
 * fields that the save reads. The title bar's right button sends the form. The helper's answers
 * come back as arg1 1 for saved, 2 for rejected and 3 for a network error, and each is shown as a
 * dialog.
 */
package com.mitavik.cookie.project_login.activity_3;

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
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.mitavik.cookie.project_login.R;
import com.mitavik.cookie.project_login.baseactivity.BaseActivity;
import com.mitavik.cookie.project_login.database.SharedPreferencesManager;
import com.mitavik.cookie.project_login.network.JsonBeanDeviceFragmentInformation;
import com.mitavik.cookie.project_login.network.JsonBeanNofityDeviceInfo;
import com.mitavik.cookie.project_login.network.NetWorkOperate;
import com.mitavik.cookie.project_login.utils.StringU;

public class EditInformationActivity extends BaseActivity {


    private EditText mEditTextCarNumber,mEditTextType,mEditTextName,mEditTextDriverPhone;
    private ImageView mImageViewIcon;
    private LinearLayout mLinearLayoutChoiceIcon;
    private TextView mTextViewChoiceGroup;
    private EditInformationActivityHandler handler;//异步方法
    private NetWorkOperate mNetWorkOperate;
    /**
     * A field of this class, built from the application context; the token is read from it.
     */
    private SharedPreferencesManager mSharedPreferencesManager;
    /**
     * Filled by the load callback and read by the handler for message 4. strOid is passed to the
     * group picker and stays null until the load answers.
     */
    private String strCarNumber,strCarType,strDriver,strToken,strDeviceid,strMessage,strGroupName,strIcon,strOid,strDriverPhone;
    /**
     * The numeric icon and group id that the save sends; both stay 0 until the load or a picker
     * sets them.
     */
    private int icon = 0,groupid = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_name);

        initialize();
        setEventListener();
    }

    private void initialize(){
        mEditTextCarNumber = (EditText)findViewById(R.id.et_editinformation_carnumber);
        mEditTextName = (EditText)findViewById(R.id.et_editinformation_name);
        mEditTextType = (EditText)findViewById(R.id.et_editinformation_cartype);
        mEditTextDriverPhone = (EditText)findViewById(R.id.et_editinformation_phone);
        mLinearLayoutChoiceIcon = (LinearLayout) findViewById(R.id.ll_editinformation_choiceicon);
        mImageViewIcon = (ImageView)findViewById(R.id.iv_editinformation_choiceicon);
        mTextViewChoiceGroup = (TextView)findViewById(R.id.tv_editinformation_choicegroup);
        mNetWorkOperate = new NetWorkOperate();
        mSharedPreferencesManager = new SharedPreferencesManager(getApplicationContext());

        strToken = mSharedPreferencesManager.getToken();

        Intent intent = getIntent();
        strDeviceid = intent.getStringExtra("DEVICEID");
        handler = new EditInformationActivityHandler();

        setBackVisibility(true);
        setTitle(R.string.edit_information);
        setRightButtonVisibility(true);
        setRightButtonBackground(R.drawable.complete);
    }

    private void setEventListener(){
        setOnTitleBarRightButtonClickListener(new OnTitleBarRightButtonClickListener() {
            @Override
            public void onTitleBarRightButtonClickListener() {

                // Reads the form at click time, so a save sent before the load answers sends icon
                // "0" and group "0" along with whatever the user typed.
                String strVehicleNo,strVehicleType,strDriver,strPhone,strIcon_2,strGroupId;

                strVehicleNo = mEditTextCarNumber.getText().toString();
                strVehicleType = mEditTextType.getText().toString();
                strDriver = mEditTextName.getText().toString();
                // Only the phone is trimmed; the other texts are sent as typed.
                strPhone = mEditTextDriverPhone.getText().toString().trim();
                strPhone = "" + strPhone;
                strIcon_2 = "" + icon;
                strGroupId = "" + groupid;

                mNetWorkOperate.postNotifyDeviceInformation(strToken,strDeviceid,strVehicleNo,strVehicleType,strDriver,strIcon_2,strGroupId,strPhone);
            }
        });

        mLinearLayoutChoiceIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(EditInformationActivity.this,IconListActivity.class);
                // The current icon is passed to the picker, and its answer comes back in
                // onActivityResult under request code 1.
                intent.putExtra("ICON",icon);
                startActivityForResult(intent,1);
            }
        });

        mTextViewChoiceGroup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(EditInformationActivity.this,GroupChoiceActivity.class);
                // The group picker receives the organization id from the load, so before the load
                // answers this extra is null.
                intent.putExtra("OID",strOid);
                startActivityForResult(intent,2);
            }
        });

        mNetWorkOperate.setOnGetDeviceFragmentInformationCompleteListener(new NetWorkOperate.OnGetDeviceFragmentInformationCompleteListener() {
            @Override
            public void onGedDeviceFragmentInformationCompleteListener(JsonBeanDeviceFragmentInformation data) {

                strCarNumber = data.getVehicleNo();
                // When the vehicle number is empty, the device number is shown in its place, so
                // saving without an edit sends that device number as the vehicle number.
                if (StringU.isEmpty(strCarNumber)){
                    strCarNumber = data.getDeviceNumber();
                }
                strCarType = data.getVehicleType();
                strDriver = data.getDriver();
                strGroupName = data.getGroupName();
                strIcon = data.getIcon();
                // The icon and group id must be integer strings; Integer.parseInt throws on any
                // other text, and then no message is posted.
                icon = Integer.parseInt(strIcon);
                strOid = data.getOrganizationid();
                groupid = Integer.parseInt(data.getGroupId());
                strDriverPhone=data.getDriverphone();
                // The fields are written here and read in the handler, which runs after this
                // message is delivered.
                Message message = new Message();
                message.arg1 = 4;
                handler.sendMessage(message);
            }
        });

        mNetWorkOperate.setOnPostNotifyDeviceInfoCompleteListener(new NetWorkOperate.OnPostNotifyDeviceInfoCompleteListener() {
            @Override
            public void onPostNotifyDeviceInfoCompleteListener(JsonBeanNofityDeviceInfo data) {

                Message message = new Message();
                // Only ret "0" counts as saved.
                if (data.getRet().equals("0")){
                    message.arg1 = 1;
                }else {
                    message.arg1 = 2;
                }
                handler.sendMessage(message);
            }
        });

        mNetWorkOperate.setOnNetworkFaillureListener(new NetWorkOperate.OnNetworkFailureListener() {
            @Override
            public void onNetworkFailureListener(String errorMessage) {
                strMessage = errorMessage;
                Message message = new Message();
                message.arg1 = 3;
                handler.sendMessage(message);
            }
        });

        // Sent once the listeners are set. The form stays empty until this load answers with
        // message 4.
        mNetWorkOperate.getDeviceFragmentInformation(strDeviceid,strToken);
    }

    @Override
    protected void onActivityResult(final int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A picker result counts only with its own request code and the matching result code, 1
        // for the icon and 2 for the group; a cancel returns 0 and leaves the values unchanged.
        if (requestCode == 1 && resultCode == 1){
            // A missing ICON extra gives 0, which showIcon draws with the default car image.
            icon = data.getIntExtra("ICON",0);
            Log.e("Tag","result.icon-->"+icon);
            // Picker results update only the icon and groupid fields; strIcon keeps the loaded
            // value.
            showIcon(icon+"");
        }

        if (requestCode == 2 && resultCode == 2){
            groupid = data.getIntExtra("GROUPID",0);
            strGroupName = data.getStringExtra("GROUPNAME");
            mTextViewChoiceGroup.setText(strGroupName);
            Log.e("Tag","result.groupid-->"+groupid);
        }

    }

    /**
     * The dialog can't be cancelled, and its button closes the screen after a successful save.
     */
    private void showSuccessDialog(){
        AlertDialog.Builder builder  = new AlertDialog.Builder(EditInformationActivity.this) ;
        builder.setMessage("修改成功！");


        builder.setCancelable(false);
        builder.setPositiveButton(R.string.ensure, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                finish();
            }
        });
        builder.create().show();
    }

    /**
     * Keeps the screen open so the user can change the form and save again.
     */
    private void showFailDialog(){
        AlertDialog.Builder builder  = new AlertDialog.Builder(EditInformationActivity.this) ;
        builder.setMessage("修改失败！");


        builder.setCancelable(false);
        builder.setPositiveButton(R.string.ensure, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });
        builder.create().show();
    }

    /**
     * Shows the given network error text with a button that only dismisses it.
     */
    private void showLoginFailDialog(String message){
        AlertDialog.Builder builder  = new AlertDialog.Builder(EditInformationActivity.this) ;
        builder.setMessage(message);


        builder.setCancelable(false);
        builder.setPositiveButton(R.string.ensure, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });
        builder.create().show();
    }

    /**
     * Chooses the list image for an icon code. Codes "1" and "4" to "8" have their own images; any
     * other code, such as "0" or "2", gets the same car image as "1" and is logged.
     */
    private void showIcon(String icon){

        switch (icon){
            case "1":
                mImageViewIcon.setImageResource(R.drawable.car_list_before);
                break;
            case "4":
                mImageViewIcon.setImageResource(R.drawable.bus_list_before);
                break;
            case "5":
                mImageViewIcon.setImageResource(R.drawable.moto_list_before);
                break;
            case "6":
                mImageViewIcon.setImageResource(R.drawable.truck_list_before);
                break;
            case "7":
                mImageViewIcon.setImageResource(R.drawable.project_car_list_before);
                break;
            case "8":
                mImageViewIcon.setImageResource(R.drawable.project_machan_list_before);
                break;
            default:
                mImageViewIcon.setImageResource(R.drawable.car_list_before);
                Log.e("Tag","EditInformationActivity.default");
                break;
        }
    }

    private class EditInformationActivityHandler extends Handler{//异步方法
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Drops messages once the screen is closing, so no dialog opens on it.
            if (isFinishing() || isDestroyed()) {
                return;
            }

            if (msg.arg1 == 1){
                showSuccessDialog();
            }else if (msg.arg1 == 2){
                showFailDialog();
            }else if (msg.arg1 == 3){
                showLoginFailDialog(strMessage);
            } else {
                mEditTextCarNumber.setText(strCarNumber);
                mEditTextType.setText(strCarType);
                mEditTextName.setText(strDriver);
                mTextViewChoiceGroup.setText(strGroupName);
                mEditTextDriverPhone.setText(strDriverPhone);
                showIcon(strIcon);
            }
        }
    }
}
