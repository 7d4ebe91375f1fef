/*
 * Abstract binding for a coupon list item, holding a logo ImageView, five TextViews and one
 * FastAlphaRoundTextView as final fields. The inflate overloads without a component pass
 * DataBindingUtil's default component to the deprecated ones, which inflate mine_list_item_coupon
 * through inflateInternal. The overloads without a parent inflate unattached. bind wraps an
 * existing view and casts it to this type.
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

public abstract class MineListItemCouponBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivLogo;

  @NonNull
  public final TextView tvHint;

  @NonNull
  public final TextView tvPrice;

  @NonNull
  public final TextView tvScope;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final FastAlphaRoundTextView tvUse;

  @NonNull
  public final TextView tvValidity;

  /**
   * The seven views are stored once in declaration order; the local field count goes straight to
   * the base class.
   */
  protected MineListItemCouponBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivLogo, TextView tvHint, TextView tvPrice, TextView tvScope, TextView tvTitle,
      FastAlphaRoundTextView tvUse, TextView tvValidity) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivLogo = ivLogo;
    this.tvHint = tvHint;
    this.tvPrice = tvPrice;
    this.tvScope = tvScope;
    this.tvTitle = tvTitle;
    this.tvUse = tvUse;
    this.tvValidity = tvValidity;
  }

  @NonNull
  public static MineListItemCouponBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static MineListItemCouponBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates the fixed coupon layout, attaching it to root only when attachToRoot is true.
    return ViewDataBinding.<MineListItemCouponBinding>inflateInternal(inflater, R.layout.mine_list_item_coupon, root, attachToRoot, component);
  }

  @NonNull
  public static MineListItemCouponBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static MineListItemCouponBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent and false attach, the caller must add the returned root to a parent.
    return ViewDataBinding.<MineListItemCouponBinding>inflateInternal(inflater, R.layout.mine_list_item_coupon, null, false, component);
  }

  @NonNull
  public static MineListItemCouponBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static MineListItemCouponBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view was inflated from mine_list_item_coupon.
    return (MineListItemCouponBinding)bind(component, view, R.layout.mine_list_item_coupon);
  }
}
