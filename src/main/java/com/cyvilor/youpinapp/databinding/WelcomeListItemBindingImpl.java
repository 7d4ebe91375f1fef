/*
 * Binds a RelativeLayout row holding an ImageView and a TextView, and shows or hides the TextView
 * from a nullable Boolean. Setting the value records a dirty bit and asks for a rebind.
 * executeBindings later takes and clears those bits under the instance lock, and applies the
 * visibility only when a relevant bit was set.
 */
package com.cyvilor.youpinapp.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.cyvilor.youpinapp.R;

public class WelcomeListItemBindingImpl extends WelcomeListItemBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // The view with id iv_go goes into slot 2 of the array that mapBindings fills, which the
        // private constructor casts to ImageView.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.iv_go, 2);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;

    public WelcomeListItemBindingImpl(@NonNull androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Three is the slot count, matching indices 0 to 2 read by the private constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private WelcomeListItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[2]
            , (android.widget.TextView) bindings[1]
            );
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.tvGo.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This assigns rather than ORs: bit 0x2 forces a full pass, so visibility is
                // applied even if setIsVisibility was never called.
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
        // Any id other than 5 returns false, telling the caller the variable was not accepted.
        if (5 == variableId) {
            setIsVisibility((Boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setIsVisibility(@Nullable Boolean IsVisibility) {
        this.mIsVisibility = IsVisibility;
        synchronized(this) {
            // Bit 0x1 marks a pending visibility change; executeBindings tests it together with
            // 0x2 through the 0x3 mask.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Flags are copied and cleared under the lock, so a set call arriving during binding marks
        // new work for a later pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.Boolean isVisibility = mIsVisibility;
        int isVisibilityViewVISIBLEViewGONE = 0;
        boolean isVisibilityBoolean = false;

        // safeUnbox turns null into false, so a null value hides tvGo with View.GONE, while TRUE
        // gives View.VISIBLE.
        if ((dirtyFlags & 0x3L) != 0) {



                    // read isVisibility
                    isVisibilityBoolean = androidx.databinding.ViewDataBinding.safeUnbox(isVisibility);
                if((dirtyFlags & 0x3L) != 0) {
                    if(isVisibilityBoolean) {
                            dirtyFlags |= 0x8L;
                    }
                    else {
                            dirtyFlags |= 0x4L;
                    }
                }


                    // read isVisibility ? View.VISIBLE : View.GONE
                    isVisibilityViewVISIBLEViewGONE = ((isVisibilityBoolean) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        if ((dirtyFlags & 0x3L) != 0) {

            this.tvGo.setVisibility(isVisibilityViewVISIBLEViewGONE);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
