/*
 * Drives the dine-in store page. openStore launches the page with the extras it reads, goodRow and
 * find locate a good's list row by its visible name, and cartCount sums the backend's
 * "retail_carts" rows for a user and good. Other dine-in test classes call these static helpers,
 * so a change to them affects those classes too. The tests tap a good's controls and then read
 * cart totals from the backend and the next started intent, or dig the good and diner-count
 * dialogs out of the fragment tree.
 */
package com.cyvilor.youpinapp.module.retail.ui.dine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.cyvilor.youpinapp.AppDriver;
import com.cyvilor.youpinapp.BackendTest;
import com.cyvilor.youpinapp.data.local.UserRepository;
import com.cyvilor.youpinapp.module.retail.data.dto.RetailConfirmGoodsResponse;
import com.cyvilor.youpinapp.module.retail.ui.RetailDinePlaceOrderGoodDialogFragment;
import com.cyvilor.youpinapp.module.retail.ui.order.confirmorder.RetailDineOrderActivity;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;

import backend.RetailCalls;

/** Ordering dine-in in a retail store: the store's goods, the dine-in cart, submitting. */
@Config(qualifiers = "w400dp-h1600dp")
public class RetailDineOrderingTest extends BackendTest {

    /**
     * Type 6 is the value the order detail's store link is asserted to send. settle waits for the
     * goods to load before the caller reads the screen.
     */
    static Activity openStore(String shopId) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RetailDinePlaceOrderActivity.class)
                .putExtra("id", shopId).putExtra("type", 6);
        Activity activity = AppDriver.launch(intent);
        AppDriver.settle(1500);
        return activity;
    }

    /** The row of the goods list that shows the good's name. */
    static View goodRow(Activity activity, String name) {
        // Searches the activity's whole window. A missing name fails the test with that name in
        // the message.
        View text = find(activity.getWindow().getDecorView(), name);
        if (text == null) throw new AssertionError("no good " + name);
        // Climbs the parents until the next one is a RecyclerView, so the result is the list item
        // itself, the view that takes row clicks. The name must therefore sit inside a
        // RecyclerView item.
        View row = text;
        while (!(row.getParent() instanceof androidx.recyclerview.widget.RecyclerView)) row = (View) row.getParent();
        return row;
    }

    static View find(View view, String text) {
        // Skips hidden and gone views together with all their children, so a name in a collapsed
        // part of the screen does not match.
        if (view.getVisibility() != View.VISIBLE) return null;
        // Compares the whole text after trimming, so "香蕉" matches " 香蕉 " but not "香蕉苹果".
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString().trim())) return view;
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            // Searches depth-first in child order and stops at the first hit. If a name is shown
            // twice, the earlier one in the tree is returned.
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = find(group.getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    static double cartCount(int uid, String goodsId) {
        // Reads under the backend's lock, so code holding the same lock cannot change rows
        // mid-iteration.
        synchronized (backend.state) {
            double n = 0;
            for (JsonObject row : backend.state.table("retail_carts")) {
                // Only rows with shop_type "2" count, which these tests treat as the dine-in cart.
                // Several matching rows add up, and no match gives 0.
                if (row.get("user_id").getAsInt() == uid && "2".equals(row.get("shop_type").getAsString())
                        && goodsId.equals(row.get("goods_id").getAsString())) n += row.get("num").getAsDouble();
            }
            return n;
        }
    }

    @Test
    public void storeShowsItsGoodsAndPlusPutsTheMinimumIntoTheDineInCart() throws Exception {
        int uid = signIn();
        Activity activity = openStore("5");
        List<String> texts = AppDriver.texts(activity);
        assertTrue(texts.toString(), texts.contains("鲜果生鲜(总府路店)"));
        assertTrue(texts.toString(), texts.contains("苹果"));

        goodRow(activity, "香蕉").findViewById(com.cyvilor.youpinapp.R.id.imageViewSpecifications).performClick();
        AppDriver.settle(800);
        // 香蕉 sells from 2: the first tap puts 2 into the cart.
        assertEquals(2.0, cartCount(uid, "5002"), 0.001);
        // Two at 6 each gives the total text the bottom bar must show.
        assertTrue(AppDriver.texts(activity).toString(), AppDriver.texts(activity).toString().contains("合计¥12"));

        // Submitting checks the goods with the store and opens the dine-in confirmation with its answer.
        activity.findViewById(com.cyvilor.youpinapp.R.id.bottomShoppingCartRightView).performClick();
        AppDriver.settle(800);
        // The confirmation's data extra must hold the checked cart, with exactly the one good.
        Intent next = AppDriver.nextStarted();
        assertEquals(RetailDineOrderActivity.class.getName(), next.getComponent().getClassName());
        RetailConfirmGoodsResponse answer = next.getParcelableExtra("data");
        assertEquals(1, answer.getShoppingCart().size());
        assertEquals("香蕉", answer.getShoppingCart().get(0).getGoodsName());
    }

    @Test
    public void aSoldOutGoodStillInTheCartOffersNoMinusInItsDialog() throws Exception {
        signIn();
        Activity activity = openStore("5");
        goodRow(activity, "香蕉").findViewById(com.cyvilor.youpinapp.R.id.imageViewSpecifications).performClick();
        AppDriver.settle(800);
        // Closing the first page means only a freshly loaded page sees the sold-out state.
        activity.finish();
        // Changes the stock of the store's good in the backend. The finally block puts back 80, so
        // later code using the same object sees the good in stock even if the assertion fails.
        JsonObject banana = RetailCalls.goods(backend.state.shop("5"), "5002");
        banana.addProperty("stock", 0);
        try {
            Activity again = openStore("5");
            // Tapping the row itself, not its add control, opens the good dialog.
            goodRow(again, "香蕉").performClick();
            AppDriver.settle(500);
            DialogFragment dialog = goodDialog(((FragmentActivity) again).getSupportFragmentManager());
            assertEquals(View.GONE, dialog.getDialog().findViewById(com.cyvilor.youpinapp.R.id.tvSubtract).getVisibility());
        } finally {
            banana.addProperty("stock", 80);
        }
    }

    private static DialogFragment goodDialog(FragmentManager manager) {
        // Searches depth-first through each fragment's child manager, since the dialog may be
        // shown from a nested fragment. Returns null when no such dialog exists.
        for (Fragment f : manager.getFragments()) {
            if (f instanceof RetailDinePlaceOrderGoodDialogFragment) return (DialogFragment) f;
            DialogFragment inner = goodDialog(f.getChildFragmentManager());
            if (inner != null) return inner;
        }
        return null;
    }

    @Test
    public void dinersAreCountedFromOneAndNeverBelowIt() throws Exception {
        signIn();
        RetailDinePlaceOrderActivity activity = (RetailDinePlaceOrderActivity) openStore("5");
        // The diner-count dialog belongs to the fragment in flPlaceOrderContainer. It sits under
        // that fragment's child manager, tagged with the dialog class's name, so it is looked up
        // there.
        activity.findViewById(com.cyvilor.youpinapp.R.id.tvDineNowPeopleModifyLabel).performClick();
        AppDriver.settle(300);
        androidx.fragment.app.Fragment container = activity.getSupportFragmentManager()
                .findFragmentById(com.cyvilor.youpinapp.R.id.flPlaceOrderContainer);
        androidx.fragment.app.DialogFragment dialog = (androidx.fragment.app.DialogFragment) container.getChildFragmentManager()
                .findFragmentByTag(com.cyvilor.youpinapp.module.retail.dialog.RetailPlaceOrderChoosePeopleCountDialogFragment.class.getName());
        View sub = dialog.getDialog().findViewById(com.cyvilor.youpinapp.R.id.tvSub);
        // One minus then two pluses must give "1" and then "3". So minus left the count at 1, and
        // each plus adds one.
        sub.performClick();
        assertEquals("1", activity.getMRetailPlaceOrderModel().getPeopleCount().getValue());
        dialog.getDialog().findViewById(com.cyvilor.youpinapp.R.id.tvAdd).performClick();
        dialog.getDialog().findViewById(com.cyvilor.youpinapp.R.id.tvAdd).performClick();
        assertEquals("3", activity.getMRetailPlaceOrderModel().getPeopleCount().getValue());
    }
}
