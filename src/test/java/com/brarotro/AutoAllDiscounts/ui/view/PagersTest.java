/*
 * Drives the app's custom ViewPager subclasses under Robolectric with made-up touch sequences,
 * then checks scroll offsets, current items and page placement rather than drawing. Each test
 * hosts its pager through show, which fixes the pager's size and lets pending layout run. Pages
 * come from an adapter that makes every page clickable, so drags start over a child that wants the
 * touch. The drag helper sends a down, ten moves and an optional up, each 20 ms after the last
 * through the shared time field, then lets the pager settle.
 */
package com.brarotro.AutoAllDiscounts.ui.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** The app's own pagers page, size and share their drags the way their screens use them. */
@RunWith(RobolectricTestRunner.class)
public class PagersTest {

    /**
     * JUnit makes a new instance for each test method, so every test gets its own activity and
     * content view.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    /**
     * Shared event clock for event and for the multi-pointer move in the zoom test; stepping it
     * keeps each event later than the one before.
     */
    private long time = SystemClock.uptimeMillis();

    /** Pages made by {@code pages}: clickable like the pictures and videos the screens show. */
    private PagerAdapter pages(final int count, final List<View> made) {
        return new PagerAdapter() {
            @Override
            public int getCount() {
                return count;
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // Each page object is the page view itself, so identity is how the pager matches a
                // page to its view.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // Reuses a caller's view where the list covers the position and makes a blank one
                // otherwise; with count 3 and no list, all three pages are fresh views.
                View page = made != null && made.size() > position ? made.get(position) : new View(activity);
                page.setClickable(true);
                container.addView(page);
                return page;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                // Removes a page the pager drops, so that view has no parent if the pager adds it
                // again later.
                container.removeView((View) object);
            }
        };
    }

    /**
     * Fixes the view's size, so scroll offsets are multiples of that width: page 1 of a 300 wide
     * pager sits at scrollX 300.
     */
    private void show(View view, int width, int height) {
        FrameLayout root = new FrameLayout(activity);
        root.addView(view, new FrameLayout.LayoutParams(width, height));
        activity.setContentView(root);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private MotionEvent event(int action, float x, float y) {
        // Each event comes 20 ms after the previous one, so ten moves span 200 ms and a 100 px
        // drag moves at half a pixel per millisecond.
        time += 20;
        return MotionEvent.obtain(time, time, action, x, y, 0);
    }

    /** A finger drag in ten steps, ended by lifting the finger unless {@code lift} is false. */
    private void drag(View view, float x0, float y0, float x1, float y1, boolean lift) {
        view.dispatchTouchEvent(event(MotionEvent.ACTION_DOWN, x0, y0));
        for (int i = 1; i <= 10; i++) {
            // The i-th move is i tenths of the way: 295 to 195 gives x 285, 275 and so on down to
            // 195.
            view.dispatchTouchEvent(event(MotionEvent.ACTION_MOVE, x0 + (x1 - x0) * i / 10, y0 + (y1 - y0) * i / 10));
        }
        if (lift) {
            view.dispatchTouchEvent(event(MotionEvent.ACTION_UP, x1, y1));
        }
        // Runs a second of queued main-looper work, so posted and delayed steps of the settle have
        // run before the asserts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        view.computeScroll();   // the settling scroll, which a drawn frame would end
        view.computeScroll();
    }

    @Test
    public void pictureInsideCategoryPagerKeepsItsDragsTillItsLastPicture() {
        ViewPager categories = new ViewPager(activity);
        // The three-picture pager is the first page of a plain two-page pager, so the outer pager
        // sees every drag first.
        ChildViewPager pictures = new ChildViewPager(activity);
        pictures.setAdapter(pages(3, null));
        List<View> categoryPages = new ArrayList<>();
        categoryPages.add(pictures);
        categories.setAdapter(pages(2, categoryPages));
        show(categories, 300, 200);
        // The middle picture can page both ways, so the inner pager should keep a leftward drag.
        pictures.setCurrentItem(1, false);

        drag(categories, 295, 100, 195, 100, false);    // from the right edge, where a plain pager steals
        // The outer pager must not move at all, while the inner one passes its page-1 offset of
        // 300 toward picture 2.
        assertEquals(0, categories.getScrollX());
        assertTrue(pictures.getScrollX() > 300);
        // Ends the unlifted gesture, so the next drag starts from a fresh down.
        categories.dispatchTouchEvent(event(MotionEvent.ACTION_CANCEL, 195, 100));

        pictures.setCurrentItem(2, false);
        // On the last picture the inner pager cannot go further left, so the drag must pass to the
        // outer pager: the inner stays at 600, two pages of 300.
        drag(categories, 200, 100, 100, 100, false);
        assertEquals(600, pictures.getScrollX());
        assertTrue(categories.getScrollX() > 0);
    }

    @Test
    public void galleryReportsSwipesPastItsEndsAndCanBeHeldStill() {
        SideViewPager gallery = new SideViewPager(activity);
        gallery.setAdapter(pages(2, null));
        show(gallery, 300, 200);
        final List<String> sides = new ArrayList<>();
        gallery.setOnSideListener(new SideViewPager.onSideListener() {
            @Override
            public void onSideForward() {
                sides.add("forward");
            }

            @Override
            public void onSideBack() {
                sides.add("back");
            }
        });

        // A right drag on page 0 goes past the start and reports back; after the jump to page 1, a
        // left drag goes past the end and reports forward.
        drag(gallery, 50, 100, 250, 100, true);
        gallery.setCurrentItem(1, false);
        drag(gallery, 250, 100, 50, 100, true);
        assertEquals(List.of("back", "forward"), sides);

        // With scan scrolling off, even a drag toward an existing page leaves the gallery on page
        // 1 at scrollX 300, and no further side call is made.
        gallery.setScanScroll(false);
        drag(gallery, 50, 100, 250, 100, true);
        assertEquals(1, gallery.getCurrentItem());
        assertEquals(300, gallery.getScrollX());
        assertEquals(2, sides.size());
    }

    @Test
    public void zoomedPictureSurvivesAFingerTheGalleryNeverSawGoingDown() {
        HackyViewPager gallery = new HackyViewPager(activity);
        gallery.setAdapter(pages(2, null));
        show(gallery, 300, 200);
        // Only pointer id 0 ever goes down for the gallery.
        gallery.dispatchTouchEvent(event(MotionEvent.ACTION_DOWN, 100, 100));

        MotionEvent.PointerProperties other = new MotionEvent.PointerProperties();
        other.id = 1;
        MotionEvent.PointerCoords at = new MotionEvent.PointerCoords();
        at.x = 150;
        at.y = 100;
        time += 20;
        // A move carrying only pointer id 1, which never had a down; the test expects the gallery
        // to come through it.
        gallery.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_MOVE, 1,
                new MotionEvent.PointerProperties[]{other}, new MotionEvent.PointerCoords[]{at}, 0, 0, 1, 1, 0, 0, 0, 0));

