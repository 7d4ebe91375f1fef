/*
 * Concrete binding for the verification-code layout. The constructor maps the inflated tree into a
 * six-slot array, hands the slots to the base-class fields and stores itself as the root's tag.
 * State changes go through a dirty-flag mask guarded by synchronized(this): setOnClick ORs in 0x1,
 * invalidateAll sets 0x2, and each then requests a rebind. executeBindings later copies and clears
 * the mask, then gives the current listener to ivBack and tvTimerInfo if either bit was set.
 */
package com.cyvilor.youpinapp.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.cyvilor.youpinapp.R;

public class LoginAcitviyVerificationCodeBindingImpl extends LoginAcitviyVerificationCodeBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps view ids to array slots: tvPhoneInfo 3, verificationCodeInput 4, tvErrorInfo 5;
        // slots 0, 1 and 2 are filled without this table.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tvPhoneInfo, 3);
        sViewsWithIds.put(R.id.verificationCodeInput, 4);
        sViewsWithIds.put(R.id.tvErrorInfo, 5);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public LoginAcitviyVerificationCodeBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Six slots, indexes 0 to 5, match the casts in the private constructor below.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private LoginAcitviyVerificationCodeBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // localFieldCount 0 means no observable objects are watched, which matches onFieldChange
        // returning false; slot 5 goes to tvErrorInfo and slot 2 to tvTimerInfo by the base
        // constructor's order.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[2]
            , (com.cyvilor.youpinapp.widget.VerifyEditText) bindings[4]
            );
        this.ivBack.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.tvTimerInfo.setTag(null);
        setRootTag(root);
        // Sets flag 0x2 so the first executeBindings runs even if setOnClick is never called;
        // ivBack and tvTimerInfo then receive a null listener.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, so a pending 0x1 is dropped, but 0x2 alone still passes
                // the 0x3 test in executeBindings.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True from a setOnClick or invalidateAll call until the next executeBindings clears
            // the mask.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Id 1 is the onClick variable, the same id given to notifyPropertyChanged. Any other id
        // returns false. The cast throws ClassCastException for a value that is not an
        // OnClickListener.
        if (1 == variableId) {
            setOnClick((android.view.View.OnClickListener) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setOnClick(@Nullable android.view.View.OnClickListener OnClick) {
        this.mOnClick = OnClick;
        synchronized(this) {
            // OR keeps a pending 0x2 from invalidateAll.
            mDirtyFlags |= 0x1L;
        }
        // Observers are told first; the views change only on the later rebind pass, not in this
        // call.
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            default :
                return false;
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Read and clear happen under one lock, so a setter running during this pass marks the
            // mask again for the next pass and is not lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        android.view.View.OnClickListener onClick = mOnClick;

        // Mask 0x1, 0x2 or 0x3 passes and 0 skips. Both views get the same listener, so the
        // handler must tell them apart by the View it receives.
        if ((dirtyFlags & 0x3L) != 0) {
            this.ivBack.setOnClickListener(onClick);
            this.tvTimerInfo.setOnClickListener(onClick);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): onClick
        flag 1 (0x2L): null
    flag mapping end*/
}
