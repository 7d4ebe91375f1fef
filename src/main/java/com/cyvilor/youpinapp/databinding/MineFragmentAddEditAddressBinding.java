/*
 * Holds the views of the mine_fragment_add_edit_address layout together with one bindable
 * MineAddressModel variable. A subclass builds it through the protected constructor, which assigns
 * every view field exactly once. The model is handed in through setModel, whose body lives in that
 * subclass, and read back with getModel. The inflate and bind factories reach the layout resource
 * through ViewDataBinding, and the shorter overloads pass DataBindingUtil's default component to
 * the deprecated ones.
 */
package com.cyvilor.youpinapp.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.cyvilor.youpinapp.R;
import com.cyvilor.youpinapp.ui.mine.address.MineAddressModel;

import io.github.evnevan.fast4android.core.alpha.FastAlphaRoundTextView;

/**
 * Abstract, so the model setter and any binding logic come from a subclass, while this type fixes
 * the public view fields and the factory methods.
 */
public abstract class MineFragmentAddEditAddressBinding extends ViewDataBinding {

    @NonNull
    public final android.widget.TextView cbCompany;
    @NonNull
    public final android.widget.TextView cbHome;
    @NonNull
    public final android.widget.TextView cbSchool;
    /**
     * ConstraintLayout field, unlike the plain TextView and EditText fields around it, so callers
     * can treat it as a container.
     */
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout clAmap;
    @NonNull
    public final android.widget.EditText etAddress;
    @NonNull
    public final android.widget.ImageView ivArrow;
    @NonNull
    public final io.github.evnevan.fast4android.topbar.FastTopBarLayout titleBar;
    @NonNull
    public final android.widget.TextView tvAddress;
    @NonNull
    public final android.widget.TextView tvAddressTitle;
    @NonNull
    public final android.widget.TextView tvDetail;
    @NonNull
    public final android.widget.TextView tvHint;
    @NonNull
    public final android.widget.TextView tvLabAddress;
    @NonNull
    public final android.widget.TextView tvPhone;
    /**
     * Typed with the imported FastAlphaRoundTextView from the fast4android library rather than a
     * plain TextView, so its own methods are reachable without a cast.
     */
    @NonNull
    public final FastAlphaRoundTextView tvSave;
    @NonNull
    public final android.widget.TextView tvTitleRight;
    @NonNull
    public final android.widget.TextView tvUserName;
    @NonNull
    public final android.view.View viewAddress;
    // variables
    @Bindable
    protected MineAddressModel mModel;

    /**
     * The constructor takes the seventeen views in the same order as the fields. It never touches
     * mModel, which therefore starts null.
     */
    protected MineFragmentAddEditAddressBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.TextView cbCompany
        , android.widget.TextView cbHome
        , android.widget.TextView cbSchool
        , androidx.constraintlayout.widget.ConstraintLayout clAmap
        , android.widget.EditText etAddress
        , android.widget.ImageView ivArrow
        , io.github.evnevan.fast4android.topbar.FastTopBarLayout titleBar
        , android.widget.TextView tvAddress
        , android.widget.TextView tvAddressTitle
        , android.widget.TextView tvDetail
        , android.widget.TextView tvHint
        , android.widget.TextView tvLabAddress
        , android.widget.TextView tvPhone
        , FastAlphaRoundTextView tvSave
        , android.widget.TextView tvTitleRight
        , android.widget.TextView tvUserName
        , android.view.View viewAddress
    ) {
        // _localFieldCount is forwarded unchanged for the superclass to size its tracking of
        // observable fields.
        super(_bindingComponent, _root, _localFieldCount);
        this.cbCompany = cbCompany;
        this.cbHome = cbHome;
        this.cbSchool = cbSchool;
        this.clAmap = clAmap;
        this.etAddress = etAddress;
        this.ivArrow = ivArrow;
        this.titleBar = titleBar;
        this.tvAddress = tvAddress;
        this.tvAddressTitle = tvAddressTitle;
        this.tvDetail = tvDetail;
        this.tvHint = tvHint;
        this.tvLabAddress = tvLabAddress;
        this.tvPhone = tvPhone;
        this.tvSave = tvSave;
        this.tvTitleRight = tvTitleRight;
        this.tvUserName = tvUserName;
        this.viewAddress = viewAddress;
    }

    public abstract void setModel(@Nullable com.cyvilor.youpinapp.ui.mine.address.MineAddressModel Model);
    @Nullable
    public com.cyvilor.youpinapp.ui.mine.address.MineAddressModel getModel() {
        // Returns null until a subclass assigns mModel, since nothing in this class writes the
        // field.
        return mModel;
    }

    @NonNull
    public static MineFragmentAddEditAddressBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        // Fetches the default component on every call and forwards root and attachToRoot untouched
        // to the deprecated overload.
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static MineFragmentAddEditAddressBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // inflateInternal returns the generic binding, so the cast narrows it to this type; the
        // component may be null as annotated.
        return (MineFragmentAddEditAddressBinding)androidx.databinding.ViewDataBinding.<MineFragmentAddEditAddressBinding>inflateInternal(inflater, R.layout.mine_fragment_add_edit_address, root, attachToRoot, component);
    }
    @NonNull
    public static MineFragmentAddEditAddressBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        // Used when no parent is known; it ends in the overload that inflates with a null parent
        // and no attaching.
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static MineFragmentAddEditAddressBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable Object component) {
        // With a null parent and attachToRoot false, the inflated root is returned detached and
        // carries no parent layout parameters.
        return (MineFragmentAddEditAddressBinding)androidx.databinding.ViewDataBinding.<MineFragmentAddEditAddressBinding>inflateInternal(inflater, R.layout.mine_fragment_add_edit_address, null, false, component);
    }
    @NonNull
    public static MineFragmentAddEditAddressBinding bind(@NonNull android.view.View view) {
        // Binds a view the caller has already inflated, using the default component.
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static MineFragmentAddEditAddressBinding bind(@NonNull android.view.View view, @Nullable Object component) {
        // The layout id lets the library resolve the binding for this layout from the given view
        // before the cast to this type.
        return (MineFragmentAddEditAddressBinding)bind(component, view, R.layout.mine_fragment_add_edit_address);
    }
}
