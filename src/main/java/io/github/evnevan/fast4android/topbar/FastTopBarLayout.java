package io.github.evnevan.fast4android.topbar;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import io.github.evnevan.fast4android.R;

/**
 * Holds a {@link FastTopBar} at its bottom edge. The bar keeps the height the layout was given in
 * XML, so a screen that grows the layout (or pads its top) by the status bar height keeps the bar
 * below the status bar.
 */
public class FastTopBarLayout extends FrameLayout {

  private final FastTopBar fastTopBar;

  private int barHeight;

  public FastTopBarLayout(Context context) {
    this(context, null);
  }

  public FastTopBarLayout(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public FastTopBarLayout(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    fastTopBar = new FastTopBar(context);
    TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.FastTopBarLayout, defStyleAttr, 0);
    CharSequence title = a.getText(R.styleable.FastTopBarLayout_fast_topbar_title);
    if (title != null) {
      fastTopBar.setTitle(title);
    }
    ColorStateList titleColor = a.getColorStateList(R.styleable.FastTopBarLayout_fast_topbar_title_color);
    if (titleColor != null) {
      fastTopBar.getTitleView().setTextColor(titleColor);
    }
    if (a.hasValue(R.styleable.FastTopBarLayout_fast_topbar_title_size)) {
      fastTopBar.getTitleView().setTextSize(TypedValue.COMPLEX_UNIT_PX,
          a.getDimensionPixelSize(R.styleable.FastTopBarLayout_fast_topbar_title_size, 0));
    }
    if (a.hasValue(R.styleable.FastTopBarLayout_fast_topbar_title_bold)) {
      boolean bold = a.getBoolean(R.styleable.FastTopBarLayout_fast_topbar_title_bold, true);
      fastTopBar.getTitleView().setTypeface(bold ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
    }
    int backIcon = a.getResourceId(R.styleable.FastTopBarLayout_fast_topbar_back_icon, 0);
    if (backIcon != 0) {
      fastTopBar.setBackIconRes(backIcon);
    }
    a.recycle();
    barHeight = (int) (48 * getResources().getDisplayMetrics().density + 0.5f);
    addView(fastTopBar, new LayoutParams(LayoutParams.MATCH_PARENT, barHeight, Gravity.BOTTOM));
  }

  @Override
  public void setLayoutParams(ViewGroup.LayoutParams params) {
    // The first params come from XML: their fixed height is the bar's height from then on.
    if (getLayoutParams() == null && params != null && params.height > 0) {
      barHeight = params.height;
    }
    super.setLayoutParams(params);
  }

  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    // A fixed height padded for the status bar leaves less room than the bar's height: the bar
    // then takes what is left.
    int height = barHeight;
    if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY) {
      int available = MeasureSpec.getSize(heightMeasureSpec) - getPaddingTop() - getPaddingBottom();
      height = Math.max(0, Math.min(barHeight, available));
    }
    LayoutParams lp = (LayoutParams) fastTopBar.getLayoutParams();
    lp.height = height;
    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
  }

  public FastTopBar getFastTopBar() {
    return fastTopBar;
  }
}
