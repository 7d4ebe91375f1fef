/*
 * Concrete login binding that keeps etPhone in two-way sync with the phone LiveData of LoginModel
 * and attaches one click listener to five views. Setters and LiveData changes OR bits into
 * mDirtyFlags and request a rebind. executeBindings takes and clears those bits under the lock and
 * updates only the affected views. Bit 0x1 means the phone value changed, 0x2 a new model, 0x4 a
 * new listener and 0x8 a full invalidation.
 */
package com.cyvilor.youpinapp.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.InverseBindingListener;

import com.cyvilor.youpinapp.R;

public class LoginAcitviyBindingImpl extends LoginAcitviyBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps the ids of views that have no binding expression to slots 7 to 10 of the bindings
        // array, so mapBindings can place them. Views with expressions are found by their tags
        // instead.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.tvTitle, 7);
        sViewsWithIds.put(R.id.tvLoginPhone, 8);
        sViewsWithIds.put(R.id.view, 9);
        sViewsWithIds.put(R.id.tvInfo, 10);
    }
    // views
    @NonNull
    private final ConstraintLayout mboundView0;
    /**
     * Runs on each text change once installed as the watcher. It copies the EditText text into
     * model.getPhone() and does nothing if the model or its LiveData is null. LiveData.setValue
     * needs the main thread, where text callbacks run.
     */
    private InverseBindingListener etPhoneandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of model.getPhone()
            //         is model.getPhone().setValue((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(etPhone);
            // model
            com.cyvilor.youpinapp.ui.login.LoginModel model = mModel;
            // model.getPhone()
            androidx.lifecycle.MutableLiveData<java.lang.String> modelPhone = null;
            // model != null
            boolean modelJavaLangObjectNull = false;

            modelJavaLangObjectNull = (model) != (null);
            if (modelJavaLangObjectNull) {




                modelPhone = model.getPhone();

                boolean modelPhoneJavaLangObjectNull = false;

                modelPhoneJavaLangObjectNull = (modelPhone) != (null);
                if (modelPhoneJavaLangObjectNull) {




                    modelPhone.setValue(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };

    /**
     * Starts with all bits set, so the binding counts as pending until invalidateAll in the
     * constructor replaces the value with 0x8.
     */
    private long mDirtyFlags = -1L;

    public LoginAcitviyBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills an 11-slot array: tagged views take slots 0 to 6 and sViewsWithIds
        // supplies 7 to 10.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private LoginAcitviyBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (android.widget.EditText) bindings[2]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.TextView) bindings[10]
            , (io.github.evnevan.fast4android.core.alpha.FastAlphaRoundTextView) bindings[4]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[5]
            , (android.view.View) bindings[9]
            );
        this.etPhone.setTag(null);
        this.ivClose.setTag(null);
        this.ivDelete.setTag(null);
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.tvLogin.setTag(null);
        this.tvPrivacyProtocol.setTag(null);
        this.tvUserProtocol.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns 0x8 rather than ORing it. Every mask that executeBindings tests (0xb,
                // 0x8, 0xc) includes 0x8, so every view refreshes.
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

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 4 and 1 are the BR ids of model and onClick, the same ids passed to
        // notifyPropertyChanged. Any other id returns false, telling the caller this layout has no
        // such variable.
        if (4 == variableId) {
            setModel((com.cyvilor.youpinapp.ui.login.LoginModel) variable);
        }
        else if (1 == variableId) {
            setOnClick((android.view.View.OnClickListener) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setModel(@Nullable com.cyvilor.youpinapp.ui.login.LoginModel Model) {
        this.mModel = Model;
        synchronized(this) {
            // Bit 0x2 makes the next pass re-read the phone LiveData from the new model and move
            // the observer to it.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }
    public void setOnClick(@Nullable android.view.View.OnClickListener OnClick) {
        this.mOnClick = OnClick;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeModelPhone((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeModelPhone(androidx.lifecycle.MutableLiveData<java.lang.String> ModelPhone, int fieldId) {
        switch (fieldId) {
            // LiveData changes arrive as BR._all. Setting 0x1 and returning true makes the base
            // class schedule a rebind.
            case com.cyvilor.youpinapp.BR._all: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Snapshot and reset happen under the lock, so a change made while views update sets
            // fresh bits for another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String modelPhoneGetValue = null;
        com.cyvilor.youpinapp.ui.login.LoginModel model = mModel;
        android.view.View.OnClickListener onClick = mOnClick;
        androidx.lifecycle.MutableLiveData<java.lang.String> modelPhone = null;

        // Mask 0xb covers the phone, model and full bits. A listener-only change, 0x4, skips
        // reading the model.
        if ((dirtyFlags & 0xbL) != 0) {



                if (model != null) {
                    // read model.getPhone()
                    modelPhone = model.getPhone();
                }
            // Runs even when modelPhone is null, so switching to a null model drops the old
            // observer from slot 0.
            updateLiveDataRegistration(0, modelPhone);


            if (modelPhone != null) {
                // read model.getPhone().getValue()
                modelPhoneGetValue = modelPhone.getValue();
            }
        }
        if ((dirtyFlags & 0xbL) != 0) {

            // TextViewBindingAdapter.setText returns early when the text already matches, which
            // stops the inverse listener from echoing its own value back. A null model leaves
            // modelPhoneGetValue null.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.etPhone, modelPhoneGetValue);
        }
        // Installed only on a full invalidation because the watcher object never changes. The
        // other three callbacks are passed as null.
        if ((dirtyFlags & 0x8L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.etPhone, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, etPhoneandroidTextAttrChanged);
        }
        // Mask 0xc fires on a new listener or a full invalidation. A null onClick clears the
        // listener on all five views.
        if ((dirtyFlags & 0xcL) != 0) {

            this.ivClose.setOnClickListener(onClick);
            this.ivDelete.setOnClickListener(onClick);
            this.tvLogin.setOnClickListener(onClick);
            this.tvPrivacyProtocol.setOnClickListener(onClick);
            this.tvUserProtocol.setOnClickListener(onClick);
        }
    }
}
