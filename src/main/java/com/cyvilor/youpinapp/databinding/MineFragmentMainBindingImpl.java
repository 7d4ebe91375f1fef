/*
 * Binds the fragment's main layout and puts one click listener on nine of its views. mapBindings
 * walks the inflated tree into a 32-slot array, and the private constructor passes those views to
 * the abstract parent in its parameter order. setOnClick stores the listener, sets dirty bit 0x1
 * and asks for a rebind. executeBindings later copies and clears the dirty bits under the lock and
 * sets the listener on all nine views when either bit is set. Because the constructor ends with
 * invalidateAll, the first binding pass runs even if no listener is ever supplied.
 */
package com.cyvilor.youpinapp.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.cyvilor.youpinapp.R;

public class MineFragmentMainBindingImpl extends MineFragmentMainBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps layout ids to slots in the bindings array for views that only have ids (slots 10 to
        // 31); slots 0 to 9 are absent here and are filled by mapBindings from the layout's
        // binding tags.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.cl_top, 10);
        sViewsWithIds.put(R.id.ivMineLogo, 11);
        sViewsWithIds.put(R.id.tvMineTitle, 12);
        sViewsWithIds.put(R.id.tvWelcome, 13);
        sViewsWithIds.put(R.id.tvMineID, 14);
        sViewsWithIds.put(R.id.view3, 15);
        sViewsWithIds.put(R.id.tvIntegral, 16);
        sViewsWithIds.put(R.id.tvIntegralHint, 17);
        sViewsWithIds.put(R.id.imageview, 18);
        sViewsWithIds.put(R.id.clMineService, 19);
        sViewsWithIds.put(R.id.tvSrviceTitle, 20);
        sViewsWithIds.put(R.id.tvCouponNum, 21);
        sViewsWithIds.put(R.id.tvHint1, 22);
        sViewsWithIds.put(R.id.tvVipNum, 23);
        sViewsWithIds.put(R.id.tvHint2, 24);
        sViewsWithIds.put(R.id.tvSubscriptionNum, 25);
        sViewsWithIds.put(R.id.tvHint3, 26);
        sViewsWithIds.put(R.id.tvMessageNum, 27);
        sViewsWithIds.put(R.id.tvHint4, 28);
        sViewsWithIds.put(R.id.llOtherService, 29);
        sViewsWithIds.put(R.id.tvOtherSrviceTitle, 30);
        sViewsWithIds.put(R.id.groupListView, 31);
    }
    @NonNull
    private final androidx.core.widget.NestedScrollView mboundView0;

    public MineFragmentMainBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 32 is one more than the highest slot, 31, so giving a view a new slot means raising this
        // count too.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 32, sIncludes, sViewsWithIds));
    }
    private MineFragmentMainBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each cast index must line up with the parent constructor's parameter order; a mismatched
        // index hands the wrong view to a field or throws ClassCastException when the types
        // differ.
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[19]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[10]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[8]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[7]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[6]
            , (io.github.evnevan.grouplistview.FastGroupListContainer) bindings[31]
            , (android.widget.ImageView) bindings[18]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.ImageView) bindings[11]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.LinearLayout) bindings[29]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[5]
            , (android.widget.TextView) bindings[21]
            , (android.widget.TextView) bindings[22]
            , (android.widget.TextView) bindings[24]
            , (android.widget.TextView) bindings[26]
            , (android.widget.TextView) bindings[28]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[27]
            , (io.github.evnevan.fast4android.core.alpha.FastAlphaRoundTextView) bindings[14]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[30]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[20]
            , (android.widget.TextView) bindings[25]
            , (android.widget.TextView) bindings[23]
            , (android.widget.TextView) bindings[13]
            , (android.view.View) bindings[15]
            , (android.view.View) bindings[1]
            );
        // These views held binding tags used to find them during mapBindings, and the tags are
        // cleared once the views are captured.
        this.flMessage.setTag(null);
        this.flSubscription.setTag(null);
        this.flVipCard.setTag(null);
        this.ivMemberCode.setTag(null);
        this.ivMineMember.setTag(null);
        this.mboundView0 = (androidx.core.widget.NestedScrollView) bindings[0];
        this.mboundView0.setTag(null);
        this.rlCoupon.setTag(null);
        this.tvMineLogin.setTag(null);
        this.tvProtocol.setTag(null);
        this.viewAccount.setTag(null);
        // Links the root view to this binding object so later lookups on that view find it.
        setRootTag(root);
        // Schedules a first pass, so the nine views get the current mOnClick, which is null if
        // setOnClick was never called.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the all-ones starting value with just the 0x2 bit, which still passes
                // executeBindings' 0x3 mask.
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
        // Id 1 is the onClick variable, as the flag map below records; any other id returns false
        // so the caller knows this binding has no such variable.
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
            mDirtyFlags |= 0x1L;
        }
        // Tells property-change listeners on this binding that variable 1 changed, then schedules
        // the rebind that applies it.
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Holds no observable fields, so a field change never causes a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Taking and clearing the bits under the lock means a setOnClick that arrives during
            // the pass sets a fresh bit and triggers another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        android.view.View.OnClickListener onClick = mOnClick;


        // For example, after setOnClick alone the bits are 0x1, and after invalidateAll they are
        // 0x2; both are nonzero under 0x3, so the listener is applied.
        if ((dirtyFlags & 0x3L) != 0) {
                this.flMessage.setOnClickListener(onClick);
                this.flSubscription.setOnClickListener(onClick);
                this.flVipCard.setOnClickListener(onClick);
                this.ivMemberCode.setOnClickListener(onClick);
                this.ivMineMember.setOnClickListener(onClick);
                this.rlCoupon.setOnClickListener(onClick);
                this.tvMineLogin.setOnClickListener(onClick);
                this.tvProtocol.setOnClickListener(onClick);
                this.viewAccount.setOnClickListener(onClick);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): onClick
        flag 1 (0x2L): null
    flag mapping end*/
}
