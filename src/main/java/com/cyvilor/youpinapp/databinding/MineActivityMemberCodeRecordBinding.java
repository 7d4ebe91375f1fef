/*
 * Binds the mine_activity_member_code_record layout to typed fields for a PomeloPageStateLayout, a
 * RecyclerView, a FastTopBarLayout and a TextView. A caller obtains it through the static inflate
 * overloads, which build the layout, or through bind, which wraps an existing root. Either route
 * passes this layout id to ViewDataBinding, which creates the concrete subclass that fills the
 * final fields through the protected constructor.
 */
package com.cyvilor.youpinapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.cyvilor.youpinapp.R;

import io.github.evnevan.fast4android.topbar.FastTopBarLayout;
import io.github.evnevan.pomelo.state.PomeloPageStateLayout;

public abstract class MineActivityMemberCodeRecordBinding extends ViewDataBinding {
  public final PomeloPageStateLayout pageStateLayout;

  public final RecyclerView rlConent;

  public final FastTopBarLayout titleBar;

  public final TextView tvBalance;

  /**
   * Keeps the views handed over by the subclass. The fields are final, so they are assigned only
   * here.
   */
  protected MineActivityMemberCodeRecordBinding(Object _bindingComponent, View _root,
      int _localFieldCount, PomeloPageStateLayout pageStateLayout, RecyclerView rlConent,
      FastTopBarLayout titleBar, TextView tvBalance) {
    super(_bindingComponent, _root, _localFieldCount);
    this.pageStateLayout = pageStateLayout;
    this.rlConent = rlConent;
    this.titleBar = titleBar;
    this.tvBalance = tvBalance;
  }

  /**
   * Supplies the default binding component. When attachToRoot is true, the view is added to root.
   * Otherwise root is used only for layout parameters.
   */
  public static MineActivityMemberCodeRecordBinding inflate(LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Variant with an explicit binding component instead of the default.
   */
  @Deprecated
  public static MineActivityMemberCodeRecordBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, Object bindingComponent) {
    return (MineActivityMemberCodeRecordBinding)ViewDataBinding.<MineActivityMemberCodeRecordBinding>inflateInternal(inflater, R.layout.mine_activity_member_code_record, root, attachToRoot, bindingComponent);
  }

  /**
   * Builds the layout with no parent and attachToRoot false, so the result has no parent until the
   * caller adds it.
   */
  public static MineActivityMemberCodeRecordBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static MineActivityMemberCodeRecordBinding inflate(LayoutInflater inflater,
      Object bindingComponent) {
    return (MineActivityMemberCodeRecordBinding)ViewDataBinding.<MineActivityMemberCodeRecordBinding>inflateInternal(inflater, R.layout.mine_activity_member_code_record, null, false, bindingComponent);
  }

  /**
   * Returns the binding for a root already inflated from mine_activity_member_code_record. The
   * layout id lets the library check the root's tag before it returns a binding.
   */
  public static MineActivityMemberCodeRecordBinding bind(View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static MineActivityMemberCodeRecordBinding bind(View view, Object bindingComponent) {
    return (MineActivityMemberCodeRecordBinding)bind(bindingComponent, view, R.layout.mine_activity_member_code_record);
  }
}
