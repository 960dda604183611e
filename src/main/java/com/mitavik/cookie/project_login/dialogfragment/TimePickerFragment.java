/*
 * Follows the same flow as StartTimePickerFragment but inflates dialog_timepicker. It is an
 * untitled, bottom-anchored dialog with a 24-hour TimePicker that sends the selected hour and
 * minute to the listener from setOnGetTimeListener on complete, and only dismisses on cancel.
 * onCreateView wires the views and onResume sizes the window. The listener must be set before
 * complete is tapped.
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

public class TimePickerFragment extends DialogFragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Must run before the dialog installs its content view, which happens after onCreateView.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = inflater.inflate(R.layout.dialog_timepicker, container);
        mTextViewComplete = (TextView) view.findViewById(R.id.tv_dialogtimepicker_complete);
        mTextViewCancel = (TextView) view.findViewById(R.id.tv_dialogtimepicker_cancel);
        mTextViewTitle = (TextView) view.findViewById(R.id.tv_dialogtimepicker_title);
        mTimePicker = (TimePicker) view.findViewById(R.id.tp_dialogtimepicker);

        //一般显示24小时制
        mTimePicker.setIs24HourView(true);


        mTextViewComplete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The hour comes back as 0 to 23 and the minute as 0 to 59, so 9:30 PM gives (21,
                // 30).
                mIntHour = mTimePicker.getCurrentHour();
                mIntMinute = mTimePicker.getCurrentMinute();
                listener.onGetTimeListener(mIntHour, mIntMinute);
                dismiss();
            }
        });

        mTextViewCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        return view;
    }

    // 设置对话框的宽度和位置
    @Override
    public void onResume() {

        super.onResume();
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        // Sets width to MATCH_PARENT (-1), height to WRAP_CONTENT (-2) and gravity to bottom,
        // applied again on every resume.
        params.width = -1;
        params.height = -2;
        params.gravity = Gravity.BOTTOM;
        window.setAttributes(params);

    }


    private TextView mTextViewComplete;

    private TextView mTextViewTitle;

    private TextView mTextViewCancel;

    private TimePicker mTimePicker;


    private int mIntHour;

    private int mIntMinute;

    public interface OnGetTimeListener {
        public void onGetTimeListener(int hour, int minute);
    }

    private OnGetTimeListener listener;

    public void setOnGetTimeListener(OnGetTimeListener listener) {
        // Replaces any earlier listener, so only one receives the result.
        this.listener = listener;
    }

}
