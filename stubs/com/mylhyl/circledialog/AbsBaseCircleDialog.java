/*
 * Stand-in for CircleDialog 5.x (AbsBaseCircleDialog): an androidx DialogFragment whose content
 * comes from createView, shown on a white rounded window of a set width (fraction of the screen
 * width) and gravity; bottomFull() puts it full-width at the bottom.
 */
package com.mylhyl.circledialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

public abstract class AbsBaseCircleDialog extends DialogFragment {

    private float mWidth = 0.8f;
    private int mGravity = Gravity.CENTER;
    private boolean mDimEnabled = true;
    private boolean mCanceledOnTouchOutside = true;
    /**
     * The corner radius is fixed at 12 dp with no setter in this stub, and the background is
     * always white. In the library both come from the dialog's settings.
     */
    private int mRadius = 12;

    public abstract View createView(Context context, LayoutInflater inflater, ViewGroup container);

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_TITLE, getTheme());
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        return createView(requireContext(), inflater, container);
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog == null) {
            return;
        }
        dialog.setCanceledOnTouchOutside(mCanceledOnTouchOutside);
        Window window = dialog.getWindow();
        if (window == null) {
            return;
        }
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.WHITE);
        float density = getResources().getDisplayMetrics().density;
        if (mGravity == Gravity.BOTTOM) {
            float r = mRadius * density;
            background.setCornerRadii(new float[]{r, r, r, r, 0, 0, 0, 0});
        } else {
            background.setCornerRadius(mRadius * density);
        }
        window.setBackgroundDrawable(background);
        DisplayMetrics dm = getResources().getDisplayMetrics();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.gravity = mGravity;
        lp.width = (int) (dm.widthPixels * mWidth);
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
        if (mDimEnabled) {
            window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        } else {
            window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
    }

    /** Width as a fraction of the screen width. */
    public void setWidth(float width) {
        mWidth = width;
    }

    public void setGravity(int gravity) {
        mGravity = gravity;
    }

    public void setDimEnabled(boolean dimEnabled) {
        mDimEnabled = dimEnabled;
    }

    public void setCanceledOnTouchOutside(boolean cancel) {
        mCanceledOnTouchOutside = cancel;
    }

    public void setCanceledBack(boolean cancel) {
        setCancelable(cancel);
    }

    /** Full screen width at the bottom. */
    public void bottomFull() {
        mGravity = Gravity.BOTTOM;
        mWidth = 1f;
    }
}
