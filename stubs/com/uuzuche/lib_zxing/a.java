/*
 * Stand-in for lib_zxing (com.uuzuche.lib_zxing): the display helper under its R8 name;
 * a(context, dp) converts dp to px with the context's density.
 */
package com.uuzuche.lib_zxing;

import android.content.Context;

public class a {

    public static int a(Context context, float dp) {
        float density = context.getResources().getDisplayMetrics().density;
        return (int) (dp * density + 0.5f);
    }
}
