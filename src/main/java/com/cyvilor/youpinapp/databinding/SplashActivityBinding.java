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
 * Binding for R.layout.splash_activity that declares no view fields. It exposes only the root view
 * and what the base class provides.
 */
public abstract class SplashActivityBinding extends ViewDataBinding {
  /**
   * No views are passed in, so only the component, the root and the local field count reach the
   * base class.
   */
  protected SplashActivityBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  /**
   * root may be null. With attachToRoot true the inflated view is added to root; otherwise root
   * only lends layout parameters.
   */
  @NonNull
  public static SplashActivityBinding inflate(@NonNull LayoutInflater inflater,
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
  public static SplashActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<SplashActivityBinding>inflateInternal(inflater, R.layout.splash_activity, root, attachToRoot, component);
  }

  /**
   * Passes a null parent and false, so attaching the returned root view is left to the caller.
   */
  @NonNull
  public static SplashActivityBinding inflate(@NonNull LayoutInflater inflater) {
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
  public static SplashActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<SplashActivityBinding>inflateInternal(inflater, R.layout.splash_activity, null, false, component);
  }

  /**
   * Relies on DataBindingUtil's default component, which stays null unless one was set.
   */
  public static SplashActivityBinding bind(@NonNull View view) {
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
  public static SplashActivityBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only if the binding that the library finds for splash_activity is of this
    // class.
    return (SplashActivityBinding)bind(component, view, R.layout.splash_activity);
  }
}
