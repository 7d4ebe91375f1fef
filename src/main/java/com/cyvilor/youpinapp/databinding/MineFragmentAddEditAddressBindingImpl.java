/*
 * Keeps five text views of the add/edit address screen in step with the matching MutableLiveData
 * fields of a MineAddressModel, in both directions. From model to view, setModel and the LiveData
 * observers (through onFieldChange) only set bits in mDirtyFlags and request a rebind;
 * executeBindings then takes and clears those bits, re-reads only the LiveData whose masks match,
 * moves each observer onto the current LiveData and writes the values into the views. From view to
 * model, the first bind installs text watchers whose inverse listeners copy edited text back into
 * the same LiveData. Every method that reads or changes mDirtyFlags does so under
 * synchronized(this).
 */
package com.cyvilor.youpinapp.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.cyvilor.youpinapp.R;

public class MineFragmentAddEditAddressBindingImpl extends MineFragmentAddEditAddressBinding {

    /**
     * No included layouts are resolved for this binding, so mapBindings gets null for the include
     * table.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps the resource id of each view that is found by id to its slot in the array that
     * mapBindings fills. Slots 6 to 19 must match the casts in the private constructor: for
     * example R.id.tvSave goes to slot 19, which is read back as the FastAlphaRoundTextView.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(2131297030, 6);
        sViewsWithIds.put(R.id.tvTitleRight, 7);
        sViewsWithIds.put(R.id.tvUserName, 8);
        sViewsWithIds.put(R.id.tvPhone, 9);
        sViewsWithIds.put(R.id.clAmap, 10);
        sViewsWithIds.put(2131297053, 11);
        sViewsWithIds.put(R.id.tvHint, 12);
        sViewsWithIds.put(R.id.viewAddress, 13);
        sViewsWithIds.put(R.id.ivArrow, 14);
        sViewsWithIds.put(R.id.tvDetail, 15);
        sViewsWithIds.put(R.id.cbHome, 16);
        sViewsWithIds.put(R.id.cbCompany, 17);
        sViewsWithIds.put(R.id.cbSchool, 18);
        sViewsWithIds.put(R.id.tvSave, 19);
    }

    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    /**
     * The EditTexts in slots 1 and 2 and the root in slot 0 are not passed to the base
     * constructor, so they are kept here for executeBindings and the inverse listeners.
     */
    @NonNull
    private final android.widget.EditText mboundView1;
    @NonNull
    private final android.widget.EditText mboundView2;

