package io.github.evnevan.fast4android.core.alpha;

import android.graphics.Outline;
import android.os.Build;
import android.view.View;
import android.view.ViewOutlineProvider;

/**
 * Clips a view to a round rect and lets it cast a shadow.
 */
final class FastShadowHelper {

  private FastShadowHelper() {
  }

  /**
   * Clips the view to a round rect of the given radius and casts a shadow of the given
   * elevation; colour and alpha tint the shadow where the platform supports it.
   */
  static void setRadiusAndShadow(View view, int radius, int shadowElevation, int shadowColor, float shadowAlpha) {
    final int r = radius;
    final float a = shadowAlpha;
    view.setOutlineProvider(new ViewOutlineProvider() {
      @Override
      public void getOutline(View v, Outline outline) {
        outline.setRoundRect(0, 0, v.getWidth(), v.getHeight(), r);
        outline.setAlpha(a);
      }
    });
    view.setClipToOutline(radius > 0);
    view.setElevation(shadowElevation);
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
      view.setOutlineAmbientShadowColor(shadowColor);
      view.setOutlineSpotShadowColor(shadowColor);
    }
    view.invalidateOutline();
  }
}
