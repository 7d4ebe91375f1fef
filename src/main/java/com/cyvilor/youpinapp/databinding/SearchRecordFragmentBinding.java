package com.cyvilor.youpinapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.cyvilor.youpinapp.R;

import io.github.evnevan.fast4android.core.alpha.FastRoundImageButton;

/**
 * Gives typed access to the views of R.layout.search_record_fragment. The class is abstract; a
 * concrete subclass hands the views it finds in the inflated tree to the protected constructor.
 */
public abstract class SearchRecordFragmentBinding extends ViewDataBinding {
  /**
   * Each view field is final and non-null. It is set exactly once in the constructor and keeps the
   * same view for the life of this binding.
   */
  @NonNull
  public final FastRoundImageButton btnClearHistory;

  @NonNull
  public final View divider;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView tvSearchLabel;

  /**
   * _localFieldCount goes to the base class unchanged. The four view arguments must come from the
   * tree rooted at _root.
   */
  protected SearchRecordFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FastRoundImageButton btnClearHistory, View divider, RecyclerView recyclerView,
      TextView tvSearchLabel) {
    // Java requires the base constructor to run first, and the final fields can only be assigned
    // after it.
    super(_bindingComponent, _root, _localFieldCount);
    this.btnClearHistory = btnClearHistory;
    this.divider = divider;
    this.recyclerView = recyclerView;
    this.tvSearchLabel = tvSearchLabel;
  }

  /**
   * Uses whatever default component DataBindingUtil holds, which may be null.
   */
  @NonNull
  public static SearchRecordFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // When attachToRoot is false, root still supplies layout parameters for the inflated root view
    // but does not receive it as a child.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent to avoid causing increased compile time or passing the
   * wrong class to inflate. This was done because DataBindingComponent does not exist
   * until after the user has first compiled their application. The range of valid
   * DataBindingComponent class is either the DataBindingComponent interface, or the
   * user's expanded definition of an interface extending DataBindingComponent. If an
   * incorrect class is passed in here it will cause a ClassCastException during runtime.
   */
  @NonNull
  @Deprecated
  public static SearchRecordFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<SearchRecordFragmentBinding>inflateInternal(inflater, R.layout.search_record_fragment, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent, so the caller must attach the returned root view. Layout attributes
   * on the root element that need a parent are not resolved at inflate time.
   */
  @NonNull
  public static SearchRecordFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent to avoid causing increased compile time or passing the
   * wrong class to inflate. This was done because DataBindingComponent does not exist
   * until after the user has first compiled their application. The range of valid
   * DataBindingComponent class is either the DataBindingComponent interface, or the
   * user's expanded definition of an interface extending DataBindingComponent. If an
   * incorrect class is passed in here it will cause a ClassCastException during runtime.
   */
  @NonNull
  @Deprecated
  public static SearchRecordFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<SearchRecordFragmentBinding>inflateInternal(inflater, R.layout.search_record_fragment, null, false, component);
  }

  /**
   * The view must be the root of an inflated search_record_fragment layout. The cast in the
   * overload below assumes that layout id maps to this class.
   */
  public static SearchRecordFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent to avoid causing increased compile time or passing the
   * wrong class to inflate. This was done because DataBindingComponent does not exist
   * until after the user has first compiled their application. The range of valid
   * DataBindingComponent class is either the DataBindingComponent interface, or the
   * user's expanded definition of an interface extending DataBindingComponent. If an
   * incorrect class is passed in here it will cause a ClassCastException during runtime.
   */
  @Deprecated
  public static SearchRecordFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    return (SearchRecordFragmentBinding)bind(component, view, R.layout.search_record_fragment);
  }
}
