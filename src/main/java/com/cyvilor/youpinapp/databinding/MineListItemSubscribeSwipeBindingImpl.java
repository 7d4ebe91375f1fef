/*
 * Resolves views for mine_list_item_subscribe_swipe and binds no data. mapBindings fills an array
 * of twelve slots, and the private constructor casts them into the superclass fields before
 * scheduling a first binding pass. The variable and field-change hooks do nothing. mDirtyFlags,
 * guarded by synchronized(this), is the only state shared between invalidateAll,
 * hasPendingBindings and executeBindings.
 */
package com.cyvilor.youpinapp.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.cyvilor.youpinapp.R;

public class MineListItemSubscribeSwipeBindingImpl extends MineListItemSubscribeSwipeBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Slot numbers start at 1 because slot 0 holds the root, which the constructor casts to
        // SwipeMenuLayout for smRoot.
        sViewsWithIds.put(R.id.content, 1);
        sViewsWithIds.put(R.id.ivAvatar, 2);
        sViewsWithIds.put(R.id.tvShopName, 3);
        sViewsWithIds.put(R.id.tvAddressShow, 4);
        sViewsWithIds.put(R.id.viewAddress, 5);
        sViewsWithIds.put(R.id.tvShopType, 6);
        sViewsWithIds.put(R.id.viewShopType, 7);
        sViewsWithIds.put(R.id.tvSalesVolume, 8);
        sViewsWithIds.put(R.id.tvDeliveryCost, 9);
        sViewsWithIds.put(R.id.tvDistributionCost, 10);
        sViewsWithIds.put(R.id.btnDel, 11);
    }

    public MineListItemSubscribeSwipeBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 12 slots: the root plus the eleven ids numbered 1 to 11.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private MineListItemSubscribeSwipeBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageButton) bindings[11]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (io.github.evnevan.pineapple.MiddlewareView) bindings[2]
            , (com.mcxtzhang.swipemenulib.SwipeMenuLayout) bindings[0]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[6]
            , (android.view.View) bindings[5]
            , (android.view.View) bindings[7]
            );
        // The root is already the public field smRoot, so its tag is cleared through smRoot rather
        // than a separate private reference. setRootTag then stores this binding on root.
        this.smRoot.setTag(null);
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
            // The field starts with every bit set, so this returns true even before the
            // constructor's invalidateAll narrows it to flag 0.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Takes and clears the flags under the lock, so an invalidateAll from another thread in
        // between is kept for the next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
