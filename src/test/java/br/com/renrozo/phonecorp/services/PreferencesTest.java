/*
 * Robolectric tests of the Preferences store: values set through its static methods read back and
 * appear in the named preferences file, and reset rebuilds the singleton for any test class.
 */
package br.com.renrozo.phonecorp.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;

import java.lang.reflect.Field;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PreferencesTest {

    /**
     * Robolectric keeps static fields from test to test but gives each test a new application, so
     * the Preferences singleton is made again over this test's application.
     */
    @Before
    public void freshPreferences() throws ReflectiveOperationException {
        reset();
    }

    /**
     * Public and static so other test classes use it too: clears the private _instance field by
     * reflection, then get() builds a new one over the current application.
     */
    public static void reset() throws ReflectiveOperationException {
        Field instance = Preferences.class.getDeclaredField("_instance");
        instance.setAccessible(true);
        instance.set(null, null);
        Preferences.get();
    }

    @Test
    public void storesReadsAndRemovesInTheSharedFile() {
        Preferences.setString("name", "ana");
        Preferences.setBoolean("push", true);
        Preferences.setInt("count", 7);
        assertEquals("ana", Preferences.getString("name", null));
        assertTrue(Preferences.getBoolean("push", false));
        assertEquals(7, Preferences.getInt("count", 0));

        SharedPreferences file = RuntimeEnvironment.getApplication()
                .getSharedPreferences("fortbras.lojasedemais", Context.MODE_PRIVATE);
        assertEquals("ana", file.getString("name", null));
        // remove reports true for a key that existed, and the key is then gone from the file
        // itself.
        assertTrue(Preferences.remove("name"));
        assertFalse(file.contains("name"));
    }
}
