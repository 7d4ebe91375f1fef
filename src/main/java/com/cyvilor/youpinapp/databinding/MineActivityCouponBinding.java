/*
 * Holds typed references to the mine_activity_coupon layout: a PomeloPageStateLayout, a
 * SwipeRefreshLayout, a RecyclerView, a FastTopBarLayout and one TextView. The static inflate and
 * bind methods pass this layout id to ViewDataBinding. The library then builds the concrete
 * subclass, and that subclass finds the views and supplies them to the protected constructor. The
 * fields are public and final, so callers read the views directly but cannot replace them.
 */
package com.cyvilor.youpinapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.cyvilor.youpinapp.R;

import io.github.evnevan.fast4android.topbar.FastTopBarLayout;
import io.github.evnevan.pomelo.state.PomeloPageStateLayout;

public abstract class MineActivityCouponBinding extends ViewDataBinding {
  public final PomeloPageStateLayout pageStateLayout;

  public final SwipeRefreshLayout refreshLayout;

  public final RecyclerView rlVoucherbag;

  public final FastTopBarLayout titleBar;

  public final TextView tvTitleRight;

  /**
   * Stores the views exactly as the subclass passes them. The parameter order must match the
   * subclass's call, or a view would land in the wrong field.
   */
  protected MineActivityCouponBinding(Object _bindingComponent, View _root, int _localFieldCount,
      PomeloPageStateLayout pageStateLayout, SwipeRefreshLayout refreshLayout,
      RecyclerView rlVoucherbag, FastTopBarLayout titleBar, TextView tvTitleRight) {
    super(_bindingComponent, _root, _localFieldCount);
    this.pageStateLayout = pageStateLayout;
    this.refreshLayout = refreshLayout;
    this.rlVoucherbag = rlVoucherbag;
    this.titleBar = titleBar;
    this.tvTitleRight = tvTitleRight;
  }

  /**
   * Uses the default binding component. With attachToRoot true the view is added to root; with
   * false, root only provides layout parameters.
   */
  public static MineActivityCouponBinding inflate(LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Same as the overload above, but with a caller-chosen binding component instead of the default.
   */
  @Deprecated
  public static MineActivityCouponBinding inflate(LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot, Object bindingComponent) {
    return (MineActivityCouponBinding)ViewDataBinding.<MineActivityCouponBinding>inflateInternal(inflater, R.layout.mine_activity_coupon, root, attachToRoot, bindingComponent);
  }

  /**
   * Passes a null parent and false, so the returned root is detached and carries no parent layout
   * parameters.
   */
  public static MineActivityCouponBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static MineActivityCouponBinding inflate(LayoutInflater inflater, Object bindingComponent) {
    return (MineActivityCouponBinding)ViewDataBinding.<MineActivityCouponBinding>inflateInternal(inflater, R.layout.mine_activity_coupon, null, false, bindingComponent);
  }

  /**
   * Wraps a root view already inflated from mine_activity_coupon. The layout id lets the library
   * check that the view's tag belongs to this layout before it returns a binding.
   */
  public static MineActivityCouponBinding bind(View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static MineActivityCouponBinding bind(View view, Object bindingComponent) {
    return (MineActivityCouponBinding)bind(bindingComponent, view, R.layout.mine_activity_coupon);
  }
}
