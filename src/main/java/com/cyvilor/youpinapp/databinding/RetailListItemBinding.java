/*
 * Exposes the views of one retail shop row as public final fields: a logo, a title, a label
 * FlowLayout, several info text views and a RecyclerView for the shop's goods. Nothing in the
 * layout is bound to data, so callers fill every view themselves. A caller gets the binding from
 * an inflate overload for retail_list_item or from bind on a view already inflated from that
 * layout. Overloads without a component pass DataBindingUtil's default component to the ones that
 * take one.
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
 * Binding for one retail shop row with its goods list.
 */
public abstract class RetailListItemBinding extends ViewDataBinding {
  /**
   * Typed as the app's FlowLayout, so its own methods can be reached without a cast.
   */
  @NonNull
  public final FlowLayout flowLayoutLabels;

  @NonNull
  public final ImageView ivLogo;

  /**
   * The RecyclerView shows nothing until the caller gives it a layout manager and an adapter; this
   * binding sets neither.
   */
  @NonNull
  public final RecyclerView rlGoods;

  /**
   * The info text views are plain TextViews with no bound text, so stale text from a recycled row
   * remains until the caller overwrites it.
   */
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

  /**
   * Parameters come in alphabetical order, not in the layout's slot order, so the subclass must
   * pass each slot to the right parameter.
   */
  protected RetailListItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FlowLayout flowLayoutLabels, ImageView ivLogo, RecyclerView rlGoods, TextView tvDelivery,
      TextView tvDistance, TextView tvMonthlySale, TextView tvStartingDelivering, TextView tvTime,
      TextView tvTip, TextView tvTitle) {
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
  }

  @NonNull
  public static RetailListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The default component is forwarded, and the four-argument overload does the inflation.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static RetailListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root only supplies layout parameters and the row is not added to
    // it.
    return ViewDataBinding.<RetailListItemBinding>inflateInternal(inflater, R.layout.retail_list_item, root, attachToRoot, component);
  }

  @NonNull
  public static RetailListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static RetailListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null root leaves the row's root without parent-derived layout parameters.
    return ViewDataBinding.<RetailListItemBinding>inflateInternal(inflater, R.layout.retail_list_item, null, false, component);
  }

  public static RetailListItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static RetailListItemBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for views inflated from retail_list_item.
    return (RetailListItemBinding)bind(component, view, R.layout.retail_list_item);
  }
}
