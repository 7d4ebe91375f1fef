/*
 * Declares the typed view fields of the coupon list layout, along with static factories that
 * inflate it or wrap an existing view tree. Every inflate and bind overload ends in a
 * ViewDataBinding call keyed on R.layout.scanreception_fragment_coupon_list, which returns a
 * binding for that layout with its views filled in. Overloads without a component use
 * DataBindingUtil's default one.
 */
package com.cyvilor.youpinapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.cyvilor.youpinapp.R;

import io.github.evnevan.fast4android.topbar.FastTopBarLayout;

/**
 * Binding for the coupon list of the reception payment.
 */
public abstract class ScanReceptionFragmentCouponBinding extends ViewDataBinding {
  /**
   * Typed as plain View, so reaching methods of its real type needs a cast.
   */
  @NonNull
  public final View llEmpty;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SwipeRefreshLayout refreshLayout;

  @NonNull
  public final FastTopBarLayout topbar;

  /**
   * The subclass passes the views already cast. _localFieldCount is the number of observable
   * fields it tracks, and ScanReceptionFragmentCouponBindingImpl passes 0.
   */
  protected ScanReceptionFragmentCouponBinding(Object _bindingComponent, View _root,
      int _localFieldCount, View llEmpty, RecyclerView recyclerView,
      SwipeRefreshLayout refreshLayout, FastTopBarLayout topbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.llEmpty = llEmpty;
    this.recyclerView = recyclerView;
    this.refreshLayout = refreshLayout;
    this.topbar = topbar;
  }

  @NonNull
  public static ScanReceptionFragmentCouponBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true the inflated tree is added to root; with false, root only supplies
    // layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ScanReceptionFragmentCouponBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ScanReceptionFragmentCouponBinding>inflateInternal(inflater, R.layout.scanreception_fragment_coupon_list, root, attachToRoot, component);
  }

  @NonNull
  public static ScanReceptionFragmentCouponBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ScanReceptionFragmentCouponBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent, the tree is neither attached nor given parent layout parameters.
    return ViewDataBinding.<ScanReceptionFragmentCouponBinding>inflateInternal(inflater, R.layout.scanreception_fragment_coupon_list, null, false, component);
  }

  public static ScanReceptionFragmentCouponBinding bind(@NonNull View view) {
    // view must be the root of a tree inflated from this layout.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ScanReceptionFragmentCouponBinding bind(@NonNull View view, @Nullable Object component) {
    return (ScanReceptionFragmentCouponBinding)bind(component, view, R.layout.scanreception_fragment_coupon_list);
  }
}
