/*
 * Signs a user in, puts two followed shops into the backend state, then drives the followed-shops
 * screen. Both shop names show, typing a search term filters the list, and tapping the delete
 * button unfollows the remaining shop. The last checks read the backend's collects table, so the
 * unfollow has to reach the server and not only change the screen.
 */
package com.cyvilor.youpinapp.ui.mine.subscribe;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.cyvilor.youpinapp.AppDriver;
import com.cyvilor.youpinapp.BackendTest;
import com.cyvilor.youpinapp.R;
import com.cyvilor.youpinapp.ui.mine.MineFixtures;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** 我的关注 lists the followed shops by letter, searches them, and unfollows one. */
public class MineSubscribeTest extends BackendTest {

    @Test
    public void followedShopsAreSearchedAndUnfollowed() throws Exception {
        int uid = MineFixtures.signIn(backend);
        // Shops 1 and 3 are followed. The later checks expect shop 1 to be the one whose name
        // matches the search and is then removed.
        MineFixtures.follow(backend, uid, "1");
        MineFixtures.follow(backend, uid, "3");
        Activity screen = AppDriver.launch(new Intent(RuntimeEnvironment.getApplication(), MineSubscribeActivity.class));
        assertTrue(AppDriver.texts(screen).toString(), AppDriver.texts(screen).contains("茶小满"));
        assertTrue(AppDriver.texts(screen).contains("蜀香小馆"));

        ((EditText) screen.findViewById(R.id.etSearchShop)).setText("蜀香");
        // settle lets queued work run before the filtered list is checked.
        AppDriver.settle(1000);
        assertFalse(AppDriver.texts(screen).contains("茶小满"));

        screen.findViewById(R.id.btnDel).performClick();
        AppDriver.settle(1000);
        assertFalse(AppDriver.texts(screen).contains("蜀香小馆"));
        // One follow is left and it is not shop 1, so the delete button removed only the searched
        // shop.
        assertTrue(backend.state.ofUser("collects", uid).stream().noneMatch(c -> c.get("suid").getAsString().equals("1")));
        assertTrue(backend.state.ofUser("collects", uid).size() == 1);
    }
}
