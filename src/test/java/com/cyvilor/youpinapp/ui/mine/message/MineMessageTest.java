/*
 * Checks the chat list reached from the 我的 tab: unread counts, marking all as read, opening a
 * chat's page and deleting it. The chat row returned by the backend helper is read again after
 * each action, so the assertions see the backend's own changes.
 */
package com.cyvilor.youpinapp.ui.mine.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.cyvilor.youpinapp.AppDriver;
import com.cyvilor.youpinapp.BackendTest;
import com.cyvilor.youpinapp.R;
import com.cyvilor.youpinapp.ui.WebviewActivity;
import com.cyvilor.youpinapp.ui.mine.MineFixtures;
import com.google.gson.JsonObject;

import org.junit.Test;

import java.util.List;

import backend.MessageCalls;

/** Chats with shops are listed with their unread counts, read all at once, opened and deleted. */
public class MineMessageTest extends BackendTest {

    @Test
    public void chatsAreListedReadOpenedAndDeleted() throws Exception {
        int uid = MineFixtures.signIn(backend);
        // Two messages from shop 1 go into one chat, and the returned row is the one the later
        // steps change.
        MessageCalls.shopSays(backend, uid, "1", "欢迎光临");
        JsonObject chat = MessageCalls.shopSays(backend, uid, "1", "您的外卖已送达");

        Activity main = MineFixtures.mainTab(3);
        main.findViewById(R.id.flMessage).performClick();
        Activity messages = AppDriver.launch(MineFixtures.nextStarted(MineMessageActivity.class));
        List<String> texts = AppDriver.texts(messages);
        // The chat shows the latest message and an unread count of 2, one for each message.
        assertTrue(texts.toString(), texts.contains("蜀香小馆") && texts.contains("您的外卖已送达") && texts.contains("2"));

        messages.findViewById(R.id.tvTitleRight).performClick();
        AppDriver.settle(1000);
        // The title-bar action resets the count to 0 in the backend, and the badge disappears from
        // the list.
        assertEquals(0, chat.get("unReadNum").getAsInt());
        assertFalse(AppDriver.texts(messages).contains("2"));

        messages.findViewById(R.id.clRoot).performClick();
        Intent web = MineFixtures.nextStarted(WebviewActivity.class);
        // Opening the chat loads a web page whose url carries this chat's id as msg_id.
        assertTrue(web.getStringExtra("url"), web.getStringExtra("url").contains("msg_id=" + chat.get("id").getAsString()));

        messages.findViewById(R.id.btnDel).performClick();
        AppDriver.settle(1000);
        // Deleting marks the backend row as deleted and removes the shop from the list.
        assertTrue(chat.get("deleted").getAsBoolean());
        assertFalse(AppDriver.texts(messages).contains("蜀香小馆"));
    }
}
