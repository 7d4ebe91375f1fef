/*
 * Stand-in for CityPicker 2.x (com.zaaach.citypicker.CityPicker): shows a full-screen picker
 * (CityPickerDialogFragment) with the located city, the hot cities and a box to type any city;
 * the choice goes to the OnPickListener.
 */
package com.zaaach.citypicker;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.zaaach.citypicker.adapter.OnPickListener;
import com.zaaach.citypicker.model.HotCity;
import com.zaaach.citypicker.model.LocatedCity;

import java.util.List;

public class CityPicker {

    private static final String TAG = "CityPicker";

    private final FragmentManager mFragmentManager;
    private boolean mEnableAnim;
    private LocatedCity mLocation;
    private List<HotCity> mHotCities;
    private OnPickListener mOnPickListener;

    private CityPicker(FragmentManager fragmentManager) {
        mFragmentManager = fragmentManager;
    }

    public static CityPicker from(FragmentActivity activity) {
        return new CityPicker(activity.getSupportFragmentManager());
    }

    public CityPicker enableAnimation(boolean enable) {
        mEnableAnim = enable;
        return this;
    }

    public CityPicker setLocatedCity(LocatedCity location) {
        mLocation = location;
        return this;
    }

    public CityPicker setHotCities(List<HotCity> data) {
        mHotCities = data;
        return this;
    }

    public CityPicker setOnPickListener(OnPickListener listener) {
        mOnPickListener = listener;
        return this;
    }

    public void show() {
        Fragment previous = mFragmentManager.findFragmentByTag(TAG);
        if (previous != null) {
            mFragmentManager.beginTransaction().remove(previous).commitNowAllowingStateLoss();
        }
        CityPickerDialogFragment fragment = CityPickerDialogFragment.newInstance(mEnableAnim);
        fragment.setLocatedCity(mLocation);
        fragment.setHotCities(mHotCities);
        fragment.setOnPickListener(mOnPickListener);
        fragment.show(mFragmentManager, TAG);
    }
}
