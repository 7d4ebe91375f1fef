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
 * Binding for R.layout.vipcard_activity_detail with no view fields. Callers reach the tree through
 * the root view that the base class keeps.
 */
public abstract class VipcardActivityDetailBinding extends ViewDataBinding {
  /**
   * The arguments are forwarded as they are. Without any views there are no final fields to assign
   * after the super call.
   */
  protected VipcardActivityDetailBinding(Object _bindingComponent, View _root,
      int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  /**
   * Both the root and the component may be null. A null root gives the inflated view no parent
   * layout parameters.
   */
  @NonNull
  public static VipcardActivityDetailBinding inflate(@NonNull LayoutInflater inflater,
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
  public static VipcardActivityDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<VipcardActivityDetailBinding>inflateInternal(inflater, R.layout.vipcard_activity_detail, root, attachToRoot, component);
  }

  /**
   * Always inflates detached, with no parent and attachToRoot false, so the caller must add the
   * returned view to a container.
   */
  @NonNull
  public static VipcardActivityDetailBinding inflate(@NonNull LayoutInflater inflater) {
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
  public static VipcardActivityDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<VipcardActivityDetailBinding>inflateInternal(inflater, R.layout.vipcard_activity_detail, null, false, component);
  }

  /**
   * Uses the default component from DataBindingUtil. The view must be the root of a
   * vipcard_activity_detail layout.
   */
  public static VipcardActivityDetailBinding bind(@NonNull View view) {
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
  public static VipcardActivityDetailBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast depends on the layout id passed here matching this class; any other class for that
    // id fails at runtime.
    return (VipcardActivityDetailBinding)bind(component, view, R.layout.vipcard_activity_detail);
  }
}
