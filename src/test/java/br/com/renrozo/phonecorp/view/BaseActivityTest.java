/*
 * Robolectric tests of the screen behaviour MainActivity inherits from BaseActivity: toolbar,
 * error and progress dialogs, logout on an unauthorized error, the browser helper, fullscreen
 * flags, the return-to-foreground hook, language and Crashlytics screen tagging. Each test
 * rebuilds Preferences first and closes DialogUtils' shared dialogs after; dialog checks read the
 * latest dialog Robolectric recorded.
 */
package br.com.renrozo.phonecorp.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;

import br.com.renrozo.lojasedemais.R;
import br.com.renrozo.phonecorp.common.exception.OutdatedException;
import br.com.renrozo.phonecorp.common.exception.PhonecorpException;
import br.com.renrozo.phonecorp.common.exception.UnauthorizedException;
import br.com.renrozo.phonecorp.old.util.PreferenceHelper;
import br.com.renrozo.phonecorp.services.Preferences;
import br.com.renrozo.phonecorp.services.PreferencesTest;
import br.com.renrozo.phonecorp.util.DialogUtils;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import java.util.ArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class BaseActivityTest {

    /** Counts the returns to the foreground that BaseActivity reports. */
    public static class ProbeActivity extends MainActivity {
        /**
         * Times onReturnToForeground ran on this instance; each recreated instance starts again at
         * zero.
         */
        int returns;

        @Override
        protected void onReturnToForeground() {
            returns++;
        }
    }

    /**
     * setup drives the activity through create, start and resume, so onCreate has run and the
     * toolbar is set.
     */
    private static MainActivity start() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @Before
    public void freshPreferences() throws ReflectiveOperationException {
        PreferencesTest.reset();
    }

    @After
    public void closeDialogs() {
        // DialogUtils keeps one static instance across tests, so a dialog left open here would
        // otherwise still be held for the next test.
        DialogUtils.init().dismiss();
    }

    /**
     * Passes when the newest dialog is showing and some view in its window has text containing the
     * message, compared without case.
     */
    private static void assertShown(String message) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        ArrayList<View> views = new ArrayList<>();
        dialog.getWindow().getDecorView().findViewsWithText(views, message, View.FIND_VIEWS_WITH_TEXT);
        assertFalse(views.isEmpty());
    }

    private static Intent nextStarted(MainActivity activity) {
        // Removes and returns the oldest started intent not yet read, or null when the activity
        // started nothing more.
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void toolbarShowsTitleAndBackIconAndLogo() {
        MainActivity activity = start();
        activity.setToolbar("Ofertas");
        assertEquals("Ofertas", ((TextView) activity.findViewById(R.id.toolbar_title)).getText().toString());
        BitmapDrawable icon = (BitmapDrawable) activity.mToolbar.getNavigationIcon();
        // The navigation icon must be a bitmap whose top-left pixel has exactly this colour value.
        assertEquals(0xFF808080, icon.getBitmap().getPixel(0, 0));

        ArrayList<View> back = new ArrayList<>();
        // The navigation button is found by its content description; clicking it must finish the
        // activity.
        activity.mToolbar.findViewsWithText(back, activity.mToolbar.getNavigationContentDescription(),
                View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        back.get(0).performClick();
        assertTrue(activity.isFinishing());

        activity.removeActionLogo();
        assertEquals(View.GONE, activity.findViewById(R.id.toolbar_icon).getVisibility());

        Toolbar custom = new Toolbar(activity);
        // Passing a toolbar instead of a title replaces mToolbar and still gives it a navigation
        // icon.
        activity.setToolbar(custom);
        assertSame(custom, activity.mToolbar);
        assertNotNull(custom.getNavigationIcon());
    }

    @Test
    public void errorsShowTheirMessageAndReplaceTheOpenDialog() {
        MainActivity activity = start();
        activity.handleError("Falhou");
        Dialog first = ShadowDialog.getLatestDialog();
        assertShown("Falhou");

        activity.handleError(R.string.error_update);
        // The resource-id overload replaces the open dialog: the first one is closed, not stacked
        // under the second.
        assertFalse(first.isShowing());
        assertShown(activity.getString(R.string.error_update));
    }

    @Test
    public void unauthorizedErrorLogsOut() {
        MainActivity activity = start();
        PreferenceHelper.getInstance(activity).setLastedUser("ana");

        // The expected outcome matches AppUtils.logout: the stored user is cleared and the
        // launcher restarts in a new, cleared task.
        activity.observeError(new UnauthorizedException("401"));

        assertNull(Preferences.getString(PreferenceHelper.KEY_LASTED_USER, null));
        Intent launcher = nextStarted(activity);
        assertEquals(MainActivity.class.getName(), launcher.getComponent().getClassName());
        int flags = Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK;
        assertEquals(flags, launcher.getFlags() & flags);
    }

    @Test
    public void outdatedErrorOffersTheStorePageAndOtherErrorsShowTheirMessage() {
        MainActivity activity = start();
        activity.observeError(new OutdatedException("426"));
        assertShown(activity.getString(R.string.error_update));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // AlertDialog delivers the button's listener through a posted message, so the main looper
        // is drained before the intent is read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent store = nextStarted(activity);
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        // The address is the store prefix from DialogUtils.showUpdateDialog followed by the app's
        // package name.
        assertEquals("market://details?id=br.com.renrozo.lojasedemais", store.getDataString());

        activity.observeError(new PhonecorpException("Servidor fora do ar"));
        assertShown("Servidor fora do ar");
    }

    @Test
    public void progressShowsAndClosesAndAnErrorClosesIt() {
        MainActivity activity = start();
        activity.showProgress(true);
        Dialog progress = ShadowDialog.getLatestDialog();
        assertShown(activity.getString(R.string.wait_please));
        activity.showProgress(false);
        assertFalse(progress.isShowing());

        activity.showProgress(true);
        progress = ShadowDialog.getLatestDialog();
        activity.handleError("Falhou");
        assertFalse(progress.isShowing());
    }

    @Test
    public void openBrowserAddsHttpsOnlyWhenNoSchemeIsGiven() {
        MainActivity activity = start();
        activity.openBrowser("  www.example.com ");
        assertEquals("https://www.example.com", nextStarted(activity).getDataString());
        activity.openBrowser("http://example.com");
        assertEquals("http://example.com", nextStarted(activity).getDataString());

        // A null address starts nothing and throws nothing; the NullPointerException is only
        // written to the log.
        activity.openBrowser(null);
        assertNull(nextStarted(activity));
        assertTrue(ShadowLog.getLogs().stream().anyMatch(log -> log.msg.contains("NullPointerException")));
    }

    @Test
    public void fullscreenSetsTheSystemUiFlags() {
        MainActivity activity = start();
        activity.setFullscreen();
        int flags = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
        // Only these four bits are required; other system UI flags may also be set.
        assertEquals(flags, activity.getWindow().getDecorView().getSystemUiVisibility() & flags);
    }

    @Test
    public void returnToForegroundRunsOnlyForTheSingleStartedScreen() {
        ActivityController<ProbeActivity> alone = Robolectric.buildActivity(ProbeActivity.class).setup();
        // Alone, the start takes PhonecorpApplication's counter from 0 to 1, which counts as one
        // return.
        assertEquals(1, alone.get().returns);

        alone.recreate();
        // The instance that recreate builds is expected to report no return, so restarting the
        // same screen does not count.
        assertEquals(0, alone.get().returns);

        // With alone still started the counter goes from 1 to 2, so a second screen opening
        // reports no return.
        assertEquals(0, Robolectric.buildActivity(ProbeActivity.class).setup().get().returns);
    }

    @Test
    public void storedLanguageChoosesTheStrings() {
        // k_language is LanguageManager.KEY_LANGUAGE; a new activity is started for each value,
        // and each must pick the strings of the stored language.
        Preferences.setString("k_language", "pt");
        assertEquals("Lojas e Demais", start().getString(R.string.app_name));
        Preferences.setString("k_language", "en");
        assertEquals("Stores and More", start().getString(R.string.app_name));
    }

    @Test
    public void openingAScreenRecordsItForCrashlytics() {
        start();
        // FirebaseCrashlytics logs each custom key as key=value under this tag and
        // CrashlyticsUtil.setScreen uses the key screen, so the entry names the activity class in
        // full.
        assertTrue(ShadowLog.getLogsForTag("Crashlytics").stream()
                .anyMatch(log -> log.msg.equals("screen=" + MainActivity.class.getName())));
    }

    @Test
    public void unbindClearsTheToolbarOnce() {
        MainActivity activity = start();
        // A second bind returns its own unbinder; unbinding clears the bound toolbar, and a second
        // unbind must throw.
        Unbinder unbinder = ButterKnife.bind(activity);
        unbinder.unbind();
        assertNull(activity.mToolbar);
        assertThrows(IllegalStateException.class, unbinder::unbind);
    }
}
