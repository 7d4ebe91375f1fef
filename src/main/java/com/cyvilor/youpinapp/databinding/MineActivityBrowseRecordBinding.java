/*
 * Exposes the four views of layout mine_activity_browse_record: a page-state layout, a
 * SwipeRefreshLayout, a RecyclerView and the title bar. It declares no binding variables, so
 * callers set adapters, refresh listeners and state themselves. inflate builds the layout through
 * ViewDataBinding.inflateInternal, and bind wraps a view that is already inflated. Overloads
 * without a component pass DataBindingUtil's default component to the deprecated ones.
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
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.cyvilor.youpinapp.R;

import io.github.evnevan.fast4android.topbar.FastTopBarLayout;
import io.github.evnevan.pomelo.state.PomeloPageStateLayout;

public abstract class MineActivityBrowseRecordBinding extends ViewDataBinding {
  /**
   * Typed as PomeloPageStateLayout from the pomelo library; the layout must declare that class for
   * this id.
   */
  @NonNull
  public final PomeloPageStateLayout pageStateLayout;

  @NonNull
  public final SwipeRefreshLayout refreshLayout;

  /**
   * A RecyclerView with no adapter or layout manager set by this class; the caller must supply
   * both before items show.
   */
  @NonNull
  public final RecyclerView rlConent;

  @NonNull
  public final FastTopBarLayout titleBar;

  protected MineActivityBrowseRecordBinding(Object _bindingComponent, View _root,
      int _localFieldCount, PomeloPageStateLayout pageStateLayout,
      SwipeRefreshLayout refreshLayout, RecyclerView rlConent, FastTopBarLayout titleBar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.pageStateLayout = pageStateLayout;
    this.refreshLayout = refreshLayout;
    this.rlConent = rlConent;
    this.titleBar = titleBar;
  }

  @NonNull
  public static MineActivityBrowseRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Adds the default component and defers to the deprecated overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static MineActivityBrowseRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Adds the tree to root only when attachToRoot is true; otherwise root shapes the layout
    // params.
    return ViewDataBinding.<MineActivityBrowseRecordBinding>inflateInternal(inflater, R.layout.mine_activity_browse_record, root, attachToRoot, component);
  }

  @NonNull
  public static MineActivityBrowseRecordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static MineActivityBrowseRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent, so the caller attaches the returned root.
    return ViewDataBinding.<MineActivityBrowseRecordBinding>inflateInternal(inflater, R.layout.mine_activity_browse_record, null, false, component);
  }

  public static MineActivityBrowseRecordBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static MineActivityBrowseRecordBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast relies on the view's layout being mine_activity_browse_record.
    return (MineActivityBrowseRecordBinding)bind(component, view, R.layout.mine_activity_browse_record);
  }
}
