/*
 * Data-binding base type for one dine-now shop row from retail_dine_now_item, holding the label
 * flow layout, logo, distance, monthly-sales, title and status views. The layout binds no
 * variables, so this class has no setter. Callers read the public final view fields and fill them
 * directly. Every inflate and bind overload ends in ViewDataBinding.inflateInternal or bind with
 * that layout id, using DataBindingUtil.getDefaultComponent() unless a component is passed.
 */
package com.cyvilor.youpinapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.cyvilor.youpinapp.R;
import com.cyvilor.youpinapp.widget.FlowLayout;

/**
 * Binding for one dine-now shop row.
 */
public abstract class RetailDineNowItemBinding extends ViewDataBinding {
  @NonNull
  public final FlowLayout flowLayoutLabels;

  @NonNull
  public final ImageView ivLogo;

  @NonNull
  public final TextView tvDistance;

  @NonNull
  public final TextView tvMonthlySale;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final View viewStatus;

  /**
   * The views come from the subclass's slot array. _localFieldCount is 0 there because nothing is
   * observed.
   */
  protected RetailDineNowItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FlowLayout flowLayoutLabels, ImageView ivLogo, TextView tvDistance, TextView tvMonthlySale,
      TextView tvTitle, View viewStatus) {
    super(_bindingComponent, _root, _localFieldCount);
    this.flowLayoutLabels = flowLayoutLabels;
    this.ivLogo = ivLogo;
    this.tvDistance = tvDistance;
    this.tvMonthlySale = tvMonthlySale;
    this.tvTitle = tvTitle;
    this.viewStatus = viewStatus;
  }

  @NonNull
  public static RetailDineNowItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates to the component overload, so there is one inflateInternal call for the attach
    // case.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static RetailDineNowItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot follows LayoutInflater: when true, the row is added to root at once. Adapters
    // usually pass false and let the list attach the row.
    return ViewDataBinding.<RetailDineNowItemBinding>inflateInternal(inflater, R.layout.retail_dine_now_item, root, attachToRoot, component);
  }

  @NonNull
  public static RetailDineNowItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static RetailDineNowItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent, the caller must add the returned root itself.
    return ViewDataBinding.<RetailDineNowItemBinding>inflateInternal(inflater, R.layout.retail_dine_now_item, null, false, component);
  }

  public static RetailDineNowItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static RetailDineNowItemBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of an inflated retail_dine_now_item; the result is cast to this
    // type.
    return (RetailDineNowItemBinding)bind(component, view, R.layout.retail_dine_now_item);
  }
}
