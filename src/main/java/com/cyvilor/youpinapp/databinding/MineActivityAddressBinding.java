/*
 * Binds layout mine_activity_address without exposing any view fields or variables, so it serves
 * only to inflate that layout or wrap it and return its root. inflate builds the layout through
 * ViewDataBinding.inflateInternal, and bind wraps a view that is already inflated. The overloads
 * without a component pass DataBindingUtil's default component on.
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

public abstract class MineActivityAddressBinding extends ViewDataBinding {
  /**
   * Takes no view arguments because the class declares no fields.
   */
  protected MineActivityAddressBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static MineActivityAddressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static MineActivityAddressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root only supplies layout params.
    return ViewDataBinding.<MineActivityAddressBinding>inflateInternal(inflater, R.layout.mine_activity_address, root, attachToRoot, component);
  }

  @NonNull
  public static MineActivityAddressBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static MineActivityAddressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent; the caller adds the returned root.
    return ViewDataBinding.<MineActivityAddressBinding>inflateInternal(inflater, R.layout.mine_activity_address, null, false, component);
  }

  public static MineActivityAddressBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static MineActivityAddressBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on the view's layout being mine_activity_address.
    return (MineActivityAddressBinding)bind(component, view, R.layout.mine_activity_address);
  }
}
