/*
 * Checks the orders tab for a signed-in user with two orders in the backend, and for a signed-out
 * user. listed finds the OrdersFragment among the main screen's fragments and counts the adapter
 * items of one of its pages, so the counts come from the lists rather than from visible text. The
 * signed-out case clears the token and expects an empty list with no sign-in screen started.
 */
package com.cyvilor.youpinapp.ui.order;

import static com.cyvilor.youpinapp.ui.order.OrderFixtures.order;
import static com.cyvilor.youpinapp.ui.order.OrderFixtures.ordersTab;
import static com.cyvilor.youpinapp.AppDriver.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.cyvilor.youpinapp.AppDriver;
import com.cyvilor.youpinapp.data.local.UserRepository;
import com.cyvilor.youpinapp.BackendTest;
import com.cyvilor.youpinapp.R;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import com.google.gson.JsonObject;

import org.junit.Test;

import java.util.List;

/** The 订单 tab lists the signed-in user's orders by type and opens an order's detail. */
public class OrdersFragmentTest extends BackendTest {

    /** How many orders the list of tab i holds. */
    private static int listed(Activity main, int tab) {
        // The last OrdersFragment found is used. If none is attached, orders stays null and the
        // list lookup below throws.
        OrdersFragment orders = null;
        for (Fragment f : ((FragmentActivity) main).getSupportFragmentManager().getFragments()) {
            if (f instanceof OrdersFragment) orders = (OrdersFragment) f;
        }
        // tab indexes getFragmentList. The page must already have its view, or requireView throws.
        RecyclerView list = orders.getFragmentList().get(tab).requireView().findViewById(R.id.recyclerView);
        return list.getAdapter().getItemCount();
    }

    @Test
    public void ordersTabListsOrdersByTypeAndOpensDetail() throws Exception {
        int uid = signIn();
        JsonObject unpaid = order(backend, uid, 2, 1, false, 2);
        // A paid dine-in order at status 2. Together with the unpaid takeaway order this gives 2
        // in all, 1 unpaid and 0 in refunds.
        order(backend, uid, 1, 2, true, 1);

        Activity main = ordersTab();
        View root = main.getWindow().getDecorView();

        List<String> all = AppDriver.texts(main);
        assertTrue(all.toString(), all.contains("全部订单"));
        assertTrue(all.toString(), all.contains("蜀香小馆"));
        // 全部订单 holds both, 待付款 the unpaid one, 退款售后 none.
        assertEquals(2, listed(main, 0));
        assertEquals(1, listed(main, 1));
        assertEquals(0, listed(main, 2));

        // Tapping the order opens its detail.
        tap(root, "共2件商品");
        Intent detail = AppDriver.nextStarted();
        // Skips other started intents until the detail screen. If none comes, detail is null and
        // the assertion below fails.
        while (detail != null && !OrderDetailActivity.class.getName().equals(detail.getComponent().getClassName())) {
            detail = AppDriver.nextStarted();
        }
        assertEquals(unpaid.get("order_id").getAsString(), detail.getStringExtra(OrderDetailActivity.KEY_ORDER_ID));
    }

    @Test
    public void signedOutShowsNoOrdersAndAsksNothing() throws Exception {
        // Clears the token so the tab loads as signed out.
        UserRepository.getInstance().setToken("");
        Activity main = ordersTab();
        assertEquals(0, listed(main, 0));
        assertTrue(AppDriver.texts(main).contains("暂无数据"));
        // Drains every started intent and fails if any targets a class whose name ends in
        // UnloginActivity.
        for (Intent next = AppDriver.nextStarted(); next != null; next = AppDriver.nextStarted()) {
            assertFalse(next.toString(), next.getComponent().getClassName().endsWith("UnloginActivity"));
        }
    }
}
