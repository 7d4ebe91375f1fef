/*
 * Keeps the keyword EditText and viewModel.keyword, a MutableLiveData<String>, in step in both
 * directions. Setters and the LiveData callback set bits in mDirtyFlags and ask for a rebind.
 * executeBindings takes and clears those bits, calls viewModel.getKeyword() again, registers the
 * result in slot 0 and writes its value into the box. Edits come back through an inverse listener
 * that looks up mViewModel and its keyword at each call, so it writes to the current model. The
 * text watcher holding that listener is installed only on a full invalidate, which the constructor
 * triggers.
 */
package com.cyvilor.youpinapp.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.cyvilor.youpinapp.R;

/**
 * Holds the views of retail_place_order_search_fragment: the keyword box is bound both ways to
 * viewModel.keyword; handler binds no view.
 */
public class RetailPlaceOrderSearchBindingImpl extends RetailPlaceOrderSearchBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Slot 0 is the root; these four views take slots 1 to 4.
        sViewsWithIds.put(R.id.container, 1);
        sViewsWithIds.put(R.id.ivBack, 2);
        sViewsWithIds.put(R.id.etInputSearchKeyword, 3);
        sViewsWithIds.put(R.id.tvCancel, 4);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    /** Each edit of the keyword box is written into viewModel.keyword. */
    private androidx.databinding.InverseBindingListener etInputSearchKeywordandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        // When the model or its keyword is null, an edit changes only the box and is not stored
        // anywhere.
        @Override
        public void onChange() {
            // Inverse of viewModel.keyword is viewModel.getKeyword().setValue((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(etInputSearchKeyword);
            com.cyvilor.youpinapp.module.retail.model.RetailPlaceOrderParentModel viewModel = mViewModel;
            if (viewModel != null) {
                // Fetched at each edit rather than cached, so if getKeyword returns a different
                // LiveData later, that one receives the text.
                androidx.lifecycle.MutableLiveData<java.lang.String> viewModelKeyword = viewModel.getKeyword();
                if (viewModelKeyword != null) {
                    viewModelKeyword.setValue(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };

    public RetailPlaceOrderSearchBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 5 is the root plus the four views with ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private RetailPlaceOrderSearchBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 1 reserves slot 0 for viewModel.keyword. Arguments follow the base constructor's order
        // (container, keyword box, back, cancel), so bindings[3] is passed before bindings[2].
        super(bindingComponent, root, 1
            , (android.view.View) bindings[1]
            , (android.widget.EditText) bindings[3]
            , (android.view.View) bindings[2]
            , (android.view.View) bindings[4]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the root's tag, then setRootTag links the root to this binding.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Its 0x8 bit installs the text watcher; before that pass the keyword box does not write
        // back.
        invalidateAll();
    }

    /**
     * Overwrites pending bits with 0x8, which the 0xd mask also covers, so the text is read again
     * and the watcher is reinstalled.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x8L;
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

    /**
     * Id 7 goes to setHandler and 12 to setViewModel, the ids each setter notifies; other ids
     * return false. A value of the wrong type throws ClassCastException.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (7 == variableId) {
            setHandler((com.cyvilor.youpinapp.module.retail.ui.RetailPlaceOrderSearchFragment) variable);
        }
        else if (12 == variableId) {
            setViewModel((com.cyvilor.youpinapp.module.retail.model.RetailPlaceOrderParentModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Sets 0x2, which no mask in executeBindings tests, so the pass still runs but writes no view.
     */
    @Override
    public void setHandler(@Nullable com.cyvilor.youpinapp.module.retail.ui.RetailPlaceOrderSearchFragment Handler) {
        this.mHandler = Handler;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }

    /**
     * Sets 0x4, part of the 0xd mask, so the next pass reads the new model's keyword and moves
     * slot 0 to it.
     */
    @Override
    public void setViewModel(@Nullable com.cyvilor.youpinapp.module.retail.model.RetailPlaceOrderParentModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(12);
        super.requestRebind();
    }

    /**
     * Only slot 0 is registered; any other slot returns false.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelKeyword((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
        }
        return false;
    }
    /**
     * Only BR._all sets 0x1; other field ids return false and cause no rebind.
     */
    private boolean onChangeViewModelKeyword(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelKeyword, int fieldId) {
        switch (fieldId) {
            case com.cyvilor.youpinapp.BR._all: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Copies and clears the flags under the lock, so changes during the pass set new bits for a
     * later pass.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelKeywordGetValue = null;
        com.cyvilor.youpinapp.module.retail.model.RetailPlaceOrderParentModel viewModel = mViewModel;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelKeyword = null;

        // 0xd covers a keyword change, a new model, or a full invalidate; a change to handler
        // alone (0x2) skips this block.
        if ((dirtyFlags & 0xdL) != 0) {
                if (viewModel != null) {
                    // read viewModel.keyword
                    viewModelKeyword = viewModel.getKeyword();
                }
            // Runs even when the model or its keyword is null, so the previous keyword LiveData
            // stops being observed.
            updateLiveDataRegistration(0, viewModelKeyword);
            if (viewModelKeyword != null) {
                // read viewModel.keyword.getValue()
                viewModelKeywordGetValue = viewModelKeyword.getValue();
            }
        }
        // setText skips a text equal to the current one, so the two-way path does not loop.
        if ((dirtyFlags & 0xdL) != 0) {
            // Example: a model whose keyword holds "tea" shows "tea" in the box; a null model or
            // keyword yields null, and the box is cleared.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.etInputSearchKeyword, viewModelKeywordGetValue);
        }
        if ((dirtyFlags & 0x8L) != 0) {
            // Set only on the 0x8 pass; setViewModel needs no new watcher because the listener
            // reads mViewModel at each call.
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.etInputSearchKeyword, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, etInputSearchKeywordandroidTextAttrChanged);
        }
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.keyword
        flag 1 (0x2L): handler
        flag 2 (0x4L): viewModel
        flag 3 (0x8L): null
    flag mapping end*/
}
