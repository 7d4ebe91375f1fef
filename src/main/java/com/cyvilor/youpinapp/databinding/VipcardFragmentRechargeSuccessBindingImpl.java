/*
 * Concrete binding for vipcard_fragment_recharge_success: it collects the layout's views into a
 * 12-slot array, passes them to the parent in constructor order, and applies the single click
 * listener to three of them. setOnClick and invalidateAll record changes as bits in mDirtyFlags
 * and request a rebind. executeBindings then snapshots and clears those bits under the object lock
 * and, if either bit is set, calls setOnClickListener. The other views receive no bound values
 * here.
 */
package com.cyvilor.youpinapp.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.cyvilor.youpinapp.R;

public class VipcardFragmentRechargeSuccessBindingImpl extends VipcardFragmentRechargeSuccessBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Ids resolve to slots 4 to 11. Slots 0 to 3 are the root and the tagged views, which are
        // the ones whose tags the constructor clears.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.author_image_view, 4);
        sViewsWithIds.put(R.id.llCardDetail, 5);
        sViewsWithIds.put(R.id.anchor_view, 6);
        sViewsWithIds.put(R.id.tvLevel, 7);
        sViewsWithIds.put(R.id.tvBanlance, 8);
        sViewsWithIds.put(R.id.tvUpdate, 9);
        sViewsWithIds.put(R.id.llRoot, 10);
        sViewsWithIds.put(R.id.tvPoint, 11);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public VipcardFragmentRechargeSuccessBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 12 is the array size, covering slots 0 through 11.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private VipcardFragmentRechargeSuccessBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot order differs from parameter order. For example, tvGoVipdetail is slot 1 but the
        // seventh view argument, so each cast must stay paired with its slot.
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[3]
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.LinearLayout) bindings[10]
            , (io.github.evnevan.fast4android.topbar.FastTopBarLayout) bindings[4]
            , (me.trojx.dancingnumber.DancingNumberView) bindings[8]
            , (io.github.evnevan.fast4android.core.alpha.FastAlphaRoundTextView) bindings[2]
            , (android.widget.TextView) bindings[1]
            , (io.github.evnevan.fast4android.core.alpha.FastAlphaRoundTextView) bindings[7]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[9]
            );
        this.clPoint.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.tvGoShop.setTag(null);
        this.tvGoVipdetail.setTag(null);
        // Marks the root so the binding can later be recovered from it, then schedules the first
        // pass.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the invalidate-all bit, and it alone is enough to make executeBindings
                // reapply the listener.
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
            // Only variable id 1 is handled, the same id notifyPropertyChanged uses. Other ids
            // return false, and a value that is not a listener throws ClassCastException on the
            // cast.
            if (1 == variableId) {
                setOnClick((android.view.View.OnClickListener) variable);
            }
            else {
                variableSet = false;
            }
        return variableSet;
    }

    @Override
    public void setOnClick(@Nullable android.view.View.OnClickListener OnClick) {
        this.mOnClick = OnClick;
        synchronized(this) {
            // 0x1 is the listener bit. OR-ing it under the lock keeps any pending invalidate bit
            // intact.
            mDirtyFlags |= 0x1L;
        }
        // Notifies property observers before scheduling the rebind; getOnClick already returns the
        // new value at that point.
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Reading and clearing in one locked block means a change made during this pass sets a
            // new bit and triggers another pass.
            mDirtyFlags = 0;
        }
        android.view.View.OnClickListener onClick = mOnClick;

        // Example: after invalidateAll, dirtyFlags is 0x2, and 0x2 & 0x3 = 0x2, so the three views
        // receive the current listener, or null if none was set.
        if ((dirtyFlags & 0x3L) != 0) {

            this.clPoint.setOnClickListener(onClick);
            this.tvGoShop.setOnClickListener(onClick);
            this.tvGoVipdetail.setOnClickListener(onClick);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 = onClick
        flag 1 = null
    flag mapping end*/
}
