/*
 * Data-binding base type for the people-count dialog layout, holding the add, confirm and subtract
 * views that the subclass passes to the constructor, plus the bound dine-in model. Every inflate
 * and bind overload ends in ViewDataBinding.inflateInternal or bind with the layout
 * retail_place_order_choose_people_count_dialog_fragment. Overloads that take no component use
 * DataBindingUtil.getDefaultComponent(). The subclass supplies setViewModel and writes mViewModel,
 * and getViewModel only reads that field back.
 */
package com.cyvilor.youpinapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.cyvilor.youpinapp.R;
import com.cyvilor.youpinapp.module.retail.model.RetailDinePlaceOrderModel;

/**
 * Binding for the retail people-count dialog. viewModel is the dine-in place-order model the
 * dialog counts for.
 */
public abstract class PlaceOrderChoosePeopleCountBinding extends ViewDataBinding {
  @NonNull
  public final View tvAdd;

  @NonNull
  public final View tvConfirm;

  @NonNull
  public final View tvSub;

  @Bindable
  protected RetailDinePlaceOrderModel mViewModel;

  /**
   * _localFieldCount is the number of observable fields the subclass tracks; the Impl passes 0
   * because this layout observes nothing.
   */
  protected PlaceOrderChoosePeopleCountBinding(Object _bindingComponent, View _root,
      int _localFieldCount, View tvAdd, View tvConfirm, View tvSub) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvAdd = tvAdd;
    this.tvConfirm = tvConfirm;
    this.tvSub = tvSub;
  }

  public abstract void setViewModel(@Nullable RetailDinePlaceOrderModel viewModel);

  @Nullable
  public RetailDinePlaceOrderModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static PlaceOrderChoosePeopleCountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates to the component overload, so both paths share one inflateInternal call.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PlaceOrderChoosePeopleCountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot follows LayoutInflater: when true, the inflated view is added to root at once.
    return ViewDataBinding.<PlaceOrderChoosePeopleCountBinding>inflateInternal(inflater, R.layout.retail_place_order_choose_people_count_dialog_fragment, root, attachToRoot, component);
  }

  @NonNull
  public static PlaceOrderChoosePeopleCountBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PlaceOrderChoosePeopleCountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null root and attachToRoot false, the view is detached, and the caller must add
    // binding.getRoot() itself.
    return ViewDataBinding.<PlaceOrderChoosePeopleCountBinding>inflateInternal(inflater, R.layout.retail_place_order_choose_people_count_dialog_fragment, null, false, component);
  }

  public static PlaceOrderChoosePeopleCountBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PlaceOrderChoosePeopleCountBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of an already-inflated copy of this layout; the generic result is
    // cast to this type.
    return (PlaceOrderChoosePeopleCountBinding)bind(component, view, R.layout.retail_place_order_choose_people_count_dialog_fragment);
  }
}
