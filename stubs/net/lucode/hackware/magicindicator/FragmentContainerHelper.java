/*
 * Stand-in for MagicIndicator (FragmentContainerHelper): position data of a tab, imitated past
 * either end of the list from the nearest tab's width.
 */
package net.lucode.hackware.magicindicator;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.model.PositionData;

import java.util.List;

public class FragmentContainerHelper {

    public static PositionData getImitativePositionData(List<PositionData> positionDataList, int index) {
        if (index >= 0 && index <= positionDataList.size() - 1) {
            return positionDataList.get(index);
        }
        PositionData result = new PositionData();
        PositionData reference;
        int offset;
        if (index < 0) {
            offset = index;
            reference = positionDataList.get(0);
        } else {
            offset = index - (positionDataList.size() - 1);
            reference = positionDataList.get(positionDataList.size() - 1);
        }
        int width = reference.c - reference.a;
        result.a = reference.a + offset * width;
        result.b = reference.b;
        result.c = reference.c + offset * width;
        result.d = reference.d;
        result.e = reference.e + offset * width;
        result.f = reference.f;
        result.g = reference.g + offset * width;
        result.h = reference.h;
        return result;
    }
}
