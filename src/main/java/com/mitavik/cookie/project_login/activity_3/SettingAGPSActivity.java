/*
 * Lets the user switch a device setting on or off and sends that choice as a control command.
 * initialize reads the command id, token and device id from the launching intent, and the radio
 * buttons only set strCommandText. Nothing is posted until the user confirms in showIsSendDialog.
 * Each NetWorkOperate listener puts an outcome code in Message.arg1 and passes it to BackHandler,
 * which chooses the dialog to show.
 */
package com.mitavik.cookie.project_login.activity_3;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.RadioButton;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AlertDialog.Builder;

import com.mitavik.cookie.project_login.R;
import com.mitavik.cookie.project_login.baseactivity.BaseActivity;
import com.mitavik.cookie.project_login.network.JsonBeanPostCommand;
import com.mitavik.cookie.project_login.network.NetWorkOperate;
import com.mitavik.cookie.project_login.network.NetWorkOperate.OnNetworkFailureListener;
import com.mitavik.cookie.project_login.network.NetWorkOperate.OnPostCommandCompleteListener;

public class SettingAGPSActivity extends BaseActivity{
	
	private RadioButton mRadioButtonOn;
	private RadioButton mRadioButtonOff;
	private Button mButtonEnsure;
	private Button mButtonCancle;
	private BackHandler handler;
	private NetWorkOperate mNetWorkOperate;
	private String strCommandId;
	/**
	 * Sent as the command text; initialize checks neither radio button, so "0" is sent unless the
	 * on button gets checked.
	 */
	private String strCommandText = "0";
	private String strToken;
	private String strType = "2";
	private String strDeviceId;
	/**
	 * Carries the failure text from the network failure listener to BackHandler; it is assigned
	 * before sendMessage, so handleMessage reads the current text.
	 */
	private String strMessage;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_setting_agps);
		initialize();
		setEventListener();
	}
	
	private void initialize(){
		setBackVisibility(true);
		setTitle(R.string.setting_agps_onoff);
		mRadioButtonOn = (RadioButton)findViewById(R.id.rb_setting_agps_on);
		mRadioButtonOff = (RadioButton)findViewById(R.id.rb_setting_agps_off);
		mButtonEnsure = (Button)findViewById(R.id.btn_agps_ensure);
		mButtonCancle = (Button)findViewById(R.id.btn_agps_cancle);
		mNetWorkOperate = new NetWorkOperate();
		// Created while onCreate runs, so the handler is bound to the main thread's looper and
		// handleMessage runs there, whichever thread the network listeners fire on.
		handler = new BackHandler();
		// The three extras go unchanged into postContralCommand; an extra missing from the intent
		// leaves its field null.
		strCommandId = getIntent().getStringExtra("COMMANDID");
		strToken = getIntent().getStringExtra("TOKEN");
		strDeviceId = getIntent().getStringExtra("DEVICEID");
	}
	
	private void setEventListener(){
		mRadioButtonOn.setOnCheckedChangeListener(new OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				// The button being unchecked also fires, with isChecked false, and is ignored, so
				// only the newly checked button sets the value.
				if(isChecked){
					strCommandText = "1";
				}
			}
		});
		
		mRadioButtonOff.setOnCheckedChangeListener(new OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if(isChecked){
					strCommandText = "0";
				}
			}
		});
		
		mButtonEnsure.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				showIsSendDialog();
			}
		});
		
		mButtonCancle.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		mNetWorkOperate.setOnPostCommandCompleteListener(new OnPostCommandCompleteListener() {
			
			@Override
			public void onPostCommanCompleteListener(JsonBeanPostCommand mJsonBeanPostCommand) {
				// Outcome codes: 1 when getRet() equals "0", 2 for any other ret value, and 3 for
				// a network failure (set below).
				Message message = new Message();
				if(mJsonBeanPostCommand.getRet().equals("0")){
					message.arg1 = 1;
				}else{
					message.arg1 = 2;
				}
				handler.sendMessage(message);
			}
		});
		
		mNetWorkOperate.setOnNetworkFaillureListener(new OnNetworkFailureListener() {
			
			@Override
			public void onNetworkFailureListener(String str) {
				strMessage = str;
				Message message = new Message();
				message.arg1 = 3;
				handler.sendMessage(message);
			}
		});
	}
	
	private class BackHandler extends Handler{

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// A reply can arrive after the user has left; a dialog cannot be shown on a finishing
			// or destroyed activity, so the message is dropped.
			if (isFinishing() || isDestroyed()) {
				return;
			}
			if(msg.arg1 == 1){
				showContralSendedDialog();
			}else if(msg.arg1 == 2){
				showContralNotSendedDialog();
			}else{
				// Every code other than 1 or 2 reaches here, which covers failure code 3.
				showLoginFailDialog(strMessage);
			}
		}
		
	}
	
	/**
	 * Shown after an accepted post; it cannot be cancelled, and its only button closes this
	 * screen.
	 */
	private void showContralSendedDialog() {
		Builder dialogBuilder = new AlertDialog.Builder(this);
		dialogBuilder.setMessage("指令已发送！您可点击右上角控制历史查询是否已执行。");
		dialogBuilder.setCancelable(false);
		dialogBuilder.setPositiveButton(R.string.ensure,
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						finish();
					}
				});
		AlertDialog dialog = dialogBuilder.create();
		dialog.show();
	}
	
	/**
	 * Its button also closes the screen, so a rejected command must be retried by reopening it.
	 */
	private void showContralNotSendedDialog() {
		Builder dialogBuilder = new AlertDialog.Builder(this);
		dialogBuilder.setMessage("指令发送失败");
		dialogBuilder.setCancelable(false);
		dialogBuilder.setPositiveButton(R.string.ensure,
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						finish();
					}
				});
		AlertDialog dialog = dialogBuilder.create();
		dialog.show();
	}
	
	/**
	 * Confirmation step; the negative button only dismisses, so the selection can be changed and
	 * sent again.
	 */
	private void showIsSendDialog(){
		Builder dialogBuilder = new AlertDialog.Builder(this);
		dialogBuilder.setMessage("是否发送该指令？");
		dialogBuilder.setPositiveButton(R.string.ensure,new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						mNetWorkOperate.postContralCommand(strToken, strDeviceId,strCommandId,strCommandText,strType);
					}
				});
		dialogBuilder.setNegativeButton(R.string.cancel,new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
					}
				});
		AlertDialog dialog = dialogBuilder.create();
		dialog.show();
	}
	
	/**
	 * Used for network failures; its button only dismisses, so the screen stays open for another
	 * try.
	 */
	private void showLoginFailDialog(String strTemp) {
		Builder dialogBuilder = new AlertDialog.Builder(this);
		dialogBuilder.setMessage(strTemp);
		dialogBuilder.setCancelable(false);
		dialogBuilder.setPositiveButton(R.string.ensure,
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
					}
				});
		AlertDialog dialog = dialogBuilder.create();
		dialog.show();
	}
	
}
