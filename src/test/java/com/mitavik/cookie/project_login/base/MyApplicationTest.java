package com.mitavik.cookie.project_login.base;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.mitavik.cookie.project_login.utils.CrashHandler;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MyApplicationTest {

    @Test
    public void startsAndInitialises() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof MyApplication);
        MyApplication application = (MyApplication) RuntimeEnvironment.getApplication();
        Thread.UncaughtExceptionHandler handler = Thread.getDefaultUncaughtExceptionHandler();
        try {
            application.init();
            application.init();
            assertSame(CrashHandler.getInstance(), Thread.getDefaultUncaughtExceptionHandler());
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(handler);
        }
    }
}
