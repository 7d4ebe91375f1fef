/*
 * Gives typed, non-null references to the views of the main mine screen layout, together with one
 * bindable variable, a View.OnClickListener. The static inflate and bind factories create the
 * concrete binding for R.layout.mine_fragment_main, either from a LayoutInflater or from a view
 * already inflated from that layout. How the listener reaches the views depends on the subclass
 * that implements setOnClick; getOnClick only returns the stored field.
 */
package com.cyvilor.youpinapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.cyvilor.youpinapp.R;

import io.github.evnevan.fast4android.core.alpha.FastAlphaRoundTextView;
import io.github.evnevan.grouplistview.FastGroupListContainer;

public abstract class MineFragmentMainBinding extends ViewDataBinding {

  // views
  @NonNull
  public final ConstraintLayout clMineService;

  @NonNull
  public final ConstraintLayout clTop;

  @NonNull
  public final ConstraintLayout flMessage;

  @NonNull
  public final ConstraintLayout flSubscription;

  @NonNull
  public final ConstraintLayout flVipCard;

  @NonNull
  public final FastGroupListContainer groupListView;

  @NonNull
  public final ImageView imageview;

  @NonNull
  public final ImageView ivMemberCode;

  @NonNull
  public final ImageView ivMineLogo;

  @NonNull
  public final ImageView ivMineMember;

  @NonNull
  public final LinearLayout llOtherService;

  @NonNull
  public final ConstraintLayout rlCoupon;

  @NonNull
  public final TextView tvCouponNum;

  @NonNull
  public final TextView tvHint1;

  @NonNull
  public final TextView tvHint2;

  @NonNull
  public final TextView tvHint3;

  @NonNull
  public final TextView tvHint4;

  @NonNull
  public final TextView tvIntegral;

  @NonNull
  public final TextView tvIntegralHint;

  @NonNull
  public final TextView tvMessageNum;

  @NonNull
  public final FastAlphaRoundTextView tvMineID;

  @NonNull
  public final TextView tvMineLogin;

  @NonNull
  public final TextView tvMineTitle;

  @NonNull
  public final TextView tvOtherSrviceTitle;

  @NonNull
  public final TextView tvProtocol;

  @NonNull
  public final TextView tvSrviceTitle;

  @NonNull
  public final TextView tvSubscriptionNum;

  @NonNull
  public final TextView tvVipNum;

  @NonNull
  public final TextView tvWelcome;

  @NonNull
  public final View view3;

  @NonNull
  public final View viewAccount;

  // variables
  @Bindable
  protected View.OnClickListener mOnClick;

  /**
   * Each view is stored in the field of the same name. The subclass must pass them in this exact
   * order: swapping two views of the same type, such as two TextViews, still compiles but wires
   * the wrong view.
   */
  protected MineFragmentMainBinding(Object _bindingComponent, View _root, int _localFieldCount,
      @NonNull ConstraintLayout clMineService, @NonNull ConstraintLayout clTop,
      @NonNull ConstraintLayout flMessage, @NonNull ConstraintLayout flSubscription,
      @NonNull ConstraintLayout flVipCard, @NonNull FastGroupListContainer groupListView,
      @NonNull ImageView imageview, @NonNull ImageView ivMemberCode, @NonNull ImageView ivMineLogo,
      @NonNull ImageView ivMineMember, @NonNull LinearLayout llOtherService,
      @NonNull ConstraintLayout rlCoupon, @NonNull TextView tvCouponNum, @NonNull TextView tvHint1,
      @NonNull TextView tvHint2, @NonNull TextView tvHint3, @NonNull TextView tvHint4,
      @NonNull TextView tvIntegral, @NonNull TextView tvIntegralHint,
      @NonNull TextView tvMessageNum, @NonNull FastAlphaRoundTextView tvMineID,
      @NonNull TextView tvMineLogin, @NonNull TextView tvMineTitle,
      @NonNull TextView tvOtherSrviceTitle, @NonNull TextView tvProtocol,
      @NonNull TextView tvSrviceTitle, @NonNull TextView tvSubscriptionNum,
      @NonNull TextView tvVipNum, @NonNull TextView tvWelcome, @NonNull View view3,
      @NonNull View viewAccount) {
    // The base class receives the component, the root and the number of observable slots before
    // any view field is set.
    super(_bindingComponent, _root, _localFieldCount);
    this.clMineService = clMineService;
    this.clTop = clTop;
    this.flMessage = flMessage;
    this.flSubscription = flSubscription;
    this.flVipCard = flVipCard;
    this.groupListView = groupListView;
    this.imageview = imageview;
    this.ivMemberCode = ivMemberCode;
    this.ivMineLogo = ivMineLogo;
    this.ivMineMember = ivMineMember;
    this.llOtherService = llOtherService;
    this.rlCoupon = rlCoupon;
    this.tvCouponNum = tvCouponNum;
    this.tvHint1 = tvHint1;
    this.tvHint2 = tvHint2;
    this.tvHint3 = tvHint3;
    this.tvHint4 = tvHint4;
    this.tvIntegral = tvIntegral;
    this.tvIntegralHint = tvIntegralHint;
    this.tvMessageNum = tvMessageNum;
    this.tvMineID = tvMineID;
    this.tvMineLogin = tvMineLogin;
    this.tvMineTitle = tvMineTitle;
    this.tvOtherSrviceTitle = tvOtherSrviceTitle;
    this.tvProtocol = tvProtocol;
    this.tvSrviceTitle = tvSrviceTitle;
    this.tvSubscriptionNum = tvSubscriptionNum;
    this.tvVipNum = tvVipNum;
    this.tvWelcome = tvWelcome;
    this.view3 = view3;
    this.viewAccount = viewAccount;
  }

  /**
   * Declared abstract, so the implementing subclass decides how the listener is stored and
   * applied. getOnClick reads mOnClick, so an implementation must set that field for the getter to
   * see the new listener.
   */
  public abstract void setOnClick(@Nullable View.OnClickListener OnClick);

  /**
   * Returns null until a listener has been stored in mOnClick.
   */
  @Nullable
  public View.OnClickListener getOnClick() {
    return mOnClick;
  }

  @NonNull
  public static MineFragmentMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Delegates to the four-argument form with the default binding component.
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static MineFragmentMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    // Inflates mine_fragment_main into parent, or with no parent when parent is null, and returns
    // the matching binding subclass.
    return ViewDataBinding.<MineFragmentMainBinding>inflateInternal(inflater, R.layout.mine_fragment_main, parent, attachToParent, component);
  }

  @NonNull
  public static MineFragmentMainBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses the default binding component and inflates with no parent.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static MineFragmentMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // The root is neither attached nor given a parent, so its layout attributes are not resolved
    // against a container.
    return ViewDataBinding.<MineFragmentMainBinding>inflateInternal(inflater, R.layout.mine_fragment_main, null, false, component);
  }

  @NonNull
  public static MineFragmentMainBinding bind(@NonNull View view) {
    // Attaches to a view that is already inflated, using the default binding component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static MineFragmentMainBinding bind(@NonNull View view, @Nullable Object component) {
    // Expects view to be the root of a mine_fragment_main layout, and casts the resulting binding
    // to this type.
    return (MineFragmentMainBinding)bind(component, view, R.layout.mine_fragment_main);
  }
}
