/*
 * Exposes ten views of layout mine_activity_about as public final fields and declares no binding
 * variables. The fields are set once in the constructor and never change. inflate builds the
 * layout through ViewDataBinding.inflateInternal, and bind wraps a view that is already inflated.
 * Overloads without a component pass DataBindingUtil's default component to the deprecated ones,
 * which do the work.
 */
package com.cyvilor.youpinapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.cyvilor.youpinapp.R;

import io.github.evnevan.fast4android.topbar.FastTopBarLayout;

public abstract class MineActivityAboutBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivAppIcon;

  @NonNull
  public final LinearLayout llAgreement;

  @NonNull
  public final LinearLayout llCheck;

  @NonNull
  public final LinearLayout llPrivacy;

  @NonNull
  public final FastTopBarLayout titleBar;

  @NonNull
  public final TextView tvAppInfo;

  @NonNull
  public final TextView tvCheckInfo;

  @NonNull
  public final TextView tvVersion;

  /**
   * Typed as plain View, so only View methods such as setVisibility are available without a cast.
   */
  @NonNull
  public final View viewCheck;

  /**
   * Also a plain View.
   */
  @NonNull
  public final View viewPrivacy;

  /**
   * Ten view arguments must arrive in this exact order; a subclass passing them in another order
   * would assign the wrong views to same-typed fields such as the three LinearLayouts or the three
   * TextViews.
   */
  protected MineActivityAboutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivAppIcon, LinearLayout llAgreement, LinearLayout llCheck, LinearLayout llPrivacy,
      FastTopBarLayout titleBar, TextView tvAppInfo, TextView tvCheckInfo, TextView tvVersion,
      View viewCheck, View viewPrivacy) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivAppIcon = ivAppIcon;
    this.llAgreement = llAgreement;
    this.llCheck = llCheck;
    this.llPrivacy = llPrivacy;
    this.titleBar = titleBar;
    this.tvAppInfo = tvAppInfo;
    this.tvCheckInfo = tvCheckInfo;
    this.tvVersion = tvVersion;
    this.viewCheck = viewCheck;
    this.viewPrivacy = viewPrivacy;
  }

  @NonNull
  public static MineActivityAboutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Adds the default component and defers to the deprecated overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static MineActivityAboutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root only supplies layout params and the caller adds the returned
    // root.
    return ViewDataBinding.<MineActivityAboutBinding>inflateInternal(inflater, R.layout.mine_activity_about, root, attachToRoot, component);
  }

  @NonNull
  public static MineActivityAboutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static MineActivityAboutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes no parent, so the returned root has no container layout params.
    return ViewDataBinding.<MineActivityAboutBinding>inflateInternal(inflater, R.layout.mine_activity_about, null, false, component);
  }

  public static MineActivityAboutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static MineActivityAboutBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on the view's layout being mine_activity_about.
    return (MineActivityAboutBinding)bind(component, view, R.layout.mine_activity_about);
  }
}
