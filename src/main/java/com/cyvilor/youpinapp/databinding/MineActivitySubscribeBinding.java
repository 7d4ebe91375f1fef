/*
 * Holds typed references to the views of the mine_activity_subscribe layout. These are a
 * FastAlphaRoundEditText, an IndexBar from this app's own package, a plain View, a
 * SwipeRefreshLayout, a FrameLayout, a RecyclerView, a FastTopBarLayout and a TextView. A binding
 * comes from inflate, which builds the layout, or from bind, which wraps an inflated root. Both
 * routes give ViewDataBinding this layout id, and the library supplies the concrete subclass that
 * passes the views to the constructor.
 */
package com.cyvilor.youpinapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.cyvilor.youpinapp.R;
import com.cyvilor.youpinapp.ui.mine.subscribe.IndexBar;

import io.github.evnevan.fast4android.core.alpha.FastAlphaRoundEditText;
import io.github.evnevan.fast4android.topbar.FastTopBarLayout;

public abstract class MineActivitySubscribeBinding extends ViewDataBinding {
  public final FastAlphaRoundEditText etSearchShop;

  public final IndexBar indexBar;

  /**
   * Typed only as View, so a caller needs a cast to use any subclass-specific method.
   */
  public final View llEmpty;

  public final SwipeRefreshLayout refreshLayout;

  public final FrameLayout rlConent;

  public final RecyclerView rlSubscrive;

  public final FastTopBarLayout titleBar;

  public final TextView tvSideBarHint;

  /**
   * Stores the eight views in the order the subclass passes them. Once assigned, the final fields
   * cannot change.
   */
  protected MineActivitySubscribeBinding(Object _bindingComponent, View _root,
      int _localFieldCount, FastAlphaRoundEditText etSearchShop, IndexBar indexBar, View llEmpty,
      SwipeRefreshLayout refreshLayout, FrameLayout rlConent, RecyclerView rlSubscrive,
      FastTopBarLayout titleBar, TextView tvSideBarHint) {
    super(_bindingComponent, _root, _localFieldCount);
    this.etSearchShop = etSearchShop;
    this.indexBar = indexBar;
    this.llEmpty = llEmpty;
    this.refreshLayout = refreshLayout;
    this.rlConent = rlConent;
    this.rlSubscrive = rlSubscrive;
    this.titleBar = titleBar;
    this.tvSideBarHint = tvSideBarHint;
  }

  /**
   * Uses the default binding component. root gives layout parameters and, when attachToRoot is
   * true, also becomes the parent.
   */
  public static MineActivitySubscribeBinding inflate(LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static MineActivitySubscribeBinding inflate(LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot, Object bindingComponent) {
    return (MineActivitySubscribeBinding)ViewDataBinding.<MineActivitySubscribeBinding>inflateInternal(inflater, R.layout.mine_activity_subscribe, root, attachToRoot, bindingComponent);
  }

  public static MineActivitySubscribeBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates with no parent and a caller-chosen binding component, so the root comes back
   * detached.
   */
  @Deprecated
  public static MineActivitySubscribeBinding inflate(LayoutInflater inflater,
      Object bindingComponent) {
    return (MineActivitySubscribeBinding)ViewDataBinding.<MineActivitySubscribeBinding>inflateInternal(inflater, R.layout.mine_activity_subscribe, null, false, bindingComponent);
  }

  /**
   * Wraps a root already inflated from mine_activity_subscribe, using the default binding
   * component.
   */
  public static MineActivitySubscribeBinding bind(View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The layout id lets the library check that the view's tag belongs to mine_activity_subscribe
   * before it casts the result.
   */
  @Deprecated
  public static MineActivitySubscribeBinding bind(View view, Object bindingComponent) {
    return (MineActivitySubscribeBinding)bind(bindingComponent, view, R.layout.mine_activity_subscribe);
  }
}
