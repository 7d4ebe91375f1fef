/*
 * Data Binding entry points for the choose_activity_address layout. The static inflate and bind
 * methods call ViewDataBinding.inflateInternal or bind with that layout id. This binding exposes
 * no view fields or variables. Overloads without a component argument pass
 * DataBindingUtil.getDefaultComponent().
 */
package com.cyvilor.youpinapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.cyvilor.youpinapp.R;

public abstract class ChooseActivityAddressBinding extends ViewDataBinding {
  protected ChooseActivityAddressBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  /**
   * With attachToRoot true, the inflated tree is added to root. With false, root only supplies
   * layout parameters.
   */
  public static ChooseActivityAddressBinding inflate(LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ChooseActivityAddressBinding inflate(LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot, Object component) {
    return ViewDataBinding.<ChooseActivityAddressBinding>inflateInternal(inflater, R.layout.choose_activity_address, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and does not attach, so the caller must add the returned root view to
   * a container itself.
   */
  public static ChooseActivityAddressBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ChooseActivityAddressBinding inflate(LayoutInflater inflater, Object component) {
    return ViewDataBinding.<ChooseActivityAddressBinding>inflateInternal(inflater, R.layout.choose_activity_address, null, false, component);
  }

  public static ChooseActivityAddressBinding bind(View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ChooseActivityAddressBinding bind(View view, Object component) {
    return (ChooseActivityAddressBinding)bind(component, view, R.layout.choose_activity_address);
  }
}
