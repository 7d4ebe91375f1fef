/*
 * Exposes the background image, logo, title and info of a member-interests list item, and creates
 * bindings for R.layout.vipcard_list_item_member_interests. Every inflate overload leads to
 * ViewDataBinding.inflateInternal with that layout, and every bind overload leads to the base bind
 * followed by a cast. The variants without a component take DataBindingUtil's default component.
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

public abstract class VipcardListItemMemberInterestsBinding extends ViewDataBinding {

  public final ImageView ivBg;

  public final ImageView ivLogo;

  public final TextView tvInfo;

  public final TextView tvTitle;

  /**
   * Takes the four views found in the layout: two images first, then two text views, in that
   * parameter order. Each final field is assigned once here.
   */
  protected VipcardListItemMemberInterestsBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView ivBg, ImageView ivLogo, TextView tvInfo, TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivBg = ivBg;
    this.ivLogo = ivLogo;
    this.tvInfo = tvInfo;
    this.tvTitle = tvTitle;
  }

  @NonNull
  public static VipcardListItemMemberInterestsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default component; root and attachToRoot have the usual LayoutInflater
    // meaning.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static VipcardListItemMemberInterestsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<VipcardListItemMemberInterestsBinding>inflateInternal(inflater, R.layout.vipcard_list_item_member_interests, root, attachToRoot, component);
  }

  @NonNull
  public static VipcardListItemMemberInterestsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static VipcardListItemMemberInterestsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates without a parent, so the caller must attach the returned root.
    return ViewDataBinding.<VipcardListItemMemberInterestsBinding>inflateInternal(inflater, R.layout.vipcard_list_item_member_interests, null, false, component);
  }

  public static VipcardListItemMemberInterestsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static VipcardListItemMemberInterestsBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The member-interests layout id selects the binding for the view, and the result is cast to
    // this type.
    return (VipcardListItemMemberInterestsBinding)bind(component, view, R.layout.vipcard_list_item_member_interests);
  }
}
