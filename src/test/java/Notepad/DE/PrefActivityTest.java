/*
 * Drives the settings screen with Robolectric and checks both what it shows and how it affects a
 * running MainActivity. The first test looks up every preference by key, compares the version
 * title with the installed package info, clicks the rate row through the list adapter and rebuilds
 * the screen under German resources. The second test keeps a MainActivity alive while preferences
 * change on a separate PrefActivity. After the main looper drains, it expects the new theme, text
 * size and alignment without MainActivity being restarted.
 */
package Notepad.DE;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.preference.CheckBoxPreference;
import android.preference.EditTextPreference;
import android.preference.ListPreference;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PrefActivityTest {

    @Test
    public void settingsScreenShowsRowsVersionAndRateLink() throws Exception {
        PrefActivity p = Robolectric.buildActivity(PrefActivity.class).setup().get();
        for (String key : new String[] {"theme", "font", "textSize", "textLeft", "fullscreen", "oneclick", "vibrate",
                "shakeit", "autoTheme", "vorlesen", "rate", "feedback", "morefonts", "zombiehamster"}) {
            // The key is passed as the assertion message, so a failure names the missing
            // preference.
            assertNotNull(key, p.findPreference(key));
        }
        // The expected title is built from the installed versionName, so the check holds whatever
        // version the build carries.
        String versionName = p.getPackageManager().getPackageInfo("Notepad.DE", 0).versionName;
        assertEquals("Notepad " + versionName, p.findPreference("version").getTitle().toString());
        assertEquals("Rate this app", p.findPreference("rate").getTitle().toString());

        ListView list = p.getListView();
        // Preference rows have no view ids, so the loop finds the rate row by comparing each
        // adapter item with the Preference object itself and clicks at that position.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (list.getAdapter().getItem(i) == p.findPreference("rate")) list.performItemClick(null, i, i);
        }
        Intent rate = shadowOf(p).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals("market://details?id=Notepad.DE", rate.getDataString());

        // New qualifiers only affect activities built afterwards, which is why the screen is built
        // a second time before the German title is read.
        RuntimeEnvironment.setQualifiers("de");
        p = Robolectric.buildActivity(PrefActivity.class).setup().get();
        assertEquals("App bewerten", p.findPreference("rate").getTitle().toString());
    }

    @Test
    public void mainActivityAppliesEachChangeAtOnce() {
        MainActivity main = Screen.start();
        PrefActivity p = Robolectric.buildActivity(PrefActivity.class).setup().get();
        ((ListPreference) p.findPreference("theme")).setValue("Blue theme");
        ((EditTextPreference) p.findPreference("textSize")).setText("30");
        ((CheckBoxPreference) p.findPreference("textLeft")).setChecked(true);
        // The changes reach MainActivity through work posted on the main looper; draining it lets
        // that work run before the checks.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(Color.parseColor("#274176"), ((Button) main.findViewById(R.id.viewB)).getCurrentTextColor());
        TextView row = Screen.row(main, 0);
        // Converts 30 sp to pixels the same way the row's size must have been set; at density 1
        // and font scale 1 this is 30 px.
        float px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 30, main.getResources().getDisplayMetrics());
        assertEquals(px, row.getTextSize(), 0.01f);
        assertEquals(Gravity.LEFT, row.getGravity() & Gravity.HORIZONTAL_GRAVITY_MASK);
    }
}
