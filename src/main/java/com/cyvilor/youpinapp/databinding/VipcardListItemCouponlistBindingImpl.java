/*
 * Binds the eleven-slot view set of an inflated list item. mapBindings collects the LinearLayout
 * root and ten mapped views, and the private constructor passes those ten to the superclass in its
 * own order, then tags the root and requests a rebind. Rebinding state is one dirty flag under the
 * instance lock, and with no variables or observed fields, only invalidateAll sets it.
 */
package com.cyvilor.youpinapp.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.cyvilor.youpinapp.R;

/**
 * Holds the views of vipcard_list_item_couponlist. The layout binds no variables, so
 * executeBindings has nothing to apply.
 */
public class VipcardListItemCouponlistBindingImpl extends VipcardListItemCouponlistBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.tvTitle, 1);
        sViewsWithIds.put(R.id.tvHint, 2);
        sViewsWithIds.put(R.id.tvPrice, 3);
        sViewsWithIds.put(R.id.textView10, 4);
        sViewsWithIds.put(R.id.tvScope, 5);
        sViewsWithIds.put(R.id.tvUse, 6);
        sViewsWithIds.put(R.id.tvUseOption, 7);
        sViewsWithIds.put(R.id.tvUnit, 8);
        sViewsWithIds.put(R.id.ivShow, 9);
        // Ten ids fill slots 1 to 10, one slot each, and slot 0 stays for the root.
        sViewsWithIds.put(R.id.tvRemark, 10);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public VipcardListItemCouponlistBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Size 11 is the root plus the ten mapped ids, so mapping a new view needs both this count
        // and the map extended.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private VipcardListItemCouponlistBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments run in the superclass's order, not the slot order: slot 4 (textView10) comes
        // first, then 2, 3, 5, 1, and 6 through 10. Slot 6 (tvUse) is cast to
        // FastAlphaRoundTextView and slot 9 (ivShow) to ImageView, while the rest are TextView. A
        // mismatched layout view throws ClassCastException.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[1]
            , (io.github.evnevan.fast4android.core.alpha.FastAlphaRoundTextView) bindings[6]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[8]
            , (android.widget.ImageView) bindings[9]
            , (android.widget.TextView) bindings[10]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        // Schedules executeBindings through the base class rather than running it here.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // batch finished
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
}
