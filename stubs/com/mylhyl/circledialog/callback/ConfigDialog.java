/*
 * Stand-in for CircleDialog 5.x: lets the caller change the DialogParams before the dialog is built.
 */
package com.mylhyl.circledialog.callback;

import com.mylhyl.circledialog.params.DialogParams;

public interface ConfigDialog {

    void onConfig(DialogParams params);
}
