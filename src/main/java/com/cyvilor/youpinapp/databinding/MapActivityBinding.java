/*
 * Gives typed access to the map view and title bar of layout map_activity and declares no binding
 * variables. inflate builds the layout through ViewDataBinding.inflateInternal, and bind wraps a
 * view that is already inflated. The overloads without a component pass DataBindingUtil's default
 * component on.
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
import com.cyvilor.youpinapp.widget.MapView;

import io.github.evnevan.fast4android.topbar.FastTopBarLayout;

public abstract class MapActivityBinding extends ViewDataBinding {
  /**
   * Typed as the app's own com.cyvilor.youpinapp.widget.MapView, so the layout must declare that
   * class for this id.
   */
  @NonNull
  public final MapView mapview;

  @NonNull
  public final FastTopBarLayout titleBar;

  protected MapActivityBinding(Object _bindingComponent, View _root, int _localFieldCount,
      MapView mapview, FastTopBarLayout titleBar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.mapview = mapview;
    this.titleBar = titleBar;
  }

  @NonNull
  public static MapActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Supplies the default component and defers to the deprecated overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static MapActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Adds the tree to root only when attachToRoot is true; otherwise root just shapes the layout
    // params.
    return ViewDataBinding.<MapActivityBinding>inflateInternal(inflater, R.layout.map_activity, root, attachToRoot, component);
  }

  @NonNull
  public static MapActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static MapActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent, so the caller must attach the returned root itself.
    return ViewDataBinding.<MapActivityBinding>inflateInternal(inflater, R.layout.map_activity, null, false, component);
  }

  public static MapActivityBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static MapActivityBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on the view's layout being map_activity.
    return (MapActivityBinding)bind(component, view, R.layout.map_activity);
  }
}
