/*
 * Robolectric tests for the widget setup screen. The screen previews a saved list with the chosen
 * theme and text size, and on OK stores the choices under keys ending in the widget id and returns
 * that id. Without a widget id it cancels at once.
 */
package Notepad.DE;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;
import java.util.Collections;
import java.util.Date;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ConfigurationActivityTest {

    @Test
    public void widgetSetupPreviewsAndStoresChoices() throws Exception {
        Context ctx = RuntimeEnvironment.getApplication();
        Liste shop = new Liste("Shop");
        for (int i = 1; i <= 9; i++) shop.getEintraege().add(new Eintrag("Item" + i, new Date(), i - 1));
        // The first saved list is empty, so the preview at start shows the no-entries line; Shop
        // has nine entries for the length check.
        Screen.saveLists(new Liste("Empty"), shop);
        Intent start = new Intent(ctx, ConfigurationActivity.class).putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, 42);
        ConfigurationActivity a = Robolectric.buildActivity(ConfigurationActivity.class, start).setup().get();
        // Runs queued main-looper work, so views and listeners have settled before the assertions.
        shadowOf(Looper.getMainLooper()).idle();
        TextView preview = a.findViewById(R.id.TextView3);
        assertEquals(" • No entries", preview.getText().toString());

        ((Spinner) a.findViewById(R.id.spinner1)).setSelection(3);
        ((Spinner) a.findViewById(R.id.spinner2)).setSelection(1);
        ((SeekBar) a.findViewById(R.id.seekBar1)).setProgress(20);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(R.drawable.widgetbgblue, shadowOf(a.findViewById(R.id.ll).getBackground()).getCreatedFromResId());
        // Only the first seven of Shop's nine items are previewed, each on its own bullet line.
        assertEquals(" • Item1\n • Item2\n • Item3\n • Item4\n • Item5\n • Item6\n • Item7\n", preview.getText().toString());
        // Seek bar progress 20 shows as text size 30.
        assertEquals("Text size: 30", ((TextView) a.findViewById(R.id.textViewSize)).getText().toString());

        a.findViewById(R.id.okButton).performClick();
        SharedPreferences prefs = ctx.getSharedPreferences("Notepadsettings", Context.MODE_PRIVATE);
        // Every key ends in the widget id 42. The list name and the text size are stored as
        // one-element string sets.
        assertEquals(3, prefs.getInt("widgettheme42", -1));
        // The done-entries setting is saved as false without being touched in this test.
        assertFalse(prefs.getBoolean("widgeterledigteanzeigen42", true));
        assertEquals(Collections.singleton("Shop"), prefs.getStringSet("widgetname42", null));
        assertEquals(Collections.singleton("30"), prefs.getStringSet("widgetextsize42", null));
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        assertEquals(42, shadowOf(a).getResultIntent().getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, -1));
        assertTrue(a.isFinishing());
    }

    @Test
    public void withoutWidgetIdItFinishesAtOnce() {
        ConfigurationActivity a = Robolectric.buildActivity(ConfigurationActivity.class).setup().get();
        assertTrue(a.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(a).getResultCode());
    }
}
