package com.cyvilor.youpinapp;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;

import backend.Backend;

/** Base of the tests that run the app: starts the backend stand-in on loopback and points the app at it. */
@RunWith(RobolectricTestRunner.class)
public abstract class BackendTest {
    protected static Backend backend;

    @BeforeClass
    public static void startBackend() throws IOException {
        backend = Backend.start(0);
        System.setProperty("youpin.api.base", backend.url());
    }

    @AfterClass
    public static void stopBackend() {
        backend.stop();
    }
}
