/*
 * Stand-in for SmartRefreshLayout 1.x (ClassicsHeader): a text header; the layout shows the
 * pull state through androidx SwipeRefreshLayout's spinner and this header's text.
 */
package com.scwang.smartrefresh.layout.header;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.api.RefreshHeader;

public class ClassicsHeader extends TextView implements RefreshHeader {

    public static String REFRESH_HEADER_PULLING = "下拉可以刷新";
    public static String REFRESH_HEADER_REFRESHING = "正在刷新...";
    public static String REFRESH_HEADER_FINISH = "刷新完成";

    public ClassicsHeader(Context context) {
        this(context, null);
    }

    public ClassicsHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        setText(REFRESH_HEADER_PULLING);
    }

    @Override
    public View getView() {
        return this;
    }

    /** Called by the layout when its refreshing state changes. */
    public void onRefreshing(boolean refreshing) {
        setText(refreshing ? REFRESH_HEADER_REFRESHING : REFRESH_HEADER_FINISH);
    }
}
