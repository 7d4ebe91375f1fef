/*
 * Concrete binding for retail_dine_now_list_item. The constructor collects twelve views into a
 * slot array with mapBindings, passes eleven of them to the base class in the order it wants, and
 * keeps slot 0, the root LinearLayout. The only dirty bit, 0x1, marks a pending pass. setVariable,
 * onFieldChange and executeBindings have no variable or observed field to handle, so each pass
 * only clears the mask under the object's lock.
 */
package com.cyvilor.youpinapp.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.cyvilor.youpinapp.R;

/**
 * Holds the views of retail_dine_now_list_item. The layout binds no variables, so executeBindings
 * has nothing to apply.
 */
public class RetailDineNowItemBinding2Impl extends RetailDineNowItemBinding2  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Slots 1 to 11 belong to views with ids; slot 0 is the root.
        sViewsWithIds.put(R.id.ivLogo, 1);
        sViewsWithIds.put(R.id.tvTitle, 2);
        sViewsWithIds.put(R.id.flowLayoutLabels, 3);
        sViewsWithIds.put(R.id.tvDelivery, 4);
        sViewsWithIds.put(R.id.tvDistance, 5);
        sViewsWithIds.put(R.id.tvMonthlySale, 6);
        sViewsWithIds.put(R.id.tvStartingDelivering, 7);
        sViewsWithIds.put(R.id.tvTime, 8);
        sViewsWithIds.put(R.id.tvTip, 9);
        sViewsWithIds.put(R.id.rlGoods, 10);
        sViewsWithIds.put(R.id.viewStatus, 11);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public RetailDineNowItemBinding2Impl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 12 slots: the root plus eleven views with ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private RetailDineNowItemBinding2Impl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The base constructor order differs from the slot order; for example, flowLayoutLabels
        // comes from slot 3 and rlGoods from slot 10. If the layout changes, the id map, the casts
        // and these indexes must change together.
        super(bindingComponent, root, 0
            , (com.cyvilor.youpinapp.widget.FlowLayout) bindings[3]
            , (android.widget.ImageView) bindings[1]
            , (androidx.recyclerview.widget.RecyclerView) bindings[10]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[2]
            , (android.view.View) bindings[11]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the root's layout tag; setRootTag then stores this binding on the root for later
        // lookups from the view.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // With no variables, 0x1 is the only bit, and it stands for a full pass.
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
        // Returns true for any id without storing anything, since the layout declares no variable
        // to receive it.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Empty because the constructor registered no observable fields.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Clearing under the lock is the whole pass; no view is written.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // batch finished
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
}
