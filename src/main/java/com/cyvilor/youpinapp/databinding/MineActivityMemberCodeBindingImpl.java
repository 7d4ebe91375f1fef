/*
 * Wraps a code-display layout with a LinearLayout root and twelve views found by id: a top bar, a
 * ConstraintLayout, four images and six text views. mapBindings fills a thirteen-slot array, and
 * the constructor hands the twelve views to the base class by position. Only one dirty bit exists;
 * invalidateAll sets it and executeBindings clears it, so any image or text shown must be set on
 * the views directly.
 */
package com.cyvilor.youpinapp.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.cyvilor.youpinapp.R;

/**
 * Holds the views of mine_activity_member_code. The layout binds no variables, so executeBindings
 * has nothing to apply.
 */
public class MineActivityMemberCodeBindingImpl extends MineActivityMemberCodeBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.titleBar, 1);
        sViewsWithIds.put(R.id.tvTitleRight, 2);
        sViewsWithIds.put(R.id.clContent, 3);
        sViewsWithIds.put(R.id.ivLogo, 4);
        sViewsWithIds.put(R.id.tvInfo, 5);
        sViewsWithIds.put(R.id.ivBarCode, 6);
        sViewsWithIds.put(R.id.tvBarCode, 7);
        sViewsWithIds.put(R.id.ivLine, 8);
        sViewsWithIds.put(R.id.ivScanCode, 9);
        sViewsWithIds.put(R.id.tvCountDown, 10);
        sViewsWithIds.put(R.id.tvWechat, 11);
        // Ids take slots 1 to 12 in this order, and tvAlipay has the highest.
        sViewsWithIds.put(R.id.tvAlipay, 12);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public MineActivityMemberCodeBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 13 is the root plus twelve id'd views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private MineActivityMemberCodeBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Order is positional and differs from slot order. The four ImageView and six TextView
        // arguments share types, so swapping two of them would compile but bind fields to the
        // wrong views.
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[3]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.ImageView) bindings[9]
            , (io.github.evnevan.fast4android.topbar.FastTopBarLayout) bindings[1]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[11]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the tag mapBindings used to locate the root.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Sets the dirty bit and schedules the first pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwrites the all-ones start with one bit.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Nonzero flags mean a pass is still scheduled.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns true for every id and stores nothing.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields, so the method returns false.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Zeroing under the same lock as hasPendingBindings is all this pass does.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // batch finished
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
}
