/*
 * Holds the views of the shop-info layout for the place-order screen and passes them to its parent
 * binding's fields. The layout has no variables, so this class only finds views, marks itself
 * dirty and clears that mark. The static table gives each view id a slot in the array that
 * mapBindings fills, and the constructor casts those slots into its parent's fields. invalidateAll
 * sets one dirty bit, and executeBindings clears it without touching any view.
 */
package com.cyvilor.youpinapp.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.cyvilor.youpinapp.R;

public class PlaceOrderShopInfoFragmentBindingImpl extends PlaceOrderShopInfoFragmentBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each view id to its slot in the bindings array. Slot 0 holds the root scroll view,
        // which is reached without an id, so the ids use slots 1 through 20.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.ivShopLocation, 1);
        sViewsWithIds.put(R.id.tvShopLocation, 2);
        sViewsWithIds.put(R.id.shopInfoLocationDividerLine, 3);
        sViewsWithIds.put(R.id.btnShopPhone, 4);
        sViewsWithIds.put(R.id.shopInfoLocationHorizontalDividerLine, 5);
        sViewsWithIds.put(R.id.ivDeliveryLabel, 6);
        sViewsWithIds.put(R.id.tvDeliveryServiceLabel, 7);
        sViewsWithIds.put(R.id.tvDeliveryServiceContent, 8);
        sViewsWithIds.put(R.id.shopInfoDeliveryHorizontalDividerLine, 9);
        sViewsWithIds.put(R.id.tvDeliveryServiceTime, 10);
        sViewsWithIds.put(R.id.shopInfoDeliveryServiceTimeHorizontalDividerLine, 11);
        sViewsWithIds.put(R.id.tvShopPictureLabel, 12);
        sViewsWithIds.put(R.id.ivShopPicture1, 13);
        sViewsWithIds.put(R.id.ivShopPicture2, 14);
        sViewsWithIds.put(R.id.shopInfoPicturesHorizontalDividerLine, 15);
        sViewsWithIds.put(R.id.tvShopQualificationLabel, 16);
        sViewsWithIds.put(R.id.ivShopQualificationPicture1, 17);
        sViewsWithIds.put(R.id.ivShopQualificationPicture2, 18);
        sViewsWithIds.put(R.id.shopInfoQualificationGuideLine, 19);
        sViewsWithIds.put(R.id.ivLogo, 20);
    }
    @NonNull
    private final androidx.core.widget.NestedScrollView mRootScrollView;

    public PlaceOrderShopInfoFragmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The array size 21 must cover the highest slot, 20, plus slot 0. Adding an id to the
        // table needs this count raised too.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 21, sIncludes, sViewsWithIds));
    }
    private PlaceOrderShopInfoFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 is the number of observed local fields, so onFieldChange has nothing to react to.
        // Each cast reads a slot from the table; for example bindings[4] is the btnShopPhone view.
        // The order of the arguments must follow the parent constructor's parameters.
        super(bindingComponent, root, 0
            , (io.github.evnevan.fast4android.core.alpha.FastRoundImageButton) bindings[4]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.ImageView) bindings[20]
            , (android.widget.ImageView) bindings[1]
            , (io.github.evnevan.pineapple.MiddlewareView) bindings[13]
            , (io.github.evnevan.pineapple.MiddlewareView) bindings[14]
            , (io.github.evnevan.pineapple.MiddlewareView) bindings[17]
            , (io.github.evnevan.pineapple.MiddlewareView) bindings[18]
            , (android.view.View) bindings[9]
            , (android.view.View) bindings[11]
            , (android.view.View) bindings[3]
            , (android.view.View) bindings[5]
            , (android.view.View) bindings[15]
            , (androidx.constraintlayout.widget.Guideline) bindings[19]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[7]
            , (io.github.evnevan.fast4android.core.alpha.FastAlphaRoundTextView) bindings[10]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[16]
            );
        this.mRootScrollView = (androidx.core.widget.NestedScrollView) bindings[0];
        this.mRootScrollView.setTag(null);
        // Stores this binding on the root view so it can later be found from that view.
        setRootTag(root);
        // Marks everything dirty and schedules the first binding pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // With no variables there is only flag 0, so 1L stands for "everything".
            mDirtyFlags = 1L;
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
        // Stores nothing and returns true for every variable id.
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
        // Reads and zeroes the flags under the lock, so a change that arrives afterwards sets bits
        // for the next pass. No expression here reads the copied value.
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
