/*
 * Data-binding base type for the retail dine-in ordering screen from
 * retail_dine_place_order_activity. It holds the shopping-cart list and bar views, the order
 * content container, the page-state layout and the error tip text. It declares no variables, so
 * callers fill the public views directly. It offers only one inflate and one bind, both using
 * DataBindingUtil.getDefaultComponent(), with no overloads that take a component.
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
import com.cyvilor.youpinapp.module.retail.widget.RetailDinePlaceOrderBottomShoppingCartListView;
import com.cyvilor.youpinapp.module.retail.widget.RetailDinePlaceOrderBottomShoppingCartView;
import io.github.evnevan.pomelo.state.PomeloPageStateLayout;

/**
 * Binding for the retail dine-in ordering screen (retail_dine_place_order_activity).
 */
public abstract class RetailDinePlaceOrderActivityBinding extends ViewDataBinding {
  @NonNull
  public final RetailDinePlaceOrderBottomShoppingCartListView bottomShoppingCartListView;

  @NonNull
  public final RetailDinePlaceOrderBottomShoppingCartView bottomShoppingCartView;

  @NonNull
  public final FrameLayout flPlaceOrderContainer;

  @NonNull
  public final PomeloPageStateLayout pageStateLayout;

  @NonNull
  public final TextView tvErrorTip;

  /**
   * The subclass passes 0 for _localFieldCount and takes pageStateLayout from slot 0, so that
   * field is also the root view.
   */
  protected RetailDinePlaceOrderActivityBinding(Object _bindingComponent, View _root,
      int _localFieldCount, RetailDinePlaceOrderBottomShoppingCartListView bottomShoppingCartListView,
      RetailDinePlaceOrderBottomShoppingCartView bottomShoppingCartView, FrameLayout flPlaceOrderContainer,
      PomeloPageStateLayout pageStateLayout, TextView tvErrorTip) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bottomShoppingCartListView = bottomShoppingCartListView;
    this.bottomShoppingCartView = bottomShoppingCartView;
    this.flPlaceOrderContainer = flPlaceOrderContainer;
    this.pageStateLayout = pageStateLayout;
    this.tvErrorTip = tvErrorTip;
  }

  @NonNull
  public static RetailDinePlaceOrderActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // attachToRoot follows LayoutInflater: when true, the screen is added to root at once.
    return ViewDataBinding.<RetailDinePlaceOrderActivityBinding>inflateInternal(inflater, R.layout.retail_dine_place_order_activity, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  public static RetailDinePlaceOrderActivityBinding bind(@NonNull View view) {
    // The view must be the root of an inflated retail_dine_place_order_activity, which is the
    // PomeloPageStateLayout; the result is cast to this type.
    return (RetailDinePlaceOrderActivityBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.retail_dine_place_order_activity);
  }
}
