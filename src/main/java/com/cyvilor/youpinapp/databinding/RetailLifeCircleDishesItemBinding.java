/*
 * Exposes the goods image view of a life-circle goods row and holds one bindable
 * RetailLifeCircleGoodBean, item. The subclass implements setItem to store the bean and schedule a
 * rebind. getItem returns the stored bean, which is null until the first set. Instances come from
 * an inflate overload for retail_life_circle_dishes_item or from bind on a view inflated from that
 * layout. Overloads without a component pass DataBindingUtil's default component to the ones that
 * take it.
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
import androidx.databinding.ViewDataBinding;

import com.cyvilor.youpinapp.R;
import com.cyvilor.youpinapp.module.retail.data.dto.RetailLifeCircleGoodBean;

/**
 * Binding for one retail life-circle goods row. item gives the goods name; the adapter sets
 * price, countdown and cart state itself.
 */
public abstract class RetailLifeCircleDishesItemBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivGoodImage;

  @Bindable
  protected RetailLifeCircleGoodBean mItem;

  /**
   * _localFieldCount is the number of observable fields the subclass watches, and the subclass
   * shown passes 0.
   */
  protected RetailLifeCircleDishesItemBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView ivGoodImage) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivGoodImage = ivGoodImage;
  }

  /**
   * An implementation must store the value in mItem and flag it dirty; without the flag, the name
   * text would not be rewritten on the next pass.
   */
  public abstract void setItem(@Nullable RetailLifeCircleGoodBean item);

  @Nullable
  public RetailLifeCircleGoodBean getItem() {
    return mItem;
  }

  @NonNull
  public static RetailLifeCircleDishesItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static RetailLifeCircleDishesItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root only supplies layout parameters.
    return ViewDataBinding.<RetailLifeCircleDishesItemBinding>inflateInternal(inflater, R.layout.retail_life_circle_dishes_item, root, attachToRoot, component);
  }

  @NonNull
  public static RetailLifeCircleDishesItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static RetailLifeCircleDishesItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null root leaves the row without parent-derived layout parameters.
    return ViewDataBinding.<RetailLifeCircleDishesItemBinding>inflateInternal(inflater, R.layout.retail_life_circle_dishes_item, null, false, component);
  }

  public static RetailLifeCircleDishesItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static RetailLifeCircleDishesItemBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must have been inflated from this layout for the cast to succeed.
    return (RetailLifeCircleDishesItemBinding)bind(component, view, R.layout.retail_life_circle_dishes_item);
  }
}
