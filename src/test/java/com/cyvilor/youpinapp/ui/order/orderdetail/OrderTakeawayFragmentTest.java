package com.cyvilor.youpinapp.ui.order.orderdetail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;

import com.amap.api.maps.model.LatLng;
import com.cyvilor.youpinapp.AppDriver;
import com.cyvilor.youpinapp.BackendTest;
import com.cyvilor.youpinapp.R;
import com.cyvilor.youpinapp.common.dialog.NavigationDialog;
import com.cyvilor.youpinapp.ui.mall.ExchangeMallActivity;
import com.cyvilor.youpinapp.ui.mine.MineFixtures;
import com.cyvilor.youpinapp.ui.order.OrderFixtures;
import com.cyvilor.youpinapp.ui.placeorder.PlaceOrderFixtures;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Test;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

/** The new-generation takeaway order detail, shown by its host for the user's order of shop 1. */
public class OrderTakeawayFragmentTest extends BackendTest {

    private ActivityController<AppCompatActivity> host;

    @Test
    public void unpaidTakeawayOrderShowsItsShopGoodsAndActions() throws Exception {
        int uid = PlaceOrderFixtures.signInNearShop(backend);
        JsonObject o = OrderFixtures.order(backend, uid, 2, 1, false, 2);
        host = AppDriver.show(OrderTakeawayFragment.Companion.newInstance(o.get("order_id").getAsString(), "1", 1));

        List<String> texts = AppDriver.texts(host.get());
        assertTrue(texts.toString(), texts.contains("蜀香小馆"));
        assertTrue(texts.toString(), texts.contains("回锅肉"));
        assertTrue(texts.toString(), texts.contains("¥32 * 2"));
        // Not paid yet: the user may still pay or cancel.
        assertTrue(texts.toString(), texts.contains("去支付"));
        assertTrue(texts.toString(), texts.contains("取消订单"));

        // The chat entry opens the chat with the shop.
        host.get().findViewById(R.id.ivChat).performClick();
        // The route extra is parsed as a URI, and its shop_id must be 101, a different value from
        // the suid 1 given to newInstance.
        assertEquals("101", Uri.parse(MineFixtures.nextStarted(ExchangeMallActivity.class).getStringExtra("route")).getQueryParameter("shop_id"));
    }

    @Test
    public void navigationOpensTheInstalledMapApp() throws Exception {
        int uid = PlaceOrderFixtures.signInNearShop(backend);
        JsonObject o = OrderFixtures.order(backend, uid, 2, 1, false, 2);
        OrderTakeawayFragment page = OrderTakeawayFragment.Companion.newInstance(o.get("order_id").getAsString(), "1", 1);
        host = AppDriver.show(page);
        PackageInfo amap = new PackageInfo();
        amap.packageName = "com.autonavi.minimap";
        // The package is installed through Robolectric's package manager shadow before the dialog
        // is opened, so the map app is present when 高德地图 is tapped.
        shadowOf(host.get().getPackageManager()).installPackage(amap);

        // As a tap on the shop's marker does.
        NavigationDialog.show(page.getChildFragmentManager(), new LatLng(30.657, 104.081)).show(page.getChildFragmentManager());
        AppDriver.settle(300);
        DialogFragment dialog = (DialogFragment) page.getChildFragmentManager().findFragmentByTag(NavigationDialog.class.getName());
        // tap searches the dialog window's decor view for the text 高德地图, not the activity's view
        // tree.
        AppDriver.tap(dialog.getDialog().getWindow().getDecorView(), "高德地图");
        Intent open = shadowOf(host.get()).getNextStartedActivity();
        // The intent is the message on failure, and the null check turns a missing intent into an
        // assertion failure rather than a NullPointerException.
        assertTrue(String.valueOf(open), open != null && open.getDataString().startsWith("androidamap://route"));
    }

    @After
    public void close() {
        if (host != null) host.pause().stop().destroy();
    }
}
