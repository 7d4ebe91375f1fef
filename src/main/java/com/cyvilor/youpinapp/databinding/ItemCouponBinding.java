/*
 * Extends the coupon-row binding with two more text views, tvCond and tvRemark, and has no layout
 * of its own. Every factory names R.layout.mine_list_item_coupon and casts the mapper's result to
 * this type. The constructor takes all nine views in alphabetical order, forwards seven of them to
 * MineListItemCouponBinding and keeps the other two here.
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

import io.github.evnevan.fast4android.core.alpha.FastAlphaRoundTextView;

/**
 * Binding for mine_list_item_coupon as the coupon list reads it: the views of
 * MineListItemCouponBinding plus tvCond and tvRemark. The mapper builds MineListItemCouponBindingImpl
 * for this layout, which extends this class, so both binding types find the same instance.
 */
public abstract class ItemCouponBinding extends MineListItemCouponBinding {
  @NonNull
  public final TextView tvCond;

  @NonNull
  public final TextView tvRemark;

  protected ItemCouponBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivLogo, TextView tvCond, TextView tvHint, TextView tvPrice, TextView tvRemark,
      TextView tvScope, TextView tvTitle, FastAlphaRoundTextView tvUse, TextView tvValidity) {
    // The superclass gets seven views in its own order. A subclass building this one must pass
    // views in this constructor's order instead, with tvCond second and tvRemark fifth.
    super(_bindingComponent, _root, _localFieldCount, ivLogo, tvHint, tvPrice, tvScope, tvTitle,
        tvUse, tvValidity);
    this.tvCond = tvCond;
    this.tvRemark = tvRemark;
  }

  @NonNull
  public static ItemCouponBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemCouponBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal returns whatever binding the mapper makes for the coupon layout. The cast to
    // ItemCouponBinding holds only if that object extends this class; otherwise it throws
    // ClassCastException.
    return ViewDataBinding.<ItemCouponBinding>inflateInternal(inflater, R.layout.mine_list_item_coupon, root, attachToRoot, component);
  }

  @NonNull
  public static ItemCouponBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemCouponBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemCouponBinding>inflateInternal(inflater, R.layout.mine_list_item_coupon, null, false, component);
  }

  public static ItemCouponBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemCouponBinding bind(@NonNull View view, @Nullable Object component) {
    return (ItemCouponBinding)bind(component, view, R.layout.mine_list_item_coupon);
  }
}
