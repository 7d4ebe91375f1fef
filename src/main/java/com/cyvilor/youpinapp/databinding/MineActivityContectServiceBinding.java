/*
 * Gives typed access to the views of the mine_activity_contect_service layout: a content
 * ConstraintLayout, two ImageViews, a FastTopBarLayout, several TextViews and a
 * FastAlphaRoundTextView. A caller gets an instance in one of two ways. The inflate methods build
 * the layout from scratch, and the bind methods wrap a root that was already inflated. Both routes
 * end in ViewDataBinding, which creates the concrete subclass and passes each view to the
 * constructor. The fields are final, so the view references stay fixed for the life of the
 * binding.
 */
package com.cyvilor.youpinapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.cyvilor.youpinapp.R;

import io.github.evnevan.fast4android.core.alpha.FastAlphaRoundTextView;
import io.github.evnevan.fast4android.topbar.FastTopBarLayout;

public abstract class MineActivityContectServiceBinding extends ViewDataBinding {
  public final ConstraintLayout clContent;

  public final ImageView ivCode;

  public final ImageView ivTitle;

  public final TextView textView;

  public final TextView textView11;

  public final FastTopBarLayout titleBar;

  public final TextView tvCallPhone;

  public final TextView tvCode;

  public final FastAlphaRoundTextView tvCopy;

  /**
   * The subclass passes views already cast to these types, in this parameter order.
   * _localFieldCount tells the base class how many observable fields it must watch for changes.
   */
  protected MineActivityContectServiceBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ConstraintLayout clContent, ImageView ivCode, ImageView ivTitle,
      TextView textView, TextView textView11, FastTopBarLayout titleBar, TextView tvCallPhone,
      TextView tvCode, FastAlphaRoundTextView tvCopy) {
    super(_bindingComponent, _root, _localFieldCount);
    this.clContent = clContent;
    this.ivCode = ivCode;
    this.ivTitle = ivTitle;
    this.textView = textView;
    this.textView11 = textView11;
    this.titleBar = titleBar;
    this.tvCallPhone = tvCallPhone;
    this.tvCode = tvCode;
    this.tvCopy = tvCopy;
  }

  /**
   * Uses the default binding component. When attachToRoot is true, the inflated view is added to
   * root. When it is false, root only supplies layout parameters.
   */
  public static MineActivityContectServiceBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Lets the caller supply its own binding component instead of the default. The overload above
   * always passes DataBindingUtil.getDefaultComponent().
   */
  @Deprecated
  public static MineActivityContectServiceBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, Object bindingComponent) {
    return (MineActivityContectServiceBinding)ViewDataBinding.<MineActivityContectServiceBinding>inflateInternal(inflater, R.layout.mine_activity_contect_service, root, attachToRoot, bindingComponent);
  }

  /**
   * Inflates with no parent and attachToRoot false. The view comes back detached and without
   * parent layout parameters until the caller adds it somewhere.
   */
  public static MineActivityContectServiceBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static MineActivityContectServiceBinding inflate(LayoutInflater inflater,
      Object bindingComponent) {
    return (MineActivityContectServiceBinding)ViewDataBinding.<MineActivityContectServiceBinding>inflateInternal(inflater, R.layout.mine_activity_contect_service, null, false, bindingComponent);
  }

  /**
   * Wraps a view that was already inflated from this layout, for example an activity's content
   * view. The layout id lets the library check the view's tag before it returns the typed binding.
   */
  public static MineActivityContectServiceBinding bind(View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static MineActivityContectServiceBinding bind(View view, Object bindingComponent) {
    return (MineActivityContectServiceBinding)bind(bindingComponent, view, R.layout.mine_activity_contect_service);
  }
}
