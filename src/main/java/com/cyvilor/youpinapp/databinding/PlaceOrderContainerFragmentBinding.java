/*
 * Holds typed references to the place-order container screen's views and a bindable
 * PlaceOrderModel. The views include the app bar, header buttons, shop images, dine-type switch,
 * coupon row, tab strip and view pager. The constructor only copies the views it receives into
 * final fields, so it depends entirely on the caller passing them in parameter order. As in the
 * dialog binding, the two-argument inflate and one-argument bind pass DataBindingUtil's default
 * component to the forms that take a component. Every path ends in inflateInternal or bind, keyed
 * by R.layout.place_order_container_fragment. setModel is left to a subclass, and getModel returns
 * the last stored model, or null before one is set.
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
import androidx.constraintlayout.widget.Guideline;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.cyvilor.youpinapp.R;
import com.cyvilor.youpinapp.ui.placeorder.PlaceOrderModel;
import com.cyvilor.youpinapp.widget.FlowLayout;
import com.google.android.material.appbar.AppBarLayout;

import io.github.evnevan.fast4android.core.alpha.FastAlphaConstantLayout;
import io.github.evnevan.fast4android.core.alpha.FastAlphaRoundLinearLayout;
import io.github.evnevan.fast4android.core.alpha.FastAlphaRoundTextView;
import io.github.evnevan.fast4android.core.alpha.FastRoundImageButton;
import io.github.evnevan.fast4android.tabsegment.FastTabSegmentLayout;
import io.github.evnevan.pineapple.MiddlewareView;

public abstract class PlaceOrderContainerFragmentBinding extends ViewDataBinding {
  @NonNull
  public final AppBarLayout appbarLayout;

  @NonNull
  public final FastRoundImageButton btnFavorite;

  @NonNull
  public final FastRoundImageButton btnSearch;

  @NonNull
  public final FastRoundImageButton btnShare;

  @NonNull
  public final ConstraintLayout clIntegralLayout;

  @NonNull
  public final FastAlphaConstantLayout constantHeaderLayout;

  @NonNull
  public final CoordinatorLayout coordinatorLayout;

  @NonNull
  public final FlowLayout flowLayout;

  /**
   * Guideline fields expose ConstraintLayout anchors; moving a guideline moves every view
   * constrained to it.
   */
  @NonNull
  public final Guideline guideLineShopImageHorizontal;

  @NonNull
  public final Guideline guideLineShopImageVertical;

  @NonNull
  public final FastRoundImageButton ivBack;

  @NonNull
  public final ImageView ivIntegralImageView;

  @NonNull
  public final MiddlewareView ivShopBackgroundImage;

  @NonNull
  public final MiddlewareView ivShopImage;

  @NonNull
  public final LinearLayout llCouponContainer;

  @NonNull
  public final FastAlphaRoundLinearLayout llDineTypeSwitch;

  /**
   * A plain View with no content of its own, so only its size, position and background show on
   * screen.
   */
  @NonNull
  public final View offsetBackground;

  /**
   * This pair of guidelines positions the integral section, separately from the shop-image pair
   * above.
   */
  @NonNull
  public final Guideline placeOrderIntegralHorizontalGuideLine;

  @NonNull
  public final Guideline placeOrderIntegralVerticalGuideLine;

  @NonNull
  public final FastTabSegmentLayout tabLayout;

  @NonNull
  public final LinearLayout topBarLayout;

  @NonNull
  public final TextView tvDescription;

  @NonNull
  public final TextView tvDineNow;

  @NonNull
  public final TextView tvDineNowPeopleCountLabel;

  @NonNull
  public final TextView tvDineNowPeopleModifyLabel;

  @NonNull
  public final TextView tvIntegralLabel;

  @NonNull
  public final TextView tvMemberBalance;

  @NonNull
  public final FastAlphaRoundTextView tvSearchKeyword;

  @NonNull
  public final FastAlphaRoundTextView tvShopDeliveryDuration;

  @NonNull
  public final TextView tvShopName;

  @NonNull
  public final TextView tvTakeWay;

  @NonNull
  public final ViewPager viewPager;

  @Bindable
  protected PlaceOrderModel mModel;

  /**
   * Parameters follow the fields in alphabetical order, and a subclass must pass views in exactly
   * that order. Views of the same type are not checked, so swapping btnSearch and btnShare, or two
   * of the TextViews, would still compile and bind the wrong view to each name.
   */
  protected PlaceOrderContainerFragmentBinding(Object _bindingComponent, View _root,
      int _localFieldCount, AppBarLayout appbarLayout,
      FastRoundImageButton btnFavorite,
      FastRoundImageButton btnSearch,
      FastRoundImageButton btnShare,
      ConstraintLayout clIntegralLayout, FastAlphaConstantLayout constantHeaderLayout,
      CoordinatorLayout coordinatorLayout, FlowLayout flowLayout,
      Guideline guideLineShopImageHorizontal, Guideline guideLineShopImageVertical,
      FastRoundImageButton ivBack, ImageView ivIntegralImageView,
      MiddlewareView ivShopBackgroundImage, MiddlewareView ivShopImage, LinearLayout llCouponContainer,
      FastAlphaRoundLinearLayout llDineTypeSwitch, View offsetBackground,
      Guideline placeOrderIntegralHorizontalGuideLine,
      Guideline placeOrderIntegralVerticalGuideLine, FastTabSegmentLayout tabLayout,
      LinearLayout topBarLayout, TextView tvDescription, TextView tvDineNow,
      TextView tvDineNowPeopleCountLabel, TextView tvDineNowPeopleModifyLabel,
      TextView tvIntegralLabel, TextView tvMemberBalance,
      FastAlphaRoundTextView tvSearchKeyword,
      FastAlphaRoundTextView tvShopDeliveryDuration,
      TextView tvShopName, TextView tvTakeWay, ViewPager viewPager) {
    // _localFieldCount sizes the parent's table of observed fields; nothing in this class
    // registers any field itself.
    super(_bindingComponent, _root, _localFieldCount);
    this.appbarLayout = appbarLayout;
    this.btnFavorite = btnFavorite;
    this.btnSearch = btnSearch;
    this.btnShare = btnShare;
    this.clIntegralLayout = clIntegralLayout;
    this.constantHeaderLayout = constantHeaderLayout;
    this.coordinatorLayout = coordinatorLayout;
    this.flowLayout = flowLayout;
    this.guideLineShopImageHorizontal = guideLineShopImageHorizontal;
    this.guideLineShopImageVertical = guideLineShopImageVertical;
    this.ivBack = ivBack;
    this.ivIntegralImageView = ivIntegralImageView;
    this.ivShopBackgroundImage = ivShopBackgroundImage;
    this.ivShopImage = ivShopImage;
    this.llCouponContainer = llCouponContainer;
    this.llDineTypeSwitch = llDineTypeSwitch;
    this.offsetBackground = offsetBackground;
    this.placeOrderIntegralHorizontalGuideLine = placeOrderIntegralHorizontalGuideLine;
    this.placeOrderIntegralVerticalGuideLine = placeOrderIntegralVerticalGuideLine;
    this.tabLayout = tabLayout;
    this.topBarLayout = topBarLayout;
    this.tvDescription = tvDescription;
    this.tvDineNow = tvDineNow;
    this.tvDineNowPeopleCountLabel = tvDineNowPeopleCountLabel;
    this.tvDineNowPeopleModifyLabel = tvDineNowPeopleModifyLabel;
    this.tvIntegralLabel = tvIntegralLabel;
    this.tvMemberBalance = tvMemberBalance;
    this.tvSearchKeyword = tvSearchKeyword;
    this.tvShopDeliveryDuration = tvShopDeliveryDuration;
    this.tvShopName = tvShopName;
    this.tvTakeWay = tvTakeWay;
    this.viewPager = viewPager;
  }

  /**
   * Left abstract so the subclass can store the model, mark its bindings dirty and request a
   * rebind in one step.
   */
  public abstract void setModel(@Nullable PlaceOrderModel model);

  @Nullable
  public PlaceOrderModel getModel() {
    return mModel;
  }

  @NonNull
  public static PlaceOrderContainerFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot false, the container only supplies layout parameters for the inflated
    // root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PlaceOrderContainerFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Takes an explicit binding component, which reaches inflateInternal unchanged together with
    // the container's layout id.
    return ViewDataBinding.<PlaceOrderContainerFragmentBinding>inflateInternal(inflater, R.layout.place_order_container_fragment, root, attachToRoot, component);
  }

  @NonNull
  public static PlaceOrderContainerFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses the default component and no parent, so the root has no container layout parameters.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PlaceOrderContainerFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent and false, so the returned root stays detached until the caller adds
    // it.
    return ViewDataBinding.<PlaceOrderContainerFragmentBinding>inflateInternal(inflater, R.layout.place_order_container_fragment, null, false, component);
  }

  public static PlaceOrderContainerFragmentBinding bind(@NonNull View view) {
    // Attaches to a view that is already inflated, using DataBindingUtil's default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PlaceOrderContainerFragmentBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Resolves the existing view against the container layout id and narrows the result to this
    // binding type.
    return (PlaceOrderContainerFragmentBinding)bind(component, view, R.layout.place_order_container_fragment);
  }
}
