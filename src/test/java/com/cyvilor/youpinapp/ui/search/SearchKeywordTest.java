/*
 * Tests the keyword suggestion list inside SearchContainerActivity. suggest places the user,
 * launches the container in delivery mode and puts a SearchKeywordFragment for the keyword into
 * flSearchContainer. One test checks the shops and dishes suggested, and that tapping a dish sets
 * the container model's keyword and mode. The other test checks that tapping a shop while signed
 * out leads to UnloginActivity. After each test the activities are closed through HomeFeedTest.
 */
package com.cyvilor.youpinapp.ui.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;

import com.cyvilor.youpinapp.AppDriver;
import com.cyvilor.youpinapp.data.local.UserRepository;
import com.cyvilor.youpinapp.BackendTest;
import com.cyvilor.youpinapp.R;
import com.cyvilor.youpinapp.ui.home.HomeFeedTest;
import com.cyvilor.youpinapp.ui.login.UnloginActivity;

import org.junit.After;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/** Keyword suggestions (SearchKeywordFragment, which nothing adds yet) in the search screen. */
public class SearchKeywordTest extends BackendTest {

    private Activity suggest(String keyword) throws Exception {
        HomeFeedTest.placeUser(30.657, 104.081, "春熙路");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SearchContainerActivity.class)
                .putExtra("searchResultType", "DELIVERY");
        FragmentActivity search = (FragmentActivity) HomeFeedTest.launch(intent);
        search.getSupportFragmentManager().beginTransaction()
                .replace(R.id.flSearchContainer, SearchKeywordFragment.Companion.newInstance(keyword)).commitNow();
        AppDriver.settle(1500);
        return search;
    }

    @Test
    public void typedWordListsMatchingShopsAndDishesAndADishSearchesIt() throws Exception {
        Activity search = suggest("茶");
        List<String> texts = AppDriver.texts(search);
        for (String s : new String[]{"茶小满", "珍珠奶茶", "柠檬茶", "约1个结果"}) {
            assertTrue(s + " in " + texts, texts.contains(s));
        }
        // A shop whose name lacks the keyword must not be suggested.
        assertFalse(texts.toString(), texts.contains("蜀香小馆"));

        assertTrue(HomeFeedTest.clickText(search.findViewById(R.id.recyclerViewKey), "珍珠奶茶"));
        AppDriver.settle(1500);
        // The model is scoped to the activity, so this provider returns the same instance the
        // fragments use.
        SearchContainerModel model = new ViewModelProvider((FragmentActivity) search).get(SearchContainerModel.class);
        assertEquals("珍珠奶茶", model.getKeyword().getValue());
        assertEquals(SearchContainerModel.PageMode.DELIVERY, model.getPageMode().getValue());
        assertTrue(AppDriver.texts(search).toString(), AppDriver.texts(search).contains("茶小满"));
    }

    @Test
    public void aShopTappedWhileSignedOutAsksToSignIn() throws Exception {
        // Clears the token before the search opens, so the tap on a shop is made signed out.
        UserRepository.getInstance().setToken("");
        Activity search = suggest("茶小");
        assertTrue(HomeFeedTest.clickText(search.findViewById(R.id.recyclerViewKey), "茶小满"));
        Intent next = AppDriver.nextStarted();
        // Skips other started intents until one targets UnloginActivity or none are left.
        while (next != null && !UnloginActivity.class.getName().equals(next.getComponent().getClassName())) {
            next = AppDriver.nextStarted();
        }
        assertEquals(UnloginActivity.class.getName(), next.getComponent().getClassName());
    }

    @After
    public void closeAll() {
        // closeAll is an instance method, so a new HomeFeedTest is created just to call it.
        new HomeFeedTest().closeAll();
    }
}
