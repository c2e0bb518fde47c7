// Stand-in for MagicIndicator (net.lucode.hackware.magicindicator): drives MagicIndicators from
// code, for tabs that switch fragments or lists rather than a ViewPager.
package net.lucode.hackware.magicindicator;

import android.animation.ValueAnimator;
import android.view.animation.DecelerateInterpolator;

import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

public class FragmentContainerHelper {
    private final List<MagicIndicator> indicators = new ArrayList<>();
    private int selectedIndex;
    private ValueAnimator animator;

    public void attachMagicIndicator(MagicIndicator indicator) {
        indicators.add(indicator);
    }

    /** Selects index in every attached indicator, sliding there from the last index. */
    public void handlePageSelected(int index) {
        handlePageSelected(index, true);
    }

    public void handlePageSelected(int index, boolean smooth) {
        int from = selectedIndex;
        selectedIndex = index;
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
        for (MagicIndicator indicator : indicators) {
            indicator.onPageSelected(index);
        }
        // The library returns at once when the index is already the selected one; this stub still
        // sends onPageSelected and a jump to that index.
        if (!smooth || from == index) {
            scrolled(index);
            return;
        }
        for (MagicIndicator indicator : indicators) {
            indicator.onPageScrollStateChanged(ViewPager.SCROLL_STATE_SETTLING);
        }
        animator = ValueAnimator.ofFloat(from, index);
        animator.setDuration(150);
        animator.setInterpolator(new DecelerateInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                scrolled((Float) animation.getAnimatedValue());
                if (animation.getAnimatedFraction() >= 1f) {
                    for (MagicIndicator indicator : indicators) {
                        indicator.onPageScrollStateChanged(ViewPager.SCROLL_STATE_IDLE);
                    }
                }
            }
        });
        animator.start();
    }

    private void scrolled(float place) {
        int position = (int) Math.floor(place);
        float offset = place - position;
        for (MagicIndicator indicator : indicators) {
            indicator.onPageScrolled(position, offset, 0);
        }
    }
}
