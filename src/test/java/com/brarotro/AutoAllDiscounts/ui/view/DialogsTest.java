/*
 * Robolectric tests for the app's dialog classes, run on a FragmentActivity so that fragment-based
 * dialogs can be shown. Fragment dialogs go through showLayoutDialog, which inflates a platform
 * list-item layout, checks the window gravity and records taps in the shared reported list. Plain
 * dialogs are shown directly, and their views are located by text with find. The looper is idled
 * after show and dismiss because the fragment transactions are posted rather than run at once.
 */
package com.brarotro.AutoAllDiscounts.ui.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.brarotro.AutoAllDiscounts.ui.view.dialog.BaseDialog;
import com.brarotro.AutoAllDiscounts.ui.view.dialog.BottomDialog;
import com.brarotro.AutoAllDiscounts.ui.view.dialog.BottomDialog1;
import com.brarotro.AutoAllDiscounts.ui.view.dialog.CenterDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DialogsTest {
    private FragmentActivity activity;
    /**
     * Collects, in order, the events that the callbacks fire; JUnit builds a new instance per
     * test, so it starts empty each time.
     */
    private final List<String> reported = new ArrayList<>();

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The view among root's descendants that shows text, or null. */
    private static View find(View root, String text) {
        // The search is depth-first in child order, so when two views show the same text, the
        // first in layout order is returned.
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = find(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private void showLayoutDialog(BaseDialog dialog, int gravity) {
        // simple_list_item_1's root is a TextView, so the view listener can cast v and set its
        // text directly. The click listener adds one "tap" per dialog, which the caller counts.
        dialog.setLayoutRes(android.R.layout.simple_list_item_1)
                .setViewListener(v -> {
                    ((TextView) v).setText("content");
                    v.setOnClickListener(click -> reported.add("tap"));
                })
                .setDimAmount(0.4f).setCancelOutside(true).setTag("t").show();
        // show() commits a fragment transaction, so the dialog exists and is showing only after
        // the looper runs.
        idle();
        Dialog shown = dialog.getDialog();
        assertTrue(shown.isShowing());
        assertEquals("content", ((TextView) dialog.contentView).getText().toString());
        assertEquals(gravity, shown.getWindow().getAttributes().gravity);
        // Runs the click listener installed above, adding one "tap" to reported.
        dialog.contentView.performClick();
        dialog.dismiss();
        idle();
        assertFalse(shown.isShowing());
    }

    @Test
    public void layoutDialogsShowTheCallersLayoutAtTheirEdge() {
        FragmentManager manager = activity.getSupportFragmentManager();
        showLayoutDialog(BottomDialog.create(manager), Gravity.BOTTOM);
        showLayoutDialog(BottomDialog1.create(manager), Gravity.BOTTOM);
        showLayoutDialog(CenterDialog.newInstance(manager), Gravity.CENTER);
        // Three dialogs, each tapped once, give three entries.
        assertEquals(3, reported.size());
        // Dismissing a dialog that was never shown must not throw.
        BottomDialog.create(manager).dismiss();
    }

    @Test
    public void customDialogReportsItsButtonsAndStaysOpen() {
        CustomDialog dialog = new CustomDialog.Builder(activity)
                .setTitle("title").setMessage("message")
                .setPositiveButton("ok", (d, which) -> reported.add("positive" + which))
                .setNegativeButton("no", (d, which) -> reported.add("negative" + which))
                .create();
        dialog.show();
        View root = dialog.getWindow().getDecorView();
        assertNotNull(find(root, "title"));
        assertNotNull(find(root, "message"));
        // Each click passes the matching DialogInterface button constant as which. The dialog must
        // still be showing after both clicks.
        find(root, "ok").performClick();
        find(root, "no").performClick();
        assertEquals(List.of("positive" + DialogInterface.BUTTON_POSITIVE,
                "negative" + DialogInterface.BUTTON_NEGATIVE), reported);
        assertTrue(dialog.isShowing());
    }

    @Test
    public void selfDialogReportsYes() {
        SelfDialog dialog = new SelfDialog(activity);
        dialog.setMessage("bound");
        // The first argument becomes the button's text, which is how find locates the button
        // below; clicking it adds "yes".
        dialog.setYesOnclickListener("知道了", () -> reported.add("yes"));
        dialog.show();
        View root = dialog.getWindow().getDecorView();
        assertNotNull(find(root, "bound"));
        find(root, "知道了").performClick();
        assertEquals(List.of("yes"), reported);
    }

    @Test
    public void loadingDialogShowsItsTextUntilClosed() {
        Dialog loading = LoadingDialogUtils.createLoadingDialog(activity, "加载中...");
        assertTrue(loading.isShowing());
        // The text view is read through a static field of LoadingDialogUtils.
        assertEquals("加载中...", LoadingDialogUtils.tipText.getText().toString());
        LoadingDialogUtils.closeDialog(loading);
        assertFalse(loading.isShowing());
        // Closing a null dialog must return without throwing.
        LoadingDialogUtils.closeDialog(null);
    }

    @Test
    public void hudClosesByItself() {
        SimpleHUD.showInfoMessage(activity, "too short");
        // The HUD is taken from Robolectric's record of the most recently shown dialog.
        Dialog hud = ShadowDialog.getLatestDialog();
        assertTrue(hud.isShowing());
        assertNotNull(find(hud.getWindow().getDecorView(), "too short"));
        // Three simulated seconds pass with no call closing the HUD, so it must dismiss on its own
        // within that time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertFalse(hud.isShowing());
    }
}
