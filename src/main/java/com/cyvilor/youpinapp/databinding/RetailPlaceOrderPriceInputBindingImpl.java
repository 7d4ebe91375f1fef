/*
 * Binds a MutableLiveData<String> to the inputGoodUnit text box in both directions. Data flows in
 * through executeBindings, which reads the LiveData value into the box whenever the LiveData is
 * replaced or changes, or everything is invalidated. Typed text flows out through an inverse
 * listener that writes the box text into the current LiveData. The text watcher carrying that
 * listener is installed only on a full invalidate, which the constructor triggers, so it is in
 * place from the first pass.
 */
package com.cyvilor.youpinapp.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.cyvilor.youpinapp.R;

/**
 * Holds the views of retail_place_order_price_input. priceInput is shown in inputGoodUnit, and
 * text typed there is written back to priceInput. Bits: 0x1 priceInput set, 0x2 all, 0x4 its value
 * changed.
 */
public class RetailPlaceOrderPriceInputBindingImpl extends RetailPlaceOrderPriceInputBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Slot 0 is the root, so the five views with ids take slots 1 to 5 in the array the
        // constructor unpacks.
        sViewsWithIds.put(R.id.tvPrice, 1);
        sViewsWithIds.put(R.id.inputGoodUnit, 2);
        sViewsWithIds.put(R.id.tvGoodUnit, 3);
        sViewsWithIds.put(R.id.tvCancel, 4);
        sViewsWithIds.put(R.id.tvConfirm, 5);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public RetailPlaceOrderPriceInputBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 6 is the root plus the five views with ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private RetailPlaceOrderPriceInputBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 1 reserves observable slot 0 for priceInput. The views are passed in the order the base
        // constructor lists them, not in slot order, so each index here must match sViewsWithIds.
        super(bindingComponent, root, 1
            , (android.widget.EditText) bindings[2]
            , (android.view.View) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[1]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the root's tag, then setRootTag links the root view to this binding.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // The 0x2 bit it sets is what installs the text watcher, so typing reaches priceInput only
        // after this pass.
        invalidateAll();
    }

    /**
     * Overwrites any pending bits with 0x2 alone; that bit is also in the 0x7 mask, so the box
     * text is reset from priceInput as well.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    /**
     * True while any bit is set, until executeBindings clears them.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Accepts only id 11, the id setPriceInput notifies; anything else returns false. A value that
     * is not a MutableLiveData throws ClassCastException.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (11 == variableId) {
            setPriceInput((androidx.lifecycle.MutableLiveData<java.lang.String>) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Setting null empties the box on the next pass and makes the inverse listener drop typed
     * text.
     */
    @Override
    public void setPriceInput(@Nullable androidx.lifecycle.MutableLiveData<java.lang.String> PriceInput) {
        this.mPriceInput = PriceInput;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(11);
        super.requestRebind();
    }

    /**
     * Slot 0 is the only registered observable; any other slot returns false.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangePriceInput((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
        }
        return false;
    }
    /**
     * Only BR._all marks 0x4; returning true lets the base class schedule a rebind.
     */
    private boolean onChangePriceInput(androidx.lifecycle.MutableLiveData<java.lang.String> PriceInput, int fieldId) {
        if (fieldId == com.cyvilor.youpinapp.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    /**
     * The flags are copied and zeroed together under the lock, so a change during the pass is not
     * lost.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        androidx.lifecycle.MutableLiveData<java.lang.String> priceInput = mPriceInput;
        java.lang.String priceInputGetValue = null;

        // Slot 0 is registered again on every data change, so a replaced LiveData is observed
        // instead of the old one; with null, the old one is simply dropped.
        if ((dirtyFlags & 0x7L) != 0) {
                // read priceInput
                updateLiveDataRegistration(0, priceInput);
                if (priceInput != null) {
                    // read priceInput.getValue()
                    priceInputGetValue = priceInput.getValue();
                }
        }
        if ((dirtyFlags & 0x7L) != 0) {
            // Round trip: typing "12" sets priceInput to "12", the change marks 0x4, and this call
            // then finds the same text already in the box; TextViewBindingAdapter.setText leaves
            // equal text alone, so no second change fires.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.inputGoodUnit, priceInputGetValue);
        }
        if ((dirtyFlags & 0x2L) != 0) {
            // Installed only on the 0x2 pass; a later setPriceInput needs no new watcher, because
            // the listener reads mPriceInput at each call.
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.inputGoodUnit, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, inputGoodUnitandroidTextAttrChanged);
        }
    }
    // Inverse binding of inputGoodUnit: its text goes back into priceInput.
    private androidx.databinding.InverseBindingListener inputGoodUnitandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Reads the current box text as a String at each edit.
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(inputGoodUnit);
            // The field is read at call time, so edits go to whichever LiveData was set last; with
            // none set, the text is dropped.
            androidx.lifecycle.MutableLiveData<java.lang.String> priceInput = mPriceInput;
            if (priceInput != null) {
                priceInput.setValue(callbackArg_0);
            }
        }
    };
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): priceInput
        flag 1 (0x2L): null
    flag mapping end*/
}
