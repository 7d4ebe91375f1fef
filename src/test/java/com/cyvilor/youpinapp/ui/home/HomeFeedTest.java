/*
 * Drives the home screen, and the screens it starts, under Robolectric with BackendTest as the
 * base, after placing the user at fixed coordinates. Screens are opened through launch, which
 * records each controller in the static OPEN list. closeAll destroys them after every test, and
 * HomePopupTest reuses both. Taps go either to a view by id or through clickText, which finds a
 * TextView by its exact text. A started screen is read back with AppDriver.nextStarted and then
 * opened by hand with launch, because Robolectric only records startActivity calls.
 */
package com.cyvilor.youpinapp.ui.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.amap.api.location.AMapLocationClient;
import com.cyvilor.youpinapp.AppDriver;
import com.cyvilor.youpinapp.BackendTest;
import com.cyvilor.youpinapp.R;
import com.cyvilor.youpinapp.module.retail.ui.RetailPlaceOrderActivity;
import com.cyvilor.youpinapp.ui.MainActivity;
import com.cyvilor.youpinapp.ui.home.activity.TagActivity;
import com.cyvilor.youpinapp.ui.home.activity.TakeawayActivity;
import com.cyvilor.youpinapp.data.dto.LocationBean;
import com.cyvilor.youpinapp.data.local.UserRepository;
import com.cyvilor.youpinapp.data.pojo.AppLocation;
import com.cyvilor.youpinapp.ui.subscription.ChooseAddressActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/** The home feed on the main screen's first tab, its tag grid and its shop lists. */
public class HomeFeedTest extends BackendTest {

    private Application app;

    /**
     * Grants fine location to the application before each test, so the screens' permission checks
     * pass under the Robolectric shadow.
     */
    @Before
    public void grantLocation() {
        app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
    }

    /**
     * The list is static, so every instance shares it. HomePopupTest's closeAll creates a fresh
     * HomeFeedTest and still reaches the screens that its page method opened through launch.
     */
    private static final List<org.robolectric.android.controller.ActivityController<? extends Activity>> OPEN = new java.util.ArrayList<>();

    /** Opens a screen as AppDriver.launch does, and remembers it so it is closed after the test. */
    @SuppressWarnings("unchecked")
    public static Activity launch(Intent intent) throws ClassNotFoundException {
        // The intent must name an explicit component. Its class name is resolved to the activity
        // class, so Robolectric can build that class with the same intent and extras.
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        // setup drives the screen through create, start and resume and makes it visible before the
        // controller is recorded.
        org.robolectric.android.controller.ActivityController<? extends Activity> c = org.robolectric.Robolectric.buildActivity(type, intent).setup();
        OPEN.add(c);
        // Every launch settles for 500 before returning, so any settle a caller adds comes on top
        // of this one.
        AppDriver.settle(500);
        return c.get();
    }

    /** Destroys the screens a test opened: the location they observe outlives the test. */
    @org.junit.After
    public void closeAll() {
        // Walks backwards, so a later screen, such as a tag page opened from home, is destroyed
        // before the screen that started it.
        for (int i = OPEN.size() - 1; i >= 0; i--) {
            try {
                // A screen that already finished, like the convenience page closed by its back
                // icon, may throw here. The throw is ignored so the remaining screens are still
                // closed.
                OPEN.get(i).pause().stop().destroy();
            } catch (RuntimeException ignored) {
                // already finished
            }
        }
        // Cleared so the next test, in this class or in HomePopupTest, starts with no recorded
        // screens.
        OPEN.clear();
    }

    /** Where the user is: the located place, also taken as the browsing location (it outlives one test). */
    public static void placeUser(double lat, double lng, String poi) {
        // Sets the place the AMap location client reports, so screens that locate the user get
        // these coordinates and this poi.
        AMapLocationClient.setStandInLocation(lat, lng, "成都市", poi);
        // Writes the same point into UserRepository, so a screen sees one place whether it reads
        // the located place or the repository's current location.
        UserRepository.getInstance().updateLocation(new AppLocation(lat, lng, poi, "成都市", 0, ""));
    }

