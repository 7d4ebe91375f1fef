/*
 * Stand-in for MagicIndicator: a tab title; told when it is selected or left, and how far the
 * pager has moved between it and its neighbour (leavePercent/enterPercent from 0 to 1).
 */
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

public interface IPagerTitleView {

    void onSelected(int index, int totalCount);

    void onDeselected(int index, int totalCount);

    void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight);

    void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight);
}
