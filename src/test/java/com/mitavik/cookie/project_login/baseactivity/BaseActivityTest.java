/*
 * Checks that the shared title bar's back button finishes a BaseActivity, using
 * SannerZxingActivity as a concrete subclass after making the button visible.
 */
package com.mitavik.cookie.project_login.baseactivity;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.mitavik.cookie.project_login.R;
import com.mitavik.cookie.project_login.activity_1.SannerZxingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BaseActivityTest {

    @Test
    public void titleBarBackFinishesTheScreen() {
        BaseActivity activity = Robolectric.setupActivity(SannerZxingActivity.class);
        activity.setBackVisibility(true);
        activity.findViewById(R.id.btn_baseactivity_back).performClick();
        // The looper is drained so the click's handling has run before isFinishing is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }
}
