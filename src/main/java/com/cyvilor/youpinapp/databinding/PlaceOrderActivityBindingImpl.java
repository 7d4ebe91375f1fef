/*
 * Resolves views for place_order_activity and binds no data. mapBindings fills a six-slot array,
 * and the private constructor casts the slots into the superclass fields and requests the first
 * binding pass. No variable or observable is bound, so the methods below only move mDirtyFlags
 * under synchronized(this).
 */
package com.cyvilor.youpinapp.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.cyvilor.youpinapp.R;

public class PlaceOrderActivityBindingImpl extends PlaceOrderActivityBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Numbering starts at 1 because slot 0 is reserved for the root, which becomes
        // pageStateLayout.
        sViewsWithIds.put(R.id.flPlaceOrderContainer, 1);
        sViewsWithIds.put(R.id.bottomShoppingCartListView, 2);
        sViewsWithIds.put(R.id.bottomShoppingCartView, 3);
        sViewsWithIds.put(R.id.flErrorTipLayout, 4);
        sViewsWithIds.put(R.id.tvErrorTip, 5);
    }

    public PlaceOrderActivityBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 6 slots: the root plus the five ids above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private PlaceOrderActivityBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.cyvilor.youpinapp.widget.PlaceOrderBottomShoppingCartListView) bindings[2]
            , (com.cyvilor.youpinapp.widget.PlaceOrderBottomShoppingCartView) bindings[3]
            , (android.widget.FrameLayout) bindings[4]
            , (android.widget.FrameLayout) bindings[1]
            , (io.github.evnevan.pomelo.state.PomeloPageStateLayout) bindings[0]
            , (android.widget.TextView) bindings[5]
            );
        // Clears the root's tag through pageStateLayout, the same object as root, before
        // setRootTag records this binding on it.
        this.pageStateLayout.setTag(null);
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

    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Accepts any variableId, keeps nothing and returns true in every case.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With a local field count of 0 no observable is registered, so no field change leads to a
        // rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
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
