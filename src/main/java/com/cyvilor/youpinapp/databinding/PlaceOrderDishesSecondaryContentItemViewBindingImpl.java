/*
 * Binds one goods item to a list row. It writes the item's name, description and formatted sales
 * count into three text views, and shows the item's selected count in tvValue. The visibility of
 * tvValue and of the subtract button follows whether that count is above zero. setGood and changes
 * to the count's ObservableInt both set bits in mDirtyFlags and request a rebind; executeBindings
 * later reads and clears those bits and updates only the views whose inputs changed.
 * invalidateAll, called from the constructor, makes the first pass refresh everything.
 */
package com.cyvilor.youpinapp.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.cyvilor.youpinapp.R;

public class PlaceOrderDishesSecondaryContentItemViewBindingImpl extends PlaceOrderDishesSecondaryContentItemViewBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // Maps each view id to its slot in the array that mapBindings fills. Views with no entry
        // here (slots 0 to 5) are found through the layout's binding tags instead.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.divider, 6);
        sViewsWithIds.put(R.id.placeOrderDishesDivider, 9);
        sViewsWithIds.put(R.id.tvDisCountLabel, 10);
        sViewsWithIds.put(R.id.tvGoodCount, 8);
        sViewsWithIds.put(R.id.tvGoodOriginPrice, 11);
        sViewsWithIds.put(R.id.tvPlaceOrderTip, 12);
        sViewsWithIds.put(R.id.tvSellOutTab, 7);
        sViewsWithIds.put(R.id.tvAdd, 13);
    }

    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    /**
     * Bit 0x1 marks a change of the good's count, 0x2 a newly set good and 0x4 a full refresh.
     * Starting at -1 sets every bit until invalidateAll narrows it.
     */
    private long mDirtyFlags = -1L;

    public PlaceOrderDishesSecondaryContentItemViewBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 14 is the number of view slots, indexes 0 through 13, that the private constructor casts
        // out of the array.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    private PlaceOrderDishesSecondaryContentItemViewBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the number of observed local fields: only the good's ObservableInt count,
        // tracked as field 0.
        super(bindingComponent, root, 1
            , (io.github.evnevan.pineapple.MiddlewareView) bindings[6]
            , (android.view.View) bindings[9]
            , (io.github.evnevan.fast4android.core.alpha.FastAlphaRoundTextView) bindings[13]
            , (io.github.evnevan.fast4android.core.alpha.FastAlphaRoundTextView) bindings[10]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[12]
            , (io.github.evnevan.fast4android.core.alpha.FastAlphaRoundTextView) bindings[7]
            , (io.github.evnevan.fast4android.core.alpha.FastAlphaRoundTextView) bindings[4]
            , (io.github.evnevan.fast4android.core.alpha.FastAlphaRoundTextView) bindings[5]
            );
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // These tags were only used by mapBindings to locate the views, so they are cleared once
        // the references are held.
        this.rootLayout.setTag(null);
        this.tvGoodDescription.setTag(null);
        this.tvGoodSaleCount.setTag(null);
        this.tvGoodTitle.setTag(null);
        this.tvSubtract.setTag(null);
        this.tvValue.setTag(null);
        setRootTag(root);
        // Marks everything dirty so the first executeBindings fills every bound view even before
        // setGood is called. With no good, the texts come out null, the sales label shows 0, the
        // count shows "0" and both count views are hidden.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning 0x4 alone is enough, because executeBindings treats that bit as part
                // of both its 0x6 and 0x7 masks.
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
        // Only variable id 6 is accepted. Any other id returns false so the caller knows the value
        // was not applied.
        if (6 == variableId) {
            setGood((com.cyvilor.youpinapp.data.dto.GoodsItem) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setGood(@Nullable com.cyvilor.youpinapp.data.dto.GoodsItem Good) {
        this.mGood = Good;
        synchronized(this) {
            // Bit 0x2 makes the next pass re-read name, description and sales, and re-register the
            // count object.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeGoodCount((androidx.databinding.ObservableInt) object, fieldId);
        }
        return false;
    }
    /**
     * fieldId 0 is what a plain value change of the ObservableInt reports; it sets bit 0x1 and
     * returns true so a rebind follows.
     */
    private boolean onChangeGoodCount(androidx.databinding.ObservableInt GoodCount, int fieldId) {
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
        // The flags are copied and cleared under the lock, so a change that arrives during this
        // pass sets fresh bits and causes another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String goodGoodsDesc = null;
        java.lang.String stringFormatGoodSales = null;
        java.lang.String goodCountJavaLangStringValueOfGoodCount = null;
        androidx.databinding.ObservableInt goodCount = null;
        java.lang.String goodGoodsName = null;
        int goodGoodCountGet = 0;
        int goodSales = 0;
        boolean goodGoodCountInt0 = false;
        int goodGoodCountInt0ViewVISIBLEViewGONE = 0;
        com.cyvilor.youpinapp.data.dto.GoodsItem good = mGood;

        if ((dirtyFlags & 0x7L) != 0) {


            // Name, description and sales are re-read only for a new good or a full refresh; a
            // count change alone (bit 0x1) skips them. Example: sales of 12 give "月售12", and a
            // null good gives sales 0.
            if (((dirtyFlags & 0x6L) != 0)) {
                if (good != null) {
                    // read good.goodsDesc
                    goodGoodsDesc = good.getGoodsDesc();
                    // read good.goodsName
                    goodGoodsName = good.getGoodsName();
                    // read good.sales
                    goodSales = good.getSales();
                }


                // read String.format("月售%d", good.sales)
                stringFormatGoodSales = String.format("月售%d", goodSales);
            }


            if (good != null) {
                // read good.goodCount
                goodCount = good.getGoodCount();
            }

            // Registers the current count object as local field 0, so its later changes reach
            // onChangeGoodCount through onFieldChange.
            updateRegistration(0, goodCount);


            // With no count object the count stays 0, so tvValue shows "0" and both count views
            // are GONE. A count of 3 shows "3" with both views VISIBLE.
            if (goodCount != null) {
                // read good.goodCount.get()
                goodGoodCountGet = goodCount.get();
            }
            // read String.valueOf(good.goodCount.get())
            goodCountJavaLangStringValueOfGoodCount = java.lang.String.valueOf(goodGoodCountGet);
            // read good.goodCount.get() > 0
            goodGoodCountInt0 = (goodGoodCountGet) > (0);

            if((dirtyFlags & 0x7L) != 0) {
                if(goodGoodCountInt0) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }
                if (goodGoodCountInt0) {
                    goodGoodCountInt0ViewVISIBLEViewGONE = View.VISIBLE;
                } else {
                    goodGoodCountInt0ViewVISIBLEViewGONE = View.GONE;
                }
        }
        if ((dirtyFlags & 0x6L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvGoodDescription, goodGoodsDesc);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvGoodSaleCount, stringFormatGoodSales);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvGoodTitle, goodGoodsName);
        }
        if ((dirtyFlags & 0x7L) != 0) {

            // The subtract button and the value share one visibility, so the minus control appears
            // only while the count is above zero.
            this.tvSubtract.setVisibility(goodGoodCountInt0ViewVISIBLEViewGONE);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvValue, goodCountJavaLangStringValueOfGoodCount);
            this.tvValue.setVisibility(goodGoodCountInt0ViewVISIBLEViewGONE);
        }
    }

}
