/*
 * Opens the all-categories screen near a set place and checks its primary and secondary lists and
 * where a sub-category leads. The user's location is set before launch, either through
 * HomeFeedTest.placeUser or directly in UserRepository. HomeFeedTest's cleanup closes the screens
 * after each test.
 */
package com.cyvilor.youpinapp.ui.category;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cyvilor.youpinapp.AppDriver;
import com.cyvilor.youpinapp.BackendTest;
import com.cyvilor.youpinapp.R;
import com.cyvilor.youpinapp.ui.category.ui.CategoryAllActivity;
import com.cyvilor.youpinapp.ui.category.ui.CategoryFoodActivity;
import com.cyvilor.youpinapp.ui.home.HomeFeedTest;

import org.junit.After;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/** All the categories; a sub-category opens its category's shops on its own page. */
public class CategoryAllTest extends BackendTest {

    @Test
    public void subCategoryOpensItsCategoryFoodPage() throws Exception {
        HomeFeedTest.placeUser(30.657, 104.081, "春熙路");
        Activity screen = HomeFeedTest.launch(new Intent(RuntimeEnvironment.getApplication(), CategoryAllActivity.class));
        AppDriver.settle(1500);
        List<String> texts = AppDriver.texts(screen);
        // Both the top categories and their sub-categories must show.
        for (String s : new String[]{"美食", "饮品", "超市便利", "川菜", "火锅", "奶茶"}) {
            assertTrue(s + " in " + texts, texts.contains(s));
        }

        RecyclerView secondary = screen.findViewById(R.id.recyclerViewSecondary);
        // 川菜 counts the one Sichuan shop near the user.
        assertEquals("1", ((TextView) secondary.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tvCategoryCount)).getText().toString());
        // The third row of the secondary list is a sub-category; tapping it starts the food page
        // with the category id and the sub-category id as string extras.
        secondary.findViewHolderForAdapterPosition(2).itemView.performClick();
        Intent next = AppDriver.nextStarted();
        assertEquals(CategoryFoodActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("1", next.getStringExtra(CategoryFoodActivity.EXTRA_CATEGORY_ID));
        assertEquals("12", next.getStringExtra(CategoryFoodActivity.EXTRA_SECOND_CATEGORY_ID));
    }

    @Test
    public void withoutALocationNothingIsAsked() throws Exception {
        // A location with zero coordinates that carries an error message, so no categories are
        // requested.
        com.cyvilor.youpinapp.data.local.UserRepository.getInstance().updateLocation(new com.cyvilor.youpinapp.data.pojo.AppLocation(0, 0, "", "", 12, "no permission"));
        Activity screen = HomeFeedTest.launch(new Intent(RuntimeEnvironment.getApplication(), CategoryAllActivity.class));
        AppDriver.settle(1000);
        RecyclerView secondary = screen.findViewById(R.id.recyclerViewSecondary);
        // The secondary list therefore stays empty.
        assertEquals(0, secondary.getAdapter().getItemCount());
    }

    @After
    public void closeAll() {
        // Runs HomeFeedTest's cleanup, on a fresh instance of it, after each test.
        new HomeFeedTest().closeAll();
    }
}
