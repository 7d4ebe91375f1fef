/*
 * Gives the signed-in user vip cards at shops 1 and 2 with balances 50 and 200, opens the card
 * list from the main screen, and checks the order by balance in both directions before opening a
 * card's detail. Each screen change is followed through the intent the app started, which the test
 * then launches itself with AppDriver.
 */
package com.cyvilor.youpinapp.ui.mine.vipcard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.CompoundButton;

import com.cyvilor.youpinapp.AppDriver;
import com.cyvilor.youpinapp.BackendTest;
import com.cyvilor.youpinapp.R;
import com.cyvilor.youpinapp.ui.mine.MineFixtures;
import com.cyvilor.youpinapp.ui.vipcard.VipcardDetailActivity;

import org.junit.Test;

import java.util.List;

import backend.VipcardCalls;

/** My vip cards, from the 我的 tab, largest balance first; the other sort reverses them; a card opens its shop's card. */
public class MineVipcardTest extends BackendTest {

    @Test
    public void myCardsSortedByBalanceAndOpenDetail() throws Exception {
        int uid = MineFixtures.signIn(backend);
        VipcardCalls.member(backend, uid, "1", 50);
        VipcardCalls.member(backend, uid, "2", 200);

        // Index 3 picks the fourth tab. Tapping the card entry only records the started intent, so
        // nextStarted fetches it and launch brings the screen up.
        Activity main = MineFixtures.mainTab(3);
        main.findViewById(R.id.flVipCard).performClick();
        Intent open = MineFixtures.nextStarted(MineVipcardActivity.class);
        assertNotNull(open);
        Activity cards = AppDriver.launch(open);
        AppDriver.settle(1500);
        List<String> texts = AppDriver.texts(cards);
        // 老码头火锅 (balance 200) must come before 蜀香小馆 (balance 50) by default. A missing second name
        // gives indexOf -1 and fails the comparison.
        assertTrue(texts.toString(), texts.indexOf("老码头火锅") >= 0 && texts.indexOf("老码头火锅") < texts.indexOf("蜀香小馆"));
        assertTrue(texts.toString(), texts.contains("200.00") && texts.contains("蜀香金卡"));

        ((CompoundButton) cards.findViewById(R.id.tvBalanceControl)).setChecked(true);
        AppDriver.settle(1500);
        texts = AppDriver.texts(cards);
        // Checking the balance toggle reverses the order, so the 50 balance comes first.
        assertTrue(texts.toString(), texts.indexOf("蜀香小馆") < texts.indexOf("老码头火锅"));

        AppDriver.tap(cards.getWindow().getDecorView(), "蜀香小馆");
        Intent detail = MineFixtures.nextStarted(VipcardDetailActivity.class);
        assertNotNull(detail);
        // Tapping the shop-1 card opens the detail screen, keyed by suid 1.
        assertEquals("1", detail.getStringExtra("suid"));
    }
}
