/*
 * Tests the app's scrolling containers by feeding them touch events built in the test rather than
 * real input. Each test instance owns one plain Activity, an event clock and the finger's last
 * position: show puts a view at a fixed size in that activity and runs layout, touch sends one
 * event 20 ms after the previous one, drag sends a down and then moves, and lift sends the up
 * where the last move ended. lift must follow a drag, since it reuses the position drag left.
 * Nested scrolls that no finger drives are reported straight to the CoordinatorLayout through
 * scrollUp.
 */
package com.brarotro.AutoAllDiscounts.ui.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.brarotro.AutoAllDiscounts.R;
import com.brarotro.AutoAllDiscounts.bean.SelectHead;
import com.brarotro.AutoAllDiscounts.ui.adapter.BrandDiscountsBannerAdapter;
import com.brarotro.AutoAllDiscounts.ui.behavior.NoScrollBehavior;
import com.brarotro.AutoAllDiscounts.ui.widget.AppBarLayoutBehavior;
import com.brarotro.AutoAllDiscounts.ui.widget.MarqueeView;
import com.google.android.material.appbar.AppBarLayout;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** The app's scrolling containers, refresh layouts, app bar behaviours, marquee and filter bar. */
@RunWith(RobolectricTestRunner.class)
public class ContainersTest {

    /**
     * JUnit makes a new instance for each test, so each test gets its own activity.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    /**
     * Starts at the current uptime and grows 20 ms per event, so each event is later than the one
     * before and velocity is measured over even steps.
     */
    private long time = SystemClock.uptimeMillis();
    private float lastX;
    private float lastY;

