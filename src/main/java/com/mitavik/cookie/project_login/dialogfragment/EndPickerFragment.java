/*
 * Shows a dialog pinned to the bottom of the screen with a 24-hour TimePicker. On Complete it
 * reads the hour and minute into fields, passes them to the registered listener, and then
 * dismisses. Cancel dismisses without calling the listener. onCreateView builds and wires the
 * views, and onResume resizes the window after the base class has run.
 */
package com.mitavik.cookie.project_login.dialogfragment;

import android.app.DialogFragment;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.TimePicker;

import com.mitavik.cookie.project_login.R;

/**
 * 结束时间选择对话框，通过监听返回两个参数，一个为时，一个为分
 */
public class EndPickerFragment extends DialogFragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Must be requested before the inflated view is installed as dialog content.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = inflater.inflate(R.layout.dialog_endtimepicker, container);
        mTextViewComplete = (TextView) view.findViewById(R.id.tv_dialogtimepicker_complete);
        mTextViewCancel = (TextView) view.findViewById(R.id.tv_dialogtimepicker_cancel);
        mTimePicker = (TimePicker) view.findViewById(R.id.tp_dialogtimepicker);

        //一般显示24小时制
        mTimePicker.setIs24HourView(true);


        mTextViewComplete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The returned Integer values are unboxed here. Hour is 0..23 and minute is 0..59.
                mIntHour = mTimePicker.getCurrentHour();
                // The hour is reported as 0 to 23 whatever setIs24HourView says, since that
                // setting only changes the display. For example, 9:05 in the evening gives hour 21
                // and minute 5.
                mIntMinute = mTimePicker.getCurrentMinute();
                // The listener must be set before Complete is tapped; otherwise this call throws
                // NullPointerException.
                listener.onGetTimeListener(mIntHour, mIntMinute);
                dismiss();
            }
        });

        mTextViewCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel leaves mIntHour and mIntMinute unchanged and never calls the listener.
                dismiss();
            }
        });
        return view;
    }

    // 设置对话框的宽度和位置
    @Override
    public void onResume() {

        super.onResume();
        // This runs on every resume, so the size and bottom placement are applied again whenever
        // the dialog returns to the foreground.
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        // Full width, height of content, pinned to the bottom of the screen.
        params.width = -1;
        params.height = -2;
        params.gravity = Gravity.BOTTOM;
        window.setAttributes(params);

    }


    private TextView mTextViewComplete;

    private TextView mTextViewCancel;

    private TimePicker mTimePicker;


    /**
     * Holds the last confirmed hour, from 0 to 23. Only the Complete handler writes it, and it
     * stays 0 until Complete is tapped.
     */
    private int mIntHour;

    /**
     * Holds the last confirmed minute, from 0 to 59. It is written only together with mIntHour, in
     * the Complete handler.
     */
    private int mIntMinute;

    /**
     * Delivers hour 0..23 and minute 0..59 as chosen on the picker.
     */
    public interface OnGetTimeListener {
        public void onGetTimeListener(int hour, int minute);
    }

    private OnGetTimeListener listener;

    /**
     * Must be set before the dialog is shown. The reference lives only in this instance and is not
     * kept across recreation.
     */
    public void setOnGetTimeListener(OnGetTimeListener listener) {
        this.listener = listener;
    }

}
