/*
 * Implements the people-count dialog binding as a two-way link: the model's placeOrderPeopleCount
 * LiveData fills tvValue, and edits in tvValue are written back into that LiveData. Three bits in
 * mDirtyFlags record pending work: 0x1 means the LiveData value changed, 0x2 means a new model was
 * set, and 0x4 means a full invalidation. Each bit is set under the instance lock, after which
 * requestRebind schedules executeBindings, and executeBindings snapshots and clears the flags
 * before reading the model. Local field 0 is the LiveData registration, so onFieldChange routes
 * its changes to bit 0x1. The text watcher that carries the inverse listener is installed only on
 * a full invalidation.
 */
package com.cyvilor.youpinapp.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.cyvilor.youpinapp.R;

import io.github.evnevan.fast4android.core.alpha.FastAlphaRoundTextView;

public class PlaceOrderChoosePeopleCountDialogFragmentBindingImpl extends PlaceOrderChoosePeopleCountDialogFragmentBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps view ids to slots 2 to 4 of the bindings array; tvValue (slot 1) and the root
        // LinearLayout (slot 0) are found without this map, and their tags are cleared in the
        // constructor.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.tvSubtract, 2);
        sViewsWithIds.put(R.id.tvAdd, 3);
        sViewsWithIds.put(R.id.tvConfirm, 4);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    // State
    private long mDirtyFlags = -1L;
    public PlaceOrderChoosePeopleCountDialogFragmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 5 is the length of the bindings array: the root plus the four text views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private PlaceOrderChoosePeopleCountDialogFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 declares one observed local field, the LiveData registered as id 0 in
        // executeBindings; slots 3, 4, 2 and 1 match the parent's order of tvAdd, tvConfirm,
        // tvSubtract and tvValue.
        super(bindingComponent, root, 1
            , (FastAlphaRoundTextView) bindings[3]
            , (FastAlphaRoundTextView) bindings[4]
            , (FastAlphaRoundTextView) bindings[2]
            , (FastAlphaRoundTextView) bindings[1]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.tvValue.setTag(null);
        setRootTag(root);
        // Sets 0x4 so that the first executeBindings both fills tvValue and installs its text
        // watcher.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Plain assignment rather than OR is enough, because both masks that
                // executeBindings tests (0x7 and 0x4) include 0x4.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero bit means a binding pass is still owed; the read uses the same lock as
            // the writers.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 4 is the generated id of the "model" variable
        if (4 == variableId) {
            setModel((com.cyvilor.youpinapp.ui.placeorder.PlaceOrderModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setModel(@Nullable com.cyvilor.youpinapp.ui.placeorder.PlaceOrderModel Model) {
        this.mModel = Model;
        synchronized(this) {
            // OR keeps bits already pending; for example, flags of 0x1 become 0x3.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Only field 0 is ever registered, so any other id reports no change.
                return onChangeModelPlaceOrderPeopleCount((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeModelPlaceOrderPeopleCount(androidx.lifecycle.MutableLiveData<java.lang.String> ModelPlaceOrderPeopleCount, int fieldId) {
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
            // Copying and clearing under the lock means a change that arrives during this pass
            // sets fresh bits and schedules another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.cyvilor.youpinapp.ui.placeorder.PlaceOrderModel model = mModel;
        androidx.lifecycle.MutableLiveData<java.lang.String> modelPlaceOrderPeopleCount = null;
        java.lang.String modelPlaceOrderPeopleCountGetValue = null;

        // A new model, a new value or a reset can each change the shown text, so any of the three
        // bits forces a fresh read.
        if ((dirtyFlags & 0x7L) != 0) {



                if (model != null) {
                    // read model.placeOrderPeopleCount
                    modelPlaceOrderPeopleCount = model.getPlaceOrderPeopleCount();
                }
                // Registering even a null LiveData drops the observer on a replaced model's
                // LiveData, so the old model stops causing rebinds.
                updateLiveDataRegistration(0, modelPlaceOrderPeopleCount);


                if (modelPlaceOrderPeopleCount != null) {
                    // read model.placeOrderPeopleCount.getValue()
                    modelPlaceOrderPeopleCountGetValue = modelPlaceOrderPeopleCount.getValue();
                }
        }
        if ((dirtyFlags & 0x7L) != 0) {

            // A null model, a null LiveData or a null value all pass null text to the adapter.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvValue, modelPlaceOrderPeopleCountGetValue);
        }
        if ((dirtyFlags & 0x4L) != 0) {

            // Runs only on a full invalidation, so setting a model or changing the value does not
            // install the watcher again; after-text-changed events go to
            // tvValueandroidTextAttrChanged.
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.tvValue, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, tvValueandroidTextAttrChanged);
        }
    }
    /**
     * Copies tvValue's current text into the model's LiveData, and does nothing when either the
     * model or its LiveData is null.
     */
    private androidx.databinding.InverseBindingListener tvValueandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of model.placeOrderPeopleCount.getValue()
            //         is model.placeOrderPeopleCount.setValue((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(tvValue);
            // localize variables for thread safety
            // model != null
            boolean modelJavaLangObjectNull = false;
            // model
            com.cyvilor.youpinapp.ui.placeorder.PlaceOrderModel model = mModel;
            // model.placeOrderPeopleCount != null
            boolean modelPlaceOrderPeopleCountJavaLangObjectNull = false;
            // model.placeOrderPeopleCount
            androidx.lifecycle.MutableLiveData<java.lang.String> modelPlaceOrderPeopleCount = null;


            modelJavaLangObjectNull = (model) != (null);
            if (modelJavaLangObjectNull) {


                modelPlaceOrderPeopleCount = model.getPlaceOrderPeopleCount();

                modelPlaceOrderPeopleCountJavaLangObjectNull = (modelPlaceOrderPeopleCount) != (null);
                if (modelPlaceOrderPeopleCountJavaLangObjectNull) {




                    // LiveData.setValue requires the main thread, which holds for a text-change
                    // callback from the view.
                    modelPlaceOrderPeopleCount.setValue(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };
}
