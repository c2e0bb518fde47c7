package com.brarotro.AutoAllDiscounts.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;
import android.os.SystemClock;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import androidx.fragment.app.FragmentActivity;

import com.amap.api.location.APSService;
import com.brarotro.AutoAllDiscounts.R;
import com.brarotro.AutoAllDiscounts.global.AutomakerApplication;
import com.brarotro.AutoAllDiscounts.ui.activity.GasSearchActivity;
import com.brarotro.AutoAllDiscounts.ui.fragment.FragmentCarsDealers;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import backend.Backend;
import backend.Routing;

/**
 * The served AMap location SDK runs as it is: the app's callers give its consent, it binds its own
 * APSService (declared in the manifest) and reads the GPS provider, and its fix or error reaches the
 * app's listeners.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = AutomakerApplication.class)
public class LocationPathsTest {

    private static Backend backend;

    @BeforeClass
    public static void startServer() throws Exception {
        backend = Routing.start();
    }

    @AfterClass
    public static void stopServer() {
        Routing.stop();
    }

    /**
     * Lets the SDK's threads work and its timers run until done. The clock moves only when idled:
     * 200 ms for each 25 ms of real time keeps the SDK's timeouts well behind its threads.
     */
    private static void waitFor(BooleanSupplier done, Runnable each) throws InterruptedException {
        for (int i = 0; i < 600 && !done.getAsBoolean(); i++) {
            Thread.sleep(25);
            each.run();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        }
    }

    /**
     * Android binds the service that the SDK asks for when the manifest declares it. Robolectric
     * looks up a binder when bindService is called, so one is set before: on first use it becomes
     * the binder of the SDK's own APSService, made from the intent the SDK started it with.
     */
    public static void serveApsService(Application app) {
        ComponentName aps = new ComponentName(app, APSService.class);
        assertNotNull("the manifest declares the SDK's service",
                app.getPackageManager().resolveService(new Intent().setComponent(aps), 0));
        shadowOf(app).setComponentNameAndServiceForBindService(aps, new Binder() {
            private IBinder bound;

            private IBinder bound() {
                if (bound == null) {
                    Intent asked = shadowOf(app).peekNextStartedService();
                    bound = Robolectric.buildService(APSService.class, asked).create().get().onBind(asked);
                }
                return bound;
            }

            @Override
            public IInterface queryLocalInterface(String descriptor) {
                return bound().queryLocalInterface(descriptor);
            }
        });
    }

    private static void feedGpsFix(LocationManager manager) {
        feedGpsFix(manager, 31.2304, 121.4737);
    }

    /** Once the SDK listens to the GPS provider, a receiver's fix: satellites and altitude, as the SDK checks. */
    public static void feedGpsFix(LocationManager manager, double latitude, double longitude) {
        if (shadowOf(manager).getLocationRequests(LocationManager.GPS_PROVIDER).isEmpty()) return;
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(latitude);
        fix.setLongitude(longitude);
        fix.setAltitude(12);
        fix.setAccuracy(8);
        fix.setTime(System.currentTimeMillis());
        fix.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        Bundle extras = new Bundle();
        extras.putInt("satellites", 9);
        fix.setExtras(extras);
        shadowOf(manager).simulateLocation(fix);
    }

    private static LocationManager gpsAllowed(Application app) {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationManager manager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        return manager;
    }

    @Test
    public void aGpsFixIsStoredAndItsCityAskedOfTheServer() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        LocationManager manager = gpsAllowed(app);
        boolean[] succeeded = {false};
        LocationUtils locationUtils = new LocationUtils();
        locationUtils.setSucceedListener(() -> succeeded[0] = true);

        serveApsService(app);
        locationUtils.startLocating();
        waitFor(() -> succeeded[0], () -> feedGpsFix(manager));

        assertTrue("the city lookup reported back", succeeded[0]);
        // The SDK shifts the fix onto its map grid, by some hundred metres here.
        double latitude = Double.parseDouble(SharedPreferencesUitl.getString(app, "latitude", "0"));
        assertEquals(31.23, latitude, 0.01);
        assertTrue(backend.log().stream().anyMatch(line -> line.contains("/user/person/get-city")));
        assertNotNull("the server's city was stored", SharedPreferencesUitl.getString(app, "cityname", null));
        assertTrue(SharedPreferencesUitl.getString(app, "city", "").matches("\\d+"));
    }

    /** The series' dealer list, sorted by distance, added to a screen once the SDK's service can be bound. */
    private static FragmentCarsDealers showDealers(Application app) {
        Bundle args = new Bundle();
        args.putString("id", "");
        args.putString("sort", "0");
        args.putString("provid", "");
        args.putString("cityid", "");
        args.putBoolean("isModel", false);
        args.putString("seriesId", "101");
        FragmentCarsDealers fragment = FragmentCarsDealers.newInstance(args);
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        serveApsService(app);
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return fragment;
    }

    @Test
    public void theDealerListAsksForDealersNearTheFix() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        LocationManager manager = gpsAllowed(app);

        FragmentCarsDealers fragment = showDealers(app);
        waitFor(() -> fragment.dealerList != null, () -> feedGpsFix(manager));

        assertTrue(backend.log().stream().anyMatch(line -> line.contains("seller-list")
                && line.matches(".*x=121\\.47\\d*.*") && line.matches(".*y=31\\.2[23]\\d*.*")));
        assertTrue(fragment.dealerList.getData().size() > 0);
    }

    @Test
    public void withLocationSwitchedOffTheDealerListSaysSoAndStillLoads() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setLocationEnabled(false);
        gpsAllowed(app);

        FragmentCarsDealers fragment = showDealers(app);
        waitFor(() -> fragment.dealerList != null, () -> { });

        // The SDK's error 12, in the app's words.
        assertEquals("定位失败,定位服务没有开启，请在设置中打开定位服务开关", ShadowToast.getTextOfLatestToast());
        assertTrue(backend.log().stream().anyMatch(line -> line.contains("seller-list") && line.contains("x=0.0")));
        assertTrue(fragment.dealerList.getData().size() > 0);
    }

    @Test
    public void aGasSearchKeywordTheGeocoderCannotPlaceSearchesAroundNothing() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GasSearchActivity.class)
                .putExtra("lat", 31.23).putExtra("lng", 121.47).putExtra("city", "上海").putExtra("address", "人民广场");
        GasSearchActivity activity = Robolectric.buildActivity(GasSearchActivity.class, intent).setup().get();
        EditText input = activity.findViewById(R.id.search_et_input);
        input.requestFocus();
        shadowOf(activity).setCurrentFocus(input);
        input.setText("虹桥");

        // The map service places no city called so: the app searches at 0,0, still from the user's own place.
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        BooleanSupplier asked = () -> backend.log().stream().anyMatch(request -> request.contains("/services/gas/api.php")
                && request.contains("longitude=0.0") && request.contains("latitude=0.0") && request.contains("my_longitude=121.47") && request.contains("keywords=虹桥"));
        waitFor(() -> asked.getAsBoolean() && activity.findViewById(R.id.empty_data).isShown(), () -> { });
        assertTrue(asked.getAsBoolean());
        assertTrue(activity.findViewById(R.id.empty_data).isShown());
    }
}
