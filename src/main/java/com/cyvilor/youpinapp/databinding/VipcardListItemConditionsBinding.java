/*
 * Wraps the title and info text views of the conditions list item and offers factories for
 * R.layout.vipcard_list_item_conditions. Each inflate path ends in ViewDataBinding.inflateInternal
 * with that layout id. Each bind path ends in the base bind, whose result is cast to this type.
 * The overloads without a component supply DataBindingUtil's default component.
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

public abstract class VipcardListItemConditionsBinding extends ViewDataBinding {

  public final TextView tvInfo;

  public final TextView tvTitle;

  /**
   * Receives the two text views already located in the layout; the fields are final and set once
   * here.
   */
  protected VipcardListItemConditionsBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView tvInfo, TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvInfo = tvInfo;
    this.tvTitle = tvTitle;
  }

  @NonNull
  public static VipcardListItemConditionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // When attachToRoot is false, root only supplies layout parameters, so an adapter can attach
    // the view itself later.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static VipcardListItemConditionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<VipcardListItemConditionsBinding>inflateInternal(inflater, R.layout.vipcard_list_item_conditions, root, attachToRoot, component);
  }

  @NonNull
  public static VipcardListItemConditionsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static VipcardListItemConditionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent and false, so the caller owns where the returned root goes.
    return ViewDataBinding.<VipcardListItemConditionsBinding>inflateInternal(inflater, R.layout.vipcard_list_item_conditions, null, false, component);
  }

  public static VipcardListItemConditionsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static VipcardListItemConditionsBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Uses the conditions layout id so the lookup on the view matches this binding type before the
    // cast.
    return (VipcardListItemConditionsBinding)bind(component, view, R.layout.vipcard_list_item_conditions);
  }
}
