/*
 * Exposes thirteen views of the retail place-order container as public final fields, among them an
 * AppBarLayout, a tab segment, a ViewPager and several buttons. It also holds one bindable
 * RetailPlaceOrderModel, inModel. The subclass implements setInModel, which stores the model and
 * schedules a rebind. getInModel returns the stored model, which is null until the first set.
 * Instances come from an inflate overload for retail_place_order_container_fragment or from bind
 * on a view already inflated from that layout. Overloads without a component pass
 * DataBindingUtil's default component to the ones that take it.
 */
package com.cyvilor.youpinapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;
import com.google.android.material.appbar.AppBarLayout;

import com.cyvilor.youpinapp.R;
import com.cyvilor.youpinapp.module.retail.model.RetailPlaceOrderModel;

import io.github.evnevan.fast4android.core.alpha.FastAlphaRoundTextView;
import io.github.evnevan.fast4android.core.alpha.FastRoundImageButton;
import io.github.evnevan.fast4android.tabsegment.FastTabSegmentLayout;
import io.github.evnevan.pineapple.MiddlewareView;

/**
 * Binding for the retail place-order container. inModel is the shop's place-order model.
 */
public abstract class RetailPlaceOrderContainerFragmentBinding extends ViewDataBinding {
  @NonNull
  public final AppBarLayout appbar;

  @NonNull
  public final FastRoundImageButton btnBack;

  /**
   * btnChatOption and btnChatOptionForeground are separate views, so setting up one leaves the
   * other untouched.
   */
  @NonNull
  public final FastRoundImageButton btnChatOption;

  @NonNull
  public final FastRoundImageButton btnChatOptionForeground;

  @NonNull
  public final ImageView btnFavorite;

  /**
   * btnSearch and tvSearchKeyword are both FastAlphaRoundTextView but are distinct views, and text
   * set on one does not appear on the other.
   */
  @NonNull
  public final FastAlphaRoundTextView btnSearch;

  /**
   * clViewContainerHeader is typed as a plain View, so layout-specific methods need a cast.
   */
  @NonNull
  public final View clViewContainerHeader;

  /**
   * flForegroundViewContainer is a plain View as well; adding children to it requires a cast to a
   * ViewGroup subclass.
   */
  @NonNull
  public final View flForegroundViewContainer;

  @NonNull
  public final MiddlewareView ivShopImage;

  /**
   * offsetBackground is typed only as View, so this binding exposes just the View methods for it.
   */
  @NonNull
  public final View offsetBackground;

  @NonNull
  public final FastTabSegmentLayout tabSegment;

  @NonNull
  public final FastAlphaRoundTextView tvSearchKeyword;

  /**
   * The ViewPager shows no pages until the caller sets an adapter. This binding does not link it
   * to tabSegment, so any link between the two must be made by the caller.
   */
  @NonNull
  public final ViewPager viewPager;

  @Bindable
  protected RetailPlaceOrderModel mInModel;

  /**
   * Parameters come in alphabetical order, not in the layout's slot order, so the subclass must
   * pass each slot to the right parameter.
   */
  protected RetailPlaceOrderContainerFragmentBinding(Object _bindingComponent, View _root,
      int _localFieldCount, AppBarLayout appbar, FastRoundImageButton btnBack,
      FastRoundImageButton btnChatOption, FastRoundImageButton btnChatOptionForeground,
      ImageView btnFavorite, FastAlphaRoundTextView btnSearch, View clViewContainerHeader,
      View flForegroundViewContainer, MiddlewareView ivShopImage, View offsetBackground,
      FastTabSegmentLayout tabSegment, FastAlphaRoundTextView tvSearchKeyword,
      ViewPager viewPager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appbar = appbar;
    this.btnBack = btnBack;
    this.btnChatOption = btnChatOption;
    this.btnChatOptionForeground = btnChatOptionForeground;
    this.btnFavorite = btnFavorite;
    this.btnSearch = btnSearch;
    this.clViewContainerHeader = clViewContainerHeader;
    this.flForegroundViewContainer = flForegroundViewContainer;
    this.ivShopImage = ivShopImage;
    this.offsetBackground = offsetBackground;
    this.tabSegment = tabSegment;
    this.tvSearchKeyword = tvSearchKeyword;
    this.viewPager = viewPager;
  }

  /**
   * Implementations store the value in mInModel, so getInModel returns whatever was last set,
   * including null.
   */
  public abstract void setInModel(@Nullable RetailPlaceOrderModel inModel);

  @Nullable
  public RetailPlaceOrderModel getInModel() {
    return mInModel;
  }

  @NonNull
  public static RetailPlaceOrderContainerFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The default component is forwarded, and the four-argument overload does the inflation.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static RetailPlaceOrderContainerFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root only supplies layout parameters and the container is not added
    // to it.
    return ViewDataBinding.<RetailPlaceOrderContainerFragmentBinding>inflateInternal(inflater, R.layout.retail_place_order_container_fragment, root, attachToRoot, component);
  }

  @NonNull
  public static RetailPlaceOrderContainerFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static RetailPlaceOrderContainerFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null root and attachToRoot false return a detached root view without parent-derived layout
    // parameters.
    return ViewDataBinding.<RetailPlaceOrderContainerFragmentBinding>inflateInternal(inflater, R.layout.retail_place_order_container_fragment, null, false, component);
  }

  public static RetailPlaceOrderContainerFragmentBinding bind(@NonNull View view) {
    // Forwards the default component, so the view must already come from this layout.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static RetailPlaceOrderContainerFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id makes ViewDataBinding create this binding type, so the cast holds for a view
    // from retail_place_order_container_fragment.
    return (RetailPlaceOrderContainerFragmentBinding)bind(component, view, R.layout.retail_place_order_container_fragment);
  }
}
