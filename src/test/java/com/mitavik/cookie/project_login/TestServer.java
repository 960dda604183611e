/*
 * Keeps one local tracker server per JVM for the Robolectric tests and points the app at it
 * through the tracker.server system property. Tests call start() in setUp before any screen sends
 * a request. waitFor() alternates idling the main looper with real sleeps, so that replies
 * arriving on OkHttp threads can post back and be handled.
 */
package com.mitavik.cookie.project_login;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.robolectric.util.ReflectionHelpers;

import java.io.IOException;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;
import stub.server.TrackerData;
import stub.server.TrackerServer;

/** Runs the stand-in backend (stub.server.TrackerServer) once per JVM and points NetWorkOperate at it. */
public final class TestServer {

    /**
     * Zero until the first start(). After that it holds the server's port, shared by every test
     * class in the JVM.
     */
    private static int sPort;

    /** Starts the server if needed, sets tracker.server and returns its data, fresh from the seed. */
    public static synchronized TrackerData start() {
        try {
            if (sPort == 0) sPort = TrackerServer.start(0);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        // This is set on every call, not only the first, so a test that redirected the property
        // leaves nothing behind for the next test.
        System.setProperty("tracker.server", "http://127.0.0.1:" + sPort);
        return TrackerServer.reset();
    }

    /** Whether every request the screen's NetWorkOperate sent has been answered and its reply handed on to the main thread. */
    public static boolean answered(Object screen) {
        Dispatcher dispatcher = ReflectionHelpers.<OkHttpClient>getField(ReflectionHelpers.getField(screen, "mNetWorkOperate"), "mOkHttpClient").dispatcher();
        // OkHttp counts an asynchronous call as running until its callback returns, so zero means
        // every callback has finished.
        return dispatcher.runningCallsCount() + dispatcher.queuedCallsCount() == 0;
    }

    /** Runs the main looper, its clock in step, until the condition holds (replies come on OkHttp's threads); fails after 30 s. */
    public static void waitFor(BooleanSupplier done) throws InterruptedException {
        // The condition is tested before any idling, so one that already holds returns at once.
        // Each pass moves the looper clock 20 ms, then sleeps 20 ms of real time for OkHttp's
        // threads.
        for (long end = System.currentTimeMillis() + 30000; !done.getAsBoolean(); Thread.sleep(20)) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
    }
}
