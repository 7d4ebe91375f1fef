/*
 * Launches the main screen, starts a chat with one shop through ChatManager and checks the started
 * mall screen. Its route extra must have the path /im/chat and a query holding that shop's id,
 * name, phone and platform.
 */
package com.cyvilor.youpinapp.channel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;
import android.net.Uri;

import androidx.appcompat.app.AppCompatActivity;

import com.cyvilor.youpinapp.AppDriver;
import com.cyvilor.youpinapp.BackendTest;
import com.cyvilor.youpinapp.platform.ChatManager;
import com.cyvilor.youpinapp.platform.ChatParams;
import com.cyvilor.youpinapp.ui.MainActivity;
import com.cyvilor.youpinapp.ui.mall.ExchangeMallActivity;
import com.cyvilor.youpinapp.ui.mine.MineFixtures;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** Chatting with a shop opens the Flutter screen on the IM route of that shop. */
public class ChatTest extends BackendTest {

    @Test
    public void chatOpensTheImRouteOfTheShop() throws Exception {
        // The main screen serves only as the activity that startChat starts from.
        AppCompatActivity main = (AppCompatActivity) AppDriver.launch(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        ChatManager.getInstance().startChat(main, new ChatParams("1", "", "蜀香小馆", "028-5550101", "", 1));
        Intent chat = MineFixtures.nextStarted(ExchangeMallActivity.class);
        assertNotNull(chat);
        // getQueryParameter decodes the query, so the Chinese shop name and the phone compare as
        // plain text.
        Uri route = Uri.parse(chat.getStringExtra("route"));
        assertEquals("/im/chat", route.getPath());
        assertEquals("1", route.getQueryParameter("shop_id"));
        assertEquals("蜀香小馆", route.getQueryParameter("shop_name"));
        assertEquals("028-5550101", route.getQueryParameter("phone"));
        assertEquals("1", route.getQueryParameter("platform"));
    }
}
