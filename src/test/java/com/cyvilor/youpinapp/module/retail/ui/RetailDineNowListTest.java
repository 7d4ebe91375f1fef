/*
 * Checks the dine-now store list. A signed-in user with location permission is placed at 30.657,
 * 104.082, and the list is launched through the home-feed helper. The test checks that two nearby
 * stores appear, and that tapping the first row in time starts the dine-in order page. Afterwards
 * the home-feed helper closes the screens.
 */
package com.cyvilor.youpinapp.module.retail.ui;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.cyvilor.youpinapp.AppDriver;
import com.cyvilor.youpinapp.BackendTest;
import com.cyvilor.youpinapp.R;
import com.cyvilor.youpinapp.module.retail.ui.dine.RetailDinePlaceOrderActivity;
import com.cyvilor.youpinapp.ui.home.HomeFeedTest;

import org.junit.After;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/** The retail dine-now list shows the nearby stores, and a store opens its dine-in order page. */
public class RetailDineNowListTest extends BackendTest {

    @Test
    public void listsStoresAndOpensTheTappedOne() throws Exception {
        signIn();
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        HomeFeedTest.placeUser(30.657, 104.082, "春熙路");
        Activity list = HomeFeedTest.launch(new Intent(app, RetailDineNowListActivity.class));
        AppDriver.settle(1500);

        List<String> texts = AppDriver.texts(list);
        assertTrue(texts.toString(), texts.contains("鲜果生鲜(总府路店)"));
        assertTrue(texts.toString(), texts.contains("邻里便利(东大街店)"));
        RecyclerView shops = list.findViewById(R.id.recyclerView);
        // At least two rows; more stores may be near the same point.
        assertTrue(shops.getAdapter().getItemCount() >= 2);

        // Empties the recorded starts so the loop below only sees starts caused by the tap.
        while (AppDriver.nextStarted() != null) { }
        View first = shops.findViewHolderForAdapterPosition(0).itemView;
        first.performClick();
        AppDriver.settle(300);
        Intent next = AppDriver.nextStarted();
        // Other screens may start before the order page, so the loop skips intents until one names
        // it; null means it never started, and the assertion fails.
        while (next != null && !RetailDinePlaceOrderActivity.class.getName().equals(next.getComponent().getClassName())) {
            next = AppDriver.nextStarted();
        }
        assertNotNull(next);
    }

    @After
    public void closeAll() {
        // A fresh HomeFeedTest instance is created only for its cleanup.
        new HomeFeedTest().closeAll();
    }
}
