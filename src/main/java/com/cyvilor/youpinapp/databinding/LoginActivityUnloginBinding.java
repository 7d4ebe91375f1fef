/*
 * Holds the two views of layout login_activity_unlogin, ivClose and ivLogin, as public final
 * fields and declares no binding variables. inflate builds the layout through
 * ViewDataBinding.inflateInternal, and bind wraps a view of that layout that already exists. The
 * overloads without a component pass DataBindingUtil's default component to the deprecated ones.
 */
package com.cyvilor.youpinapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.cyvilor.youpinapp.R;

import io.github.evnevan.fast4android.core.alpha.FastAlphaRoundTextView;

public abstract class LoginActivityUnloginBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivClose;

  /**
   * Typed as FastAlphaRoundTextView, not ImageView, so the layout element with this id must be
   * that class.
   */
  @NonNull
  public final FastAlphaRoundTextView ivLogin;

  protected LoginActivityUnloginBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivClose, FastAlphaRoundTextView ivLogin) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivClose = ivClose;
    this.ivLogin = ivLogin;
  }

  @NonNull
  public static LoginActivityUnloginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default component; the deprecated overload performs the inflation.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LoginActivityUnloginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the tree is added to root; otherwise root only supplies layout
    // params.
    return ViewDataBinding.<LoginActivityUnloginBinding>inflateInternal(inflater, R.layout.login_activity_unlogin, root, attachToRoot, component);
  }

  @NonNull
  public static LoginActivityUnloginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LoginActivityUnloginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Null root and false return a detached tree with no container layout params.
    return ViewDataBinding.<LoginActivityUnloginBinding>inflateInternal(inflater, R.layout.login_activity_unlogin, null, false, component);
  }

  public static LoginActivityUnloginBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LoginActivityUnloginBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on the view coming from login_activity_unlogin.
    return (LoginActivityUnloginBinding)bind(component, view, R.layout.login_activity_unlogin);
  }
}
