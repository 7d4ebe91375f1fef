/*
 * Gives a typed handle to the scan_fragment_reception_pay_fail layout. It holds six views and one
 * bindable click listener. Callers get an instance through the inflate overloads or through bind
 * on an inflated view. Each overload resolves to this layout id and uses DataBindingUtil's default
 * component when none is passed. A subclass must implement setOnClick, and getOnClick reads back
 * the mOnClick field that subclass sets.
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

import io.github.evnevan.fast4android.core.alpha.FastAlphaRoundTextView;
import io.github.evnevan.fast4android.topbar.FastTopBarLayout;

public abstract class ScanFragmentReceptionPayFailBinding extends ViewDataBinding {

  /**
   * The views are final and assigned only by the constructor.
   */
  @NonNull
  public final ImageView imageView7;

  @NonNull
  public final TextView textView7;

  @NonNull
  public final FastTopBarLayout titleBar;

  @NonNull
  public final FastAlphaRoundTextView tvConfirm;

  @NonNull
  public final TextView tvFailCause;

  @NonNull
  public final FastAlphaRoundTextView tvScan;

  /**
   * Stays null until a subclass's setOnClick stores a listener.
   */
  @Bindable
  protected View.OnClickListener mOnClick;

  @NonNull
  public static ScanFragmentReceptionPayFailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ScanFragmentReceptionPayFailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {

    // attachToRoot chooses whether root gains the inflated view or only lends its layout
    // parameters.
    return (ScanFragmentReceptionPayFailBinding)ViewDataBinding.<ScanFragmentReceptionPayFailBinding>inflateInternal(inflater, R.layout.scan_fragment_reception_pay_fail, root, attachToRoot, component);
  }

  @NonNull
  public static ScanFragmentReceptionPayFailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ScanFragmentReceptionPayFailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates without a parent, so the caller must attach the returned root.
    return (ScanFragmentReceptionPayFailBinding)ViewDataBinding.<ScanFragmentReceptionPayFailBinding>inflateInternal(inflater, R.layout.scan_fragment_reception_pay_fail, null, false, component);
  }

  public static ScanFragmentReceptionPayFailBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ScanFragmentReceptionPayFailBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Binds an inflated view. The cast holds only for views from this fail layout.
    return (ScanFragmentReceptionPayFailBinding)bind(component, view, R.layout.scan_fragment_reception_pay_fail);
  }

  /**
   * The views must arrive in this order. Each one is stored as given.
   */
  protected ScanFragmentReceptionPayFailBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView imageView7, TextView textView7, FastTopBarLayout titleBar,
      FastAlphaRoundTextView tvConfirm, TextView tvFailCause, FastAlphaRoundTextView tvScan) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imageView7 = imageView7;
    this.textView7 = textView7;
    this.titleBar = titleBar;
    this.tvConfirm = tvConfirm;
    this.tvFailCause = tvFailCause;
    this.tvScan = tvScan;
  }

  /**
   * An implementation must store the listener in mOnClick, because getOnClick returns that field.
   */
  public abstract void setOnClick(@Nullable View.OnClickListener onClick);

  @Nullable
  public View.OnClickListener getOnClick() {
    return mOnClick;
  }
}
