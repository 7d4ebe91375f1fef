/*
 * Gives typed access to the search container screen's views and holds a bindable
 * SearchContainerModel. SearchContainerActivityBindingImpl implements setModel and binds the
 * model's keyword to etInputSearchKeyword in both directions. The static inflate overloads create
 * the views from search_container_activity, bind wraps a hierarchy already inflated from it, and
 * overloads without a component forward DataBindingUtil.getDefaultComponent().
 */
package com.cyvilor.youpinapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.cyvilor.youpinapp.R;
import com.cyvilor.youpinapp.ui.search.SearchContainerModel;

import io.github.evnevan.fast4android.core.alpha.FastAlphaRoundEditText;
import io.github.evnevan.fast4android.core.alpha.FastAlphaRoundTextView;
import io.github.evnevan.fast4android.core.alpha.FastRoundImageButton;

public abstract class SearchContainerActivityBinding extends ViewDataBinding {

  @NonNull
  public final FastAlphaRoundEditText etInputSearchKeyword;

  @NonNull
  public final FrameLayout flSearchContainer;

  @NonNull
  public final FastRoundImageButton ivBack;

  @NonNull
  public final LinearLayout llTopContainer;

  @NonNull
  public final FastAlphaRoundTextView tvCancel;

  /**
   * Set by the subclass's setModel and read there both when writing the keyword into the search
   * field and when writing edits back; it stays null until a model is set.
   */
  @Bindable
  protected SearchContainerModel mModel;

  /**
   * Each view is stored once into its final field; the subclass passes 1 as _localFieldCount to
   * reserve one observed slot for the keyword.
   */
  protected SearchContainerActivityBinding(Object _bindingComponent, View _root,
      int _localFieldCount, FastAlphaRoundEditText etInputSearchKeyword,
      FrameLayout flSearchContainer, FastRoundImageButton ivBack, LinearLayout llTopContainer,
      FastAlphaRoundTextView tvCancel) {
    super(_bindingComponent, _root, _localFieldCount);
    this.etInputSearchKeyword = etInputSearchKeyword;
    this.flSearchContainer = flSearchContainer;
    this.ivBack = ivBack;
    this.llTopContainer = llTopContainer;
    this.tvCancel = tvCancel;
  }

  /**
   * The subclass stores the model, marks it dirty and requests a rebind, so the search field is
   * refreshed from the new model's keyword.
   */
  public abstract void setModel(@Nullable SearchContainerModel model);

  @Nullable
  public SearchContainerModel getModel() {
    return mModel;
  }

  @NonNull
  public static SearchContainerActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true the inflated views are added to root; otherwise root only supplies
    // layout params.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SearchContainerActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<SearchContainerActivityBinding>inflateInternal(inflater, R.layout.search_container_activity, root, attachToRoot, component);
  }

  @NonNull
  public static SearchContainerActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SearchContainerActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<SearchContainerActivityBinding>inflateInternal(inflater, R.layout.search_container_activity, null, false, component);
  }

  /**
   * For a hierarchy already inflated from search_container_activity; the base result is cast to
   * this type.
   */
  public static SearchContainerActivityBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static SearchContainerActivityBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (SearchContainerActivityBinding)bind(component, view, R.layout.search_container_activity);
  }
}
