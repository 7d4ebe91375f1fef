/*
 * Gives typed entry points to the scan_acitvity_reception_pay layout. The binding exposes no view
 * fields and no variables. Each inflate or bind overload ends in inflateInternal or bind for that
 * one layout id, using the default component when none is passed, and casts the result to this
 * type.
 */
package com.cyvilor.youpinapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.cyvilor.youpinapp.R;

public abstract class ScanAcitvityReceptionPayBinding extends ViewDataBinding {

  @NonNull
  public static ScanAcitvityReceptionPayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Passes the default component that DataBindingUtil holds, so callers never have to supply
    // one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ScanAcitvityReceptionPayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {

    // With attachToRoot false, root only supplies layout parameters and the view is not added to
    // it.
    return (ScanAcitvityReceptionPayBinding)ViewDataBinding.<ScanAcitvityReceptionPayBinding>inflateInternal(inflater, R.layout.scan_acitvity_reception_pay, root, attachToRoot, component);
  }

  @NonNull
  public static ScanAcitvityReceptionPayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ScanAcitvityReceptionPayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent, the inflated root has no layout parameters from a container.
    return (ScanAcitvityReceptionPayBinding)ViewDataBinding.<ScanAcitvityReceptionPayBinding>inflateInternal(inflater, R.layout.scan_acitvity_reception_pay, null, false, component);
  }

  public static ScanAcitvityReceptionPayBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ScanAcitvityReceptionPayBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id ties the bind to this layout. A view from another layout will not cast to this
    // type.
    return (ScanAcitvityReceptionPayBinding)bind(component, view, R.layout.scan_acitvity_reception_pay);
  }

  /**
   * The count of observed local fields goes straight to the parent class.
   */
  protected ScanAcitvityReceptionPayBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }
}
