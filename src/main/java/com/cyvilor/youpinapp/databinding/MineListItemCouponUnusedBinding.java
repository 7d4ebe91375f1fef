/*
 * Abstract binding for a second coupon list item layout. It has the same seven fields as
 * MineListItemCouponBinding but inflates mine_list_item_coupon_unused, so the two types aren't
 * interchangeable for a given view. The inflate overloads without a component pass
 * DataBindingUtil's default component to the deprecated ones, which call inflateInternal with this
 * layout. bind wraps an existing view and casts it to this type.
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

public abstract class MineListItemCouponUnusedBinding extends ViewDataBinding {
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
   * The seven views are stored once and can't be replaced; the local field count is passed to the
   * base class unchanged.
   */
  protected MineListItemCouponUnusedBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView ivLogo, TextView tvHint, TextView tvPrice, TextView tvScope,
      TextView tvTitle, FastAlphaRoundTextView tvUse, TextView tvValidity) {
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
  public static MineListItemCouponUnusedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static MineListItemCouponUnusedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates mine_list_item_coupon_unused, attaching it to root only when attachToRoot is true.
    return ViewDataBinding.<MineListItemCouponUnusedBinding>inflateInternal(inflater, R.layout.mine_list_item_coupon_unused, root, attachToRoot, component);
  }

  @NonNull
  public static MineListItemCouponUnusedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static MineListItemCouponUnusedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent and false attach return a detached tree for the caller to place.
    return ViewDataBinding.<MineListItemCouponUnusedBinding>inflateInternal(inflater, R.layout.mine_list_item_coupon_unused, null, false, component);
  }

  @NonNull
  public static MineListItemCouponUnusedBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static MineListItemCouponUnusedBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast assumes the view was inflated from mine_list_item_coupon_unused, not from the other
    // coupon layout.
    return (MineListItemCouponUnusedBinding)bind(component, view, R.layout.mine_list_item_coupon_unused);
  }
}
