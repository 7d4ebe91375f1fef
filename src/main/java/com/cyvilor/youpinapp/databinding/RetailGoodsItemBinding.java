/*
 * Exposes the views of one goods cell as public final fields: an icon, a name, two price texts and
 * a status view, so an adapter can fill each cell directly. Instances come from an inflate
 * overload, which inflates retail_goods_item, or from bind on a view already inflated from that
 * layout. Overloads without a component pass DataBindingUtil's default component to the overloads
 * that take one.
 */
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
 * Binding for retail_goods_item, one goods cell in the horizontal goods list of a retail shop row.
 */
public abstract class RetailGoodsItemBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivGoodsIcon;

  @NonNull
  public final TextView tvGoodsName;

  @NonNull
  public final TextView tvPrice;

  @NonNull
  public final TextView tvRealPrice;

  /**
   * This field is typed as a plain View rather than a TextView, so text methods need a cast.
   */
  @NonNull
  public final View tvStatus;

  /**
   * Parameters come in alphabetical order, not in the layout's slot order, so the subclass must
   * pass each slot to the right parameter.
   */
  protected RetailGoodsItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivGoodsIcon, TextView tvGoodsName, TextView tvPrice, TextView tvRealPrice,
      View tvStatus) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivGoodsIcon = ivGoodsIcon;
    this.tvGoodsName = tvGoodsName;
    this.tvPrice = tvPrice;
    this.tvRealPrice = tvRealPrice;
    this.tvStatus = tvStatus;
  }

  @NonNull
  public static RetailGoodsItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The default component is forwarded, and the four-argument overload does the inflation.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static RetailGoodsItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root only provides layout parameters and the cell stays detached
    // until its container adds it.
    return ViewDataBinding.<RetailGoodsItemBinding>inflateInternal(inflater, R.layout.retail_goods_item, root, attachToRoot, component);
  }

  @NonNull
  public static RetailGoodsItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static RetailGoodsItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null root means the cell's root gets no layout parameters from a parent at inflation time.
    return ViewDataBinding.<RetailGoodsItemBinding>inflateInternal(inflater, R.layout.retail_goods_item, null, false, component);
  }

  public static RetailGoodsItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static RetailGoodsItemBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only because the layout id selects this binding type.
    return (RetailGoodsItemBinding)bind(component, view, R.layout.retail_goods_item);
  }
}
