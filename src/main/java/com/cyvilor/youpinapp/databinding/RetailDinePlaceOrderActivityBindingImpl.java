/*
 * Concrete binding for retail_dine_place_order_activity. mapBindings fills a five-slot array. Slot
 * 0, the root, becomes the base class's pageStateLayout rather than a separate field, and slots 1
 * to 4 supply the other views. The dirty mask holds a single bit, 0x1. Because the layout binds
 * nothing, setVariable reports true, onFieldChange reports false and executeBindings only clears
 * the mask under the object's lock.
 */
package com.cyvilor.youpinapp.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.cyvilor.youpinapp.R;

/**
 * Holds the views of retail_dine_place_order_activity. The layout binds no variables, so
 * executeBindings has nothing to apply.
 */
public class RetailDinePlaceOrderActivityBindingImpl extends RetailDinePlaceOrderActivityBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Slots 1 to 4 hold the views with ids; the root has no entry because it always takes slot
        // 0.
        sViewsWithIds.put(R.id.flPlaceOrderContainer, 1);
        sViewsWithIds.put(R.id.bottomShoppingCartListView, 2);
        sViewsWithIds.put(R.id.tvErrorTip, 3);
        sViewsWithIds.put(R.id.bottomShoppingCartView, 4);
    }

    public RetailDinePlaceOrderActivityBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 5 slots: the root plus four views with ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private RetailDinePlaceOrderActivityBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The root in slot 0 is passed as pageStateLayout; the other slots are reordered to fit
        // the base constructor.
        super(bindingComponent, root, 0
            , (com.cyvilor.youpinapp.module.retail.widget.RetailDinePlaceOrderBottomShoppingCartListView) bindings[2]
            , (com.cyvilor.youpinapp.module.retail.widget.RetailDinePlaceOrderBottomShoppingCartView) bindings[4]
            , (android.widget.FrameLayout) bindings[1]
            , (io.github.evnevan.pomelo.state.PomeloPageStateLayout) bindings[0]
            , (android.widget.TextView) bindings[3]
            );
        // The root is pageStateLayout itself, so its layout tag is cleared through that field
        // before setRootTag stores this binding on it.
        this.pageStateLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1 is the only bit because there are no variables.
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
        // Returns true for any id without storing anything.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clears the mask under the lock; there is nothing to apply, so the pass ends here.
            mDirtyFlags = 0;
        }
    }
    private long mDirtyFlags = 0xffffffffffffffffL;
}
