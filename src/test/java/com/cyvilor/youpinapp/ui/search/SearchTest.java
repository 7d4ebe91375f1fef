/*
 * Checks shop search from the delivery list. The search box on TakeawayActivity starts
 * SearchContainerActivity, and keywords are submitted with the keyboard's search action. Before
 * each test fine location is granted and the user is placed at a point; after each test the
 * activities are closed through HomeFeedTest. search launches the page and submits a first
 * keyword, and submit can be called again on the same page, each time followed by a settle.
 */
package com.cyvilor.youpinapp.ui.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.cyvilor.youpinapp.ui.home.HomeFeedTest;
import com.cyvilor.youpinapp.AppDriver;
import com.cyvilor.youpinapp.BackendTest;
import com.cyvilor.youpinapp.R;
import com.cyvilor.youpinapp.ui.home.activity.TakeawayActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/** Searching shops by keyword, from the delivery list's search box. */
public class SearchTest extends BackendTest {

    private Application app;

    @Before
    public void locate() {
        app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        HomeFeedTest.placeUser(30.657, 104.081, "春熙路");
    }

    private static Activity search(Intent searchIntent, String keyword) throws Exception {
        Activity search = HomeFeedTest.launch(searchIntent);
        submit(search, keyword);
        return search;
    }

    private static void submit(Activity search, String keyword) {
        EditText input = search.findViewById(R.id.etInputSearchKeyword);
        input.setText(keyword);
        // The editor's search action submits the text that was just set, as the search key on the
        // keyboard would.
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        AppDriver.settle(1500);
    }

    @Test
    public void deliverySearchShowsTheMatchingShopsOnly() throws Exception {
        Activity takeaway = HomeFeedTest.launch(new Intent(app, TakeawayActivity.class));
        takeaway.findViewById(R.id.tvSearchWhite).performClick();
        Intent next = AppDriver.nextStarted();
        // The search box must start SearchContainerActivity; its intent is then launched with the
        // first keyword.
        assertEquals(SearchContainerActivity.class.getName(), next.getComponent().getClassName());

        Activity search = search(next, "茶");
        List<String> texts = AppDriver.texts(search);
        assertTrue(texts.toString(), texts.contains("茶小满"));
        assertFalse(texts.toString(), texts.contains("蜀香小馆"));

        // Each later search and the sort rebind the rows, and the goods grids in them, from one view pool.
        submit(search, "不存在的店");
        texts = AppDriver.texts(search);
        // A keyword that matches nothing leaves none of the three shops on screen.
        for (String shop : new String[]{"茶小满", "蜀香小馆", "邻里便利"}) {
            assertFalse(texts.toString(), texts.contains(shop));
        }
        submit(search, "餐具");
        // 蜀香小馆 is listed for 餐具 although its name doesn't contain the word.
        assertTrue(AppDriver.texts(search).contains("蜀香小馆"));
        submit(search, "店");
        search.findViewById(R.id.tvHighestSales).performClick();
        AppDriver.settle(1500);
        texts = AppDriver.texts(search);
        // After sorting by highest sales, the text right after the 配送费最低 sort label, which is the
        // first row, must be 茶小满.
        assertEquals(texts.toString(), "茶小满", texts.get(texts.indexOf("配送费最低") + 1));
    }

    @org.junit.After
    public void closeAll() {
        new HomeFeedTest().closeAll();
    }
}
