/*
 * Binds choose_fragment_address: a root LinearLayout plus twelve views with ids (the title bar,
 * address rows, search box, three RecyclerViews and labels), which are handed to the superclass
 * constructor. mapBindings fills a 13-slot array indexed by sViewsWithIds, and the private
 * constructor casts each slot into that call. The layout has no variables, so the dirty-flag
 * cycle, set by invalidateAll and cleared by executeBindings, only tracks whether a pass is
 * pending.
 */
package com.cyvilor.youpinapp.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.cyvilor.youpinapp.R;

/**
 * Holds the views of choose_fragment_address. The layout binds no variables, so executeBindings
 * has nothing to apply.
 */
public class ChooseFragmentAddressBindingImpl extends ChooseFragmentAddressBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each view id to its slot in the bindings array. Slot 0 is kept for the root, so
        // indexes run from 1 to 12 and the array needs 13 slots.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.titleBar, 1);
        sViewsWithIds.put(R.id.ll_address, 2);
        sViewsWithIds.put(R.id.tv_address, 3);
        sViewsWithIds.put(R.id.tvSearch, 4);
        sViewsWithIds.put(R.id.ll_content, 5);
        sViewsWithIds.put(R.id.tv_address_definite, 6);
        sViewsWithIds.put(R.id.tv_reset_address, 7);
        sViewsWithIds.put(R.id.ll_mine_address, 8);
        sViewsWithIds.put(R.id.tvTitleRight, 9);
        sViewsWithIds.put(R.id.rvMyAddress, 10);
        sViewsWithIds.put(R.id.rvNearbyAddress, 11);
        sViewsWithIds.put(R.id.rv_search_Address, 12);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ChooseFragmentAddressBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 13 must be the highest index in sViewsWithIds plus one; a smaller count would leave no
        // room for index 12, rv_search_Address.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private ChooseFragmentAddressBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 is the count of observed local fields. The view arguments follow the superclass
        // parameter order, not slot order: ll_address comes from slot 2 and the title bar from
        // slot 1. If a view's type changes in the layout, the matching cast here throws
        // ClassCastException unless this list changes with it.
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[2]
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.LinearLayout) bindings[8]
            , (androidx.recyclerview.widget.RecyclerView) bindings[10]
            , (androidx.recyclerview.widget.RecyclerView) bindings[11]
            , (androidx.recyclerview.widget.RecyclerView) bindings[12]
            , (io.github.evnevan.fast4android.topbar.FastTopBarLayout) bindings[1]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[7]
            , (io.github.evnevan.fast4android.core.alpha.FastAlphaRoundEditText) bindings[4]
            , (android.widget.TextView) bindings[9]
            );
        // Slot 0 is the root LinearLayout, kept here because the superclass receives only the
        // twelve child views.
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
