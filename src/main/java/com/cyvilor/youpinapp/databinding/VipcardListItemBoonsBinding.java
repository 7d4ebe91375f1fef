/*
 * Gives typed access to the icon, title and info views of the boons list item, and creates
 * bindings for R.layout.vipcard_list_item_boons. The inflate overloads reach
 * ViewDataBinding.inflateInternal, and the bind overloads cast the base bind result for a view
 * that already exists. The short forms fill in the default component from DataBindingUtil and
 * delegate to the deprecated long forms.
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

public abstract class VipcardListItemBoonsBinding extends ViewDataBinding {

  public final ImageView ivIcon;

  public final TextView tvInfo;

  public final TextView tvTitle;

  /**
   * The base class receives the component, the root and the count of observed local fields; this
   * class only stores the three views it is handed.
   */
  protected VipcardListItemBoonsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivIcon, TextView tvInfo, TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivIcon = ivIcon;
    this.tvInfo = tvInfo;
    this.tvTitle = tvTitle;
  }

  @NonNull
  public static VipcardListItemBoonsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // When attachToRoot is true, the inflated tree is added to root; when it is false, root only
    // supplies layout parameters, as with LayoutInflater.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static VipcardListItemBoonsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<VipcardListItemBoonsBinding>inflateInternal(inflater, R.layout.vipcard_list_item_boons, root, attachToRoot, component);
  }

  @NonNull
  public static VipcardListItemBoonsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static VipcardListItemBoonsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Uses a null parent and false, so the returned root view is not attached to anything.
    return ViewDataBinding.<VipcardListItemBoonsBinding>inflateInternal(inflater, R.layout.vipcard_list_item_boons, null, false, component);
  }

  public static VipcardListItemBoonsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static VipcardListItemBoonsBinding bind(@NonNull View view, @Nullable Object component) {
    // Casts the binding found or created for the view; this layout's id is passed so the base
    // lookup matches this item's layout.
    return (VipcardListItemBoonsBinding)bind(component, view, R.layout.vipcard_list_item_boons);
  }
}
