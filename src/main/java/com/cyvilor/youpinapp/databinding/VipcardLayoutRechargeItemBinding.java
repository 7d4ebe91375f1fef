/*
 * Holds typed references to the arrow, info, select and title views of the recharge item layout,
 * and creates bindings either by inflating R.layout.vipcard_layout_recharge_item or by attaching
 * to a view that is already inflated. Every inflate overload ends in
 * ViewDataBinding.inflateInternal with that layout id, and every bind overload ends in the base
 * bind with the same id. The shorter overloads only add DataBindingUtil.getDefaultComponent() and
 * then call the longer form.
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

public abstract class VipcardLayoutRechargeItemBinding extends ViewDataBinding {

  public final ImageView ivArrow;

  public final TextView tvInfo;

  public final TextView tvSelect;

  public final TextView tvTitle;

  /**
   * Subclasses pass in the view instances already found in the layout. The four fields are final,
   * so they stay fixed for the life of the binding.
   */
  protected VipcardLayoutRechargeItemBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView ivArrow, TextView tvInfo, TextView tvSelect,
      TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivArrow = ivArrow;
    this.tvInfo = tvInfo;
    this.tvSelect = tvSelect;
    this.tvTitle = tvTitle;
  }

  @NonNull
  public static VipcardLayoutRechargeItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Passes the default component held by DataBindingUtil, so callers do not need to supply one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static VipcardLayoutRechargeItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<VipcardLayoutRechargeItemBinding>inflateInternal(inflater, R.layout.vipcard_layout_recharge_item, root, attachToRoot, component);
  }

  @NonNull
  public static VipcardLayoutRechargeItemBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given here. The two-argument form uses a null root and attachToRoot false, so
    // the layout is inflated detached.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static VipcardLayoutRechargeItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<VipcardLayoutRechargeItemBinding>inflateInternal(inflater, R.layout.vipcard_layout_recharge_item, null, false, component);
  }

  public static VipcardLayoutRechargeItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static VipcardLayoutRechargeItemBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The base result is cast to this type, so the view passed in is expected to come from this
    // layout.
    return (VipcardLayoutRechargeItemBinding)bind(component, view, R.layout.vipcard_layout_recharge_item);
  }
}
