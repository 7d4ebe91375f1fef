package com.cyvilor.youpinapp;

import android.app.Activity;
import android.content.Intent;

import com.cyvilor.youpinapp.ui.login.WelComeActivity;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

/**
 * The start command (README): boots the app from the manifest's Application and launcher activity against
 * the backend stand-in, follows the screens a fresh install passes to reach the main screen (paging through
 * the welcome), prints the visible texts of each and saves a PNG of each under target/start/. Not a test:
 * run only by name.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp extends BackendTest {

    @Test
    public void start() throws Exception {
        File dir = new File("target/start");
        AppDriver.grantPermissions();   // the user allows what the app asks for
        Intent intent = AppDriver.launcherIntent();
        for (int step = 1; intent != null && step <= 10; step++) {
            Activity activity = AppDriver.launch(intent);
            AppDriver.settle(1500);
            String name = activity.getClass().getSimpleName();
            System.out.println("== " + step + ". " + name);
            for (String text : AppDriver.texts(activity)) System.out.println("   " + text);
            File png = new File(dir, step + "-" + name + ".png");
            AppDriver.savePng(activity, png);
            System.out.println("   [screen saved to " + png.getPath() + "]");
            if (activity instanceof WelComeActivity) AppDriver.passWelcome(activity);   // a fresh install: the user pages on and taps go
            intent = AppDriver.nextStarted();
            for (int waited = 0; intent == null && waited < 5000; waited += 250) {   // a timed screen moves on by itself
                AppDriver.settle(250);
                intent = AppDriver.nextStarted();
            }
        }
    }
}
