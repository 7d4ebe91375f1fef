/*
 * Declares one no-argument callback, onFragmentSelected, for implementers to handle.
 */
package com.cyvilor.youpinapp.ui.home.impl;

/**
 * @Description: 界面选中监听
 */
public interface OnFragmentSelectedListener {

    void onFragmentSelected();
}
