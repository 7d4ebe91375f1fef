/*
 * Declares the typed binding for the primary dish-category tab item. It exposes the tab and
 * tab-count text views and the bound CateGoodsItem, while a concrete subclass supplies setItem and
 * the update logic. The static inflate methods create a new view tree from the item layout, and
 * bind wraps an existing one. Overloads without a component use DataBindingUtil's default
 * component.
 */
package com.cyvilor.youpinapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.cyvilor.youpinapp.R;
import com.cyvilor.youpinapp.data.dto.CateGoodsItem;

import io.github.evnevan.fast4android.core.alpha.FastAlphaRoundTextView;

public abstract class PlaceOrderDishesPrimaryItemViewBinding extends ViewDataBinding {
  @NonNull
  public final io.github.evnevan.fast4android.core.alpha.FastAlphaRoundTextView tvTab;

  @NonNull
  public final io.github.evnevan.fast4android.core.alpha.FastAlphaRoundTextView tvTabCount;

  @Bindable
  protected CateGoodsItem mItem;

  /**
   * _localFieldCount is the number of observables the subclass tracks. The two views come from the
   * slots mapped when the layout was bound.
   */
  protected PlaceOrderDishesPrimaryItemViewBinding(Object _bindingComponent, View _root,
      int _localFieldCount, FastAlphaRoundTextView tvTab, FastAlphaRoundTextView tvTabCount) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvTab = tvTab;
    this.tvTabCount = tvTabCount;
  }

  public abstract void setItem(@Nullable CateGoodsItem item);

  @Nullable
  public CateGoodsItem getItem() {
    return mItem;
  }

  @NonNull
  public static PlaceOrderDishesPrimaryItemViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static PlaceOrderDishesPrimaryItemViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the item layout and builds the binding for it. With attachToRoot
    // true, the new view is added to root.
    return ViewDataBinding.<PlaceOrderDishesPrimaryItemViewBinding>inflateInternal(inflater, R.layout.place_order_dishes_primary_item_view, root, attachToRoot, component);
  }

  @NonNull
  public static PlaceOrderDishesPrimaryItemViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static PlaceOrderDishesPrimaryItemViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null root with attachToRoot false gives a detached view tree, so the caller must add
    // binding.getRoot() itself.
    return ViewDataBinding.<PlaceOrderDishesPrimaryItemViewBinding>inflateInternal(inflater, R.layout.place_order_dishes_primary_item_view, null, false, component);
  }

  public static PlaceOrderDishesPrimaryItemViewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PlaceOrderDishesPrimaryItemViewBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Wraps a view already inflated from this layout. The result is cast to this binding type.
    return (PlaceOrderDishesPrimaryItemViewBinding)bind(component, view, R.layout.place_order_dishes_primary_item_view);
  }
}
