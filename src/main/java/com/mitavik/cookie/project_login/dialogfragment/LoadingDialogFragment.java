/*
 * Shows a dialog with no title whose whole content is the loading layout. It has no buttons and no
 * callbacks, so whoever shows it must also dismiss it. The title feature is requested before the
 * view is returned.
 */
package com.mitavik.cookie.project_login.dialogfragment;

import android.app.DialogFragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.mitavik.cookie.project_login.R;

/**
 * 加载中对话框（android.app 的 DialogFragment，用 getFragmentManager() 显示）
 */
public class LoadingDialogFragment extends DialogFragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        return inflater.inflate(R.layout.dialog_loading, container);
    }
}
