/*
 * Declares the view references and the PlaceOrderSearchModel variable for the place-order search
 * layout. It also provides static factories that either inflate that layout or bind an existing
 * view to it. Every factory goes through ViewDataBinding with the layout id, and the concrete
 * subclass is created there. setModel is abstract, so the subclass stores the model and schedules
 * the rebind.
 */
package com.cyvilor.youpinapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.cyvilor.youpinapp.R;
import com.cyvilor.youpinapp.ui.placeorder.search.PlaceOrderSearchModel;

import io.github.evnevan.fast4android.core.alpha.FastAlphaRoundEditText;
import io.github.evnevan.fast4android.core.alpha.FastAlphaRoundTextView;
import io.github.evnevan.fast4android.core.alpha.FastRoundImageButton;

public abstract class PlaceOrderSearchFragmentBinding extends ViewDataBinding {
    @NonNull
    public final FastAlphaRoundEditText etInputSearchKeyword;
    @NonNull
    public final FrameLayout flSearchContainer;
    @NonNull
    public final FastRoundImageButton ivBack;
    @NonNull
    public final LinearLayout llContainer;
    @NonNull
    public final FastAlphaRoundTextView tvCancel;
    /**
     * Read by getModel and by the subclass's bindings; it stays null until setModel is called.
     */
    @Bindable
    protected PlaceOrderSearchModel mModel;

    /**
     * _localFieldCount tells the base class how many observable fields the subclass tracks. The
     * view arguments come from the subclass's mapped bindings array in this order.
     */
    protected PlaceOrderSearchFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount, FastAlphaRoundEditText etInputSearchKeyword, FrameLayout flSearchContainer, FastRoundImageButton ivBack, LinearLayout llContainer, FastAlphaRoundTextView tvCancel) {
        super(_bindingComponent, _root, _localFieldCount);
        this.etInputSearchKeyword = etInputSearchKeyword;
        this.flSearchContainer = flSearchContainer;
        this.ivBack = ivBack;
        this.llContainer = llContainer;
        this.tvCancel = tvCancel;
    }

    public abstract void setModel(@Nullable PlaceOrderSearchModel model);

    @Nullable
    public PlaceOrderSearchModel getModel() {
        return mModel;
    }

    /**
     * Uses the default DataBindingComponent. With attachToRoot true, the inflated layout is added
     * to root as a child.
     */
    @NonNull
    public static PlaceOrderSearchFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static PlaceOrderSearchFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
                                                         @Nullable Object component) {
        return ViewDataBinding.<PlaceOrderSearchFragmentBinding>inflateInternal(inflater, R.layout.place_order_search_fragment, root, attachToRoot, component);
    }

    /**
     * Inflates with no parent and without attaching, so no parent-supplied layout params are
     * applied to the root view.
     */
    @NonNull
    public static PlaceOrderSearchFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static PlaceOrderSearchFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<PlaceOrderSearchFragmentBinding>inflateInternal(inflater, R.layout.place_order_search_fragment, null, false, component);
    }

    @NonNull
    public static PlaceOrderSearchFragmentBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static PlaceOrderSearchFragmentBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast assumes view is the root of place_order_search_fragment, since the base bind
        // resolves the binding by that layout id.
        return (PlaceOrderSearchFragmentBinding)bind(component, view, R.layout.place_order_search_fragment);
    }
}
