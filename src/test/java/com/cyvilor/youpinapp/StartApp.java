package com.cyvilor.youpinapp;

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
        int[] step = {0};
        AppDriver.startToMain(activity -> {
            AppDriver.settle(1500);
            String name = activity.getClass().getSimpleName();
            System.out.println("== " + ++step[0] + ". " + name);
            for (String text : AppDriver.texts(activity)) System.out.println("   " + text);
            File png = new File(dir, step[0] + "-" + name + ".png");
            AppDriver.savePng(activity, png);
            System.out.println("   [screen saved to " + png.getPath() + "]");
        });
    }
}
