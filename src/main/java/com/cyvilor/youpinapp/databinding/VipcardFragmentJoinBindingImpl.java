/*
 * Concrete binding for vipcard_fragment_join: it locates the layout's views, hands them to the
 * abstract parent and wires a single click listener onto five of them. A long bit mask,
 * mDirtyFlags, records what must be re-applied. setOnClick and invalidateAll set bits and request
 * a rebind. executeBindings later takes and clears the mask under the object lock and then calls
 * setOnClickListener. The constructor ends with invalidateAll, so a first pass is scheduled even
 * if no listener is ever set.
 */
package com.cyvilor.youpinapp.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.cyvilor.youpinapp.R;

public class VipcardFragmentJoinBindingImpl extends VipcardFragmentJoinBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps view ids to slots in the bindings array. Slots 6 to 12 come from these ids, while
        // slots 0 to 5 are found through the binding tags the layout places on the root and on
        // views that carry binding expressions.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.author_image_view, 6);
        sViewsWithIds.put(R.id.anchor_view, 7);
        sViewsWithIds.put(R.id.convenient_banner, 8);
        sViewsWithIds.put(R.id.tvLevel, 9);
        sViewsWithIds.put(R.id.blur_view, 10);
        sViewsWithIds.put(R.id.tvUpdate, 11);
        sViewsWithIds.put(R.id.rl_bottom, 12);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public VipcardFragmentJoinBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 13 is the size of the bindings array, one slot for each index from 0 to 12.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private VipcardFragmentJoinBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 0 matches onFieldChange returning false: no observable fields are
        // tracked.
        super(bindingComponent, root, 0
            , (androidx.recyclerview.widget.RecyclerView) bindings[10]
            , (android.widget.FrameLayout) bindings[12]
            , (io.github.evnevan.fast4android.topbar.FastTopBarLayout) bindings[6]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[9]
            , (io.github.evnevan.fast4android.core.alpha.FastAlphaRoundTextView) bindings[5]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[11]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // The binding tags are cleared once the views are captured. setRootTag then marks the root
        // so the binding can later be found from that view.
        this.mboundView0.setTag(null);
        this.tvBlacePrice.setTag(null);
        this.tvBlanceTitle.setTag(null);
        this.tvCoupon.setTag(null);
        this.tvCouponNum.setTag(null);
        this.tvOpen.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the invalidate-all bit. Assigning rather than OR-ing drops any earlier
                // bits, and executeBindings treats 0x2 the same as a listener change.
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
            // Id 1 is the only variable accepted, matching the id passed to notifyPropertyChanged.
            // A value of another type fails the cast with ClassCastException, and any other id
            // returns false without changes.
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
            // 0x1 records a listener change. The lock keeps this OR from interleaving with the
            // read-and-clear in executeBindings.
            mDirtyFlags |= 0x1L;
        }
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
            // Taking and zeroing the mask in one locked block means a setOnClick arriving after
            // this point sets a fresh bit and schedules another pass, instead of being lost.
            mDirtyFlags = 0;
        }
        android.view.View.OnClickListener onClick = mOnClick;

        // Mask 0x3 covers both bits. After setOnClick alone, dirtyFlags is 0x1, and 0x1 & 0x3 =
        // 0x1, so the current listener (possibly null) is applied to all five views.
        if ((dirtyFlags & 0x3L) != 0) {

            this.tvBlacePrice.setOnClickListener(onClick);
            this.tvBlanceTitle.setOnClickListener(onClick);
            this.tvCoupon.setOnClickListener(onClick);
            this.tvCouponNum.setOnClickListener(onClick);
            this.tvOpen.setOnClickListener(onClick);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 = onClick
        flag 1 = null
    flag mapping end*/
}
