package com.cyvilor.youpinapp.ui.mine.address;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.amap.api.location.AMapLocationClient;
import com.amap.api.maps.MapView;
import com.cyvilor.youpinapp.AppDriver;
import com.cyvilor.youpinapp.BackendTest;
import com.cyvilor.youpinapp.R;
import com.cyvilor.youpinapp.ui.mine.MineFixtures;
import com.cyvilor.youpinapp.ui.order.OrderPaymentActivity;
import com.cyvilor.youpinapp.ui.placeorder.PlaceOrderFixtures;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.function.Consumer;

/** Delivery addresses are listed, added with a place picked in the map picker (nearby or by keyword), and deleted after a confirm. */
public class MineAddressTest extends BackendTest {

    private static EditText byHint(View root, String hint) {
        if (root instanceof EditText && hint.contentEquals(((EditText) root).getHint())) return (EditText) root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                EditText e = byHint(((ViewGroup) root).getChildAt(i), hint);
                if (e != null) return e;
            }
        }
        return null;
    }

    /**
     * Taps the 收货地址 field of the add page (location allowed, the user at 春熙路), lets the map
     * picker (MineAMapActivity) locate and list the places around, runs the given step on it, taps the
     * row of the place (scrolling to it) and hands the picker's answer back, as Android does.
     */
    private static void pickPlace(FragmentActivity screen, String place, Consumer<Activity> first) throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        AMapLocationClient.setStandInLocation(30.657, 104.081, "成都市", "春熙路");
        screen.findViewById(R.id.viewAddress).performClick();
        AppDriver.settle(300);
        Intent open = MineFixtures.nextStarted(MineAMapActivity.class);
        Activity picker = AppDriver.launch(open);
        first.accept(picker);
        RecyclerView list = picker.findViewById(R.id.rl_list);
        for (int i = 0; AppDriver.findText(list, place) == null && i < list.getAdapter().getItemCount(); i++) {
            list.scrollToPosition(i);
            AppDriver.settle(100);
        }
        AppDriver.tap(list, place);
        assertTrue(picker.isFinishing());
        shadowOf(screen).receiveResult(open, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        AppDriver.settle(300);
    }

    /** Opens 新增, fills in the contact, picks a place (see pickPlace), labels it 家 and saves it. */
    private static FragmentActivity addAddress(String place, Consumer<Activity> first) throws Exception {
        FragmentActivity screen = (FragmentActivity) AppDriver.launch(new Intent(RuntimeEnvironment.getApplication(), MineAddressActivity.class));
        assertTrue(AppDriver.texts(screen).contains("暂无地址"));
        screen.findViewById(R.id.tvTitleRight).performClick();
        AppDriver.settle(300);
        View root = screen.getWindow().getDecorView();
        byHint(root, "请填写收货人姓名").setText("王小明");
        byHint(root, "请填写收货人手机号").setText("13912345678");
        byHint(root, "详细地址，例：1层101室").setText("3层302室");
        pickPlace(screen, place, first);
        AppDriver.tap(root, "家");
        screen.findViewById(R.id.tvSave).performClick();
        AppDriver.settle(1500);
        return screen;
    }

    @Test
    public void addAddressWithMapPlaceThenDeleteIt() throws Exception {
        int uid = MineFixtures.signIn(backend);
        FragmentActivity screen = addAddress("成都国际金融中心", picker -> {
            // The places within 1 km of the user, nearest first; 天府广场 (1.5 km) is not among them.
            List<String> rows = AppDriver.texts(picker);
            assertTrue(rows.toString(), rows.indexOf("春熙路步行街") < rows.indexOf("成都国际金融中心"));
            assertTrue(rows.toString(), rows.contains("红星路三段 1 号") && !rows.contains("天府广场"));
        });

        List<JsonObject> saved = backend.state.ofUser("addresses", uid);
        assertEquals(1, saved.size());
        JsonObject a = saved.get(0);
        assertEquals("王小明", a.get("user_name").getAsString());
        assertEquals("30.6605", a.get("lat").getAsString());
        assertEquals("家", a.get("address_label").getAsString());
        assertTrue(AppDriver.texts(screen).toString(), AppDriver.texts(screen).contains("王小明"));

        screen.findViewById(R.id.ivDelete).performClick();
        AppDriver.settle(300);
        DialogFragment confirm = (DialogFragment) screen.getSupportFragmentManager().findFragmentByTag("circleDialog");
        AppDriver.tap(confirm.getDialog().getWindow().getDecorView(), "删除");
        AppDriver.settle(1500);
        assertEquals("1", a.get("is_del").getAsString());
        assertFalse(AppDriver.texts(screen).contains("王小明"));
    }

    /** A new user finds a place by keyword in the map picker, saves it, and a takeaway order goes there. */
    @Test
    public void placeFoundByKeywordTakesATakeawayOrder() throws Exception {
        int uid = MineFixtures.signIn(backend);
        PlaceOrderFixtures.nearShop(backend);
        addAddress("远洋太古里", picker -> {
            ((EditText) picker.findViewById(R.id.edit_query)).setText("太古里");
            picker.findViewById(R.id.img_search).performClick();
            AppDriver.settle(500);
            // The map moves to the place found.
            assertEquals(30.654, ((MapView) picker.findViewById(R.id.mapview)).getMap().getCameraPosition().target.latitude, 1e-6);
            // and lists the places around it, the place itself first.
            assertTrue(AppDriver.findText(((RecyclerView) picker.findViewById(R.id.rl_list)).getChildAt(0), "远洋太古里") != null);
        });
        String id = backend.state.ofUser("addresses", uid).get(0).get("id").getAsString();

        Activity confirm = PlaceOrderFixtures.checkout("宫保鸡丁", "餐具");
        confirm.findViewById(R.id.btnBill).performClick();
        AppDriver.settle(1000);
        JsonObject order = backend.state.order(PlaceOrderFixtures.started(OrderPaymentActivity.class).getStringExtra(OrderPaymentActivity.ORDERID));
        assertEquals(id, order.get("address_id").getAsString());
        assertEquals("远洋太古里3层302室", order.get("address").getAsString());
    }

    @Test
    public void saveStaysOffUntilNameMobileAndPlaceAreGiven() throws Exception {
        MineFixtures.signIn(backend);
        FragmentActivity screen = (FragmentActivity) AppDriver.launch(new Intent(RuntimeEnvironment.getApplication(), MineAddressActivity.class));
        screen.findViewById(R.id.tvTitleRight).performClick();
        AppDriver.settle(300);
        byHint(screen.getWindow().getDecorView(), "请填写收货人姓名").setText("王小明");
        assertFalse(screen.findViewById(R.id.tvSave).isEnabled());
    }
}
