/*
 * Seeds user 900 with a token, an evaluated order E900 of shop 1 and one evaluation of that order,
 * then signs in with the token. The test first checks that the order detail fragment offers 查看评价.
 * It then starts MyEvaluationActivity from a bare host, launches the intent that start queued, and
 * reads the screen's texts. Tapping tvDelete must toast 删除成功, leave user 900 with no evaluation
 * rows, and finish the screen.
 */
package com.cyvilor.youpinapp.ui.order.evaluation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.cyvilor.youpinapp.AppDriver;
import com.cyvilor.youpinapp.BackendTest;
import com.cyvilor.youpinapp.R;
import com.cyvilor.youpinapp.data.local.UserRepository;
import com.cyvilor.youpinapp.ui.order.orderdetail.OrderTakeawayFragment;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** My evaluation of an order is shown and deleted (the screen the order detail's 查看评价 starts). */
public class MyEvaluationActivityTest extends BackendTest {

    @Test
    public void evaluationIsShownAndDeleted() throws Exception {
        String token = "my-eval-token";
        // The tables are filled while holding backend.state's monitor, as every test here does
        // when it touches backend state. The order and the evaluation share order_id, user_id and
        // suid, so both point at the same order.
        synchronized (backend.state) {
            JsonObject u = new JsonObject();
            u.addProperty("uid", 900);
            u.addProperty("mobile", "13800000900");
            backend.state.users.put(900, u);
            backend.state.tokens.put(token, 900);
            JsonObject o = new JsonObject();
            o.addProperty("order_id", "E900");
            o.addProperty("user_id", 900);
            o.addProperty("suid", "1");
            o.addProperty("order_type", 2);
            o.addProperty("order_status", 11);
            o.addProperty("pay_status", 1);
            o.addProperty("create_time", System.currentTimeMillis() / 1000);
            o.addProperty("evaluated", true);
            backend.state.table("orders").add(o);
            JsonObject e = new JsonObject();
            e.addProperty("id", 1);
            e.addProperty("user_id", 900);
            e.addProperty("order_id", "E900");
            e.addProperty("suid", "1");
            e.addProperty("population", 4);
            e.addProperty("content", "味道不错");
            e.add("picture", new JsonArray());
            e.add("goods", new JsonArray());
            e.addProperty("create_time", System.currentTimeMillis() / 1000);
            backend.state.table("evaluations").add(e);
        }
        // The token must be set before any screen loads, because the backend maps this token to
        // uid 900.
        UserRepository.getInstanceOf().tokenSet(token);
        // The order's detail offers my evaluation.
        assertTrue(AppDriver.texts(AppDriver.show(OrderTakeawayFragment.Companion.newInstance("E900", "1", 1)).get()).contains("查看评价"));

        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // start only queues an intent on the host, and 17 is passed as given; nextStarted takes
        // that intent and launch builds the activity from it.
        MyEvaluationActivity.Companion.start(host, 17, "E900");
        Intent next = AppDriver.nextStarted();
        Activity screen = AppDriver.launch(next);
        // settle lets the evaluation load before the texts are read.
        AppDriver.settle(1000);
        List<String> texts = AppDriver.texts(screen);
        assertTrue(texts.toString(), texts.contains("味道不错"));
        // 蜀香小馆 is not in the seeded rows; it is shop 1's name, so the screen must resolve it from
        // the order's suid.
        assertTrue(texts.toString(), texts.contains("蜀香小馆"));

        screen.findViewById(R.id.tvDelete).performClick();
        AppDriver.settle(1000);
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        // ofUser filters the evaluations table by user 900, so a size of 0 shows that the one
        // seeded row was deleted.
        assertEquals(0, backend.state.ofUser("evaluations", 900).size());
        assertTrue(screen.isFinishing());
    }
}
