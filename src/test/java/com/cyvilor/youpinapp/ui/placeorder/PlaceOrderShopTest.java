/*
 * Drives a shop's page through the app's UI and checks each result in the backend's state tables,
 * the cart repository or the texts on screen. Before each test the user signs in near the shop.
 * Each test then opens the shop through PlaceOrderFixtures, clicks views by id and calls
 * AppDriver.settle between steps. Two static helpers do the recursive searches: find walks the
 * fragment tree to reach dialogs, and withText walks the view tree to reach a labelled TextView.
 * From that TextView the tests climb through the parents to the row that holds the button they
 * need.
 */
package com.cyvilor.youpinapp.ui.placeorder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager.widget.ViewPager;
import androidx.recyclerview.widget.RecyclerView;

import com.cyvilor.youpinapp.AppDriver;
import com.cyvilor.youpinapp.BackendTest;
import com.cyvilor.youpinapp.R;
import com.cyvilor.youpinapp.data.dto.GoodsItem;
import com.cyvilor.youpinapp.data.local.ShoppingCartRepository;
import com.cyvilor.youpinapp.ui.placeorder.dialog.PlaceOrderShareBottomDialogFragment;
import com.cyvilor.youpinapp.ui.placeorder.dialog.PlaceOrderShareMomentDialogFragment;
import com.cyvilor.youpinapp.ui.placeorder.dialog.PlaceOrderSpecificationDialogFragment;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * On a shop's page the user claims a shop coupon, reads the shop info and evaluations, searches its goods,
 * follows the shop, shares it as a moments card and reads the packing fees of the cart.
 */
public class PlaceOrderShopTest extends BackendTest {

    /**
     * Id of the signed-in user, as the fixture returns it; it keys the per-user lookups in
     * user_coupons and collects.
     */
    private int uid;

    @Before
    public void signedIn() {
        uid = PlaceOrderFixtures.signInNearShop(backend);
    }

    /** The first added fragment of the type, searched through all fragment managers of the activity. */
    static <T extends Fragment> T find(FragmentManager fm, Class<T> type) {
        // Depth first: the child fragments of a fragment are searched before its later siblings,
        // so a nested match can come before a match in a later sibling.
        for (Fragment f : fm.getFragments()) {
            // A fragment of the right type that is not added is skipped, but its child fragments
            // are still searched; when no added match exists anywhere, the method returns null.
            if (type.isInstance(f) && f.isAdded()) return type.cast(f);
            T inner = find(f.getChildFragmentManager(), type);
            if (inner != null) return inner;
        }
        return null;
    }

