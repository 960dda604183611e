/*
 * Lets the user pick one of two map options, stored as the string "1" or "2" through
 * mSharedPreferencesManager. The stored value preselects a radio button, and the radio listeners
 * update strMap. The title bar's right button saves strMap and then sends the user to a fresh
 * login task.
 */
package com.mitavik.cookie.project_login.activity_3;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.RadioButton;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AlertDialog.Builder;

import com.mitavik.cookie.project_login.R;
import com.mitavik.cookie.project_login.activity_1.LoginActivity;
import com.mitavik.cookie.project_login.baseactivity.BaseActivity;

public class SettingChoiceMapActivity extends BaseActivity {

	private RadioButton mRadioButtonGoude;
	private RadioButton mRadioButtonBaidu;

	// 1 代表百度地图
	private String strMap = "1";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_setting_choice_map);
		initialize();
		setEvent();
	}

	private void initialize() {
		mRadioButtonGoude = (RadioButton) findViewById(R.id.rb_settingchoicemap_goude);
		mRadioButtonBaidu = (RadioButton) findViewById(R.id.rb_settingchoicemap_baidu);
		setBackVisibility(true);
		setTitle(R.string.choice_map);
		setRightButtonVisibility(true);
		setRightButtonBackground(R.drawable.complete);
		// Replaces the field default with the stored string; a value other than "1" or "2" leaves
		// both buttons unchecked, and strMap keeps it until the user picks one.
		strMap = mSharedPreferencesManager.getUseringMap();
		Log.i("Tag", "MapChoice-->" + strMap);
		if (strMap.equals("1")) {
			mRadioButtonBaidu.setChecked(true);
		} else if (strMap.equals("2")) {
			mRadioButtonGoude.setChecked(true);
		}
	}

	private void setEvent() {
		mRadioButtonGoude
				.setOnCheckedChangeListener(new OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						if (isChecked) {
							// Only the newly checked button writes; the one being unchecked fires
							// with isChecked false and is skipped.
							strMap = "2";
						}
					}
				});
		mRadioButtonBaidu
				.setOnCheckedChangeListener(new OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						if (isChecked) {
							strMap = "1";
						}
					}
				});
		setOnTitleBarRightButtonClickListener(new OnTitleBarRightButtonClickListener() {

			@Override
			public void onTitleBarRightButtonClickListener() {
				// Saved before the dialog, so the new value stays stored even if the app closes
				// before the button is tapped.
				mSharedPreferencesManager.saveUseingMap(strMap);
				showDialog();
			}
		});
	}

	private void showDialog() {
		Builder dialogBuilder = new AlertDialog.Builder(this);
		dialogBuilder.setMessage("设置新地图后需重新登陆");
		dialogBuilder.setCancelable(false);
		dialogBuilder.setPositiveButton(R.string.ensure,
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						Intent intent = new Intent(
								SettingChoiceMapActivity.this,
								LoginActivity.class);
						// Clears the whole task so the login screen starts as its only activity.
						intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
								| Intent.FLAG_ACTIVITY_CLEAR_TASK);
						startActivity(intent);
						finish();
					}
				});
		AlertDialog dialog = dialogBuilder.create();
		dialog.show();
	}
}
