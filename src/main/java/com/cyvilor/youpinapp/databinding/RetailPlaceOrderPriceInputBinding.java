/*
 * Wraps the price-input dialog layout in a typed binding that exposes its five views with ids and
 * one bindable variable, a MutableLiveData<String> that the Impl keeps in step with the text box.
 * Static inflate and bind produce a binding for retail_place_order_price_input. setPriceInput must
 * be called before the box has a value to show or a place to write typed text. Changes to LiveData
 * in a binding are observed only once a lifecycle owner is set on it.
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
 * Binding for the retail weighed-goods input dialog. priceInput is kept in step with
 * inputGoodUnit both ways.
 */
public abstract class RetailPlaceOrderPriceInputBinding extends ViewDataBinding {
  /**
   * Its text and the value of priceInput mirror each other through the Impl's inverse binding.
   */
  @NonNull
  public final EditText inputGoodUnit;

  /**
   * Typed as a plain View, so callers can attach click listeners but need a cast for TextView
   * methods.
   */
  @NonNull
  public final View tvCancel;

  @NonNull
  public final TextView tvConfirm;

  /**
   * No binding expression touches tvGoodUnit or tvPrice; their text is set by callers.
   */
  @NonNull
  public final TextView tvGoodUnit;

  @NonNull
  public final TextView tvPrice;

  /**
   * Written only by setPriceInput; this same object receives typed text, so replacing it redirects
   * later edits.
   */
  @Bindable
  protected MutableLiveData<String> mPriceInput;

  protected RetailPlaceOrderPriceInputBinding(Object _bindingComponent, View _root,
      int _localFieldCount, EditText inputGoodUnit, View tvCancel, TextView tvConfirm,
      TextView tvGoodUnit, TextView tvPrice) {
    super(_bindingComponent, _root, _localFieldCount);
    this.inputGoodUnit = inputGoodUnit;
    this.tvCancel = tvCancel;
    this.tvConfirm = tvConfirm;
    this.tvGoodUnit = tvGoodUnit;
    this.tvPrice = tvPrice;
  }

  public abstract void setPriceInput(@Nullable MutableLiveData<String> priceInput);

  @Nullable
  public MutableLiveData<String> getPriceInput() {
    return mPriceInput;
  }

  /**
   * Uses the default component; with attachToRoot false, adding the view is left to the caller.
   */
  @NonNull
  public static RetailPlaceOrderPriceInputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static RetailPlaceOrderPriceInputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<RetailPlaceOrderPriceInputBinding>inflateInternal(inflater, R.layout.retail_place_order_price_input, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and does not attach.
   */
  @NonNull
  public static RetailPlaceOrderPriceInputBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static RetailPlaceOrderPriceInputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<RetailPlaceOrderPriceInputBinding>inflateInternal(inflater, R.layout.retail_place_order_price_input, null, false, component);
  }

  /**
   * Attaches to a view already inflated from retail_place_order_price_input.
   */
  public static RetailPlaceOrderPriceInputBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static RetailPlaceOrderPriceInputBinding bind(@NonNull View view, @Nullable Object component) {
    return (RetailPlaceOrderPriceInputBinding)bind(component, view, R.layout.retail_place_order_price_input);
  }
}
