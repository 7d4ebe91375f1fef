package io.github.evnevan.pineapple;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.annotation.ColorInt;
import androidx.annotation.DrawableRes;
import androidx.core.content.ContextCompat;

/**
 * How {@link ImageLoaderManager} shows one image: scale type, corner radius (all corners, or the
 * two top ones), circle crop, border, placeholder and error pictures. The one-letter methods are
 * short forms: a(ScaleType); b(radius); e/f(top-left/top-right radius); a(boolean) circle;
 * b(boolean) size by image; a(int) border colour; a(float) border width; a(...) error picture;
 * b(...) placeholder picture.
 */
public class ImageLoaderOptions {

    public enum ScaleType {
        CENTER_CROP,
        FIT_XY
    }

    private ScaleType scaleType;
    private Number radius = 0;
    private int radiusTopLeft;
    private int radiusTopRight;
    private boolean circleImage;
    private boolean setByImageSize;
    private int borderColor;
    private float borderWidth;
    private int placeHolderRes;
    private Drawable placeHolder;
    private int errorRes;
    private Drawable error;

    public ScaleType getScaleType() {
        return scaleType;
    }

    public void setScaleType(ScaleType scaleType) {
        this.scaleType = scaleType;
    }

    /** Corner radius in px (Int or Float). */
    public Number getRadius() {
        return radius;
    }

    public void setRadius(Number radius) {
        this.radius = radius == null ? 0 : radius;
    }

    public int getRadiusTopLeft() {
        return radiusTopLeft;
    }

    public void setRadiusTopLeft(int radiusTopLeft) {
        this.radiusTopLeft = radiusTopLeft;
    }

    public int getRadiusTopRight() {
        return radiusTopRight;
    }

    public void setRadiusTopRight(int radiusTopRight) {
        this.radiusTopRight = radiusTopRight;
    }

    public boolean isCircleImage() {
        return circleImage;
    }

    public void setCircleImage(boolean circleImage) {
        this.circleImage = circleImage;
    }

    /** Load the picture at the view's own size, so pixel radii and borders match the screen. */
    public boolean isSetByImageSize() {
        return setByImageSize;
    }

    public boolean getSetByImageSize() {
        return setByImageSize;
    }

    public void setSetByImageSize(boolean setByImageSize) {
        this.setByImageSize = setByImageSize;
    }

    public void setPlaceHolderRes(@DrawableRes int placeHolderRes) {
        this.placeHolderRes = placeHolderRes;
        this.placeHolder = null;
    }

    public void a(ScaleType scaleType) {
        setScaleType(scaleType);
    }

    public void b(int radius) {
        setRadius(radius);
    }

    public void b(float radius) {
        setRadius(radius);
    }

    public void e(int radius) {
        setRadiusTopLeft(radius);
    }

    public void e(float radius) {
        setRadiusTopLeft(Math.round(radius));
    }

    public void f(int radius) {
        setRadiusTopRight(radius);
    }

    public void f(float radius) {
        setRadiusTopRight(Math.round(radius));
    }

    public void a(boolean circleImage) {
        setCircleImage(circleImage);
    }

    public void b(boolean setByImageSize) {
        setSetByImageSize(setByImageSize);
    }

    /** Border colour. */
    public void a(@ColorInt int borderColor) {
        this.borderColor = borderColor;
    }

    /** Border width in px. */
    public void a(float borderWidth) {
        this.borderWidth = borderWidth;
    }

    /** Error picture. */
    public void a(Context context, @DrawableRes int res) {
        this.error = ContextCompat.getDrawable(context, res);
        this.errorRes = res;
    }

    /** Placeholder picture. */
    public void b(Context context, @DrawableRes int res) {
        this.placeHolder = ContextCompat.getDrawable(context, res);
        this.placeHolderRes = res;
    }

    /** Error picture. */
    public void a(Drawable error) {
        this.error = error;
        this.errorRes = 0;
    }

    /** Placeholder picture. */
    public void b(Drawable placeHolder) {
        this.placeHolder = placeHolder;
        this.placeHolderRes = 0;
    }

    int getBorderColor() {
        return borderColor;
    }

    float getBorderWidth() {
        return borderWidth;
    }

    int getPlaceHolderRes() {
        return placeHolderRes;
    }

    Drawable getPlaceHolder() {
        return placeHolder;
    }

    int getErrorRes() {
        return errorRes;
    }

    Drawable getError() {
        return error;
    }
}
