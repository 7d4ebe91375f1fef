/*
 * Sets a location near shop 1, signs in and empties shop 1's cart, then shows LifeCircleFragment
 * and asks the activity-scoped PlaceOrderModel for shop 1's detail. The flash-sale list must show
 * its goods with 已有0人加入. Adding row 0 first prompts the guest to follow the shop; confirming adds
 * a collects row and one of good 1003 in activity 11. A second 1003 is refused on stock. Row 1
 * opens the spec dialog, and confirming it puts one 1001 in activity 12 with the note 微辣; a second
 * one is refused. Cart state is read through count, and dialogs are found through dialog.
 */
package com.cyvilor.youpinapp.ui.placeorder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.cyvilor.youpinapp.AppDriver;
import com.cyvilor.youpinapp.BackendTest;
import com.cyvilor.youpinapp.R;
import com.cyvilor.youpinapp.data.local.ShoppingCartRepository;
import com.cyvilor.youpinapp.data.local.UserRepository;
import com.cyvilor.youpinapp.data.pojo.AppLocation;
import com.cyvilor.youpinapp.data.pojo.PlaceOrderGood;
import com.cyvilor.youpinapp.ui.placeorder.model.PlaceOrderModel;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.robolectric.android.controller.ActivityController;

/** The shop page's circle tab (nothing hosts it in this version), shown as a page of an activity that loads the shop. */
public class LifeCircleTest extends BackendTest {

    private ActivityController<AppCompatActivity> host;

    @Test
    public void aGuestFollowsTheShopThenTakesItsFlashSaleGoodsIntoTheCart() {
        // The location is stored before signing in and before the shop is loaded.
        UserRepository.getInstance().updateLocation(new AppLocation(30.657, 104.081, "春熙路", "成都市", 0, ""));
        int uid = signIn();
        // The cart is emptied so that every count below starts at 0.
        ShoppingCartRepository.Companion.getInstance().clear("1");
        LifeCircleFragment circle = LifeCircleFragment.Companion.newInstance("1");
        host = AppDriver.show(circle);
        AppCompatActivity activity = host.get();
        // The shop detail is queried through the PlaceOrderModel scoped to the host activity, and
        // settle lets the answer be shown before the texts are read.
        new ViewModelProvider(activity).get(PlaceOrderModel.class).queryPlaceOrderShopDetail(activity);
        AppDriver.settle(1500);

        List<String> texts = AppDriver.texts(activity);
        assertTrue(texts.toString(), texts.contains("米饭") && texts.contains("回锅肉") && texts.contains("已有0人加入"));

        // Not following the shop yet: the flash sale asks to follow it first, then adds the good.
        RecyclerView goods = activity.findViewById(R.id.recyclerViewLifeCircleList);
        goods.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tvAddStateBtn).performClick();
        AppDriver.settle(300);
        // The follow prompt is the first DialogFragment among the activity's fragments, and its 确定
        // is tapped.
        AppDriver.tap(dialog(activity.getSupportFragmentManager().getFragments()).requireView(), "确定");
        AppDriver.settle(1500);
        synchronized (backend.state) {
            // Following writes one row to the user's collects table.
            assertEquals(1, backend.state.ofUser("collects", uid).size());
        }
        // Row 0 is good 1003 in activity 11; a count of 1 shows that the good went into the cart
        // once the follow was confirmed.
        assertEquals(1, count("1003", "11"));
        View rice = goods.findViewHolderForAdapterPosition(0).itemView;
        // The row's own counter must agree with the cart.
        assertEquals("1", ((TextView) rice.findViewById(R.id.tvGoodsCount)).getText().toString());

        // Only one is in stock, so a second one is refused.
        rice.findViewById(R.id.btnAddCount).performClick();
        AppDriver.settle(300);
        assertEquals(1, count("1003", "11"));

        // A good with notes opens the spec dialog; its choice goes into the cart with the activity.
        goods.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tvAddStateBtn).performClick();
        AppDriver.settle(300);
        // The spec dialog is looked up among the circle fragment's child fragments, not the
        // activity's as the follow prompt was.
        DialogFragment spec = dialog(circle.getChildFragmentManager().getFragments());
        assertNotNull(spec);
        spec.requireView().findViewById(R.id.btnConfirm).performClick();
        AppDriver.settle(300);
        assertEquals(1, count("1001", "12"));
        PlaceOrderGood pork = null;
        // No option was tapped in the dialog, so the 微辣 checked below is what the dialog confirmed
        // without any choice.
        for (PlaceOrderGood g : ShoppingCartRepository.Companion.getInstance().shoppingGoods("1")) if (g.getGoodId().equals("1001")) pork = g;
        assertEquals("微辣", pork.getSpec().getRemarks().get(0).getNoteOptionName());
        // Row 1's counter must show the one 1001 just added.
        assertEquals("1", ((TextView) goods.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tvGoodsCount)).getText().toString());

        // Five are in stock, but a flash-sale good is one per user: a second one is refused.
        goods.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.btnAddCount).performClick();
        AppDriver.settle(300);
        assertEquals(1, count("1001", "12"));
    }

    /**
     * Sums the counts of shop 1's cart entries that match both the good id and the activity id,
     * looping over a copy of the list. For example, entries 1001/12 with count 1 and 1001/12 with
     * count 2 give 3, while 1001 under another activity is skipped. Returns 0 when nothing
     * matches.
     */
    private static int count(String goodId, String activityId) {
        int n = 0;
        for (PlaceOrderGood g : new ArrayList<>(ShoppingCartRepository.Companion.getInstance().shoppingGoods("1"))) {
            if (g.getGoodId().equals(goodId) && g.getActivityId().equals(activityId)) n += g.getCount();
        }
        return n;
    }

    /**
     * Returns the first DialogFragment in the list, or null when there is none, which callers
     * assert or dereference.
     */
    private static DialogFragment dialog(List<Fragment> fragments) {
        for (Fragment f : fragments) if (f instanceof DialogFragment) return (DialogFragment) f;
        return null;
    }

    @After
    public void close() {
        // The null check covers a failure before show returns, and the teardown runs in lifecycle
        // order.
        if (host != null) host.pause().stop().destroy();
    }
}