    /**
     * Places the user, opens MainActivity and waits 1500 on top of launch's own 500 before the
     * caller reads the home feed.
     */
    private Activity openHome(double lat, double lng, String poi) throws Exception {
        placeUser(lat, lng, poi);
        Activity main = launch(new Intent(app, MainActivity.class));
        AppDriver.settle(1500);
        return main;
    }

    @Test
    public void homeShowsTagsAndNearbyUpinShopsThenATagOpensItsShops() throws Exception {
        Activity main = openHome(30.657, 104.081, "春熙路");
        List<String> texts = AppDriver.texts(main);
        // Each string must appear among the home screen's texts; the failure message lists every
        // text found.
        for (String s : new String[]{"春熙路", "扫一扫", "会员卡", "外卖", "便利", "美食", "奶茶", "蜀香小馆"}) {
            assertTrue(s + " in " + texts, texts.contains(s));
        }

        // clickText clicks the tag cell that holds the label. The started intent is then taken
        // from AppDriver and launched by hand.
        assertTrue(clickText(main.findViewById(R.id.recyclerViewTag), "奶茶"));
        Intent tag = AppDriver.nextStarted();
        assertEquals(TagActivity.class.getName(), tag.getComponent().getClassName());
        Activity tagScreen = launch(tag);
        AppDriver.settle(1000);
        List<String> shops = AppDriver.texts(tagScreen);
        assertTrue(shops.toString(), shops.contains("茶小满"));
        // 蜀香小馆 is shown on home but must be absent here, so the tag page lists only the shops that
        // match the tag.
        assertTrue(shops.toString(), !shops.contains("蜀香小馆"));
    }

    /** Far from any U品 shop the home shows the 外卖/便利/美食 tabs; the food list filters by distance. */
    @Test
    public void farFromUpinShopsTheFoodTabListsDineInShopsAndFiltersByDistance() throws Exception {
        // The coordinates 30.75, 104.2 are far from the shops near 春熙路. The extra 2000 settle
        // comes after openHome's own waits.
        Activity main = openHome(30.75, 104.2, "远郊");
        AppDriver.settle(2000);
        // Far from the shops, the home shows the tabbed pager and hides the U品 shop list.
        assertEquals(View.VISIBLE, main.findViewById(R.id.viewPager).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.recyclerViewUpin).getVisibility());
        androidx.recyclerview.widget.RecyclerView food = main.findViewById(R.id.recyclerViewFood);
        // Three dine-in shops are listed before any distance filter. The same adapter is read
        // again after filtering.
        assertEquals(3, food.getAdapter().getItemCount());

