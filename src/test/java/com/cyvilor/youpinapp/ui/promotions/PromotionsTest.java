/*
 * Follows a push message from arrival to a promotions search. MessageHelper handles the push,
 * which is posted as a notification. Its click is then reported to the backend, and the intent
 * behind it opens the promotions page. The user is signed in and placed at a location before the
 * push arrives. The page is checked for a shop and a dish, and then a goods search is run from it.
 * Robolectric shadows expose the posted notifications and the intents saved in their content
 * intent.
 */
package com.cyvilor.youpinapp.ui.promotions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.widget.EditText;

import com.cyvilor.base.push.bean.MsgBean;
import com.cyvilor.youpinapp.AppDriver;
import com.cyvilor.youpinapp.BackendTest;
import com.cyvilor.youpinapp.R;
import com.cyvilor.youpinapp.data.local.UserRepository;
import com.cyvilor.youpinapp.data.pojo.AppLocation;
import com.cyvilor.youpinapp.ui.mine.MineFixtures;
import com.cyvilor.youpinapp.util.MessageHelper;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/** A push message opens the promotions near the user, which are searched by goods name. */
public class PromotionsTest extends BackendTest {

    @Test
    public void pushOpensPromotionsWhichAreSearched() throws Exception {
        int uid = MineFixtures.signIn(backend);
        // The location is set before the push, so the promotions page is loaded for this point.
        UserRepository.getInstance().updateLocation(new AppLocation(30.658, 104.082, "春熙路", "成都市", 0, ""));
        JsonObject extra = new JsonObject();
        // The push's extra carries type, jump_type, title and msg_id; the notification's title
        // comes from here, not from the message body, and msg_id links the click record back to
        // this push.
        extra.addProperty("type", "1");
        extra.addProperty("jump_type", "2");
        extra.addProperty("title", "周末特惠");
        extra.addProperty("msg_id", "m9");
        MsgBean push = new MsgBean("附近好店限时优惠", extra);
        MessageHelper.INSTANCE.handlePushMessage(push);
        AppDriver.settle(300);

        NotificationManager nm = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        List<Notification> shown = shadowOf(nm).getAllNotifications();
        // Exactly one notification must be posted.
        assertEquals(1, shown.size());
        assertEquals("周末特惠", shown.get(0).extras.getString(Notification.EXTRA_TITLE));
        Intent[] opened = shadowOf(shown.get(0).contentIntent).getSavedIntents();
        // The last intent saved in the content intent is the one that opens the page; any earlier
        // ones are not checked.
        assertEquals(PromotionsActivity.class.getName(), opened[opened.length - 1].getComponent().getClassName());
        // Reports the click, after which the backend holds a message_clicks row for the user with
        // msg_id m9.
        MessageHelper.INSTANCE.uploadClickResult(push);
        AppDriver.settle(500);
        assertTrue(backend.state.ofUser("message_clicks", uid).stream().anyMatch(o -> o.get("msg_id").getAsString().equals("m9")));

        Activity promotions = AppDriver.launch(opened[opened.length - 1]);
        List<String> texts = AppDriver.texts(promotions);
        assertTrue(texts.toString(), texts.contains("蜀香小馆") && texts.contains("回锅肉"));

        promotions.findViewById(R.id.tvSearch).performClick();
        // The search page comes from the next started intent of that class and is then launched.
        Activity search = AppDriver.launch(MineFixtures.nextStarted(PromotionsSearchActivity.class));
        ((EditText) search.findViewById(R.id.editSearch)).setText("回锅");
        search.findViewById(R.id.tvSearch).performClick();
        AppDriver.settle(1000);
        List<String> found = AppDriver.texts(search);
        assertTrue(found.toString(), found.contains("回锅肉"));
        // The tip view stays hidden once the search finds results.
        assertFalse(search.findViewById(R.id.tvTip).isShown());
    }
}
