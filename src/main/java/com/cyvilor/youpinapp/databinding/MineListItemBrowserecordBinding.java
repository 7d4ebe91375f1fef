/*
 * Abstract binding for a browse-record list item, holding its icon ImageView and the TextView
 * named ivShopName. The inflate overloads without a component pass DataBindingUtil's default
 * component to the deprecated ones, which inflate mine_list_item_browserecord through
 * inflateInternal. The overloads without a parent inflate unattached. bind wraps an existing view
 * from that layout and casts the result to this type.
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

public abstract class MineListItemBrowserecordBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final TextView ivShopName;

  /**
   * Both views are assigned once and can't be replaced; the local field count is passed to the
   * base class unchanged.
   */
  protected MineListItemBrowserecordBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView ivIcon, TextView ivShopName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivIcon = ivIcon;
    this.ivShopName = ivShopName;
  }

  @NonNull
  public static MineListItemBrowserecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static MineListItemBrowserecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates the fixed browse-record layout, attaching it to root only when attachToRoot is
    // true.
    return ViewDataBinding.<MineListItemBrowserecordBinding>inflateInternal(inflater, R.layout.mine_list_item_browserecord, root, attachToRoot, component);
  }

  @NonNull
  public static MineListItemBrowserecordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static MineListItemBrowserecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent and false attach give a detached tree for the caller to place.
    return ViewDataBinding.<MineListItemBrowserecordBinding>inflateInternal(inflater, R.layout.mine_list_item_browserecord, null, false, component);
  }

  @NonNull
  public static MineListItemBrowserecordBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static MineListItemBrowserecordBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view was inflated from mine_list_item_browserecord.
    return (MineListItemBrowserecordBinding)bind(component, view, R.layout.mine_list_item_browserecord);
  }
}
