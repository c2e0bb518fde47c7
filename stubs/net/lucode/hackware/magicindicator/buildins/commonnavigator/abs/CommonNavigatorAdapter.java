// Stand-in for MagicIndicator (net.lucode.hackware.magicindicator): supplies a CommonNavigator's
// tab count, its title views and its indicator. A subclass overrides either the long names
// (getCount, getTitleView, getIndicator) or the short ones (a, c, b).
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

import android.content.Context;

public abstract class CommonNavigatorAdapter {
    public int getCount() {
        return 0;
    }

    public IPagerIndicator getIndicator(Context context) {
        return null;
    }

    public IPagerTitleView getTitleView(Context context, int index) {
        return null;
    }
}
