// Stand-in for the edit-spinner library's EditSpinner: a text field with a drop-down of the added accounts, each row with a delete mark.
package com.mouse.cookie.editspinnerlib;

import android.content.Context;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class EditSpinner extends LinearLayout {

    private final EditText mEditText;
    private final List<String> mAccounts = new ArrayList<>();
    private PopupWindow mPopupWindow;
    private boolean isSettingText;
    private OnDeletedListener mOnDeletedListener;
    private OnEditSpinnerItemClickListener mOnEditSpinnerItemClickListener;
    private OnEditTextChangeListener mOnEditTextChangeListener;

    public interface OnDeletedListener {
        void onDeletedListener(int position);
    }

    public interface OnEditSpinnerItemClickListener {
        void onEditSpinnerItemClickListener(int position);
    }

    public interface OnEditTextChangeListener {
        void onEditActionListener();
    }

    public EditSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        mEditText = new EditText(context);
        mEditText.setSingleLine();
        mEditText.setInputType(InputType.TYPE_CLASS_TEXT);
        addView(mEditText, new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        TextView arrow = new TextView(context);
        arrow.setText("▼");
        arrow.setPadding(20, 10, 20, 10);
        arrow.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                showDropDown();
            }
        });
        addView(arrow, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // Only the user's typing counts as a change; setText and a picked account do not.
        mEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (!isSettingText && mOnEditTextChangeListener != null) {
                    mOnEditTextChangeListener.onEditActionListener();
                }
            }
        });
    }

    public void setText(String text) {
        isSettingText = true;
        mEditText.setText(text);
        mEditText.setSelection(mEditText.length());
        isSettingText = false;
    }

    public String getText() {
        return mEditText.getText().toString();
    }

    public void setHint(int resId) {
        mEditText.setHint(resId);
    }

    public void addAccount(String account) {
        mAccounts.add(account);
    }

    /**
     * Lists the accounts under the field: a tap on a name puts it in the field, a tap on its
     * cross removes it.
     */
    private void showDropDown() {
        if (mAccounts.isEmpty()) {
            return;
        }
        LinearLayout list = new LinearLayout(getContext());
        list.setOrientation(VERTICAL);
        list.setBackgroundColor(0xFFFFFFFF);
        for (int i = 0; i < mAccounts.size(); i++) {
            final int position = i;
            LinearLayout row = new LinearLayout(getContext());
            TextView name = new TextView(getContext());
            name.setText(mAccounts.get(i));
            name.setPadding(20, 20, 20, 20);
            name.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    mPopupWindow.dismiss();
                    setText(mAccounts.get(position));
                    if (mOnEditSpinnerItemClickListener != null) {
                        mOnEditSpinnerItemClickListener.onEditSpinnerItemClickListener(position);
                    }
                }
            });
            row.addView(name, new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            TextView delete = new TextView(getContext());
            delete.setText("×");
            delete.setPadding(20, 20, 20, 20);
            delete.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    mPopupWindow.dismiss();
                    mAccounts.remove(position);
                    if (mOnDeletedListener != null) {
                        mOnDeletedListener.onDeletedListener(position);
                    }
                }
            });
            row.addView(delete, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            list.addView(row);
        }
        mPopupWindow = new PopupWindow(list, getWidth(), ViewGroup.LayoutParams.WRAP_CONTENT, true);
        mPopupWindow.showAsDropDown(this);
    }

    public void setOnDeletedListener(OnDeletedListener onDeletedListener) {
        mOnDeletedListener = onDeletedListener;
    }

    public void setOnEditSpinnerItemClickListener(OnEditSpinnerItemClickListener onEditSpinnerItemClickListener) {
        mOnEditSpinnerItemClickListener = onEditSpinnerItemClickListener;
    }

    public void setOnEditTextChangeListener(OnEditTextChangeListener onEditTextChangeListener) {
        mOnEditTextChangeListener = onEditTextChangeListener;
    }
}
