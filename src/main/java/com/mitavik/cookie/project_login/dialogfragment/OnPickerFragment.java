/*
 * Shows a bottom-anchored dialog whose single NumberPicker offers fixed durations from 1 hour to
 * 30 days, and reports the chosen index rather than its label. onCreateView fills the picker and
 * wires both buttons, and onResume sizes the window. A listener must be registered through
 * setOnGetHourListener before the user taps complete.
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
import android.widget.NumberPicker;
import android.widget.TextView;

import com.mitavik.cookie.project_login.R;

/**
 * 时长的选择器，返回所选项的下标
 */
public class OnPickerFragment extends DialogFragment {


    private NumberPicker mNumberPicker;
    /**
     * Holds 37 labels: seven hour values, then 1 to 30 days. Callers read the returned index
     * against this order, so inserting an entry shifts every later index.
     */
    private String[] times = {"1小时", "2小时", "3小时", "4小时", "6小时", "8小时", "12小时",
            "1天", "2天", "3天", "4天", "5天", "6天", "7天", "8天", "9天", "10天",
            "11天", "12天", "13天", "14天", "15天", "16天", "17天", "18天", "19天",
            "20天", "21天", "22天", "23天", "24天", "25天", "26天", "27天", "28天",
            "29天", "30天",};

    private TextView mTextViewCancle;
    private TextView mTextViewComplete;

    private int mIntHour;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = inflater.inflate(R.layout.dialog_numberpicker, container);
        mNumberPicker = (NumberPicker) view.findViewById(R.id.np_dialognumberpicker);
        mTextViewComplete = (TextView) view.findViewById(R.id.tv_dialognumberpicker_complete);
        mTextViewCancle = (TextView) view.findViewById(R.id.tv_dialognumberpicker_cancel);

        mNumberPicker.setDisplayedValues(times);
        mNumberPicker.setMaxValue(times.length - 1);
        mNumberPicker.setMinValue(0);
        // Keeps focus off the picker's inner text field, so no keyboard opens and the value can
        // only be scrolled.
        mNumberPicker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);

        mTextViewCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        mTextViewComplete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This is an index into times. For example, the 2-day label gives 8, because the
                // hours fill 0 to 6 and 1 day sits at 7.
                mIntHour = mNumberPicker.getValue();
                listener.onGetHourListener(mIntHour);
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
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT, so the window is full width, fitted to its
        // content in height, and pinned to the bottom.
        params.width = -1;
        params.height = -2;
        params.gravity = Gravity.BOTTOM;
        window.setAttributes(params);

    }


    public interface OnGetHourListener {
        public void onGetHourListener(int hour);
    }

    private OnGetHourListener listener;

    public void setOnGetHourListener(OnGetHourListener listener) {
        this.listener = listener;
    }

}
