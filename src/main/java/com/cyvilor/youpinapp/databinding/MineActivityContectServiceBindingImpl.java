/*
 * Completes the abstract binding for the mine_activity_contect_service layout by scanning the
 * inflated tree once and casting each view into its field. The layout declares no variables and no
 * observable fields, so the rebind cycle only tracks a single dirty bit. invalidateAll sets the
 * bit and calls requestRebind, which schedules executeBindings. executeBindings then clears the
 * bit without touching any view, and hasPendingBindings reports whether the bit is still set.
 */
package com.cyvilor.youpinapp.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.cyvilor.youpinapp.R;

import io.github.evnevan.fast4android.core.alpha.FastAlphaRoundTextView;
import io.github.evnevan.fast4android.topbar.FastTopBarLayout;

public class MineActivityContectServiceBindingImpl extends MineActivityContectServiceBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each view id to its slot in the bindings array. Slot 0 is kept for the root, so
        // nine ids need an array of 10.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.titleBar, 1);
        sViewsWithIds.put(R.id.clContent, 2);
        sViewsWithIds.put(R.id.ivTitle, 3);
        sViewsWithIds.put(R.id.ivCode, 4);
        sViewsWithIds.put(R.id.tvCode, 5);
        sViewsWithIds.put(R.id.tvCopy, 6);
        sViewsWithIds.put(R.id.textView, 7);
        sViewsWithIds.put(R.id.tvCallPhone, 8);
        sViewsWithIds.put(R.id.textView11, 9);
    }
    // views
    @NonNull
    private final ConstraintLayout mboundView0;

    public MineActivityContectServiceBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the tree under root once and puts each view with an id from
        // sViewsWithIds into its slot.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private MineActivityContectServiceBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The superclass takes views in field order, not slot order. For example, clContent comes
        // from slot 2 and titleBar from slot 1, so a wrong index here would cast a view to the
        // wrong type. The 0 means no observable fields are registered.
        super(bindingComponent, root, 0
            , (ConstraintLayout) bindings[2]
            , (ImageView) bindings[4]
            , (ImageView) bindings[3]
            , (TextView) bindings[7]
            , (TextView) bindings[9]
            , (FastTopBarLayout) bindings[1]
            , (TextView) bindings[8]
            , (TextView) bindings[5]
            , (FastAlphaRoundTextView) bindings[6]
            );
        this.mboundView0 = (ConstraintLayout) bindings[0];
        // Clears the root's tag now that mapBindings has found it. The next line then stores this
        // binding on root, so a later bind(root) returns this same instance.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Field initializers have already run at this point. This call lowers mDirtyFlags from all
        // ones to 0x1 and queues the first binding pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // The lock keeps this write from interleaving with executeBindings reading and clearing
        // the flags on another thread.
        synchronized(this) {
                mDirtyFlags = 0x1L;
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
        // The layout has no variables. Every id is reported as set, and nothing is stored.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With zero local fields nothing is observed, so no field change can ever call for a
        // rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Reads and resets the flags in one locked step, so hasPendingBindings returns false after
        // this pass. No binding expressions follow, so the views keep their inflated state.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
