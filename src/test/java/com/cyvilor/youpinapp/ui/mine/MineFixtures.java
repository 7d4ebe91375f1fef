package com.cyvilor.youpinapp.ui.mine;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;

import com.cyvilor.youpinapp.BackendTest;
import com.cyvilor.youpinapp.AppDriver;
import com.cyvilor.youpinapp.R;
import com.cyvilor.youpinapp.ui.MainActivity;
import com.google.gson.JsonObject;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;

import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;

import backend.Backend;
import io.github.evnevan.bottomnavlayout.BottomTabLayout;

/** Test setup of the "mine" tests: a signed-in user, follows put into the stand-in, and screen helpers. */
public final class MineFixtures {

    private MineFixtures() {
    }

    /** The gallery's (PictureSelector) result holding one picked 8x8 photo. */
    public static Intent pickedPhoto() throws IOException {
        File photo = File.createTempFile("photo", ".png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        LocalMedia media = new LocalMedia();
        media.setPath(photo.getAbsolutePath());
        return PictureSelector.putIntentResult(new ArrayList<>(Collections.singletonList(media)));
    }

    /** Makes a user with a token in the stand-in and gives the app that token; returns the uid. */
    public static int signIn(Backend backend) {
        int uid = BackendTest.signIn();
        synchronized (backend.state) {
            backend.state.users.get(uid).addProperty("jifen_balance", 12);
            backend.state.users.get(uid).addProperty("jifen_total", 12);
        }
        return uid;
    }

    /** The user follows shop suid on platform 1, as tapping follow on the shop page does. */
    public static void follow(Backend backend, int uid, String suid) {
        synchronized (backend.state) {
            JsonObject o = new JsonObject();
            o.addProperty("user_id", uid);
            o.addProperty("suid", suid);
            o.addProperty("platform", "1");
            o.addProperty("shop_name", backend.state.shop(suid).get("shop_name").getAsString());
            o.addProperty("logo_img", "");
            o.addProperty("time", backend.state.nextId("collect_seq"));
            backend.state.table("collects").add(o);
        }
    }

    /** The main screen with the given bottom tab (0 home, 1 subscription, 2 orders, 3 mine) shown. */
    public static Activity mainTab(int position) throws Exception {
        Activity main = AppDriver.launch(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        ((BottomTabLayout) main.findViewById(R.id.bottomNavLayout)).setCurrentPosition(position);
        AppDriver.settle(1500);
        return main;
    }

    /** The class name of the next started activity, skipping none. */
    public static String nextStartedName() {
        Intent next = AppDriver.nextStarted();
        return next == null ? null : next.getComponent().getClassName();
    }

    /** The next started activity of the given class (earlier ones are skipped), or null. */
    public static Intent nextStarted(Class<? extends Activity> type) {
        Intent next;
        while ((next = AppDriver.nextStarted()) != null) {
            if (next.getComponent() != null && type.getName().equals(next.getComponent().getClassName())) return next;
        }
        return null;
    }

}
