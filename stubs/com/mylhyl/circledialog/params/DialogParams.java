/*
 * Stand-in for CircleDialog 5.x: settings of dialog (dim, cancel), in dp/sp where sizes; set through config callbacks.
 */
package com.mylhyl.circledialog.params;

public class DialogParams {

    public boolean isDimEnabled = true;
    public boolean canceledOnTouchOutside = true;
    public boolean cancelable = true;
}
