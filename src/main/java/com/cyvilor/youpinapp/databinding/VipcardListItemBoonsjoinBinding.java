/*
 * Exposes the membership-interests text and the arrow image of the boonsjoin list item, and
 * produces bindings for R.layout.vipcard_list_item_boonsjoin. Inflating goes through
 * ViewDataBinding.inflateInternal, and binding an existing view goes through the base bind
 * followed by a cast. The overloads without a component fetch the default one from DataBindingUtil
 * before delegating.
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

public abstract class VipcardListItemBoonsjoinBinding extends ViewDataBinding {

  public final TextView textMembershipInterests;

  public final ImageView tvArrow;

  /**
   * Stores the two views found in the layout. The base constructor keeps the component, the root
   * and the local field count.
   */
  protected VipcardListItemBoonsjoinBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView textMembershipInterests, ImageView tvArrow) {
    super(_bindingComponent, _root, _localFieldCount);
    this.textMembershipInterests = textMembershipInterests;
    this.tvArrow = tvArrow;
  }

  @NonNull
  public static VipcardListItemBoonsjoinBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Forwards the parent and attach choice unchanged, adding only the default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static VipcardListItemBoonsjoinBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<VipcardListItemBoonsjoinBinding>inflateInternal(inflater, R.layout.vipcard_list_item_boonsjoin, root, attachToRoot, component);
  }

  @NonNull
  public static VipcardListItemBoonsjoinBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static VipcardListItemBoonsjoinBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // This is a detached inflation: the root is null and attachToRoot is false, so the caller adds
    // the view to a parent later.
    return ViewDataBinding.<VipcardListItemBoonsjoinBinding>inflateInternal(inflater, R.layout.vipcard_list_item_boonsjoin, null, false, component);
  }

  public static VipcardListItemBoonsjoinBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static VipcardListItemBoonsjoinBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The view must already be the root of an inflated boonsjoin layout for the cast to this type
    // to hold.
    return (VipcardListItemBoonsjoinBinding)bind(component, view, R.layout.vipcard_list_item_boonsjoin);
  }
}
