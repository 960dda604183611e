/*
 * Collects a serial number typed by the user, checks its format and sends it as the text of a
 * control command for one device. The command id, token and device id come from the launching
 * intent in initialize. The Ensure button validates the input and only then opens the confirm
 * dialog that does the post. Results travel from NetWorkOperate's listeners through Message.arg1
 * to BackHandler, which shows the success, rejected or failure dialog.
 */
package com.mitavik.cookie.project_login.activity_3;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AlertDialog.Builder;

import com.mitavik.cookie.project_login.R;
import com.mitavik.cookie.project_login.baseactivity.BaseActivity;
import com.mitavik.cookie.project_login.network.JsonBeanPostCommand;
import com.mitavik.cookie.project_login.network.NetWorkOperate;
import com.mitavik.cookie.project_login.network.NetWorkOperate.OnNetworkFailureListener;
import com.mitavik.cookie.project_login.network.NetWorkOperate.OnPostCommandCompleteListener;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SettingBindingGPS extends BaseActivity {
	
	private EditText mEditTextGPS;
	private Button mButtonEnsure;
	private Button mButtonCancle;
	private NetWorkOperate mNetWorkOperate;
	private BackHandler handler;
	private String strToken;
	private String strCommandId;
	private String strDeviceId;
	/**
	 * Holds the text read at the last Ensure click; the confirm dialog that sends it is opened
	 * only when that text matched the pattern.
	 */
	private String strCommandText;
	private String strType = "2";
	/**
	 * Written by the failure listener before its message is sent, then read by BackHandler.
	 */
	private String strMessage;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_setting_binding_gps);

		initialize();
		setEventListener();
	}

	private void initialize() {
		mEditTextGPS = (EditText) findViewById(R.id.et_settingbindinggps);
		mButtonEnsure = (Button) findViewById(R.id.btn_settingbindinggps_ensure);
		mButtonCancle = (Button) findViewById(R.id.btn_settingbindinggps_cancle);
		mNetWorkOperate = new NetWorkOperate();
		// Built during onCreate, so messages are handled on the main thread whichever thread the
		// listeners run on.
		handler = new BackHandler();
		strCommandId = getIntent().getStringExtra("COMMANDID");
		strToken = getIntent().getStringExtra("TOKEN");
		strDeviceId = getIntent().getStringExtra("DEVICEID");

		setTitle("设置绑定有线GPS序列号");
		setBackVisibility(true);
	}

	private void setEventListener() {
		mButtonEnsure.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// The text is used as typed with no trimming, so a leading or trailing space makes
				// the check fail.
				strCommandText = mEditTextGPS.getText().toString();
				// Accepts exactly 15 ASCII letters or digits: "ABCDE1234567890" passes, while a
				// 14-character value or one containing "-" fails.
				Pattern p = Pattern.compile("^[A-Za-z0-9]{15}$");
				Matcher m = p.matcher(strCommandText);
				boolean isMatch = m.matches();
				if (isMatch) {
					showIsSendDialog();
				} else {
					// Invalid input reuses the failure dialog, which only dismisses and leaves the
					// text in place to correct.
					showLoginFailDialog("输入错误");
				}
			}
		});

		mButtonCancle.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});

		mNetWorkOperate
				.setOnPostCommandCompleteListener(new OnPostCommandCompleteListener() {

					@Override
					public void onPostCommanCompleteListener(
							JsonBeanPostCommand mJsonBeanPostCommand) {
						// Codes: 1 when getRet() equals "0", 2 for any other ret value, and 3 from
						// the network failure listener.
						Message message = new Message();
						if (mJsonBeanPostCommand.getRet().equals("0")) {
							message.arg1 = 1;
						} else {
							message.arg1 = 2;
						}
						handler.sendMessage(message);
					}
				});

		mNetWorkOperate
				.setOnNetworkFaillureListener(new OnNetworkFailureListener() {

					@Override
					public void onNetworkFailureListener(String str) {
						strMessage = str;
						Message message = new Message();
						message.arg1 = 3;
						handler.sendMessage(message);
					}
				});
	}

	private class BackHandler extends Handler {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// Drops replies that arrive after the screen is closing, since a dialog cannot be
			// shown on it then.
			if (isFinishing() || isDestroyed()) {
				return;
			}
			if (msg.arg1 == 1) {
				showContralSendedDialog();
			} else if (msg.arg1 == 2) {
				showContralNotSendedDialog();
			} else {
				// Any code other than 1 or 2 lands here, which covers failure code 3.
				showLoginFailDialog(strMessage);
			}
		}

	}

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
	 * A rejection closes the screen instead of returning to the input field.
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
	 * The post uses the already validated strCommandText; the negative button only dismisses.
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
