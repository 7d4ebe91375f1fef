/*
 * Opens the dine-now shop list at a set place with location permission granted, then works its
 * distance filter and its search box. The list and the filter are checked through the adapter's
 * item count and the screen's texts. HomeFeedTest's cleanup closes the screens after each test.
 */
package com.cyvilor.youpinapp.ui.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.cyvilor.youpinapp.AppDriver;
import com.cyvilor.youpinapp.BackendTest;
import com.cyvilor.youpinapp.R;
import com.cyvilor.youpinapp.ui.home.activity.DineNowListActivity;
import com.cyvilor.youpinapp.ui.search.SearchContainerActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;


/** The dine-now shop list, its distance filter and its search box. */
public class DineNowListTest extends BackendTest {

    private Activity open() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        HomeFeedTest.placeUser(30.652, 104.086, "东大街");
        Activity list = HomeFeedTest.launch(new Intent(app, DineNowListActivity.class));
        AppDriver.settle(1500);
        return list;
    }

    @Test
    public void distanceFilterKeepsTheNearShops() throws Exception {
        Activity list = open();
        androidx.recyclerview.widget.RecyclerView shops = list.findViewById(R.id.recyclerView);
        // Three shops lie near the place, and the first name after the 全部 filter label is 老码头火锅.
        assertEquals(3, shops.getAdapter().getItemCount());
        assertEquals("老码头火锅", AppDriver.texts(list).get(AppDriver.texts(list).indexOf("全部") + 1));

        list.findViewById(R.id.tvShopDistance).performClick();
        // The filter choices are TextViews sitting directly inside the latest popup; the 1km row
        // is the one clicked.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ViewGroup rows = (ViewGroup) popup.getContentView();
        for (int i = 0; i < rows.getChildCount(); i++) {
            View row = rows.getChildAt(i);
            if ("1km".equals(((TextView) row).getText().toString())) row.performClick();
        }
        AppDriver.settle(1000);
        // The chosen distance replaces the label, and the list shrinks to the two shops within 1
        // km.
        assertTrue(AppDriver.texts(list).contains("1km"));
        assertEquals(2, shops.getAdapter().getItemCount());
    }

    @Test
    public void searchBoxOpensTheDineNowSearch() throws Exception {
        Activity list = open();
        list.findViewById(R.id.etInputSearchKeyword).performClick();
        Intent next = AppDriver.nextStarted();
        // Skips intents of other screens until the search one, which must carry DINE_NOW as its
        // searchResultType extra.
        while (next != null && !SearchContainerActivity.class.getName().equals(next.getComponent().getClassName())) {
            next = AppDriver.nextStarted();
        }
        assertEquals("DINE_NOW", next.getStringExtra("searchResultType"));
    }

    @org.junit.After
    public void closeAll() {
        new HomeFeedTest().closeAll();
    }
}