        // A full leftward drag afterwards must still turn the gallery to page 1.
        drag(gallery, 250, 100, 50, 100, true);
        assertEquals(1, gallery.getCurrentItem());
    }

    @Test
    public void videosPageUpAndDownButNotSideways() {
        VerticalViewPager videos = new VerticalViewPager(activity);
        List<View> made = new ArrayList<>();
        made.add(new View(activity));
        made.add(new View(activity));
        videos.setAdapter(pages(2, made));
        show(videos, 300, 400);

        // An upward drag from y 350 to 50 pages forward.
        drag(videos, 150, 350, 150, 50, true);
        assertEquals(1, videos.getCurrentItem());
        View first = made.get(0);
        View second = made.get(1);
        // The second page's screen left, which is its left minus the pager's scroll plus
        // translationX, must be 0 within 1 px, even though the pager pages vertically.
        assertEquals(0, second.getLeft() - videos.getScrollX() + second.getTranslationX(), 1f);
        // Its top plus translationY must also be 0, so it fills the pager.
        assertEquals(0, second.getTop() + second.getTranslationY(), 1f);
        assertEquals(-400, first.getTop() + first.getTranslationY(), 1f);   // the one before sits above

        // A sideways drag leaves the page unchanged, while a downward drag returns to page 0.
        drag(videos, 280, 200, 20, 200, true);
        assertEquals(1, videos.getCurrentItem());
        drag(videos, 150, 50, 150, 350, true);
        assertEquals(0, videos.getCurrentItem());
    }

    @Test
    public void searchResultPagerTakesTheHeightOfThePageShown() {
        LinearLayout screen = new LinearLayout(activity);
        screen.setOrientation(LinearLayout.VERTICAL);
        final AutoHeightViewPager pager = new AutoHeightViewPager(activity);
        // A WRAP_CONTENT height in a vertical LinearLayout lets the pager's own measure set its
        // height.
        screen.addView(pager, new LinearLayout.LayoutParams(300, ViewGroup.LayoutParams.WRAP_CONTENT));
        final List<View> made = new ArrayList<>();
        // Pages 120 and 260 tall, each registered at its position before the adapter is set.
        for (int height : new int[]{120, 260}) {
            LinearLayout page = new LinearLayout(activity);
            page.addView(new View(activity), new LinearLayout.LayoutParams(300, height));
            made.add(page);
            pager.setViewForPosition(page, made.size() - 1);
        }
        pager.setAdapter(pages(2, made));
        // Each page change resizes the pager to the page just chosen.
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                pager.resetHeight(position);
            }
        });
        show(screen, 300, 800);

        // Sets page 0's height directly, then idles so the requested layout runs before getHeight
        // is read.
        pager.resetHeight(0);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(120, pager.getHeight());
        // Moving to page 1 goes through the listener, so the pager must grow to 260.
        pager.setCurrentItem(1);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(260, pager.getHeight());
    }
}
