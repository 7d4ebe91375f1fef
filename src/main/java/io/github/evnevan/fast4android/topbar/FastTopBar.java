/*
 * A RelativeLayout bar with a bold, single-line title centred in it. A 48 dp back button is pinned
 * left once addLeftBackImageButton is first called. The back icon is kept in backIconRes, so it
 * can be set before or after the button exists; FastTopBarLayout sets it from XML. The title's
 * width is capped from the display width, keeping a 56 dp strip free at each side.
 */
package io.github.evnevan.fast4android.topbar;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.core.content.ContextCompat;

import io.github.evnevan.fast4android.R;

/**
 * The bar itself: a centred title and, once asked for, a back button on the left.
 */
public class FastTopBar extends RelativeLayout {

  private final TextView titleView;

  /**
   * Null until addLeftBackImageButton first runs; setBackIconRes checks for that.
   */
  private ImageButton backButton;

  /**
   * Used when the button is created, and reapplied to an existing button by setBackIconRes.
   */
  private int backIconRes = R.drawable.fast4android_ic_back;

  public FastTopBar(Context context) {
    super(context);
    titleView = new TextView(context);
    titleView.setId(View.generateViewId());
    titleView.setGravity(Gravity.CENTER);
    titleView.setMaxLines(1);
    titleView.setEllipsize(TextUtils.TruncateAt.END);
    titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
    titleView.setTextColor(ContextCompat.getColor(context, R.color.fast4android_topbar_title));
    titleView.setTypeface(Typeface.DEFAULT_BOLD);
    int side = dp(56);
    LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
    lp.addRule(RelativeLayout.CENTER_IN_PARENT);
    // The cap comes from the display width, not the bar's own width. At density 2.0, side is 112
    // px, so on a 1080 px display the title gets at most 1080 - 224 = 856 px.
    titleView.setMaxWidth(getResources().getDisplayMetrics().widthPixels - 2 * side);
    addView(titleView, lp);
  }

  private int dp(int dp) {
    // Rounds to the nearest pixel. At density 2.625, 56 dp is 147.0 + 0.5, which gives 147 px; at
    // density 1.5, 48 dp is 72.0 + 0.5, which gives 72 px.
    return (int) (dp * getResources().getDisplayMetrics().density + 0.5f);
  }

  void setBackIconRes(int backIconRes) {
    this.backIconRes = backIconRes;
    // Before the button exists only the field is stored, and the button picks it up when it is
    // created.
    if (backButton != null) {
      backButton.setImageResource(backIconRes);
    }
  }

  /** The back button at the left end (made on the first call); callers attach the click. */
  public View addLeftBackImageButton() {
    // Later calls return the same button, so it is added to the bar only once and its icon is not
    // reset.
    if (backButton == null) {
      backButton = new AppCompatImageButton(getContext());
      backButton.setId(View.generateViewId());
      backButton.setImageResource(backIconRes);
      backButton.setBackgroundColor(Color.TRANSPARENT);
      backButton.setScaleType(ImageButton.ScaleType.CENTER);
      LayoutParams lp = new LayoutParams(dp(48), LayoutParams.MATCH_PARENT);
      lp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
      lp.addRule(RelativeLayout.CENTER_VERTICAL);
      addView(backButton, lp);
    }
    return backButton;
  }

  /** Short name of {@link #addLeftBackImageButton()}. */
  public View a() {
    return addLeftBackImageButton();
  }

  public void setTitle(CharSequence title) {
    titleView.setText(title);
  }

  public CharSequence getTitle() {
    return titleView.getText();
  }

  public TextView getTitleView() {
    return titleView;
  }
}
