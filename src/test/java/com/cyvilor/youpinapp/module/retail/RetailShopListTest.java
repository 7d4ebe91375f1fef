/*
 * Checks the retail store list screen against the fake backend with a user placed near the stores.
 * The first test checks the full list, a keyword search that narrows it to the closed store,
 * clearing the search, and tapping a store to start its order page with id 5. The second test taps
 * a good in the list and checks that the store page highlights it while the server cart stays
 * empty.
 */
package com.cyvilor.youpinapp.module.retail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cyvilor.youpinapp.AppDriver;
import com.cyvilor.youpinapp.BackendTest;
import com.cyvilor.youpinapp.R;
import com.cyvilor.youpinapp.module.retail.ui.RetailListActivity;
import com.cyvilor.youpinapp.module.retail.ui.RetailPlaceOrderActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;

/** The retail store list a push message opens: stores with their goods, search, opening a store. */
public class RetailShopListTest extends BackendTest {

    /**
     * Kept from setup so the second test can read this user's cart rows.
     */
    private int uid;

    @Before
    public void signedInNearTheStores() {
        uid = RetailShopFixtures.signIn(backend);
    }

    @Test
    public void listSearchAndOpenAStore() throws Exception {
        Activity list = AppDriver.launch(new Intent(RuntimeEnvironment.getApplication(), RetailListActivity.class));
        AppDriver.settle(1000);
        List<String> texts = AppDriver.texts(list);
        assertTrue(texts.toString(), texts.contains("鲜果生鲜(总府路店)"));
        assertTrue(texts.toString(), texts.contains("苹果"));

        ((EditText) list.findViewById(R.id.etSearch)).setText("夜猫");
        // The search runs on the search button, after the text is set.
        list.findViewById(R.id.tvSearch).performClick();
        AppDriver.settle(1000);
        texts = AppDriver.texts(list);
        assertTrue(texts.toString(), texts.contains("夜猫便利(盐市口店)"));
        // The closed store stays in the results, marked with its closed label.
        assertTrue(texts.toString(), texts.contains("店铺歇业中"));
        assertTrue(texts.toString(), !texts.contains("鲜果生鲜(总府路店)"));

        ((EditText) list.findViewById(R.id.etSearch)).setText("");
        // An empty keyword brings the full list back.
        list.findViewById(R.id.tvSearch).performClick();
        AppDriver.settle(1000);
        // The other store comes in above the row in view: the user scrolls up to it.
        ((RecyclerView) list.findViewById(R.id.recyclerView)).scrollToPosition(0);
        AppDriver.settle(300);
        // Discards any recorded start so the read after the tap is the store page's.
        AppDriver.nextStarted();
        RetailShopFixtures.clickText(list, "鲜果生鲜(总府路店)");
        Intent started = AppDriver.nextStarted();
        assertEquals(RetailPlaceOrderActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("5", started.getStringExtra("id"));
    }

    @Test
    @Config(qualifiers = "w360dp-h1400dp")
    public void aGoodTappedInTheListOpensItsStoreAtTheGoodWithoutAddingIt() throws Exception {
        Activity list = AppDriver.launch(new Intent(RuntimeEnvironment.getApplication(), RetailListActivity.class));
        AppDriver.settle(1000);
        // Discards earlier starts so the next read is the store page the tap opens.
        AppDriver.nextStarted();
        RetailShopFixtures.clickText(list, "苹果");
        Activity store = AppDriver.launch(AppDriver.nextStarted());
        AppDriver.settle(1500);
        TextView good = (TextView) RetailShopFixtures.find(store.getWindow().getDecorView(), "苹果");
        // The tapped good's name shows in #FF6B44 on the store page.
        assertEquals(Color.parseColor("#FF6B44"), good.getCurrentTextColor());
        // Opening the store at a good adds no cart row.
        assertTrue(backend.state.ofUser("retail_carts", uid).isEmpty());
    }
}
