/*
 * Collects the views of an inflated page layout into an eight-slot array: a top bar, two banner
 * views, a title, a list, a bottom frame and an open button. The static id table decides each
 * view's slot. The private constructor passes seven views to the parent and keeps the root.
 * invalidateAll sets mDirtyFlags and requests a rebind, and executeBindings clears the flag inside
 * synchronized(this).
 */
package com.cyvilor.youpinapp.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.cyvilor.youpinapp.R;

/**
 * Holds the views of vipcard_fragment_unjoin. The layout binds no variables, so executeBindings
 * has nothing to apply.
 */
public class VipcardFragmentUnjoinBindingImpl extends VipcardFragmentUnjoinBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Seven ids map to slots 1 to 7, for example xbanner to 2 and banner to 7, while slot 0 is
        // the root.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.titleBar, 1);
        sViewsWithIds.put(R.id.xbanner, 2);
        sViewsWithIds.put(R.id.tvTitle, 3);
        sViewsWithIds.put(R.id.recyclerView, 4);
        sViewsWithIds.put(R.id.rlBottom, 5);
        sViewsWithIds.put(R.id.tvOpen, 6);
        sViewsWithIds.put(R.id.banner, 7);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public VipcardFragmentUnjoinBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 8 is the seven mapped ids plus the root; a smaller size would leave no slot for index 7.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private VipcardFragmentUnjoinBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The arguments follow the parent constructor's order: slots 4, 5, 1, 6, 3, 2, then 7, so
        // recyclerView comes first and the banner from slot 7 comes last.
        super(bindingComponent, root, 0
            , (androidx.recyclerview.widget.RecyclerView) bindings[4]
            , (android.widget.FrameLayout) bindings[5]
            , (io.github.evnevan.fast4android.topbar.FastTopBarLayout) bindings[1]
            , (io.github.evnevan.fast4android.core.alpha.FastAlphaRoundTextView) bindings[6]
            , (android.widget.TextView) bindings[3]
            , (com.stx.xhb.xbanner.XBanner) bindings[2]
            , (com.zhouwei.mzbanner.MZBannerView) bindings[7]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Records this binding on the root view so it can be found from that view later.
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
        // There are no cases, so every field id returns false and no field change marks the
        // binding dirty.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Zeroing the flag inside the lock keeps hasPendingBindings false until the next
            // invalidateAll.
            mDirtyFlags = 0;
        }
        // batch finished
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
}
