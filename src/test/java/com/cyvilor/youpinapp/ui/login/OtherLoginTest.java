/*
 * Exercises WeChat and Alipay login on a login screen driven through an ActivityController, so it
 * can be paused around the WeChat round trip. The test plays both hosts: issue records which auth
 * code maps to which openid in the backend, and wechatLogin installs a WeChat package, taps the
 * button and sends a SendAuth answer through the SDK channel. OpenAuthTask.setNextResult queues
 * Alipay's answer. A known openid logs in at once; an unknown one passes through the bind and SMS
 * code screens.
 */
package com.cyvilor.youpinapp.ui.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.pm.PackageInfo;
import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;

import com.alipay.sdk.app.OpenAuthTask;
import com.cyvilor.youpinapp.AppDriver;
import com.cyvilor.youpinapp.BackendTest;
import com.cyvilor.youpinapp.R;
import com.cyvilor.youpinapp.data.local.UserRepository;
import com.cyvilor.youpinapp.util.WXShapeManager;
import com.google.gson.JsonObject;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** WeChat / Alipay login; an account not yet known binds a mobile number by code. */
public class OtherLoginTest extends BackendTest {

    @Before
    public void loggedOut() {
        // Runs before every test, so each starts with an empty token.
        UserRepository.getInstance().setToken("");
        // The WeChat client is made once per process: let it go so it works with this test's application.
        WXShapeManager.getInstance().clear();
    }

    /** The login screen, driven by the test so it can be paused while WeChat is in front. */
    private static ActivityController<? extends Activity> loginScreen(Intent intent) throws Exception {
        // setup takes the screen through create, start and resume, so its buttons work at once.
        return Robolectric.buildActivity(Class.forName(SmsLoginTest.LOGIN).asSubclass(Activity.class), intent).setup();
    }

    /** Plays the host: WeChat/Alipay issue this auth code for the openid. */
    private static void issue(String platform, String code, String openid) {
        JsonObject o = new JsonObject();
        o.addProperty("platform", platform);
        o.addProperty("code", code);
        o.addProperty("openid", openid);
        synchronized (backend.state) {
            backend.state.table("oauth_codes").add(o);
        }
    }

    /**
     * Taps 微信登录: the app asks WeChat (installed here as a bare package) for auth, and WeChat answers the app's
     * entry activity with the code, as its SDK channel carries it.
     */
    private static void wechatLogin(ActivityController<?> login, String code) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        PackageInfo wechat = new PackageInfo();
        wechat.packageName = "com.tencent.mm";
        // Without this package the WeChat tap only shows the install toast, as the second test
        // checks first.
        shadowOf(app.getPackageManager()).installPackage(wechat);

        login.get().findViewById(R.id.tvWechatLogin).performClick();
        Intent toWechat = AppDriver.nextStarted();
        assertEquals("com.tencent.mm", toWechat.getComponent().getPackageName());
        assertEquals("snsapi_userinfo", toWechat.getStringExtra("_wxapi_sendauth_req_scope"));

        SendAuth.Resp resp = new SendAuth.Resp();
        // errCode 0 reports success, so the app sends the code to the backend, which refuses any
        // code not recorded by issue.
        resp.errCode = 0;
        resp.code = code;
        Bundle answer = new Bundle();
        resp.toBundle(answer);
        answer.putString("wx_token_key", "com.tencent.mm.openapi.token");
        MMessageActV2.Args args = new MMessageActV2.Args();
        // Targets the app's own package so the answer comes back to it.
        args.targetPkgName = app.getPackageName();
        args.content = "weixin://sendresp?appid=YOUR_WECHAT_APP_ID";
        args.bundle = answer;
        MMessageActV2.send(app, args);
        // Pauses the login screen while WX_ENTRY handles the answer, as it would be with WeChat in
        // front, then resumes it and lets the requests finish.
        login.pause();
        AppDriver.launch(SmsLoginTest.started(SmsLoginTest.WX_ENTRY));
        login.resume();
        AppDriver.settle(2000);
    }

    @Test
    public void newWechatAccountBindsMobileThenLogsIn() throws Exception {
        issue("wechat", "wx-code-1", "o-wx-1");
        ActivityController<? extends Activity> login = loginScreen(SmsLoginTest.loginIntentFromMine());
        wechatLogin(login, "wx-code-1");

        // An openid no user holds yet opens the bind screen and closes the login screen.
        Activity bind = AppDriver.launch(SmsLoginTest.started(SmsLoginTest.BIND));
        assertTrue(login.get().isFinishing());
        ((EditText) bind.findViewById(R.id.etPhone)).setText("13900001111");
        bind.findViewById(R.id.tvLogin).performClick();
        AppDriver.settle(2000);
        Activity code = AppDriver.launch(SmsLoginTest.started(SmsLoginTest.CODE));
        ((EditText) code.findViewById(R.id.verificationCodeInput)).setText(backend.smsCode("13900001111"));
        AppDriver.settle(2000);

        assertTrue(code.isFinishing());
        // The token the app now holds maps to a user carrying both the typed mobile and the openid
        // given to issue.
        int uid = backend.state.tokens.get(UserRepository.getInstance().getToken());
        assertEquals("13900001111", backend.state.users.get(uid).get("mobile").getAsString());
        assertEquals("o-wx-1", backend.state.users.get(uid).get("wechat_openid").getAsString());
    }

    @Test
    public void boundAlipayAccountLogsInAtOnceAndRefusalsChangeNothing() throws Exception {
        ActivityController<? extends Activity> login = loginScreen(SmsLoginTest.screen(SmsLoginTest.LOGIN));
        // No WeChat installed; Alipay answers "not signed in" unless told otherwise; an unknown WeChat code is refused.
        login.get().findViewById(R.id.tvWechatLogin).performClick();
        assertEquals("请先安装微信", ShadowToast.getTextOfLatestToast());
        login.get().findViewById(R.id.tvAlipayLogin).performClick();
        AppDriver.settle(300);
        wechatLogin(login, "never-issued");
        // The unknown WeChat code is refused with a toast. Afterwards the screen is still open,
        // nothing has been started and no token is stored.
        assertEquals("授权已失效，请重新授权", ShadowToast.getTextOfLatestToast());
        assertFalse(login.get().isFinishing());
        assertNull(AppDriver.nextStarted());
        assertEquals("", UserRepository.getInstance().getToken());

        JsonObject user = new JsonObject();
        // User 900 already holds alipay_openid o-ali-9, so the code issued for that openid logs in
        // without binding.
        user.addProperty("uid", 900);
        user.addProperty("mobile", "13700002222");
        user.addProperty("nickname", "用户2222");
        user.addProperty("alipay_openid", "o-ali-9");
        synchronized (backend.state) {
            backend.state.users.put(900, user);
        }
        issue("alipay", "ali-code-9", "o-ali-9");
        Bundle result = new Bundle();
        result.putString("auth_code", "ali-code-9");
        // The next Alipay auth call returns OK with the auth code in its result bundle.
        OpenAuthTask.setNextResult(OpenAuthTask.OK, "成功", result);
        login.get().findViewById(R.id.tvAlipayLogin).performClick();
        AppDriver.settle(2000);

        assertTrue(login.get().isFinishing());
        assertNull("no binding needed", AppDriver.nextStarted());
        assertEquals(Integer.valueOf(900), backend.state.tokens.get(UserRepository.getInstance().getToken()));
    }
}
