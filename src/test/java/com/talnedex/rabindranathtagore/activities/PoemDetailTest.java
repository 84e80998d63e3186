/*
 * Robolectric tests of the poem detail screen, each opened with the two extras the list sends.
 * They cover the title, text and default size, the size buttons and their limits, the night-mode
 * and font toggles, share and rate actions, back handling with and without a network, and the ad
 * banner. Settings such as FontSize and isNightMode are seeded through DataStorage, and reopening
 * the screen shows whether a change was kept.
 */
package com.talnedex.rabindranathtagore.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import com.talnedex.rabindranathtagore.DataStorage;
import com.talnedex.rabindranathtagore.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PoemDetailTest {
    /**
     * The store path for this package; the rate test builds both its market and web URIs from it,
     * and the shared text must contain it.
     */
    private static final String STORE_ID = "details?id=com.talnedex.rabindranathtagore";
    private final Application context = RuntimeEnvironment.getApplication();
    /**
     * Works on the test application's preferences, so values written here are what the next screen
     * opened is expected to pick up.
     */
    private final DataStorage storage = new DataStorage(context);

    /** The screen with the two extras as PoemAdapter sends them. */
    private ActivityController<PoemDetail> controller() {
        Intent intent = new Intent(context, PoemDetail.class);
        intent.putExtra("fullpoem", "Line one\nLine two");
        intent.putExtra("poemname", "Morning River");
        // Only builds the controller; callers run setup() or single lifecycle steps themselves.
        return Robolectric.buildActivity(PoemDetail.class, intent);
    }

    private TextView openPoem() {
        // Each call opens a fresh activity, which is how the tests check that a setting outlived
        // the screen that changed it.
        return controller().setup().get().findViewById(R.id.fullpoem);
    }

    private void goOffline() {
        // With no active network info, later connectivity checks report offline.
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
    }

    private static void assertConnectionDialogShown() {
        assertEquals("Connection Failed", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
    }

    @Test
    public void showsTitlePoemAndDefaultSize() {
        PoemDetail activity = controller().setup().get();
        TextView poem = activity.findViewById(R.id.fullpoem);
        assertEquals("Morning River", activity.getSupportActionBar().getTitle());
        assertEquals("Line one\nLine two", poem.getText().toString());
        // getTextSize returns pixels, so comparing it with the plain integer resource relies on
        // the default test density, where one unit is one pixel.
        assertEquals(context.getResources().getInteger(R.integer.fontsize), poem.getTextSize(), 0.01f);
    }

    @Test
    public void sizeStepsByOneBetweenTenAndThirtySixAndIsKept() {
        // One step below the top: two taps on the bigger button go 35 to 36 and then hold at 36,
        // and a reopened screen still shows 36.
        storage.write("FontSize", 35);
        TextView poem = openPoem();
        View bigger = poem.getRootView().findViewById(R.id.btnfloating1);
        bigger.performClick();
        bigger.performClick();
        assertEquals(36f, poem.getTextSize(), 0.01f);
        assertEquals(36f, openPoem().getTextSize(), 0.01f);

        // 11 minus two taps gives 10 and then holds there, the lower limit, which is also what
        // gets stored.
        storage.write("FontSize", 11);
        poem = openPoem();
        View smaller = poem.getRootView().findViewById(R.id.btnfloating2);
        smaller.performClick();
        smaller.performClick();
        assertEquals(10f, poem.getTextSize(), 0.01f);
        assertEquals(10f, openPoem().getTextSize(), 0.01f);
    }

    @Test
    public void nightModeFlipsFlagAndReopensWithSamePoem() {
        PoemDetail activity = controller().setup().get();
        activity.findViewById(R.id.btnfloating3).performClick();
        // read with type 4 returns the stored boolean, so the tap must have written true.
        assertEquals(true, storage.read("isNightMode", 4));
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(PoemDetail.class.getName(), next.getComponent().getClassName());
        assertEquals("Line one\nLine two", next.getStringExtra("fullpoem"));
        assertEquals("Morning River", next.getStringExtra("poemname"));
        // The screen restarts itself: it launches a copy with the same extras and finishes.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void nightModeFlagSelectsThemeAndTextColour() {
        // The day screen is opened before the flag is set, so the two screens differ only by that
        // stored value.
        TextView day = openPoem();
        storage.write("isNightMode", true);
        TextView night = openPoem();
        assertTrue(isLightTheme(day));
        assertFalse(isLightTheme(night));
        assertEquals(context.getColor(R.color.colorBlack), day.getCurrentTextColor());
        assertEquals(context.getColor(R.color.colorWhite), night.getCurrentTextColor());
    }

    private static boolean isLightTheme(TextView view) {
        TypedValue value = new TypedValue();
        view.getContext().getTheme().resolveAttribute(R.attr.isLightTheme, value, true);
        // A nonzero data field in the resolved isLightTheme attribute means a light theme.
        return value.data != 0;
    }

    @Test
    public void changeFontTogglesAndIsKept() {
        Typeface roboto = context.getResources().getFont(R.font.roboto);
        Typeface montserrat = context.getResources().getFont(R.font.montserrat);
        // If both fonts loaded as equal objects, the toggle asserts below would pass without any
        // switch.
        assertNotEquals(roboto, montserrat);
        PoemDetail activity = controller().setup().get();
        TextView poem = activity.findViewById(R.id.fullpoem);
        // Montserrat is the starting face; each change-font item swaps to the other one and toasts
        // its name.
        assertEquals(montserrat, poem.getTypeface());
        activity.onOptionsItemSelected(new RoboMenuItem(R.id.btnchangefont));
        assertEquals(roboto, poem.getTypeface());
        assertEquals("Roboto", ShadowToast.getTextOfLatestToast());
        assertEquals(roboto, openPoem().getTypeface());

        activity.onOptionsItemSelected(new RoboMenuItem(R.id.btnchangefont));
        assertEquals(montserrat, poem.getTypeface());
        assertEquals("montserrat", ShadowToast.getTextOfLatestToast());
        assertEquals(montserrat, openPoem().getTypeface());
    }

    @Test
    public void shareStartsChooserWithStoreLink() {
        PoemDetail activity = controller().setup().get();
        // Returning true means the share item was handled.
        assertTrue(activity.onOptionsItemSelected(new RoboMenuItem(R.id.btnshare)));
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        // The chooser carries the ACTION_SEND intent in EXTRA_INTENT, and its text must hold the
        // store path.
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains(STORE_ID));
    }

    @Test
    public void rateOpensMarketElseWebLinkAndOfflineShowsDialog() {
        PoemDetail activity = controller().setup().get();
        activity.onOptionsItemSelected(new RoboMenuItem(R.id.btnrate));
        assertEquals(Uri.parse("market://" + STORE_ID), shadowOf(activity).getNextStartedActivity().getData());

        Uri web = Uri.parse("http://play.google.com/store/apps/" + STORE_ID);
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new android.content.pm.ActivityInfo();
        browser.activityInfo.packageName = "browser";
        shadowOf(context.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, web), browser);
        // With checkActivities on, starting an intent nothing resolves throws
        // ActivityNotFoundException; only the web URI has a handler, so the next tap is expected
        // to fall back to the http link.
        shadowOf(context).checkActivities(true);
        activity.onOptionsItemSelected(new RoboMenuItem(R.id.btnrate));
        assertEquals(web, shadowOf(activity).getNextStartedActivity().getData());

        goOffline();
        activity.onOptionsItemSelected(new RoboMenuItem(R.id.btnrate));
        // Offline, rate starts nothing and shows the connection dialog instead.
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertConnectionDialogShown();
    }

    @Test
    public void backLeavesOnlineAndStaysOffline() {
        PoemDetail online = controller().setup().get();
        online.onBackPressed();
        assertTrue(online.isFinishing());

        goOffline();
        PoemDetail offline = controller().setup().get();
        offline.onBackPressed();
        // Without a network back is refused: the activity stays open and the Connection Failed
        // dialog appears.
        assertFalse(offline.isFinishing());
        assertConnectionDialogShown();
    }

    @Test
    public void bannerShowsOnceItsAdHasLoaded() {
        // After create() alone the banner is expected hidden; only once start, resume and visible
        // have run is it expected shown, after its ad has reported loading.
        ActivityController<PoemDetail> controller = controller().create();
        View banner = controller.get().findViewById(R.id.adView1);
        assertEquals(View.GONE, banner.getVisibility());
        controller.start().resume().visible();
        assertEquals(View.VISIBLE, banner.getVisibility());
    }
}
