/*
 * Stand-in for CircleDialog 5.x: told when a custom body view has been put into the dialog.
 */
package com.mylhyl.circledialog.view.listener;

import android.view.View;

public interface OnCreateBodyViewListener {

    void onCreateBodyView(View view);
}
