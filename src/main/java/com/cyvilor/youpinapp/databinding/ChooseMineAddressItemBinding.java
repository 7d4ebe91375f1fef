/*
 * Binding for the choose_mine_address_item layout. It holds the layout's two text views and offers
 * static inflate and bind methods tied to that layout id. The protected constructor receives both
 * views from a subclass and forwards the component, root and local field count to ViewDataBinding.
 * Overloads without a component fall back to DataBindingUtil.getDefaultComponent().
 */
package com.cyvilor.youpinapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.cyvilor.youpinapp.R;

public abstract class ChooseMineAddressItemBinding extends ViewDataBinding {
  @NonNull
  public final TextView tvAddress;

  @NonNull
  public final TextView tvInfo;

  protected ChooseMineAddressItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView tvAddress, TextView tvInfo) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvAddress = tvAddress;
    this.tvInfo = tvInfo;
  }

  /**
   * Passing the list's parent as root with attachToRoot false lets the item keep its XML layout
   * parameters while the caller decides when to attach it.
   */
  @NonNull
  public static ChooseMineAddressItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ChooseMineAddressItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ChooseMineAddressItemBinding>inflateInternal(inflater, R.layout.choose_mine_address_item, root, attachToRoot, component);
  }

  @NonNull
  public static ChooseMineAddressItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ChooseMineAddressItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ChooseMineAddressItemBinding>inflateInternal(inflater, R.layout.choose_mine_address_item, null, false, component);
  }

  /**
   * Binds an existing view of this layout, so an item view can be rebound without inflating it
   * again.
   */
  public static ChooseMineAddressItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ChooseMineAddressItemBinding bind(@NonNull View view, @Nullable Object component) {
    return (ChooseMineAddressItemBinding)bind(component, view, R.layout.choose_mine_address_item);
  }
}
