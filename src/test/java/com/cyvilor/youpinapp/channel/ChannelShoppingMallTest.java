/*
 * Launches the Flutter mall screen and sends it two pay calls on its shopping_mall channel. An
 * AliPay call with a URL must start a VIEW intent for exactly that URL. A WeChatPay call with no
 * URL must answer with an error and start nothing. Answer records each reply so the refusal can be
 * read back afterwards.
 */
package com.cyvilor.youpinapp.channel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.cyvilor.youpinapp.AppDriver;
import com.cyvilor.youpinapp.BackendTest;
import com.cyvilor.youpinapp.ui.mall.ExchangeMallActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.flutter.embedding.android.FlutterActivity;
import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

/** The Flutter mall asks the host (its screen's engine) to pay; Alipay opens the pay URL, a call without a URL is refused. */
public class ChannelShoppingMallTest extends BackendTest {

    /**
     * Keeps replies in arrival order: a success value as it came, an error as "error " plus its
     * code, and notImplemented as that word.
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

    private static MethodCall pay(String payType, String payUrl) {
        Map<String, Object> args = new HashMap<>();
        args.put("payType", payType);
        // A null URL leaves the payUrl key out of the arguments rather than mapping it to null.
        if (payUrl != null) args.put("payUrl", payUrl);
        return new MethodCall("pay", args);
    }

    @Test
    public void alipayOpensThePayUrlAndAMissingUrlIsRefused() throws Exception {
        FlutterActivity mall = (FlutterActivity) AppDriver.launch(new Intent(RuntimeEnvironment.getApplication(), ExchangeMallActivity.class));
        FlutterEngine engine = mall.getFlutterEngine();
        // Drains the activities started while the screen launched, so the next read sees only what
        // a pay call starts.
        while (AppDriver.nextStarted() != null) { }

        engine.getDartExecutor().send("shopping_mall", pay("AliPay", "alipays://platformapi/startapp?appId=1&order=9"), new Answer());
        Intent open = AppDriver.nextStarted();
        assertNotNull(open);
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals("alipays://platformapi/startapp?appId=1&order=9", open.getDataString());

        Answer missing = new Answer();
        engine.getDartExecutor().send("shopping_mall", pay("WeChatPay", null), missing);
        // Only the first reply is checked; the whole list goes into the failure message.
        assertTrue(missing.values.toString(), missing.values.get(0).toString().startsWith("error"));
        assertEquals(null, AppDriver.nextStarted());
    }
}
