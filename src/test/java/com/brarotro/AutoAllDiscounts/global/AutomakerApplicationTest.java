/*
 * Starts AutomakerApplication under Robolectric and checks what its startup leaves ready. The
 * static context must be the running application and the ImageLoader singleton must be
 * initialised. UIUtils.isMainThread must be true on the test thread and false on a newly started
 * thread.
 */
package com.brarotro.AutoAllDiscounts.global;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.brarotro.AutoAllDiscounts.utils.UIUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = AutomakerApplication.class)
public class AutomakerApplicationTest {

    @Test
    public void startupPreparesWhatTheScreensUseFirst() throws Exception {
        assertSame(RuntimeEnvironment.getApplication(), AutomakerApplication.getContext());
        assertTrue(ImageLoader.getInstance().isInited());
        assertTrue(UIUtils.isMainThread());
        // A one-element array lets the anonymous thread hand its result back. join() ensures the
        // thread has finished and its write is visible before the assert.
        final boolean[] other = {true};
        Thread thread = new Thread() {
            @Override
            public void run() {
                other[0] = UIUtils.isMainThread();
            }
        };
        thread.start();
        thread.join();
        assertFalse(other[0]);
    }
}
