/*
 * Exposes the four text views of the mine_list_item_membercode_record layout as typed fields, and
 * creates that binding or attaches it to a view. Each inflate or bind overload without a component
 * argument fills in DataBindingUtil.getDefaultComponent() and forwards to the matching deprecated
 * overload. Only those deprecated overloads name R.layout.mine_list_item_membercode_record and
 * call into ViewDataBinding. A subclass constructor sets the view references once, and they never
 * change afterwards.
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

public abstract class MineListItemMembercodeRecordBinding extends ViewDataBinding {
  @NonNull
  public final TextView tvOriderId;

  @NonNull
  public final TextView tvOriderTime;

  @NonNull
  public final TextView tvPrice;

  @NonNull
  public final TextView tvTitle;

  /**
   * _localFieldCount tells ViewDataBinding how many observable fields a subclass tracks. The views
   * are stored exactly as given, so a subclass must pass views from the same inflated tree.
   */
  protected MineListItemMembercodeRecordBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView tvOriderId, TextView tvOriderTime, TextView tvPrice,
      TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvOriderId = tvOriderId;
    this.tvOriderTime = tvOriderTime;
    this.tvPrice = tvPrice;
    this.tvTitle = tvTitle;
  }

  @NonNull
  public static MineListItemMembercodeRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true, the inflated view is added to root. With false, root only supplies
    // layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static MineListItemMembercodeRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<MineListItemMembercodeRecordBinding>inflateInternal(inflater, R.layout.mine_list_item_membercode_record, root, attachToRoot, component);
  }

  @NonNull
  public static MineListItemMembercodeRecordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static MineListItemMembercodeRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<MineListItemMembercodeRecordBinding>inflateInternal(inflater, R.layout.mine_list_item_membercode_record, null, false, component);
  }

  public static MineListItemMembercodeRecordBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static MineListItemMembercodeRecordBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (MineListItemMembercodeRecordBinding)bind(component, view, R.layout.mine_list_item_membercode_record);
  }
}
