package com.cyvilor.youpinapp.module.retail.ui.vipcard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.cyvilor.youpinapp.AppDriver;
import com.cyvilor.youpinapp.BackendTest;
import com.cyvilor.youpinapp.R;
import com.cyvilor.youpinapp.ui.mine.MineFixtures;

import com.zhouwei.mzbanner.MZBannerView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

/** A retail store's vip card: see the cards and boons, join for free, get the gift coupons. */
@Config(qualifiers = "h800dp") // the boons sit below the card banner, as on a phone
public class RetailVipcardDetailTest extends BackendTest {

    /** Opens the card screen with the intent the store page's vip entry builds (store uid 105, shop 5). */
    private static Activity open() {
        // A bare Activity serves only as the caller whose started intent is captured; the card
        // screen is then built from that intent.
        Activity store = Robolectric.buildActivity(Activity.class).setup().get();
        RetailVipcardDetailActivity.Companion.start(store, "105", "5", true);
        Intent intent = shadowOf(store).getNextStartedActivity();
        Activity a = Robolectric.buildActivity(RetailVipcardDetailActivity.class, intent).setup().get();
        AppDriver.settle(1500);
        return a;
    }

    @Test
    public void joinForFreeGivesGiftCoupons() {
        int uid = MineFixtures.signIn(backend);
        Activity a = open();
        List<String> texts = AppDriver.texts(a);
        assertTrue(texts.toString(), texts.contains("鲜果生鲜会员卡"));
        assertTrue(texts.toString(), texts.contains("全场9.8折"));
        // The first card page is the free card, so its open button shows.
        assertEquals(View.VISIBLE, a.findViewById(R.id.tvOpen).getVisibility());

        a.findViewById(R.id.tvOpen).performClick();
        AppDriver.settle(1500);
        assertEquals(1, backend.state.ofUser("retail_vip_members", uid).size());
        Dialog gift = ShadowDialog.getLatestDialog();
        // This only checks that some view in the gift dialog reads 1.
        assertTrue(AppDriver.findText(gift.getWindow().getDecorView(), "1") != null);

        // The dialog's show button leads to the gift coupons, which then appear among the screen's
        // own texts.
        gift.findViewById(R.id.tvShow).performClick();
        AppDriver.settle(1500);
        texts = AppDriver.texts(a);
        assertTrue(texts.toString(), texts.contains("鲜果生鲜满30减5"));
        assertTrue(texts.toString(), texts.contains("满30可享"));
    }

    @Test
    public void onlyTheFreeCardOpensHereAndMembersSeeNoOpenButton() {
        int uid = MineFixtures.signIn(backend);
        Activity a = open();
        ViewPager pager = ((MZBannerView) a.findViewById(R.id.banner)).getViewPager();
        // Paging the banner to the second card shows its boon and hides the open button, since
        // only the free card can be joined here.
        pager.setCurrentItem(1);
        AppDriver.settle(300);
        assertTrue(AppDriver.texts(a).contains("全场9.5折"));
        assertEquals(View.GONE, a.findViewById(R.id.tvOpen).getVisibility());
        pager.setCurrentItem(0);
        AppDriver.settle(300);
        // Back on the free card the user joins, so a freshly opened screen must then hide the open
        // button for a member.
        a.findViewById(R.id.tvOpen).performClick();
        AppDriver.settle(1500);
        assertEquals(1, backend.state.ofUser("retail_vip_members", uid).size());

        assertEquals(View.GONE, open().findViewById(R.id.tvOpen).getVisibility());
    }
}