    /**
     * The view sits in a FrameLayout at the exact size asked for, replacing the activity's
     * content; idling runs its layout.
     */
    private void show(View view, int width, int height) {
        FrameLayout root = new FrameLayout(activity);
        root.addView(view, new FrameLayout.LayoutParams(width, height));
        activity.setContentView(root);
        idle();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Each event's down time equals its own event time rather than the down event's time; the
     * return value is whether the view consumed the event.
     */
    private boolean touch(View view, int action, float x, float y) {
        time += 20;
        lastX = x;
        lastY = y;
        return view.dispatchTouchEvent(MotionEvent.obtain(time, time, action, x, y, 0));
    }

    /** Finger down at the first point, then through each further point in five steps. */
    private void drag(View view, float... xy) {
        touch(view, MotionEvent.ACTION_DOWN, xy[0], xy[1]);
        // Worked example: drag(v, 100, 20, 100, 20, 100, 220) puts the finger down at (100, 20),
        // sends five moves staying at (100, 20), then five moves at y 60, 100, 140, 180 and 220.
        for (int p = 2; p < xy.length; p += 2) {
            for (int i = 1; i <= 5; i++) {
                touch(view, MotionEvent.ACTION_MOVE, xy[p - 2] + (xy[p] - xy[p - 2]) * i / 5,
                        xy[p - 1] + (xy[p + 1] - xy[p - 1]) * i / 5);
            }
        }
    }

    private void lift(View view) {
        // Lifts where the last move ended and idles so settle animations and posted work run.
        touch(view, MotionEvent.ACTION_UP, lastX, lastY);
        idle();
    }

    /**
     * The layout holds a zooming picture whose set bitmap is 150 px tall.
     */
    @Test
    public void carPictureGrowsWhileThePageIsPulledDownAndSettlesBack() {
        activity.setContentView(R.layout.carmodelspecifis_activity);
        ZoomScrollView page = activity.findViewById(R.id.sv);
        ImageView picture = activity.findViewById(R.id.iv_zoom);
        picture.setImageBitmap(Bitmap.createBitmap(320, 150, Bitmap.Config.ARGB_8888));
        idle();
        assertEquals(150, picture.getHeight());

        // The first leg stays still and the second pulls 200 px down; the picture grows by half of
        // that, from 150 to 250, and returns to 150 after the lift.
        drag(page, 100, 20, 100, 20, 100, 220);
        idle();
        assertEquals(250, picture.getHeight());   // half the pull
        lift(page);
        assertEquals(150, picture.getHeight());
    }

    @Test
    public void webPageRefreshesOnlyWhenPulledAtItsTop() {
        View tab = View.inflate(activity, R.layout.community_content_fragment, null);
        ExtendedWebView web = tab.findViewById(R.id.news_detail_wv);
        ScrollSwipeRefreshLayout refresh = tab.findViewById(R.id.refresh);
        // The refresh layout is told which view to ask about scrolling before it is shown.
        refresh.setViewGroup(web);
        show(tab, 300, 500);

        // With the page scrolled 300 px down, the same 350 px pull does not refresh; at the top it
        // does.
        web.scrollTo(0, 300);
        drag(refresh, 100, 50, 100, 400);
        lift(refresh);
        assertFalse(refresh.isRefreshing());
        web.scrollTo(0, 0);
        drag(refresh, 100, 50, 100, 400);
        lift(refresh);
        assertTrue(refresh.isRefreshing());
    }

    @Test
    public void webPageKeepsTheDragsItCanScrollItself() {
        final List<Boolean> keep = new ArrayList<>();
        // Records every disallow request the web view sends up, so each check reads the latest
        // one.
        FrameLayout parent = new FrameLayout(activity) {
            @Override
            public void requestDisallowInterceptTouchEvent(boolean disallow) {
                keep.add(disallow);
                super.requestDisallowInterceptTouchEvent(disallow);
            }
        };
        ExtendedWebView web = new ExtendedWebView(activity);
        parent.addView(web);
        show(parent, 300, 500);

        drag(web, 100, 100, 100, 200);   // down at the page top: the parent may refresh
        assertEquals(false, keep.get(keep.size() - 1));
        drag(web, 100, 200, 100, 100);   // up on a page with nothing more below: the parent may take it
        assertEquals(false, keep.get(keep.size() - 1));
        // Once scrolled 300 px, a downward drag is one the page can scroll itself, so it asks the
        // parent not to intercept.
        web.scrollTo(0, 300);
        drag(web, 100, 100, 100, 200);
        assertEquals(true, keep.get(keep.size() - 1));
    }

    @Test
    public void bannerKeepsASidewaysDragThatTurnsDownwardAndAStraightPullRefreshes() {
        VpSwipeRefreshLayout refresh = new VpSwipeRefreshLayout(activity);
        ViewPager banner = new ViewPager(activity);
        banner.setAdapter(WidgetsTest.pages(3));
        refresh.addView(banner);
        show(refresh, 300, 500);

        // Worked example: the first leg moves 40 px left and 5 px down, so the banner claims the
        // gesture; the later 345 px downward leg then scrolls the banner sideways and does not
        // start a refresh.
        drag(refresh, 200, 50, 160, 55, 150, 400);
        assertTrue(banner.getScrollX() > 0);
        lift(refresh);
        assertFalse(refresh.isRefreshing());
        // A straight 350 px pull with no sideways leg refreshes.
        drag(refresh, 150, 50, 150, 400);
        lift(refresh);
        assertTrue(refresh.isRefreshing());
    }

    @Test
    public void offerMarqueeCyclesThroughItsBuyers() {
        BrandDiscountsBannerAdapter offers = new BrandDiscountsBannerAdapter();
        View item = offers.createView(activity);
        show(item, 300, ViewGroup.LayoutParams.WRAP_CONTENT);
        offers.onBind(activity, 0, new Gson().fromJson("{\"name\":\"A4L\",\"user\":[\"Li\",\"Wang\",\"Zhao\"]}",
                SelectHead.DataBean.YouHuiBean.class));
        MarqueeView marquee = item.findViewById(R.id.marqueeView);
        marquee.dispatchWindowVisibilityChanged(View.VISIBLE);   // the test runtime leaves windows at GONE

        List<String> shown = new ArrayList<>();
        // Four reads across three names show the marquee returning to the first name after the
        // last.
        for (int i = 0; i < 4; i++) {
            shown.add(((TextView) marquee.getCurrentView()).getText().toString());
            // Advancing the looper by one interval moves the marquee to its next name.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(MarqueeView.INTERVAL));
        }
        assertEquals(List.of("Li", "Wang", "Zhao", "Li"), shown);
    }

    /**
     * Builds CoordinatorLayout params with the behaviour attached, so the layout uses it for that
     * child.
     */
    private static CoordinatorLayout.LayoutParams params(int height, CoordinatorLayout.Behavior<?> behavior) {
        CoordinatorLayout.LayoutParams params = new CoordinatorLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
        params.setBehavior(behavior);
        return params;
    }

    @Test
    public void touchingTheCarBarStopsTheListFlingFromMovingIt() {
        CoordinatorLayout page = new CoordinatorLayout(activity);
        AppBarLayout bar = new AppBarLayout(activity);
        AppBarLayout.LayoutParams header = new AppBarLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 200);
        header.setScrollFlags(AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL);
        bar.addView(new View(activity), header);
        // The bar's behaviour is built with null attributes.
        page.addView(bar, params(ViewGroup.LayoutParams.WRAP_CONTENT, new AppBarLayoutBehavior(activity.getApplicationContext(), null)));
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        // 100 rows of 50 px give 5000 px of content against a 500 px page, leaving the fling room
        // to run.
        list.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                View row = new View(parent.getContext());
                row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 50));
                return new RecyclerView.ViewHolder(row) {
                };
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            }

            @Override
            public int getItemCount() {
                return 100;
            }
        });
        page.addView(list, params(ViewGroup.LayoutParams.MATCH_PARENT, new AppBarLayout.ScrollingViewBehavior()));
        show(page, 300, 500);

        // The fling starts a non-touch nested scroll; the finger down inside the 200 px bar, at y
        // 100, must end it.
        list.fling(0, 6000);
        assertTrue(list.hasNestedScrollingParent(ViewCompat.TYPE_NON_TOUCH));
        touch(page, MotionEvent.ACTION_DOWN, 150, 100);
        assertFalse(list.hasNestedScrollingParent(ViewCompat.TYPE_NON_TOUCH));
    }

    @Test
    public void homeBarHoldsStillWhileTold() {
        View page = View.inflate(activity, R.layout.fragment_recommend_layout1, null);
        AppBarLayout bar = page.findViewById(R.id.appBarLayout);
        CoordinatorLayout home = (CoordinatorLayout) bar.getParent();
        NoScrollBehavior behavior = (NoScrollBehavior) ((CoordinatorLayout.LayoutParams) bar.getLayoutParams()).getBehavior();
        // The bar's first child becomes 150 px tall with the scroll flag, giving the bar room to
        // scroll by 40.
        AppBarLayout.LayoutParams top = new AppBarLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 150);
        top.setScrollFlags(AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL);
        bar.getChildAt(0).setLayoutParams(top);
        View pager = home.findViewById(R.id.pager);
        show(page, 300, 600);

        // While no-scroll is on, a 40 px scroll leaves the offset at 0; once off, the same scroll
        // moves it to -40.
        behavior.setNoScroll(true);
        scrollUp(home, pager, 40);
        assertEquals(0, behavior.getTopAndBottomOffset());
        behavior.setNoScroll(false);
        scrollUp(home, pager, 40);
        assertEquals(-40, behavior.getTopAndBottomOffset());
    }

    /** What a list inside the page reports to it when the finger moves it by dy. */
    private static void scrollUp(CoordinatorLayout page, View list, int dy) {
        // The rest of the nested scroll is reported only when the page accepts it; otherwise
        // nothing is sent and the bar's offset stays unchanged.
        if (page.onStartNestedScroll(list, list, ViewCompat.SCROLL_AXIS_VERTICAL, ViewCompat.TYPE_TOUCH)) {
            page.onNestedScrollAccepted(list, list, ViewCompat.SCROLL_AXIS_VERTICAL, ViewCompat.TYPE_TOUCH);
            page.onNestedPreScroll(list, 0, dy, new int[2], ViewCompat.TYPE_TOUCH);
            page.onStopNestedScroll(list, ViewCompat.TYPE_TOUCH);
        }
    }

    /**
     * Returns the first view showing the text and throws IndexOutOfBoundsException when none does.
     */
    private static View tab(View filter, String text) {
        ArrayList<View> found = new ArrayList<>();
        filter.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        return found.get(0);
    }

    @Test
    public void filterBarReportsItsTabsAndOpensAndClosesItsPanel() {
        final SearchFilterView filter = new SearchFilterView(activity);
        final TextView times = new TextView(activity);
        times.setText("一周内");
        final List<Integer> clicked = new ArrayList<>();
        // Like the search screens, the listener records the position, opens that tab's panel and
        // puts the content view in it.
        filter.setOnFilterClickListener(new SearchFilterView.OnFilterClickListener() {
            @Override
            public void onFilterClick(int position) {   // as the search screens answer
                clicked.add(position);
                filter.showFilter(position);
                filter.setLlContent(times);
            }
        });
        filter.setType1("全部分类");
        show(filter, 300, ViewGroup.LayoutParams.WRAP_CONTENT);

        // The tab showing 发布时间 reports position 1 and opens the panel with its content visible.
        tab(filter, "发布时间").performClick();
        assertTrue(times.isShown());
        tab(filter, "发布时间").performClick();   // the open tab again folds the panel
        assertFalse(times.isShown());
        // After the second tab's text is changed, tapping the first tab reports 0 and opens the
        // panel again.
        filter.setType2("一周内");
        tab(filter, "全部分类").performClick();
        assertEquals(List.of(1, 0), clicked);
        assertTrue(times.isShown());
    }
}
