/*
 * Describes one item as an image resource id, a text label and an Activity class, with value
 * equality over all three fields so equal items also hash alike.
 */
package com.cyvilor.youpinapp.data.dto;

import android.app.Activity;

import java.util.Objects;

public class HomeTopItemBean {

    public int imageResId;

    public String itemText;

    public Class<? extends Activity> clazz;

    public HomeTopItemBean(){}

    public HomeTopItemBean(int imageResId, String itemText, Class<? extends Activity> clazz) {
        this.imageResId = imageResId;
        this.itemText = itemText;
        this.clazz = clazz;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Compares getClass() rather than using instanceof, so an instance of a subclass never
        // equals a base instance.
        if (o == null || getClass() != o.getClass()) return false;
        HomeTopItemBean that = (HomeTopItemBean) o;
        return imageResId == that.imageResId &&
                Objects.equals(itemText, that.itemText) &&
                Objects.equals(clazz, that.clazz);
    }

    @Override
    public int hashCode() {

        return Objects.hash(imageResId, itemText, clazz);
    }
}
