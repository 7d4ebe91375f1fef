package com.cyvilor.youpinapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.cyvilor.youpinapp.R;

/**
 * Typed access to the ViewPager2 in R.layout.welcome_activity. Instances come only from inflate or
 * bind since the class is abstract.
 */
public abstract class WelcomeActivityBinding extends ViewDataBinding {
    @NonNull
    public final ViewPager2 viewpager2;

    /**
     * _localFieldCount sizes the observed-field table in ViewDataBinding. viewpager2 must be the
     * pager from this layout.
     */
    protected WelcomeActivityBinding(Object _bindingComponent, View _root, int _localFieldCount,
            ViewPager2 viewpager2) {
        super(_bindingComponent, _root, _localFieldCount);
        this.viewpager2 = viewpager2;
    }

    @NonNull
    public static WelcomeActivityBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // Falls back to the default component from DataBindingUtil, which may be null.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * This method receives DataBindingComponent instance as type, Object and is used by the
     * DataBinding library to provide DataBindingComponent for two-way binding support. Any client
     * that does not use two-way binding should use
     * {@link #inflate(LayoutInflater, ViewGroup, boolean)} instead.
     */
  @SuppressWarnings("unchecked")
    @NonNull
    @Deprecated
    public static WelcomeActivityBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // With attachToRoot true the view is added to root. A null root leaves the top view's
        // layout_* attributes without parent LayoutParams.
        return ViewDataBinding.<WelcomeActivityBinding>inflateInternal(inflater, R.layout.welcome_activity, root, attachToRoot, component);
    }

    @NonNull
    public static WelcomeActivityBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     *This method receives DataBindingComponent instance as type, Object and is used by the
     * DataBinding library to provide DataBindingComponent for two-way binding support. Any client
     * that does not use two-way binding should use
     * {@link #inflate(LayoutInflater)} instead.
     */
    @NonNull
    @Deprecated
    public static WelcomeActivityBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        // Inflates detached, so the caller attaches the root, typically through setContentView.
        return ViewDataBinding.<WelcomeActivityBinding>inflateInternal(inflater, R.layout.welcome_activity, null, false, component);
    }

    public static WelcomeActivityBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * This method receives DataBindingComponent instance as type, Object and is used by the
     * DataBinding library to provide DataBindingComponent for two-way binding support. Any client
     * that does not use two-way binding should use
     * {@link #bind(View)} instead.
     */
    @Deprecated
    public static WelcomeActivityBinding bind(@NonNull View view, @Nullable Object component) {
        // view must be the root of a welcome_activity layout for the cast to hold.
        return (WelcomeActivityBinding)bind(component, view, R.layout.welcome_activity);
    }
}
