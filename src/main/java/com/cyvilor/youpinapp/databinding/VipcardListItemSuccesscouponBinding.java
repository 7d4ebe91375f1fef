package com.cyvilor.youpinapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.cyvilor.youpinapp.R;

/**
 * Typed access to the views of R.layout.vipcard_list_item_successcoupon. All six view fields are
 * final and set once in the constructor.
 */
public abstract class VipcardListItemSuccesscouponBinding extends ViewDataBinding {
    @NonNull
    public final ConstraintLayout clCoupon;
    @NonNull
    public final TextView textView12;
    @NonNull
    public final TextView textView15;
    @NonNull
    public final TextView tvCouponOption;
    @NonNull
    public final TextView tvCouponPrice;
    @NonNull
    public final TextView tvCouponTime;

    /**
     * The order of the view arguments is fixed by the subclass that calls this. Swapping two
     * TextView arguments still compiles but wires, for example, the price text to tvCouponTime.
     */
    protected VipcardListItemSuccesscouponBinding(Object _bindingComponent, View _root,
            int _localFieldCount, ConstraintLayout clCoupon, TextView textView12,
            TextView textView15, TextView tvCouponOption, TextView tvCouponPrice,
            TextView tvCouponTime) {
        super(_bindingComponent, _root, _localFieldCount);
        this.clCoupon = clCoupon;
        this.textView12 = textView12;
        this.textView15 = textView15;
        this.tvCouponOption = tvCouponOption;
        this.tvCouponPrice = tvCouponPrice;
        this.tvCouponTime = tvCouponTime;
    }

    @NonNull
    public static VipcardListItemSuccesscouponBinding inflate(@NonNull LayoutInflater inflater,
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
    public static VipcardListItemSuccesscouponBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // With attachToRoot true the inflated view is added to root. With a null root, the top
        // view's layout_* attributes are not turned into LayoutParams.
        return ViewDataBinding.<VipcardListItemSuccesscouponBinding>inflateInternal(inflater, R.layout.vipcard_list_item_successcoupon, root, attachToRoot, component);
    }

    @NonNull
    public static VipcardListItemSuccesscouponBinding inflate(@NonNull LayoutInflater inflater) {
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
    public static VipcardListItemSuccesscouponBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        // Inflates without a parent, so the view is detached until the caller adds it somewhere.
        return ViewDataBinding.<VipcardListItemSuccesscouponBinding>inflateInternal(inflater, R.layout.vipcard_list_item_successcoupon, null, false, component);
    }

    public static VipcardListItemSuccesscouponBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * This method receives DataBindingComponent instance as type, Object and is used by the
     * DataBinding library to provide DataBindingComponent for two-way binding support. Any client
     * that does not use two-way binding should use
     * {@link #bind(View)} instead.
     */
    @Deprecated
    public static VipcardListItemSuccesscouponBinding bind(@NonNull View view,
            @Nullable Object component) {
        // view must be the root of a vipcard_list_item_successcoupon layout for the cast to hold.
        return (VipcardListItemSuccesscouponBinding)bind(component, view, R.layout.vipcard_list_item_successcoupon);
    }
}
