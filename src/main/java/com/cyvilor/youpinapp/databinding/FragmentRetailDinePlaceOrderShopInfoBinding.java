/*
 * Typed factory for the shop-info fragment of retail dine-in ordering. Both inflate paths and both
 * bind paths pass R.layout.retail_dine_place_order_shop_info_fragment, so the binding mapper
 * decides which concrete binding to build and these methods only cast its result. No view fields
 * or variables are declared here.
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
 * Binding for retail_dine_place_order_shop_info_fragment. The fragment reads its views by id, so
 * it declares no view fields.
 */
public abstract class FragmentRetailDinePlaceOrderShopInfoBinding extends ViewDataBinding {
  protected FragmentRetailDinePlaceOrderShopInfoBinding(Object _bindingComponent, View _root,
      int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static FragmentRetailDinePlaceOrderShopInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component so callers never pass one; the four-argument overload does the
    // work.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentRetailDinePlaceOrderShopInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentRetailDinePlaceOrderShopInfoBinding>inflateInternal(inflater, R.layout.retail_dine_place_order_shop_info_fragment, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentRetailDinePlaceOrderShopInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentRetailDinePlaceOrderShopInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent and attachToRoot false, the returned root is detached and its layout_
    // parameters are dropped until the caller adds it somewhere.
    return ViewDataBinding.<FragmentRetailDinePlaceOrderShopInfoBinding>inflateInternal(inflater, R.layout.retail_dine_place_order_shop_info_fragment, null, false, component);
  }

  public static FragmentRetailDinePlaceOrderShopInfoBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentRetailDinePlaceOrderShopInfoBinding bind(@NonNull View view, @Nullable Object component) {
    // The mapper picks the binding by the layout id given here, so the view must come from that
    // layout.
    return (FragmentRetailDinePlaceOrderShopInfoBinding)bind(component, view, R.layout.retail_dine_place_order_shop_info_fragment);
  }
}
