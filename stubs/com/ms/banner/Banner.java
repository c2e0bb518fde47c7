// Stand-in for the ms banner library (com.ms.banner): a looping ViewPager of pages made by a
// BannerViewHolder, turning by itself every few seconds when auto play is on, with dots for the
// pages and a click listener. Pages of the pager are "raw" positions: with more than one page a
// copy of the last page sits before the first and a copy of the first after the last.
package com.ms.banner;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.ms.banner.holder.BannerViewHolder;
import com.ms.banner.listener.OnBannerClickListener;

import java.util.ArrayList;
import java.util.List;

public class Banner extends FrameLayout {
    private final ViewPager pager;
    private final LinearLayout indicator;
    private final SparseArray<View> pageViews = new SparseArray<>();
    private List<?> pages = new ArrayList<>();
    @SuppressWarnings("rawtypes")
    private BannerViewHolder holder;
    private OnBannerClickListener clickListener;
    private ViewPager.OnPageChangeListener pageChangeListener;
    private boolean autoPlay = true;
    private boolean playing;
    private int delayTime = 2000;
    private Drawable selectedDot;
    private Drawable unselectedDot;
    private int dotSpacingDp = 5;

    private final Runnable turn = new Runnable() {
        @Override
        public void run() {
            if (playing && realCount() > 1) {
                // A turn that comes before the last one settled still starts from a real page.
                wrapAround();
                pager.setCurrentItem(pager.getCurrentItem() + 1);
                postDelayed(this, delayTime);
            }
        }
    };

    public Banner(Context context) {
        this(context, null);
    }

    public Banner(Context context, AttributeSet attrs) {
        super(context, attrs);
        pager = new ViewPager(context);
        pager.setId(View.generateViewId());
        addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        indicator = new LinearLayout(context);
        indicator.setOrientation(LinearLayout.HORIZONTAL);
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        lp.bottomMargin = dp(8);
        addView(indicator, lp);
        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                if (pageChangeListener != null) {
                    pageChangeListener.onPageScrolled(toRealPosition(position), positionOffset, positionOffsetPixels);
                }
            }

            @Override
            public void onPageSelected(int position) {
                showDots(toRealPosition(position));
                if (pageChangeListener != null) {
                    pageChangeListener.onPageSelected(toRealPosition(position));
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                if (state == ViewPager.SCROLL_STATE_IDLE) {
                    wrapAround();
                }
                if (pageChangeListener != null) {
                    pageChangeListener.onPageScrollStateChanged(state);
                }
            }
        });
    }

    /** Turns pages by itself once started (on by default). */
    public Banner setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
        return this;
    }

    /** Whether auto play is on. */
    public boolean isAutoPlay() {
        return autoPlay;
    }

    /** Whether the pages are turning now. */
    public boolean isPlaying() {
        return playing;
    }

    /** Milliseconds between turns. */
    public Banner setDelayTime(int delayTime) {
        this.delayTime = delayTime;
        return this;
    }

    /** The items and the holder that makes their pages; shown by start. */
    public <T> Banner setPages(List<T> pages, BannerViewHolder<T> holder) {
        this.pages = pages == null ? new ArrayList<T>() : pages;
        this.holder = holder;
        return this;
    }

    public Banner setOnBannerClickListener(OnBannerClickListener listener) {
        this.clickListener = listener;
        return this;
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        this.pageChangeListener = listener;
    }

    /** Dot drawables for the current page and the others. */
    public Banner setIndicatorRes(int selectedRes, int unselectedRes) {
        return setIndicator(getResources().getDrawable(selectedRes), getResources().getDrawable(unselectedRes));
    }

    public Banner setIndicator(Drawable selected, Drawable unselected) {
        this.selectedDot = selected;
        this.unselectedDot = unselected;
        buildDots();
        return this;
    }

    /** Space between the dots, in dp. */
    public Banner setIndicatorInterval(int dotSpacingDp) {
        this.dotSpacingDp = dotSpacingDp;
        buildDots();
        return this;
    }

    /** Builds the pages from setPages' items, shows the first and starts turning if auto play is on. */
    public Banner start() {
        pageViews.clear();
        pager.setAdapter(new Pages());
        pager.setCurrentItem(realCount() > 1 ? 1 : 0, false);
        buildDots();
        if (autoPlay) {
            startAutoPlay();
        }
        return this;
    }

    /** Starts turning pages. */
    public void startAutoPlay() {
        removeCallbacks(turn);
        playing = true;
        postDelayed(turn, delayTime);
    }

    /** Stops turning pages. */
    public void stopAutoPlay() {
        playing = false;
        removeCallbacks(turn);
    }

    /** Shows the item at the given index. */
    public void setCurrentPage(int index) {
        if (realCount() == 0) {
            return;
        }
        pager.setCurrentItem(realCount() > 1 ? index + 1 : index, false);
    }

    /** The raw page the pager shows. */
    public int getCurrentPage() {
        return pager.getCurrentItem();
    }

    /** The item index of a raw page. */
    public int toRealPosition(int rawPage) {
        int count = realCount();
        if (count <= 1) {
            return 0;
        }
        return ((rawPage - 1) % count + count) % count;
    }

    /** The view of a raw page, or null when it is not made. */
    public View getPageView(int rawPage) {
        return pageViews.get(rawPage);
    }

    private int realCount() {
        return pages.size();
    }

    private void wrapAround() {
        int count = realCount();
        if (count <= 1) {
            return;
        }
        int current = pager.getCurrentItem();
        if (current == 0) {
            pager.setCurrentItem(count, false);
        } else if (current == count + 1) {
            pager.setCurrentItem(1, false);
        }
    }

    private void buildDots() {
        indicator.removeAllViews();
        if (selectedDot == null || realCount() <= 1) {
            return;
        }
        for (int i = 0; i < realCount(); i++) {
            ImageView dot = new ImageView(getContext());
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.leftMargin = i == 0 ? 0 : dp(dotSpacingDp);
            indicator.addView(dot, lp);
        }
        showDots(toRealPosition(pager.getCurrentItem()));
    }

    private void showDots(int index) {
        for (int i = 0; i < indicator.getChildCount(); i++) {
            ((ImageView) indicator.getChildAt(i)).setImageDrawable(i == index ? selectedDot : unselectedDot);
        }
    }

    private int dp(int dp) {
        return (int) (dp * getResources().getDisplayMetrics().density + 0.5f);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // A finger on the banner holds the turning; lifting it starts the wait again.
        if (playing) {
            int action = ev.getActionMasked();
            if (action == MotionEvent.ACTION_DOWN) {
                removeCallbacks(turn);
            } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                removeCallbacks(turn);
                postDelayed(turn, delayTime);
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(turn);
        super.onDetachedFromWindow();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (playing) {
            removeCallbacks(turn);
            postDelayed(turn, delayTime);
        }
    }

    private class Pages extends PagerAdapter {
        @Override
        public int getCount() {
            return realCount() > 1 ? realCount() + 2 : realCount();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @SuppressWarnings("unchecked")
        @Override
        public Object instantiateItem(ViewGroup container, int rawPage) {
            final int index = toRealPosition(rawPage);
            View view = holder.createView(getContext());
            holder.onBind(getContext(), index, pages.get(index));
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (clickListener != null) {
                        clickListener.onBannerClick(pages, index);
                    }
                }
            });
            container.addView(view);
            pageViews.put(rawPage, view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int rawPage, Object object) {
            container.removeView((View) object);
            if (pageViews.get(rawPage) == object) {
                pageViews.remove(rawPage);
            }
        }
    }
}
