/*
 * Carries typed references to the twelve views of the mine_list_item_subscribe_swipe layout. These
 * are the SwipeMenuLayout smRoot, a ConstraintLayout, a MiddlewareView, six TextViews, two plain
 * Views and an ImageButton. The static inflate methods build the binding for a new view, and bind
 * builds it for an existing one. The overloads without a component pass
 * DataBindingUtil.getDefaultComponent() to the deprecated overloads, which alone name
 * R.layout.mine_list_item_subscribe_swipe. MineListItemSubscribeSwipeBindingImpl maps the views
 * and calls the protected constructor.
 */
package com.cyvilor.youpinapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.cyvilor.youpinapp.R;
import com.mcxtzhang.swipemenulib.SwipeMenuLayout;

import io.github.evnevan.pineapple.MiddlewareView;

public abstract class MineListItemSubscribeSwipeBinding extends ViewDataBinding {
  @NonNull
  public final ImageButton btnDel;

  @NonNull
  public final ConstraintLayout content;

  @NonNull
  public final MiddlewareView ivAvatar;

  /**
   * smRoot is the layout's root view. The subclass fills it from slot 0 of its mapped array, the
   * same view passed as _root.
   */
  @NonNull
  public final SwipeMenuLayout smRoot;

  @NonNull
  public final TextView tvAddressShow;

  @NonNull
  public final TextView tvDeliveryCost;

  @NonNull
  public final TextView tvDistributionCost;

  @NonNull
  public final TextView tvSalesVolume;

  @NonNull
  public final TextView tvShopName;

  @NonNull
  public final TextView tvShopType;

  @NonNull
  public final View viewAddress;

  @NonNull
  public final View viewShopType;

  /**
   * Stores each view unchanged. The parameter order, not the field order, decides which mapped
   * slot the subclass must pass for each argument.
   */
  protected MineListItemSubscribeSwipeBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageButton btnDel, ConstraintLayout content, MiddlewareView ivAvatar,
      SwipeMenuLayout smRoot, TextView tvAddressShow, TextView tvDeliveryCost,
      TextView tvDistributionCost, TextView tvSalesVolume, TextView tvShopName, TextView tvShopType,
      View viewAddress, View viewShopType) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnDel = btnDel;
    this.content = content;
    this.ivAvatar = ivAvatar;
    this.smRoot = smRoot;
    this.tvAddressShow = tvAddressShow;
    this.tvDeliveryCost = tvDeliveryCost;
    this.tvDistributionCost = tvDistributionCost;
    this.tvSalesVolume = tvSalesVolume;
    this.tvShopName = tvShopName;
    this.tvShopType = tvShopType;
    this.viewAddress = viewAddress;
    this.viewShopType = viewShopType;
  }

  @NonNull
  public static MineListItemSubscribeSwipeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static MineListItemSubscribeSwipeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<MineListItemSubscribeSwipeBinding>inflateInternal(inflater, R.layout.mine_list_item_subscribe_swipe, root, attachToRoot, component);
  }

  @NonNull
  public static MineListItemSubscribeSwipeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static MineListItemSubscribeSwipeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<MineListItemSubscribeSwipeBinding>inflateInternal(inflater, R.layout.mine_list_item_subscribe_swipe, null, false, component);
  }

  public static MineListItemSubscribeSwipeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static MineListItemSubscribeSwipeBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Looks the binding up by the layout id mine_list_item_subscribe_swipe, so view should be the
    // root of that layout.
    return (MineListItemSubscribeSwipeBinding)bind(component, view, R.layout.mine_list_item_subscribe_swipe);
  }
}
