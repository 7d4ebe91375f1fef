/*
 * Stand-in for lib_zxing (ZXingLibrary): the library's start-up call. The stand-in reads display
 * sizes from each context when it needs them, so there is nothing to set up here.
 */
package com.uuzuche.lib_zxing.activity;

import android.content.Context;

public class ZXingLibrary {

    public static void initDisplayOpinion(Context context) {
    }
}
