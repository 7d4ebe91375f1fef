/*
 * Declares the abstract binding type for login_activity_bind_mobile, with one public field,
 * etPhone, filled by the subclass constructor. Every inflate and bind overload resolves to the
 * same layout id. The overloads without a component argument pass
 * DataBindingUtil.getDefaultComponent().
 */
package com.cyvilor.youpinapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.cyvilor.youpinapp.R;

/**
 * Binding for login_activity_bind_mobile, the phone-binding screen. Its click listener reads the
 * phone number from etPhone.
 */
public abstract class LoginBindMobileBinding extends ViewDataBinding {
  @NonNull
  public final EditText etPhone;

  protected LoginBindMobileBinding(Object _bindingComponent, View _root, int _localFieldCount,
      EditText etPhone) {
    // _localFieldCount sizes the base class's table of observed fields.
    super(_bindingComponent, _root, _localFieldCount);
    this.etPhone = etPhone;
  }

  @NonNull
  public static LoginBindMobileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates to the four-argument overload with the default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LoginBindMobileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<LoginBindMobileBinding>inflateInternal(inflater, R.layout.login_activity_bind_mobile, root, attachToRoot, component);
  }

  @NonNull
  public static LoginBindMobileBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the view is inflated detached, as with a null root and attachToRoot
    // false.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LoginBindMobileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent and false here mean the caller must add the returned root to a view tree
    // itself.
    return ViewDataBinding.<LoginBindMobileBinding>inflateInternal(inflater, R.layout.login_activity_bind_mobile, null, false, component);
  }

  public static LoginBindMobileBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LoginBindMobileBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view came from this layout, because the base bind resolves the binding
    // class by layout id.
    return (LoginBindMobileBinding)bind(component, view, R.layout.login_activity_bind_mobile);
  }
}
