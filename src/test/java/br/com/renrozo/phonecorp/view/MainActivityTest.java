/*
 * Starts MainActivity through Robolectric and checks the title in its toolbar and the
 * application's count of started activities.
 */
package br.com.renrozo.phonecorp.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.widget.TextView;

import br.com.renrozo.lojasedemais.R;
import br.com.renrozo.phonecorp.PhonecorpApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void startsTheLauncherScreenWithItsToolbar() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

        assertNotNull(activity.mToolbar);
        TextView title = activity.mToolbar.findViewById(R.id.toolbar_title);
        assertEquals(activity.getString(R.string.app_name), title.getText().toString());
        // setup runs onStart once, and PhonecorpApplication's callback raises activityReferences
        // from 0 to 1 for this test's new application.
        assertEquals(1, PhonecorpApplication.getInstance().activityReferences);
    }
}
