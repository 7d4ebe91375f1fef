/*
 * Checks that the notice for a session ended elsewhere appears once over the top screen and leads
 * to login. The tracker is registered with the application before the main screen is launched, and
 * the notice is requested twice. The test then counts the dialog fragments on the main screen
 * whose view holds the notice text, expects exactly one, and taps its 确定 button.
 */
package com.cyvilor.youpinapp.ui.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.cyvilor.youpinapp.AppDriver;
import com.cyvilor.youpinapp.BackendTest;
import com.cyvilor.youpinapp.ui.MainActivity;
import com.cyvilor.youpinapp.ui.login.LoginActivity;
import com.cyvilor.youpinapp.util.AppManager;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** With the activity tracker registered, the offline notice shows over the top screen and leads to login. */
public class SessionNoticeTest extends BackendTest {

    @Test
    public void offlineNoticeOverTopScreenLeadsToLogin() throws Exception {
        // Registering before the launch lets the tracker record the main screen, which the
        // assertion two lines down relies on.
        AppManager.INSTANCE.register(RuntimeEnvironment.getApplication());
        FragmentActivity main = (FragmentActivity) AppDriver.launch(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        assertEquals(main, AppManager.INSTANCE.getTopActivity());

        AppManager.INSTANCE.showOffLineDialog();
        // The repeated request must not stack a second notice, so the count checked below has to
        // stay at 1.
        AppManager.INSTANCE.showOffLineDialog();
        AppDriver.settle(300);
        DialogFragment notice = null;
        int shown = 0;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof DialogFragment && AppDriver.findText(f.requireView(), "您的U品账号于另一个设备上登录") != null) {
                notice = (DialogFragment) f;
                shown++;
            }
        }
        assertEquals(1, shown);
        AppDriver.tap(notice.requireView(), "确定");
        assertNotNull(MineFixtures.nextStarted(LoginActivity.class));
    }
}
