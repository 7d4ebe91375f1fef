/*
 * Abstract binding for the account row layout, holding its two image views and two text views as
 * final fields. The inflate overloads without a component pass DataBindingUtil's default component
 * to the deprecated overloads, which inflate the fixed mine_layout_account resource through
 * inflateInternal. The overload without a parent inflates unattached, and bind wraps a view that
 * already exists.
 */
package com.cyvilor.youpinapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.cyvilor.youpinapp.R;

public abstract class MineLayoutAccountBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivGo;

  @NonNull
  public final ImageView ivLogo;

  @NonNull
  public final TextView tvLeft;

  @NonNull
  public final TextView tvRight;

  /**
   * The local field count goes to the base class unchanged; the four views are assigned once and
   * can't be replaced later.
   */
  protected MineLayoutAccountBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivGo, ImageView ivLogo, TextView tvLeft, TextView tvRight) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivGo = ivGo;
    this.ivLogo = ivLogo;
    this.tvLeft = tvLeft;
    this.tvRight = tvRight;
  }

  @NonNull
  public static MineLayoutAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static MineLayoutAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The cast result depends on this layout id resolving to a binding of this type.
    return ViewDataBinding.<MineLayoutAccountBinding>inflateInternal(inflater, R.layout.mine_layout_account, root, attachToRoot, component);
  }

  @NonNull
  public static MineLayoutAccountBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static MineLayoutAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent and false attach give a detached tree that the caller must add to a parent
    // itself.
    return ViewDataBinding.<MineLayoutAccountBinding>inflateInternal(inflater, R.layout.mine_layout_account, null, false, component);
  }

  @NonNull
  public static MineLayoutAccountBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static MineLayoutAccountBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view came from mine_layout_account.
    return (MineLayoutAccountBinding)bind(component, view, R.layout.mine_layout_account);
  }
}
