/*
 * Typed access to the choose_fragment_address layout. It keeps final references to twelve views:
 * three LinearLayouts, three RecyclerViews, a top bar, four TextViews and a search field. It also
 * offers static inflate and bind methods keyed to that layout id. A concrete subclass hands every
 * view to the protected constructor, which passes the component, root and local field count up to
 * ViewDataBinding. Overloads without a component use DataBindingUtil.getDefaultComponent().
 */
package com.cyvilor.youpinapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.cyvilor.youpinapp.R;

import io.github.evnevan.fast4android.core.alpha.FastAlphaRoundEditText;
import io.github.evnevan.fast4android.topbar.FastTopBarLayout;

public abstract class ChooseFragmentAddressBinding extends ViewDataBinding {
  /**
   * Each view field is final and assigned once in the constructor, so it refers to the same view
   * of the inflated tree for the binding's whole life.
   */
  @NonNull
  public final LinearLayout llAddress;

  @NonNull
  public final LinearLayout llContent;

  @NonNull
  public final LinearLayout llMineAddress;

  @NonNull
  public final RecyclerView rvMyAddress;

  @NonNull
  public final RecyclerView rvNearbyAddress;

  @NonNull
  public final RecyclerView rvSearchAddress;

  @NonNull
  public final FastTopBarLayout titleBar;

  @NonNull
  public final TextView tvAddress;

  @NonNull
  public final TextView tvAddressDefinite;

  @NonNull
  public final TextView tvResetAddress;

  @NonNull
  public final FastAlphaRoundEditText tvSearch;

  @NonNull
  public final TextView tvTitleRight;

  /**
   * _localFieldCount tells ViewDataBinding how many observable slots the subclass tracks. The view
   * arguments arrive in the same order as the field declarations.
   */
  protected ChooseFragmentAddressBinding(Object _bindingComponent, View _root,
      int _localFieldCount, LinearLayout llAddress, LinearLayout llContent,
      LinearLayout llMineAddress, RecyclerView rvMyAddress, RecyclerView rvNearbyAddress,
      RecyclerView rvSearchAddress, FastTopBarLayout titleBar, TextView tvAddress,
      TextView tvAddressDefinite, TextView tvResetAddress, FastAlphaRoundEditText tvSearch,
      TextView tvTitleRight) {
    super(_bindingComponent, _root, _localFieldCount);
    this.llAddress = llAddress;
    this.llContent = llContent;
    this.llMineAddress = llMineAddress;
    this.rvMyAddress = rvMyAddress;
    this.rvNearbyAddress = rvNearbyAddress;
    this.rvSearchAddress = rvSearchAddress;
    this.titleBar = titleBar;
    this.tvAddress = tvAddress;
    this.tvAddressDefinite = tvAddressDefinite;
    this.tvResetAddress = tvResetAddress;
    this.tvSearch = tvSearch;
    this.tvTitleRight = tvTitleRight;
  }

  /**
   * Passing a non-null root with attachToRoot false keeps root's layout parameters for the new
   * view without adding it to root.
   */
  @NonNull
  public static ChooseFragmentAddressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ChooseFragmentAddressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ChooseFragmentAddressBinding>inflateInternal(inflater, R.layout.choose_fragment_address, root, attachToRoot, component);
  }

  @NonNull
  public static ChooseFragmentAddressBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ChooseFragmentAddressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ChooseFragmentAddressBinding>inflateInternal(inflater, R.layout.choose_fragment_address, null, false, component);
  }

  /**
   * Wraps an already inflated view of this layout instead of inflating a new one.
   */
  public static ChooseFragmentAddressBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ChooseFragmentAddressBinding bind(@NonNull View view, @Nullable Object component) {
    return (ChooseFragmentAddressBinding)bind(component, view, R.layout.choose_fragment_address);
  }
}
