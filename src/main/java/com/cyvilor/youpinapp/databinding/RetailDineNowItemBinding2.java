/*
 * Data-binding base type for a dine-now shop row that also shows delivery, start price, time and
 * tip text and a nested goods list. Despite its name, it inflates retail_dine_now_list_item, not
 * the layout of RetailDineNowItemBinding. It declares no variables, so callers fill the eleven
 * public views directly. Each inflate and bind overload funnels into
 * ViewDataBinding.inflateInternal or bind with that layout id, using the default component unless
 * one is passed.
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
import androidx.recyclerview.widget.RecyclerView;

import com.cyvilor.youpinapp.R;
import com.cyvilor.youpinapp.widget.FlowLayout;

/**
 * Binding for one dine-now shop row of the search results, with its goods list.
 */
public abstract class RetailDineNowItemBinding2 extends ViewDataBinding {
  @NonNull
  public final FlowLayout flowLayoutLabels;

  @NonNull
  public final ImageView ivLogo;

  /**
   * The binding only exposes this RecyclerView. Nothing in it sets an adapter or layout manager,
   * so those must be given before rows can show.
   */
  @NonNull
  public final RecyclerView rlGoods;

  @NonNull
  public final TextView tvDelivery;

  @NonNull
  public final TextView tvDistance;

  @NonNull
  public final TextView tvMonthlySale;

  @NonNull
  public final TextView tvStartingDelivering;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final TextView tvTip;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final View viewStatus;

  /**
   * The arguments follow the field order, and the subclass maps its array slots into it.
   * _localFieldCount is 0 because nothing is observed.
   */
  protected RetailDineNowItemBinding2(Object _bindingComponent, View _root, int _localFieldCount,
      FlowLayout flowLayoutLabels, ImageView ivLogo, RecyclerView rlGoods, TextView tvDelivery,
      TextView tvDistance, TextView tvMonthlySale, TextView tvStartingDelivering, TextView tvTime,
      TextView tvTip, TextView tvTitle, View viewStatus) {
    super(_bindingComponent, _root, _localFieldCount);
    this.flowLayoutLabels = flowLayoutLabels;
    this.ivLogo = ivLogo;
    this.rlGoods = rlGoods;
    this.tvDelivery = tvDelivery;
    this.tvDistance = tvDistance;
    this.tvMonthlySale = tvMonthlySale;
    this.tvStartingDelivering = tvStartingDelivering;
    this.tvTime = tvTime;
    this.tvTip = tvTip;
    this.tvTitle = tvTitle;
    this.viewStatus = viewStatus;
  }

  @NonNull
  public static RetailDineNowItemBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses DataBindingUtil.getDefaultComponent() and shares the component overload's
    // inflateInternal call.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static RetailDineNowItemBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates retail_dine_now_list_item; attachToRoot follows LayoutInflater, so a list adapter
    // passes false.
    return ViewDataBinding.<RetailDineNowItemBinding2>inflateInternal(inflater, R.layout.retail_dine_now_list_item, root, attachToRoot, component);
  }

  @NonNull
  public static RetailDineNowItemBinding2 inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static RetailDineNowItemBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent and no attach, the caller adds the returned root itself.
    return ViewDataBinding.<RetailDineNowItemBinding2>inflateInternal(inflater, R.layout.retail_dine_now_list_item, null, false, component);
  }

  public static RetailDineNowItemBinding2 bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static RetailDineNowItemBinding2 bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of an inflated retail_dine_now_list_item; the result is cast to
    // this type.
    return (RetailDineNowItemBinding2)bind(component, view, R.layout.retail_dine_now_list_item);
  }
}
