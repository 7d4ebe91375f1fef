package com.cyvilor.youpinapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.cyvilor.youpinapp.R;

import io.github.evnevan.fast4android.topbar.FastTopBarLayout;

/**
 * Binding for R.layout.vipcard_fragment_coupon_unsed, holding an empty-state view, a RecyclerView
 * and a top bar. The class name keeps the layout's spelling.
 */
public abstract class VipcardFragmentCouponUnsedBinding extends ViewDataBinding {
  /**
   * Declared as View, so only View methods are available on it without a cast.
   */
  @NonNull
  public final View llEmpty;

  /**
   * Final and non-null. The reference is fixed at construction even if the adapter or item list
   * later changes.
   */
  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final FastTopBarLayout titleBar;

  /**
   * The three views must come from the tree under _root. They are stored in parameter order.
   */
  protected VipcardFragmentCouponUnsedBinding(Object _bindingComponent, View _root,
      int _localFieldCount, View llEmpty, RecyclerView recyclerView, FastTopBarLayout titleBar) {
    // The base constructor runs first, as Java requires before the final fields can be assigned.
    super(_bindingComponent, _root, _localFieldCount);
    this.llEmpty = llEmpty;
    this.recyclerView = recyclerView;
    this.titleBar = titleBar;
  }

  /**
   * root may be null. When attachToRoot is true, the inflated view becomes a child of root.
   */
  @NonNull
  public static VipcardFragmentCouponUnsedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent to avoid causing increased compile time or passing the
   * wrong class to inflate. This was done because DataBindingComponent does not exist
   * until after the user has first compiled their application. The range of valid
   * DataBindingComponent class is either the DataBindingComponent interface, or the
   * user's expanded definition of an interface extending DataBindingComponent. If an
   * incorrect class is passed in here it will cause a ClassCastException during runtime.
   */
  @NonNull
  @Deprecated
  public static VipcardFragmentCouponUnsedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<VipcardFragmentCouponUnsedBinding>inflateInternal(inflater, R.layout.vipcard_fragment_coupon_unsed, root, attachToRoot, component);
  }

  /**
   * Passes a null parent and false, so the returned view is detached and its root layout
   * attributes are not resolved against a container.
   */
  @NonNull
  public static VipcardFragmentCouponUnsedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent to avoid causing increased compile time or passing the
   * wrong class to inflate. This was done because DataBindingComponent does not exist
   * until after the user has first compiled their application. The range of valid
   * DataBindingComponent class is either the DataBindingComponent interface, or the
   * user's expanded definition of an interface extending DataBindingComponent. If an
   * incorrect class is passed in here it will cause a ClassCastException during runtime.
   */
  @NonNull
  @Deprecated
  public static VipcardFragmentCouponUnsedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<VipcardFragmentCouponUnsedBinding>inflateInternal(inflater, R.layout.vipcard_fragment_coupon_unsed, null, false, component);
  }

  /**
   * Expects the root of an inflated vipcard_fragment_coupon_unsed layout. The default component
   * may be null.
   */
  public static VipcardFragmentCouponUnsedBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent to avoid causing increased compile time or passing the
   * wrong class to inflate. This was done because DataBindingComponent does not exist
   * until after the user has first compiled their application. The range of valid
   * DataBindingComponent class is either the DataBindingComponent interface, or the
   * user's expanded definition of an interface extending DataBindingComponent. If an
   * incorrect class is passed in here it will cause a ClassCastException during runtime.
   */
  @Deprecated
  public static VipcardFragmentCouponUnsedBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast is valid only if this layout id maps to this class.
    return (VipcardFragmentCouponUnsedBinding)bind(component, view, R.layout.vipcard_fragment_coupon_unsed);
  }
}
