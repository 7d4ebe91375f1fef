/*
 * Holds typed references to the views of the vipcard_fragment_join layout, plus one bindable click
 * listener, and offers static inflate and bind entry points that resolve to the concrete subclass
 * through ViewDataBinding. Callers inflate or bind first, then call setOnClick. The subclass
 * stores that listener and applies it to its views when pending bindings execute. The inflate and
 * bind forms that take a component pass it explicitly, while the shorter forms pass
 * DataBindingUtil's default component.
 */
package com.cyvilor.youpinapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.cyvilor.youpinapp.R;

import io.github.evnevan.fast4android.core.alpha.FastAlphaRoundTextView;
import io.github.evnevan.fast4android.topbar.FastTopBarLayout;

public abstract class VipcardFragmentJoinBinding extends ViewDataBinding {

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final FrameLayout rlBottom;

  @NonNull
  public final FastTopBarLayout titleBar;

  @NonNull
  public final TextView tvBlacePrice;

  @NonNull
  public final TextView tvBlanceTitle;

  @NonNull
  public final TextView tvCoupon;

  @NonNull
  public final TextView tvCouponNum;

  @NonNull
  public final TextView tvLevel;

  @NonNull
  public final FastAlphaRoundTextView tvOpen;

  @NonNull
  public final TextView tvShopName;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvUpdate;

  /**
   * Stored by the subclass's setOnClick and returned by getOnClick. It is null until set, and
   * setting null later clears the listeners on the bound views at the next rebind.
   */
  @Bindable
  protected OnClickListener mOnClick;

  /**
   * Each view argument is assigned once to a final field, so the set of views is fixed for the
   * life of the binding. _localFieldCount is handed to ViewDataBinding unchanged.
   */
  protected VipcardFragmentJoinBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView recyclerView, FrameLayout rlBottom, FastTopBarLayout titleBar,
      TextView tvBlacePrice, TextView tvBlanceTitle, TextView tvCoupon, TextView tvCouponNum,
      TextView tvLevel, FastAlphaRoundTextView tvOpen, TextView tvShopName, TextView tvTitle,
      TextView tvUpdate) {
    super(_bindingComponent, _root, _localFieldCount);
    this.recyclerView = recyclerView;
    this.rlBottom = rlBottom;
    this.titleBar = titleBar;
    this.tvBlacePrice = tvBlacePrice;
    this.tvBlanceTitle = tvBlanceTitle;
    this.tvCoupon = tvCoupon;
    this.tvCouponNum = tvCouponNum;
    this.tvLevel = tvLevel;
    this.tvOpen = tvOpen;
    this.tvShopName = tvShopName;
    this.tvTitle = tvTitle;
    this.tvUpdate = tvUpdate;
  }

  /**
   * The subclass stores the listener, marks it dirty and requests a rebind instead of touching the
   * views at once.
   */
  public abstract void setOnClick(@Nullable OnClickListener onClick);

  @Nullable
  public OnClickListener getOnClick() {
    return mOnClick;
  }

  @NonNull
  public static VipcardFragmentJoinBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true the inflated tree is added to root; with false, root only supplies
    // layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static VipcardFragmentJoinBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<VipcardFragmentJoinBinding>inflateInternal(inflater, R.layout.vipcard_fragment_join, root, attachToRoot, component);
  }

  @NonNull
  public static VipcardFragmentJoinBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static VipcardFragmentJoinBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent with attachToRoot false returns a detached tree, so the caller must add
    // getRoot() to a container itself.
    return ViewDataBinding.<VipcardFragmentJoinBinding>inflateInternal(inflater, R.layout.vipcard_fragment_join, null, false, component);
  }

  public static VipcardFragmentJoinBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static VipcardFragmentJoinBinding bind(@NonNull View view, @Nullable Object component) {
    // Passes the same layout id as inflate so the library can produce the binding for this layout;
    // the result is cast to this abstract type.
    return (VipcardFragmentJoinBinding)bind(component, view, R.layout.vipcard_fragment_join);
  }
}
