package com.cyvilor.youpinapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.cyvilor.youpinapp.R;

import io.github.evnevan.fast4android.core.alpha.FastAlphaRoundTextView;

/**
 * Binding for R.layout.vipcard_dialog_recharge, holding six views that are fixed at construction:
 * close image, content layout, scroll view, pay button, title and a plain view.
 */
public abstract class VipcardDialogRechargeBinding extends ViewDataBinding {
  /**
   * Final and non-null. Each of the six view fields is set once in the constructor and never
   * reassigned.
   */
  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final LinearLayout llContent;

  @NonNull
  public final NestedScrollView slContent;

  @NonNull
  public final FastAlphaRoundTextView tvPay;

  @NonNull
  public final TextView tvTitle;

  /**
   * Typed only as View, so only View methods are available on it without a cast.
   */
  @NonNull
  public final View view;

  /**
   * The six views must come from the tree under _root, and their order must match the parameter
   * list exactly. Swapping two arguments of the same type would compile without error.
   */
  protected VipcardDialogRechargeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivClose, LinearLayout llContent, NestedScrollView slContent,
      FastAlphaRoundTextView tvPay, TextView tvTitle, View view) {
    // Java requires the base constructor first; the final fields are assigned only after it
    // returns.
    super(_bindingComponent, _root, _localFieldCount);
    this.ivClose = ivClose;
    this.llContent = llContent;
    this.slContent = slContent;
    this.tvPay = tvPay;
    this.tvTitle = tvTitle;
    // The parameter has the same name as the field, so "this." is what makes this line write the
    // field.
    this.view = view;
  }

  /**
   * A null root means no parent layout parameters. When attachToRoot is true, the inflated view
   * becomes a child of root.
   */
  @NonNull
  public static VipcardDialogRechargeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent to avoid causing increased compile time or passing the
   * wrong class to inflate. This was done because DataBindingComponent does not exist
   * until after the user has first compiled their application. The range of valid
   * DataBindingComponent class is either the DataBindingComponent interface, or the
   * user's expanded definition of an interface extending DataBindingComponent. If an
   * incorrect class is passed in here it will cause a ClassCastException during runtime.
   */
  @NonNull
  @Deprecated
  public static VipcardDialogRechargeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<VipcardDialogRechargeBinding>inflateInternal(inflater, R.layout.vipcard_dialog_recharge, root, attachToRoot, component);
  }

  /**
   * Inflates detached, with a null parent and false, so the caller must attach the returned view.
   */
  @NonNull
  public static VipcardDialogRechargeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent to avoid causing increased compile time or passing the
   * wrong class to inflate. This was done because DataBindingComponent does not exist
   * until after the user has first compiled their application. The range of valid
   * DataBindingComponent class is either the DataBindingComponent interface, or the
   * user's expanded definition of an interface extending DataBindingComponent. If an
   * incorrect class is passed in here it will cause a ClassCastException during runtime.
   */
  @NonNull
  @Deprecated
  public static VipcardDialogRechargeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<VipcardDialogRechargeBinding>inflateInternal(inflater, R.layout.vipcard_dialog_recharge, null, false, component);
  }

  /**
   * The view must be the root of a vipcard_dialog_recharge layout. The default component comes
   * from DataBindingUtil and may be null.
   */
  public static VipcardDialogRechargeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent to avoid causing increased compile time or passing the
   * wrong class to inflate. This was done because DataBindingComponent does not exist
   * until after the user has first compiled their application. The range of valid
   * DataBindingComponent class is either the DataBindingComponent interface, or the
   * user's expanded definition of an interface extending DataBindingComponent. If an
   * incorrect class is passed in here it will cause a ClassCastException during runtime.
   */
  @Deprecated
  public static VipcardDialogRechargeBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the binding for this layout id is of this class.
    return (VipcardDialogRechargeBinding)bind(component, view, R.layout.vipcard_dialog_recharge);
  }
}
