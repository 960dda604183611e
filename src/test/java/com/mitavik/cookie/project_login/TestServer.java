package com.mitavik.cookie.project_login;

import java.io.IOException;

import stub.server.TrackerData;
import stub.server.TrackerServer;

/** Runs the stand-in backend (stub.server.TrackerServer) once per JVM and points NetWorkOperate at it. */
public final class TestServer {

    private static int sPort;

    /** Starts the server if needed, sets tracker.server and returns its data, fresh from the seed. */
    public static synchronized TrackerData start() {
        try {
            if (sPort == 0) sPort = TrackerServer.start(0);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        System.setProperty("tracker.server", "http://127.0.0.1:" + sPort);
        return TrackerServer.reset();
    }
}
