/*
 * Checks the host side of the Flutter screen's method channels by sending calls straight into the
 * engine's Dart executor, as Dart code would, and recording each reply. It signs a user in and
 * launches the mall activity to get its engine. It then checks three channels in turn: "user"
 * answers the token, "core" answers the version name and starts the web page screen, and
 * "cyvilor_im" uploads a PNG file to the backend and answers notImplemented for a method it does
 * not handle.
 */
package com.cyvilor.youpinapp.channel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Bitmap;

import com.cyvilor.youpinapp.AppDriver;
import com.cyvilor.youpinapp.BackendTest;
import com.cyvilor.youpinapp.ui.WebviewActivity;
import com.cyvilor.youpinapp.ui.mall.ExchangeMallActivity;
import com.cyvilor.youpinapp.ui.mine.MineFixtures;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.flutter.embedding.android.FlutterActivity;
import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

/**
 * On the Flutter screen's engine the Dart side asks the host for the token, the version and a
 * web page, and uploads a chat image through the IM plugin.
 */
public class FlutterChannelsTest extends BackendTest {

    /**
     * Turns every channel reply into a plain value a test can assert on: a success as its result,
     * an error as "error " plus its code, and an unhandled method as "notImplemented". Values pile
     * up in arrival order, so each check reads index 0 of a fresh Answer.
     */
    private static final class Answer implements MethodChannel.Result {
        final List<Object> values = new ArrayList<>();

        @Override
        public void success(Object result) {
            values.add(result);
        }

        @Override
        public void error(String code, String message, Object details) {
            values.add("error " + code);
        }

        @Override
        public void notImplemented() {
            values.add("notImplemented");
        }
    }

    @Test
    public void hostAnswersTokenAndImPluginUploadsImage() throws Exception {
        // The expected token is built from this id, so uid 7 must come back as "token-7".
        int uid = MineFixtures.signIn(backend);
        FlutterActivity mall = (FlutterActivity) AppDriver.launch(new Intent(RuntimeEnvironment.getApplication(), ExchangeMallActivity.class));
        FlutterEngine engine = mall.getFlutterEngine();

        Answer token = new Answer();
        engine.getDartExecutor().send("user", new MethodCall("token", null), token);
        // The reply is read straight after send with no settle, so the test relies on the host
        // answering before send returns.
        assertEquals("token-" + uid, token.values.get(0));

        // The core channel gives the version and opens a web page.
        Answer version = new Answer();
        engine.getDartExecutor().send("core", new MethodCall("versionName", null), version);
        assertEquals("3.0.0", version.values.get(0));
        // Drains starts already recorded, such as the mall's own launch, so the next nextStarted
        // returns the one openUrl causes.
        while (AppDriver.nextStarted() != null) { }
        Map<String, Object> page = new HashMap<>();
        page.put("url", "https://app.shop.example/rules.html");
        page.put("title", "规则");
        Answer open = new Answer();
        engine.getDartExecutor().send("core", new MethodCall("openUrl", page), open);
        // openUrl replies with a null success, so the list holds exactly one null.
        assertEquals(Collections.singletonList(null), open.values);
        Intent web = AppDriver.nextStarted();
        assertEquals(WebviewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("https://app.shop.example/rules.html", web.getStringExtra("url"));

        // A real 4x4 PNG is written to disk so the upload has a decodable image to send.
        File photo = File.createTempFile("chat", ".png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Answer upload = new Answer();
        // The argument is the bare absolute path string, not a map.
        engine.getDartExecutor().send("cyvilor_im", new MethodCall("uploadFile", photo.getAbsolutePath()), upload);
        // The upload answers later, so the test gives it time before reading the reply.
        AppDriver.settle(1500);
        String url = (String) upload.values.get(0);
        assertTrue(url, url.startsWith(backend.url() + "img/upload_"));
        // The name after the last slash is the key the backend stored the image under.
        assertNotNull(backend.state.images.get(url.substring(url.lastIndexOf('/') + 1)));

        Answer other = new Answer();
        engine.getDartExecutor().send("cyvilor_im", new MethodCall("sendMessage", null), other);
        assertEquals("notImplemented", other.values.get(0));
    }
}
