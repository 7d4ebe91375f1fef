/*
 * Shows each new home fragment alone in a host activity via AppDriver.show and checks its list
 * against the backend's shops. Covered are the retail takeaway sorts, the new-shop list with its
 * offer labels and its guest handling, and the carefully chosen mix. Some tests first change
 * backend state, such as a shop's sales or offers, and read the change back through the page. The
 * host controller is kept so close can destroy it.
 */
package com.cyvilor.youpinapp.ui.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.cyvilor.youpinapp.AppDriver;
import com.cyvilor.youpinapp.BackendTest;
import com.cyvilor.youpinapp.R;
import com.cyvilor.youpinapp.data.local.UserRepository;
import com.cyvilor.youpinapp.module.retail.ui.RetailTakeawayFragment;
import com.cyvilor.youpinapp.ui.home.fragment.CarefullyChosenFragment;
import com.cyvilor.youpinapp.ui.home.fragment.NewShopRecommendFragment;
import com.cyvilor.youpinapp.ui.login.UnloginActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.robolectric.android.controller.ActivityController;

/** The new-generation home pages, each shown as a page of its host. */
public class NewHomePiecesTest extends BackendTest {

    private ActivityController<AppCompatActivity> host;

    private AppCompatActivity show(androidx.fragment.app.Fragment page) {
        host = AppDriver.show(page);
        return host.get();
    }

    @Test
    public void retailTakeawayListsTheRetailStoresAndSorts() {
        RetailTakeawayFragment page = new RetailTakeawayFragment();
        Activity activity = show(page);
        assertEquals(3, page.getListItemCount());
        assertTrue(AppDriver.texts(activity).contains("鲜果生鲜(总府路店)"));
        // Remembers the first title in the opening order, to compare it with smart order at the
        // end.
        String first = ((TextView) ((RecyclerView) activity.findViewById(R.id.recyclerViewTakeaway))
                .findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tvTitle)).getText().toString();

        activity.findViewById(R.id.rbtnDistanceOrder).performClick();
        AppDriver.settle(1000);
        java.util.List<String> texts = AppDriver.texts(activity);
        assertEquals(3, page.getListItemCount());
        // Distance order puts 邻里便利 ahead of 夜猫便利 and still keeps all three stores.
        assertTrue(texts.indexOf("夜猫便利(盐市口店)") > texts.indexOf("邻里便利(东大街店)"));

