/*
 * Keeps the search field's text and model.keyword, a MutableLiveData<String>, in sync in both
 * directions. executeBindings reads model.keyword, registers it as observed field 0 and writes its
 * value into etInputSearchKeyword. A later change to that LiveData comes back through
 * onFieldChange, which sets flag 0x1 and causes another binding pass. In the other direction, a
 * text watcher installed on a full binding pass calls the inverse listener, which writes the
 * edited text into model.keyword.
 */
package com.cyvilor.youpinapp.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.cyvilor.youpinapp.R;

public class SearchContainerActivityBindingImpl extends SearchContainerActivityBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new SparseIntArray();
    // Slot 1 is left out because etInputSearchKeyword carries a binding expression and is found
    // through its binding tag rather than this table; slot 0 is the root.
    sViewsWithIds.put(R.id.llTopContainer, 2);
    sViewsWithIds.put(R.id.ivBack, 3);
    sViewsWithIds.put(R.id.tvCancel, 4);
    sViewsWithIds.put(R.id.flSearchContainer, 5);
  }
  // views
  @NonNull
  private final LinearLayout mboundView0;
  // Inverse Binding Event Handlers
  private androidx.databinding.InverseBindingListener etInputSearchKeywordandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
    @Override
    public void onChange() {
      // Inverse of model.keyword.getValue()
      //         is model.keyword.setValue((java.lang.String) callbackArg_0)
      java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(etInputSearchKeyword);
      // localize variables for thread safety
      // model
      com.cyvilor.youpinapp.ui.search.SearchContainerModel model = mModel;
      // model != null
      boolean modelJavaLangObjectNull = false;
      // model.keyword != null
      boolean modelKeywordJavaLangObjectNull = false;
      // model.keyword
      androidx.lifecycle.MutableLiveData<java.lang.String> modelKeyword = null;



      modelJavaLangObjectNull = (model) != (null);
      if (modelJavaLangObjectNull) {


        modelKeyword = model.getKeyword();

        modelKeywordJavaLangObjectNull = (modelKeyword) != (null);
        if (modelKeywordJavaLangObjectNull) {




          // Setting the value notifies the observer registered in executeBindings, so the next
          // pass writes the same text back into the field.
          modelKeyword.setValue(((java.lang.String) (callbackArg_0)));
        }
      }
    }
  };

  public SearchContainerActivityBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // 6 slots: the root, the edit text and the four id-mapped views.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
  }
  private SearchContainerActivityBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 1
        , (io.github.evnevan.fast4android.core.alpha.FastAlphaRoundEditText) bindings[1]
        , (android.widget.FrameLayout) bindings[5]
        , (io.github.evnevan.fast4android.core.alpha.FastRoundImageButton) bindings[3]
        , (android.widget.LinearLayout) bindings[2]
        , (io.github.evnevan.fast4android.core.alpha.FastAlphaRoundTextView) bindings[4]
        );
    // The tag used to locate the edit text during mapping is cleared, as is the root's.
    this.etInputSearchKeyword.setTag(null);
    this.mboundView0 = (LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // 0x4 is the full-invalidate bit and the only one that also installs the text watcher in
        // executeBindings.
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
    if (4 == variableId) {
      setModel((com.cyvilor.youpinapp.ui.search.SearchContainerModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  public void setModel(@Nullable com.cyvilor.youpinapp.ui.search.SearchContainerModel Model) {
    this.mModel = Model;
    synchronized(this) {
      // Flag 0x2 makes the next pass re-read keyword from the new model; notifyPropertyChanged(4)
      // uses the same id that setVariable routes to this method.
      mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(4);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0 :
        // Local field 0 is the keyword LiveData registered in executeBindings; no other slot
        // exists.
        return onChangeModelKeyword((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
    }
    return false;
  }
  private boolean onChangeModelKeyword(androidx.lifecycle.MutableLiveData<java.lang.String> ModelKeyword, int fieldId) {
    switch (fieldId) {
      // Only a BR._all notification sets flag 0x1 and returns true, which makes the base class
      // schedule a rebind; any other field id is ignored.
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
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    java.lang.String modelKeywordGetValue = null;
    com.cyvilor.youpinapp.ui.search.SearchContainerModel model = mModel;
    androidx.lifecycle.MutableLiveData<java.lang.String> modelKeyword = null;

    // Worked case: after setModel the flags are 0x2, so 0x2 & 0x7 is nonzero and the keyword is
    // re-read and written, while 0x2 & 0x4 is zero and the watcher is left alone. After
    // invalidateAll the flags are 0x4 and both blocks run.
    if ((dirtyFlags & 0x7L) != 0) {



        if (model != null) {
          // read model.keyword
          modelKeyword = model.getKeyword();
        }
        // Registering null drops the earlier observation, so a model without a keyword leaves
        // nothing observed; the LiveData is only observed while a lifecycle owner is set on this
        // binding.
        updateLiveDataRegistration(0, modelKeyword);


        if (modelKeyword != null) {
          // read model.keyword.getValue()
          modelKeywordGetValue = modelKeyword.getValue();
        }
    }
    // batch finished
    if ((dirtyFlags & 0x7L) != 0) {

      // A null model or keyword leaves the value null, and that null is still passed to the field.
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.etInputSearchKeyword, modelKeywordGetValue);
    }
    if ((dirtyFlags & 0x4L) != 0) {

      // The listener reads mModel on each change, so it needs no reinstall when the model is
      // replaced and is set only on a full invalidate.
      androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.etInputSearchKeyword, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, etInputSearchKeywordandroidTextAttrChanged);
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): model.keyword
      flag 1 (0x2L): model
      flag 2 (0x4L): null
    flag mapping end*/
}
