/*
 * Base binding for life_circle_dishes_item rows: it exposes ivGoodImage and holds a
 * LifeCircleGoodBean variable whose setter is left abstract for the concrete binding. Rows come
 * from the usual inflate and bind factories, all keyed to R.layout.life_circle_dishes_item, and
 * the result is cast to this type.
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
import com.cyvilor.youpinapp.data.dto.LifeCircleGoodBean;

/**
 * Binding for one life-circle goods row. lifeCircleGoodBean gives the goods name; the adapter
 * sets price, countdown and cart state itself.
 */
public abstract class LifeCircleDishesItemBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivGoodImage;

  @Bindable
  protected LifeCircleGoodBean mLifeCircleGoodBean;

  protected LifeCircleDishesItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivGoodImage) {
    super(_bindingComponent, _root, _localFieldCount);
    // The image view is final and set only here, so it refers to the same view for the binding's
    // whole life.
    this.ivGoodImage = ivGoodImage;
  }

  /**
   * Accepts null, which getLifeCircleGoodBean then returns.
   */
  public abstract void setLifeCircleGoodBean(@Nullable LifeCircleGoodBean lifeCircleGoodBean);

  @Nullable
  public LifeCircleGoodBean getLifeCircleGoodBean() {
    return mLifeCircleGoodBean;
  }

  @NonNull
  public static LifeCircleDishesItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LifeCircleDishesItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<LifeCircleDishesItemBinding>inflateInternal(inflater, R.layout.life_circle_dishes_item, root, attachToRoot, component);
  }

  @NonNull
  public static LifeCircleDishesItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LifeCircleDishesItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With attachToRoot false and no parent, the row comes back detached. Inside a RecyclerView,
    // the three-argument overload with the list as parent keeps the row's layout_ sizes.
    return ViewDataBinding.<LifeCircleDishesItemBinding>inflateInternal(inflater, R.layout.life_circle_dishes_item, null, false, component);
  }

  public static LifeCircleDishesItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LifeCircleDishesItemBinding bind(@NonNull View view, @Nullable Object component) {
    return (LifeCircleDishesItemBinding)bind(component, view, R.layout.life_circle_dishes_item);
  }
}
