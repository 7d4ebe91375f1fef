/*
 * Stand-in for SmartRefreshLayout 1.x: the header view a refresh layout can be given.
 */
package com.scwang.smartrefresh.layout.api;

import android.view.View;

public interface RefreshHeader {

    View getView();
}