        // 销量最高 puts the best-selling store first (鲜果生鲜 now sells less than 邻里便利).
        synchronized (backend.state) {
            // Lowers shop 5's month_sales to 100 under the state's monitor before re-sorting by
            // sales.
            backend.state.shop("5").addProperty("month_sales", 100);
        }
        activity.findViewById(R.id.rbtnSaleOrder).performClick();
        AppDriver.settle(1000);
        RecyclerView stores = activity.findViewById(R.id.recyclerViewTakeaway);
        // Scrolling to the top and settling lays out position 0, since
        // findViewHolderForAdapterPosition returns null for rows that are not laid out.
        stores.scrollToPosition(0);
        AppDriver.settle(300);
        assertEquals("邻里便利(东大街店)", ((TextView) stores.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tvTitle)).getText().toString());

        // Back to smart order: the stores come in the order the page opened with.
        activity.findViewById(R.id.rbtnSmartOrder).performClick();
        AppDriver.settle(1000);
        stores.scrollToPosition(0);
        AppDriver.settle(300);
        assertEquals(first, ((TextView) stores.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tvTitle)).getText().toString());
    }

    @Test
    public void newShopsListsTheNewestOpenShopsNearTheUserAndAsksAGuestToSignIn() {
        // The token is cleared so the final tap is made as a guest and starts UnloginActivity.
        UserRepository.getInstance().setToken("");
        HomeFeedTest.placeUser(30.657, 104.081, "春熙路");
        // Eight offers of 茶小满 take more than one row of labels.
        JsonArray offers = new JsonArray();
        // Builds eight offers: i = 1 gives 满10减1 with sum_money 10 and sale_money 1, up to i = 8,
        // which gives 满80减8.
        for (int i = 1; i <= 8; i++) {
            JsonObject offer = new JsonObject();
            offer.addProperty("rule_name", "满" + i * 10 + "减" + i);
            offer.addProperty("sum_money", String.valueOf(i * 10));
            offer.addProperty("sale_money", String.valueOf(i));
            offers.add(offer);
        }
        // Shop 3's own rules are saved here and restored in finally. Only this page load sees the
        // eight offers, and the rules come back even if show throws.
        JsonElement before = backend.state.shop("3").get("rules");
        backend.state.shop("3").add("rules", offers);
        NewShopRecommendFragment page = new NewShopRecommendFragment();
        Activity activity;
        try {
            activity = show(page);
        } finally {
            backend.state.shop("3").add("rules", before);
        }
        List<String> texts = AppDriver.texts(activity);
        RecyclerView shops = activity.findViewById(R.id.recyclerViewTakeaway);
        View tea = null;
        // Finds 茶小满's row among the laid-out rows by its shop name.
        for (int i = 0; i < shops.getChildCount(); i++) {
            View row = shops.getChildAt(i);
            if ("茶小满".equals(((TextView) row.findViewById(R.id.tvShopName)).getText().toString())) tea = row;
        }
        // Its offer labels overflow one row, so the expand icon is visible.
        assertEquals(View.VISIBLE, tea.findViewById(R.id.ivExpandIcon).getVisibility());
        assertTrue(texts.toString(), texts.indexOf("鲜果生鲜") >= 0 && texts.indexOf("鲜果生鲜") < texts.indexOf("茶小满"));
        // 夜猫便利 and 老码头火锅 are not in the new-shop list.
        assertFalse(texts.contains("夜猫便利"));
        assertFalse(texts.contains("老码头火锅"));
        // The first distance label reads 221m, the same distance for 鲜果生鲜 that the convenience
        // page shows from 春熙路.
        assertEquals("221m", ((TextView) activity.findViewById(R.id.tvDeliveryDistance)).getText().toString());

        RecyclerView list = activity.findViewById(R.id.recyclerViewTakeaway);
        // A guest who taps a shop row is sent to UnloginActivity.
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertEquals(UnloginActivity.class.getName(), AppDriver.nextStarted().getComponent().getClassName());
    }

    @Test
    public void carefullyChosenMixesShopsDineInAndPointsThenSortsBySales() {
        // The user is signed in and placed at 春熙路 before the feed loads its shop, dine-in and
        // points rows.
        signIn();
        HomeFeedTest.placeUser(30.657, 104.081, "春熙路");
        CarefullyChosenFragment page = new CarefullyChosenFragment();
        Activity activity = show(page);
        RecyclerView list = activity.findViewById(R.id.recyclerViewCarefullyChosen);
        List<String> texts = AppDriver.texts(activity);
        assertTrue(texts.toString(), texts.indexOf("蜀香小馆") < texts.indexOf("茶小满"));
        // 蜀香小馆 shows its rating; tapping it is tracked.
        assertTrue(texts.toString(), texts.contains("4.7"));
        AppDriver.tap(list, "蜀香小馆");
        AppDriver.settle(500);
        synchronized (backend.state) {
            // The tap must have added a track_events entry whose eventId is shop_click.
            assertTrue(backend.state.table("track_events").stream().anyMatch(e -> e.has("eventId") && "shop_click".equals(e.get("eventId").getAsString())));
        }
        // The row count of the mixed feed, kept for comparison after sorting.
        int mixed = list.getAdapter().getItemCount();

        activity.findViewById(R.id.llSaleTypeContainer).performClick();
        AppDriver.settle(1000);
        // Sorted, the feed keeps the three shops only: the dine-in and points rows go.
        assertEquals(mixed - 2, list.getAdapter().getItemCount());
        texts = AppDriver.texts(activity);
        // In sales order 茶小满 comes before 邻里便利.
        assertTrue(texts.toString(), texts.indexOf("茶小满") < texts.indexOf("邻里便利"));
    }

    @After
    public void close() {
        if (host != null) host.pause().stop().destroy();
    }
}
