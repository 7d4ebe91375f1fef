package com.cyvilor.youpinapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.cyvilor.youpinapp.R;

/**
 * Binding for R.layout.vipcard_banner_view that holds one image and two text views. They are fixed
 * at construction.
 */
public abstract class VipcardBannerViewBinding extends ViewDataBinding {
  /**
   * Final and non-null: the reference never changes after the constructor, although the view's
   * contents may be changed through it.
   */
  @NonNull
  public final ImageView ivBg;

  @NonNull
  public final TextView tvCardLevel;

  @NonNull
  public final TextView tvCardTitle;

  /**
   * The three views must belong to the tree under _root. The constructor stores them but does not
   * check where they came from.
   */
  protected VipcardBannerViewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivBg, TextView tvCardLevel, TextView tvCardTitle) {
    // The base constructor must run before the final fields are assigned; Java permits nothing
    // else first.
    super(_bindingComponent, _root, _localFieldCount);
    this.ivBg = ivBg;
    this.tvCardLevel = tvCardLevel;
    this.tvCardTitle = tvCardTitle;
  }

  /**
   * With attachToRoot true the inflated view is added to root. When false, root only supplies
   * layout parameters.
   */
  @NonNull
  public static VipcardBannerViewBinding inflate(@NonNull LayoutInflater inflater,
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
  public static VipcardBannerViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<VipcardBannerViewBinding>inflateInternal(inflater, R.layout.vipcard_banner_view, root, attachToRoot, component);
  }

  /**
   * Inflates with a null parent, so root-level layout attributes are not resolved against a
   * container, and the caller must attach the view.
   */
  @NonNull
  public static VipcardBannerViewBinding inflate(@NonNull LayoutInflater inflater) {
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
  public static VipcardBannerViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<VipcardBannerViewBinding>inflateInternal(inflater, R.layout.vipcard_banner_view, null, false, component);
  }

  /**
   * The view must be the root of an inflated vipcard_banner_view. The default component may be
   * null.
   */
  public static VipcardBannerViewBinding bind(@NonNull View view) {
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
  public static VipcardBannerViewBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on the layout id resolving to this binding class.
    return (VipcardBannerViewBinding)bind(component, view, R.layout.vipcard_banner_view);
  }
}