        main.findViewById(R.id.tvDistance).performClick();
        AppDriver.settle(500);
        // Tapping the distance label opens a DialogFragment, which the fragment manager holds
        // under the FoodFragment class name as its tag.
        androidx.fragment.app.DialogFragment dialog = (androidx.fragment.app.DialogFragment)
                ((androidx.fragment.app.FragmentActivity) main).getSupportFragmentManager()
                        .findFragmentByTag(com.cyvilor.youpinapp.ui.home.fragment.FoodFragment.class.getName());
        // clickText searches the dialog window's own view tree, because the dialog is not in the
        // activity's content views.
        clickText(dialog.getDialog().getWindow().getDecorView(), "1km");
        AppDriver.settle(1000);
        assertTrue(AppDriver.texts(main).contains("1km"));
        // With 1km now shown on the label, none of the three shops remains in the list.
        assertEquals(0, food.getAdapter().getItemCount());
    }

    /**
     * Searches depth-first for the first TextView whose text equals text exactly. Returns false
     * when nothing matches, and true once a match has been clicked.
     */
    public static boolean clickText(View view, String text) {
        if (view instanceof android.widget.TextView && text.equals(((android.widget.TextView) view).getText().toString())) {
            // From the match, climbs the parents to the nearest view with a click listener, the
            // match itself included. For example, a title with no listener inside a clickable row
            // clicks the row. If no such ancestor exists, the TextView itself is clicked.
            View v = view;
            while (v != null && !v.hasOnClickListeners()) v = v.getParent() instanceof View ? (View) v.getParent() : null;
            (v == null ? view : v).performClick();
            return true;
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) view;
            // Children are tried in index order and the search stops at the first match, so when
            // texts repeat only the earliest in the tree is clicked.
            for (int i = 0; i < g.getChildCount(); i++) if (clickText(g.getChildAt(i), text)) return true;
        }
        return false;
    }

    @Test
    public void takeawayListFollowsTheChosenSort() throws Exception {
        // The user is placed at 邻里 itself, so the nearest store is at zero distance.
        placeUser(30.652, 104.088, "邻里");
        Activity takeaway = launch(new Intent(app, TakeawayActivity.class));
        AppDriver.settle(1500);
        // Distance order must put 邻里便利 before 茶小满. The first delivery-distance label, the one
        // findViewById returns, must read 0m.
        takeaway.findViewById(R.id.rbtnDistanceOrder).performClick();
        AppDriver.settle(1000);
        List<String> byDistance = AppDriver.texts(takeaway);
        assertTrue(byDistance.toString(), byDistance.indexOf("邻里便利") < byDistance.indexOf("茶小满"));
        assertEquals("0m", ((android.widget.TextView) takeaway.findViewById(R.id.tvDeliveryDistance)).getText().toString());
        // Sales order must swap the two stores, which shows the list is re-sorted rather than left
        // in distance order.
        takeaway.findViewById(R.id.rbtnSaleOrder).performClick();
        AppDriver.settle(1000);
        List<String> bySales = AppDriver.texts(takeaway);
        assertTrue(bySales.toString(), bySales.indexOf("茶小满") < bySales.indexOf("邻里便利"));
    }

    /** The location bubble opens the address chooser; confirming the located place returns it. */
    @Test
    public void chooseAddressReturnsTheLocatedPlace() throws Exception {
        Activity main = openHome(30.657, 104.081, "春熙路");
        main.findViewById(R.id.ivLocationWhite).performClick();
        AppDriver.settle(300);
        Intent choose = AppDriver.nextStarted();
        assertEquals(ChooseAddressActivity.class.getName(), choose.getComponent().getClassName());
        // The intent carries addressopen 256, the same value the keyword test passes when it opens
        // the chooser directly.
        assertEquals(256, choose.getIntExtra("addressopen", 0));

        // The located place is moved before the chooser opens, so the reset button relocates to
        // 太古里, a place other than the one the home used.
        AMapLocationClient.setStandInLocation(30.661, 104.079, "成都市", "太古里");
        Activity chooser = launch(choose);
        AppDriver.settle(1000);
        // Reset relocates first; the confirm button then returns the newly located place.
        chooser.findViewById(R.id.tv_reset_address).performClick();
        AppDriver.settle(1000);
        chooser.findViewById(R.id.tv_address_definite).performClick();
        AppDriver.settle(500);
        // Confirming finishes the chooser with RESULT_OK and a LocationBean under the address key.
        // The place also becomes UserRepository's current location.
        assertTrue(chooser.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(chooser).getResultCode());
        LocationBean picked = (LocationBean) shadowOf(chooser).getResultIntent().getSerializableExtra("address");
        assertEquals("太古里", picked.getAddress());
        assertEquals("太古里", UserRepository.getInstance().getCurrentLocation().getPoiName());
    }

    /** The chooser lists the places near the user under 附近地址, and a keyword finds a place of the located city, which it returns. */
    @Test
    public void chooseAddressListsNearbyPlacesAndFindsOneByKeyword() throws Exception {
        placeUser(30.657, 104.081, "春熙路");
        Activity chooser = launch(new Intent(app, ChooseAddressActivity.class).putExtra("addressopen", 256));
        AppDriver.settle(1000);
        List<String> nearby = AppDriver.texts(chooser);
        // Rows give the places' addresses, nearest first; 天府广场 (人民南路, 1.5 km) is too far.
        assertTrue(nearby.toString(), nearby.contains("总府路 15 号") && nearby.indexOf("总府路 15 号") < nearby.indexOf("红星路三段 1 号"));
        // 人民南路一段 86 号 must be absent, because places beyond the nearby range are left out of the
        // list.
        assertTrue(nearby.toString(), !nearby.contains("人民南路一段 86 号"));

        android.widget.EditText search = chooser.findViewById(R.id.tvSearch);
        search.setText("太古里");
        // The search starts from the IME search action, not from a button.
        search.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH);
        AppDriver.settle(500);
        List<String> found = AppDriver.texts(chooser);
        // Only the 太古里 in the located city is listed; the one elsewhere is left out.
        assertTrue(found.toString(), found.contains("远洋太古里") && !found.contains("三里屯太古里"));
        // Tapping the found row sets the result straight away, with no confirm step.
        assertTrue(clickText(chooser.findViewById(R.id.rv_search_Address), "远洋太古里"));
        AppDriver.settle(500);
        LocationBean picked = (LocationBean) shadowOf(chooser).getResultIntent().getSerializableExtra("address");
        assertEquals("远洋太古里", picked.getAddress());
        assertEquals(30.654, picked.getLat(), 1e-6);
    }

    /** The 便利 tag opens the convenience page with the stores near the user (none far from them), 美食 the dine-now list. */
    @Test
    public void convenienceAndDineNowTagsOpenTheirScreens() throws Exception {
        Activity main = openHome(30.657, 104.081, "春熙路");
        assertTrue(clickText(main.findViewById(R.id.recyclerViewTag), "便利"));
        Intent convenient = AppDriver.nextStarted();
        assertEquals(com.cyvilor.youpinapp.ui.home.activity.ConvenientActivity.class.getName(), convenient.getComponent().getClassName());
        Activity page = launch(convenient);
        AppDriver.settle(1000);
        List<String> stores = AppDriver.texts(page);
        // Both stores near 春熙路 must appear with their distances, 221m and 870m.
        for (String s : new String[]{"鲜果生鲜(总府路店)", "221m", "邻里便利(东大街店)", "870m"}) {
            assertTrue(s + " in " + stores, stores.contains(s));
        }
        assertTrue(clickText(page.getWindow().getDecorView(), "鲜果生鲜(总府路店)"));
        Intent store = AppDriver.nextStarted();
        assertEquals(RetailPlaceOrderActivity.class.getName(), store.getComponent().getClassName());
        // The store's row starts RetailPlaceOrderActivity with the shop id 5 passed as a string
        // extra.
        assertEquals("5", store.getStringExtra("id"));
        page.findViewById(R.id.ivBackIcon).performClick();
        assertTrue(page.isFinishing());

        assertTrue(clickText(main.findViewById(R.id.recyclerViewTag), "美食"));
        Intent dineNow = AppDriver.nextStarted();
        assertEquals(com.cyvilor.youpinapp.ui.home.activity.DineNowListActivity.class.getName(), dineNow.getComponent().getClassName());

        // Far from every convenience store the page says there is none.
        placeUser(30.75, 104.2, "远郊");
        // The same intent is launched again after the user is moved, so the new page reads the far
        // location and shows its empty message.
        Activity far = launch(convenient);
        AppDriver.settle(1000);
        assertEquals("暂无便利店", ((android.widget.TextView) far.findViewById(R.id.tvMessage)).getText().toString());
    }
}
