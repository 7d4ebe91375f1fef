package com.cyvilor.youpinapp.ui.mine.address;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.cyvilor.youpinapp.AppDriver;
import com.cyvilor.youpinapp.BackendTest;
import com.cyvilor.youpinapp.R;
import com.cyvilor.youpinapp.ui.mine.MineFixtures;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/** J69: delivery addresses are listed, added with a place picked on the map, and deleted after a confirm. */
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

    private static Fragment current(FragmentActivity a) {
        return a.getSupportFragmentManager().findFragmentById(R.id.nav_host).getChildFragmentManager().getPrimaryNavigationFragment();
    }

    @Test
    public void addAddressWithMapPlaceThenDeleteIt() throws Exception {
        int uid = MineFixtures.signIn(backend);
        FragmentActivity screen = (FragmentActivity) AppDriver.launch(new Intent(RuntimeEnvironment.getApplication(), MineAddressActivity.class));
        assertTrue(AppDriver.texts(screen).contains("暂无地址"));

        screen.findViewById(R.id.tvTitleRight).performClick();
        AppDriver.settle(300);
        View root = screen.getWindow().getDecorView();
        byHint(root, "请填写收货人姓名").setText("王小明");
        byHint(root, "请填写收货人手机号").setText("13912345678");
        byHint(root, "详细地址，例：1层101室").setText("3层302室");
        PoiItem place = new PoiItem("B001", new LatLonPoint(30.66, 104.08), "春熙路大厦", "春熙路 8 号");
        place.setProvinceName("四川省");
        place.setCityName("成都市");
        place.setAdName("锦江区");
        // The map picker (MineAMapActivity) answers with the chosen place.
        current(screen).onActivityResult(256, Activity.RESULT_OK, new Intent().putExtra("data", place));
        AppDriver.tap(root, "家");
        screen.findViewById(R.id.tvSave).performClick();
        AppDriver.settle(1500);

        List<JsonObject> saved = backend.state.ofUser("addresses", uid);
        assertEquals(1, saved.size());
        JsonObject a = saved.get(0);
        assertEquals("王小明", a.get("user_name").getAsString());
        assertEquals("30.66", a.get("lat").getAsString());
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
