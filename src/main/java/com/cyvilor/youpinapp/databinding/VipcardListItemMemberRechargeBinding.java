/*
 * Declares the typed views of a member recharge item (input field, selection frame, arrow, info,
 * tag and title), plus factories for R.layout.vipcard_list_item_member_recharge. Inflating goes
 * through ViewDataBinding.inflateInternal, which creates the concrete subclass in this package.
 * That subclass fills these fields from its mapped view array. Binding an existing view goes
 * through the base bind and a cast, and the short overloads add DataBindingUtil's default
 * component.
 */
package com.cyvilor.youpinapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.cyvilor.youpinapp.R;

public abstract class VipcardListItemMemberRechargeBinding extends ViewDataBinding {

  /**
   * An EditText, so this item can take typed input as well as showing text.
   */
  public final EditText etInput;

  public final FrameLayout flSelected;

  public final ImageView ivArrow;

  public final TextView tvInfo;

  public final TextView tvTag;

  public final TextView tvTitle;

  /**
   * The parameter order (etInput, flSelected, ivArrow, tvInfo, tvTag, tvTitle) is what a subclass
   * constructor must follow when passing its views.
   */
  protected VipcardListItemMemberRechargeBinding(Object _bindingComponent, View _root,
      int _localFieldCount, EditText etInput, FrameLayout flSelected, ImageView ivArrow,
      TextView tvInfo, TextView tvTag, TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.etInput = etInput;
    this.flSelected = flSelected;
    this.ivArrow = ivArrow;
    this.tvInfo = tvInfo;
    this.tvTag = tvTag;
    this.tvTitle = tvTitle;
  }

  @NonNull
  public static VipcardListItemMemberRechargeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Keeps the caller's parent and attach flag, adding only the default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static VipcardListItemMemberRechargeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<VipcardListItemMemberRechargeBinding>inflateInternal(inflater, R.layout.vipcard_list_item_member_recharge, root, attachToRoot, component);
  }

  @NonNull
  public static VipcardListItemMemberRechargeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static VipcardListItemMemberRechargeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Uses a null parent and false, so the item is created detached.
    return ViewDataBinding.<VipcardListItemMemberRechargeBinding>inflateInternal(inflater, R.layout.vipcard_list_item_member_recharge, null, false, component);
  }

  public static VipcardListItemMemberRechargeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static VipcardListItemMemberRechargeBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The member recharge layout id picks the binding for the view; the cast then yields this
    // type.
    return (VipcardListItemMemberRechargeBinding)bind(component, view, R.layout.vipcard_list_item_member_recharge);
  }
}
