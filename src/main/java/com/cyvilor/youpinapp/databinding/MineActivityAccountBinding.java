/*
 * Exposes three views of layout mine_activity_account as public final fields: the root
 * LinearLayout, the title bar and tvExit. It declares no binding variables. inflate builds the
 * layout through ViewDataBinding.inflateInternal, and bind wraps a view that is already inflated.
 * The overloads without a component pass DataBindingUtil's default component to the deprecated
 * ones.
 */
package com.cyvilor.youpinapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.cyvilor.youpinapp.R;

import io.github.evnevan.fast4android.topbar.FastTopBarLayout;

public abstract class MineActivityAccountBinding extends ViewDataBinding {
  /**
   * A LinearLayout field that can take child views added at run time.
   */
  @NonNull
  public final LinearLayout llAccountRoot;

  @NonNull
  public final FastTopBarLayout titleBar;

  @NonNull
  public final TextView tvExit;

  protected MineActivityAccountBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout llAccountRoot, FastTopBarLayout titleBar, TextView tvExit) {
    super(_bindingComponent, _root, _localFieldCount);
    this.llAccountRoot = llAccountRoot;
    this.titleBar = titleBar;
    this.tvExit = tvExit;
  }

  @NonNull
  public static MineActivityAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Adds the default component and defers to the deprecated overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static MineActivityAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Attaches to root only when attachToRoot is true; otherwise root only supplies layout params.
    return ViewDataBinding.<MineActivityAccountBinding>inflateInternal(inflater, R.layout.mine_activity_account, root, attachToRoot, component);
  }

  @NonNull
  public static MineActivityAccountBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static MineActivityAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Null root and false give a detached tree, which the caller must add to a parent itself.
    return ViewDataBinding.<MineActivityAccountBinding>inflateInternal(inflater, R.layout.mine_activity_account, null, false, component);
  }

  public static MineActivityAccountBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static MineActivityAccountBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on the view's layout being mine_activity_account.
    return (MineActivityAccountBinding)bind(component, view, R.layout.mine_activity_account);
  }
}
