/*
 * Binds a ScanModel to the reception-pay layout, with two-way binding between the model's payNum
 * LiveData and the etPayNum field. Three dirty bits drive the work: 0x1 for payNum changes, 0x2
 * for a new model and 0x4 for a full invalidation. setModel, onFieldChange and invalidateAll set
 * these bits and request a rebind. executeBindings takes the bits, re-observes payNum, writes its
 * value into the edit text and, on a full pass only, attaches the text watcher. User edits return
 * through etPayNumTextAttrChanged into payNum.setValue.
 */
package com.cyvilor.youpinapp.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.cyvilor.youpinapp.R;
import com.cyvilor.youpinapp.ui.scan.ScanModel;

public class ScanFragmentReceptionPayBindingImpl extends ScanFragmentReceptionPayBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Gives id-bearing views their slots in the bindings array. Slot 0 is the root and slot 1
        // is etPayNum; neither is in the table, so the array needs 11 entries.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.linearLayout, 2);
        sViewsWithIds.put(2131296662, 3);
        sViewsWithIds.put(R.id.iv_shop_logo, 4);
        sViewsWithIds.put(R.id.tvShopTitle, 5);
        sViewsWithIds.put(R.id.tvShopInfo, 6);
        sViewsWithIds.put(R.id.llEditClick, 7);
        sViewsWithIds.put(R.id.flIntegral, 8);
        sViewsWithIds.put(R.id.cb_integral, 9);
        sViewsWithIds.put(R.id.tvPay, 10);
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    /**
     * Runs when the user edits etPayNum and copies the current text into model.payNum. If the
     * model or payNum is null, the edit is dropped and nothing is written.
     */
    private androidx.databinding.InverseBindingListener etPayNumTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of model.payNum.value
            //         is model.payNum.setValue(callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(etPayNum);
            // model != null
            boolean modelJavaLangObjectNull = false;
            // model
            com.cyvilor.youpinapp.ui.scan.ScanModel model = mModel;
            // model.payNum
            androidx.lifecycle.MutableLiveData<java.lang.String> modelPayNum = null;
            // model != null
            modelJavaLangObjectNull = (model) != (null);
            // model.payNum != null
            boolean modelPayNumJavaLangObjectNull = false;

            // model != null
            if (modelJavaLangObjectNull) {


                modelPayNum = model.getPayNum();

                modelPayNumJavaLangObjectNull = (modelPayNum) != (null);
                if (modelPayNumJavaLangObjectNull) {




                    modelPayNum.setValue(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };

    public ScanFragmentReceptionPayBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Sizes the array to 11 so it holds slots 0 through 10.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private ScanFragmentReceptionPayBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 reserves one observed local field, slot 0, for model.payNum. The casts take slots
        // from the table, for example bindings[9] is cb_integral.
        super(bindingComponent, root, 1
            , (android.widget.CheckBox) bindings[9]
            , (android.widget.EditText) bindings[1]
            , (android.widget.LinearLayout) bindings[8]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.FrameLayout) bindings[2]
            , (android.widget.LinearLayout) bindings[7]
            , (io.github.evnevan.fast4android.core.alpha.FastAlphaRoundTextView) bindings[10]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[5]
            );
        // etPayNum and the root are found without a table entry, and their tags are cleared once
        // they are held in fields.
        this.etPayNum.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Sets only the full-invalidation bit. It still triggers the payNum read, because
            // executeBindings tests against 0x7.
            mDirtyFlags = 0x4L;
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
        // Variable id 4 is the model. Any other id is ignored and returns false.
        if (4 == variableId) {
            setModel((com.cyvilor.youpinapp.ui.scan.ScanModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setModel(@Nullable ScanModel Model) {
        this.mModel = Model;
        synchronized(this) {
            // Marks the model as changed so the next pass re-reads payNum from the new model.
            mDirtyFlags |= 0x2L;
        }
        // Notifies listeners on this binding that property id 4 changed.
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        case 0 :
            // Local field 0 is the payNum LiveData registered in executeBindings.
            return onChangeModelPayNum((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeModelPayNum(androidx.lifecycle.MutableLiveData<java.lang.String> ModelPayNum, int fieldId) {
        // A fieldId of 0 means the LiveData value itself changed. It sets bit 0x1 so the text is
        // refreshed.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String modelPayNumGetValue = null;
        com.cyvilor.youpinapp.ui.scan.ScanModel model = mModel;
        androidx.lifecycle.MutableLiveData<java.lang.String> modelPayNum = null;

        // Any of the three bits forces a re-read. For example, a payNum update sets 0x1, and 0x1 &
        // 0x7 is nonzero, so the value is fetched again. A new model (0x2) takes the same path and
        // also switches which LiveData is observed.
        if ((dirtyFlags & 0x7L) != 0) {



                if (model != null) {
                    // read model.payNum
                    modelPayNum = model.getPayNum();
                }
                // Swaps the LiveData observed at local field 0 for the current one. With a null
                // model it passes null, and then nothing is observed.
                updateLiveDataRegistration(0, modelPayNum);


                if (modelPayNum != null) {
                    // read model.payNum.value
                    modelPayNumGetValue = modelPayNum.getValue();
                }
        }
        if ((dirtyFlags & 0x7L) != 0) {

            // Writes the payNum value into the edit text. The adapter skips the write when the
            // text is unchanged, which stops the inverse listener from echoing the same value
            // back.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.etPayNum, modelPayNumGetValue);
        }
        if ((dirtyFlags & 0x4L) != 0) {

            // The watcher is attached only when bit 0x4 is set, so a model swap or a payNum change
            // does not attach it again.
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.etPayNum, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, etPayNumTextAttrChanged);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): model.payNum
        flag 1 (0x2L): model
        flag 2 (0x4L): null
    flag mapping end*/
}
