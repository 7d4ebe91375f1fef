/*
 * Opens the in-app browser from the mine tab and calls its JavaScript bridge object directly, as a
 * page would. The WebView is found by walking the window's view tree. Robolectric's shadow records
 * loaded URLs, registered interfaces and evaluated scripts, so each bridge call is checked by the
 * intent it starts, the script it runs or the state of the activity.
 */
package com.cyvilor.youpinapp.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.cyvilor.youpinapp.AppDriver;
import com.cyvilor.youpinapp.BackendTest;
import com.cyvilor.youpinapp.R;
import com.cyvilor.youpinapp.data.dto.LocationBean;
import com.cyvilor.youpinapp.ui.login.LoginActivity;
import com.cyvilor.youpinapp.ui.mine.MineFixtures;
import com.cyvilor.youpinapp.ui.mine.address.MineAddressActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** The mine tab's points page opens in the in-app browser, whose JS bridge serves the page. */
public class WebviewActivityTest extends BackendTest {

    /**
     * Depth-first search of the view tree that returns the first WebView found, or null when there
     * is none.
     */
    private static WebView webView(View v) {
        if (v instanceof WebView) return (WebView) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                WebView w = webView(((ViewGroup) v).getChildAt(i));
                if (w != null) return w;
            }
        }
        return null;
    }

    @Test
    public void pointsPageBridgeGivesTokenPicksAddressAndOpensLogin() throws Exception {
        MineFixtures.signIn(backend);
        // Opens the main screen on tab 3, where the points image sits.
        Activity main = MineFixtures.mainTab(3);
        main.findViewById(R.id.imageview).performClick();
        Intent open = MineFixtures.nextStarted(WebviewActivity.class);
        assertEquals("http://app.shop.example/jifen_h5", open.getStringExtra("url"));

        Activity web = AppDriver.launch(open);
        WebView view = webView(web.getWindow().getDecorView());
        assertEquals("http://app.shop.example/jifen_h5", shadowOf(view).getLastLoadedUrl());
        // The bridge is the object the activity registered under the name beeJsObj.
        WebviewActivity.BeeJsObj js = (WebviewActivity.BeeJsObj) shadowOf(view).getJavascriptInterface("beeJsObj");
        // A page of the app's own site gets the signed-in user's token, which carries the token-
        // prefix.
        assertTrue(js.getToken().startsWith("token-"));

        js.selectAddress();
        Intent pick = MineFixtures.nextStarted(MineAddressActivity.class);
        assertEquals(256, pick.getIntExtra("addressopen", 0));
        // Hands the picked address back as the address picker would; the activity passes it on to
        // the page by evaluating a selectAddress call that holds the address text.
        shadowOf(web).receiveResult(pick, Activity.RESULT_OK,
                new Intent().putExtra("address", new LocationBean(30.657, 104.081, "春熙路1号")));
        String js2 = shadowOf(view).getLastEvaluatedJavascript();
        assertTrue(js2, js2.startsWith("selectAddress('") && js2.contains("春熙路1号"));

        js.openLogin();
        assertNotNull(MineFixtures.nextStarted(LoginActivity.class));
        // pop closes the browser.
        js.pop();
        assertTrue(web.isFinishing());
    }

    @Test
    public void aPageOfAnotherSiteGetsNoToken() throws Exception {
        MineFixtures.signIn(backend);
        WebviewActivity.start(RuntimeEnvironment.getApplication(), "https://ads.other.net/landing", null);
        Activity web = AppDriver.launch(MineFixtures.nextStarted(WebviewActivity.class));
        WebView view = webView(web.getWindow().getDecorView());
        WebviewActivity.BeeJsObj js = (WebviewActivity.BeeJsObj) shadowOf(view).getJavascriptInterface("beeJsObj");
        // A page on another host gets an empty token rather than the user's.
        assertEquals("", js.getToken());
    }
}
