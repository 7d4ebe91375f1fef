/*
 * Holds typed references to four views of the address list layout, and provides static factories
 * that either inflate R.layout.mine_fragment_address or attach to a view already inflated from it.
 * No bound variables are declared.
 */
package com.cyvilor.youpinapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.cyvilor.youpinapp.R;

import io.github.evnevan.fast4android.topbar.FastTopBarLayout;

public abstract class MineFragmentAddressBinding extends ViewDataBinding {

  // views
  @NonNull
  public final View llEmpty;

  @NonNull
  public final RecyclerView rlAddress;

  @NonNull
  public final FastTopBarLayout titleBar;

  @NonNull
  public final TextView tvTitleRight;

  /**
   * The subclass passes the views it has mapped, and _localFieldCount tells ViewDataBinding how
   * many observable slots to track.
   */
  protected MineFragmentAddressBinding(Object _bindingComponent, View _root, int _localFieldCount,
      @NonNull View llEmpty, @NonNull RecyclerView rlAddress, @NonNull FastTopBarLayout titleBar,
      @NonNull TextView tvTitleRight) {
    super(_bindingComponent, _root, _localFieldCount);
    this.llEmpty = llEmpty;
    this.rlAddress = rlAddress;
    this.titleBar = titleBar;
    this.tvTitleRight = tvTitleRight;
  }

  @NonNull
  public static MineFragmentAddressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Uses the default binding component. parent may be null, and attachToParent decides whether
    // the inflated root is added to it.
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static MineFragmentAddressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    return ViewDataBinding.<MineFragmentAddressBinding>inflateInternal(inflater, R.layout.mine_fragment_address, parent, attachToParent, component);
  }

  @NonNull
  public static MineFragmentAddressBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static MineFragmentAddressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent, the root's layout attributes have no container to resolve against, and the
    // root is returned unattached.
    return ViewDataBinding.<MineFragmentAddressBinding>inflateInternal(inflater, R.layout.mine_fragment_address, null, false, component);
  }

  @NonNull
  public static MineFragmentAddressBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static MineFragmentAddressBinding bind(@NonNull View view, @Nullable Object component) {
    // Expects view to be the root of a mine_fragment_address layout, and casts the resulting
    // binding to this type.
    return (MineFragmentAddressBinding)bind(component, view, R.layout.mine_fragment_address);
  }
}
