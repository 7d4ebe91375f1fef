/*
 * Puts a dine-in order with one dish into the backend, opens it from the orders tab, and drives
 * the evaluation screen. A first submit without ratings must only show a toast and store nothing.
 * After both ratings, a comment and the first dish's rbtnZan are set, the submit must store one
 * evaluation, mark the order evaluated, and finish the screen.
 */
package com.cyvilor.youpinapp.ui.order;

import static com.cyvilor.youpinapp.ui.order.OrderFixtures.launchNext;
import static com.cyvilor.youpinapp.ui.order.OrderFixtures.order;
import static com.cyvilor.youpinapp.ui.order.OrderFixtures.ordersTab;
import static com.cyvilor.youpinapp.AppDriver.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RatingBar;

import androidx.recyclerview.widget.RecyclerView;

import com.cyvilor.youpinapp.AppDriver;
import com.cyvilor.youpinapp.BackendTest;
import com.cyvilor.youpinapp.R;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** Evaluating a dine-in order from the 订单 tab: scores are needed, the evaluation is kept. */
public class EvaluationActivityTest extends BackendTest {

    @Test
    public void servedOrderIsEvaluatedOnceScored() throws Exception {
        int uid = signIn();
        // The arguments are order type 1 (dine-in), status 4, unpaid, quantity 1. The returned
        // object is the same one added to the orders table, so later reads see changes the backend
        // makes.
        JsonObject o = order(backend, uid, 1, 4, false, 1);
        Activity main = ordersTab();
        // The test expects tapping 加菜 on this order's row to start EvaluationActivity, which
        // launchNext then brings up.
        tap(main.getWindow().getDecorView(), "加菜");
        Activity evaluation = launchNext(EvaluationActivity.class);
        AppDriver.settle(1000);
        List<String> texts = AppDriver.texts(evaluation);
        assertTrue(texts.toString(), texts.contains("蜀香小馆"));
        assertTrue(texts.toString(), texts.contains("回锅肉"));

        // No score yet: nothing is sent.
        evaluation.findViewById(R.id.btnSubmit).performClick();
        AppDriver.settle(300);
        assertEquals("请为口味和包装评分", ShadowToast.getTextOfLatestToast());
        // The evaluations table stays empty, so the score check runs before any request.
        assertEquals(0, backend.state.table("evaluations").size());

        ((RatingBar) evaluation.findViewById(R.id.ratingBarTaste)).setRating(5);
        ((RatingBar) evaluation.findViewById(R.id.ratingBarPackage)).setRating(4);
        ((EditText) evaluation.findViewById(R.id.editContent)).setText("很好吃");
        // Checks the rbtnZan button of the first goods row. The stored goods entry later carries
        // support "1".
        RecyclerView goods = evaluation.findViewById(R.id.rvGoods);
        ((RadioButton) goods.getChildAt(0).findViewById(R.id.rbtnZan)).setChecked(true);
        evaluation.findViewById(R.id.btnSubmit).performClick();
        AppDriver.settle(1500);

        // Holds the lock on backend.state, as the fixtures do, while reading objects the backend
        // also updates.
        synchronized (backend.state) {
            JsonObject e = backend.state.ofUser("evaluations", uid).get(0);
            assertEquals(o.get("order_id").getAsString(), e.get("order_id").getAsString());
            assertEquals(5, e.get("flavor").getAsInt());
            assertEquals("很好吃", e.get("content").getAsString());
            assertEquals("1", e.getAsJsonArray("goods").get(0).getAsJsonObject().get("support").getAsString());
            // o is the object stored in the table, so its evaluated flag shows the backend's
            // update.
            assertTrue(o.get("evaluated").getAsBoolean());
        }
        assertTrue(evaluation.isFinishing());
    }
}
