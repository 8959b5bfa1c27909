/*
 * Robolectric tests of PreferenceHelper that call its setters and getters and then read the
 * preferences file directly, checking both the values returned and the keys actually written. Each
 * test starts from a Preferences singleton rebuilt over its own application, and the last test
 * shows that Preferences and PreferenceHelper share one file.
 */
package br.com.renrozo.phonecorp.old.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import br.com.renrozo.phonecorp.old.rest.models.ForumDataResponse;
import br.com.renrozo.phonecorp.services.Preferences;
import br.com.renrozo.phonecorp.services.PreferencesTest;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PreferenceHelperTest {

    private final Context context = RuntimeEnvironment.getApplication();
    private final PreferenceHelper helper = PreferenceHelper.getInstance(context);
    /**
     * Opened by name beside the helper so assertions see what was stored, not only what the
     * getters return.
     */
    private final SharedPreferences file = context.getSharedPreferences("fortbras.lojasedemais", Context.MODE_PRIVATE);

    @Before
    public void freshPreferences() throws ReflectiveOperationException {
        // Runs before each test so Preferences writes into this test's application rather than one
        // kept from an earlier test.
        PreferencesTest.reset();
    }

    @Test
    public void aClosedActivityIsNotKept() {
        // The activity is created and then destroyed; the helper must still hold the application
        // context, not the dead activity.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().destroy().get();
        assertSame(context, PreferenceHelper.getInstance(activity).mContext);
    }

    @Test
    public void badgesAreKeptPerSectionAndNeverNegative() {
        helper.setBadgeByKey(PreferenceHelper.KEY_BADGE_NEWS, 3);
        helper.setBadgeByKey(PreferenceHelper.KEY_BADGE_FORUM, 5);
        assertEquals(3, helper.getValueBadgeByKey(PreferenceHelper.KEY_BADGE_NEWS));
        assertEquals(5, helper.getValueBadgeByKey(PreferenceHelper.KEY_BADGE_FORUM));

        helper.setBadgeByKey(PreferenceHelper.KEY_BADGE_VIDEO, -3);
        assertEquals(0, helper.getValueBadgeByKey(PreferenceHelper.KEY_BADGE_VIDEO));
        // The -1 default proves the key was written: a negative count is stored as 0, not just
        // read back as 0.
        assertEquals(0, file.getInt(PreferenceHelper.KEY_BADGE_VIDEO, -1));
    }

    @Test
    public void unreadTopicsRoundTripThroughGson() {
        // With nothing stored the getter returns null rather than an empty object.
        assertNull(helper.getUnreadTopics());
        ForumDataResponse topics = new ForumDataResponse();
        topics.unreadCount = 2;
        topics.topicIds = Arrays.asList(7L, 9L);
        helper.setUnreadTopics(topics);

        ForumDataResponse read = helper.getUnreadTopics();
        assertEquals(2, read.unreadCount);
        // Lists compare by equals, so both the ids and their order must survive serialising.
        assertEquals(topics.topicIds, read.topicIds);
    }

    @Test
    public void acceptingTheTermsStampsTheDate() {
        assertFalse(helper.hasUserAcceptedTerms());
        helper.setUserAcceptedTerms();
        assertTrue(helper.hasUserAcceptedTerms());
        // The empty default would fail the pattern, so this also proves the date key exists; its
        // shape is that of DateUtils' pattern.
        assertTrue(file.getString(PreferenceHelper.KEY_TERMS_ACCEPTED_DATE, "")
                .matches("\\d{4}-\\d{2}-\\d{2} \\d{2}:\\d{2}:\\d{2}"));
    }

    @Test
    public void environmentIsTheBuiltInUrlUntilAnotherIsSet() {
        // Before any set the built-in address comes back; afterwards the stored one wins and sits
        // under KEY_ENV.
        assertEquals("https://api.phonecorp.com.br/api/", helper.getEnvironment());
        helper.setEnvironment("http://localhost:8080/api/");
        assertEquals("http://localhost:8080/api/", helper.getEnvironment());
        assertEquals("http://localhost:8080/api/", file.getString(PreferenceHelper.KEY_ENV, null));
    }

    @Test
    public void pushTokenAndLastUserAreStoredUnderTheirKeys() {
        helper.setGcmToken("token-1");
        helper.setSentTokenToServer(true);
        helper.setLastedUser("ana");
        helper.setLasteLogin("ana@lojas.com.br");
        // These two key names are literals in the test, so renaming them in the helper fails here.
        assertEquals("token-1", file.getString("gcm.token", null));
        assertTrue(file.getBoolean("sentTokenToServer", false));
        assertEquals("ana", file.getString(PreferenceHelper.KEY_LASTED_USER, null));
        assertEquals("ana@lojas.com.br", file.getString(PreferenceHelper.KEY_LASTED_LOGIN, null));
    }

    @Test
    public void clearAllInfosKeepsTokenEnvironmentAndTerms() {
        // Values written through Preferences land in the same file that the helper clears.
        Preferences.setString("k_firebase_token", "firebase-1");
        Preferences.setString(PreferenceHelper.KEY_ENV, "http://localhost:8080/api/");
        helper.setUserAcceptedTerms();
        helper.setLastedUser("ana");

        helper.clearAllInfos();

        assertFalse(file.contains(PreferenceHelper.KEY_LASTED_USER));
        assertEquals("firebase-1", file.getString("k_firebase_token", null));
        assertEquals("http://localhost:8080/api/", file.getString(PreferenceHelper.KEY_ENV, null));
        assertTrue(helper.hasUserAcceptedTerms());
    }
}
