/*
 * Holds typed references to the views of the mine_list_item_message layout: a delete button, a
 * ConstraintLayout, an image view, three TextViews and one FastAlphaRoundTextView. The static
 * inflate methods create this binding for a new view, and bind creates it for an existing one. The
 * overloads without a component use DataBindingUtil.getDefaultComponent() and delegate to the
 * deprecated ones, which pass R.layout.mine_list_item_message to ViewDataBinding.
 * MineListItemMessageBindingImpl supplies the constructor arguments from its mapped view array.
 */
package com.cyvilor.youpinapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.cyvilor.youpinapp.R;

import io.github.evnevan.fast4android.core.alpha.FastAlphaRoundTextView;

public abstract class MineListItemMessageBinding extends ViewDataBinding {
  @NonNull
  public final ImageButton btnDel;

  @NonNull
  public final ConstraintLayout clRoot;

  @NonNull
  public final ImageView ivLogo;

  @NonNull
  public final TextView tvInfo;

  @NonNull
  public final FastAlphaRoundTextView tvNum;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final TextView tvTitle;

  /**
   * Stores the seven views as given. The parameter order here is the order the subclass must
   * follow when it casts its mapped array slots.
   */
  protected MineListItemMessageBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageButton btnDel, ConstraintLayout clRoot, ImageView ivLogo, TextView tvInfo,
      FastAlphaRoundTextView tvNum, TextView tvTime, TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnDel = btnDel;
    this.clRoot = clRoot;
    this.ivLogo = ivLogo;
    this.tvInfo = tvInfo;
    this.tvNum = tvNum;
    this.tvTime = tvTime;
    this.tvTitle = tvTitle;
  }

  @NonNull
  public static MineListItemMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static MineListItemMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<MineListItemMessageBinding>inflateInternal(inflater, R.layout.mine_list_item_message, root, attachToRoot, component);
  }

  @NonNull
  public static MineListItemMessageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static MineListItemMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null root and attachToRoot false, the returned view has no parent and no layout
    // params from a container, so the caller must add it to a parent itself.
    return ViewDataBinding.<MineListItemMessageBinding>inflateInternal(inflater, R.layout.mine_list_item_message, null, false, component);
  }

  public static MineListItemMessageBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static MineListItemMessageBinding bind(@NonNull View view, @Nullable Object component) {
    return (MineListItemMessageBinding)bind(component, view, R.layout.mine_list_item_message);
  }
}
