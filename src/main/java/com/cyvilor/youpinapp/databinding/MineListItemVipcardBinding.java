/*
 * Wraps the views of the mine_list_item_vipcard layout: one image view and four text views. The
 * inflate and bind overloads without a component supply DataBindingUtil.getDefaultComponent() and
 * delegate to the deprecated overloads. Those pass R.layout.mine_list_item_vipcard to
 * ViewDataBinding to inflate the layout or look up its binding.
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

public abstract class MineListItemVipcardBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivBg;

  @NonNull
  public final TextView tvBalance;

  @NonNull
  public final TextView tvInfo;

  @NonNull
  public final TextView tvMember;

  @NonNull
  public final TextView tvShopName;

  /**
   * Keeps the five views exactly as passed. Nothing here checks that they belong to one inflated
   * tree, so a subclass must map them from the same root.
   */
  protected MineListItemVipcardBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivBg, TextView tvBalance, TextView tvInfo, TextView tvMember, TextView tvShopName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivBg = ivBg;
    this.tvBalance = tvBalance;
    this.tvInfo = tvInfo;
    this.tvMember = tvMember;
    this.tvShopName = tvShopName;
  }

  @NonNull
  public static MineListItemVipcardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static MineListItemVipcardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<MineListItemVipcardBinding>inflateInternal(inflater, R.layout.mine_list_item_vipcard, root, attachToRoot, component);
  }

  @NonNull
  public static MineListItemVipcardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static MineListItemVipcardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent given, the view is inflated detached, and the caller decides where to add it.
    return ViewDataBinding.<MineListItemVipcardBinding>inflateInternal(inflater, R.layout.mine_list_item_vipcard, null, false, component);
  }

  public static MineListItemVipcardBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static MineListItemVipcardBinding bind(@NonNull View view, @Nullable Object component) {
    // Looks up by the mine_list_item_vipcard layout id, so view should be the root of an inflated
    // copy of that layout.
    return (MineListItemVipcardBinding)bind(component, view, R.layout.mine_list_item_vipcard);
  }
}
