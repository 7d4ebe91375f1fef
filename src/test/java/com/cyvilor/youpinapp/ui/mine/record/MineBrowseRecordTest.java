/*
 * Checks the browsing history reached from the 我的 tab: shops the user opened are listed latest
 * first, and tapping one reopens it on the order screen. History rows are written straight into
 * the backend table.
 */
package com.cyvilor.youpinapp.ui.mine.record;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.cyvilor.youpinapp.AppDriver;
import com.cyvilor.youpinapp.BackendTest;
import com.cyvilor.youpinapp.ui.mine.MineFixtures;
import com.cyvilor.youpinapp.ui.placeorder.PlaceOrderActivity;
import com.google.gson.JsonObject;

import org.junit.Test;

import java.util.List;

/** The browsing history lists the shops the user opened, latest first, and reopens one. */
public class MineBrowseRecordTest extends BackendTest {

    /** What opening shop suid records for the user. */
    private static void browsed(int uid, String suid) {
        // The time field comes from a sequence, not a clock, so each later call gets a larger
        // value and the order is exact.
        synchronized (backend.state) {
            JsonObject o = new JsonObject();
            o.addProperty("user_id", uid);
            o.addProperty("suid", suid);
            o.addProperty("time", backend.state.nextId("browse_seq"));
            backend.state.table("browses").add(o);
        }
    }

    @Test
    public void historyListsOpenedShopsAndReopensOne() throws Exception {
        int uid = MineFixtures.signIn(backend);
        browsed(uid, "1");
        browsed(uid, "2");

        Activity main = MineFixtures.mainTab(3);
        AppDriver.tap(main.getWindow().getDecorView(), "浏览记录");
        Activity history = AppDriver.launch(MineFixtures.nextStarted(MineBrowseRecordActivity.class));
        List<String> texts = AppDriver.texts(history);
        // Shop 2, 老码头火锅, was browsed second, so it must come before shop 1, 蜀香小馆.
        assertTrue(texts.toString(), texts.indexOf("老码头火锅") >= 0 && texts.indexOf("老码头火锅") < texts.indexOf("蜀香小馆"));

        AppDriver.tap(history.getWindow().getDecorView(), "蜀香小馆");
        Intent shop = MineFixtures.nextStarted(PlaceOrderActivity.class);
        // The shop is reopened with its id as a string extra and place_order_type 3; the default 0
        // would make a missing extra fail.
        assertEquals("1", shop.getStringExtra("id"));
        assertEquals(3, shop.getIntExtra("place_order_type", 0));
    }
}
