package com.cyvilor.youpinapp.ui.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.cyvilor.youpinapp.AppDriver;
import com.cyvilor.youpinapp.BackendTest;
import com.cyvilor.youpinapp.R;
import com.cyvilor.youpinapp.data.local.UserRepository;
import com.cyvilor.youpinapp.ui.home.activity.FoodRecommendActivity;
import com.cyvilor.youpinapp.ui.home.activity.FoodRecommendSearchActivity;
import com.cyvilor.youpinapp.ui.home.activity.SearchLaunchClickListener;
import com.cyvilor.youpinapp.ui.home.activity.SelectForYouActivity;
import com.cyvilor.youpinapp.ui.login.UnloginActivity;

import org.junit.After;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/** Recommended dishes, the shops picked for the user, and searching the recommended dishes with history. */
public class FoodRecommendTest extends BackendTest {

    private static Activity open(Class<? extends Activity> screen) throws Exception {
        HomeFeedTest.placeUser(30.657, 104.081, "春熙路");
        Activity a = HomeFeedTest.launch(new Intent(RuntimeEnvironment.getApplication(), screen));
        AppDriver.settle(1500);
        return a;
    }

    @Test
    public void recommendedDishesBestSoldFirstAndAGuestIsAskedToSignIn() throws Exception {
        // An empty token makes the user a guest for this test.
        UserRepository.getInstanceOf().tokenSet("");
        Activity screen = open(FoodRecommendActivity.class);
        List<String> texts = AppDriver.texts(screen);
        // 珍珠奶茶 must come before 米饭, as the better seller.
        assertTrue(texts.toString(), texts.indexOf("珍珠奶茶") >= 0 && texts.indexOf("珍珠奶茶") < texts.indexOf("米饭"));
        assertFalse("a set dish is not recommended", texts.contains("餐具"));

        RecyclerView list = screen.findViewById(R.id.recyclerView);
        // A guest who taps the first dish is sent to UnloginActivity instead.
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertEquals(UnloginActivity.class.getName(), AppDriver.nextStarted().getComponent().getClassName());
    }

    @Test
    public void shopsPickedForTheUserShowTheirName() throws Exception {
        Activity screen = open(SelectForYouActivity.class);
        List<String> texts = AppDriver.texts(screen);
        assertTrue(texts.toString(), texts.contains("茶小满(红星路店)"));
        RecyclerView list = screen.findViewById(R.id.recyclerView);
        // The picked list holds at least two shops.
        assertTrue(list.getAdapter().getItemCount() >= 2);
    }

    @Test
    public void searchShowsMatchingDishesAndKeepsTheKeywordInHistoryUntilCleared() throws Exception {
        // The shared search click listener, called with no view, still starts the recommended-dish
        // search screen.
        SearchLaunchClickListener.INSTANCE.onClick(null);
        assertEquals(FoodRecommendSearchActivity.class.getName(), AppDriver.nextStarted().getComponent().getClassName());

        // The user signs in so that the keyword is saved to their history.
        int uid = signIn();
        Activity screen = open(FoodRecommendSearchActivity.class);
        screen.findViewById(R.id.tvSearch).performClick();
        assertEquals("a blank keyword searches nothing", View.GONE, screen.findViewById(R.id.pageStateLayout).getVisibility());

        ((EditText) screen.findViewById(R.id.etSearch)).setText("回锅");
        screen.findViewById(R.id.tvSearch).performClick();
        AppDriver.settle(1500);
        List<String> texts = AppDriver.texts(screen);
        assertTrue(texts.toString(), texts.contains("回锅肉"));
        assertFalse(texts.toString(), texts.contains("米饭"));

        // A fresh search screen shows the saved keyword in the history panel.
        Activity again = open(FoodRecommendSearchActivity.class);
        assertEquals(View.VISIBLE, again.findViewById(R.id.llSearchHistory).getVisibility());
        assertTrue(AppDriver.texts(again).contains("回锅"));
        again.findViewById(R.id.ivClearHistory).performClick();
        AppDriver.settle(1000);
        assertEquals(View.GONE, again.findViewById(R.id.llSearchHistory).getVisibility());
        synchronized (backend.state) {
            assertTrue(backend.state.ofUser("search_history", uid).isEmpty());
        }
    }

    @After
    public void closeAll() {
        // Emptied so that the next test starts as a guest.
        UserRepository.getInstanceOf().tokenSet("");
        new HomeFeedTest().closeAll();
    }
}
