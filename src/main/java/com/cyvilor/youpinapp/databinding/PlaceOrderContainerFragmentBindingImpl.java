/*
 * Binds the place-order container layout to a PlaceOrderModel. The constructor locates 33 view
 * slots. The model setter and the LiveData callback set bits in mDirtyFlags and request a rebind.
 * executeBindings then reads model.detail and writes the shop name and content into tvShopName and
 * tvDescription. Each pass re-registers the observer on the current model's detail LiveData, so
 * later value changes come back through onFieldChange and cause another pass. The flag word is
 * only read or changed inside synchronized blocks, so a setter running during a pass cannot lose
 * its bit.
 */
package com.cyvilor.youpinapp.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.cyvilor.youpinapp.R;

public class PlaceOrderContainerFragmentBindingImpl extends PlaceOrderContainerFragmentBinding {

  @Nullable
  private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
  @Nullable
  private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
  static {
    sViewsWithIds.put(R.id.ivShopBackgroundImage, 3);
    sViewsWithIds.put(R.id.coordinatorLayout, 4);
    sViewsWithIds.put(2131296363, 5);
    sViewsWithIds.put(R.id.offsetBackground, 6);
    sViewsWithIds.put(R.id.constantHeaderLayout, 7);
    sViewsWithIds.put(R.id.guideLineShopImageVertical, 8);
    sViewsWithIds.put(R.id.guideLineShopImageHorizontal, 9);
    sViewsWithIds.put(R.id.tvShopDeliveryDuration, 10);
    sViewsWithIds.put(R.id.flowLayout, 11);
    sViewsWithIds.put(R.id.llCouponContainer, 12);
    sViewsWithIds.put(R.id.ivShopImage, 13);
    sViewsWithIds.put(R.id.clIntegralLayout, 14);
    sViewsWithIds.put(R.id.ivIntegralImageView, 15);
    sViewsWithIds.put(R.id.placeOrderIntegralVerticalGuideLine, 16);
    sViewsWithIds.put(R.id.placeOrderIntegralHorizontalGuideLine, 17);
    sViewsWithIds.put(R.id.tvIntegralLabel, 18);
    sViewsWithIds.put(R.id.placeOrderTabSegmentLayout, 19);
    sViewsWithIds.put(R.id.llDineTypeSwitch, 20);
    sViewsWithIds.put(R.id.tvDineNow, 21);
    sViewsWithIds.put(R.id.tvTakeWay, 22);
    sViewsWithIds.put(R.id.tvMemberBalance, 23);
    sViewsWithIds.put(2131297444, 24);
    sViewsWithIds.put(2131297037, 25);
    sViewsWithIds.put(2131296655, 26);
    sViewsWithIds.put(R.id.tvDineNowPeopleCountLabel, 27);
    sViewsWithIds.put(R.id.tvDineNowPeopleModifyLabel, 28);
    sViewsWithIds.put(R.id.tvSearchKeyword, 29);
    sViewsWithIds.put(R.id.btnSearch, 30);
    sViewsWithIds.put(R.id.btnFavorite, 31);
    sViewsWithIds.put(R.id.btnShare, 32);
  }
  // views
  @NonNull
  private final android.widget.FrameLayout boundView0;
  /**
   * Bit 0x1 marks a change of the detail value, 0x2 a new model and 0x4 a full invalidation. The
   * all-ones start value is replaced by 0x4 when the constructor calls invalidateAll.
   */
  private long mDirtyFlags = 0xffffffffffffffffL;

  public PlaceOrderContainerFragmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    // 33 is the slot count, one more than the highest index used (32).
    this(bindingComponent, root, mapBindings(bindingComponent, root, 33, sIncludes, sViewsWithIds));
  }
  private PlaceOrderContainerFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The 1 tells the base class there is one observable local field, the detail LiveData
    // registered as field 0 in executeBindings. Each cast takes the slot assigned in
    // sViewsWithIds, so a view type changed in the layout needs its matching cast changed.
    super(bindingComponent, root, 1
        , (com.google.android.material.appbar.AppBarLayout) bindings[5]
        , (io.github.evnevan.fast4android.core.alpha.FastRoundImageButton) bindings[31]
        , (io.github.evnevan.fast4android.core.alpha.FastRoundImageButton) bindings[30]
        , (io.github.evnevan.fast4android.core.alpha.FastRoundImageButton) bindings[32]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[14]
        , (io.github.evnevan.fast4android.core.alpha.FastAlphaConstantLayout) bindings[7]
        , (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[4]
        , (com.cyvilor.youpinapp.widget.FlowLayout) bindings[11]
        , (androidx.constraintlayout.widget.Guideline) bindings[9]
        , (androidx.constraintlayout.widget.Guideline) bindings[8]
        , (io.github.evnevan.fast4android.core.alpha.FastRoundImageButton) bindings[26]
        , (android.widget.ImageView) bindings[15]
        , (io.github.evnevan.pineapple.MiddlewareView) bindings[3]
        , (io.github.evnevan.pineapple.MiddlewareView) bindings[13]
        , (android.widget.LinearLayout) bindings[12]
        , (io.github.evnevan.fast4android.core.alpha.FastAlphaRoundLinearLayout) bindings[20]
        , (android.view.View) bindings[6]
        , (androidx.constraintlayout.widget.Guideline) bindings[17]
        , (androidx.constraintlayout.widget.Guideline) bindings[16]
        , (io.github.evnevan.fast4android.tabsegment.FastTabSegmentLayout) bindings[19]
        , (android.widget.LinearLayout) bindings[25]
        , (android.widget.TextView) bindings[2]
        , (android.widget.TextView) bindings[21]
        , (android.widget.TextView) bindings[27]
        , (android.widget.TextView) bindings[28]
        , (android.widget.TextView) bindings[18]
        , (android.widget.TextView) bindings[23]
        , (io.github.evnevan.fast4android.core.alpha.FastAlphaRoundTextView) bindings[29]
        , (io.github.evnevan.fast4android.core.alpha.FastAlphaRoundTextView) bindings[10]
        , (android.widget.TextView) bindings[1]
        , (android.widget.TextView) bindings[22]
        , (androidx.viewpager.widget.ViewPager) bindings[24]
        );
    this.boundView0 = (android.widget.FrameLayout) bindings[0];
    // Clears the binding tags that were used to find these views. setRootTag then ties the root
    // back to this binding, so a later lookup on the root returns this instance.
    this.boundView0.setTag(null);
    this.tvDescription.setTag(null);
    this.tvShopName.setTag(null);
    setRootTag(root);
    // Schedules the first pass so the two text views get filled.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Plain assignment is enough here because 0x4 alone passes the 0x7 mask in
        // executeBindings, which re-reads everything.
        mDirtyFlags = 0x4L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        // Any bit not yet cleared by executeBindings means a pass is still owed.
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    // 4 is the variable id for model. Any other id returns false, which tells the caller this
    // layout has no such variable.
    if (4 == variableId) {
      setModel((com.cyvilor.youpinapp.ui.placeorder.PlaceOrderModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  public void setModel(@Nullable com.cyvilor.youpinapp.ui.placeorder.PlaceOrderModel Model) {
    // The field is written before the dirty bit and the rebind request, so the next pass reads
    // this model.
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
        // Local field 0 is the LiveData registered by updateLiveDataRegistration(0, ...) in
        // executeBindings.
        return onChangeModelDetail((androidx.lifecycle.LiveData<com.cyvilor.youpinapp.data.dto.PlaceOrderDetail>) object, fieldId);
    }
    return false;
  }
  private boolean onChangeModelDetail(androidx.lifecycle.LiveData<com.cyvilor.youpinapp.data.dto.PlaceOrderDetail> ModelDetail, int fieldId) {
    switch (fieldId) {
      // Field id 0 means the whole LiveData value changed. Returning true lets the base class
      // schedule a rebind, while other ids return false and trigger nothing.
      case 0: {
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
      // Copying and clearing the flags under the lock means a change arriving during this pass
      // sets fresh bits for another pass rather than being lost.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    java.lang.String modelDetailShopName = null;
    androidx.lifecycle.LiveData<com.cyvilor.youpinapp.data.dto.PlaceOrderDetail> modelDetail = null;
    com.cyvilor.youpinapp.ui.placeorder.PlaceOrderModel model = mModel;
    java.lang.String modelDetailContent = null;
    com.cyvilor.youpinapp.data.dto.PlaceOrderDetail modelDetailValue = null;

    // The 0x7 mask covers all three dirty bits, so a new model, a new detail value or a full
    // invalidation all re-read the same model.detail chain.
    if ((dirtyFlags & 0x7L) != 0) {



        if (model != null) {
          // read model.detail
          modelDetail = model.getDetail();
        }
        // This runs on every pass, even with null, so the observer follows the current model's
        // detail. Without it, a replaced model would keep the old LiveData wired to this binding.
        updateLiveDataRegistration(0, modelDetail);


        if (modelDetail != null) {
          // read model.detail.getValue()
          modelDetailValue = modelDetail.getValue();
        }


        // If the model, its detail or the detail's value is null, both strings stay null. For
        // example, setModel(m) where m.detail holds value v sets 0x2, so this pass shows v's shop
        // name and content.
        if (modelDetailValue != null) {
          // read model.detail.getValue().shopName
          modelDetailShopName = modelDetailValue.getShopName();
          // read model.detail.getValue().content
          modelDetailContent = modelDetailValue.getContent();
        }
    }
    if ((dirtyFlags & 0x7L) != 0) {

      // Both views are written together whenever any dirty bit is set, including with null
      // strings.
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvDescription, modelDetailContent);
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvShopName, modelDetailShopName);
    }
  }
}
