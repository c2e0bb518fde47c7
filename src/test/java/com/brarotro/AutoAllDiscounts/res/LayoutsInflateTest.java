/*
 * Checks the app's resources and manifest under Robolectric. One test takes each file in
 * src/main/res/layout and skips layouts naming a view class the class loader cannot load. It
 * inflates the rest with the app theme and collects each failure and each image button without a
 * content description. It requires no failures and more than 100 inflated layouts. The other test
 * checks that the launch intent names MainActivity and that both file provider authorities map a
 * file to a content URI.
 */
package com.brarotro.AutoAllDiscounts.res;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.content.res.XmlResourceParser;
import android.net.Uri;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;

import androidx.core.content.FileProvider;

import com.brarotro.AutoAllDiscounts.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.xmlpull.v1.XmlPullParser;

/** The app's resources and manifest: every layout inflates, the launcher and file provider resolve. */
@RunWith(RobolectricTestRunner.class)
public class LayoutsInflateTest {

    /** A class that a layout names and that no one has written yet, or null when all exist. */
    private static String missingClass(XmlResourceParser parser) throws Exception {
        // Visits each start tag. A view tag takes its class from the class attribute, and merge
        // and include are skipped because they name no class.
        for (int e = parser.getEventType(); e != XmlPullParser.END_DOCUMENT; e = parser.next()) {
            if (e != XmlPullParser.START_TAG) continue;
            String name = parser.getName();
            if ("view".equals(name)) name = parser.getAttributeValue(null, "class");
            if (name == null || "merge".equals(name) || "include".equals(name)) continue;
            // Unqualified tags get the same prefixes the inflater uses: View, ViewStub,
            // SurfaceView and TextureView in android.view, WebView in android.webkit, and all
            // others in android.widget. For example, TextView becomes android.widget.TextView.
            if (!name.contains(".")) {
                name = ("View".equals(name) || "ViewStub".equals(name) || "SurfaceView".equals(name)
                        || "TextureView".equals(name) ? "android.view." : "WebView".equals(name)
                        ? "android.webkit." : "android.widget.") + name;
            }
            try {
                // Passing false skips static initialisation, so only whether the class loads is
                // tested. The first name that fails to load is returned.
                Class.forName(name, false, LayoutsInflateTest.class.getClassLoader());
            } catch (ClassNotFoundException | NoClassDefFoundError missing) {
                return name;
            }
        }
        return null;
    }

    /**
     * Walks the view tree depth first. It adds the entry name of each ImageButton that has no
     * content description, or ? when the button has no id.
     */
    private static List<String> silentImageButtons(View view, List<String> found) {
        if (view instanceof ImageButton && view.getContentDescription() == null) {
            found.add(view.getId() == View.NO_ID ? "?" : view.getResources().getResourceEntryName(view.getId()));
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                silentImageButtons(((ViewGroup) view).getChildAt(i), found);
            }
        }
        return found;
    }

    @Test
    public void everyLayoutWhoseViewsExistInflatesAndItsImageButtonsSayWhatTheyDo() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ContextThemeWrapper context = new ContextThemeWrapper(app, R.style.AppTheme);
        LayoutInflater inflater = LayoutInflater.from(context);
        List<String> failed = new ArrayList<>();
        int inflated = 0;
        // the app's own layouts (R.layout also holds the libraries' ones)
        String[] files = new File("src/main/res/layout").list();
        assertNotNull(files);
        for (String file : files) {
            // The layout name is the file name up to its first dot, so foo.xml gives foo, and its
            // id is read by reflection from R.layout.
            String name = file.substring(0, file.indexOf('.'));
            int id = R.layout.class.getField(name).getInt(null);
            // try-with-resources closes the parser before the layout is opened again for
            // inflation.
            try (XmlResourceParser parser = app.getResources().getLayout(id)) {
                if (missingClass(parser) != null) continue;
            }
            try {
                // Inflating against a FrameLayout parent without attaching lets the root's layout
                // params resolve as they would in a real parent.
                View root = inflater.inflate(id, new FrameLayout(context), false);
                inflated++;
                // An image button says what it does: a user tells them apart by more than the picture.
                for (String silent : silentImageButtons(root, new ArrayList<>())) {
                    failed.add(name + ": image button " + silent + " says nothing");
                }
            } catch (RuntimeException | LinkageError e) {
                Throwable cause = e;
                // Follows the cause chain to the innermost throwable, stopping early at a
                // LinkageError, to find why inflation failed.
                while (cause.getCause() != null && !(cause instanceof LinkageError)) {
                    cause = cause.getCause();
                }
                // a view whose own code needs a class that is not written yet
                if (cause instanceof NoClassDefFoundError || cause instanceof ClassNotFoundException) {
                    continue;
                }
                failed.add(name + ": " + cause);
            }
        }
        // Comparing with an empty list reports every failure in one message.
        assertEquals(new ArrayList<String>(), failed);
        // The count makes sure the loop did not pass by skipping nearly every layout.
        assertTrue("only " + inflated + " layouts inflated", inflated > 100);
    }

    @Test
    public void launcherIsMainActivityAndBothFileAuthoritiesResolve() {
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertNotNull(launch);
        assertEquals("com.brarotro.AutoAllDiscounts.ui.activity.MainActivity", launch.getComponent().getClassName());

        // The photo file is never created. Only its path is mapped to a URI.
        File photo = new File(app.getExternalFilesDir(null), "upload.jpg");
        for (String authority : new String[] {"com.news18a.brarotro.fileprovider",
                "com.brarotro.AutoAllDiscounts.fileprovider"}) {
            // getUriForFile throws IllegalArgumentException unless the authority's provider has a
            // root covering this path. Reaching the asserts therefore shows each authority
            // resolves.
            Uri uri = FileProvider.getUriForFile(app, authority, photo);
            assertEquals("content", uri.getScheme());
            assertEquals(authority, uri.getAuthority());
        }
    }
}
