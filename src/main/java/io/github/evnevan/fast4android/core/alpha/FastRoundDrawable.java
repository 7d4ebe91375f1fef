/*
 * Builds the round background from a view's XML and can keep it fully rounded as it resizes.
 * fromAttributeSet reads fill, border and radii into a new drawable. With radiusAdjustBounds set,
 * each bounds change replaces the XML radii with half the shorter side. The radius field follows
 * only setRadius.
 */
package io.github.evnevan.fast4android.core.alpha;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;

import io.github.evnevan.fast4android.R;

/**
 * Round-rect background: fill and border colours (state lists allowed), one radius for all
 * corners or one per corner, or half the shorter side when the radius adjusts to the bounds.
 */
public class FastRoundDrawable extends GradientDrawable {

  private boolean radiusAdjustBounds;

  private float radius;

  /** The drawable the view's XML describes, or null when it sets none of the round attributes. */
  public static FastRoundDrawable fromAttributeSet(Context context, AttributeSet attrs, int defStyleAttr) {
    TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.FastRoundView, defStyleAttr, 0);
    try {
      // Counts only the attributes actually present in the XML or style, so a view with none keeps
      // its own background.
      if (a.getIndexCount() == 0) {
        return null;
      }
      FastRoundDrawable drawable = new FastRoundDrawable();
      ColorStateList fill = a.getColorStateList(R.styleable.FastRoundView_fast_backgroundColor);
      drawable.setColor(fill);
      ColorStateList border = a.getColorStateList(R.styleable.FastRoundView_fast_borderColor);
      int borderWidth = a.getDimensionPixelSize(R.styleable.FastRoundView_fast_borderWidth, 0);
      // A border needs both a colour and a positive width; either one alone draws no stroke.
      if (border != null && borderWidth > 0) {
        drawable.setStroke(borderWidth, border);
      }
      drawable.radiusAdjustBounds = a.getBoolean(R.styleable.FastRoundView_fast_isRadiusAdjustBounds, false);
      int radius = a.getDimensionPixelSize(R.styleable.FastRoundView_fast_radius, 0);
      // Each corner falls back to the shared radius. For example, radius 8 with only topLeft 12
      // gives radii 12, 8, 8, 8 and takes the else branch.
      int topLeft = a.getDimensionPixelSize(R.styleable.FastRoundView_fast_radiusTopLeft, radius);
      int topRight = a.getDimensionPixelSize(R.styleable.FastRoundView_fast_radiusTopRight, radius);
      int bottomLeft = a.getDimensionPixelSize(R.styleable.FastRoundView_fast_radiusBottomLeft, radius);
      int bottomRight = a.getDimensionPixelSize(R.styleable.FastRoundView_fast_radiusBottomRight, radius);
      if (topLeft == radius && topRight == radius && bottomLeft == radius && bottomRight == radius) {
        drawable.setRadius(radius);
      } else {
        // GradientDrawable takes an x and a y value per corner, in the order top left, top right,
        // bottom right, bottom left.
        drawable.setCornerRadii(new float[]{topLeft, topLeft, topRight, topRight,
            bottomRight, bottomRight, bottomLeft, bottomLeft});
      }
      return drawable;
    } finally {
      a.recycle();
    }
  }

  public void setRadius(float radius) {
    this.radius = radius;
    setCornerRadius(radius);
  }

  public float getRadius() {
    return radius;
  }

  @Override
  protected void onBoundsChange(Rect r) {
    super.onBoundsChange(r);
    if (radiusAdjustBounds) {
      // For 200 by 60 bounds this gives a corner radius of 30.
      setCornerRadius(Math.min(r.width(), r.height()) / 2f);
    }
  }
}
