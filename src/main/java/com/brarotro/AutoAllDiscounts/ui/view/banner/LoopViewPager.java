/*
 * Wraps the caller's adapter in LoopAdapter, which adds two copies when there are two or more
 * pages: one of the last page before the first, and one of the first page after the last. Inner
 * positions 0 to count+1 map to real positions through toReal. The page change listener notices
 * when the pager settles on a copy and jumps without animation to the matching real page. A
 * main-thread Handler runs the auto-advance runnable; it is removed on detach and posted again on
 * attach with the stored looping flag.
 */
package com.brarotro.AutoAllDiscounts.ui.view.banner;

import android.content.Context;
import android.database.DataSetObserver;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

/**
 * 无限循环的轮播：给定的适配器前后各多一页（最后一页和第一页的副本），滑到副本时无动画地跳回对应的
 * 真实页；setLooperPic(true) 每隔 INTERVAL 毫秒自动翻到下一页。getRealItem 返回真实页的位置。
 */
public class LoopViewPager extends ViewPager {

    /**
     * Delay in milliseconds between automatic page turns.
     */
    public static final long INTERVAL = 4000;

    private PagerAdapter realAdapter;
    private boolean looping;
    /**
     * Last scroll state reported by the listener; a selection made during a drag waits for IDLE
     * before jumping off a copy.
     */
    private int scrollState = SCROLL_STATE_IDLE;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable next = new Runnable() {
        @Override
        public void run() {
            // With one page or none there is nothing to turn, but the runnable still reposts
            // itself.
            if (looping && getRealCount() > 1) {
                // Advances by inner position; landing on the trailing copy is corrected by
                // jumpFromCopy once scrolling stops.
                setCurrentItem(LoopViewPager.super.getCurrentItem() + 1, true);
            }
            handler.postDelayed(this, INTERVAL);
        }
    };

    public LoopViewPager(Context context) {
        this(context, null);
    }

    public LoopViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        addOnPageChangeListener(new SimpleOnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {
                scrollState = state;
                if (state == SCROLL_STATE_IDLE) {
                    jumpFromCopy();
                }
            }

            @Override
            public void onPageSelected(int position) {
                if (scrollState == SCROLL_STATE_IDLE) {
                    jumpFromCopy();
                }
            }
        });
    }

    /**
     * Example with 3 real pages (inner 0 to 4): inner 0 copies real page 2, so it jumps to inner
     * 3; inner 4 copies real page 0, so it jumps to inner 1.
     */
    private void jumpFromCopy() {
        int count = getRealCount();
        int position = super.getCurrentItem();
        if (count > 1 && position == 0) {
            setCurrentItem(count, false);
        } else if (count > 1 && position == count + 1) {
            setCurrentItem(1, false);
        }
    }

    @Override
    public void setAdapter(PagerAdapter adapter) {
        // The old wrapper's observer is unregistered first, so changes to a dropped adapter no
        // longer reach this pager.
        PagerAdapter old = super.getAdapter();
        if (old instanceof LoopAdapter) {
            ((LoopAdapter) old).release();
        }
        realAdapter = adapter;
        super.setAdapter(adapter == null ? null : new LoopAdapter(adapter));
        // Starts on inner 1, the first real page, not on the leading copy.
        if (getRealCount() > 1) {
            setCurrentItem(1, false);
        }
    }

    public PagerAdapter getRealAdapter() {
        return realAdapter;
    }

    public int getRealCount() {
        return realAdapter == null ? 0 : realAdapter.getCount();
    }

    /** The page shown, as a position of the given adapter. */
    public int getRealItem() {
        return toReal(super.getCurrentItem());
    }

    int toReal(int position) {
        int count = getRealCount();
        // With one page or none there are no copies, so every position maps to 0.
        if (count <= 1) {
            return 0;
        }
        // Shifts by one for the leading copy, then wraps with a non-negative modulo. Example with
        // count 3: position 0 gives ((-1 % 3) + 3) % 3 = 2, position 4 gives 0, and position 2
        // gives 1.
        return ((position - 1) % count + count) % count;
    }

    public void setLooperPic(boolean loop) {
        looping = loop;
        // Any pending turn is removed first, so repeated calls never leave the runnable posted
        // twice.
        handler.removeCallbacks(next);
        if (loop) {
            handler.postDelayed(next, INTERVAL);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        handler.removeCallbacks(next);
        super.onDetachedFromWindow();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Posts the auto-advance again, after onDetachedFromWindow removed it, when looping is on.
        setLooperPic(looping);
    }

    private class LoopAdapter extends PagerAdapter {
        private final PagerAdapter real;
        /**
         * Passes the real adapter's change notices on, so the pager recounts its pages, copies
         * included.
         */
        private final DataSetObserver observer = new DataSetObserver() {
            @Override
            public void onChanged() {
                notifyDataSetChanged();
            }
        };

        LoopAdapter(PagerAdapter real) {
            this.real = real;
            real.registerDataSetObserver(observer);
        }

        void release() {
            real.unregisterDataSetObserver(observer);
        }

        @Override
        public int getItemPosition(@NonNull Object object) {
            int position = real.getItemPosition(object);
            // A real position p becomes inner p+1 when copies exist; POSITION_UNCHANGED and
            // POSITION_NONE are negative and pass through unchanged.
            return position >= 0 && real.getCount() > 1 ? position + 1 : position;
        }

        @Override
        public int getCount() {
            int count = real.getCount();
            // Adds two pages for the copies, only when there are at least two real pages; for
            // example, 3 real pages give 5.
            return count > 1 ? count + 2 : count;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            // A copy and its real page resolve to the same real position, so the real adapter can
            // be asked for that position while it already has a page for it.
            return real.instantiateItem(container, toReal(position));
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            real.destroyItem(container, toReal(position), object);
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return real.isViewFromObject(view, object);
        }
    }
}
