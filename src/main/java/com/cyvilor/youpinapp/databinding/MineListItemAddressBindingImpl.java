/*
 * Fills an address item's name, phone and combined address text from a MineAddressBean. setData
 * stores the bean, sets dirty bit 0x1 and asks for a rebind; invalidateAll sets bit 0x2.
 * executeBindings copies and clears the bits under the lock, reads the bean's fields once, and
 * writes three TextViews when either bit is set. The label, edit and delete views have no
 * expressions and are found through the id table.
 */
package com.cyvilor.youpinapp.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.cyvilor.youpinapp.R;

public class MineListItemAddressBindingImpl extends MineListItemAddressBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slots 4 to 6 hold the id-only views; slots 1 to 3 are the text views that take
        // expressions, and slot 0 is the root.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tvLable, 4);
        sViewsWithIds.put(R.id.ivEdit, 5);
        sViewsWithIds.put(R.id.ivDelete, 6);
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public MineListItemAddressBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 7 is the highest slot, 6, plus one.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private MineListItemAddressBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // These index-to-parameter pairs are required: ivDelete 6, ivEdit 5, textLabelAddress 1,
        // textName 2, textPhone 3, tvLable 4.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[6]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[4]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.textLabelAddress.setTag(null);
        this.textName.setTag(null);
        this.textPhone.setTag(null);
        setRootTag(root);
        // The first pass runs with mData still null unless setData has been called before binding
        // executes.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
        // Id 3 is the data variable; any other id returns false.
        if (3 == variableId) {
            setData((com.cyvilor.youpinapp.data.dto.MineAddressBean) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setData(@Nullable com.cyvilor.youpinapp.data.dto.MineAddressBean Data) {
        // The field is written outside the lock and only the dirty bit inside it, and
        // executeBindings reads mData after taking the bits.
        this.mData = Data;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(3);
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
            // Clearing under the lock lets a setData that arrives during the pass set a new bit
            // and schedule another pass.
            mDirtyFlags = 0;
        }
        java.lang.String dataMobile = null;
        java.lang.String dataUserName = null;
        com.cyvilor.youpinapp.data.dto.MineAddressBean data = mData;
        java.lang.String dataProvinces = null;
        java.lang.String dataProvincesDataAddress = null;
        java.lang.String dataAddress = null;

        if ((dirtyFlags & 0x3L) != 0) {



                // A null bean leaves all four strings null, so name and phone are bound as null.
                if (data != null) {
                    // read data.mobile
                    dataMobile = data.getMobile();
                    // read data.provinces
                    dataProvinces = data.getProvinces();
                    // read data.user_name
                    dataUserName = data.getUser_name();
                    // read data.address
                    dataAddress = data.getAddress();
                }


                // read data.provinces + data.address
                dataProvincesDataAddress = dataProvinces + dataAddress;
        }
        // The address label is provinces followed directly by address with no separator, so "P"
        // and "A" produce "PA".
        if ((dirtyFlags & 0x3L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textLabelAddress, dataProvincesDataAddress);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textName, dataUserName);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textPhone, dataMobile);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): data
        flag 1 (0x2L): null
    flag mapping end*/
}
