/*
 * Holds typed references to the recycler view and top bar of vipcard_fragment_member_interests. It
 * provides static inflate and bind entry points that go through ViewDataBinding with either an
 * explicit or the default binding component. No bindable variables are declared, so after
 * inflating, callers work on the two views directly.
 */
package com.cyvilor.youpinapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.cyvilor.youpinapp.R;

import io.github.evnevan.fast4android.topbar.FastTopBarLayout;

public abstract class VipcardFragmentMemberInterestsBinding extends ViewDataBinding {

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final FastTopBarLayout titleBar;

  /**
   * Both view references are final and set once, so they stay tied to the inflated tree for the
   * lifetime of the binding.
   */
  protected VipcardFragmentMemberInterestsBinding(Object _bindingComponent, View _root,
      int _localFieldCount, RecyclerView recyclerView, FastTopBarLayout titleBar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.recyclerView = recyclerView;
    this.titleBar = titleBar;
  }

  @NonNull
  public static VipcardFragmentMemberInterestsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with DataBindingUtil's default component; the deprecated overload below takes an
    // explicit one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static VipcardFragmentMemberInterestsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<VipcardFragmentMemberInterestsBinding>inflateInternal(inflater, R.layout.vipcard_fragment_member_interests, root, attachToRoot, component);
  }

  @NonNull
  public static VipcardFragmentMemberInterestsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static VipcardFragmentMemberInterestsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates without a parent, so no container layout parameters are applied and the root is
    // returned unattached.
    return ViewDataBinding.<VipcardFragmentMemberInterestsBinding>inflateInternal(inflater, R.layout.vipcard_fragment_member_interests, null, false, component);
  }

  public static VipcardFragmentMemberInterestsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static VipcardFragmentMemberInterestsBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The layout id tells ViewDataBinding.bind which binding to produce for the view; the result
    // is cast to this type.
    return (VipcardFragmentMemberInterestsBinding)bind(component, view, R.layout.vipcard_fragment_member_interests);
  }
}
