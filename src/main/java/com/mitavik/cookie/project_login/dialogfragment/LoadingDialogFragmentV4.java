/*
 * Shows the same title-less loading layout as the platform version, but as an androidx
 * DialogFragment. It has no buttons or callbacks, so the code that shows it must also dismiss it.
 */
package com.mitavik.cookie.project_login.dialogfragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.fragment.app.DialogFragment;

import com.mitavik.cookie.project_login.R;

/**
 * 加载中对话框（androidx 的 DialogFragment，用 getSupportFragmentManager() 显示）
 */
public class LoadingDialogFragmentV4 extends DialogFragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        return inflater.inflate(R.layout.dialog_loading, container);
    }
}
