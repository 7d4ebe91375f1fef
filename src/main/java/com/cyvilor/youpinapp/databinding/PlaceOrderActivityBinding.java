/*
 * Provides typed fields for the views of the place_order_activity layout: a PomeloPageStateLayout,
 * two FrameLayouts, a TextView and the two PlaceOrderBottomShoppingCart widgets. Static inflate
 * methods create the layout and its binding, and bind attaches a binding to a view already
 * inflated from it. Overloads without a component pass DataBindingUtil.getDefaultComponent() on to
 * the deprecated overloads that name R.layout.place_order_activity. PlaceOrderActivityBindingImpl
 * maps the view tree and supplies the constructor arguments.
 */
package com.cyvilor.youpinapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.cyvilor.youpinapp.R;
import com.cyvilor.youpinapp.widget.PlaceOrderBottomShoppingCartListView;
import com.cyvilor.youpinapp.widget.PlaceOrderBottomShoppingCartView;

import io.github.evnevan.pomelo.state.PomeloPageStateLayout;

public abstract class PlaceOrderActivityBinding extends ViewDataBinding {
  @NonNull
  public final PlaceOrderBottomShoppingCartListView bottomShoppingCartListView;

  @NonNull
  public final PlaceOrderBottomShoppingCartView bottomShoppingCartView;

  @NonNull
  public final FrameLayout flErrorTipLayout;

  @NonNull
  public final FrameLayout flPlaceOrderContainer;

  /**
   * pageStateLayout is the layout's root: the subclass takes it from slot 0 of its mapped array.
   */
  @NonNull
  public final PomeloPageStateLayout pageStateLayout;

  @NonNull
  public final TextView tvErrorTip;

  /**
   * Assigns the six views in parameter order. A subclass that swapped two arguments of the same
   * type, such as the two FrameLayouts, would compile but wire the wrong views.
   */
  protected PlaceOrderActivityBinding(Object _bindingComponent, View _root, int _localFieldCount,
      PlaceOrderBottomShoppingCartListView bottomShoppingCartListView,
      PlaceOrderBottomShoppingCartView bottomShoppingCartView, FrameLayout flErrorTipLayout,
      FrameLayout flPlaceOrderContainer, PomeloPageStateLayout pageStateLayout,
      TextView tvErrorTip) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bottomShoppingCartListView = bottomShoppingCartListView;
    this.bottomShoppingCartView = bottomShoppingCartView;
    this.flErrorTipLayout = flErrorTipLayout;
    this.flPlaceOrderContainer = flPlaceOrderContainer;
    this.pageStateLayout = pageStateLayout;
    this.tvErrorTip = tvErrorTip;
  }

  @NonNull
  public static PlaceOrderActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // root supplies the parent and its layout params. With attachToRoot false, the inflated view
    // is not added to it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static PlaceOrderActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<PlaceOrderActivityBinding>inflateInternal(inflater, R.layout.place_order_activity, root, attachToRoot, component);
  }

  @NonNull
  public static PlaceOrderActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static PlaceOrderActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<PlaceOrderActivityBinding>inflateInternal(inflater, R.layout.place_order_activity, null, false, component);
  }

  public static PlaceOrderActivityBinding bind(@NonNull View view) {
    // Uses the default component, so bindings created this way share whatever DataBindingUtil
    // currently has set as default.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PlaceOrderActivityBinding bind(@NonNull View view, @Nullable Object component) {
    return (PlaceOrderActivityBinding)bind(component, view, R.layout.place_order_activity);
  }
}
