package com.ixdevia.preloading.library;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.ViewGroup;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import kotlin.jvm.JvmClassMappingKt;
import kotlin.reflect.KClass;

@RunWith(RobolectricTestRunner.class)
public class PreLoadingTest {

    public static class CountingView extends AbsPreLoadingView {
        static int created;

        public CountingView(Context context) {
            super(context);
        }

        @Override
        public int getLayoutId() {
            return android.R.layout.simple_list_item_1;
        }

        @Override
        protected void onViewCreate(Bundle savedInstanceState) {
            created++;
        }
    }

    public static class CountingActivity extends AbsPreLoadingActivity {
        @Override
        public KClass<? extends AbsPreLoadingView> getPreLoadingViewClass() {
            return JvmClassMappingKt.getKotlinClass(CountingView.class);
        }
    }

    private static Intent intent(Context context, int id) {
        return new Intent(context, CountingActivity.class).putExtra("id", id);
    }

    @Test
    public void activityShowsThePreloadedViewWithoutInflatingAgain() {
        Context context = RuntimeEnvironment.getApplication();
        CountingView.created = 0;
        AbsPreLoadingView preloaded = AbsPreLoadingView.Companion.preLoad(
                JvmClassMappingKt.getKotlinClass(CountingView.class), intent(context, 7), context);

        Activity activity = Robolectric.buildActivity(CountingActivity.class, intent(context, 7)).setup().get();

        ViewGroup content = activity.findViewById(android.R.id.content);
        assertSame(preloaded, content.getChildAt(0));
        assertEquals(1, CountingView.created);
        assertEquals(1, preloaded.getChildCount());
    }

    @Test
    public void otherExtrasGetAFreshView() {
        Context context = RuntimeEnvironment.getApplication();
        CountingView.created = 0;
        AbsPreLoadingView preloaded = AbsPreLoadingView.Companion.preLoad(
                JvmClassMappingKt.getKotlinClass(CountingView.class), intent(context, 9), context);

        Activity activity = Robolectric.buildActivity(CountingActivity.class, intent(context, 8)).setup().get();

        ViewGroup content = activity.findViewById(android.R.id.content);
        assertNotSame(preloaded, content.getChildAt(0));
        assertEquals(2, CountingView.created);
    }
}
