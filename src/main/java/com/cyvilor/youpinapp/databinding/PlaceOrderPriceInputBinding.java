/*
 * Data-binding base type for place_order_price_input. It holds the edit field, close, confirm,
 * unit and price views, plus the LiveData of input text that is bound to the edit field. Each
 * inflate and bind overload ends in ViewDataBinding.inflateInternal or bind with that layout id,
 * using DataBindingUtil.getDefaultComponent() unless a component is given. setPriceInput is left
 * to the subclass, which writes mPriceInput, and getPriceInput only reads it.
 */
package com.cyvilor.youpinapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.MutableLiveData;

import com.cyvilor.youpinapp.R;

/**
 * Binding for the weighed-goods input dialog. priceInput is kept in step with inputGoodUnit both
 * ways.
 */
public abstract class PlaceOrderPriceInputBinding extends ViewDataBinding {
  @NonNull
  public final EditText inputGoodUnit;

  @NonNull
  public final View ivClose;

  @NonNull
  public final TextView tvConfirm;

  @NonNull
  public final TextView tvGoodUnit;

  @NonNull
  public final TextView tvPrice;

  /**
   * Holds the LiveData object itself, not its text, so replacing it through setPriceInput changes
   * which LiveData the edit field follows and writes into.
   */
  @Bindable
  protected MutableLiveData<String> mPriceInput;

  /**
   * The subclass passes 1 as _localFieldCount, the one slot used to observe the priceInput
   * LiveData.
   */
  protected PlaceOrderPriceInputBinding(Object _bindingComponent, View _root, int _localFieldCount,
      EditText inputGoodUnit, View ivClose, TextView tvConfirm, TextView tvGoodUnit,
      TextView tvPrice) {
    super(_bindingComponent, _root, _localFieldCount);
    this.inputGoodUnit = inputGoodUnit;
    this.ivClose = ivClose;
    this.tvConfirm = tvConfirm;
    this.tvGoodUnit = tvGoodUnit;
    this.tvPrice = tvPrice;
  }

  /**
   * The Impl stores the value, raises its dirty bit and asks for a rebind; it does not read the
   * LiveData's value here.
   */
  public abstract void setPriceInput(@Nullable MutableLiveData<String> priceInput);

  @Nullable
  public MutableLiveData<String> getPriceInput() {
    return mPriceInput;
  }

  @NonNull
  public static PlaceOrderPriceInputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Shares the inflateInternal call of the component overload, with the default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PlaceOrderPriceInputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<PlaceOrderPriceInputBinding>inflateInternal(inflater, R.layout.place_order_price_input, root, attachToRoot, component);
  }

  @NonNull
  public static PlaceOrderPriceInputBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PlaceOrderPriceInputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent and no attach, so the caller must add binding.getRoot() to a container itself.
    return ViewDataBinding.<PlaceOrderPriceInputBinding>inflateInternal(inflater, R.layout.place_order_price_input, null, false, component);
  }

  public static PlaceOrderPriceInputBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PlaceOrderPriceInputBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of an inflated place_order_price_input; the result is cast to this
    // type.
    return (PlaceOrderPriceInputBinding)bind(component, view, R.layout.place_order_price_input);
  }
}
