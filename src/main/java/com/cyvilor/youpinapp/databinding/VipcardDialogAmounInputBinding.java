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

import io.github.evnevan.fast4android.core.alpha.FastAlphaRoundEditText;

/**
 * Binding for R.layout.vipcard_dialog_amoun_input, holding an edit text, a confirm text view and a
 * plain view. The class name keeps the layout's spelling.
 */
public abstract class VipcardDialogAmounInputBinding extends ViewDataBinding {
  /**
   * Final and non-null, assigned once in the constructor. The reference stays the same even though
   * the text typed into the field changes.
   */
  @NonNull
  public final FastAlphaRoundEditText etPrice;

  @NonNull
  public final TextView tvConfirm;

  /**
   * Declared as plain View, so only View methods are available without a cast.
   */
  @NonNull
  public final View view;

  /**
   * All three views must come from the tree under _root. _localFieldCount is passed to the base
   * class as it is.
   */
  protected VipcardDialogAmounInputBinding(Object _bindingComponent, View _root,
      int _localFieldCount, FastAlphaRoundEditText etPrice, TextView tvConfirm, View view) {
    super(_bindingComponent, _root, _localFieldCount);
    this.etPrice = etPrice;
    this.tvConfirm = tvConfirm;
    // The parameter has the same name as the field, so the "this." prefix is needed to assign the
    // field rather than assign the parameter to itself.
    this.view = view;
  }

  /**
   * root may be null. When attachToRoot is false, root still sets the layout parameters of the
   * inflated view.
   */
  @NonNull
  public static VipcardDialogAmounInputBinding inflate(@NonNull LayoutInflater inflater,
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
  public static VipcardDialogAmounInputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<VipcardDialogAmounInputBinding>inflateInternal(inflater, R.layout.vipcard_dialog_amoun_input, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and does not attach, so the caller owns placing the returned root
   * view.
   */
  @NonNull
  public static VipcardDialogAmounInputBinding inflate(@NonNull LayoutInflater inflater) {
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
  public static VipcardDialogAmounInputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<VipcardDialogAmounInputBinding>inflateInternal(inflater, R.layout.vipcard_dialog_amoun_input, null, false, component);
  }

  /**
   * Expects the root of an inflated vipcard_dialog_amoun_input layout. The default component may
   * be null.
   */
  public static VipcardDialogAmounInputBinding bind(@NonNull View view) {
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
  public static VipcardDialogAmounInputBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast is valid only if this layout id maps to this binding class.
    return (VipcardDialogAmounInputBinding)bind(component, view, R.layout.vipcard_dialog_amoun_input);
  }
}
