/*
 * Wraps a goods row layout in a typed binding: the static inflate and bind methods create a
 * binding for that layout or attach one to a view already inflated from it. The abstract setters
 * are implemented by the Impl class, which stores item and isBusiness and schedules a rebind that
 * copies their values into the row's views. Callers set both variables after inflating. The
 * getters return whatever was last set, and return null until then.
 */
package com.cyvilor.youpinapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ViewDataBinding;

import com.cyvilor.youpinapp.R;
import com.cyvilor.youpinapp.module.retail.data.dto.GoodItem;

/**
 * Binding for one retail goods row. item gives the name and the cart count, isBusiness whether
 * the count controls may show.
 */
public abstract class RetailPlaceOrderDishesSecondaryContentItemBinding extends ViewDataBinding {
  /**
   * Exposed to callers; no binding expression in the Impl class writes to this view, so its image
   * has to be set by code outside the binding.
   */
  @NonNull
  public final ImageView ivGoodImage;

  @Bindable
  protected GoodItem mItem;

  @Bindable
  protected ObservableBoolean mIsBusiness;

  /**
   * Receives views the subclass has already found; _localFieldCount is the number of observable
   * slots the subclass registers, which is two in the Impl.
   */
  protected RetailPlaceOrderDishesSecondaryContentItemBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView ivGoodImage) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivGoodImage = ivGoodImage;
  }

  /**
   * Implementations store the item, mark it dirty and request a rebind; null clears the title and
   * hides the count views on the next pass.
   */
  public abstract void setItem(@Nullable GoodItem item);

  @Nullable
  public GoodItem getItem() {
    return mItem;
  }

  public abstract void setIsBusiness(@Nullable ObservableBoolean isBusiness);

  @Nullable
  public ObservableBoolean getIsBusiness() {
    return mIsBusiness;
  }

  /**
   * Uses the default binding component; with attachToRoot false, root only supplies layout params
   * and the caller adds the view itself.
   */
  @NonNull
  public static RetailPlaceOrderDishesSecondaryContentItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static RetailPlaceOrderDishesSecondaryContentItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<RetailPlaceOrderDishesSecondaryContentItemBinding>inflateInternal(inflater, R.layout.retail_place_order_dishes_secondary_content_item_view, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and does not attach, so the caller places the row.
   */
  @NonNull
  public static RetailPlaceOrderDishesSecondaryContentItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static RetailPlaceOrderDishesSecondaryContentItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<RetailPlaceOrderDishesSecondaryContentItemBinding>inflateInternal(inflater, R.layout.retail_place_order_dishes_secondary_content_item_view, null, false, component);
  }

  /**
   * Attaches a binding to a row view already inflated from this layout, using the default
   * component.
   */
  public static RetailPlaceOrderDishesSecondaryContentItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static RetailPlaceOrderDishesSecondaryContentItemBinding bind(@NonNull View view, @Nullable Object component) {
    return (RetailPlaceOrderDishesSecondaryContentItemBinding)bind(component, view, R.layout.retail_place_order_dishes_secondary_content_item_view);
  }
}
