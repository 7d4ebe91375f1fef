/*
 * Declares the typed binding for a secondary dish row. It holds final references to the row's
 * image, divider, text labels and quantity controls, plus the bound GoodsItem. A concrete subclass
 * implements setGood and the update logic. The static inflate methods build a new view tree from
 * the row layout, and bind wraps an existing one. Overloads without a component pass
 * DataBindingUtil's default component, and the overloads that take one are deprecated.
 */
package com.cyvilor.youpinapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.cyvilor.youpinapp.R;
import com.cyvilor.youpinapp.data.dto.GoodsItem;

import io.github.evnevan.fast4android.core.alpha.FastAlphaRoundTextView;
import io.github.evnevan.pineapple.MiddlewareView;

public abstract class PlaceOrderDishesSecondaryContentItemViewBinding extends ViewDataBinding {
  @NonNull
  public final io.github.evnevan.pineapple.MiddlewareView ivGoodImage;

  @NonNull
  public final View placeOrderDishesDivider;

  @NonNull
  public final io.github.evnevan.fast4android.core.alpha.FastAlphaRoundTextView tvAdd;

  @NonNull
  public final io.github.evnevan.fast4android.core.alpha.FastAlphaRoundTextView tvDisCountLabel;

  @NonNull
  public final android.widget.TextView tvGoodCount;

  @NonNull
  public final android.widget.TextView tvGoodDescription;

  @NonNull
  public final android.widget.TextView tvGoodOriginPrice;

  @NonNull
  public final android.widget.TextView tvGoodSaleCount;

  @NonNull
  public final android.widget.TextView tvGoodTitle;

  @NonNull
  public final android.widget.TextView tvPlaceOrderTip;

  @NonNull
  public final io.github.evnevan.fast4android.core.alpha.FastAlphaRoundTextView tvSellOutTab;

  @NonNull
  public final io.github.evnevan.fast4android.core.alpha.FastAlphaRoundTextView tvSubtract;

  @NonNull
  public final io.github.evnevan.fast4android.core.alpha.FastAlphaRoundTextView tvValue;

  @Bindable
  protected GoodsItem mGood;

  /**
   * Stores each view argument once in its final field. _localFieldCount tells the base class how
   * many observables the subclass will register, so it can size its listener table.
   */
  protected PlaceOrderDishesSecondaryContentItemViewBinding(Object _bindingComponent, View _root,
      int _localFieldCount, MiddlewareView ivGoodImage, View placeOrderDishesDivider,
      FastAlphaRoundTextView tvAdd, FastAlphaRoundTextView tvDisCountLabel, TextView tvGoodCount,
      TextView tvGoodDescription, TextView tvGoodOriginPrice, TextView tvGoodSaleCount,
      TextView tvGoodTitle, TextView tvPlaceOrderTip, FastAlphaRoundTextView tvSellOutTab,
      FastAlphaRoundTextView tvSubtract, FastAlphaRoundTextView tvValue) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivGoodImage = ivGoodImage;
    this.placeOrderDishesDivider = placeOrderDishesDivider;
    this.tvAdd = tvAdd;
    this.tvDisCountLabel = tvDisCountLabel;
    this.tvGoodCount = tvGoodCount;
    this.tvGoodDescription = tvGoodDescription;
    this.tvGoodOriginPrice = tvGoodOriginPrice;
    this.tvGoodSaleCount = tvGoodSaleCount;
    this.tvGoodTitle = tvGoodTitle;
    this.tvPlaceOrderTip = tvPlaceOrderTip;
    this.tvSellOutTab = tvSellOutTab;
    this.tvSubtract = tvSubtract;
    this.tvValue = tvValue;
  }

  public abstract void setGood(@Nullable GoodsItem good);

  @Nullable
  public GoodsItem getGood() {
    // Reads the field directly with no lock, so it reflects the last assignment the calling thread
    // can see.
    return mGood;
  }

  @NonNull
  public static PlaceOrderDishesSecondaryContentItemViewBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // Passes the default component so binding adapters configured through DataBindingUtil also
    // apply to this row.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static PlaceOrderDishesSecondaryContentItemViewBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object component) {
    // With attachToRoot true the row is added to root. Otherwise root only supplies layout
    // parameters and the caller adds binding.getRoot() later.
    return ViewDataBinding.<PlaceOrderDishesSecondaryContentItemViewBinding>inflateInternal(inflater, R.layout.place_order_dishes_secondary_content_item_view, root, attachToRoot, component);
  }

  @NonNull
  public static PlaceOrderDishesSecondaryContentItemViewBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static PlaceOrderDishesSecondaryContentItemViewBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable Object component) {
    // Builds a row with no parent, so no parent layout parameters are applied and the caller must
    // attach binding.getRoot() itself.
    return ViewDataBinding.<PlaceOrderDishesSecondaryContentItemViewBinding>inflateInternal(inflater, R.layout.place_order_dishes_secondary_content_item_view, null, false, component);
  }

  public static PlaceOrderDishesSecondaryContentItemViewBinding bind(@NonNull View view) {
    // Wraps a view already inflated from the row layout instead of inflating a new one, using the
    // default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PlaceOrderDishesSecondaryContentItemViewBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The layout id is passed so the library binds the view as this row layout, and the result is
    // cast to this binding type.
    return (PlaceOrderDishesSecondaryContentItemViewBinding)bind(component, view, R.layout.place_order_dishes_secondary_content_item_view);
  }
}
