/*
 * Pairs a refresh trigger with registering the listener told when the refresh finishes.
 */
package com.cyvilor.youpinapp.ui.home.impl;

/**
 * @Description: 触发界面刷新接口
 */
public interface OnRefreshListener {

    void onRefresh();

    void setOnFinishListener(OnRefreshFinishListener listener);
}
