/*
 * Wraps the retail goods search layout in a typed binding that exposes the container, the keyword
 * EditText, and the back and cancel views. It has two bindable variables: the search fragment as
 * handler and a RetailPlaceOrderParentModel as viewModel. The static inflate and bind methods
 * produce a binding for retail_place_order_search_fragment, and its setters store each variable
 * and schedule a rebind. Only viewModel drives a view; handler is stored and returned but read by
 * no binding expression.
 */
package com.cyvilor.youpinapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.cyvilor.youpinapp.R;
import com.cyvilor.youpinapp.module.retail.model.RetailPlaceOrderParentModel;
import com.cyvilor.youpinapp.module.retail.ui.RetailPlaceOrderSearchFragment;

/**
 * Binding for the retail goods search screen. handler is the fragment, viewModel the search
 * model it shares with its child lists.
 */
public abstract class RetailPlaceOrderSearchBinding extends ViewDataBinding {
  /**
   * A plain View that no binding expression touches; what it holds is up to the caller.
   */
  @NonNull
  public final View container;

  /**
   * Its text follows viewModel.keyword, and edits flow back into that keyword.
   */
  @NonNull
  public final EditText etInputSearchKeyword;

  /**
   * ivBack and tvCancel are typed as View and bound to nothing, so their click handling comes from
   * code outside the binding.
   */
  @NonNull
  public final View ivBack;

  @NonNull
  public final View tvCancel;

  /**
   * Written by setHandler and returned by getHandler, but never read when views are bound.
   */
  @Bindable
  protected RetailPlaceOrderSearchFragment mHandler;

  /**
   * Replacing it moves the two-way keyword binding to the new model's keyword on the next pass.
   */
  @Bindable
  protected RetailPlaceOrderParentModel mViewModel;

  protected RetailPlaceOrderSearchBinding(Object _bindingComponent, View _root,
      int _localFieldCount, View container, EditText etInputSearchKeyword, View ivBack,
      View tvCancel) {
    super(_bindingComponent, _root, _localFieldCount);
    this.container = container;
    this.etInputSearchKeyword = etInputSearchKeyword;
    this.ivBack = ivBack;
    this.tvCancel = tvCancel;
  }

  public abstract void setHandler(@Nullable RetailPlaceOrderSearchFragment handler);

  @Nullable
  public RetailPlaceOrderSearchFragment getHandler() {
    return mHandler;
  }

  public abstract void setViewModel(@Nullable RetailPlaceOrderParentModel viewModel);

  @Nullable
  public RetailPlaceOrderParentModel getViewModel() {
    return mViewModel;
  }

  /**
   * Uses the default component; with attachToRoot false, root only supplies layout params.
   */
  @NonNull
  public static RetailPlaceOrderSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static RetailPlaceOrderSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<RetailPlaceOrderSearchBinding>inflateInternal(inflater, R.layout.retail_place_order_search_fragment, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and does not attach.
   */
  @NonNull
  public static RetailPlaceOrderSearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static RetailPlaceOrderSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<RetailPlaceOrderSearchBinding>inflateInternal(inflater, R.layout.retail_place_order_search_fragment, null, false, component);
  }

  /**
   * Attaches to a search view already inflated from this layout.
   */
  public static RetailPlaceOrderSearchBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static RetailPlaceOrderSearchBinding bind(@NonNull View view, @Nullable Object component) {
    return (RetailPlaceOrderSearchBinding)bind(component, view, R.layout.retail_place_order_search_fragment);
  }
}
