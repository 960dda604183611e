/*
 * Exercises TimerU(3) under Robolectric by advancing the main looper's clock and recording each
 * tick, end and cancel, in order, as strings. The same instance is started twice, to check that a
 * restart counts from 3 again and that cancle stops later callbacks.
 */
package com.mitavik.cookie.project_login.utils;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class TimerUTest {
    private final List<String> mEvents = new ArrayList<>();

    private TimerU newTimer() {
        TimerU timerU = new TimerU(3);
        timerU.setOnTickListener(new TimerU.OnTickListener() {
            @Override
            public void onTick(int time) {
                mEvents.add("" + time);
            }

            @Override
            public void onEnd() {
                mEvents.add("end");
            }

            @Override
            public void onCancel() {
                mEvents.add("cancel");
            }
        });
        return timerU;
    }

    private void idleFor(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    @Test
    public void countsDownToEndAndStopsOnCancle() {
        TimerU timerU = newTimer();
        timerU.start();
        idleFor(2);
        // All three ticks fall within the first two seconds of clock; end needs one more second.
        assertEquals(List.of("3", "2", "1"), mEvents);
        idleFor(1);
        assertEquals(List.of("3", "2", "1", "end"), mEvents);
        idleFor(10);
        // Ten further seconds add nothing, so no tick is scheduled after end.
        assertEquals(4, mEvents.size());

        // 再次开始重新计时，cancle 后不再回调
        mEvents.clear();
        timerU.start();
        idleFor(1);
        timerU.cancle();
        idleFor(10);
        // The restart begins again at 3, one second gives 2, and cancle reports cancel at once
        // with no tick after it.
        assertEquals(List.of("3", "2", "cancel"), mEvents);
    }
}
