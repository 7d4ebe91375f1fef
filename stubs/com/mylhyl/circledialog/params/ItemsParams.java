/*
 * Stand-in for CircleDialog 5.x: settings of the item list, in dp/sp where sizes; set through config callbacks.
 */
package com.mylhyl.circledialog.params;

public class ItemsParams {

    public int textColor = 0xFF007AFF;
    public int textSize = 16;
    public int itemHeight = 45;
}
