/*
 * Writes a RetailLifeCircleGoodBean's goods name into the row's text view. Calling setItem, or
 * setVariable with id 2, stores the bean, sets bit 0x1 and requests a rebind, while invalidateAll
 * sets 0x2 instead. On the rebind pass, executeBindings takes and clears the flags. If either bit
 * is set, it reads the name from the stored bean and writes it into mboundView1, so the text
 * follows the latest item. The image view is only exposed and is never bound here.
 */
package com.cyvilor.youpinapp.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.cyvilor.youpinapp.R;

/**
 * Holds the views of retail_life_circle_dishes_item. The goods name of item is shown in the
 * untitled text view tagged binding_1. Bits: 0x1 item set, 0x2 all.
 */
public class RetailLifeCircleDishesItemBindingImpl extends RetailLifeCircleDishesItemBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // The image gets slot 2 because slot 1 belongs to the text view that mapBindings finds by
        // its binding tag rather than by an id.
        sViewsWithIds.put(R.id.ivGoodImage, 2);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView1;

    public RetailLifeCircleDishesItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The array size 3 covers the root, the tagged text view and the image.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private RetailLifeCircleDishesItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[2]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView0.setTag(null);
        // Both calls remove the binding tags that mapBindings used to locate these views.
        this.mboundView1.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This is a full rebind: 0x2 falls inside the 0x3 mask in executeBindings, so the
                // name is rewritten even if setItem was never called.
                mDirtyFlags = 0x2L;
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
        // 2 is the id this class treats as item. Any other id returns false and changes nothing.
        if (2 == variableId) {
            // A non-null object that is not a RetailLifeCircleGoodBean throws ClassCastException
            // here.
            setItem((com.cyvilor.youpinapp.module.retail.data.dto.RetailLifeCircleGoodBean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setItem(@Nullable com.cyvilor.youpinapp.module.retail.data.dto.RetailLifeCircleGoodBean Item) {
        this.mItem = Item;
        synchronized(this) {
            // The OR keeps a pending 0x2 bit. The bean is stored before the bit is set, so the
            // pass that sees the bit reads the new bean.
            mDirtyFlags |= 0x1L;
        }
        // Observers of property 2 are notified first. requestRebind then schedules one pass, and
        // setting the item several times before that pass still rebinds once.
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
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
        // The bean is read once into a local, so the whole pass uses the same bean even if setItem
        // runs meanwhile.
        com.cyvilor.youpinapp.module.retail.data.dto.RetailLifeCircleGoodBean item = mItem;
        java.lang.String itemGoodsName = null;

        // For example, after only setItem the flags are 0x1, and 0x1 & 0x3 is nonzero, so the name
        // is read. With a null item the read is skipped and itemGoodsName stays null, which
        // empties the text view.
        if ((dirtyFlags & 0x3L) != 0) {
                if (item != null) {
                    // read item.goodsName
                    itemGoodsName = item.getGoodsName();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // The same mask guards the write, so the text changes exactly when the name was
            // computed in this pass.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, itemGoodsName);
        }
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): item
        flag 1 (0x2L): null
    flag mapping end*/
}
