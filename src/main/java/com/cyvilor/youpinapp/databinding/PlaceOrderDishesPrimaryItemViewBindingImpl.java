/*
 * Fills the primary tab item from a CateGoodsItem. setItem marks the binding dirty.
 * executeBindings then reads item.count, an ObservableInt, shows its value in tvTabCount and hides
 * that view when the count is not positive. The count observable is registered as local field 0 on
 * every pass, so a later count change arrives through onFieldChange, sets a dirty bit and causes
 * another pass. Dirty bits live in mDirtyFlags and are read and cleared under the instance lock.
 */
package com.cyvilor.youpinapp.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.cyvilor.youpinapp.R;

public class PlaceOrderDishesPrimaryItemViewBindingImpl extends PlaceOrderDishesPrimaryItemViewBinding  {

  @Nullable
  private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
  /**
   * Only tvTab is found by id, at slot 2. The root (slot 0) and tvTabCount (slot 1) are found by
   * their binding tags, which is why the array has 3 slots.
   */
  @Nullable
  private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
  static {
    sViewsWithIds.put(R.id.tvTab, 2);
  }
  // views
  @NonNull
  private final android.widget.FrameLayout boundView0;
  /**
   * Bit 0x1 means the count changed, 0x2 a new item and 0x4 a full invalidation. The constructor
   * replaces the all-ones start value with 0x4 through invalidateAll.
   */
  private long mDirtyFlags = 0xffffffffffffffffL;

  public PlaceOrderDishesPrimaryItemViewBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
  }
  private PlaceOrderDishesPrimaryItemViewBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The 1 is the single observable tracked, item.count. bindings[2] becomes tvTab and
    // bindings[1] becomes tvTabCount.
    super(bindingComponent, root, 1
        , (io.github.evnevan.fast4android.core.alpha.FastAlphaRoundTextView) bindings[2]
        , (io.github.evnevan.fast4android.core.alpha.FastAlphaRoundTextView) bindings[1]
        );
    this.boundView0 = (android.widget.FrameLayout) bindings[0];
    this.boundView0.setTag(null);
    this.tvTabCount.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Assigning 0x4 alone is enough because it passes the 0x7 mask that makes executeBindings
        // re-read everything.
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
    // 2 is the variable id for item. Any other id returns false.
    if (2 == variableId) {
      setItem((com.cyvilor.youpinapp.data.dto.CateGoodsItem) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  public void setItem(@Nullable com.cyvilor.youpinapp.data.dto.CateGoodsItem Item) {
    this.mItem = Item;
    synchronized(this) {
      // The item is stored before the bit is set, so the pass triggered by requestRebind reads the
      // new item.
      mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(2);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0 :
        // Local field 0 is the ObservableInt registered by updateRegistration(0, ...) in
        // executeBindings.
        return onChangeItemCount((androidx.databinding.ObservableInt) object, fieldId);
    }
    return false;
  }
  private boolean onChangeItemCount(androidx.databinding.ObservableInt ItemCount, int fieldId) {
    switch (fieldId) {
      // Only field id 0, a change of the int value, marks 0x1 and returns true so a rebind is
      // scheduled.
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
      dirtyFlags = mDirtyFlags;
      // Clearing inside the lock means a count change during this pass sets a new bit and triggers
      // another pass.
      mDirtyFlags = 0;
    }
    com.cyvilor.youpinapp.data.dto.CateGoodsItem item = mItem;
    java.lang.String javaLangStringStringValueOfItemCount = null;
    int itemCountGet = 0;
    androidx.databinding.ObservableInt itemCount = null;
    boolean itemCountInt0D0 = false;
    int itemCountInt0D0ViewVISIBLEViewGONE = 0;

    if ((dirtyFlags & 0x7L) != 0) {



        if (item != null) {
          // read item.count
          itemCount = item.getCount();
        }
        // Re-registering on every pass moves the listener to the new item's count when setItem
        // replaces the item. With null it leaves no count observed.
        updateRegistration(0, itemCount);


        // A null item or null count leaves itemCountGet at 0, so the text becomes "0" and the view
        // is hidden.
        if (itemCount != null) {
          // read item.count.get()
          itemCountGet = itemCount.get();
        }


        // read String.valueOf(item.count.get())
        javaLangStringStringValueOfItemCount = java.lang.String.valueOf(itemCountGet);


        // read item.count.get() > 0
        itemCountInt0D0 = (itemCountGet) > (0);
      if((dirtyFlags & 0x7L) != 0) {
        if(itemCountInt0D0) {
            dirtyFlags |= 0x10L;
        }
        else {
            dirtyFlags |= 0x8L;
        }
      }


        // read item.count.get() > 0 ? View.VISIBLE : View.GONE
        itemCountInt0D0ViewVISIBLEViewGONE = ((itemCountInt0D0)) ? (View.VISIBLE) : (View.GONE);
    }
    // For example, a count of 3 sets the text "3" and VISIBLE. A count of 0 or -2 sets "0" or "-2"
    // and GONE, so the text is written even when the view ends up hidden.
    if ((dirtyFlags & 0x7L) != 0) {

      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvTabCount, javaLangStringStringValueOfItemCount);
      this.tvTabCount.setVisibility(itemCountInt0D0ViewVISIBLEViewGONE);
    }
  }
}
