/*
 * Shows NumberPickerFragment in a bare Activity, sets its picker, presses complete and checks both
 * that the listener received the chosen value and that the fragment was dismissed.
 */
package com.mitavik.cookie.project_login.dialogfragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DialogFragment;
import android.os.Looper;
import android.widget.NumberPicker;

import com.mitavik.cookie.project_login.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PickerFragmentTest {

    /**
     * A one-element array lets the lambda store its result; -1 remains if the listener is never
     * called.
     */
    private final int[] mChoice = {-1};

    private void pickAndComplete(DialogFragment fragment, int value) {
        Activity activity = Robolectric.setupActivity(Activity.class);
        // The tag matches the one the interval screens use to look the picker up.
        fragment.show(activity.getFragmentManager(), "NumberPicker");
        // Draining the looper commits the show transaction, so getDialog is non-null on the next
        // line.
        shadowOf(Looper.getMainLooper()).idle();
        NumberPicker picker = fragment.getDialog().findViewById(R.id.np_dialognumberpicker);
        picker.setValue(value);
        fragment.getDialog().findViewById(R.id.tv_dialognumberpicker_complete).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Completing must also dismiss the fragment, or it would stay over the screen.
        assertFalse(fragment.isAdded());
    }

    // The interval screens read hours from NumberPickerFragment ("24小时" gives 24); ContentPickerFragment's
    // index is read the same way (TimingLocateCommandTest sends through it).
    @Test
    public void numberPickerHandsOnHours() {
        NumberPickerFragment fragment = new NumberPickerFragment();
        fragment.setOnGetHourListener(hour -> mChoice[0] = hour);
        pickAndComplete(fragment, 24);
        assertEquals(24, mChoice[0]);
    }
}
