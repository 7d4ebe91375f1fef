/*
 * Checks the dine-in confirmation page of store 5. One helper builds the page: it adds bananas on
 * the store page, sets four diners and submits. Another helper taps the table row, runs the
 * scanner with a given code and hands its result back to the page. One test scans an open table,
 * places the order, and checks the payment screen and the stored order. The other scans a paused
 * table and expects the refusal, then checks that ordering without a table opens the scanner and
 * adds no order.
 */
package com.cyvilor.youpinapp.module.retail.ui.dine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;

import com.cyvilor.youpinapp.AppDriver;
import com.cyvilor.youpinapp.BackendTest;
import com.cyvilor.youpinapp.R;
import com.cyvilor.youpinapp.module.retail.ui.order.confirmorder.RetailDineOrderActivity;
import com.cyvilor.youpinapp.ui.order.OrderPaymentActivity;
import com.cyvilor.youpinapp.ui.scan.ScanCaptureActivity;
import com.google.gson.JsonObject;
import com.uuzuche.lib_zxing.activity.CaptureFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** The dine-in confirmation: scanning the table and placing the order (paid at once in this store). */
@Config(qualifiers = "w400dp-h1600dp")
public class RetailDineConfirmTest extends BackendTest {

    /** The store page with two bananas in the dine-in cart, submitted: the confirmation it opens. */
    static Activity confirmationOfTwoBananas() throws Exception {
        RetailDineOrderingTest.signIn();
        Activity store = RetailDineOrderingTest.openStore("5");
        // One tap on the banana's spec button; the stored order later holds two bananas.
        RetailDineOrderingTest.goodRow(store, "香蕉").findViewById(R.id.imageViewSpecifications).performClick();
        AppDriver.settle(800);
        // Four diners, as the store page's count dialog sets them.
        ((RetailDinePlaceOrderActivity) store).getMRetailPlaceOrderModel().getPeopleCount().setValue("4");
        store.findViewById(R.id.bottomShoppingCartRightView).performClick();
        AppDriver.settle(800);
        // Submitting must start the dine-in confirmation, which is then launched by hand.
        Intent confirm = AppDriver.nextStarted();
        assertEquals(RetailDineOrderActivity.class.getName(), confirm.getComponent().getClassName());
        Activity page = AppDriver.launch(confirm);
        AppDriver.settle(800);
        return page;
    }

    /** Taps the table row, lets the camera read text and hands the scanner's answer back. */
    static void scanTable(Activity page, String text) {
        // Camera permission lets the scanner start.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        page.findViewById(R.id.llTable).performClick();
        AppDriver.settle(300);
        Intent scan = AppDriver.nextStarted();
        assertEquals(ScanCaptureActivity.class.getName(), scan.getComponent().getClassName());
        // AppDriver only records the intent, so the scanner is built and brought up with
        // Robolectric.
        Activity scanner = Robolectric.buildActivity(ScanCaptureActivity.class, scan).setup().get();
        AppDriver.settle(300);
        // Feeds the text to the scanner as if the camera had read it.
        CaptureFragment.scan(text);
        AppDriver.settle(300);
        // Returns the scanner's result to the page with the scan intent as the request, as a
        // finished activity would.
        shadowOf(page).receiveResult(scan, shadowOf(scanner).getResultCode(), shadowOf(scanner).getResultIntent());
        AppDriver.settle(800);
    }

    @Test
    public void scannedTableTakesTheOrderAndPaymentFollows() throws Exception {
        Activity page = confirmationOfTwoBananas();
        assertTrue(AppDriver.texts(page).toString(), AppDriver.texts(page).contains("香蕉"));
        // ¥12 is the two bananas.
        assertEquals("¥12", ((android.widget.TextView) page.findViewById(R.id.tvPayAmount)).getText().toString());

        // The page must then show this code's table as D01号桌.
        scanTable(page, "https://s.example/b/R5D01");
        assertTrue(AppDriver.texts(page).toString(), AppDriver.texts(page).contains("D01号桌"));

        page.findViewById(R.id.btnBill).performClick();
        AppDriver.settle(800);
        Intent next = AppDriver.nextStarted();
        // If no screen starts, the failure message shows the latest toast.
        assertNotNull(ShadowToast.getTextOfLatestToast(), next);
        assertEquals(OrderPaymentActivity.class.getName(), next.getComponent().getClassName());
        // The payment screen gets the amount with two decimals, "12.00".
        assertEquals("12.00", next.getStringExtra(OrderPaymentActivity.AMOUNT));
        JsonObject order = backend.state.order(next.getStringExtra(OrderPaymentActivity.ORDERID));
        assertEquals("D01", order.get("board_num").getAsString());
        assertEquals(4, order.get("meal_num").getAsInt());
        assertEquals(1, order.get("order_type").getAsInt());
        // The stored order keeps the table, the four diners, order type 1 and two bananas.
        assertEquals(2.0, order.getAsJsonArray("goods").get(0).getAsJsonObject().get("num").getAsDouble(), 0.001);
    }

    @Test
    public void withoutATableTheButtonScansAndAPausedTableIsRefused() throws Exception {
        Activity page = confirmationOfTwoBananas();
        // The order count before any attempt, compared at the end.
        int orders = backend.state.table("orders").size();
        // Without a table, the bill button reads 扫码下单.
        assertEquals("扫码下单", ((android.widget.TextView) page.findViewById(R.id.btnBill)).getText().toString());

        // A paused table is refused and leaves the page without a table.
        scanTable(page, "https://s.example/b/R5D02");
        assertEquals("该桌台暂停使用", ShadowToast.getTextOfLatestToast());
        // The refused table leaves the row at its scan prompt.
        assertTrue(AppDriver.texts(page).toString(), AppDriver.texts(page).contains("扫描桌台码"));

        // Ordering without a table opens the scanner; nothing is ordered.
        page.findViewById(R.id.btnBill).performClick();
        AppDriver.settle(300);
        assertEquals(ScanCaptureActivity.class.getName(), AppDriver.nextStarted().getComponent().getClassName());
        // The order count is unchanged, so nothing was ordered.
        assertEquals(orders, backend.state.table("orders").size());
    }
}
