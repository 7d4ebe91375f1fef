/*
 * Opens the food screen of a category and checks its sub-category tabs, the shops it lists and
 * where a popular good leads. The category is passed as a string id extra and the user is placed
 * with HomeFeedTest.placeUser. HomeFeedTest's cleanup runs after each test.
 */
package com.cyvilor.youpinapp.ui.category;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.cyvilor.youpinapp.AppDriver;
import com.cyvilor.youpinapp.BackendTest;
import com.cyvilor.youpinapp.R;
import com.cyvilor.youpinapp.module.retail.ui.RetailPlaceOrderActivity;
import com.cyvilor.youpinapp.ui.category.ui.CategoryFoodActivity;
import com.cyvilor.youpinapp.ui.home.HomeFeedTest;

import org.junit.After;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;

/** A category's food screen, with a page per sub-category and its popular shops. */
public class CategoryFoodTest extends BackendTest {

    @Test
    public void categoryShowsItsSubCategoryPagesAndPopularShops() throws Exception {
        HomeFeedTest.placeUser(30.657, 104.081, "春熙路");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CategoryFoodActivity.class)
                .putExtra(CategoryFoodActivity.EXTRA_CATEGORY_ID, "1");
        Activity screen = HomeFeedTest.launch(intent);
        AppDriver.settle(2000);
        List<String> texts = AppDriver.texts(screen);
        // The tabs must read 全部, then 川菜, then 火锅, in that order in the screen's texts.
        assertTrue(texts.toString(), texts.indexOf("全部") < texts.indexOf("川菜") && texts.indexOf("川菜") < texts.indexOf("火锅"));
        assertTrue(texts.toString(), texts.contains("蜀香小馆(春熙路店)"));
        // Only the shops of 美食 are listed: not the tea shop.
        assertFalse(texts.toString(), texts.contains("茶小满"));
        ViewPager pager = screen.findViewById(R.id.viewPagerContent);
        // One page for each of the three tabs.
        assertEquals(3, pager.getAdapter().getCount());
        // With the app bar expanded, pull-to-refresh is on.
        assertTrue(screen.findViewById(R.id.refreshLayout).isEnabled());
    }

    @Test
    @Config(qualifiers = "w360dp-h1400dp")
    public void aPopularGoodOfARetailStoreOpensTheStoreAtThatGood() throws Exception {
        int uid = signIn();
        HomeFeedTest.placeUser(30.652, 104.088, "盐市口");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CategoryFoodActivity.class)
                .putExtra(CategoryFoodActivity.EXTRA_CATEGORY_ID, "3");
        Activity screen = HomeFeedTest.launch(intent);
        AppDriver.settle(2000);
        // Drops one intent started while the screen loaded, so the next one read is the one from
        // the tap.
        AppDriver.nextStarted();
        AppDriver.tap(screen.getWindow().getDecorView(), "薯片");
        Intent started = AppDriver.nextStarted();
        assertEquals(RetailPlaceOrderActivity.class.getName(), started.getComponent().getClassName());
        // The store screen opens at the tapped good and marks it in the highlight colour.
        Activity store = HomeFeedTest.launch(started);
        AppDriver.settle(1500);
        TextView good = (TextView) AppDriver.findText(store.getWindow().getDecorView(), "薯片");
        assertEquals(Color.parseColor("#FF6B44"), good.getCurrentTextColor());
        // Opening the store at a good does not put that good in the cart.
        assertTrue(backend.state.ofUser("retail_carts", uid).isEmpty());
    }

    @After
    public void closeAll() {
        new HomeFeedTest().closeAll();
    }
}
