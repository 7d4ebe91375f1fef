/*
 * Implements two-way binding between the search field and the model's keyword LiveData. On a
 * rebind, executeBindings writes the keyword's value into etInputSearchKeyword. A full pass also
 * installs a text watcher that sends each user edit back into keyword through
 * etInputSearchKeywordTextAttrChanged. setModel, onChangeModelKeyword and invalidateAll record
 * what changed in mDirtyFlags, and executeBindings consumes those flags.
 */
package com.cyvilor.youpinapp.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;

import com.cyvilor.youpinapp.R;

public class PlaceOrderSearchFragmentBindingImpl extends PlaceOrderSearchFragmentBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // ivBack, tvCancel and flSearchContainer are found by id at slots 2 to 4. The edit text
        // (slot 1) and the root container (slot 0) are found through binding tags.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.ivBack, 2);
        sViewsWithIds.put(R.id.tvCancel, 3);
        sViewsWithIds.put(R.id.flSearchContainer, 4);
    }

    /**
     * Runs on each text change of the search field. The text is written into model.keyword only
     * when both the model and its keyword LiveData exist; otherwise the edit is dropped.
     */
    private InverseBindingListener etInputSearchKeywordTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of model.keyword.getValue()
            //         is model.keyword.setValue((String) callbackArg_0)
            java.lang.String callbackArg0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(etInputSearchKeyword);
            // model.keyword != null
            boolean modelKeywordJavaLangObjectNull = false;
            // model.keyword
            androidx.lifecycle.MutableLiveData<java.lang.String> modelKeyword = null;
            // model != null
            boolean modelJavaLangObjectNull = false;
            // model
            com.cyvilor.youpinapp.ui.placeorder.search.PlaceOrderSearchModel model = mModel;



            modelJavaLangObjectNull = (model) != (null);
            if (modelJavaLangObjectNull) {
                modelKeyword = model.getKeyword();

                modelKeywordJavaLangObjectNull = (modelKeyword) != (null);
                if (modelKeywordJavaLangObjectNull) {




                    modelKeyword.setValue(((java.lang.String) callbackArg0));
                }
            }
        }
    };
    /**
     * Bit 0x1 marks a keyword LiveData change, 0x2 a new model, and 0x4 a full refresh that also
     * installs the text watcher.
     */
    private long mDirtyFlags = -1L;

    public PlaceOrderSearchFragmentBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private PlaceOrderSearchFragmentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the number of observed local fields: the keyword LiveData, tracked as field 0.
        super(bindingComponent, root, 1
            , (io.github.evnevan.fast4android.core.alpha.FastAlphaRoundEditText) bindings[1]
            , (android.widget.FrameLayout) bindings[4]
            , (io.github.evnevan.fast4android.core.alpha.FastRoundImageButton) bindings[2]
            , (android.widget.LinearLayout) bindings[0]
            , (io.github.evnevan.fast4android.core.alpha.FastAlphaRoundTextView) bindings[3]
            );
        this.etInputSearchKeyword.setTag(null);
        this.llContainer.setTag(null);
        setRootTag(root);
        // Forcing a first full pass installs the text watcher even if no model is ever set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
        // Only variable id 4 is accepted; other ids return false so the caller sees the value was
        // not applied.
        if (4 == variableId) {
            setModel((com.cyvilor.youpinapp.ui.placeorder.search.PlaceOrderSearchModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setModel(@Nullable com.cyvilor.youpinapp.ui.placeorder.search.PlaceOrderSearchModel Model) {
        this.mModel = Model;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeModelKeyword((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
        }
        return false;
    }
    /**
     * Sets bit 0x1 when the observed keyword LiveData reports a change, so the edit text is
     * refreshed on the next pass.
     */
    private boolean onChangeModelKeyword(androidx.lifecycle.MutableLiveData<java.lang.String> ModelKeyword, int fieldId) {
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
        // The flags are read and cleared under the lock, so a change during this pass starts
        // another pass rather than being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String modelKeywordGetValue = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> modelKeyword = null;
        com.cyvilor.youpinapp.ui.placeorder.search.PlaceOrderSearchModel model = mModel;

        if ((dirtyFlags & 0x7L) != 0) {



                if (model != null) {
                    // read model.keyword
                    modelKeyword = model.getKeyword();
                }
                // Observing the keyword as field 0 lets its updates reach onChangeModelKeyword.
                // LiveData updates arrive only while the binding has a lifecycle owner set.
                updateLiveDataRegistration(0, modelKeyword);


                if (modelKeyword != null) {
                    // read model.keyword.getValue()
                    modelKeywordGetValue = modelKeyword.getValue();
                }
        }
        if ((dirtyFlags & 0x7L) != 0) {

            // TextViewBindingAdapter.setText leaves the field alone when the text is unchanged. A
            // value that came from the user's own typing therefore does not reset the field or
            // loop back through the watcher.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.etInputSearchKeyword, modelKeywordGetValue);
        }
        // Only a full refresh (0x4) sets the watcher, so a new model reuses the same listener,
        // which reads mModel each time it fires.
        if ((dirtyFlags & 0x4L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.etInputSearchKeyword, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, etInputSearchKeywordTextAttrChanged);
        }
    }

}
