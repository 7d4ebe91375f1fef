package com.cyvilor.youpinapp.module.retail;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.amap.api.location.AMapLocationClient;
import com.cyvilor.youpinapp.BackendTest;
import com.cyvilor.youpinapp.data.local.UserRepository;
import com.cyvilor.youpinapp.data.pojo.AppLocation;
import com.google.gson.JsonObject;

import org.robolectric.RuntimeEnvironment;

import backend.Backend;

/** The steps the retail store tests share: a signed-in user near the stores, tapping a text. */
final class RetailShopFixtures {
    private RetailShopFixtures() {
    }

    /** A signed-in user at 总府路, 200 m from 鲜果生鲜 (store 5). */
    static int signIn(Backend backend) {
        int uid = BackendTest.signIn();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        AMapLocationClient.setStandInLocation(30.6570, 104.0820, "成都市", "总府路");
        UserRepository.getInstance().updateLocation(new AppLocation(30.6570, 104.0820, "总府路", "成都市", 0, ""));
        return uid;
    }

    /** Clicks the first visible view showing the text, or the nearest clickable parent of it. */
    static void clickText(Activity activity, String text) {
        View view = find(activity.getWindow().getDecorView(), text);
        if (view == null) throw new AssertionError("no view shows " + text);
        while (!view.isClickable() && view.getParent() instanceof View) view = (View) view.getParent();
        view.performClick();
    }

    static View find(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) return null;
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString().trim())) return view;
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = find(group.getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Clicks the view of the given id in the list row that shows the text. */
    static void clickInRow(Activity activity, String text, int id) {
        View view = find(activity.getWindow().getDecorView(), text);
        if (view == null) throw new AssertionError("no view shows " + text);
        while (view.getParent() instanceof View && !(view.getParent() instanceof androidx.recyclerview.widget.RecyclerView)) {
            view = (View) view.getParent();
        }
        view.findViewById(id).performClick();
    }

    /** The view of the dialog fragment of the given type shown anywhere in the activity, or null. */
    static View dialogView(Activity activity, Class<?> type) {
        return dialogView(((androidx.fragment.app.FragmentActivity) activity).getSupportFragmentManager(), type);
    }

    private static View dialogView(androidx.fragment.app.FragmentManager fm, Class<?> type) {
        for (androidx.fragment.app.Fragment f : fm.getFragments()) {
            if (type.isInstance(f) && f.getView() != null) return f.getView();
            View found = dialogView(f.getChildFragmentManager(), type);
            if (found != null) return found;
        }
        return null;
    }

    /** Clicks the first visible view under root showing the text, or its nearest clickable parent. */
    static void clickText(View root, String text) {
        View view = find(root, text);
        if (view == null) throw new AssertionError("no view shows " + text);
        while (!view.isClickable() && view.getParent() instanceof View) view = (View) view.getParent();
        view.performClick();
    }
}
