/*
 * Gives the retail dine-in order fragments a typed entry point to their binding. Each factory
 * reaches ViewDataBinding.inflateInternal or bind with
 * R.layout.retail_dine_add_order_fragment_confirm_order. The object returned is whichever subclass
 * the binding mapper builds for that layout, cast to this type. The class adds no views or
 * variables of its own.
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

/**
 * Binding of the retail dine-in order screens: retail_dine_add_order_fragment_confirm_order,
 * retail_dine_order_fragment_confirm_order and retail_dine_order_detail_fragment all bind to it.
 * Those fragments read their views by id, so it declares no view fields.
 */
public abstract class FragmentRetailDineAddOrderBinding extends ViewDataBinding {
  /**
   * Takes the observed-field count from the subclass and stores no state of its own.
   */
  protected FragmentRetailDineAddOrderBinding(Object _bindingComponent, View _root,
      int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static FragmentRetailDineAddOrderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The non-deprecated overloads supply DataBindingUtil.getDefaultComponent() and delegate to
    // the deprecated ones, which take the component explicitly.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentRetailDineAddOrderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentRetailDineAddOrderBinding>inflateInternal(inflater, R.layout.retail_dine_add_order_fragment_confirm_order, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentRetailDineAddOrderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentRetailDineAddOrderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent, the root's layout_ attributes are not applied and the view comes back
    // unattached, so the caller must add it to a container.
    return ViewDataBinding.<FragmentRetailDineAddOrderBinding>inflateInternal(inflater, R.layout.retail_dine_add_order_fragment_confirm_order, null, false, component);
  }

  public static FragmentRetailDineAddOrderBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentRetailDineAddOrderBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentRetailDineAddOrderBinding)bind(component, view, R.layout.retail_dine_add_order_fragment_confirm_order);
  }
}
