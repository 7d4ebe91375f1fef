package com.cyvilor.youpinapp.ui.order.orderdetail;

import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.cyvilor.youpinapp.AppDriver;
import com.cyvilor.youpinapp.R;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;


/** The step the new-generation order detail tests share: a host page showing the detail. */
final class OrderDetailFixtures {
    private OrderDetailFixtures() {
    }

    /** Shows the detail in a host activity; the caller destroys the returned controller. */
    static ActivityController<AppCompatActivity> show(Fragment page) {
        ActivityController<AppCompatActivity> host = Robolectric.buildActivity(AppCompatActivity.class, new Intent(RuntimeEnvironment.getApplication(), AppCompatActivity.class));
        AppCompatActivity activity = host.get();
        activity.setTheme(R.style.AppTheme);
        host.setup();
        FrameLayout box = new FrameLayout(activity);
        box.setId(View.generateViewId());
        activity.setContentView(box);
        activity.getSupportFragmentManager().beginTransaction().add(box.getId(), page).commitNow();
        AppDriver.settle(1500);
        return host;
    }
}
