package com.cyvilor.youpinapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.cyvilor.youpinapp.R;

import io.github.evnevan.fast4android.tabsegment.FastTabSegmentLayout;
import io.github.evnevan.fast4android.topbar.FastTopBarLayout;

/**
 * Binding for R.layout.vipcard_fragment_coupon, holding a tab layout, a top bar, a right-hand text
 * view and a ViewPager.
 */
public abstract class VipcardFragmentCouponBinding extends ViewDataBinding {
  /**
   * Final and non-null. The reference is set once in the constructor and then never changes.
   */
  @NonNull
  public final FastTabSegmentLayout tabLayout;

  @NonNull
  public final FastTopBarLayout titleBar;

  @NonNull
  public final TextView tvRight;

  /**
   * Only the view reference is held here; this class sets no adapter or page on it.
   */
  @NonNull
  public final ViewPager viewPager;

  /**
   * The four views must come from the tree under _root. Arguments are stored in parameter order,
   * one per field.
   */
  protected VipcardFragmentCouponBinding(Object _bindingComponent, View _root,
      int _localFieldCount, FastTabSegmentLayout tabLayout, FastTopBarLayout titleBar,
      TextView tvRight, ViewPager viewPager) {
    // The base constructor must run before the final fields are assigned.
    super(_bindingComponent, _root, _localFieldCount);
    this.tabLayout = tabLayout;
    this.titleBar = titleBar;
    this.tvRight = tvRight;
    this.viewPager = viewPager;
  }

  /**
   * root may be null. When attachToRoot is false, root still determines the layout parameters of
   * the inflated view.
   */
  @NonNull
  public static VipcardFragmentCouponBinding inflate(@NonNull LayoutInflater inflater,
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
  public static VipcardFragmentCouponBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<VipcardFragmentCouponBinding>inflateInternal(inflater, R.layout.vipcard_fragment_coupon, root, attachToRoot, component);
  }

  /**
   * Inflates with a null parent and attachToRoot false, so the caller attaches the returned root
   * view. Root-level layout attributes are not resolved against a container.
   */
  @NonNull
  public static VipcardFragmentCouponBinding inflate(@NonNull LayoutInflater inflater) {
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
  public static VipcardFragmentCouponBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<VipcardFragmentCouponBinding>inflateInternal(inflater, R.layout.vipcard_fragment_coupon, null, false, component);
  }

  /**
   * The view must be the root of an inflated vipcard_fragment_coupon. The default component may be
   * null.
   */
  public static VipcardFragmentCouponBinding bind(@NonNull View view) {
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
  public static VipcardFragmentCouponBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast is valid only when this layout id maps to this class.
    return (VipcardFragmentCouponBinding)bind(component, view, R.layout.vipcard_fragment_coupon);
  }
}
