package com.cyvilor.youpinapp.ui.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.cyvilor.youpinapp.AppDriver;
import com.cyvilor.youpinapp.BackendTest;
import com.cyvilor.youpinapp.R;
import com.cyvilor.youpinapp.data.local.UserRepository;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import io.github.evnevan.bottomnavlayout.BottomTabLayout;

/**
 * Logging in by SMS code from the 我的 tab. Screens are named by class name, so these tests compile while a
 * screen is still out of the build (they then fail when run).
 */
public class SmsLoginTest extends BackendTest {
    static final String MAIN = "com.cyvilor.youpinapp.ui.MainActivity";
    public static final String LOGIN = "com.cyvilor.youpinapp.ui.login.LoginActivity";
    static final String CODE = "com.cyvilor.youpinapp.ui.login.LoginVerificationCodeActivity";
    static final String GATE = "com.cyvilor.youpinapp.ui.login.UnloginActivity";
    static final String BIND = "com.cyvilor.youpinapp.ui.login.LoginBindMobileActivity";
    static final String WX_ENTRY = "com.cyvilor.youpinapp.wxapi.WXEntryActivity";

    public static Intent screen(String name) {
        return new Intent().setClassName(RuntimeEnvironment.getApplication(), name);
    }

    @Before
    public void loggedOut() {
        UserRepository.getInstance().setToken("");
    }

    /** Opens the login screen the way a user does: main screen, 我的 tab, 登录. */
    static Activity loginFromMine() throws Exception {
        return AppDriver.launch(loginIntentFromMine());
    }

    static Intent loginIntentFromMine() throws Exception {
        Activity main = AppDriver.launch(screen(MAIN));
        ((BottomTabLayout) main.findViewById(R.id.bottomNavLayout)).setCurrentPosition(3);
        AppDriver.settle(300);
        main.findViewById(R.id.tvMineLogin).performClick();
        return started(LOGIN);
    }

    /** The next started activity of the given class (others the screens start on the way are passed over). */
    static Intent started(String name) {
        for (Intent i = AppDriver.nextStarted(); i != null; i = AppDriver.nextStarted()) {
            if (i.getComponent() != null && i.getComponent().getClassName().equals(name)) return i;
        }
        throw new AssertionError(name + " not started");
    }

    /** Types the phone on the login screen and asks for the code: the code screen it opens. */
    public static Activity requestCode(Activity login, String phone) throws Exception {
        sendCode(login, phone);
        return AppDriver.launch(started(CODE));
    }

    static void sendCode(Activity login, String phone) {
        ((EditText) login.findViewById(R.id.etPhone)).setText(phone);
        View send = login.findViewById(R.id.tvLogin);
        assertTrue(send.isEnabled());
        send.performClick();
        AppDriver.settle(2000);
    }

    @Test
    public void mineLoginEntryLogsInWithTheSmsCode() throws Exception {
        Activity login = loginFromMine();
        sendCode(login, "13812345678");
        assertTrue(login.isFinishing());
        // The user copies the code from the SMS: the code screen pastes it when it comes to the front.
        ClipboardManager clipboard = (ClipboardManager) login.getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText("sms", backend.smsCode("13812345678")));
        Activity code = AppDriver.launch(started(CODE));
        assertTrue(AppDriver.texts(code).contains("验证码已发送至 +86 138 1234 5678"));
        AppDriver.settle(2000);

        assertTrue(code.isFinishing());
        String token = UserRepository.getInstance().getToken();
        int uid = backend.state.tokens.get(token);
        assertEquals("13812345678", backend.state.users.get(uid).get("mobile").getAsString());
        assertNull("the code is used up", backend.smsCode("13812345678"));
    }

    @Test
    public void invalidPhoneKeepsSendDisabledAndWrongCodeShowsError() throws Exception {
        Activity login = loginFromMine();
        EditText phone = login.findViewById(R.id.etPhone);
        phone.setText("1381234567");
        assertFalse(login.findViewById(R.id.tvLogin).isEnabled());
        phone.setText("12812345678");
        assertFalse(login.findViewById(R.id.tvLogin).isEnabled());

        Activity code = requestCode(login, "13812340000");
        String right = backend.smsCode("13812340000");
        String wrong = right.equals("0000") ? "1111" : "0000";
        ((EditText) code.findViewById(R.id.verificationCodeInput)).setText(wrong);
        AppDriver.settle(2000);

        TextView error = code.findViewById(R.id.tvErrorInfo);
        assertEquals(View.VISIBLE, error.getVisibility());
        assertEquals("验证码错误", error.getText().toString());
        assertFalse(code.isFinishing());
        assertEquals("", UserRepository.getInstance().getToken());
    }
}
