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

/** J15: searching shops by keyword, from the delivery list's search box. */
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
        EditText input = search.findViewById(R.id.etInputSearchKeyword);
        input.setText(keyword);
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        AppDriver.settle(1500);
        return search;
    }

    @Test
    public void deliverySearchShowsTheMatchingShopsOnly() throws Exception {
        Activity takeaway = HomeFeedTest.launch(new Intent(app, TakeawayActivity.class));
        takeaway.findViewById(R.id.tvSearchWhite).performClick();
        Intent next = AppDriver.nextStarted();
        assertEquals(SearchContainerActivity.class.getName(), next.getComponent().getClassName());

        List<String> texts = AppDriver.texts(search(next, "茶"));
        assertTrue(texts.toString(), texts.contains("茶小满"));
        assertFalse(texts.toString(), texts.contains("蜀香小馆"));
    }

    @Test
    public void aKeywordNoShopHasShowsNoShop() throws Exception {
        Intent intent = new Intent(app, SearchContainerActivity.class).putExtra("searchResultType", "DELIVERY");
        List<String> texts = AppDriver.texts(search(intent, "不存在的店"));
        for (String shop : new String[]{"茶小满", "蜀香小馆", "邻里便利"}) {
            assertFalse(texts.toString(), texts.contains(shop));
        }
    }

    @org.junit.After
    public void closeAll() {
        new HomeFeedTest().closeAll();
    }
}
