/*
 * Checks the goods search inside store 5's order page. It opens the search and checks the
 * suggested keywords, then searches 橙 with the keyboard's search action. It adds the found orange
 * through its spec dialog, keeping the preselected spec, and checks the server cart and the total.
 * Finally it searches a word no good holds and expects the empty-state text.
 */
package com.cyvilor.youpinapp.module.retail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.cyvilor.youpinapp.AppDriver;
import com.cyvilor.youpinapp.BackendTest;
import com.cyvilor.youpinapp.R;
import com.cyvilor.youpinapp.module.retail.dialog.RetailSpecificationDialogFragment;
import com.cyvilor.youpinapp.module.retail.ui.RetailPlaceOrderActivity;

import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.annotation.Config;

import java.util.List;

/** Searching the goods of a retail store and adding a found one to the cart. */
public class RetailShopSearchTest extends BackendTest {

    /**
     * Kept from setup to read this user's server cart.
     */
    private int uid;

    @Before
    public void signedInNearTheStore() {
        uid = RetailShopFixtures.signIn(backend);
    }

    @Test
    @Config(qualifiers = "w360dp-h1400dp")
    public void searchAndAddAFoundGood() throws Exception {
        RetailPlaceOrderActivity.Companion.start("5", 4, null, null, 0);
        Activity store = AppDriver.launch(AppDriver.nextStarted());
        AppDriver.settle(1500);
        store.findViewById(R.id.btnSearch).performClick();
        AppDriver.settle(800);
        // The store's best sellers are offered as keywords.
        List<String> texts = AppDriver.texts(store);
        assertTrue(texts.toString(), texts.contains("苹果") && texts.contains("橙子"));

        EditText keyword = store.findViewById(R.id.etInputSearchKeyword);
        keyword.setText("橙");
        // Triggers the query as the keyboard's search key would.
        keyword.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        AppDriver.settle(1000);
        texts = AppDriver.texts(store);
        // 橙 matches the oranges only, so the apples drop out.
        assertTrue(texts.toString(), texts.contains("橙子") && !texts.contains("苹果"));

        // A found good is added as on the goods page: its spec dialog opens with the first spec in stock.
        RetailShopFixtures.clickInRow(store, "橙子", R.id.tvAdd);
        AppDriver.settle(500);
        // Confirms without picking a spec, so the cart row gets the first spec in stock, 50031.
        RetailShopFixtures.dialogView(store, RetailSpecificationDialogFragment.class).findViewById(R.id.btnConfirm).performClick();
        AppDriver.settle(800);
        List<JsonObject> cart = backend.state.ofUser("retail_carts", uid);
        assertEquals(1, cart.size());
        assertEquals("50031", cart.get(0).get("spec_id").getAsString());
        // The bar total shows ¥8 for the one orange added.
        assertTrue(AppDriver.texts(store).toString(), AppDriver.texts(store).toString().contains("合计¥8"));

        // A keyword no good holds finds nothing.
        keyword.setText("西瓜");
        // The same field is reused, so this search replaces the orange results.
        keyword.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        AppDriver.settle(1000);
        texts = AppDriver.texts(store);
        // No match leaves only the empty-state text.
        assertTrue(texts.toString(), texts.contains("暂无数据") && !texts.contains("橙子"));
    }
}
