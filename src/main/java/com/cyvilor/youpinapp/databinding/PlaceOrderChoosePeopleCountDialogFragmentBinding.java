/*
 * Holds typed references to the people-count dialog's four text views and a bindable
 * PlaceOrderModel, with static factories that either inflate the dialog layout or attach to a view
 * that is already inflated. The two-argument inflate and one-argument bind pass DataBindingUtil's
 * default component to the forms that take a component. Every path therefore ends in
 * inflateInternal or bind, keyed by R.layout.place_order_choose_people_count_dialog_fragment.
 * Subclasses supply setModel, and getModel returns whatever was last stored there, or null before
 * any model is set.
 */
package com.cyvilor.youpinapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.cyvilor.youpinapp.R;
import com.cyvilor.youpinapp.ui.placeorder.PlaceOrderModel;

import io.github.evnevan.fast4android.core.alpha.FastAlphaRoundTextView;

public abstract class PlaceOrderChoosePeopleCountDialogFragmentBinding extends ViewDataBinding {
  @NonNull
  public final FastAlphaRoundTextView tvAdd;

  @NonNull
  public final FastAlphaRoundTextView tvConfirm;

  @NonNull
  public final FastAlphaRoundTextView tvSubtract;

  @NonNull
  public final FastAlphaRoundTextView tvValue;

  @Bindable
  protected PlaceOrderModel mModel;

  protected PlaceOrderChoosePeopleCountDialogFragmentBinding(Object _bindingComponent, View _root,
      int _localFieldCount, FastAlphaRoundTextView tvAdd, FastAlphaRoundTextView tvConfirm,
      FastAlphaRoundTextView tvSubtract, FastAlphaRoundTextView tvValue) {
    // _localFieldCount sizes the parent's table of observed fields; the implementation passes 1
    // for the single people-count LiveData it watches.
    super(_bindingComponent, _root, _localFieldCount);
    this.tvAdd = tvAdd;
    this.tvConfirm = tvConfirm;
    this.tvSubtract = tvSubtract;
    this.tvValue = tvValue;
  }

  public abstract void setModel(@Nullable PlaceOrderModel model);

  @Nullable
  public PlaceOrderModel getModel() {
    return mModel;
  }

  @NonNull
  public static PlaceOrderChoosePeopleCountDialogFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot false, the parent only supplies layout parameters and the returned root is
    // not added to it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PlaceOrderChoosePeopleCountDialogFragmentBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object component) {
    // Takes an explicit binding component, which is handed through unchanged to inflateInternal
    // together with this dialog's layout id.
    return ViewDataBinding.<PlaceOrderChoosePeopleCountDialogFragmentBinding>inflateInternal(inflater, R.layout.place_order_choose_people_count_dialog_fragment, root, attachToRoot, component);
  }

  @NonNull
  public static PlaceOrderChoosePeopleCountDialogFragmentBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PlaceOrderChoosePeopleCountDialogFragmentBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable Object component) {
    // No parent is given, so the root gets no layout parameters from a container and is never
    // attached.
    return ViewDataBinding.<PlaceOrderChoosePeopleCountDialogFragmentBinding>inflateInternal(inflater, R.layout.place_order_choose_people_count_dialog_fragment, null, false, component);
  }

  public static PlaceOrderChoosePeopleCountDialogFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PlaceOrderChoosePeopleCountDialogFragmentBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Builds the binding for an existing view hierarchy by resolving it against this dialog's
    // layout id, then narrows the result to this type.
    return (PlaceOrderChoosePeopleCountDialogFragmentBinding)bind(component, view, R.layout.place_order_choose_people_count_dialog_fragment);
  }
}
