/*
 * Stand-in for Android-PickerView (PickerOptions, the version this app uses): the settings of an
 * options picker: its type, colours and skin, button texts, the first selected indices, and the
 * listeners told of a confirmed choice and of every change of the wheels.
 */
package com.bigkoo.pickerview.configure;

import com.bigkoo.pickerview.listener.OnOptionsSelectListener;

public class PickerOptions {

    public static final int TYPE_PICKER_OPTIONS = 1;

    /** Told the indices of the columns whenever a wheel moves. */
    public interface OnOptionsSelectChangeListener {
        void onOptionsSelectChanged(int options1, int options2, int options3);
    }

    public final int type;
    public int bodyColor = 0xFFFFFFFF;
    public String textContentConfirm = "确定";
    public String textContentCancel = "取消";
    public int skinId;
    public int option1;
    public int option2;
    public OnOptionsSelectListener optionsSelectListener;
    public OnOptionsSelectChangeListener optionsSelectChangeListener;

    public PickerOptions(int type) {
        this.type = type;
    }
}
