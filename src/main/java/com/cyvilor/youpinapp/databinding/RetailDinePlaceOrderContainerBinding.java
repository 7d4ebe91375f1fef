/*
 * Gives typed access to the dine-in place-order container layout, whose one exposed view is the
 * coupon container. A caller gets an instance either by inflating the layout through an inflate
 * overload or by wrapping a view already inflated from it with bind. Overloads without a component
 * argument pass DataBindingUtil's default component to the overloads that take one. Those
 * overloads hand the layout id to ViewDataBinding, which builds the concrete subclass.
 */
package com.cyvilor.youpinapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.cyvilor.youpinapp.R;

/**
 * Binding for the retail dine-in place-order container.
 */
public abstract class RetailDinePlaceOrderContainerBinding extends ViewDataBinding {
  /**
   * Set once in the constructor and typed as ViewGroup, so callers can add child views to it
   * without a cast.
   */
  @NonNull
  public final ViewGroup llCouponContainer;

  /**
   * Only subclasses call this; _localFieldCount is the number of observable fields the subclass
   * watches, and the subclass shown passes 0.
   */
  protected RetailDinePlaceOrderContainerBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ViewGroup llCouponContainer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.llCouponContainer = llCouponContainer;
  }

  @NonNull
  public static RetailDinePlaceOrderContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static RetailDinePlaceOrderContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is false, root only supplies layout parameters and the inflated view is
    // not added to it.
    return ViewDataBinding.<RetailDinePlaceOrderContainerBinding>inflateInternal(inflater, R.layout.retail_dine_place_order_container_fragment, root, attachToRoot, component);
  }

  @NonNull
  public static RetailDinePlaceOrderContainerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static RetailDinePlaceOrderContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null root and attachToRoot false, the returned view has no parent and gets no layout
    // parameters from a container.
    return ViewDataBinding.<RetailDinePlaceOrderContainerBinding>inflateInternal(inflater, R.layout.retail_dine_place_order_container_fragment, null, false, component);
  }

  public static RetailDinePlaceOrderContainerBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static RetailDinePlaceOrderContainerBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id makes ViewDataBinding create this binding type, which is why the cast holds
    // for a view inflated from this layout.
    return (RetailDinePlaceOrderContainerBinding)bind(component, view, R.layout.retail_dine_place_order_container_fragment);
  }
}
