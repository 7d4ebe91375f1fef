/*
 * Runs the home screen's scan flow and checks where each scanned code leads. scanFromHome sets a
 * location and launches MainActivity, then taps 扫一扫. It builds the scanner from the intent that
 * tap started and feeds a text to CaptureFragment.scan. Finally it passes the scanner's result
 * back to the main activity, which routes according to the code. The tests then look at the next
 * started intent, the latest toast or the orders in the backend state. Camera, storage and fine
 * location permissions are granted before each test.
 */
package com.cyvilor.youpinapp.ui.scan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.cyvilor.youpinapp.AppDriver;
import com.cyvilor.youpinapp.BackendTest;
import com.cyvilor.youpinapp.R;
import com.cyvilor.youpinapp.data.local.UserRepository;
import com.cyvilor.youpinapp.data.pojo.AppLocation;
import com.amap.api.location.AMapLocationClient;
import com.cyvilor.youpinapp.ui.MainActivity;
import com.cyvilor.youpinapp.ui.mine.MineFixtures;
import com.cyvilor.youpinapp.ui.placeorder.PlaceOrderActivity;
import com.cyvilor.youpinapp.ui.scan.receptionpay.ScanReceptionPayActivity;
import com.google.gson.JsonObject;
import com.uuzuche.lib_zxing.activity.CaptureFragment;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/**
 * Scanning from the home grid, then the routing: a table code opens dine-in ordering at that
 * table; a counter code opens paying the shop (amount, mode, order); other codes are refused.
 */
public class ScanTest extends BackendTest {

    @Before
    public void grant() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_FINE_LOCATION);
    }

    /** Taps 扫一扫 on the home tab, lets the camera read text, and hands the scanner's answer back. */
    private static void scanFromHome(String text) throws Exception {
        // The location client and the user repository both get the same point, so the home screen
        // has it whichever source it reads.
        AMapLocationClient.setStandInLocation(30.657, 104.081, "成都市", "春熙路");
        UserRepository.getInstance().updateLocation(new AppLocation(30.657, 104.081, "春熙路", "成都市", 0, ""));
        Activity main = AppDriver.launch(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        AppDriver.settle(1000);
        AppDriver.tap(main.getWindow().getDecorView(), "扫一扫");
        Intent scan = MineFixtures.nextStarted(ScanCaptureActivity.class);
        assertNotNull(scan);
        // Robolectric builds the scanner from the intent the tap started and takes it through
        // setup before the code is fed in.
        Activity scanner = Robolectric.buildActivity(ScanCaptureActivity.class, scan).setup().get();
        AppDriver.settle(300);
        CaptureFragment.scan(text);
        AppDriver.settle(300);
        // A decoded code must finish the scanner; its result code and result intent are then
        // handed to the main activity, because Robolectric doesn't deliver them on its own.
        assertTrue(scanner.isFinishing());
        shadowOf(main).receiveResult(scan, shadowOf(scanner).getResultCode(), shadowOf(scanner).getResultIntent());
        AppDriver.settle(1500);
    }

    @Test
    public void tableCodeOpensDineInAtThatTable() throws Exception {
        scanFromHome("https://s.example/b/T1A01");
        Intent order = MineFixtures.nextStarted(PlaceOrderActivity.class);
        assertNotNull(order);
        // The table code must give these extras: shop "1", place_order_type 1, table A01 and bid
        // "11". The default of 0 makes a missing type fail.
        assertEquals("1", order.getStringExtra("id"));
        assertEquals(1, order.getIntExtra("place_order_type", 0));
        assertEquals("A01", order.getStringExtra("boardNum"));
        assertEquals("11", order.getStringExtra("bid"));

        Activity shop = AppDriver.launch(order);
        AppDriver.settle(1500);
        List<String> menu = AppDriver.texts(shop);
        assertTrue(menu.toString(), menu.contains("回锅肉"));
    }

    @Test
    public void unknownAndPausedCodesAreRefused() throws Exception {
        scanFromHome("https://other.example/x/1");
        // A code on an unknown host gets 暂不支持该二维码; the next code is on the known host but gets
        // 扫描失败.
        assertEquals("暂不支持该二维码", ShadowToast.getTextOfLatestToast());
        // Each call launches a fresh MainActivity, so the second scan doesn't depend on the first.
        scanFromHome("https://s.example/b/T3X09");
        assertEquals("扫描失败", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void counterCodePaysTheShop() throws Exception {
        // The user signs in first, because paying creates an order under this uid.
        int uid = MineFixtures.signIn(backend);
        scanFromHome("https://s.example/u/P1C1");
        Intent pay = MineFixtures.nextStarted(ScanReceptionPayActivity.class);
        assertNotNull(pay);
        Activity a = AppDriver.launch(pay);
        AppDriver.settle(1500);
        List<String> texts = AppDriver.texts(a);
        assertTrue(texts.toString(), texts.contains("蜀香小馆"));

        a.findViewById(R.id.tvPay).performClick();
        // Paying with no amount entered is refused with a toast.
        assertEquals("输入金额不能小于0", ShadowToast.getTextOfLatestToast());

        ((EditText) a.findViewById(R.id.etPayNum)).setText("25.5");
        a.findViewById(R.id.tvPay).performClick();
        AppDriver.settle(1000);
        a.findViewById(R.id.tvPay).performClick();
        AppDriver.settle(1500);
        List<JsonObject> orders = backend.state.ofUser("orders", uid);
        assertEquals(1, orders.size());
        assertEquals(3, orders.get(0).get("order_type").getAsInt());
        // The order has order_type 3 and the typed amount; the amount is read as a double, so it
        // is compared with a tolerance of 0.001.
        assertEquals(25.5, orders.get(0).get("pay_amount").getAsDouble(), 0.001);
    }
}
