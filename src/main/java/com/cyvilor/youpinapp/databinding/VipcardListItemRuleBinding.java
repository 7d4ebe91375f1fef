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
 * Typed access to the views of R.layout.vipcard_list_item_rule. The class is abstract, so
 * instances come only from inflate or bind.
 */
public abstract class VipcardListItemRuleBinding extends ViewDataBinding {
    @NonNull
    public final TextView tvConent;

    /**
     * _localFieldCount goes to ViewDataBinding and sizes its table of observed fields. tvConent
     * must be the TextView from this same layout.
     */
    protected VipcardListItemRuleBinding(Object _bindingComponent, View _root,
            int _localFieldCount, TextView tvConent) {
        super(_bindingComponent, _root, _localFieldCount);
        this.tvConent = tvConent;
    }

    @NonNull
    public static VipcardListItemRuleBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the process-wide default component from DataBindingUtil, which stays null unless
        // one was set.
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
    public static VipcardListItemRuleBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // With attachToRoot true the new view is added to root. With a null root, the layout_*
        // attributes of the top view get no parent LayoutParams.
        return ViewDataBinding.<VipcardListItemRuleBinding>inflateInternal(inflater, R.layout.vipcard_list_item_rule, root, attachToRoot, component);
    }

    @NonNull
    public static VipcardListItemRuleBinding inflate(@NonNull LayoutInflater inflater) {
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
    public static VipcardListItemRuleBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        // Inflates with no parent, so the result is never attached and must be added to a
        // container by the caller.
        return ViewDataBinding.<VipcardListItemRuleBinding>inflateInternal(inflater, R.layout.vipcard_list_item_rule, null, false, component);
    }

    public static VipcardListItemRuleBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * This method receives DataBindingComponent instance as type, Object and is used by the
     * DataBinding library to provide DataBindingComponent for two-way binding support. Any client
     * that does not use two-way binding should use
     * {@link #bind(View)} instead.
     */
    @Deprecated
    public static VipcardListItemRuleBinding bind(@NonNull View view, @Nullable Object component) {
        // view must be the root of a vipcard_list_item_rule layout. Otherwise the cast or the
        // lookup by layout id fails.
        return (VipcardListItemRuleBinding)bind(component, view, R.layout.vipcard_list_item_rule);
    }
}
