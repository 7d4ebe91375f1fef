/*
 * Exposes the views of the mine_activity_vipcard layout as final fields, each assigned once by the
 * protected constructor of a concrete subclass. Every static inflate and bind overload resolves to
 * that layout resource through ViewDataBinding. The overloads without a component pass
 * DataBindingUtil's default component to the deprecated overloads that take one explicitly.
 */
package com.cyvilor.youpinapp.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.cyvilor.youpinapp.R;

/**
 * Abstract, so instances come from a subclass; the static factories cast what the library returns
 * to this type.
 */
public abstract class MineActivityVipcardBinding extends ViewDataBinding {

    /**
     * Non-null for the life of the binding, as are the other view fields below, since they are
     * final and set only in the constructor.
     */
    @NonNull
    public final androidx.swiperefreshlayout.widget.SwipeRefreshLayout refreshLayout;
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView rlVoucherbag;
    @NonNull
    public final io.github.evnevan.fast4android.topbar.FastTopBarLayout titleBar;
    @NonNull
    public final android.widget.CheckBox tvBalanceControl;
    @NonNull
    public final android.widget.CheckBox tvCollectTime;
    @NonNull
    public final android.view.View view;

    protected MineActivityVipcardBinding(Object _bindingComponent, View _root, int _localFieldCount
        , androidx.swiperefreshlayout.widget.SwipeRefreshLayout refreshLayout
        , androidx.recyclerview.widget.RecyclerView rlVoucherbag
        , io.github.evnevan.fast4android.topbar.FastTopBarLayout titleBar
        , android.widget.CheckBox tvBalanceControl
        , android.widget.CheckBox tvCollectTime
        , android.view.View view
    ) {
        // _localFieldCount tells the superclass how many observable fields it must track for this
        // binding.
        super(_bindingComponent, _root, _localFieldCount);
        this.refreshLayout = refreshLayout;
        this.rlVoucherbag = rlVoucherbag;
        this.titleBar = titleBar;
        this.tvBalanceControl = tvBalanceControl;
        this.tvCollectTime = tvCollectTime;
        this.view = view;
    }

    @NonNull
    public static MineActivityVipcardBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        // root and attachToRoot pass through unchanged. With attachToRoot false, LayoutInflater
        // uses root only for layout parameters and returns the inflated root.
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static MineActivityVipcardBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // The cast is needed because inflateInternal is generic over the binding type; the layout
        // id decides which layout is inflated.
        return (MineActivityVipcardBinding)androidx.databinding.ViewDataBinding.<MineActivityVipcardBinding>inflateInternal(inflater, R.layout.mine_activity_vipcard, root, attachToRoot, component);
    }
    @NonNull
    public static MineActivityVipcardBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        // Has no parent argument, so it ends in the overload that passes null and false.
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static MineActivityVipcardBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable Object component) {
        // Inflates with no parent and no attaching, so the returned root stays detached until the
        // caller adds it to a hierarchy.
        return (MineActivityVipcardBinding)androidx.databinding.ViewDataBinding.<MineActivityVipcardBinding>inflateInternal(inflater, R.layout.mine_activity_vipcard, null, false, component);
    }
    @NonNull
    public static MineActivityVipcardBinding bind(@NonNull android.view.View view) {
        // Binds an already inflated view instead of inflating a new one.
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static MineActivityVipcardBinding bind(@NonNull android.view.View view, @Nullable Object component) {
        // Passes the layout id so that the library resolves the binding for mine_activity_vipcard
        // from the given view.
        return (MineActivityVipcardBinding)bind(component, view, R.layout.mine_activity_vipcard);
    }
}
