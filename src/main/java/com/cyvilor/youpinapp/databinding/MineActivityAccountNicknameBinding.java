/*
 * Exposes three views of layout mine_activity_account_nickname: an EditText, the title bar and a
 * FastAlphaRoundTextView. It declares no binding variables. inflate builds the layout through
 * ViewDataBinding.inflateInternal, and bind wraps a view that is already inflated. Overloads
 * without a component pass DataBindingUtil's default component to the deprecated ones.
 */
package com.cyvilor.youpinapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.cyvilor.youpinapp.R;

import io.github.evnevan.fast4android.core.alpha.FastAlphaRoundTextView;
import io.github.evnevan.fast4android.topbar.FastTopBarLayout;

public abstract class MineActivityAccountNicknameBinding extends ViewDataBinding {
  /**
   * A plain EditText with no two-way binding, so callers read its text through getText.
   */
  @NonNull
  public final EditText etText;

  @NonNull
  public final FastTopBarLayout titleBar;

  /**
   * Typed as FastAlphaRoundTextView; the layout must declare that class for this id.
   */
  @NonNull
  public final FastAlphaRoundTextView tvSave;

  protected MineActivityAccountNicknameBinding(Object _bindingComponent, View _root,
      int _localFieldCount, EditText etText, FastTopBarLayout titleBar,
      FastAlphaRoundTextView tvSave) {
    super(_bindingComponent, _root, _localFieldCount);
    this.etText = etText;
    this.titleBar = titleBar;
    this.tvSave = tvSave;
  }

  @NonNull
  public static MineActivityAccountNicknameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Adds the default component and defers to the deprecated overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static MineActivityAccountNicknameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Adds the tree to root only when attachToRoot is true; otherwise root just supplies layout
    // params.
    return ViewDataBinding.<MineActivityAccountNicknameBinding>inflateInternal(inflater, R.layout.mine_activity_account_nickname, root, attachToRoot, component);
  }

  @NonNull
  public static MineActivityAccountNicknameBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static MineActivityAccountNicknameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent or container layout params.
    return ViewDataBinding.<MineActivityAccountNicknameBinding>inflateInternal(inflater, R.layout.mine_activity_account_nickname, null, false, component);
  }

  public static MineActivityAccountNicknameBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static MineActivityAccountNicknameBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast relies on the view coming from mine_activity_account_nickname.
    return (MineActivityAccountNicknameBinding)bind(component, view, R.layout.mine_activity_account_nickname);
  }
}
