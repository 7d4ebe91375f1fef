/*
 * Declares one callback that receives an int total page count.
 */
package com.cyvilor.youpinapp.ui.home.impl;

/**
 * @Description: 界面刷新监听
 */
public interface OnRefreshFinishListener {

    void onRefreshFinish(int totalPages);
}
