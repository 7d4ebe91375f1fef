/*
 * Gives typed access to the fifteen views of the scan_fragment_reception_pay_success layout,
 * including a ConstraintLayout Group, and declares no bindable variable. The static inflate
 * overloads build the views from that layout, while bind wraps a hierarchy already inflated from
 * it. Overloads without a component pass DataBindingUtil.getDefaultComponent() to the form that
 * takes one, and every path uses the same layout id.
 */
package com.cyvilor.youpinapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.cyvilor.youpinapp.R;

import io.github.evnevan.fast4android.core.alpha.FastAlphaRoundTextView;
import io.github.evnevan.fast4android.topbar.FastTopBarLayout;

public abstract class ScanFragmentReceptionPaySuccessBinding extends ViewDataBinding {

  /**
   * A ConstraintLayout Group applies its visibility to every view it references, so hiding it
   * hides that whole set of views at once.
   */
  @NonNull
  public final Group group;

  @NonNull
  public final ImageView imageView7;

  @NonNull
  public final TextView textView7;

  @NonNull
  public final TextView textView8;

  @NonNull
  public final TextView textView9;

  @NonNull
  public final FastTopBarLayout titleBar;

  @NonNull
  public final TextView tv1;

  @NonNull
  public final TextView tv2;

  @NonNull
  public final TextView tv3;

  @NonNull
  public final TextView tvIntegralShow;

  @NonNull
  public final TextView tvOrderCode;

  @NonNull
  public final TextView tvOrderId;

  @NonNull
  public final TextView tvOrderTime;

  @NonNull
  public final FastAlphaRoundTextView tvPay;

  @NonNull
  public final View view2;

  /**
   * Each view is stored once into its final field, so callers can reach the views without
   * findViewById; _localFieldCount goes to the base class unchanged.
   */
  protected ScanFragmentReceptionPaySuccessBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Group group, ImageView imageView7, TextView textView7,
      TextView textView8, TextView textView9, FastTopBarLayout titleBar, TextView tv1, TextView tv2,
      TextView tv3, TextView tvIntegralShow, TextView tvOrderCode, TextView tvOrderId,
      TextView tvOrderTime, FastAlphaRoundTextView tvPay, View view2) {
    super(_bindingComponent, _root, _localFieldCount);
    this.group = group;
    this.imageView7 = imageView7;
    this.textView7 = textView7;
    this.textView8 = textView8;
    this.textView9 = textView9;
    this.titleBar = titleBar;
    this.tv1 = tv1;
    this.tv2 = tv2;
    this.tv3 = tv3;
    this.tvIntegralShow = tvIntegralShow;
    this.tvOrderCode = tvOrderCode;
    this.tvOrderId = tvOrderId;
    this.tvOrderTime = tvOrderTime;
    this.tvPay = tvPay;
    this.view2 = view2;
  }

  @NonNull
  public static ScanFragmentReceptionPaySuccessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true the inflated views are added to root; otherwise root only supplies
    // their layout params.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ScanFragmentReceptionPaySuccessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The success layout id here decides which views the returned binding holds.
    return ViewDataBinding.<ScanFragmentReceptionPaySuccessBinding>inflateInternal(inflater, R.layout.scan_fragment_reception_pay_success, root, attachToRoot, component);
  }

  @NonNull
  public static ScanFragmentReceptionPaySuccessBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, the same as null and false in the four-argument
    // form.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ScanFragmentReceptionPaySuccessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ScanFragmentReceptionPaySuccessBinding>inflateInternal(inflater, R.layout.scan_fragment_reception_pay_success, null, false, component);
  }

  /**
   * For a view tree already inflated from scan_fragment_reception_pay_success; the base result is
   * cast to this type.
   */
  public static ScanFragmentReceptionPaySuccessBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ScanFragmentReceptionPaySuccessBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (ScanFragmentReceptionPaySuccessBinding)bind(component, view, R.layout.scan_fragment_reception_pay_success);
  }
}
