/*
 * Exposes the views of layout login_acitviy_verification_code as public final fields and holds one
 * bindable click listener, mOnClick. Callers get an instance in one of two ways: inflate builds
 * the layout through ViewDataBinding.inflateInternal, and bind wraps a view that already exists.
 * The overloads that take no component pass DataBindingUtil's default component to the deprecated
 * overloads, which do the work. The concrete subclass implements setOnClick, which stores the
 * listener and requests a rebind so the views receive it.
 */
package com.cyvilor.youpinapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.cyvilor.youpinapp.R;
import com.cyvilor.youpinapp.widget.VerifyEditText;

public abstract class LoginAcitviyVerificationCodeBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final TextView tvErrorInfo;

  @NonNull
  public final TextView tvPhoneInfo;

  @NonNull
  public final TextView tvTimerInfo;

  @NonNull
  public final VerifyEditText verificationCodeInput;

  /**
   * Written by setOnClick in the subclass and read when bindings execute; getOnClick returns it as
   * is, which is null until a listener is set.
   */
  @Bindable
  protected View.OnClickListener mOnClick;

  protected LoginAcitviyVerificationCodeBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView ivBack, TextView tvErrorInfo, TextView tvPhoneInfo,
      TextView tvTimerInfo, VerifyEditText verificationCodeInput) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivBack = ivBack;
    this.tvErrorInfo = tvErrorInfo;
    this.tvPhoneInfo = tvPhoneInfo;
    this.tvTimerInfo = tvTimerInfo;
    this.verificationCodeInput = verificationCodeInput;
  }

  /**
   * Abstract so the subclass can both store the listener and mark its dirty flag; passing null
   * hands null to the views' setOnClickListener at the next rebind.
   */
  public abstract void setOnClick(@Nullable View.OnClickListener OnClick);

  @Nullable
  public View.OnClickListener getOnClick() {
    return mOnClick;
  }

  @NonNull
  public static LoginAcitviyVerificationCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Fills in the default component, so the deprecated overload below does the actual inflation.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LoginAcitviyVerificationCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Follows LayoutInflater rules: with attachToRoot true the tree is added to root, otherwise
    // root only supplies layout params.
    return ViewDataBinding.<LoginAcitviyVerificationCodeBinding>inflateInternal(inflater, R.layout.login_acitviy_verification_code, root, attachToRoot, component);
  }

  @NonNull
  public static LoginAcitviyVerificationCodeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LoginAcitviyVerificationCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Null root and false mean the returned root view has no parent and no layout params from a
    // container.
    return ViewDataBinding.<LoginAcitviyVerificationCodeBinding>inflateInternal(inflater, R.layout.login_acitviy_verification_code, null, false, component);
  }

  public static LoginAcitviyVerificationCodeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LoginAcitviyVerificationCodeBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast relies on the view's layout being login_acitviy_verification_code.
    return (LoginAcitviyVerificationCodeBinding)bind(component, view, R.layout.login_acitviy_verification_code);
  }
}
