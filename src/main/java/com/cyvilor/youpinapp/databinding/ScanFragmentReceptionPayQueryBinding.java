/*
 * Gives typed access to the four views of the scan_fragment_reception_pay_query layout and
 * declares no bindable variable. The static inflate overloads create the views from that layout,
 * and bind wraps a view tree already inflated from it. Overloads lacking a component forward
 * DataBindingUtil.getDefaultComponent() to the form that takes one.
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

import io.github.evnevan.fast4android.topbar.FastTopBarLayout;

public abstract class ScanFragmentReceptionPayQueryBinding extends ViewDataBinding {

  @NonNull
  public final ImageView imageView7;

  @NonNull
  public final TextView textView7;

  @NonNull
  public final FastTopBarLayout titleBar;

  @NonNull
  public final TextView tvTime;

  /**
   * The views arrive already located and cast by the concrete binding; each is stored once into
   * its final field, and _localFieldCount goes unchanged to the base class.
   */
  protected ScanFragmentReceptionPayQueryBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView imageView7, TextView textView7, FastTopBarLayout titleBar,
      TextView tvTime) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imageView7 = imageView7;
    this.textView7 = textView7;
    this.titleBar = titleBar;
    this.tvTime = tvTime;
  }

  @NonNull
  public static ScanFragmentReceptionPayQueryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true the inflated views are added to root; otherwise root only supplies
    // their layout params.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ScanFragmentReceptionPayQueryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // All inflate paths end here with the pay-query layout id.
    return ViewDataBinding.<ScanFragmentReceptionPayQueryBinding>inflateInternal(inflater, R.layout.scan_fragment_reception_pay_query, root, attachToRoot, component);
  }

  @NonNull
  public static ScanFragmentReceptionPayQueryBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ScanFragmentReceptionPayQueryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ScanFragmentReceptionPayQueryBinding>inflateInternal(inflater, R.layout.scan_fragment_reception_pay_query, null, false, component);
  }

  /**
   * For a view tree already inflated from scan_fragment_reception_pay_query; the base result is
   * cast to this type.
   */
  public static ScanFragmentReceptionPayQueryBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ScanFragmentReceptionPayQueryBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (ScanFragmentReceptionPayQueryBinding)bind(component, view, R.layout.scan_fragment_reception_pay_query);
  }
}
