/*
 * Concrete binding for the retail place-order container. Its constructor has mapBindings collect
 * fourteen views: the FrameLayout root at slot 0 and thirteen views found by id. It passes the
 * thirteen to the parent in the parent's parameter order, keeps the root, and leaves a full rebind
 * pending. inModel follows the dirty-flag cycle: setInModel sets 0x1, invalidateAll sets 0x2, and
 * executeBindings takes and clears both. Because executeBindings writes to no view, the flags only
 * record that a pass is pending.
 */
package com.cyvilor.youpinapp.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.cyvilor.youpinapp.R;

/**
 * Holds the views of retail_place_order_container_fragment. The fragment fills them itself;
 * inModel is kept for getInModel and binds no view of this layout.
 */
public class RetailPlaceOrderContainerFragmentBindingImpl extends RetailPlaceOrderContainerFragmentBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Each value is a slot index and must match the index cast for that view in the
        // constructor; for example, tabSegment is slot 9 and viewPager is slot 10.
        sViewsWithIds.put(R.id.appbar, 1);
        sViewsWithIds.put(R.id.clViewContainerHeader, 2);
        sViewsWithIds.put(R.id.btnBack, 3);
        sViewsWithIds.put(R.id.btnSearch, 4);
        sViewsWithIds.put(R.id.btnFavorite, 5);
        sViewsWithIds.put(R.id.btnChatOption, 6);
        sViewsWithIds.put(R.id.offsetBackground, 7);
        sViewsWithIds.put(R.id.ivShopImage, 8);
        sViewsWithIds.put(R.id.tabSegment, 9);
        sViewsWithIds.put(R.id.viewPager, 10);
        sViewsWithIds.put(R.id.flForegroundViewContainer, 11);
        sViewsWithIds.put(R.id.tvSearchKeyword, 12);
        sViewsWithIds.put(R.id.btnChatOptionForeground, 13);
    }
    // views
    @NonNull
    private final android.widget.FrameLayout mboundView0;

    public RetailPlaceOrderContainerFragmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The array size 14 covers the root slot plus the thirteen id slots.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    private RetailPlaceOrderContainerFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the parent's alphabetical parameter order, so the slots look scrambled:
        // btnChatOptionForeground reads slot 13 while btnFavorite, which comes next, reads slot 5.
        super(bindingComponent, root, 0
            , (com.google.android.material.appbar.AppBarLayout) bindings[1]
            , (io.github.evnevan.fast4android.core.alpha.FastRoundImageButton) bindings[3]
            , (io.github.evnevan.fast4android.core.alpha.FastRoundImageButton) bindings[6]
            , (io.github.evnevan.fast4android.core.alpha.FastRoundImageButton) bindings[13]
            , (android.widget.ImageView) bindings[5]
            , (io.github.evnevan.fast4android.core.alpha.FastAlphaRoundTextView) bindings[4]
            , (android.view.View) bindings[2]
            , (android.view.View) bindings[11]
            , (io.github.evnevan.pineapple.MiddlewareView) bindings[8]
            , (android.view.View) bindings[7]
            , (io.github.evnevan.fast4android.tabsegment.FastTabSegmentLayout) bindings[9]
            , (io.github.evnevan.fast4android.core.alpha.FastAlphaRoundTextView) bindings[12]
            , (androidx.viewpager.widget.ViewPager) bindings[10]
            );
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        // Clears the root's binding marker. setRootTag then stores this binding on the root so it
        // can be found from the view.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Leaves a rebind pending, so the first pass runs and clears the flags.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 marks a full rebind and setInModel uses 0x1, so neither bit overwrites the
                // other.
                mDirtyFlags = 0x2L;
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
        // 8 is the id this class treats as inModel. Any other id returns false and changes
        // nothing.
        if (8 == variableId) {
            // A non-null object that is not a RetailPlaceOrderModel throws ClassCastException
            // here.
            setInModel((com.cyvilor.youpinapp.module.retail.model.RetailPlaceOrderModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setInModel(@Nullable com.cyvilor.youpinapp.module.retail.model.RetailPlaceOrderModel InModel) {
        this.mInModel = InModel;
        synchronized(this) {
            // The OR keeps a pending 0x2 bit. The model is stored before the bit is set, so
            // getInModel already returns it.
            mDirtyFlags |= 0x1L;
        }
        // Observers of property 8 are notified first. requestRebind then schedules a pass, and
        // several sets before that pass still produce a single pass.
        notifyPropertyChanged(8);
        super.requestRebind();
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
            // Read and cleared under the lock, so hasPendingBindings turns false as soon as this
            // pass starts, and a set made during the pass asks for a new one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // inModel binds no view of this layout.
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): inModel
        flag 1 (0x2L): null
    flag mapping end*/
}
