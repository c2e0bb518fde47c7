package net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.RectF;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TabsFollowPagerTest {

    @Test
    public void titlesAndLineFollowThePagerAndTapsSwitchPages() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final ViewPager pager = new ViewPager(activity);
        pager.setId(View.generateViewId());
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return 3;
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                TextView page = new TextView(container.getContext());
                container.addView(page);
                return page;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        final LinePagerIndicator line = new LinePagerIndicator(activity);
        MagicIndicator tabs = new MagicIndicator(activity);
        CommonNavigator navigator = new CommonNavigator(activity);
        navigator.setAdjustMode(true);
        navigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int a() {
                return 3;
            }

            @Override
            public IPagerIndicator b(Context context) {
                line.setMode(LinePagerIndicator.MODE_EXACTLY);
                line.setLineWidth(20);
                return line;
            }

            @Override
            public IPagerTitleView c(Context context, final int index) {
                SimplePagerTitleView title = new SimplePagerTitleView(context);
                title.setText("tab" + index);
                title.setNormalColor(Color.GRAY);
                title.setSelectedColor(Color.RED);
                title.setOnClickListener(v -> pager.setCurrentItem(index));
                return title;
            }
        });
        tabs.setNavigator(navigator);
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        root.addView(tabs, new LinearLayout.LayoutParams(300, 40));
        root.addView(pager, new LinearLayout.LayoutParams(300, 300));
        activity.setContentView(root);
        ViewPagerHelper.bind(tabs, pager);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(Color.RED, title(navigator, 0).getCurrentTextColor());
        assertEquals(new RectF(40, 37, 60, 40), line.line());

        pager.setCurrentItem(2, false);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Color.GRAY, title(navigator, 0).getCurrentTextColor());
        assertEquals(Color.RED, title(navigator, 2).getCurrentTextColor());
        assertEquals(new RectF(240, 37, 260, 40), line.line());

        title(navigator, 1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, pager.getCurrentItem());
        assertEquals(Color.RED, title(navigator, 1).getCurrentTextColor());
        assertEquals(Color.GRAY, title(navigator, 2).getCurrentTextColor());
    }

    private static TextView title(CommonNavigator navigator, int index) {
        return (TextView) navigator.getPagerTitleView(index);
    }
}
