package com.cyvilor.youpinapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.cyvilor.youpinapp.R;

/**
 * Binding for R.layout.welcome_list_item with one variable, isVisibility, that drives whether tvGo
 * is shown.
 */
public abstract class WelcomeListItemBinding extends ViewDataBinding {
    @NonNull
    public final ImageView ivGo;
    @NonNull
    public final TextView tvGo;
    /**
     * Boxed so it can be null. The implementation unboxes null as false, so an unset value hides
     * tvGo.
     */
    @Bindable
    protected Boolean mIsVisibility;

    protected WelcomeListItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
            ImageView ivGo, TextView tvGo) {
        super(_bindingComponent, _root, _localFieldCount);
        this.ivGo = ivGo;
        this.tvGo = tvGo;
    }

    /**
     * Implementations store the value, mark it dirty and schedule a rebind. The view changes on
     * the next binding pass, not inside this call.
     */
    public abstract void setIsVisibility(@Nullable Boolean isVisibility);

    /**
     * Returns the last value passed to setIsVisibility, not the current visibility of tvGo. It is
     * null until set.
     */
    @Nullable
    public Boolean getIsVisibility() {
        return mIsVisibility;
    }

    @NonNull
    public static WelcomeListItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the default component from DataBindingUtil, which may be null.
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
    public static WelcomeListItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // attachToRoot true adds the view to root. A null root leaves layout_* attributes
        // unapplied.
        return ViewDataBinding.<WelcomeListItemBinding>inflateInternal(inflater, R.layout.welcome_list_item, root, attachToRoot, component);
    }

    @NonNull
    public static WelcomeListItemBinding inflate(@NonNull LayoutInflater inflater) {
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
    public static WelcomeListItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        // Inflates detached, so a list adapter can attach the view later.
        return ViewDataBinding.<WelcomeListItemBinding>inflateInternal(inflater, R.layout.welcome_list_item, null, false, component);
    }

    public static WelcomeListItemBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * This method receives DataBindingComponent instance as type, Object and is used by the
     * DataBinding library to provide DataBindingComponent for two-way binding support. Any client
     * that does not use two-way binding should use
     * {@link #bind(View)} instead.
     */
    @Deprecated
    public static WelcomeListItemBinding bind(@NonNull View view, @Nullable Object component) {
        // view must be the root of a welcome_list_item layout for the cast to hold.
        return (WelcomeListItemBinding)bind(component, view, R.layout.welcome_list_item);
    }
}
