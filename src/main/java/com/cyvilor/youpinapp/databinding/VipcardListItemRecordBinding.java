/*
 * Wraps the title, price and info text views of a record list item, and creates bindings for
 * R.layout.vipcard_list_item_record. The inflate overloads call ViewDataBinding.inflateInternal
 * with that layout, and the bind overloads cast the base bind result for an existing view. The
 * forms without a component pass DataBindingUtil's default component to the deprecated long forms.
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

public abstract class VipcardListItemRecordBinding extends ViewDataBinding {

  public final TextView tvInfo;

  public final TextView tvPrice;

  public final TextView tvTitle;

  /**
   * Stores the three text views found in the layout, after the base class takes the component,
   * root and field count.
   */
  protected VipcardListItemRecordBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView tvInfo, TextView tvPrice, TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvInfo = tvInfo;
    this.tvPrice = tvPrice;
    this.tvTitle = tvTitle;
  }

  @NonNull
  public static VipcardListItemRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Forwards root and attachToRoot unchanged, adding only the default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static VipcardListItemRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<VipcardListItemRecordBinding>inflateInternal(inflater, R.layout.vipcard_list_item_record, root, attachToRoot, component);
  }

  @NonNull
  public static VipcardListItemRecordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static VipcardListItemRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent and attachToRoot false, the returned root belongs to no view group yet.
    return ViewDataBinding.<VipcardListItemRecordBinding>inflateInternal(inflater, R.layout.vipcard_list_item_record, null, false, component);
  }

  public static VipcardListItemRecordBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static VipcardListItemRecordBinding bind(@NonNull View view, @Nullable Object component) {
    // The record layout id is used for the lookup on the view, and the result is cast to this
    // type.
    return (VipcardListItemRecordBinding)bind(component, view, R.layout.vipcard_list_item_record);
  }
}
