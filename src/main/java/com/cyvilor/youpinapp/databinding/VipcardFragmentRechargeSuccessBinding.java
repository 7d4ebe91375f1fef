/*
 * Exposes typed references to the views of vipcard_fragment_recharge_success, including a
 * DancingNumberView and two FastAlphaRoundTextView fields, along with one bindable click listener.
 * The static inflate and bind methods delegate to ViewDataBinding with the layout id. The concrete
 * subclass implements setOnClick to store the listener and apply it to clPoint, tvGoShop and
 * tvGoVipdetail at the next binding pass.
 */
package com.cyvilor.youpinapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.cyvilor.youpinapp.R;

import io.github.evnevan.fast4android.core.alpha.FastAlphaRoundTextView;
import io.github.evnevan.fast4android.topbar.FastTopBarLayout;

import me.trojx.dancingnumber.DancingNumberView;

public abstract class VipcardFragmentRechargeSuccessBinding extends ViewDataBinding {

  @NonNull
  public final ConstraintLayout clPoint;

  @NonNull
  public final LinearLayout llCardDetail;

  @NonNull
  public final LinearLayout llRoot;

  @NonNull
  public final FastTopBarLayout titleBar;

  @NonNull
  public final DancingNumberView tvBanlance;

  @NonNull
  public final FastAlphaRoundTextView tvGoShop;

  @NonNull
  public final TextView tvGoVipdetail;

  @NonNull
  public final FastAlphaRoundTextView tvLevel;

  @NonNull
  public final TextView tvPoint;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvUpdate;

  /**
   * Read by getOnClick and by the subclass when bindings execute; it remains null until setOnClick
   * is called.
   */
  @Bindable
  protected OnClickListener mOnClick;

  /**
   * Argument order must match the casts in the subclass constructor. Swapping two views of the
   * same type would still compile but would bind the wrong view.
   */
  protected VipcardFragmentRechargeSuccessBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ConstraintLayout clPoint, LinearLayout llCardDetail,
      LinearLayout llRoot, FastTopBarLayout titleBar, DancingNumberView tvBanlance,
      FastAlphaRoundTextView tvGoShop, TextView tvGoVipdetail, FastAlphaRoundTextView tvLevel,
      TextView tvPoint, TextView tvTitle, TextView tvUpdate) {
    super(_bindingComponent, _root, _localFieldCount);
    this.clPoint = clPoint;
    this.llCardDetail = llCardDetail;
    this.llRoot = llRoot;
    this.titleBar = titleBar;
    this.tvBanlance = tvBanlance;
    this.tvGoShop = tvGoShop;
    this.tvGoVipdetail = tvGoVipdetail;
    this.tvLevel = tvLevel;
    this.tvPoint = tvPoint;
    this.tvTitle = tvTitle;
    this.tvUpdate = tvUpdate;
  }

  /**
   * Setting a listener does not update views immediately: it marks the value dirty and requests a
   * rebind. Call executePendingBindings when the listener must be in place right away.
   */
  public abstract void setOnClick(@Nullable OnClickListener onClick);

  @Nullable
  public OnClickListener getOnClick() {
    return mOnClick;
  }

  @NonNull
  public static VipcardFragmentRechargeSuccessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // attachToRoot true adds the inflated tree to root; false uses root only for layout
    // parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static VipcardFragmentRechargeSuccessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<VipcardFragmentRechargeSuccessBinding>inflateInternal(inflater, R.layout.vipcard_fragment_recharge_success, root, attachToRoot, component);
  }

  @NonNull
  public static VipcardFragmentRechargeSuccessBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static VipcardFragmentRechargeSuccessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent, the returned tree is unattached and must be added to a container by the
    // caller.
    return ViewDataBinding.<VipcardFragmentRechargeSuccessBinding>inflateInternal(inflater, R.layout.vipcard_fragment_recharge_success, null, false, component);
  }

  public static VipcardFragmentRechargeSuccessBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static VipcardFragmentRechargeSuccessBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Uses the same layout id as inflate so the library creates the matching binding for an
    // already inflated view.
    return (VipcardFragmentRechargeSuccessBinding)bind(component, view, R.layout.vipcard_fragment_recharge_success);
  }
}
