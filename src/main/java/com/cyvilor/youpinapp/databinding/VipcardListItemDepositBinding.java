/*
 * Binds the title and info text views of the deposit list item and creates instances for
 * R.layout.vipcard_list_item_deposit. The inflate overloads delegate to
 * ViewDataBinding.inflateInternal, and the bind overloads call the base bind and cast the result.
 * Each short overload uses DataBindingUtil.getDefaultComponent() and calls its longer deprecated
 * form.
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

public abstract class VipcardListItemDepositBinding extends ViewDataBinding {

  public final TextView tvInfo;

  public final TextView tvTitle;

  /**
   * Stores the two text views handed in by a subclass, after the base class takes the component,
   * root and field count.
   */
  protected VipcardListItemDepositBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView tvInfo, TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvInfo = tvInfo;
    this.tvTitle = tvTitle;
  }

  @NonNull
  public static VipcardListItemDepositBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Keeps the caller's parent and attach flag, adding only the default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static VipcardListItemDepositBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<VipcardListItemDepositBinding>inflateInternal(inflater, R.layout.vipcard_list_item_deposit, root, attachToRoot, component);
  }

  @NonNull
  public static VipcardListItemDepositBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static VipcardListItemDepositBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent with false yields a root that belongs to no view group yet.
    return ViewDataBinding.<VipcardListItemDepositBinding>inflateInternal(inflater, R.layout.vipcard_list_item_deposit, null, false, component);
  }

  public static VipcardListItemDepositBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static VipcardListItemDepositBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Looks up or creates the binding for this layout id on the view, then casts it.
    return (VipcardListItemDepositBinding)bind(component, view, R.layout.vipcard_list_item_deposit);
  }
}
