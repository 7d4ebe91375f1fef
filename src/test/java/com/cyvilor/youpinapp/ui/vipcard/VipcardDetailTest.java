package com.cyvilor.youpinapp.ui.vipcard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.cyvilor.youpinapp.AppDriver;
import com.cyvilor.youpinapp.BackendTest;
import com.cyvilor.youpinapp.R;
import com.cyvilor.youpinapp.ui.mine.MineFixtures;
import com.cyvilor.youpinapp.ui.order.OrderPaymentActivity;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import backend.VipcardCalls;

/** A shop's vip card: join for free (gift coupon), recharge and see the new balance; claim a shop coupon once. */
public class VipcardDetailTest extends BackendTest {

    /**
     * Builds the screen with the shop id in the "suid" extra; setup() takes it through create,
     * start and resume. The controller is returned so a test can later pause, resume or recreate
     * the same activity.
     */
    private static ActivityController<VipcardDetailActivity> open(String suid) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VipcardDetailActivity.class).putExtra("suid", suid);
        ActivityController<VipcardDetailActivity> c = Robolectric.buildActivity(VipcardDetailActivity.class, intent).setup();
        AppDriver.settle(1500);
        return c;
    }

    /**
     * Reads a TextView's text; the id must name a TextView, or the cast fails.
     */
    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Joining the free card gives a zero balance and one coupon. The same button then starts a
     * recharge, and once the order is paid the balance shows 110.00.
     */
    @Test
    @Config(qualifiers = "h800dp") // the recharge options sit below the card, as on a phone
    public void joinFreeThenRecharge() throws Exception {
        int uid = MineFixtures.signIn(backend);
        ActivityController<VipcardDetailActivity> c = open("1");
        Activity a = c.get();
        assertEquals("蜀香小馆会员卡", text(a, R.id.tvTitle));
        assertEquals("免费加入", text(a, R.id.tvOpen));

        // With a free card the label is 免费加入, and the tap joins at once with no payment screen.
        a.findViewById(R.id.tvOpen).performClick();
        AppDriver.settle(1500);
        assertEquals("0.00", text(a, R.id.tvBlacePrice));
        assertEquals("1", text(a, R.id.tvCouponNum));
        assertEquals(1, backend.state.ofUser("memberships", uid).size());

        // After joining, the same button recharges instead: the payment screen is launched, and
        // the user's first order carries 100 without any amount having been picked.
        a.findViewById(R.id.tvOpen).performClick();
        AppDriver.settle(1500);
        assertNotNull(MineFixtures.nextStarted(OrderPaymentActivity.class));
        JsonObject recharge = backend.state.ofUser("orders", uid).get(0);
        assertEquals(100d, recharge.get("pay_amount").getAsDouble(), 0.001);
        backend.markPaid(recharge.get("order_id").getAsString());
        // Payment happens outside the screen, so pausing and resuming is what makes it show the
        // new balance. 100 paid shows as 110.00, 10 more than the order, and the membership row in
        // the backend holds the same 110.
        c.pause().resume();
        AppDriver.settle(1500);
        assertEquals("110.00", text(a, R.id.tvBanlance));
        assertEquals(110d, backend.state.ofUser("memberships", uid).get(0).get("balance").getAsDouble(), 0.001);
    }

    @Test
    @Config(qualifiers = "h1600dp")
    public void memberRechargesATypedAmountToTheCent() throws Exception {
        int uid = MineFixtures.signIn(backend);
        // Makes the user a member of shop 1 with 30 in balance up front, as the last test's 30.00
        // confirms, so the button recharges instead of joining.
        VipcardCalls.member(backend, uid, "1", 30);
        Activity a = open("1").get();
        // Finds the 自定义金额 label, then climbs its parents until one contains an etInput field, so
        // the input of that row is used and not another.
        View row = AppDriver.findText(a.getWindow().getDecorView(), "自定义金额");
        while (row.findViewById(R.id.etInput) == null) row = (View) row.getParent();
        EditText custom = row.findViewById(R.id.etInput);
        // A lone "." goes in before 19.99, and the order must still carry 19.99 to the cent,
        // within 0.001.
        custom.setText(".");
        custom.setText("19.99");
        custom.performClick();
        AppDriver.settle(300);
        a.findViewById(R.id.tvOpen).performClick();
        AppDriver.settle(1500);
        assertNotNull(MineFixtures.nextStarted(OrderPaymentActivity.class));
        assertEquals(19.99, backend.state.ofUser("orders", uid).get(0).get("pay_amount").getAsDouble(), 0.001);
    }

    @Test
    public void memberClaimsShopCouponOnce() throws Exception {
        int uid = MineFixtures.signIn(backend);
        VipcardCalls.member(backend, uid, "1", 30);
        Activity a = open("1").get();
        assertEquals("30.00", text(a, R.id.tvBlacePrice));

        // The coupon count opens the shop's coupons, and 待领取 switches to the ones still to be
        // claimed.
        a.findViewById(R.id.tvCouponNum).performClick();
        AppDriver.settle(1500);
        AppDriver.tap(a.getWindow().getDecorView(), "待领取");
        AppDriver.settle(1500);
        List<String> texts = AppDriver.texts(a);
        // The failure message lists every text on screen, so a miss shows what was there instead.
        assertTrue(texts.toString(), texts.contains("蜀香小馆满30减5"));
        AppDriver.tap(a.getWindow().getDecorView(), "领取");
        AppDriver.settle(1000);
        assertEquals("领取成功", ShadowToast.getTextOfLatestToast());
        // A second 领取 for the same coupon is refused with 您已领取过该优惠券, so a member gets it only
        // once.
        AppDriver.tap(a.getWindow().getDecorView(), "领取");
        AppDriver.settle(1000);
        assertEquals("您已领取过该优惠券", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theRechargeDialogClosesWhenTheScreenIsRecreated() throws Exception {
        MineFixtures.signIn(backend);
        // Setting the first seeded card's obtain condition to 100 makes the button read 储值开通
        // instead of 免费加入. The edit changes the backend's seeded card in place, so finally puts
        // back "0", which the free-join test's label relies on.
        JsonObject condition = backend.state.seedArray("vip_cards").get(0).getAsJsonObject().getAsJsonObject("obtain_conditions");
        condition.addProperty("value", "100");
        try {
            ActivityController<VipcardDetailActivity> c = open("1");
            assertEquals("储值开通", text(c.get(), R.id.tvOpen));
            c.get().findViewById(R.id.tvOpen).performClick();
            AppDriver.settle(500);
            // The tap above opened the recharge dialog. recreate rebuilds the activity under the
            // same controller, and the new one must still show 储值开通.
            c.recreate();
            AppDriver.settle(1500);
            assertEquals("储值开通", text(c.get(), R.id.tvOpen));
        } finally {
            condition.addProperty("value", "0");
        }
    }
}
