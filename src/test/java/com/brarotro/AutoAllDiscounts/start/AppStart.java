package com.brarotro.AutoAllDiscounts.start;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brarotro.AutoAllDiscounts.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import backend.Backend;
import backend.Routing;

/**
 * The app's start, with Robolectric as its host: the launcher activity is created as Android
 * creates it (with the Application the manifest names), its network goes to the server stand-in,
 * the user agrees to the first-launch privacy dialog, and once the screen has settled its picture
 * and its visible text are written to target/start/. Not part of the normal test run: its name
 * matches none of surefire's default includes (*Test, Test*, *Tests, *TestCase), and
 * `mvn -B test -Dtest=AppStart -Dsurefire.failIfNoSpecifiedTests=false` runs it.
 * -Dstart.activity=<class> starts another activity, -Dstart.dir=<folder> writes elsewhere,
 * -Dstart.tab=<index> taps that bottom tab of the main screen (0 is 首页) once the start has settled.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class AppStart {

    /** Bounds of the wait, in real time: the splash and the requests it starts settle well within. */
    private static final long MAX_MILLIS = 60_000;
    private static final long QUIET_MILLIS = 3_000;
    private static final long MIN_MILLIS = 8_000;

    @Test
    public void start() throws Exception {
        Backend backend = Routing.start();
        // Frames come only as the clock is moved: with the screens' endless animations (spinners,
        // banners) the host's own frame clock would never let the main looper go idle.
        ShadowChoreographer.setPaused(true);
        try {
            Intent intent = launchIntent();
            Class<? extends Activity> launcher = activityClass(intent.getComponent().getClassName());
            System.out.println("[start] application " + RuntimeEnvironment.getApplication().getClass().getName()
                    + ", launching " + launcher.getName());
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(launcher, intent).setup();
            Activity activity = controller.get();
            settle(activity, backend);
            String tab = System.getProperty("start.tab");
            if (tab != null) {
                System.out.println("[start] tapping bottom tab " + tab);
                ((ViewGroup) activity.findViewById(R.id.alphaIndicator)).getChildAt(Integer.parseInt(tab)).performClick();
                settle(activity, backend);
            }

            File dir = new File(System.getProperty("start.dir", "target/start"));
            dir.mkdirs();
            View decor = activity.getWindow().getDecorView();
            List<Dialog> dialogs = new ArrayList<>();
            for (Dialog dialog : ShadowDialog.getShownDialogs()) {
                if (dialog.isShowing()) {
                    dialogs.add(dialog);
                }
            }
            writePicture(decor, dialogs, new File(dir, "screen.png"));
            List<String> texts = new ArrayList<>();
            collectText(decor, texts);
            for (Dialog dialog : dialogs) {
                texts.add("[dialog]");
                collectText(dialog.getWindow().getDecorView(), texts);
            }
            Files.write(new File(dir, "screen.txt").toPath(), texts, StandardCharsets.UTF_8);
            Files.write(new File(dir, "requests.txt").toPath(), new ArrayList<>(backend.log()), StandardCharsets.UTF_8);
            System.out.println("[start] " + launcher.getSimpleName() + (activity.isFinishing() ? " (finishing)" : "")
                    + ": " + texts.size() + " texts, " + backend.log().size() + " stand-in log lines, written to " + dir.getAbsolutePath());
            for (String text : texts) {
                System.out.println("[start]   " + text);
            }
            assertTrue("the screen shows no text", !texts.isEmpty());
        } finally {
            Routing.stop();
        }
    }

    /** The intent a launcher sends: the manifest's MAIN/LAUNCHER activity, or -Dstart.activity. */
    private static Intent launchIntent() {
        Context app = RuntimeEnvironment.getApplication();
        String name = System.getProperty("start.activity");
        if (name != null) {
            return new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                    .setClassName(app, name).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertNotNull("the manifest names no launcher activity", intent);
        return intent;
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> activityClass(String name) {
        try {
            return (Class<? extends Activity>) Class.forName(name);
        } catch (ClassNotFoundException e) {
            throw new AssertionError(name + " is not in the build (left out by the pom's excludes: it or a class it"
                    + " uses does not compile yet)", e);
        }
    }

    /**
     * Runs the main looper with its clock moving (the splash's delays) while the app's requests go
     * to the stand-in on their own threads, until nothing new reaches the stand-in for a while, or
     * the bound. A shown dialog with a confirm button (the first launch's privacy dialog) is agreed
     * to once, and a popup ad with a close button is closed, as the user would.
     */
    private static void settle(Activity activity, Backend backend) throws InterruptedException {
        long start = System.currentTimeMillis();
        long lastChange = start;
        int seen = -1;
        boolean agreed = false;
        while (System.currentTimeMillis() - start < MAX_MILLIS) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
            if (!agreed) {
                Dialog dialog = ShadowDialog.getLatestDialog();
                View confirm = dialog != null && dialog.isShowing() ? dialog.findViewById(R.id.confirm_btn) : null;
                if (confirm != null) {
                    System.out.println("[start] agreeing to the dialog on the screen");
                    confirm.performClick();
                    agreed = true;
                    lastChange = System.currentTimeMillis();
                }
            }
            if (closePopups()) {
                lastChange = System.currentTimeMillis();
            }
            int size = backend.log().size();
            long now = System.currentTimeMillis();
            if (size != seen) {
                seen = size;
                lastChange = now;
            } else if (now - lastChange > QUIET_MILLIS && now - start > MIN_MILLIS) {
                break;
            }
        }
        do {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        } while (closePopups());
        assertNotNull(activity.getWindow());
    }

    /** Closes each shown popup ad (a dialog with a close button) as the user would; true if one was. */
    private static boolean closePopups() {
        boolean closed = false;
        for (Dialog popup : new ArrayList<>(ShadowDialog.getShownDialogs())) {
            View close = popup.isShowing() ? popup.findViewById(R.id.close) : null;
            if (close != null) {
                System.out.println("[start] closing the popup ad on the screen");
                close.performClick();
                shadowOf(Looper.getMainLooper()).idle();
                closed = true;
            }
        }
        return closed;
    }

    /** The activity's window, and over it each dialog's window where it stands on the screen. */
    private static void writePicture(View decor, List<Dialog> dialogs, File file) throws Exception {
        if (decor.getWidth() == 0 || decor.getHeight() == 0) {
            decor.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            decor.layout(0, 0, decor.getMeasuredWidth(), decor.getMeasuredHeight());
        }
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        decor.draw(canvas);
        for (Dialog dialog : dialogs) {
            View window = dialog.getWindow().getDecorView();
            int[] at = new int[2];
            window.getLocationOnScreen(at);
            canvas.save();
            canvas.translate(at[0], at[1]);
            window.draw(canvas);
            canvas.restore();
        }
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    /** The text of every TextView on the screen, in the order of the view tree. */
    private static void collectText(View view, List<String> into) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.toString().trim().length() > 0 && view.getGlobalVisibleRect(new Rect())) {
                into.add(text.toString().trim().replace('\n', ' '));
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collectText(group.getChildAt(i), into);
            }
        }
    }
}
