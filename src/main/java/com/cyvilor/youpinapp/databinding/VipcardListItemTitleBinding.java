package com.cyvilor.youpinapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.cyvilor.youpinapp.R;

/**
 * Typed access to the single TextView of R.layout.vipcard_list_item_title. Instances come only
 * from inflate or bind because the class is abstract.
 */
public abstract class VipcardListItemTitleBinding extends ViewDataBinding {
    @NonNull
    public final TextView tvTitle;

    /**
     * _localFieldCount is handed to ViewDataBinding to size its observed-field table. tvTitle must
     * come from the same layout.
     */
    protected VipcardListItemTitleBinding(Object _bindingComponent, View _root,
            int _localFieldCount, TextView tvTitle) {
        super(_bindingComponent, _root, _localFieldCount);
        this.tvTitle = tvTitle;
    }

    @NonNull
    public static VipcardListItemTitleBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the default component from DataBindingUtil, which is null unless one was set.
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
    public static VipcardListItemTitleBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // attachToRoot true adds the result to root. A null root means the top view's layout_*
        // attributes get no parent LayoutParams.
        return ViewDataBinding.<VipcardListItemTitleBinding>inflateInternal(inflater, R.layout.vipcard_list_item_title, root, attachToRoot, component);
    }

    @NonNull
    public static VipcardListItemTitleBinding inflate(@NonNull LayoutInflater inflater) {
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
    public static VipcardListItemTitleBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        // No parent and no attaching, so the caller must add the returned root to a container.
        return ViewDataBinding.<VipcardListItemTitleBinding>inflateInternal(inflater, R.layout.vipcard_list_item_title, null, false, component);
    }

    public static VipcardListItemTitleBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * This method receives DataBindingComponent instance as type, Object and is used by the
     * DataBinding library to provide DataBindingComponent for two-way binding support. Any client
     * that does not use two-way binding should use
     * {@link #bind(View)} instead.
     */
    @Deprecated
    public static VipcardListItemTitleBinding bind(@NonNull View view, @Nullable Object component) {
        // view must be the root of a vipcard_list_item_title layout, or the cast does not hold.
        return (VipcardListItemTitleBinding)bind(component, view, R.layout.vipcard_list_item_title);
    }
}
