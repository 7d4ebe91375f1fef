/*
 * Stand-in for CircleDialog 5.x: settings of message text, in dp/sp where sizes; set through config callbacks.
 */
package com.mylhyl.circledialog.params;

public class TextParams {

    public int textColor = 0xFF333333;
    public int textSize = 15;
    public int[] padding;
    public int styleText = android.graphics.Typeface.NORMAL;
}
