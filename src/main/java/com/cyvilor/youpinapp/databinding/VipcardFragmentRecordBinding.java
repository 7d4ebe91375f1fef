/*
 * Gives typed access to the views of vipcard_fragment_record: a background image, a
 * PomeloPageStateLayout, a SwipeRefreshLayout, a RecyclerView, the top bar and a text view. No
 * bindable variables or binding logic are declared here. All content and state changes are
 * therefore made by calling code on these fields after one of the static inflate or bind methods
 * returns.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.cyvilor.youpinapp.R;

import io.github.evnevan.fast4android.topbar.FastTopBarLayout;
import io.github.evnevan.pomelo.state.PomeloPageStateLayout;

public abstract class VipcardFragmentRecordBinding extends ViewDataBinding {

  @NonNull
  public final ImageView ivBg;

  @NonNull
  public final PomeloPageStateLayout pageStateLayout;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SwipeRefreshLayout refreshLayout;

  @NonNull
  public final FastTopBarLayout titleBar;

  @NonNull
  public final TextView tvBlance;

  /**
   * Each view is stored once in a final field; the concrete subclass decides which layout view is
   * passed as each argument.
   */
  protected VipcardFragmentRecordBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivBg, PomeloPageStateLayout pageStateLayout, RecyclerView recyclerView,
      SwipeRefreshLayout refreshLayout, FastTopBarLayout titleBar, TextView tvBlance) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivBg = ivBg;
    this.pageStateLayout = pageStateLayout;
    this.recyclerView = recyclerView;
    this.refreshLayout = refreshLayout;
    this.titleBar = titleBar;
    this.tvBlance = tvBlance;
  }

  @NonNull
  public static VipcardFragmentRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses DataBindingUtil's default component. When attachToRoot is false, root still supplies
    // layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static VipcardFragmentRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<VipcardFragmentRecordBinding>inflateInternal(inflater, R.layout.vipcard_fragment_record, root, attachToRoot, component);
  }

  @NonNull
  public static VipcardFragmentRecordBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortest form: no parent, no attaching, and the default component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static VipcardFragmentRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Returns a tree that is not yet in any container; the caller adds getRoot() where needed.
    return ViewDataBinding.<VipcardFragmentRecordBinding>inflateInternal(inflater, R.layout.vipcard_fragment_record, null, false, component);
  }

  public static VipcardFragmentRecordBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static VipcardFragmentRecordBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds an already inflated view of this layout and casts the library's result to this type.
    return (VipcardFragmentRecordBinding)bind(component, view, R.layout.vipcard_fragment_record);
  }
}
