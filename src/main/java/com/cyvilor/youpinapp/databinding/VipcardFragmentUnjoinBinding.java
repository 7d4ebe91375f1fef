/*
 * Provides typed references to the views of vipcard_fragment_unjoin, among them a RecyclerView, a
 * FastAlphaRoundTextView, and two banner widgets from different libraries, XBanner and
 * MZBannerView. Static inflate and bind methods route through ViewDataBinding using the layout id.
 * No bindable variable is declared, so callers set listeners and data on the fields directly after
 * inflating.
 */
package com.cyvilor.youpinapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.cyvilor.youpinapp.R;
import com.stx.xhb.xbanner.XBanner;
import com.zhouwei.mzbanner.MZBannerView;

import io.github.evnevan.fast4android.core.alpha.FastAlphaRoundTextView;
import io.github.evnevan.fast4android.topbar.FastTopBarLayout;

public abstract class VipcardFragmentUnjoinBinding extends ViewDataBinding {

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final FrameLayout rlBottom;

  @NonNull
  public final FastTopBarLayout titleBar;

  @NonNull
  public final FastAlphaRoundTextView tvOpen;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final XBanner xbanner;

  @NonNull
  public final MZBannerView banner;

  /**
   * The banner parameter comes last in the signature but is assigned first. Assignment order has
   * no effect because each field is independent final state.
   */
  protected VipcardFragmentUnjoinBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView recyclerView, FrameLayout rlBottom, FastTopBarLayout titleBar,
      FastAlphaRoundTextView tvOpen, TextView tvTitle, XBanner xbanner, MZBannerView banner) {
    super(_bindingComponent, _root, _localFieldCount);
    this.banner = banner;
    this.recyclerView = recyclerView;
    this.rlBottom = rlBottom;
    this.titleBar = titleBar;
    this.tvOpen = tvOpen;
    this.tvTitle = tvTitle;
    this.xbanner = xbanner;
  }

  @NonNull
  public static VipcardFragmentUnjoinBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default binding component. attachToRoot true adds the tree to root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static VipcardFragmentUnjoinBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<VipcardFragmentUnjoinBinding>inflateInternal(inflater, R.layout.vipcard_fragment_unjoin, root, attachToRoot, component);
  }

  @NonNull
  public static VipcardFragmentUnjoinBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and the default component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static VipcardFragmentUnjoinBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With root null and attachToRoot false, the tree is returned detached and without container
    // layout parameters.
    return ViewDataBinding.<VipcardFragmentUnjoinBinding>inflateInternal(inflater, R.layout.vipcard_fragment_unjoin, null, false, component);
  }

  public static VipcardFragmentUnjoinBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static VipcardFragmentUnjoinBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id lets the library pick the binding for an existing view; the result is cast to
    // this type.
    return (VipcardFragmentUnjoinBinding)bind(component, view, R.layout.vipcard_fragment_unjoin);
  }
}
