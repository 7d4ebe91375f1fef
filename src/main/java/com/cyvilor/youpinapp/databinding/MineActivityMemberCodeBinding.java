/*
 * Exposes the views of the mine_activity_member_code layout as typed public fields: a content
 * ConstraintLayout, four ImageViews, a FastTopBarLayout and six TextViews. Instances come from the
 * static methods. The inflate methods build the view tree, and the bind methods wrap a root that
 * already exists. Each route hands the mine_activity_member_code layout id to ViewDataBinding,
 * which creates the concrete subclass and passes the found views into the protected constructor.
 * Those references are final and stay fixed once built.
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

import io.github.evnevan.fast4android.topbar.FastTopBarLayout;

public abstract class MineActivityMemberCodeBinding extends ViewDataBinding {
  public final ConstraintLayout clContent;

  public final ImageView ivBarCode;

  public final ImageView ivLine;

  public final ImageView ivLogo;

  public final ImageView ivScanCode;

  public final FastTopBarLayout titleBar;

  public final TextView tvAlipay;

  public final TextView tvBarCode;

  public final TextView tvCountDown;

  public final TextView tvInfo;

  public final TextView tvTitleRight;

  public final TextView tvWechat;

  /**
   * Takes twelve views in a fixed order that the subclass must follow. Two parameters of the same
   * type, such as the ImageViews, would be swapped silently if that order changed.
   */
  protected MineActivityMemberCodeBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ConstraintLayout clContent, ImageView ivBarCode, ImageView ivLine,
      ImageView ivLogo, ImageView ivScanCode, FastTopBarLayout titleBar, TextView tvAlipay,
      TextView tvBarCode, TextView tvCountDown, TextView tvInfo, TextView tvTitleRight,
      TextView tvWechat) {
    super(_bindingComponent, _root, _localFieldCount);
    this.clContent = clContent;
    this.ivBarCode = ivBarCode;
    this.ivLine = ivLine;
    this.ivLogo = ivLogo;
    this.ivScanCode = ivScanCode;
    this.titleBar = titleBar;
    this.tvAlipay = tvAlipay;
    this.tvBarCode = tvBarCode;
    this.tvCountDown = tvCountDown;
    this.tvInfo = tvInfo;
    this.tvTitleRight = tvTitleRight;
    this.tvWechat = tvWechat;
  }

  /**
   * Fills in the default binding component. attachToRoot decides whether the new view is added to
   * root or only measured against root's layout parameters.
   */
  public static MineActivityMemberCodeBinding inflate(LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Lets the caller choose the binding component passed to the library. The non-deprecated
   * overloads always pass the default.
   */
  @Deprecated
  public static MineActivityMemberCodeBinding inflate(LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot, Object bindingComponent) {
    return (MineActivityMemberCodeBinding)ViewDataBinding.<MineActivityMemberCodeBinding>inflateInternal(inflater, R.layout.mine_activity_member_code, root, attachToRoot, bindingComponent);
  }

  /**
   * Inflates with no parent and attachToRoot false. The caller must attach the returned root, for
   * example with setContentView.
   */
  public static MineActivityMemberCodeBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static MineActivityMemberCodeBinding inflate(LayoutInflater inflater,
      Object bindingComponent) {
    return (MineActivityMemberCodeBinding)ViewDataBinding.<MineActivityMemberCodeBinding>inflateInternal(inflater, R.layout.mine_activity_member_code, null, false, bindingComponent);
  }

  /**
   * Looks up or creates the binding for a view already inflated from this layout. The layout id is
   * what the library checks the view's tag against.
   */
  public static MineActivityMemberCodeBinding bind(View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static MineActivityMemberCodeBinding bind(View view, Object bindingComponent) {
    return (MineActivityMemberCodeBinding)bind(bindingComponent, view, R.layout.mine_activity_member_code);
  }
}
