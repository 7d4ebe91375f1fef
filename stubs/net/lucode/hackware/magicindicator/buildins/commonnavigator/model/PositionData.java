/*
 * Stand-in for MagicIndicator (PositionData): where a tab title sits, under the R8 field names the
 * code reads: a left, b top, c right, d bottom of the title view; e..h the same for its content
 * (the text); a() the height of the title view.
 */
package net.lucode.hackware.magicindicator.buildins.commonnavigator.model;

public class PositionData {

    public int a;
    public int b;
    public int c;
    public int d;
    public int e;
    public int f;
    public int g;
    public int h;

    /** Height of the title view. */
    public int a() {
        return d - b;
    }

    public int horizontalCenter() {
        return a + (c - a) / 2;
    }
}
