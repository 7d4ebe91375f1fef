/*
 * Declares the typed views of one coupon row, along with static factories that inflate
 * scanreception_list_item_couponlist or wrap a view tree already built from it. The protected
 * constructor takes the nine views from a subclass. Every factory reaches it through a
 * ViewDataBinding call keyed on that layout id, using DataBindingUtil's default component unless
 * one is passed.
 */
package com.cyvilor.youpinapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.cyvilor.youpinapp.R;

/**
 * Binding for one coupon row of the reception payment.
 */
public abstract class ScanReceptionListItemCouponBinding extends ViewDataBinding {
  @NonNull
  public final CheckBox cbChecked;

  /**
   * ivIcon, tvUnUse and tvUse are typed as plain View, so setting an image or text on them needs a
   * cast.
   */
  @NonNull
  public final View ivIcon;

  @NonNull
  public final TextView tvConditon;

  @NonNull
  public final TextView tvIsVip;

  @NonNull
  public final TextView tvNum;

  @NonNull
  public final TextView tvPrice;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final View tvUnUse;

  @NonNull
  public final View tvUse;

  /**
   * The views arrive already cast. ScanReceptionListItemCouponBindingImpl passes 0 for
   * _localFieldCount, as it tracks no observable field.
   */
  protected ScanReceptionListItemCouponBinding(Object _bindingComponent, View _root,
      int _localFieldCount, CheckBox cbChecked, View ivIcon, TextView tvConditon, TextView tvIsVip,
      TextView tvNum, TextView tvPrice, TextView tvTime, View tvUnUse, View tvUse) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cbChecked = cbChecked;
    this.ivIcon = ivIcon;
    this.tvConditon = tvConditon;
    this.tvIsVip = tvIsVip;
    this.tvNum = tvNum;
    this.tvPrice = tvPrice;
    this.tvTime = tvTime;
    this.tvUnUse = tvUnUse;
    this.tvUse = tvUse;
  }

  @NonNull
  public static ScanReceptionListItemCouponBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With a parent and attachToRoot false, the row gets that parent's layout parameters without
    // being added to it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ScanReceptionListItemCouponBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ScanReceptionListItemCouponBinding>inflateInternal(inflater, R.layout.scanreception_list_item_couponlist, root, attachToRoot, component);
  }

  @NonNull
  public static ScanReceptionListItemCouponBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ScanReceptionListItemCouponBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent, the row is neither attached nor given parent layout parameters.
    return ViewDataBinding.<ScanReceptionListItemCouponBinding>inflateInternal(inflater, R.layout.scanreception_list_item_couponlist, null, false, component);
  }

  public static ScanReceptionListItemCouponBinding bind(@NonNull View view) {
    // view must be the root of a tree inflated from this layout.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ScanReceptionListItemCouponBinding bind(@NonNull View view, @Nullable Object component) {
    return (ScanReceptionListItemCouponBinding)bind(component, view, R.layout.scanreception_list_item_couponlist);
  }
}
