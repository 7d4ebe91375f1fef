/*
 * Gives typed access to the views of the mine_activity_message layout: an ImageView, a
 * LinearLayout, a PomeloPageStateLayout, a SwipeRefreshLayout, a RecyclerView, a FastTopBarLayout,
 * a TextView and a FastAlphaRoundTextView. The static inflate methods create the view tree, and
 * the bind methods attach a binding to a tree that already exists. Every path passes the
 * mine_activity_message layout id to ViewDataBinding, which builds the concrete subclass and hands
 * the located views to the protected constructor.
 */
package com.cyvilor.youpinapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.cyvilor.youpinapp.R;

import io.github.evnevan.fast4android.core.alpha.FastAlphaRoundTextView;
import io.github.evnevan.fast4android.topbar.FastTopBarLayout;
import io.github.evnevan.pomelo.state.PomeloPageStateLayout;

public abstract class MineActivityMessageBinding extends ViewDataBinding {
  public final ImageView ivDelete;

  public final LinearLayout llSystem;

  public final PomeloPageStateLayout pageStateLayout;

  public final SwipeRefreshLayout refreshLayout;

  public final RecyclerView rlConent;

  public final FastTopBarLayout titleBar;

  public final TextView tvTitleRight;

  public final FastAlphaRoundTextView tvUse;

  /**
   * Assigns the eight views once. The parameter order is a contract with the subclass that calls
   * this constructor.
   */
  protected MineActivityMessageBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivDelete, LinearLayout llSystem, PomeloPageStateLayout pageStateLayout,
      SwipeRefreshLayout refreshLayout, RecyclerView rlConent, FastTopBarLayout titleBar,
      TextView tvTitleRight, FastAlphaRoundTextView tvUse) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivDelete = ivDelete;
    this.llSystem = llSystem;
    this.pageStateLayout = pageStateLayout;
    this.refreshLayout = refreshLayout;
    this.rlConent = rlConent;
    this.titleBar = titleBar;
    this.tvTitleRight = tvTitleRight;
    this.tvUse = tvUse;
  }

  /**
   * Calls the four-argument inflate with the default binding component. attachToRoot chooses
   * between adding the view to root and only borrowing root's layout parameters.
   */
  public static MineActivityMessageBinding inflate(LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Same inflation, but with a binding component chosen by the caller.
   */
  @Deprecated
  public static MineActivityMessageBinding inflate(LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot, Object bindingComponent) {
    return (MineActivityMessageBinding)ViewDataBinding.<MineActivityMessageBinding>inflateInternal(inflater, R.layout.mine_activity_message, root, attachToRoot, bindingComponent);
  }

  /**
   * Inflates without a parent, so the returned root is detached and has no parent layout
   * parameters.
   */
  public static MineActivityMessageBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static MineActivityMessageBinding inflate(LayoutInflater inflater, Object bindingComponent) {
    return (MineActivityMessageBinding)ViewDataBinding.<MineActivityMessageBinding>inflateInternal(inflater, R.layout.mine_activity_message, null, false, bindingComponent);
  }

  /**
   * For a root already inflated from mine_activity_message. The layout id lets the library check
   * the root's tag before it hands back a typed binding.
   */
  public static MineActivityMessageBinding bind(View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static MineActivityMessageBinding bind(View view, Object bindingComponent) {
    return (MineActivityMessageBinding)bind(bindingComponent, view, R.layout.mine_activity_message);
  }
}
