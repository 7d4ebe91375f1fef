/*
 * Checks the evaluation and store tabs of retail store 5's order page against the fake backend.
 * Before each test, a user near the stores is signed in and store 5's evaluations are replaced by
 * one rated 5, 5 and 4, with a text and one picture. The tests open the page, switch tabs by
 * tapping their labels, and check the counts and filters. They also check the screens that the
 * picture, the address and the licence link start, and the route the chat button hands to the
 * Flutter mall screen.
 */
package com.cyvilor.youpinapp.module.retail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import androidx.recyclerview.widget.RecyclerView;

import com.cyvilor.youpinapp.AppDriver;
import com.cyvilor.youpinapp.BackendTest;
import com.cyvilor.youpinapp.R;
import com.cyvilor.youpinapp.module.retail.ui.PlaceOrderQualityActivity;
import com.cyvilor.youpinapp.module.retail.ui.RetailPlaceOrderActivity;
import com.cyvilor.youpinapp.ui.PreviewActivity;
import com.cyvilor.youpinapp.ui.mall.ExchangeMallActivity;
import com.cyvilor.youpinapp.ui.map.MapShopAddressActivity;
import com.cyvilor.youpinapp.ui.mine.MineFixtures;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.annotation.Config;

import java.util.List;

/** A retail store's information and its evaluations, with the map, licences and pictures they open. */
public class RetailShopInfoTest extends BackendTest {

    @Before
    public void signedInNearTheStore() {
        int uid = RetailShopFixtures.signIn(backend);
        // The removal and the insert are done while holding the state's lock, so any other code
        // locking the same object sees both or neither.
        synchronized (backend.state) {
            // One earlier customer's evaluation of 鲜果生鲜, with a picture.
            backend.state.table("evaluations").removeIf(o -> "5".equals(o.get("suid").getAsString()));
            JsonObject e = new JsonObject();
            // nextId gives the row a fresh id in the evaluations table.
            e.addProperty("id", backend.state.nextId("evaluations"));
            e.addProperty("user_id", uid);
            e.addProperty("suid", "5");
            e.addProperty("population", 5);
            e.addProperty("flavor", 5);
            e.addProperty("packing", 4);
            e.addProperty("content", "苹果很甜");
            JsonArray pictures = new JsonArray();
            // This single picture is what makes the filter read 有图(1).
            pictures.add("evaluation_apple.png");
            e.add("picture", pictures);
            e.addProperty("hide", 0);
            // create_time is in seconds, the millisecond clock divided by 1000.
            e.addProperty("create_time", System.currentTimeMillis() / 1000);
            backend.state.table("evaluations").add(e);
        }
    }

    @Test
    @Config(qualifiers = "w360dp-h1400dp")
    public void storeInfoAndEvaluations() throws Exception {
        // start only records an intent; the next line takes it from AppDriver and launches the
        // page.
        RetailPlaceOrderActivity.Companion.start("5", 4, null, null, 0);
        Activity store = AppDriver.launch(AppDriver.nextStarted());
        AppDriver.settle(1500);
        // The evaluation tab's label carries the count, 1 for the one seeded row.
        RetailShopFixtures.clickText(store, "评价1");
        AppDriver.settle(1000);
        List<String> texts = AppDriver.texts(store);
        // With one pictured, well-rated evaluation, the pictured filter counts 1 and the
        // dissatisfied filter counts 0.
        assertTrue(texts.toString(), texts.contains("苹果很甜") && texts.contains("有图(1)") && texts.contains("不满意(0)"));

        // The evaluation's picture opens full screen.
        AppDriver.nextStarted();
        // Climbs from the text to its list row, then taps the first cell of the row's picture
        // grid.
        android.view.View row = RetailShopFixtures.find(store.getWindow().getDecorView(), "苹果很甜");
        while (!(row.getParent() instanceof RecyclerView)) row = (android.view.View) row.getParent();
        ((RecyclerView) row.findViewById(R.id.recyclerGridView)).getChildAt(0).performClick();
        Intent preview = AppDriver.nextStarted();
        assertEquals(PreviewActivity.class.getName(), preview.getComponent().getClassName());
        Activity pictures = AppDriver.launch(preview);
        // "1/1" is the pager position for a single picture.
        assertTrue(AppDriver.texts(pictures).toString(), AppDriver.texts(pictures).contains("1/1"));

        // The store page: its address opens the map, its licences their own screen.
        RetailShopFixtures.clickText(store, "商家");
        AppDriver.settle(500);
        // Tapping the store's address starts the map screen, which shows the store's full name.
        RetailShopFixtures.clickText(store, "总府路 20 号");
        Intent map = AppDriver.nextStarted();
        assertEquals(MapShopAddressActivity.class.getName(), map.getComponent().getClassName());
        Activity mapScreen = AppDriver.launch(map);
        assertTrue(AppDriver.texts(mapScreen).toString(), AppDriver.texts(mapScreen).contains("鲜果生鲜(总府路店)"));
        RetailShopFixtures.clickText(store, "查看食品安全档案");
        Intent quality = AppDriver.nextStarted();
        assertEquals(PlaceOrderQualityActivity.class.getName(), quality.getComponent().getClassName());
        // The licence extra is a URL ending in the image the backend serves for store 5.
        assertTrue(quality.getStringExtra("business_license").endsWith("img/license_5.png"));
    }

    @Test
    @Config(qualifiers = "w360dp-h1400dp")
    public void evaluationFilters() throws Exception {
        RetailPlaceOrderActivity.Companion.start("5", 4, null, null, 0);
        Activity store = AppDriver.launch(AppDriver.nextStarted());
        AppDriver.settle(1500);
        RetailShopFixtures.clickText(store, "评价1");
        AppDriver.settle(1000);
        // No dissatisfied evaluation: the list empties; the pictured one comes back under 有图.
        RetailShopFixtures.clickText(store, "不满意(0)");
        AppDriver.settle(1000);
        // The dissatisfied filter has no match, so the seeded text disappears from the list.
        assertTrue(AppDriver.texts(store).toString(), !AppDriver.texts(store).contains("苹果很甜"));
        RetailShopFixtures.clickText(store, "有图(1)");
        AppDriver.settle(1000);
        // The pictured filter brings the same evaluation back.
        assertTrue(AppDriver.texts(store).toString(), AppDriver.texts(store).contains("苹果很甜"));
    }

    @Test
    public void theChatButtonOpensAChatWithTheStore() throws Exception {
        RetailPlaceOrderActivity.Companion.start("5", 4, null, null, 0);
        Activity store = AppDriver.launch(AppDriver.nextStarted());
        AppDriver.settle(1500);
        store.findViewById(R.id.btnChatOption).performClick();
        // The chat button starts the Flutter mall screen and hands it a route string rather than
        // opening a native screen.
        Intent chat = MineFixtures.nextStarted(ExchangeMallActivity.class);
        assertNotNull(chat);
        Uri route = Uri.parse(chat.getStringExtra("route"));
        assertEquals("/im/chat", route.getPath());
        assertEquals("鲜果生鲜(总府路店)", route.getQueryParameter("shop_name"));
        // platform carries the store id, the same "5" the page was started with.
        assertEquals("5", route.getQueryParameter("platform"));
    }
}
