/*
 * Binds the payment-failure layout: the root LinearLayout is kept here, six id-mapped views go to
 * the base constructor, and one variable, a click listener, is held in mOnClick. setVariable
 * routes id 1 to setOnClick, which stores the listener, raises mask bit 0x1, notifies observers of
 * property 1 and requests a rebind. invalidateAll raises bit 0x2 instead. executeBindings takes
 * and clears the mask under the lock and writes nothing to the views.
 */
package com.cyvilor.youpinapp.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.cyvilor.youpinapp.R;

/**
 * Holds the views of scan_fragment_reception_pay_fail and the onClick variable. The fragment sets
 * the listeners of tvConfirm and tvScan itself, so no view takes onClick here: a binding pass
 * would otherwise replace those listeners with this variable.
 */
public class ScanFragmentReceptionPayFailBindingImpl extends ScanFragmentReceptionPayFailBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // The slot numbers here decide the array index each view lands in; tvConfirm at 6 is
        // passed to the base as the fourth view.
        sViewsWithIds.put(R.id.titleBar, 1);
        sViewsWithIds.put(R.id.imageView7, 2);
        sViewsWithIds.put(R.id.textView7, 3);
        sViewsWithIds.put(R.id.tvFailCause, 4);
        sViewsWithIds.put(R.id.tvScan, 5);
        sViewsWithIds.put(R.id.tvConfirm, 6);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ScanFragmentReceptionPayFailBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 7 slots: the root at 0 and the six mapped ids at 1 to 6.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private ScanFragmentReceptionPayFailBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (io.github.evnevan.fast4android.topbar.FastTopBarLayout) bindings[1]
            , (io.github.evnevan.fast4android.core.alpha.FastAlphaRoundTextView) bindings[6]
            , (android.widget.TextView) bindings[4]
            , (io.github.evnevan.fast4android.core.alpha.FastAlphaRoundTextView) bindings[5]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only the catch-all bit 0x2 is set here; bit 0x1 comes from setOnClick alone.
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
        // Id 1 is the listener. Any other id returns false, so the caller knows it was not taken.
        if (1 == variableId) {
            // A value that is not a View.OnClickListener throws ClassCastException before anything
            // is stored. Null passes the cast and is stored as the listener.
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
            // OR keeps a pending 0x2, so after invalidateAll and then setOnClick the mask is 0x3.
            mDirtyFlags |= 0x1L;
        }
        // Observers of property 1 are told at once, whenever the rebind itself runs.
        notifyPropertyChanged(1);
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
            // A mask of 0x3 is read here and the field drops to 0, so hasPendingBindings is false
            // even though no view changed.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // onClick is kept for getOnClick; no view of this layout binds it.
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): onClick
        flag 1 (0x2L): null
    flag mapping end*/
}
