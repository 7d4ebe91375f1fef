/*
 * Hosts the life-circle fragment in an activity through AppDriver.show. Checks the recommended
 * shops, joining one and keyword search against the backend state. The controller kept in host is
 * destroyed after the test.
 */
package com.cyvilor.youpinapp.ui.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.cyvilor.youpinapp.AppDriver;
import com.cyvilor.youpinapp.BackendTest;
import com.cyvilor.youpinapp.R;
import com.cyvilor.youpinapp.ui.home.fragment.HomeLifeCircleFragment;
import com.cyvilor.youpinapp.data.local.UserRepository;
import com.cyvilor.youpinapp.data.pojo.AppLocation;
import com.cyvilor.youpinapp.ui.placeorder.PlaceOrderActivity;

import com.amap.api.location.AMapLocationClient;

import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.robolectric.android.controller.ActivityController;

/** The life-circle page (no host in this version), shown as a page of an activity. */
public class HomeLifeCircleTest extends BackendTest {

    private ActivityController<AppCompatActivity> host;

    @Test
    public void aUserWithNoCircleJoinsARecommendedShopThenFindsItBySearch() {
        // Sets both the location client and UserRepository to 春熙路, as HomeFeedTest.placeUser does,
        // before the fragment loads.
        AMapLocationClient.setStandInLocation(30.657, 104.081, "成都市", "春熙路");
        UserRepository.getInstance().updateLocation(new AppLocation(30.657, 104.081, "春熙路", "成都市", 0, ""));
        // The user must be signed in so the join is recorded under uid.
        int uid = signIn();
        host = AppDriver.show(new HomeLifeCircleFragment());
        AppCompatActivity activity = host.get();

        // No circle joined: the nearby shops are recommended, nearest first.
        List<String> texts = AppDriver.texts(activity);
        assertTrue(texts.toString(), texts.contains("蜀香小馆") && texts.indexOf("蜀香小馆") < texts.indexOf("鲜果生鲜"));

        RecyclerView list = activity.findViewById(R.id.recyclerViewLifeCircleShop);
        // Joins the shop at adapter position 1. This opens PlaceOrderActivity and adds one
        // collects row for the user.
        list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tvJoinCircleBtn).performClick();
        AppDriver.settle(1000);
        assertEquals(PlaceOrderActivity.class.getName(), AppDriver.nextStarted().getComponent().getClassName());
        // Reads the backend's state while holding its monitor.
        synchronized (backend.state) {
            assertEquals(1, backend.state.ofUser("collects", uid).size());
        }

        EditText search = activity.findViewById(R.id.etSearchWhite);
        search.setText("蜀香");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        AppDriver.settle(1500);
        texts = AppDriver.texts(activity);
        // Searching 蜀香 lists only 蜀香小馆, now with one member, so the earlier join is the one
        // counted.
        assertTrue(texts.toString(), texts.contains("蜀香小馆") && texts.contains("已有1人加入"));
        assertFalse(texts.contains("鲜果生鲜"));

        search.setText("火锅");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        AppDriver.settle(1500);
        // A keyword that matches no shop shows the not-subscribed message.
        assertTrue(AppDriver.texts(activity).contains("抱歉，您搜索的商家暂未订阅哟~"));
    }

    @After
    public void close() {
        // host stays null if the test fails before the fragment is shown.
        if (host != null) host.pause().stop().destroy();
    }
}
