/*
 * Exposes six views of the scan_activity_capture layout as final, non-null fields. The static
 * inflate and bind overloads all lead to inflateInternal or bind for that layout id, using
 * DataBindingUtil's default component when none is given. A subclass supplies the views through
 * the protected constructor, which assigns each one once. The binding declares no variables, so
 * there is no setter or getter here.
 */
package com.cyvilor.youpinapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.cyvilor.youpinapp.R;

public abstract class ScanActivityCaptureBinding extends ViewDataBinding {
  /**
   * The fields are final and set only in the constructor, so each one points to the same view for
   * the life of the binding.
   */
  @NonNull
  public final ConstraintLayout activitySecond;

  @NonNull
  public final CheckBox cbLight;

  @NonNull
  public final FrameLayout flMyContainer;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final TextView tvInfo;

  @NonNull
  public final View view;

  @NonNull
  public static ScanActivityCaptureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default component. attachToRoot decides whether the inflated view is
    // added to root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ScanActivityCaptureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {

    return (ScanActivityCaptureBinding)ViewDataBinding.<ScanActivityCaptureBinding>inflateInternal(inflater, R.layout.scan_activity_capture, root, attachToRoot, component);
  }

  @NonNull
  public static ScanActivityCaptureBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ScanActivityCaptureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching it, so the caller must add the returned root
    // to a container itself.
    return (ScanActivityCaptureBinding)ViewDataBinding.<ScanActivityCaptureBinding>inflateInternal(inflater, R.layout.scan_activity_capture, null, false, component);
  }

  public static ScanActivityCaptureBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ScanActivityCaptureBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds a view that is already inflated. The cast succeeds only if that view comes from
    // scan_activity_capture.
    return (ScanActivityCaptureBinding)bind(component, view, R.layout.scan_activity_capture);
  }

  /**
   * The caller must pass the views in this order. Each argument is stored unchanged, and
   * _localFieldCount tells the parent how many observed fields the subclass tracks.
   */
  protected ScanActivityCaptureBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout activitySecond, CheckBox cbLight, FrameLayout flMyContainer,
      ImageView ivBack, TextView tvInfo, View view) {
    super(_bindingComponent, _root, _localFieldCount);
    this.activitySecond = activitySecond;
    this.cbLight = cbLight;
    this.flMyContainer = flMyContainer;
    this.ivBack = ivBack;
    this.tvInfo = tvInfo;
    this.view = view;
  }
}
