/*
 * Stand-in for CircleDialog 5.x: settings of title text, in dp/sp where sizes; set through config callbacks.
 */
package com.mylhyl.circledialog.params;

public class TitleParams {

    public int textColor = 0xFF000000;
    public int textSize = 18;
    public int[] padding;
    public int styleText = android.graphics.Typeface.BOLD;
}
