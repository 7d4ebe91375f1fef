/*
 * Gives typed access to the views of the scan_fragment_reception_pay_mode layout and holds a
 * bindable ScanModel. The static inflate overloads create the views from that layout and return
 * the binding built for it, while bind attaches to a view tree already inflated from it. Overloads
 * without a component fill in DataBindingUtil.getDefaultComponent() and forward to the four- or
 * two-argument form. ScanFragmentReceptionPayModeBindingImpl passes the view references through
 * the protected constructor and implements setModel.
 */
package com.cyvilor.youpinapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.cyvilor.youpinapp.R;
import com.cyvilor.youpinapp.ui.scan.ScanModel;

import io.github.evnevan.fast4android.core.alpha.FastAlphaRoundTextView;
import io.github.evnevan.fast4android.topbar.FastTopBarLayout;

public abstract class ScanFragmentReceptionPayModeBinding extends ViewDataBinding {

  @NonNull
  public final CheckBox cbWx;

  @NonNull
  public final CheckBox cbZfb;

  @NonNull
  public final ImageView imageView5;

  @NonNull
  public final ImageView imageView6;

  @NonNull
  public final TextView textView2;

  @NonNull
  public final TextView textView5;

  @NonNull
  public final TextView textView6;

  @NonNull
  public final FastTopBarLayout titleBar;

  @NonNull
  public final FastAlphaRoundTextView tvPay;

  @NonNull
  public final TextView tvPrice;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final View view;

  @NonNull
  public final View viewAliPayClick;

  @NonNull
  public final View viewWeixinClick;

  /**
   * Read by getModel and written only by the subclass's setModel; it stays null until a model is
   * set.
   */
  @Bindable
  protected ScanModel mModel;

  /**
   * Each view argument is stored once into a final field, and _localFieldCount tells the base
   * class how many observable fields it tracks; the subclass passes 0.
   */
  protected ScanFragmentReceptionPayModeBinding(Object _bindingComponent, View _root,
      int _localFieldCount, CheckBox cbWx, CheckBox cbZfb, ImageView imageView5,
      ImageView imageView6, TextView textView2, TextView textView5, TextView textView6,
      FastTopBarLayout titleBar, FastAlphaRoundTextView tvPay, TextView tvPrice, TextView tvTitle,
      View view, View viewAliPayClick, View viewWeixinClick) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cbWx = cbWx;
    this.cbZfb = cbZfb;
    this.imageView5 = imageView5;
    this.imageView6 = imageView6;
    this.textView2 = textView2;
    this.textView5 = textView5;
    this.textView6 = textView6;
    this.titleBar = titleBar;
    this.tvPay = tvPay;
    this.tvPrice = tvPrice;
    this.tvTitle = tvTitle;
    this.view = view;
    this.viewAliPayClick = viewAliPayClick;
    this.viewWeixinClick = viewWeixinClick;
  }

  /**
   * The subclass implements this by only storing the model, with no dirty flag and no rebind.
   */
  public abstract void setModel(@Nullable ScanModel model);

  @Nullable
  public ScanModel getModel() {
    return mModel;
  }

  @NonNull
  public static ScanFragmentReceptionPayModeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Root supplies layout params for the inflated views, and with attachToRoot true the views are
    // also added to root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ScanFragmentReceptionPayModeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Every inflate path ends here with the same layout id, so the returned binding always belongs
    // to scan_fragment_reception_pay_mode.
    return ViewDataBinding.<ScanFragmentReceptionPayModeBinding>inflateInternal(inflater, R.layout.scan_fragment_reception_pay_mode, root, attachToRoot, component);
  }

  @NonNull
  public static ScanFragmentReceptionPayModeBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, the same as passing null and false to the
    // four-argument form.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ScanFragmentReceptionPayModeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ScanFragmentReceptionPayModeBinding>inflateInternal(inflater, R.layout.scan_fragment_reception_pay_mode, null, false, component);
  }

  /**
   * Use this for a view hierarchy already inflated from this layout rather than inflating a new
   * one.
   */
  public static ScanFragmentReceptionPayModeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ScanFragmentReceptionPayModeBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (ScanFragmentReceptionPayModeBinding)bind(component, view, R.layout.scan_fragment_reception_pay_mode);
  }
}
