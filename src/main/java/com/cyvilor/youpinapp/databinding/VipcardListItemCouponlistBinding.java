/*
 * Holds the views of a coupon list item (price, unit, title, scope, hint, remark, use option, a
 * show image and a FastAlphaRoundTextView use button), and builds bindings for
 * R.layout.vipcard_list_item_couponlist. Inflate overloads go through
 * ViewDataBinding.inflateInternal, and bind overloads cast the base bind result. The overloads
 * without a component add DataBindingUtil's default component and then call the deprecated long
 * forms.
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

public abstract class VipcardListItemCouponlistBinding extends ViewDataBinding {

  public final TextView textView10;

  public final TextView tvHint;

  public final TextView tvPrice;

  public final TextView tvScope;

  public final TextView tvTitle;

  /**
   * The use button is a FastAlphaRoundTextView from fast4android rather than a plain TextView, so
   * callers get that type without a cast.
   */
  public final FastAlphaRoundTextView tvUse;

  public final TextView tvUseOption;

  @NonNull
  public final TextView tvUnit;

  @NonNull
  public final ImageView ivShow;

  @NonNull
  public final TextView tvRemark;

  /**
   * The parameter order here is the order a subclass must pass the views in: textView10, tvHint,
   * tvPrice, tvScope, tvTitle, tvUse, tvUseOption, tvUnit, ivShow, tvRemark.
   */
  protected VipcardListItemCouponlistBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView textView10, TextView tvHint, TextView tvPrice, TextView tvScope,
      TextView tvTitle, FastAlphaRoundTextView tvUse, TextView tvUseOption, TextView tvUnit, ImageView ivShow, TextView tvRemark) {
    super(_bindingComponent, _root, _localFieldCount);
    // The assignment order differs from the parameter order, which has no effect because each
    // final field is set exactly once before the constructor returns.
    this.tvUnit = tvUnit;
    this.ivShow = ivShow;
    this.tvRemark = tvRemark;
    this.textView10 = textView10;
    this.tvHint = tvHint;
    this.tvPrice = tvPrice;
    this.tvScope = tvScope;
    this.tvTitle = tvTitle;
    this.tvUse = tvUse;
    this.tvUseOption = tvUseOption;
  }

  @NonNull
  public static VipcardListItemCouponlistBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Forwards the parent and attach flag unchanged, adding only the default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static VipcardListItemCouponlistBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<VipcardListItemCouponlistBinding>inflateInternal(inflater, R.layout.vipcard_list_item_couponlist, root, attachToRoot, component);
  }

  @NonNull
  public static VipcardListItemCouponlistBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static VipcardListItemCouponlistBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates detached: the parent is null and attachToRoot is false.
    return ViewDataBinding.<VipcardListItemCouponlistBinding>inflateInternal(inflater, R.layout.vipcard_list_item_couponlist, null, false, component);
  }

  public static VipcardListItemCouponlistBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static VipcardListItemCouponlistBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The coupon list layout id is used for the lookup, and the result is cast to this type.
    return (VipcardListItemCouponlistBinding)bind(component, view, R.layout.vipcard_list_item_couponlist);
  }
}
