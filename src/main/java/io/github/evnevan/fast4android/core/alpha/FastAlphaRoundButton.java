/*
 * Builds a button whose round background and fade flags come from the same XML attributes and
 * style. Each constructor lets the superclass finish first. Then init sets the background and
 * creates the helper, which fades the view at once. Later press and enable changes are passed on
 * to the helper after the superclass has stored them.
 */
package io.github.evnevan.fast4android.core.alpha;

import android.content.Context;
import android.util.AttributeSet;
import androidx.appcompat.widget.AppCompatButton;

/**
 * A Button with a round background from XML that fades while pressed or disabled.
 */
public class FastAlphaRoundButton extends AppCompatButton {

  /**
   * Non-null once any constructor has returned, so the public flag accessors can call it directly.
   */
  private FastAlphaViewHelper alphaHelper;

  public FastAlphaRoundButton(Context context) {
    this(context, null);
  }

  public FastAlphaRoundButton(Context context, AttributeSet attrs) {
    super(context, attrs);
    init(attrs, 0);
  }

  public FastAlphaRoundButton(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    init(attrs, defStyleAttr);
  }

  private void init(AttributeSet attrs, int defStyleAttr) {
    // When no round attribute is given this is null, and the background set by the superclass
    // stays.
    FastRoundDrawable background = FastRoundDrawable.fromAttributeSet(getContext(), attrs, defStyleAttr);
    if (background != null) {
      setBackground(background);
    }
    alphaHelper = new FastAlphaViewHelper(this, attrs, defStyleAttr);
  }

  @Override
  public void setPressed(boolean pressed) {
    super.setPressed(pressed);
    // Null while the super constructor runs.
    if (alphaHelper != null) {
      alphaHelper.onPressedChanged(pressed);
    }
  }

  @Override
  public void setEnabled(boolean enabled) {
    super.setEnabled(enabled);
    if (alphaHelper != null) {
      alphaHelper.onEnabledChanged(enabled);
    }
  }

  public boolean isChangeAlphaWhenPress() {
    return alphaHelper.isChangeAlphaWhenPress();
  }

  public void setChangeAlphaWhenPress(boolean changeAlphaWhenPress) {
    alphaHelper.setChangeAlphaWhenPress(changeAlphaWhenPress);
  }

  public boolean isChangeAlphaWhenDisable() {
    return alphaHelper.isChangeAlphaWhenDisable();
  }

  public void setChangeAlphaWhenDisable(boolean changeAlphaWhenDisable) {
    alphaHelper.setChangeAlphaWhenDisable(changeAlphaWhenDisable);
  }
}
