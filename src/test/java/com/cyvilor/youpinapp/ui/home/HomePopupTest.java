/*
 * Asks DialogControlHelper which pop-up to show for a page type, then checks the dialog's rows and
 * what its use buttons do to the backend state. page opens a fresh MainActivity through
 * HomeFeedTest.launch, so each call adds a screen to that class's static list, which closeAll here
 * empties. Dialogs are found by fragment tag. Their texts are read from the dialog window's view
 * tree by texts and collect.
 */
package com.cyvilor.youpinapp.ui.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;

import com.cyvilor.youpinapp.AppDriver;
import com.cyvilor.youpinapp.BackendTest;
import com.cyvilor.youpinapp.ui.MainActivity;
import com.cyvilor.youpinapp.ui.mine.MineFixtures;
import com.cyvilor.youpinapp.ui.placeorder.PlaceOrderActivity;
import com.cyvilor.youpinapp.util.DialogControlHelper;
import com.google.gson.JsonObject;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import org.junit.After;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/** The pop-up the backend picks for a page (DialogControlHelper, which no screen calls yet). */
public class HomePopupTest extends BackendTest {

    private AppCompatActivity page(DialogControlHelper.PageType type) throws Exception {
        HomeFeedTest.placeUser(30.657, 104.081, "春熙路");
        AppCompatActivity main = (AppCompatActivity) HomeFeedTest.launch(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        // Runs the query against the new main screen's fragment manager and lifecycle scope, then
        // settles 1500 before the caller looks up the dialog.
        DialogControlHelper.Companion.queryNeedShowDialog(main, main.getSupportFragmentManager(),
                AndroidLifecycleScopeProvider.from(main), type);
        AppDriver.settle(1500);
        return main;
    }

    private static View dialogView(AppCompatActivity activity, String tag) {
        DialogFragment dialog = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(tag);
        // Returns null when no fragment has the tag or its dialog was never created. This lets a
        // test assert that a dismissed dialog is gone.
        return dialog == null || dialog.getDialog() == null ? null : dialog.getDialog().getWindow().getDecorView();
    }

    private static List<String> texts(View root) {
        List<String> out = new java.util.ArrayList<>();
        collect(root, out);
        return out;
    }

    private static void collect(View v, List<String> out) {
        // Depth-first with the parent before its children, so texts come in tree order; buttons
        // and other TextView subclasses count too.
        if (v instanceof android.widget.TextView) out.add(((android.widget.TextView) v).getText().toString());
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) collect(((android.view.ViewGroup) v).getChildAt(i), out);
        }
    }

    /** Home: a signed-in user sees the coupons they hold; "use" opens the coupon's shop. */
    @Test
    public void homeShowsTheHeldCouponsAndUseOpensTheShop() throws Exception {
        int uid = MineFixtures.signIn(backend);
        synchronized (backend.state) {
            // Gives the user one held coupon: coupon 1 of shop 1 with status 1, valid from now for
            // 86400 seconds, with all times in seconds.
            JsonObject uc = new JsonObject();
            long now = System.currentTimeMillis() / 1000;
            uc.addProperty("u_coupon_id", backend.state.nextId("user_coupons"));
            uc.addProperty("user_id", uid);
            uc.addProperty("coupon_id", "1");
            uc.addProperty("suid", "1");
            uc.addProperty("status", 1);
            uc.addProperty("start_time", now);
            uc.addProperty("end_time", now + 86400);
            uc.addProperty("create_time", now);
            backend.state.table("user_coupons").add(uc);
        }
        AppCompatActivity main = page(DialogControlHelper.PageType.HOME_PAGE_TYPE);
        View dialog = dialogView(main, "HomeCouponDialog");
        assertNotNull("coupon dialog shown", dialog);
        assertTrue(texts(dialog).toString(), texts(dialog).contains("蜀香小馆"));

        // Drains earlier started intents, so the next one read is the one the use button starts.
        while (AppDriver.nextStarted() != null) { }
        dialog.findViewById(com.cyvilor.youpinapp.R.id.tvUseBtn).performClick();
        AppDriver.settle(300);
        Intent next = AppDriver.nextStarted();
        assertEquals(PlaceOrderActivity.class.getName(), next.getComponent().getClassName());
        // Using the coupon also dismisses the dialog.
        assertNull(dialogView(main, "HomeCouponDialog"));
    }

    /** The "use" button of the dialog row that shows the text. */
    private static View useButtonOf(View dialog, String text) {
        androidx.recyclerview.widget.RecyclerView list = dialog.findViewById(com.cyvilor.youpinapp.R.id.recyclerView);
        // Only rows currently attached as children are searched, so a row scrolled out of view is
        // not found.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (texts(list.getChildAt(i)).contains(text)) return list.getChildAt(i).findViewById(com.cyvilor.youpinapp.R.id.tvUseBtn);
        }
        throw new AssertionError(text + " not in " + texts(list));
    }

    private int held(int uid) {
        // Counts every user_coupons row of the user, whatever its status.
        return backend.state.select("user_coupons", o -> o.get("user_id").getAsInt() == uid).size();
    }

    /**
     * Place order: the coupons to take; a points coupon needs enough points and spends them, a shop's
     * free coupon is taken and opens the shop.
     */
    @Test
    public void pointsCouponNeedsEnoughPointsAndAFreeCouponOpensItsShop() throws Exception {
        int uid = MineFixtures.signIn(backend);
        View dialog = dialogView(page(DialogControlHelper.PageType.PLACE_ORDER_TYPE), "HomeIntegralDialog");
        assertNotNull("coupon dialog shown", dialog);
        assertTrue(texts(dialog).toString(), texts(dialog).contains("￥10"));
        useButtonOf(dialog, "老码头火锅").performClick();
        AppDriver.settle(1500);
        assertEquals("12 points buy nothing", 0, held(uid));

        // 600 points are enough. Taking the coupon leaves 100, so it costs 500.
        backend.state.users.get(uid).addProperty("jifen_balance", 600);
        dialog = dialogView(page(DialogControlHelper.PageType.PLACE_ORDER_TYPE), "HomeIntegralDialog");
        useButtonOf(dialog, "老码头火锅").performClick();
        AppDriver.settle(1500);
        assertEquals(100, backend.state.users.get(uid).get("jifen_balance").getAsInt());
        assertEquals(1, held(uid));

        dialog = dialogView(page(DialogControlHelper.PageType.PLACE_ORDER_TYPE), "HomeIntegralDialog");
        // A coupon already taken is no longer offered in the next dialog.
        assertTrue(texts(dialog).toString(), !texts(dialog).contains("老码头火锅"));
        while (AppDriver.nextStarted() != null) { }
        // The free 蜀香小馆 coupon needs no points: it becomes held, and its shop opens with id 1.
        useButtonOf(dialog, "蜀香小馆").performClick();
        AppDriver.settle(1500);
        assertEquals(2, held(uid));
        Intent next = AppDriver.nextStarted();
        assertEquals(PlaceOrderActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("1", next.getStringExtra("id"));
    }

    @After
    public void closeAll() {
        // A new instance reaches the same static list, so the screens that page opened are
        // destroyed here.
        new HomeFeedTest().closeAll();
    }
}
