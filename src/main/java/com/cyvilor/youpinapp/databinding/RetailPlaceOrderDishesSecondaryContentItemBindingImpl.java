/*
 * Keeps one goods row in step with its GoodItem and an ObservableBoolean. Setters and observable
 * callbacks only set bits in mDirtyFlags and ask for a rebind; executeBindings later takes and
 * clears those bits in one locked step and writes the title, count text and count visibility. The
 * item's goodCount and isBusiness are observed through registration slots 0 and 1, so changes to
 * either re-run the count part without a new setItem call. Flag access is synchronized on the
 * binding because setters and callbacks may run while a pass is pending.
 */
package com.cyvilor.youpinapp.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.cyvilor.youpinapp.R;

/**
 * Holds the views of retail_place_order_dishes_secondary_content_item_view. item gives the goods
 * name in tvGoodTitle and the cart count in tvGoodQuantity; the count and ivRemoveGood show only
 * when the count is above 0 and isBusiness is true. Bits: 0x1 item set, 0x2 isBusiness set, 0x4
 * all, 0x8 item.goodCount changed, 0x10 isBusiness changed.
 */
public class RetailPlaceOrderDishesSecondaryContentItemBindingImpl extends RetailPlaceOrderDishesSecondaryContentItemBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.ivGoodImage, 1);
        sViewsWithIds.put(R.id.tvGoodTitle, 2);
        sViewsWithIds.put(R.id.tvGoodQuantity, 3);
        sViewsWithIds.put(R.id.ivRemoveGood, 4);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.TextView tvGoodTitle;
    @NonNull
    private final android.widget.TextView tvGoodQuantity;
    @NonNull
    private final android.view.View ivRemoveGood;

    public RetailPlaceOrderDishesSecondaryContentItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 5 is the slot count: the root plus the four views with ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private RetailPlaceOrderDishesSecondaryContentItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 2 reserves observable slots 0 (item.goodCount) and 1 (isBusiness), matching the
        // updateRegistration calls in executeBindings.
        super(bindingComponent, root, 2
            , (android.widget.ImageView) bindings[1]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.tvGoodTitle = (android.widget.TextView) bindings[2];
        this.tvGoodQuantity = (android.widget.TextView) bindings[3];
        this.ivRemoveGood = (android.view.View) bindings[4];
        // Clearing the root's tag and then calling setRootTag lets the root view be mapped back to
        // this binding.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Schedules the first full pass, so before any variable is set the row shows an empty
        // title and hidden count views.
        invalidateAll();
    }

    /**
     * Replaces the flags with the 0x4 bit alone; that bit lies inside both the 0x5 and 0x1f masks,
     * so every view in executeBindings is rewritten.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    /**
     * True while any bit is set by a setter, an observable change or invalidateAll, until
     * executeBindings clears the flags.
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
     * Routes by variable id: 2 goes to setItem and 9 goes to setIsBusiness, the same ids those
     * setters pass to notifyPropertyChanged. Any other id returns false and stores nothing. A
     * value of the wrong type throws ClassCastException at the cast.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (2 == variableId) {
            setItem((com.cyvilor.youpinapp.module.retail.data.dto.GoodItem) variable);
        }
        else if (9 == variableId) {
            setIsBusiness((androidx.databinding.ObservableBoolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Stores the item before setting the bit, so the pass that sees 0x1 reads the new item; the
     * old item's goodCount stays observed until that pass re-registers slot 0.
     */
    @Override
    public void setItem(@Nullable com.cyvilor.youpinapp.module.retail.data.dto.GoodItem Item) {
        this.mItem = Item;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    /**
     * Same pattern as setItem, with bit 0x2; slot 1 moves to the new observable on the next pass.
     */
    @Override
    public void setIsBusiness(@Nullable androidx.databinding.ObservableBoolean IsBusiness) {
        this.mIsBusiness = IsBusiness;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(9);
        super.requestRebind();
    }

    /**
     * Called when a registered observable reports a change, with the slot number saying which one;
     * returning true makes the base class schedule a rebind.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeItemGoodCount((androidx.databinding.ObservableFloat) object, fieldId);
            case 1 :
                return onChangeIsBusiness((androidx.databinding.ObservableBoolean) object, fieldId);
        }
        return false;
    }
    /**
     * Only a change reported as BR._all sets 0x8; any other field id returns false, so no rebind
     * follows.
     */
    private boolean onChangeItemGoodCount(androidx.databinding.ObservableFloat ItemGoodCount, int fieldId) {
        if (fieldId == com.cyvilor.youpinapp.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    /**
     * Same rule as onChangeItemGoodCount, with bit 0x10 for the isBusiness observable.
     */
    private boolean onChangeIsBusiness(androidx.databinding.ObservableBoolean IsBusiness, int fieldId) {
        if (fieldId == com.cyvilor.youpinapp.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    /**
     * Copies and clears the flags under the lock, so a change arriving during the pass sets fresh
     * bits and gets its own pass.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.cyvilor.youpinapp.module.retail.data.dto.GoodItem item = mItem;
        androidx.databinding.ObservableBoolean isBusiness = mIsBusiness;
        java.lang.String itemGoodsName = null;
        androidx.databinding.ObservableFloat itemGoodCount = null;
        float itemGoodCountGet = 0f;
        boolean isBusinessGet = false;
        java.lang.String itemGoodCountText = null;
        int countVisibility = 0;

        // Any of the five bits causes the count and isBusiness to be read again, since the count
        // visibility depends on both.
        if ((dirtyFlags & 0x1fL) != 0) {
            // goodsName is read only when the item was replaced or everything was invalidated
            // (0x5); a goodCount or isBusiness change alone leaves the title as it is.
            if ((dirtyFlags & 0x5L) != 0) {
                if (item != null) {
                    // read item.goodsName
                    itemGoodsName = item.getGoodsName();
                }
            }
            if (item != null) {
                // read item.goodCount
                itemGoodCount = item.getGoodCount();
            }
            // Called even with null, so the old item's goodCount stops being observed once the
            // item is cleared.
            updateRegistration(0, itemGoodCount);
            if (itemGoodCount != null) {
                itemGoodCountGet = itemGoodCount.get();
            }
            updateRegistration(1, isBusiness);
            if (isBusiness != null) {
                isBusinessGet = isBusiness.get();
            }
            // Up to two decimals, trailing zeros dropped: 2.0 reads "2", 2.5 reads "2.5".
            itemGoodCountText = com.cyvilor.youpinapp.util.PriceFormatter.format(itemGoodCountGet);
            // Example: isBusiness true and a count of 2.5 give VISIBLE; a count of 0, a negative
            // count, or an isBusiness that is null or false gives GONE.
            countVisibility = (isBusinessGet && itemGoodCountGet > 0f) ? View.VISIBLE : View.GONE;
        }
        // Uses the same 0x5 mask as the read above, so the title is written only when
        // itemGoodsName was actually read.
        if ((dirtyFlags & 0x5L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvGoodTitle, itemGoodsName);
        }
        if ((dirtyFlags & 0x1fL) != 0) {
            // The quantity text is written even while hidden, so it is current when the count
            // views show again.
            this.ivRemoveGood.setVisibility(countVisibility);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvGoodQuantity, itemGoodCountText);
            this.tvGoodQuantity.setVisibility(countVisibility);
        }
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): item
        flag 1 (0x2L): isBusiness
        flag 2 (0x4L): null
    flag mapping end*/
}
