package com.cyvilor.youpinapp;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.cyvilor.youpinapp.data.local.UserRepository;
import com.google.gson.JsonObject;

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

    /** Makes a user with a token in the stand-in and gives the app that token, as an SMS login does; returns the uid. */
    public static int signIn() {
        int uid;
        synchronized (backend.state) {
            uid = backend.state.nextId("users");
            JsonObject u = new JsonObject();
            u.addProperty("uid", uid);
            u.addProperty("mobile", "1390000" + String.format("%04d", uid));
            u.addProperty("nickname", "用户" + uid);
            u.addProperty("avatar", "");
            u.addProperty("jifen_balance", 0);
            u.addProperty("jifen_total", 0);
            u.addProperty("unentryIntegral", 0);
            u.addProperty("create_time", System.currentTimeMillis() / 1000);
            backend.state.users.put(uid, u);
            backend.state.tokens.put("token-" + uid, uid);
        }
        UserRepository.getInstance().setToken("token-" + uid);
        return uid;
    }
}
