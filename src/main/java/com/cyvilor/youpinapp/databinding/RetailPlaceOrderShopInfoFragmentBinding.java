/*
 * Wraps retail_place_order_shop_info_fragment in a typed binding that declares no view fields or
 * bindable variables, so it carries no binding logic of its own. Its static methods only inflate
 * the layout or attach to a view already inflated from it. The root view comes from getRoot().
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
 * Binding for retail_place_order_shop_info_fragment. The fragment reads its views by id, so it
 * declares no view fields.
 */
public abstract class RetailPlaceOrderShopInfoFragmentBinding extends ViewDataBinding {
  /**
   * Passes its arguments on unchanged; with no views or variables declared, there is nothing else
   * to store.
   */
  protected RetailPlaceOrderShopInfoFragmentBinding(Object _bindingComponent, View _root,
      int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  /**
   * Uses the default component; with attachToRoot false, the container only supplies layout
   * params.
   */
  @NonNull
  public static RetailPlaceOrderShopInfoFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static RetailPlaceOrderShopInfoFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<RetailPlaceOrderShopInfoFragmentBinding>inflateInternal(inflater, R.layout.retail_place_order_shop_info_fragment, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and does not attach, so the caller adds the root to a container.
   */
  @NonNull
  public static RetailPlaceOrderShopInfoFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static RetailPlaceOrderShopInfoFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<RetailPlaceOrderShopInfoFragmentBinding>inflateInternal(inflater, R.layout.retail_place_order_shop_info_fragment, null, false, component);
  }

  /**
   * Attaches to a view already inflated from this layout, using the default component.
   */
  public static RetailPlaceOrderShopInfoFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Variant that takes an explicit component; the base bind result is cast to this type.
   */
  @Deprecated
  public static RetailPlaceOrderShopInfoFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    return (RetailPlaceOrderShopInfoFragmentBinding)bind(component, view, R.layout.retail_place_order_shop_info_fragment);
  }
}
