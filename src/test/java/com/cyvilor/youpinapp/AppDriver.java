package com.cyvilor.youpinapp;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import com.cyvilor.youpinapp.ui.MainActivity;
import com.cyvilor.youpinapp.ui.login.WelComeActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** Drives the app as a user and its host would: launches activities, lets work finish, reads and saves screens. */
public final class AppDriver {
    private AppDriver() {
    }

    /**
     * Shows a page (a fragment nothing in the app hosts) in a plain activity, as its host would, and lets
     * it load; the caller destroys the returned controller.
     */
    public static ActivityController<AppCompatActivity> show(Fragment page) {
        ActivityController<AppCompatActivity> host = Robolectric.buildActivity(AppCompatActivity.class, new Intent(RuntimeEnvironment.getApplication(), AppCompatActivity.class));
        AppCompatActivity activity = host.get();
        activity.setTheme(R.style.AppTheme);
        host.setup();
        FrameLayout box = new FrameLayout(activity);
        box.setId(View.generateViewId());
        activity.setContentView(box);
        activity.getSupportFragmentManager().beginTransaction().add(box.getId(), page).commitNow();
        settle(1500);
        return host;
    }

    /** The launcher intent the manifest declares. */
    public static Intent launcherIntent() {
        String pkg = RuntimeEnvironment.getApplication().getPackageName();
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(pkg);
        List<ResolveInfo> found = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(main, 0);
        if (found.isEmpty()) throw new IllegalStateException("no launcher activity in the manifest");
        return main.setComponent(new ComponentName(pkg, found.get(0).activityInfo.name));
    }

    /** Grants every permission the manifest asks for, as a user who allows them. */
    public static void grantPermissions() throws PackageManager.NameNotFoundException {
        String pkg = RuntimeEnvironment.getApplication().getPackageName();
        String[] asked = RuntimeEnvironment.getApplication().getPackageManager()
                .getPackageInfo(pkg, PackageManager.GET_PERMISSIONS).requestedPermissions;
        if (asked != null) shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked);
    }

    /** Told each screen of the way to the main screen as it shows, before the user moves on. */
    public interface ScreenShown {
        void shown(Activity screen) throws Exception;
    }

    /**
     * Starts the app from its launcher and follows the screens a user passes (paging through the
     * first-run welcome, waiting out the advert) to the main screen; returns the screens in order.
     */
    public static List<Activity> startToMain() throws Exception {
        return startToMain(screen -> { });
    }

    /** {@link #startToMain()}, handing each screen to onScreen as it shows. */
    public static List<Activity> startToMain(ScreenShown onScreen) throws Exception {
        grantPermissions();   // the user allows what the app asks for
        List<Activity> screens = new ArrayList<>();
        Intent intent = launcherIntent();
        Activity screen = null;
        for (int hop = 0; hop < 4 && intent != null && !(screen instanceof MainActivity); hop++) {
            screen = launch(intent);
            screens.add(screen);
            onScreen.shown(screen);
            if (screen instanceof WelComeActivity) passWelcome(screen);
            intent = nextStarted();
            for (int waited = 0; intent == null && waited < 5000 && !(screen instanceof MainActivity); waited += 250) {
                settle(250);
                intent = nextStarted();
            }
        }
        return screens;
    }

    /** Pages through the first-run welcome to its last page and taps its go button there, as a new user does. */
    public static void passWelcome(Activity welcome) {
        ViewPager2 pages = welcome.findViewById(R.id.viewpager2);
        pages.setCurrentItem(pages.getAdapter().getItemCount() - 1, false);
        settle(300);
        tap(welcome.getWindow().getDecorView(), "立即体验");
    }

    /** Creates, starts and resumes the activity an intent names. */
    @SuppressWarnings("unchecked")
    public static Activity launch(Intent intent) throws ClassNotFoundException {
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).setup();
        settle(500);
        return controller.get();
    }

    /** The next activity the app started, or null. */
    public static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /**
     * Runs the main looper while background work (network, timers) goes on, for about the given time; the
     * looper's clock moves on with it, so delayed work (countdowns, timeouts) runs as it would on a device.
     */
    public static void settle(long millis) {
        long end = System.currentTimeMillis() + millis;
        do {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
        } while (System.currentTimeMillis() < end);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The first shown view under root with exactly this text, or null. */
    public static TextView findText(View root, String text) {
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText()) && root.isShown()) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) root;
            for (int i = 0; i < g.getChildCount(); i++) {
                TextView found = findText(g.getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Clicks the view showing the text, or its nearest clickable parent, as a tap would. */
    public static void tap(View root, String text) {
        View v = findText(root, text);
        if (v == null) throw new AssertionError("no view shows " + text);
        while (!v.isClickable() && v.getParent() instanceof View) v = (View) v.getParent();
        v.performClick();
    }

    /** The texts of the visible text views on the activity's screen, in layout order. */
    public static List<String> texts(Activity activity) {
        List<String> out = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.toString().trim().length() > 0) out.add(text.toString().trim());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) collect(group.getChildAt(i), out);
        }
    }

    /** Draws the activity's screen into a PNG file. */
    public static void savePng(Activity activity, File file) throws IOException {
        View root = activity.getWindow().getDecorView();
        int width = root.getWidth() > 0 ? root.getWidth() : 480;
        int height = root.getHeight() > 0 ? root.getHeight() : 800;
        if (root.getWidth() == 0) {
            root.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, width, height);
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
