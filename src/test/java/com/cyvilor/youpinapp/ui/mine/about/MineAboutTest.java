/*
 * Covers the about screen reached from the 我的 tab, its privacy link and the update prompt that
 * downloads the new package. It also covers a newer server version whose prompt cannot be
 * dismissed, and the contact screen's call confirmation. All three read dialogs through
 * dialogRoot. The second test raises the seeded version under the backend lock and sets it back at
 * its end.
 */
package com.cyvilor.youpinapp.ui.mine.about;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.cyvilor.youpinapp.AppDriver;
import com.cyvilor.youpinapp.BackendTest;
import com.cyvilor.youpinapp.R;
import com.cyvilor.youpinapp.ui.MainActivity;
import com.cyvilor.youpinapp.ui.WebviewActivity;
import com.cyvilor.youpinapp.ui.mine.MineFixtures;
import com.cyvilor.youpinapp.ui.mine.contactservice.MineContactServiceActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** About with its agreements, the update prompt, and calling customer service. */
public class MineAboutTest extends BackendTest {

    /**
     * Looks up the dialog fragment tagged circleDialog and returns its window's decor view as the
     * root for text lookups. It returns null when no such fragment is added or its dialog is not
     * created yet, so a caller that taps on the result needs the dialog to be showing.
     */
    private static View dialogRoot(FragmentActivity a) {
        DialogFragment d = (DialogFragment) a.getSupportFragmentManager().findFragmentByTag("circleDialog");
        return d == null || d.getDialog() == null ? null : d.getDialog().getWindow().getDecorView();
    }

    @Test
    public void aboutOpensAgreementAndOffersNewVersion() throws Exception {
        Activity main = MineFixtures.mainTab(3);
        AppDriver.tap(main.getWindow().getDecorView(), "关于我们");
        // The intent is taken from the started-activity queue and launched by hand, so the about
        // screen gets exactly the extras the 关于我们 row puts in.
        FragmentActivity about = (FragmentActivity) AppDriver.launch(MineFixtures.nextStarted(MineAboutActivity.class));
        assertTrue(AppDriver.texts(about).contains("发现新版本"));

        about.findViewById(R.id.llPrivacy).performClick();
        Intent web = MineFixtures.nextStarted(WebviewActivity.class);
        assertEquals("http://app.example/privacy_agreement.html", web.getStringExtra("url"));

        // The seeded 1.0.0 differs from the installed 1.0: the prompt may be dismissed and downloads on 确定.
        AppDriver.tap(dialogRoot(about), "确定");
        // The request is read back from the shadow download manager. Its URI must be the backend's
        // base URL plus an apk path named after the seeded version, so 1.0.0 gives
        // apk/youpin-1.0.0.apk.
        DownloadManager dm = (DownloadManager) about.getSystemService(Context.DOWNLOAD_SERVICE);
        assertEquals(Uri.parse(backend.url() + "apk/youpin-1.0.0.apk"), shadowOf(shadowOf(dm).getRequest(0)).getUri());
    }

    @Test
    public void newerServerVersionForcesTheUpdateOnStart() throws Exception {
        // The seed is changed under the state lock it shares with the backend's request handling,
        // and before the launch so the start-up version check reads 2.0.0.
        synchronized (backend.state) {
            backend.state.seed.getAsJsonObject("version").addProperty("version", "2.0.0");
        }
        FragmentActivity main = (FragmentActivity) AppDriver.launch(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        View root = dialogRoot(main);
        // A 确定 button with no 取消 beside it means the prompt for a newer server version cannot be
        // dismissed.
        assertTrue(AppDriver.findText(root, "确定") != null);
        assertTrue(AppDriver.findText(root, "取消") == null);
        // Puts back the seeded 1.0.0 that the first test's download path is built from.
        synchronized (backend.state) {
            backend.state.seed.getAsJsonObject("version").addProperty("version", "1.0.0");
        }
    }

    @Test
    public void contactServiceCallsAfterConfirm() throws Exception {
        // The call permission is granted before launch so that tapping 拨打 leads to the call intent
        // checked below.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CALL_PHONE);
        FragmentActivity service = (FragmentActivity) AppDriver.launch(new Intent(RuntimeEnvironment.getApplication(), MineContactServiceActivity.class));
        service.findViewById(R.id.tvCallPhone).performClick();
        AppDriver.settle(300);
        // The confirm dialog must show the service number before it is tapped.
        assertTrue(AppDriver.findText(dialogRoot(service), "021-5550100") != null);
        AppDriver.tap(dialogRoot(service), "拨打");
        Intent call = AppDriver.nextStarted();
        // ACTION_CALL with a tel: URI is a direct call, not the dialer, and the screen must stay
        // open afterwards.
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:021-5550100", call.getDataString());
        assertFalse(service.isFinishing());
    }
}
