/*
 * Binding for the login_acitviy layout. It holds ten view references plus two bindable variables,
 * a click listener and a LoginModel, and offers static inflate and bind methods for that layout
 * id. The setters are abstract, so a concrete subclass decides how a new listener or model reaches
 * the views. The getters just return the last stored value. Inflate and bind overloads without a
 * component use DataBindingUtil.getDefaultComponent().
 */
package com.cyvilor.youpinapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.cyvilor.youpinapp.R;
import com.cyvilor.youpinapp.ui.login.LoginModel;

import io.github.evnevan.fast4android.core.alpha.FastAlphaRoundTextView;

public abstract class LoginAcitviyBinding extends ViewDataBinding {
  @NonNull
  public final EditText etPhone;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ImageView ivDelete;

  @NonNull
  public final TextView tvInfo;

  @NonNull
  public final FastAlphaRoundTextView tvLogin;

  @NonNull
  public final TextView tvLoginPhone;

  @NonNull
  public final TextView tvPrivacyProtocol;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvUserProtocol;

  @NonNull
  public final View view;

  @Bindable
  protected View.OnClickListener mOnClick;

  @Bindable
  protected LoginModel mModel;

  protected LoginAcitviyBinding(Object _bindingComponent, View _root, int _localFieldCount,
      EditText etPhone, ImageView ivClose, ImageView ivDelete, TextView tvInfo,
      FastAlphaRoundTextView tvLogin, TextView tvLoginPhone, TextView tvPrivacyProtocol,
      TextView tvTitle, TextView tvUserProtocol, View view) {
    super(_bindingComponent, _root, _localFieldCount);
    this.etPhone = etPhone;
    this.ivClose = ivClose;
    this.ivDelete = ivDelete;
    this.tvInfo = tvInfo;
    this.tvLogin = tvLogin;
    this.tvLoginPhone = tvLoginPhone;
    this.tvPrivacyProtocol = tvPrivacyProtocol;
    this.tvTitle = tvTitle;
    this.tvUserProtocol = tvUserProtocol;
    this.view = view;
  }

  /**
   * An implementation has to store the listener in mOnClick, because getOnClick reads only that
   * field.
   */
  public abstract void setOnClick(@Nullable View.OnClickListener onClick);

  /**
   * Returns null until a listener has been set.
   */
  @Nullable
  public View.OnClickListener getOnClick() {
    return mOnClick;
  }

  /**
   * An implementation has to store the model in mModel and schedule a rebind so the views read the
   * new model.
   */
  public abstract void setModel(@Nullable LoginModel model);

  @Nullable
  public LoginModel getModel() {
    return mModel;
  }

  @NonNull
  public static LoginAcitviyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LoginAcitviyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<LoginAcitviyBinding>inflateInternal(inflater, R.layout.login_acitviy, root, attachToRoot, component);
  }

  @NonNull
  public static LoginAcitviyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LoginAcitviyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<LoginAcitviyBinding>inflateInternal(inflater, R.layout.login_acitviy, null, false, component);
  }

  public static LoginAcitviyBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LoginAcitviyBinding bind(@NonNull View view, @Nullable Object component) {
    return (LoginAcitviyBinding)bind(component, view, R.layout.login_acitviy);
  }
}
