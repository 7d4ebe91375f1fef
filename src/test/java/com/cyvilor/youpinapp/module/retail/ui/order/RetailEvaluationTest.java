/*
 * Tests evaluating finished retail orders. Each test seeds a signed-in user and one order through
 * RetailOrderFixtures and opens that order's detail with RetailOrderDetailTest.detail. From there
 * the first test fills in and submits a new evaluation. The second shows and deletes one written
 * straight into the backend's "evaluations" table. Results are read back from the backend state
 * under its lock.
 */
package com.cyvilor.youpinapp.module.retail.ui.order;

import android.app.Activity;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.RadioButton;
import android.widget.RatingBar;

import androidx.recyclerview.widget.RecyclerView;

import com.cyvilor.youpinapp.AppDriver;
import com.cyvilor.youpinapp.BackendTest;
import com.cyvilor.youpinapp.R;
import com.cyvilor.youpinapp.module.retail.ui.order.evaluation.MyEvaluationActivity;
import com.cyvilor.youpinapp.module.retail.ui.order.evaluation.RetailEvaluationActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** Evaluating a finished retail order from its detail: the store, the goods and the rider. */
public class RetailEvaluationTest extends BackendTest {

    @Test
    public void finishedOrderIsEvaluatedWithGoodsAndRider() throws Exception {
        int uid = RetailOrderFixtures.signIn(backend);
        JsonObject order = RetailOrderFixtures.order(backend, uid, 11, true, 1);
        // Edits the fixture order in place under the backend lock. The rider name is what the
        // evaluation screen must later show, and finish_time is 1800 seconds (30 minutes) after
        // pay_time.
        synchronized (backend.state) {
            order.addProperty("rider_name", "李骑手");
            order.addProperty("finish_time", order.get("pay_time").getAsLong() + 1800);
        }
        Activity detail = RetailOrderDetailTest.detail(order);
        // The evaluate button may start other screens first, so started intents are skipped until
        // one targets RetailEvaluationActivity. Running out gives null, which fails the
        // assertNotNull.
        detail.findViewById(R.id.btnEvaluate).performClick();
        Intent next = AppDriver.nextStarted();
        while (next != null && !RetailEvaluationActivity.class.getName().equals(next.getComponent().getClassName())) next = AppDriver.nextStarted();
        assertNotNull(next);
        Activity screen = AppDriver.launch(next);
        AppDriver.settle(1500);

        List<String> texts = AppDriver.texts(screen);
        assertTrue(texts.toString(), texts.contains("夜猫便利"));
        assertTrue(texts.toString(), texts.contains("李骑手"));
        assertTrue(texts.toString(), texts.contains("纸巾"));
        // A submit before rating quality and packing must be refused with this toast.
        screen.findViewById(R.id.btnSubmit).performClick();
        assertEquals("请为商品质量和包装评分", ShadowToast.getTextOfLatestToast());

        ((RatingBar) screen.findViewById(R.id.ratingBarQuality)).setRating(5);
        ((RatingBar) screen.findViewById(R.id.ratingBarPackage)).setRating(4);
        ((RadioButton) screen.findViewById(R.id.rbtnRiderZan)).setChecked(true);
        ((CheckBox) AppDriver.findText(screen.getWindow().getDecorView(), "准时送达")).setChecked(true);
        RecyclerView goods = screen.findViewById(R.id.rvGoods);
        ((RadioButton) goods.getChildAt(0).findViewById(R.id.rbtnZan)).setChecked(true);
        // Submits with both ratings, the rider radio plus the checked reason, and the first good
        // row's radio.
        screen.findViewById(R.id.btnSubmit).performClick();
        AppDriver.settle(1500);

        // The submit must flag the order as evaluated. It must also store quality 5, support 1 on
        // the first good and the checked reason's text for the rider.
        assertTrue(order.get("evaluated").getAsBoolean());
        synchronized (backend.state) {
            JsonObject e = backend.state.ofUser("evaluations", uid).get(0);
            assertEquals(5, e.get("quality").getAsInt());
            assertEquals(1, e.getAsJsonArray("goods").get(0).getAsJsonObject().get("support").getAsInt());
            assertEquals("准时送达", e.getAsJsonObject("rider").get("reason").getAsString());
        }
        // A successful submit closes the screen.
        assertTrue(screen.isFinishing());
    }

    /** My evaluation of a retail order shows with its liked goods, and deleting it removes it. */
    @Test
    public void myEvaluationShowsAndDeletes() throws Exception {
        int uid = RetailOrderFixtures.signIn(backend);
        JsonObject order = RetailOrderFixtures.order(backend, uid, 11, true, 1);
        synchronized (backend.state) {
            // An evaluation written directly into the backend with one good marked support 1. The
            // screen must show that good after the "推荐：" label.
            JsonObject e = new JsonObject();
            e.addProperty("user_id", uid);
            e.addProperty("order_id", order.get("order_id").getAsString());
            e.addProperty("suid", order.get("suid").getAsString());
            e.addProperty("population", 4);
            e.addProperty("content", "送得很快");
            e.add("picture", new JsonArray());
            JsonObject liked = new JsonObject();
            liked.addProperty("goods_id", "1");
            liked.addProperty("name", "纸巾");
            liked.addProperty("support", 1);
            JsonArray goods = new JsonArray();
            goods.add(liked);
            e.add("goods", goods);
            e.addProperty("create_time", System.currentTimeMillis() / 1000);
            backend.state.table("evaluations").add(e);
        }
        Activity detail = RetailOrderDetailTest.detail(order);
        // Starts MyEvaluationActivity from the detail screen with the order id. The started intent
        // is captured and launched on the next line.
        MyEvaluationActivity.Companion.start(detail, order.get("order_id").getAsString(), 289);
        Activity mine = AppDriver.launch(AppDriver.nextStarted());
        AppDriver.settle(1500);
        List<String> texts = AppDriver.texts(mine);
        assertTrue(texts.toString(), texts.contains("送得很快"));
        assertTrue(texts.toString(), texts.contains("推荐：纸巾"));

        // Deleting must close the screen and leave the user with no evaluations.
        mine.findViewById(R.id.tvDelete).performClick();
        AppDriver.settle(1500);
        assertTrue(mine.isFinishing());
        synchronized (backend.state) {
            assertTrue(backend.state.ofUser("evaluations", uid).isEmpty());
        }
    }
}
