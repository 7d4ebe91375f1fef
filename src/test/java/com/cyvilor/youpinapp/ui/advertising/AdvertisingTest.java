package com.cyvilor.youpinapp.ui.advertising;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.ImageView;

import com.cyvilor.youpinapp.AppDriver;
import com.cyvilor.youpinapp.BackendTest;
import com.cyvilor.youpinapp.R;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** The start advert between the splash and the main screen (screens named by class name). */
public class AdvertisingTest extends BackendTest {
    /**
     * Class names are kept as strings and compared with the component of each started intent.
     */
    private static final String ADVERT = "com.cyvilor.youpinapp.ui.advertising.AdvertisingActivity";
    private static final String MAIN = "com.cyvilor.youpinapp.ui.MainActivity";

    private static Intent advert() {
        return new Intent().setClassName(RuntimeEnvironment.getApplication(), ADVERT);
    }

    @Test
    public void splashShowsCurrentAdvertThenMainScreen() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        AppDriver.startToMain();   // the first start shows the welcome pages; the advert comes on later starts
        // Drains every intent left by the first start, so the next one read comes from the second
        // launch.
        while (AppDriver.nextStarted() != null) { }
        AppDriver.launch(AppDriver.launcherIntent());
        Intent next = AppDriver.nextStarted();
        assertEquals(ADVERT, next.getComponent().getClassName());

        Activity ad = AppDriver.launch(next);
        AppDriver.settle(1500);
        assertNotNull("advert image shown", ((ImageView) ad.findViewById(R.id.ivBanner)).getDrawable());
        // The advert image is also saved in the cache dir under this name.
        assertTrue(new File(ad.getCacheDir(), "ad_new_user.png").exists());
        List<String> events = new ArrayList<>();
        synchronized (backend.state) {
            // Only events of advert id 2 are kept. They are sorted so the check does not depend on
            // the order they were sent in, and one page view plus one unique view are expected.
            for (JsonObject e : backend.state.table("track_events")) {
                if ("2".equals(e.get("advertising_id").getAsString())) events.add(e.get("event").getAsString());
            }
        }
        java.util.Collections.sort(events);
        assertEquals("[screen_pv, screen_uv]", events.toString());

        // The countdown runs on the main looper's clock: let its 3 seconds pass.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3500));
        // When the countdown ends, the advert closes and starts the main screen.
        assertTrue(ad.isFinishing());
        assertEquals(MAIN, AppDriver.nextStarted().getComponent().getClassName());
    }

    @Test
    public void skipLeavesAtOnceAndNoRunningAdvertGoesStraightOn() throws Exception {
        Activity ad = AppDriver.launch(advert());
        // The skip button starts counting from 3.
        assertTrue(AppDriver.texts(ad).contains("跳过 3"));
        ad.findViewById(R.id.tvSkip).performClick();
        assertTrue(ad.isFinishing());
        assertEquals(MAIN, AppDriver.nextStarted().getComponent().getClassName());

        JsonArray seeded;
        synchronized (backend.state) {
            seeded = (JsonArray) backend.state.seed.remove("advertising");
        }
        try {
            Activity none = AppDriver.launch(advert());
            // With nothing to show, the advert screen finishes at once and goes on to the main
            // screen.
            assertTrue(none.isFinishing());
            assertEquals(MAIN, AppDriver.nextStarted().getComponent().getClassName());
        } finally {
            synchronized (backend.state) {
                backend.state.seed.add("advertising", seeded);
            }
        }
    }
}
