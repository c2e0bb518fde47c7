/*
 * Robolectric tests for a countdown button, driven by the main looper's paused clock. Starting it
 * shows the seconds left, and each simulated second lowers the number. When the count runs out or
 * is reset, the label set before starting comes back and the finished flag reads true.
 */
package com.brarotro.AutoAllDiscounts.ui.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class CountDownButtonTest {

    @Test
    public void countsSixtySecondsThenPutsTheLabelBack() {
        CountDownButton button = new CountDownButton(RuntimeEnvironment.getApplication());
        button.setText("获取验证码");
        button.start();
        // idle() runs only tasks already due, so the first tick at time zero must already show 60s
        // before any clock advance.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("60s", button.getText().toString());
        assertFalse(button.isFinish());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("59s", button.getText().toString());
        // Together with the earlier second this moves 61 seconds, past the end of a 60-second
        // count, so the original label must be back.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        assertEquals("获取验证码", button.getText().toString());
        assertTrue(button.isFinish());
    }

    @Test
    public void resetStopsTheCount() {
        CountDownButton button = new CountDownButton(RuntimeEnvironment.getApplication());
        button.setText("获取验证码");
        button.startCountDown();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        // The reset comes 5 seconds into the count; the later five-second advance checks that no
        // tick left pending rewrites the label afterwards.
        button.reset();
        assertEquals("获取验证码", button.getText().toString());
        assertTrue(button.isFinished());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals("获取验证码", button.getText().toString());
    }
}
