/*
 * Lets the user choose among three homepage options and stores the choice as the int 0, 1 or 2
 * through mSharedPreferencesManager. initialize reads the stored value and checks the matching
 * radio button, and the radio listeners keep homepage in step with the selection. The title bar's
 * right button saves homepage, then shows a dialog that restarts at the login screen.
 */
package com.mitavik.cookie.project_login.activity_3;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.RadioButton;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AlertDialog.Builder;

import com.mitavik.cookie.project_login.R;
import com.mitavik.cookie.project_login.activity_1.LoginActivity;
import com.mitavik.cookie.project_login.baseactivity.BaseActivity;

public class SettingChoiceHomepageActivity extends BaseActivity {

	private RadioButton mRadioButtonEquipment;
	private RadioButton mRadioButtonCarlist;
	private RadioButton mRadioButtonCenter;

	/**
	 * 0, 1 and 2 match the center, car list and equipment buttons; this value is written to
	 * preferences.
	 */
	private int homepage = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_setting_choice_homepage);
		initialize();
		setEventListener();
	}

	private void initialize() {
		setBackVisibility(true);
		setTitle("选择主页");
		setRightButtonVisibility(true);
		setRightButtonBackground(R.drawable.complete);
		mRadioButtonCenter = (RadioButton) findViewById(R.id.rb_settingchoicehomepage_center);
		mRadioButtonCarlist = (RadioButton) findViewById(R.id.rb_settingchoicehomepage_carlist);
		mRadioButtonEquipment = (RadioButton) findViewById(R.id.rb_settingchoicehomepage_equipment);
		homepage = mSharedPreferencesManager.getFirstPage();
		// The listeners are attached only after this switch runs, so checking a button here does
		// not fire them; a stored value outside 0 to 2, such as 5, falls to default and checks the
		// center button.
		switch (homepage) {
		case 0:
			mRadioButtonCenter.setChecked(true);
			break;
		case 1:
			mRadioButtonCarlist.setChecked(true);
			break;
		case 2:
			mRadioButtonEquipment.setChecked(true);
			break;
		default:
			mRadioButtonCenter.setChecked(true);
			break;
		}
	}

	private void setEventListener() {
		mRadioButtonCenter
				.setOnCheckedChangeListener(new OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						if (isChecked) {
							homepage = 0;
						}
					}
				});
		mRadioButtonCarlist
				.setOnCheckedChangeListener(new OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						if (isChecked) {
							homepage = 1;
						}
					}
				});
		mRadioButtonEquipment
				.setOnCheckedChangeListener(new OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						if (isChecked) {
							homepage = 2;
						}
					}
				});
		setOnTitleBarRightButtonClickListener(new OnTitleBarRightButtonClickListener() {

			@Override
			public void onTitleBarRightButtonClickListener() {
				// The value is saved before the dialog appears, so it is kept even though the
				// dialog cannot be cancelled.
				mSharedPreferencesManager.saveFirstPage(homepage);
				showDialog();
			}
		});

	}

	private void showDialog() {
		Builder dialogBuilder = new AlertDialog.Builder(this);
		dialogBuilder.setMessage("设置主页后需重新登陆");
		dialogBuilder.setCancelable(false);
		dialogBuilder.setPositiveButton(R.string.ensure,
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						Intent intent = new Intent(
								SettingChoiceHomepageActivity.this,
								LoginActivity.class);
						// NEW_TASK combined with CLEAR_TASK removes every activity in the task, so
						// login becomes its only activity and back cannot return to the old
						// screens.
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
