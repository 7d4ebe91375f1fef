/*
 * Abstract binding for an address list item: six views as final fields plus a bindable
 * MineAddressBean. Subclasses store the bean through setData, and getData reads it back. The
 * inflate overloads without a component pass DataBindingUtil's default component to the deprecated
 * overloads, which inflate mine_list_item_address. The bind overloads wrap an existing view and
 * cast the result to this type.
 */
package com.cyvilor.youpinapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.cyvilor.youpinapp.R;
import com.cyvilor.youpinapp.data.dto.MineAddressBean;

public abstract class MineListItemAddressBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivDelete;

  @NonNull
  public final ImageView ivEdit;

  @NonNull
  public final TextView textLabelAddress;

  @NonNull
  public final TextView textName;

  @NonNull
  public final TextView textPhone;

  @NonNull
  public final TextView tvLable;

  @Bindable
  protected MineAddressBean mData;

  protected MineListItemAddressBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivDelete, ImageView ivEdit, TextView textLabelAddress, TextView textName,
      TextView textPhone, TextView tvLable) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivDelete = ivDelete;
    this.ivEdit = ivEdit;
    this.textLabelAddress = textLabelAddress;
    this.textName = textName;
    this.textPhone = textPhone;
    this.tvLable = tvLable;
  }

  /**
   * MineListItemAddressBindingImpl implements this by storing the bean, setting a dirty bit,
   * notifying listeners and scheduling a rebind.
   */
  public abstract void setData(@Nullable MineAddressBean data);

  @Nullable
  public MineAddressBean getData() {
    return mData;
  }

  @NonNull
  public static MineListItemAddressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static MineListItemAddressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates the fixed address item layout into the given parent, attached only when
    // attachToRoot is true.
    return ViewDataBinding.<MineListItemAddressBinding>inflateInternal(inflater, R.layout.mine_list_item_address, root, attachToRoot, component);
  }

  @NonNull
  public static MineListItemAddressBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static MineListItemAddressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent, the caller must attach the returned root itself.
    return ViewDataBinding.<MineListItemAddressBinding>inflateInternal(inflater, R.layout.mine_list_item_address, null, false, component);
  }

  @NonNull
  public static MineListItemAddressBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static MineListItemAddressBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view was inflated from mine_list_item_address.
    return (MineListItemAddressBinding)bind(component, view, R.layout.mine_list_item_address);
  }
}
