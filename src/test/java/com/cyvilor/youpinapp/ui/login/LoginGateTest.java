/*
 * Checks the login gate screen, which opens when an account entry is tapped while signed out or
 * after a request sent with an expired token. Each test launches the gate, taps a button and
 * checks that it finishes and what it starts.
 */
package com.cyvilor.youpinapp.ui.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.cyvilor.youpinapp.AppDriver;
import com.cyvilor.youpinapp.BackendTest;
import com.cyvilor.youpinapp.R;
import com.cyvilor.youpinapp.data.local.UserRepository;
import com.cyvilor.youpinapp.data.remote.UserService;
import com.cyvilor.youpinapp.util.ext.RxJavaExtKt;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import io.github.evnevan.bottomnavlayout.BottomTabLayout;
import io.github.evnevan.pomelo.NetworkManager;

/** Actions that need an account open the login gate, which leads to the login screen or closes. */
public class LoginGateTest extends BackendTest {

    @Test
    public void accountActionWhenLoggedOutOpensGateThenLogin() throws Exception {
        UserRepository.getInstance().setToken("");
        Activity main = AppDriver.launch(SmsLoginTest.screen(SmsLoginTest.MAIN));
        ((BottomTabLayout) main.findViewById(R.id.bottomNavLayout)).setCurrentPosition(3);
        AppDriver.settle(300);
        // Signed out, the coupon entry opens the gate.
        main.findViewById(R.id.rlCoupon).performClick();

        Activity gate = AppDriver.launch(SmsLoginTest.started(SmsLoginTest.GATE));
        gate.findViewById(R.id.ivLogin).performClick();
        assertEquals(SmsLoginTest.LOGIN, AppDriver.nextStarted().getComponent().getClassName());
        assertTrue(gate.isFinishing());
    }

    @Test
    public void serverCode44001OpensGateAndCloseLeavesIt() throws Exception {
        UserRepository.getInstance().setToken("expired-token");
        // Any call passed through mapData with true will do. The empty callback ignores the
        // outcome, since only the gate it leads to is checked.
        RxJavaExtKt.mapData(NetworkManager.INSTANCE.getService(UserService.class).number(0), true).subscribe((n, e) -> { });
        AppDriver.settle(2000);

        Activity gate = AppDriver.launch(SmsLoginTest.started(SmsLoginTest.GATE));
        gate.findViewById(R.id.ivClose).performClick();
        assertTrue(gate.isFinishing());
        // Closing starts nothing, unlike ivLogin, which starts the login screen.
        assertNull(AppDriver.nextStarted());
        // Clears the expired token so later tests do not start with it.
        UserRepository.getInstance().setToken("");
    }
}
