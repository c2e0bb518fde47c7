/*
 * Exercises custom views from the app's view package under Robolectric: a rounded image view's
 * measuring and drawing, a looping banner with its dot indicator, a two-thumb price range bar and
 * a count badge. Each test builds its own activity and views, and measures or lays them out by
 * hand where an assertion needs sizes. The static pages helper gives the banner a plain adapter of
 * TextViews labelled by position.
 */
package com.brarotro.AutoAllDiscounts.ui.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

import com.brarotro.AutoAllDiscounts.ui.view.banner.LoopViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class WidgetsTest {

    /**
     * Each page is a TextView reading "page N", and the page object is the view itself.
     */
    static PagerAdapter pages(final int count) {
        return new PagerAdapter() {
            @Override
            public int getCount() {
                return count;
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                TextView page = new TextView(container.getContext());
                page.setText("page " + position);
                container.addView(page);
                return page;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        };
    }

    @Test
    public void aRoundPictureKeepsItsHeightOverMeasuresThatLeaveItFree() {
        RoundImageView picture = new RoundImageView(Robolectric.buildActivity(Activity.class).setup().get());
        int width = View.MeasureSpec.makeMeasureSpec(120, View.MeasureSpec.EXACTLY);
        // An exact 120 by 120 measure comes first, then height at most 400; a forced repeat of the
        // second measure must give the same height, so the result must not depend on the earlier
        // exact pass.
        picture.measure(width, View.MeasureSpec.makeMeasureSpec(120, View.MeasureSpec.EXACTLY));
        int free = View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.AT_MOST);
        picture.measure(width, free);
        int height = picture.getMeasuredHeight();
        // Measured again, as a layout pass of several measures does.
        picture.forceLayout();
        picture.measure(width, free);
        assertEquals(height, picture.getMeasuredHeight());
    }

    @Test
    public void aRoundPictureLeftFreeTakesItsPicturesSizeAndDrawsAnyPicture() {
        RoundImageView picture = new RoundImageView(Robolectric.buildActivity(Activity.class).setup().get());
        // A 40 by 30 bitmap; with both sides at most 400, the measured size must equal the
        // drawable's intrinsic size rather than fill the space.
        picture.setImageBitmap(Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888));
        int free = View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.AT_MOST);
        picture.measure(free, free);
        assertEquals(picture.getDrawable().getIntrinsicWidth(), picture.getMeasuredWidth());
        assertEquals(picture.getDrawable().getIntrinsicHeight(), picture.getMeasuredHeight());
        // A picture that is no bitmap, such as a colour, draws too.
        picture.setImageDrawable(new ColorDrawable(Color.RED));
        picture.draw(new Canvas(Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888)));
    }

    @Test
    public void bannerPagesEndlesslyAndItsDotsFollowTheRealPage() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        LinearLayout root = new LinearLayout(activity);
        LoopViewPager pager = new LoopViewPager(activity);
        CircleIndicator dots = new CircleIndicator(activity);
        root.addView(pager, new LinearLayout.LayoutParams(300, 200));
        root.addView(dots);
        activity.setContentView(root);
        pager.setAdapter(pages(3));
        // The indicator attaches after the adapter is set and makes one dot per real page, three
        // here.
        dots.setViewPager(pager);

        // The banner starts on real page 0; one step back from there must land on real page 2, and
        // one step on from page 2 on real page 0.
        assertEquals(0, pager.getRealItem());
        assertEquals(3, dots.getChildCount());
        pager.setCurrentItem(pager.getCurrentItem() - 1, false);   // back from the first page
        assertEquals(2, pager.getRealItem());
        // The dot of the real page is the selected one.
        assertTrue(dots.getChildAt(2).isSelected());
        pager.setCurrentItem(pager.getCurrentItem() + 1, false);   // on past the last page
        assertEquals(0, pager.getRealItem());
        assertTrue(dots.getChildAt(0).isSelected());
        // Leaving real page 2 must clear its dot, so only one dot stays selected.
        assertFalse(dots.getChildAt(2).isSelected());
    }

    @Test
    public void priceRangeReportsCodePlacementAsLockedAndDragsNeverCross() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        DoubleSlideSeekBar bar = new DoubleSlideSeekBar(activity);
        FrameLayout root = new FrameLayout(activity);
        // A 1000 by 100 bar, measured and laid out by hand so touch positions fall on the track.
        root.addView(bar, new FrameLayout.LayoutParams(1000, 100));
        activity.setContentView(root);
        bar.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY));
        bar.layout(0, 0, 1000, 100);
        final List<String> reports = new ArrayList<>();
        bar.setOnRangeListener(new DoubleSlideSeekBar.onRangeListener() {
            @Override
            public void onRange(float smallNum, float bigNum) {
                // Each report rounds both ends and adds rangeLocked as it reads at that moment.
                reports.add(Math.round(smallNum) + "-" + Math.round(bigNum) + (bar.rangeLocked ? " locked" : ""));
            }
        });

        // Placing the thumbs from code must give the first report, 20 to 60, with the lock flag
        // set.
        bar.setOnSlideLocation(20, 60);
        long now = SystemClock.uptimeMillis();
        // A press at x 210 and a move to 900 drag a thumb right; the last report must have both
        // ends at 60, so the thumbs never cross, and the touch clears the lock flag.
        bar.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 210, 50, 0));
        bar.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 900, 50, 0));

        assertEquals("20-60 locked", reports.get(0));
        assertEquals("60-60", reports.get(reports.size() - 1));
        assertFalse(bar.rangeLocked);
    }

    @Test
    public void badgeWrapsItsTargetAndHidesAtZero() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        LinearLayout row = new LinearLayout(activity);
        TextView target = new TextView(activity);
        row.addView(target);
        activity.setContentView(row);

        BadgeView badge = new BadgeView(activity);
        badge.setBadgeCount(5);
        // The count is set before the target; setTargetView must put a wrapper between the target
        // and row and add the badge to that wrapper.
        badge.setTargetView(target);

        ViewGroup wrapper = (ViewGroup) target.getParent();
        assertSame(row, wrapper.getParent());
        assertSame(wrapper, badge.getParent());
        assertEquals(View.VISIBLE, badge.getVisibility());
        // A count of 0 hides the badge with GONE, so it takes no space.
        badge.setBadgeCount(0);
        assertEquals(View.GONE, badge.getVisibility());
    }
}