    // Two-way binding: edited text is written back into the model's LiveData
    private androidx.databinding.InverseBindingListener etAddressandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        // Runs once executeBindings has attached the watcher. It reads the current text and uses a
        // local copy of mModel; when the model or its LiveData is null, the edit is dropped and
        // nothing is stored.
        @Override
        public void onChange() {
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(etAddress);
            com.cyvilor.youpinapp.ui.mine.address.MineAddressModel model = mModel;
            if (model != null) {
                androidx.lifecycle.MutableLiveData<java.lang.String> modelAddress = model.getAddress();
                if (modelAddress != null) {
                    // Storing the value makes the LiveData observer mark bit 0x2. The rebind that
                    // follows writes the same text back, and TextViewBindingAdapter.setText skips
                    // that write because the text is unchanged, so no loop forms.
                    modelAddress.setValue(callbackArg_0);
                }
            }
        }
    };
    /**
     * Copies edits in the slot 1 EditText into the model's user_name LiveData.
     */
    private androidx.databinding.InverseBindingListener mboundView1androidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(mboundView1);
            com.cyvilor.youpinapp.ui.mine.address.MineAddressModel model = mModel;
            if (model != null) {
                androidx.lifecycle.MutableLiveData<java.lang.String> modelUserName = model.getUser_name();
                if (modelUserName != null) {
                    modelUserName.setValue(callbackArg_0);
                }
            }
        }
    };
    /**
     * Copies edits in the slot 2 EditText into the model's mobile LiveData.
     */
    private androidx.databinding.InverseBindingListener mboundView2androidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(mboundView2);
            com.cyvilor.youpinapp.ui.mine.address.MineAddressModel model = mModel;
            if (model != null) {
                androidx.lifecycle.MutableLiveData<java.lang.String> modelMobile = model.getMobile();
                if (modelMobile != null) {
                    modelMobile.setValue(callbackArg_0);
                }
            }
        }
    };
    /**
     * Copies text changes of tvAddressTitle into label_address.
     */
    private androidx.databinding.InverseBindingListener tvAddressTitleandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(tvAddressTitle);
            com.cyvilor.youpinapp.ui.mine.address.MineAddressModel model = mModel;
            if (model != null) {
                androidx.lifecycle.MutableLiveData<java.lang.String> modelLabelAddress = model.getLabel_address();
                if (modelLabelAddress != null) {
                    modelLabelAddress.setValue(callbackArg_0);
                }
            }
        }
    };
    /**
     * Copies text changes of tvLabAddress into provinces.
     */
    private androidx.databinding.InverseBindingListener tvLabAddressandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(tvLabAddress);
            com.cyvilor.youpinapp.ui.mine.address.MineAddressModel model = mModel;
            if (model != null) {
                androidx.lifecycle.MutableLiveData<java.lang.String> modelProvinces = model.getProvinces();
                if (modelProvinces != null) {
                    modelProvinces.setValue(callbackArg_0);
                }
            }
        }
    };

    // bit per observed LiveData (0x1..0x10), model variable (0x20) and initial bind (0x40)
    private long mDirtyFlags = 0xffffffffffffffffL;

    /**
     * mapBindings walks the inflated tree and collects the bound views, plus the views listed in
     * sViewsWithIds, into an array of 20 slots indexed as above.
     */
    public MineFragmentAddEditAddressBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent,
                                                 @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 20, sIncludes, sViewsWithIds));
    }

    private MineFragmentAddEditAddressBindingImpl(androidx.databinding.DataBindingComponent bindingComponent,
                                                  View root, Object[] bindings) {
        // The 5 is the number of LiveData slots (local field ids 0 to 4) that the base class
        // tracks for observation.
        super(bindingComponent, root, 5
                , (android.widget.TextView) bindings[17]
                , (android.widget.TextView) bindings[16]
                , (android.widget.TextView) bindings[18]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[10]
                , (android.widget.EditText) bindings[5]
                , (android.widget.ImageView) bindings[14]
                , (io.github.evnevan.fast4android.topbar.FastTopBarLayout) bindings[6]
                , (android.widget.TextView) bindings[11]
                , (android.widget.TextView) bindings[3]
                , (android.widget.TextView) bindings[15]
                , (android.widget.TextView) bindings[12]
                , (android.widget.TextView) bindings[4]
                , (android.widget.TextView) bindings[9]
                , (io.github.evnevan.fast4android.core.alpha.FastAlphaRoundTextView) bindings[19]
                , (android.widget.TextView) bindings[7]
                , (android.widget.TextView) bindings[8]
                , (android.view.View) bindings[13]
        );
        // Clears the layout tags that mapBindings used to find the bound views, now that the
        // references are held in fields.
        this.etAddress.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.EditText) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.EditText) bindings[2];
        this.mboundView2.setTag(null);
        this.tvAddressTitle.setTag(null);
        this.tvLabAddress.setTag(null);
        // Stores this binding on the root view so it can be found again from that view.
        setRootTag(root);
        // Replaces the all-ones starting value with just 0x40. Because 0x40 is part of every mask
        // in executeBindings, the first pass reads and writes all five fields and also installs
        // the text watchers.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns instead of ORing, because 0x40 already triggers every branch that the other
            // bits would.
            mDirtyFlags = 0x40L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Stays true from any change until the next executeBindings clears the flags.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Id 4 is the model variable, the same id that setModel reports. Any other id returns
        // false, so the caller can tell that the variable is not part of this layout.
        if (4 == variableId) {
            setModel((com.cyvilor.youpinapp.ui.mine.address.MineAddressModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setModel(@Nullable com.cyvilor.youpinapp.ui.mine.address.MineAddressModel Model) {
        // Bit 0x20 makes the next pass fetch all five LiveData from the new model and move the
        // observers onto them. A null model unregisters all five and sets every bound view's text
        // to null.
        this.mModel = Model;
        synchronized (this) {
            mDirtyFlags |= 0x20L;
        }
        // Observers of this binding are notified at once, but the views are updated later, when
        // the requested rebind runs executeBindings.
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot that was passed to updateLiveDataRegistration: 0 user_name, 1
        // address, 2 label_address, 3 mobile, 4 provinces. Any other slot returns false and
        // requests no rebind.
        switch (localFieldId) {
            case 0:
                return onChangeModelUserName((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 1:
                return onChangeModelAddress((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 2:
                return onChangeModelLabelAddress((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 3:
                return onChangeModelMobile((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 4:
                return onChangeModelProvinces((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
        }
        return false;
    }

    private boolean onChangeModelUserName(androidx.lifecycle.MutableLiveData<java.lang.String> ModelUserName, int fieldId) {
        // A LiveData reports its changes with field id 0. Returning true makes the base class
        // request a rebind for the bit just set.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeModelAddress(androidx.lifecycle.MutableLiveData<java.lang.String> ModelAddress, int fieldId) {
        // Bit 0x2 is tested by the 0x62 masks, which cover the address field.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeModelLabelAddress(androidx.lifecycle.MutableLiveData<java.lang.String> ModelLabelAddress, int fieldId) {
        // Bit 0x4 is tested by the 0x64 masks, which cover the label address.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeModelMobile(androidx.lifecycle.MutableLiveData<java.lang.String> ModelMobile, int fieldId) {
        // Bit 0x8 is tested by the 0x68 masks, which cover the mobile number.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeModelProvinces(androidx.lifecycle.MutableLiveData<java.lang.String> ModelProvinces, int fieldId) {
        // Bit 0x10 is tested by the 0x70 masks, which cover provinces.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Takes a snapshot of the flags and clears them under the lock. A change that arrives
        // during this pass sets new bits and gets its own pass, instead of being wiped out by a
        // reset at the end.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String modelUserNameGetValue = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> modelUserName = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> modelAddress = null;
        com.cyvilor.youpinapp.ui.mine.address.MineAddressModel model = mModel;
        java.lang.String modelMobileGetValue = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> modelLabelAddress = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> modelMobile = null;
        java.lang.String modelProvincesGetValue = null;
        java.lang.String modelAddressGetValue = null;
        java.lang.String modelLabelAddressGetValue = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> modelProvinces = null;

        // 0x7f covers all seven bits, so no LiveData is read when nothing is dirty.
        if ((dirtyFlags & 0x7fL) != 0) {


            // Worked example: 0x61 is 0x40 | 0x20 | 0x01. The user name is re-read on the first
            // bind, on a new model or on its own change, but not when only the mobile bit 0x08 is
            // set.
            if ((dirtyFlags & 0x61L) != 0) {

                if (model != null) {
                    modelUserName = model.getUser_name();
                }
                // Moves slot 0's observer onto the current LiveData, or drops it when that
                // LiveData is null, so later setValue calls reach onFieldChange(0, ...).
                updateLiveDataRegistration(0, modelUserName);

                if (modelUserName != null) {
                    modelUserNameGetValue = modelUserName.getValue();
                }
            }
            // Address has its own slot 1 observer.
            if ((dirtyFlags & 0x62L) != 0) {

                if (model != null) {
                    modelAddress = model.getAddress();
                }
                updateLiveDataRegistration(1, modelAddress);

                if (modelAddress != null) {
                    modelAddressGetValue = modelAddress.getValue();
                }
            }
            if ((dirtyFlags & 0x64L) != 0) {

                if (model != null) {
                    modelLabelAddress = model.getLabel_address();
                }
                updateLiveDataRegistration(2, modelLabelAddress);

                if (modelLabelAddress != null) {
                    modelLabelAddressGetValue = modelLabelAddress.getValue();
                }
            }
            if ((dirtyFlags & 0x68L) != 0) {

                if (model != null) {
                    modelMobile = model.getMobile();
                }
                updateLiveDataRegistration(3, modelMobile);

                if (modelMobile != null) {
                    modelMobileGetValue = modelMobile.getValue();
                }
            }
            // Provinces, slot 4, uses mask 0x70 = 0x40 | 0x20 | 0x10.
            if ((dirtyFlags & 0x70L) != 0) {

                if (model != null) {
                    modelProvinces = model.getProvinces();
                }
                updateLiveDataRegistration(4, modelProvinces);

                if (modelProvinces != null) {
                    modelProvincesGetValue = modelProvinces.getValue();
                }
            }
        }
        // Each write block reuses its read mask, so a view is written only in a pass that has just
        // read its value.
        if ((dirtyFlags & 0x62L) != 0) {

            // setText treats null and empty as equal and skips unchanged text, so a value that
            // came from this same EditText does not reset the cursor.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.etAddress, modelAddressGetValue);
        }
        // Only bit 0x40, set by invalidateAll, attaches the watchers. Setting a new model leaves
        // them in place because each listener reads mModel when it runs.
        if ((dirtyFlags & 0x40L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.etAddress, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged) null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged) null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged) null, etAddressandroidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.mboundView1, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged) null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged) null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged) null, mboundView1androidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.mboundView2, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged) null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged) null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged) null, mboundView2androidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.tvAddressTitle, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged) null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged) null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged) null, tvAddressTitleandroidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.tvLabAddress, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged) null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged) null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged) null, tvLabAddressandroidTextAttrChanged);
        }
        if ((dirtyFlags & 0x61L) != 0) {

            // The user name goes to the slot 1 EditText.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, modelUserNameGetValue);
        }
        if ((dirtyFlags & 0x68L) != 0) {

            // The mobile number goes to the slot 2 EditText.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, modelMobileGetValue);
        }
        if ((dirtyFlags & 0x64L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvAddressTitle, modelLabelAddressGetValue);
        }
        if ((dirtyFlags & 0x70L) != 0) {

            // Provinces are shown in tvLabAddress, the same view whose inverse listener writes
            // back to provinces.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvLabAddress, modelProvincesGetValue);
        }
    }

}
