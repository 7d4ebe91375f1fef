/*
 * Drives the order search screen against two orders of shop 1 and a later retail order. search
 * types a keyword, taps search and returns the result count, while found only reads the count. The
 * test covers blank input, search by order id and by dish name, rerunning a keyword from the
 * history list, and which evaluation screen the 评价 button starts for a dine-in order and for a
 * retail one.
 */
package com.cyvilor.youpinapp.ui.order;

import static com.cyvilor.youpinapp.ui.order.OrderFixtures.order;
import static com.cyvilor.youpinapp.AppDriver.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.cyvilor.youpinapp.AppDriver;
import com.cyvilor.youpinapp.BackendTest;
import com.cyvilor.youpinapp.R;
import com.cyvilor.youpinapp.module.retail.ui.order.evaluation.RetailEvaluationActivity;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** My orders found by a keyword; searched keywords are offered again; a found order opens its evaluation. */
public class SearchOrderActivityTest extends BackendTest {

    private static int search(Activity screen, String keyword) {
        ((EditText) screen.findViewById(R.id.etKeyword)).setText(keyword);
        screen.findViewById(R.id.tvSearch).performClick();
        AppDriver.settle(1000);
        return found(screen);
    }

    private static int found(Activity screen) {
        return ((RecyclerView) screen.findViewById(R.id.recyclerView)).getAdapter().getItemCount();
    }

    @Test
    public void ordersAreFoundByKeywordAndHistory() throws Exception {
        int uid = signIn();
        order(backend, uid, 1, 2, true, 1);
        JsonObject unpaid = order(backend, uid, 2, 1, false, 2);
        Activity screen = AppDriver.launch(new Intent(RuntimeEnvironment.getApplication(), SearchOrderActivity.class));

        // An empty keyword asks nothing and lists nothing.
        assertEquals(0, search(screen, " "));
        // The order id matches only the unpaid order. The dish name matches both, since both
        // orders carry shop 1's first goods.
        assertEquals(1, search(screen, unpaid.get("order_id").getAsString()));
        assertEquals(2, search(screen, "回锅肉"));
        assertEquals(0, search(screen, "没有这道菜"));

        // A searched keyword, tapped again, searches it again and shows in the box.
        tap(screen.findViewById(R.id.rvHistory), "回锅肉");
        AppDriver.settle(1000);
        assertEquals(2, found(screen));
        assertEquals("回锅肉", ((EditText) screen.findViewById(R.id.etKeyword)).getText().toString());

        // The served order can be evaluated from here.
        while (AppDriver.nextStarted() != null) { }
        tap(screen.findViewById(R.id.recyclerView), "评价");
        Intent next = AppDriver.nextStarted();
        assertTrue(String.valueOf(next), next != null
                && EvaluationActivity.class.getName().equals(next.getComponent().getClassName()));

        // A served retail order is evaluated on the retail screen.
        JsonObject retail = order(backend, uid, 2, 11, true, 1);
        synchronized (backend.state) {
            retail.addProperty("platform", 2);
            retail.addProperty("suid", "5");
        }
        search(screen, retail.get("order_id").getAsString());
        tap(screen.findViewById(R.id.recyclerView), "评价");
        // Only the retail order matches its id, so the single 评价 button must start
        // RetailEvaluationActivity.
        assertEquals(RetailEvaluationActivity.class.getName(), AppDriver.nextStarted().getComponent().getClassName());
    }
}
