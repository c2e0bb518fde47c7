// Stand-in for MagicIndicator (net.lucode.hackware.magicindicator): the marker view of a
// CommonNavigator (drawn behind the titles), told where the titles are and how the pages move.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

import android.graphics.Rect;

import java.util.List;

public interface IPagerIndicator {
    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

    void onPageSelected(int position);

    void onPageScrollStateChanged(int state);

    /** The bounds of each title, in this indicator's coordinates. */
    void onPositionDataProvide(List<Rect> titleBounds);
}
