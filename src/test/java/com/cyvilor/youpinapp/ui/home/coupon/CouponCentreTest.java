/*
 * Signs a user in at 春熙路, opens the coupon centre and claims coupons there. Checks the toasts, the
 * user's user_coupons rows and the button texts. Then opens the search screen from the centre and
 * searches by keyword. The search screen is built from the intent the centre started and launched
 * by hand.
 */
package com.cyvilor.youpinapp.ui.home.coupon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.cyvilor.youpinapp.AppDriver;
import com.cyvilor.youpinapp.BackendTest;
import com.cyvilor.youpinapp.R;
import com.cyvilor.youpinapp.data.local.UserRepository;
import com.cyvilor.youpinapp.data.pojo.AppLocation;
import com.cyvilor.youpinapp.ui.mine.MineFixtures;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** The coupon centre lists the shops' coupons; one is claimed in place; coupons are searched. */
public class CouponCentreTest extends BackendTest {

    @Test
    public void claimACouponThenSearch() throws Exception {
        int uid = MineFixtures.signIn(backend);
        UserRepository.getInstance().updateLocation(new AppLocation(30.657, 104.081, "春熙路", "成都市", 0, ""));
        Activity a = AppDriver.launch(new Intent(RuntimeEnvironment.getApplication(), CouponListActivity.class));
        AppDriver.settle(1000);
        List<String> texts = AppDriver.texts(a);
        // The centre lists 蜀香小馆 with its 满30可用 coupon.
        assertTrue(texts.toString(), texts.contains("蜀香小馆") && texts.contains("满30可用"));

        // The nearest shop's first coupon (满30减5) is claimed and then offered for use.
        AppDriver.tap(a.getWindow().getDecorView(), "领取");
        AppDriver.settle(1000);
        // A claim toasts success, stores coupon 1 for the user and turns the button into 去使用.
        assertEquals("领取成功", ShadowToast.getTextOfLatestToast());
        assertEquals("1", backend.state.ofUser("user_coupons", uid).get(0).get("coupon_id").getAsString());
        assertTrue(AppDriver.texts(a).contains("去使用"));

        // Its member coupon needs the shop's vip card first.
        AppDriver.tap(a.getWindow().getDecorView(), "领取");
        AppDriver.settle(1000);
        // The user still holds only the one coupon claimed before.
        assertEquals(1, backend.state.ofUser("user_coupons", uid).size());

        a.findViewById(R.id.tvSearch).performClick();
        Activity search = AppDriver.launch(MineFixtures.nextStarted(SearchCouponActivity.class));
        search.findViewById(R.id.tvSearch).performClick();
        // Searching with an empty box only shows a prompt toast.
        assertEquals("请输入搜索内容", ShadowToast.getTextOfLatestToast());
        ((EditText) search.findViewById(R.id.editSearch)).setText("便利");
        search.findViewById(R.id.tvSearch).performClick();
        AppDriver.settle(1000);
        List<String> found = AppDriver.texts(search);
        assertTrue(found.toString(), found.contains("邻里便利"));
        // The keyword 便利 finds 邻里便利 and leaves out 蜀香小馆.
        assertFalse(found.toString(), found.contains("蜀香小馆"));
    }
}
