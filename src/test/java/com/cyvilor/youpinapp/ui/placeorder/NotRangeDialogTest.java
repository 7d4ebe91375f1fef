/*
 * Stores a user location, shows NotRangeDialog in a plain FragmentActivity, and collects the
 * visible texts of its view tree. With the location at 春熙路, 茶小满 must be listed under 附近可配送的商家 and
 * 老码头火锅 must be absent. Tapping the 茶小满 row must start PlaceOrderActivity with id 3 and
 * place_order_type 3. With the other location, tvRefreshLocation and 选择地址 must appear and the shop
 * header must not.
 */
package com.cyvilor.youpinapp.ui.placeorder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.cyvilor.youpinapp.AppDriver;
import com.cyvilor.youpinapp.BackendTest;
import com.cyvilor.youpinapp.R;
import com.cyvilor.youpinapp.data.local.UserRepository;
import com.cyvilor.youpinapp.data.pojo.AppLocation;
import com.cyvilor.youpinapp.ui.placeorder.dialog.NotRangeDialog;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;

/** The out-of-range dialog suggests the shops that deliver to the user, or asks for a location. */
public class NotRangeDialogTest extends BackendTest {

    /**
     * The location is stored before the dialog is created, and settle lets the dialog's loading
     * finish before callers inspect its view.
     */
    private static NotRangeDialog show(AppLocation location) {
        UserRepository.getInstance().updateLocation(location);
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        NotRangeDialog dialog = new NotRangeDialog();
        dialog.show(host.getSupportFragmentManager());
        AppDriver.settle(1500);
        return dialog;
    }

    /**
     * Collects trimmed texts depth first. Only a TextView's own visibility is checked, so a
     * visible TextView inside a hidden group is still collected.
     */
    private static void texts(View v, List<String> out) {
        if (v instanceof TextView && v.getVisibility() == View.VISIBLE) out.add(((TextView) v).getText().toString().trim());
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) texts(((ViewGroup) v).getChildAt(i), out);
        }
    }

    @Test
    public void listsDeliveringShopsAndOpensTheOneTapped() {
        NotRangeDialog dialog = show(new AppLocation(30.657, 104.081, "春熙路", "成都市", 0, ""));
        List<String> shown = new ArrayList<>();
        texts(dialog.requireView(), shown);
        assertTrue(shown.toString(), shown.contains("附近可配送的商家") && shown.contains("茶小满"));
        // The shop list must leave 老码头火锅 out for this location.
        assertTrue(shown.toString(), !shown.contains("老码头火锅"));

        RecyclerView list = dialog.requireView().findViewById(R.id.recyclerViewShop);
        View row = null;
        // Only the rows that are laid out as children of the list are searched, so 茶小满 must be
        // among them.
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView name = list.getChildAt(i).findViewById(R.id.tvShopName);
            if (name != null && "茶小满".contentEquals(name.getText())) row = list.getChildAt(i);
        }
        assertNotNull(row);
        // Intents started earlier are drained, so the next intent read is the one the tap starts.
        while (AppDriver.nextStarted() != null) { }
        row.performClick();
        Intent open = AppDriver.nextStarted();
        assertEquals(PlaceOrderActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("3", open.getStringExtra("id"));
        // 0 is only the default for an absent extra, so the check proves the extra was sent as 3.
        assertEquals(3, open.getIntExtra("place_order_type", 0));
    }

    @Test
    public void withoutALocationOffersToLocateOrPickAnAddress() {
        // Unlike the location above, this one has no coordinates or names, and 12 with the text no
        // permission in place of 0 and an empty string.
        NotRangeDialog dialog = show(new AppLocation(0, 0, "", "", 12, "no permission"));
        assertNotNull(dialog.requireView().findViewById(R.id.tvRefreshLocation));
        List<String> shown = new ArrayList<>();
        texts(dialog.requireView(), shown);
        assertTrue(shown.toString(), shown.contains("选择地址") && !shown.contains("附近可配送的商家"));
    }
}
