/*
 * Checks the points detail screen: the balance summary, the records newest first, and the load of
 * a further page when the list is scrolled to its end. Records are written straight into the
 * backend's points table before the screen opens.
 */
package com.cyvilor.youpinapp.ui.mine.integraldetail;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.cyvilor.youpinapp.AppDriver;
import com.cyvilor.youpinapp.BackendTest;
import com.cyvilor.youpinapp.R;
import com.cyvilor.youpinapp.ui.mine.MineFixtures;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/** The points detail shows the summary and the records, newest first, loading the next page at the end. */
public class IntegralDetailTest extends BackendTest {

    /**
     * Adds one points record for the user under the state lock. Its id is drawn from the table's
     * own sequence, and relation_order_id is left empty.
     */
    private static void record(int uid, String typeName, int jifen, String time) {
        synchronized (backend.state) {
            JsonObject r = new JsonObject();
            r.addProperty("user_id", uid);
            r.addProperty("id", String.valueOf(backend.state.nextId("points_records")));
            r.addProperty("type_name", typeName);
            r.addProperty("jifen", jifen);
            r.addProperty("createtime", time);
            r.addProperty("relation_order_id", "");
            backend.state.table("points_records").add(r);
        }
    }

    /**
     * Launches the detail screen directly and waits for its first load.
     */
    private static Activity open() throws Exception {
        Activity detail = AppDriver.launch(new Intent(RuntimeEnvironment.getApplication(), IntegralDetailActivity.class));
        AppDriver.settle(800);
        return detail;
    }

    @Test
    public void showsSummaryAndPagedRecords() throws Exception {
        int uid = MineFixtures.signIn(backend);
        // Twelve records, where record i is worth i points at 10:(10+i). Record 12 at 10:22 is the
        // newest and record 1 at 10:11 the oldest.
        for (int i = 1; i <= 12; i++) record(uid, "消费得积分" + i, i, "2026-12-01 10:" + (10 + i));
        Activity detail = open();
        List<String> texts = AppDriver.texts(detail);
        // The balance reads 12 in both tests, so it comes from the user's summary and not from the
        // records, which would sum to 78.
        assertTrue(texts.toString(), texts.contains("可用积分 12") && texts.contains("积分记录"));
        // The newest record is on screen first, with its points signed.
        assertTrue(texts.toString(), texts.contains("消费得积分12") && texts.contains("+12"));

        RecyclerView list = detail.findViewById(R.id.recyclerView);
        // The first scroll reaches the end of page one and triggers the next page. After the wait,
        // the list is longer and the second scroll brings the oldest record, 消费得积分1, into view.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        AppDriver.settle(800);
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        AppDriver.settle(300);
        assertTrue(AppDriver.texts(detail).toString(), AppDriver.texts(detail).contains("消费得积分1"));
    }

    @Test
    public void noRecordsShowsOnlyTheSummary() throws Exception {
        MineFixtures.signIn(backend);
        List<String> texts = AppDriver.texts(open());
        assertTrue(texts.toString(), texts.contains("可用积分 12"));
        // The 积分记录 heading is shown only when there are records.
        assertFalse(texts.toString(), texts.contains("积分记录"));
    }
}
