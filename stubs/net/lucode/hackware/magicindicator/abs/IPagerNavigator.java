// Stand-in for MagicIndicator (net.lucode.hackware.magicindicator): what a MagicIndicator hands
// its pager events to (CommonNavigator, or any other navigator view).
package net.lucode.hackware.magicindicator.abs;

public interface IPagerNavigator {
    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

    void onPageSelected(int position);

    void onPageScrollStateChanged(int state);
}
