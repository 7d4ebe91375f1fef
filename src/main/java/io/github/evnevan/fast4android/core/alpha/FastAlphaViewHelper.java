/*
 * Picks a view's alpha from its enabled and pressed state and from two flags read from XML, both
 * on unless turned off. The constructor applies it once. Every later state or flag change
 * recomputes it from scratch, replacing any alpha set on the view elsewhere.
 */
package io.github.evnevan.fast4android.core.alpha;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;

import io.github.evnevan.fast4android.R;

/**
 * Fades a view while it is pressed or disabled. The owning view forwards its setPressed and
 * setEnabled calls here.
 */
public class FastAlphaViewHelper {

  private static final float NORMAL_ALPHA = 1f;
  private static final float PRESSED_ALPHA = 0.5f;
  private static final float DISABLED_ALPHA = 0.5f;

  private final View target;

  private boolean changeAlphaWhenPress = true;

  private boolean changeAlphaWhenDisable = true;

  public FastAlphaViewHelper(View target, AttributeSet attrs, int defStyleAttr) {
    this.target = target;
    Context context = target.getContext();
    TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.FastAlphaView, defStyleAttr, 0);
    changeAlphaWhenPress = a.getBoolean(R.styleable.FastAlphaView_fast_changeAlphaWhenPress, true);
    changeAlphaWhenDisable = a.getBoolean(R.styleable.FastAlphaView_fast_changeAlphaWhenDisable, true);
    a.recycle();
    apply();
  }

  public void onPressedChanged(boolean pressed) {
    apply();
  }

  public void onEnabledChanged(boolean enabled) {
    apply();
  }

  private void apply() {
    float alpha = NORMAL_ALPHA;
    // Disabled wins over pressed: a disabled view with the disable flag off stays at 1 even while
    // pressed, because the press check sits in the else branch.
    if (!target.isEnabled()) {
      if (changeAlphaWhenDisable) {
        alpha = DISABLED_ALPHA;
      }
    } else if (target.isPressed() && changeAlphaWhenPress) {
      alpha = PRESSED_ALPHA;
    }
    target.setAlpha(alpha);
  }

  public boolean isChangeAlphaWhenPress() {
    return changeAlphaWhenPress;
  }

  public void setChangeAlphaWhenPress(boolean changeAlphaWhenPress) {
    // Re-applied at once, so turning the flag off while the view is pressed restores alpha 1
    // without waiting for a new press.
    this.changeAlphaWhenPress = changeAlphaWhenPress;
    apply();
  }

  public boolean isChangeAlphaWhenDisable() {
    return changeAlphaWhenDisable;
  }

  public void setChangeAlphaWhenDisable(boolean changeAlphaWhenDisable) {
    this.changeAlphaWhenDisable = changeAlphaWhenDisable;
    apply();
  }
}