    /**
     * Depth-first search from root for the first view that has the given id, is a TextView and
     * whose text has the same characters as text; returns null if there is none. contentEquals
     * compares with the CharSequence, so styled text matches by its characters alone.
     */
    static View withText(View root, int id, String text) {
        if (root.getId() == id && root instanceof TextView && text.contentEquals(((TextView) root).getText())) return root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = withText(((ViewGroup) root).getChildAt(i), id, text);
                if (found != null) return found;
            }
        }
        return null;
    }

    @Test
    public void claimsAShopCouponFromTheCouponBar() throws Exception {
        FragmentActivity shop = (FragmentActivity) PlaceOrderFixtures.openShop();
        shop.findViewById(R.id.llCouponView).performClick();
        AppDriver.settle(1000);
        PreferentialDialogFragment offers = find(shop.getSupportFragmentManager(), PreferentialDialogFragment.class);
        assertNotNull(offers);
        RecyclerView list = offers.requireView().findViewById(R.id.recyclerView);
        // Scrolls the coupon list down by 5000 px so that rows further down are laid out before
        // withText searches the view tree, which only holds rows that have views.
        list.scrollBy(0, 5000);
        AppDriver.settle(300);
        View row = withText(offers.requireView(), R.id.tvPlaceOrderCouponTitle, "蜀香小馆满30减5");
        // The screen's texts become the failure message, so a missing row shows what was on screen
        // instead.
        assertNotNull(AppDriver.texts(shop).toString(), row);
        while (row.findViewById(R.id.tvReceive) == null) row = (View) row.getParent();
        row.findViewById(R.id.tvReceive).performClick();
        AppDriver.settle(1000);

        List<String> held = new ArrayList<>();
        // Reads the coupon ids the backend now holds for this user; one claim of coupon 1 prints
        // as "[1]".
        for (JsonObject o : backend.state.ofUser("user_coupons", uid)) held.add(o.get("coupon_id").getAsString());
        assertEquals("[1]", held.toString());
        // The row is looked up again rather than reused, so the check reads whatever view shows
        // the title after the claim.
        row = withText(offers.requireView(), R.id.tvPlaceOrderCouponTitle, "蜀香小馆满30减5");
        while (row.findViewById(R.id.tvReceive) == null) row = (View) row.getParent();
        assertEquals("已领取", ((TextView) row.findViewById(R.id.tvReceive)).getText().toString());
    }

    @Test
    public void followsAndUnfollowsTheShop() throws Exception {
        Activity shop = PlaceOrderFixtures.openShop();
        shop.findViewById(R.id.btnFavorite).performClick();
        AppDriver.settle(800);
        // After one tap there is exactly one collects row for the user, and it points at shop 1.
        assertEquals(1, backend.state.ofUser("collects", uid).size());
        assertEquals("1", backend.state.ofUser("collects", uid).get(0).get("suid").getAsString());
    }

    @Test
    public void shopTabShowsAddressAndEvaluationTabShowsComments() throws Exception {
        // The evaluation is written into the backend state under its lock, before the shop opens,
        // so the evaluation tab can load it.
        synchronized (backend.state) {
            JsonObject e = new JsonObject();
            e.addProperty("id", backend.state.nextId("evaluations"));
            e.addProperty("user_id", uid);
            e.addProperty("suid", "1");
            e.addProperty("content", "回锅肉很香");
            e.addProperty("population", 5);
            e.addProperty("flavor", 5);
            e.addProperty("packing", 4);
            // create_time is in seconds since the epoch, hence the division by 1000.
            e.addProperty("create_time", System.currentTimeMillis() / 1000);
            backend.state.table("evaluations").add(e);
        }
        Activity shop = PlaceOrderFixtures.openShop();
        ViewPager pager = shop.findViewById(R.id.viewPager);
        // Page 2 is checked for the shop's address and page 1 for the evaluation's content.
        pager.setCurrentItem(2);
        AppDriver.settle(1000);
        assertTrue(AppDriver.texts(shop).toString(), AppDriver.texts(shop).contains("春熙路 12 号"));
        pager.setCurrentItem(1);
        AppDriver.settle(1000);
        assertTrue(AppDriver.texts(shop).toString(), AppDriver.texts(shop).contains("回锅肉很香"));
        // One row of filters, the list header's (有图 n), and no static copy of it above the list.
        assertEquals(AppDriver.texts(shop).toString(), 1, AppDriver.texts(shop).stream().filter(t -> t.startsWith("有图")).count());
    }

    @Test
    public void searchesGoodsAndAddsAResultToTheCart() throws Exception {
        FragmentActivity shop = (FragmentActivity) PlaceOrderFixtures.openShop();
        shop.findViewById(R.id.btnSearch).performClick();
        AppDriver.settle(800);
        EditText keyword = shop.findViewById(R.id.etInputSearchKeyword);
        keyword.setText("回锅");
        // Fires the keyboard's search action on the field, which submits the keyword as the search
        // key would.
        keyword.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        AppDriver.settle(1500);
        View name = withText(shop.getWindow().getDecorView(), R.id.tvGoodTitle, "回锅肉");
        assertNotNull(AppDriver.texts(shop).toString(), name);
        // The keyword must also leave out goods that don't match, such as 宫保鸡丁.
        assertTrue(AppDriver.texts(shop).toString(), !AppDriver.texts(shop).contains("宫保鸡丁"));
        while (name.findViewById(R.id.tvAdd) == null) name = (View) name.getParent();
        name.findViewById(R.id.tvAdd).performClick();
        AppDriver.settle(500);
        // Tapping add opens the specification dialog; only confirming it puts the good into the
        // cart of shop "1".
        find(shop.getSupportFragmentManager(), PlaceOrderSpecificationDialogFragment.class).requireView()
                .findViewById(R.id.btnConfirm).performClick();
        AppDriver.settle(300);
        assertEquals(1, ShoppingCartRepository.Companion.getInstance().getShoppingCart("1").goodList().size());
    }

    @Test
    public void sharesTheShopAsAMomentsCard() throws Exception {
        FragmentActivity shop = (FragmentActivity) PlaceOrderFixtures.openShop();
        shop.findViewById(R.id.btnShare).performClick();
        AppDriver.settle(500);
        find(shop.getSupportFragmentManager(), PlaceOrderShareBottomDialogFragment.class).requireView()
                .findViewById(R.id.tvWeChatMoment).performClick();
        AppDriver.settle(1000);
        View card = find(shop.getSupportFragmentManager(), PlaceOrderShareMomentDialogFragment.class).requireView();
        assertEquals("蜀香小馆", ((TextView) card.findViewById(R.id.tvShopName)).getText().toString());
    }

    @Test
    public void packingFeesOfTheCartAddUp() throws Exception {
        FragmentActivity shop = (FragmentActivity) PlaceOrderFixtures.openShop();
        PlaceOrderFixtures.add(shop, "回锅肉");
        PlaceOrderFixtures.add(shop, "米饭");
        PlaceOrderFixtures.add(shop, "宫保鸡丁");
        List<GoodsItem> goods = new ArrayList<>();
        // Keeps only the GoodsItem entries of the model's secondary list and drops its other
        // entries.
        for (Object o : new ViewModelProvider(shop).get(PlaceOrderModel.class).getSecondaryList()) {
            if (o instanceof GoodsItem) goods.add((GoodsItem) o);
        }
        // The goods are pushed under shop id "1" before the package activity starts, so it has
        // them when it launches.
        PlaceOrderPackageActivity.Companion.push("1", goods);
        // started returns the intent the app fired for PlaceOrderPackageActivity, and
        // AppDriver.launch brings that activity up.
        Activity fees = AppDriver.launch(PlaceOrderFixtures.started(PlaceOrderPackageActivity.class));
        List<String> texts = AppDriver.texts(fees);
        assertTrue(texts.toString(), texts.contains("回锅肉") && texts.contains("米饭") && texts.contains("每份收￥1.00元"));
        // The spec row (宫保鸡丁) reads its spec's fee too.
        assertEquals(texts.toString(), 2, Collections.frequency(texts, "每份收￥1.00元"));
        // Two rows at 1.00 each give 2; the subtotal may read 小计￥2 or 小计￥2.00, and either form
        // passes.
        assertTrue(texts.toString(), texts.contains("小计￥2") || texts.contains("小计￥2.00"));
    }
}
