/*
 * Shows a bottom-anchored dialog with a NumberPicker over four interval labels, from 15 seconds to
 * 5 minutes. It hands the chosen label text, not its index, to the listener set through
 * setOnGetTimeListener. Cancel only dismisses, while complete reads the picker, calls the listener
 * and then dismisses, so the listener must be set first.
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
 * 时间间隔的选择器，返回所选项的文字
 */
public class SecondPickerFragment extends DialogFragment {


    private NumberPicker mNumberPicker;
    /**
     * The label itself is what gets returned, so callers have to parse this exact text.
     */
    private String[] times = {"15秒", "1分钟", "2分钟", "5分钟"};
    private String mTime;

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
        mNumberPicker.setMaxValue(times.length - 1);
        mNumberPicker.setMinValue(0);
        // Stops the inner text field from taking focus, so the keyboard stays hidden and only
        // scrolling changes the value.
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
                // The picker value is an index. For example, 2 maps to the 2-minute label, and
                // that text is what the listener receives.
                mTime = times[mNumberPicker.getValue()];
                listener.onGetTimeListener(mTime);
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
        // Sets MATCH_PARENT width and WRAP_CONTENT height, with the window anchored at the bottom
        // of the screen.
        params.width = -1;
        params.height = -2;
        params.gravity = Gravity.BOTTOM;
        window.setAttributes(params);

    }


    public interface OnGetTimeListener {
        public void onGetTimeListener(String time);
    }

    private OnGetTimeListener listener;

    public void setOnGetTimeListener(OnGetTimeListener listener) {
        // Replaces any earlier listener, so only the last one set receives the label.
        this.listener = listener;
    }

}
