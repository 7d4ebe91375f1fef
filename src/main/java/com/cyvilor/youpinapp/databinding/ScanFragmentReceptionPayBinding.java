/*
 * Declares the typed handle for the scan_fragment_reception_pay layout. It holds ten views as
 * final fields and one bindable ScanModel variable. The inflate and bind overloads resolve to this
 * layout id, defaulting to DataBindingUtil's component. Subclasses receive the views through the
 * protected constructor and must implement setModel. getModel returns the field that setModel
 * fills, and the subclass's bindings read payNum through that field.
 */
package com.cyvilor.youpinapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.cyvilor.youpinapp.R;
import com.cyvilor.youpinapp.ui.scan.ScanModel;

import io.github.evnevan.fast4android.core.alpha.FastAlphaRoundTextView;

public abstract class ScanFragmentReceptionPayBinding extends ViewDataBinding {

  @NonNull
  public final CheckBox cbIntegral;

  @NonNull
  public final EditText etPayNum;

  @NonNull
  public final LinearLayout flIntegral;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ImageView ivShopLogo;

  @NonNull
  public final FrameLayout linearLayout;

  @NonNull
  public final LinearLayout llEditClick;

  @NonNull
  public final FastAlphaRoundTextView tvPay;

  @NonNull
  public final TextView tvShopInfo;

  @NonNull
  public final TextView tvShopTitle;

  /**
   * Set only by a subclass's setModel. It stays null until that call, and getModel returns that
   * null.
   */
  @Bindable
  protected ScanModel mModel;

  @NonNull
  public static ScanFragmentReceptionPayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ScanFragmentReceptionPayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {

    // With attachToRoot true the inflated layout is added to root. In either case root's layout
    // parameters shape the inflated view.
    return (ScanFragmentReceptionPayBinding)ViewDataBinding.<ScanFragmentReceptionPayBinding>inflateInternal(inflater, R.layout.scan_fragment_reception_pay, root, attachToRoot, component);
  }

  @NonNull
  public static ScanFragmentReceptionPayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ScanFragmentReceptionPayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates without a parent, so the root view has no container layout parameters until the
    // caller adds it.
    return (ScanFragmentReceptionPayBinding)ViewDataBinding.<ScanFragmentReceptionPayBinding>inflateInternal(inflater, R.layout.scan_fragment_reception_pay, null, false, component);
  }

  public static ScanFragmentReceptionPayBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ScanFragmentReceptionPayBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Looks up or creates the binding for a view already inflated from this layout. The cast fails
    // for views from other layouts.
    return (ScanFragmentReceptionPayBinding)bind(component, view, R.layout.scan_fragment_reception_pay);
  }

  /**
   * The views arrive in this fixed order and are stored unchanged. _localFieldCount is the number
   * of observables the subclass will register.
   */
  protected ScanFragmentReceptionPayBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CheckBox cbIntegral, EditText etPayNum, LinearLayout flIntegral, ImageView ivClose,
      ImageView ivShopLogo, FrameLayout linearLayout, LinearLayout llEditClick,
      FastAlphaRoundTextView tvPay, TextView tvShopInfo, TextView tvShopTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cbIntegral = cbIntegral;
    this.etPayNum = etPayNum;
    this.flIntegral = flIntegral;
    this.ivClose = ivClose;
    this.ivShopLogo = ivShopLogo;
    this.linearLayout = linearLayout;
    this.llEditClick = llEditClick;
    this.tvPay = tvPay;
    this.tvShopInfo = tvShopInfo;
    this.tvShopTitle = tvShopTitle;
  }

  /**
   * An implementation must store the model in mModel, because getModel reads that field.
   */
  public abstract void setModel(@Nullable ScanModel model);

  @Nullable
  public ScanModel getModel() {
    return mModel;
  }
}
