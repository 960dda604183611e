/*
 * Shows a dialog pinned to the bottom of the screen with a NumberPicker over a fixed list of 53
 * duration labels, and returns the chosen index rather than a duration. onCreateView wires the
 * picker and the Cancel and Complete buttons, and onResume then stretches the window to full
 * width. setOnGetHourListener must be called before the user taps Complete, because the click
 * handler calls the listener directly.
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
 * 时长的选择器（1~23小时，1~30天），返回所选项的下标
 */
public class ContentPickerFragment extends DialogFragment {

    private NumberPicker mNumberPicker;
    /**
     * Indexes 0 to 22 are 1 to 23 hours, and indexes 23 to 52 are 1 to 30 days. For example, index
     * 23 shows 1 day and index 52 shows 30 days.
     */
    private String[] times = {"1小时", "2小时", "3小时", "4小时", "5小时", "6小时", "7小时", "8小时", "9小时", "10小时", "11小时", "12小时", "13小时",
            "14小时", "15小时", "16小时", "17小时", "18小时", "19小时", "20小时", "21小时", "22小时", "23小时", "1天", "2天", "3天", "4天", "5天", "6天", "7天", "8天", "9天", "10天",
            "11天", "12天", "13天", "14天", "15天", "16天", "17天", "18天", "19天", "20天", "21天", "22天",
            "23天", "24天", "25天", "26天", "27天", "28天", "29天", "30天"};

    private TextView mTextViewCancle;
    private TextView mTextViewComplete;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = inflater.inflate(R.layout.dialog_numberpicker, container);
        mNumberPicker = (NumberPicker) view.findViewById(R.id.np_dialognumberpicker);
        mTextViewComplete = (TextView) view.findViewById(R.id.tv_dialognumberpicker_complete);
        mTextViewCancle = (TextView) view.findViewById(R.id.tv_dialognumberpicker_cancel);

        mNumberPicker.setDisplayedValues(times);
        // The range is 0 to times.length - 1, which is 0 to 52, so every picker value is directly
        // an index into times. If the array length changes, this range must still match it.
        mNumberPicker.setMaxValue(times.length - 1);
        mNumberPicker.setMinValue(0);
        // Blocking focus on descendants keeps the inner text field from taking focus. The keyboard
        // then stays closed, and values are chosen only by scrolling.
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
                // 返回下标（0~52），调用方用自己的同一列表换算
                listener.onGetHourListener(mNumberPicker.getValue());
                // Dismissal follows the callback, so the listener runs while the dialog is still
                // showing.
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
        // A width of -1 is MATCH_PARENT and a height of -2 is WRAP_CONTENT, which gives a
        // full-width sheet as tall as its content.
        params.width = -1;
        params.height = -2;
        params.gravity = Gravity.BOTTOM;
        window.setAttributes(params);
    }

    /**
     * Receives the selected index (0..52) into the duration list.
     */
    public interface OnGetHourListener {
        public void onGetHourListener(int hour);
    }

    /**
     * Stays null until setOnGetHourListener is called. A recreated instance starts with this field
     * null again.
     */
    private OnGetHourListener listener;

    public void setOnGetHourListener(OnGetHourListener listener) {
        this.listener = listener;
    }

}
