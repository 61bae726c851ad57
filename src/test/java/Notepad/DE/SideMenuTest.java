/*
 * Covers MainActivity's sliding side menu and the features it reaches: sorting, text export and
 * import through FileChooserActivity, sharing, barcode scanning, reading aloud, help and settings.
 * It also covers voice commands and the shake and light sensors. Most tests write a single list
 * "To Do" with saveList, start the activity, pick an item with menu, answer any activity started
 * for a result with receiveResult, and check both Screen.rows and the saved file. Preferences the
 * activity reads at start are committed beforehand to the "Notepadsettings" shared preferences.
 */
package Notepad.DE;

import static java.nio.charset.StandardCharsets.UTF_8;
import static java.util.Arrays.asList;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.speech.RecognizerIntent;
import android.speech.tts.TextToSpeech;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import group.pals.android.lib.ui.filechooser.FileChooserActivity;
import group.pals.android.lib.ui.filechooser.io.localfile.LocalFile;
import group.pals.android.lib.ui.filechooser.services.IFileProvider;
import java.io.File;
import java.io.Serializable;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.stream.Collectors;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SideMenuTest {

    @Test
    public void sideMenuSortsAndSavesTheOrder() throws Exception {
        // Times and positions differ so each sort gives its own order: by text Bread, Eggs, Milk;
        // by time 1, 2, 3 Milk, Eggs, Bread; by position 0, 1, 2 Bread, Milk, Eggs.
        saveList(entry("Milk", 1, 1, false), entry("Eggs", 2, 2, false), entry("Bread", 3, 0, false));
        MainActivity a = Screen.start();
        // Each call also checks the sort setting stored for that choice: "1", "0" and "2".
        sortBy(a, "Alphabetically", "1", "Bread", "Eggs", "Milk");
        sortBy(a, "Chronological", "0", "Milk", "Eggs", "Bread");
        sortBy(a, "Custom", "2", "Bread", "Milk", "Eggs");
    }

    @Test
    public void saveListAsTextFileInChosenFolder() throws Exception {
        saveList(entry("Milk", 1, 0, false), entry("Eggs", 2, 1, false));
        MainActivity a = Screen.start();
        menu(a, R.id.listSave);
        IntentForResult req = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(1337, req.requestCode);
        assertEquals(FileChooserActivity.class.getName(), req.intent.getComponent().getClassName());
        // The chooser is asked for folders only.
        assertEquals(IFileProvider.FilterMode.DirectoriesOnly, req.intent.getSerializableExtra(FileChooserActivity._FilterMode));
        File folder = new File(a.getCacheDir(), "export");
        folder.mkdirs();
        // Answers the chooser as if the folder had been picked. The file is named after the list
        // and holds each entry followed by a blank line.
        shadowOf(a).receiveResult(req.intent, Activity.RESULT_OK, chosen(folder));
        assertEquals("Milk\n\nEggs\n\n", new String(Files.readAllBytes(new File(folder, "To Do.txt").toPath()), UTF_8));
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("List saved to"));

        menu(a, R.id.listSave);
        req = shadowOf(a).getNextStartedActivityForResult();
        // A folder that does not exist must not lead to the success toast.
        shadowOf(a).receiveResult(req.intent, Activity.RESULT_OK, chosen(new File(folder, "missing")));
        assertFalse(ShadowToast.getTextOfLatestToast().startsWith("List saved to"));
    }

    @Test
    public void importTextFileAddsLinesLongerThanTwoCharacters() throws Exception {
        Liste synced = new Liste("To Do");
        // The flag is set so the test can show that an import clears it.
        synced.setSynchronized(true);
        Screen.saveLists(synced);
        MainActivity a = Screen.start();
        menu(a, R.id.listOpen);
        IntentForResult req = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(735, req.requestCode);
        assertEquals("/", ((File) req.intent.getParcelableExtra(FileChooserActivity._Rootpath)).getPath());
        // The file name filter has to accept the extension in capitals as well.
        assertTrue("notes.TXT".matches(req.intent.getStringExtra(FileChooserActivity._RegexFilenameFilter)));
        File file = new File(a.getCacheDir(), "notes.txt");
        // "ab" has exactly two characters and the empty line none, so both are dropped; only "Tea"
        // and "Butter" are longer and become entries.
        Files.write(file.toPath(), "Tea\nab\n\nButter\n".getBytes(UTF_8));
        shadowOf(a).receiveResult(req.intent, Activity.RESULT_OK, chosen(file));
        assertEquals(asList("Tea", "Butter"), Screen.rows(a));
        assertEquals(asList("Tea", "Butter"), savedTexts());
        assertFalse(Screen.savedLists().get(0).isSynchronized());
    }

    @Test
    public void shareSendsAllEntries() throws Exception {
        saveList(entry("Milk", 1, 0, false), entry("Eggs", 2, 1, false));
        MainActivity a = Screen.start();
        menu(a, R.id.share);
        // Sharing uses the same text layout as the export: each entry followed by a blank line.
        assertEquals("Milk\n\nEggs\n\n", Screen.sharedText(a));
    }

    @Test
    public void scannedBarcodeBecomesEntry() throws Exception {
        MainActivity a = Screen.start();
        menu(a, R.id.barcode);
        IntentForResult req = shadowOf(a).getNextStartedActivityForResult();
        assertEquals("com.google.zxing.client.android.SCAN", req.intent.getAction());
        assertEquals(5555, req.requestCode);
        // The scanner's result arrives in the "SCAN_RESULT" extra and becomes a new entry.
        shadowOf(a).receiveResult(req.intent, Activity.RESULT_OK, new Intent().putExtra("SCAN_RESULT", "4006381333931"));
        assertEquals(asList("4006381333931"), Screen.rows(a));
        assertEquals(asList("4006381333931"), savedTexts());
    }

    @Test
    public void readListAloud() throws Exception {
        // Milk is done and Eggs open. The spoken text names open entries first and marks done ones
        // with "is done".
        saveList(entry("Milk", 1, 0, true), entry("Eggs", 2, 1, false));
        MainActivity a = Screen.start();
        menu(a, R.id.listRead);
        Intent read = shadowOf(a).getNextStartedActivity();
        assertEquals(ReadTheMessage.class.getName(), read.getComponent().getClassName());
        Robolectric.buildActivity(ReadTheMessage.class, read).setup();
        TextToSpeech tts = ShadowTextToSpeech.getLastTextToSpeechInstance();
        shadowOf(tts).getOnInitListener().onInit(TextToSpeech.SUCCESS);
        assertEquals("Eggs. Milk is done . ", shadowOf(tts).getLastSpokenText());
    }

    @Test
    public void infosOpensProVersionInStore() {
        MainActivity a = Screen.start();
        menu(a, R.id.infos);
        Intent view = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("market://details?id=NotepadPro.DE", view.getDataString());
    }

    @Test
    public void helpDialogInEnglishAndGermanWithImages() {
        assertHelp(Screen.start(), "Work with lists:");
        RuntimeEnvironment.setQualifiers("de");
        assertHelp(Screen.start(), "Eine Liste erstellen");
    }

    @Test
    public void settingsFromMenuAndMenuKey() {
        MainActivity a = Screen.start();
        // Drains everything started while the activity was set up, so the next check sees only
        // what the menu starts.
        while (shadowOf(a).getNextStartedActivity() != null) {
        }
        menu(a, R.id.einstellungen);
        assertEquals(PrefActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        // The menu key is sent straight to onKeyDown and must open the same settings screen as the
        // menu item.
        a.onKeyDown(KeyEvent.KEYCODE_MENU, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU));
        assertEquals(PrefActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void voiceReadsListDeletesDoneOrAddsEntry() throws Exception {
        ComponentName recognizer = new ComponentName("com.google.android.voicesearch", "Recognizer");
        ShadowPackageManager pm = shadowOf(app().getPackageManager());
        pm.addActivityIfNotPresent(recognizer);
        pm.addIntentFilterForActivity(recognizer, new IntentFilter(RecognizerIntent.ACTION_RECOGNIZE_SPEECH));
        saveList(entry("Milk", 1, 0, true), entry("Eggs", 2, 1, false));
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity a = c.get();
        assertTrue(a.findViewById(R.id.speakButton).isEnabled());
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        // "read list" produces the same text as the side menu's reader, passed in the MESSAGE
        // extra of the activity it starts.
        assertEquals("Eggs. Milk is done . ", say(c, "read list").getStringExtra("MESSAGE"));
        // "delete done entries" removes Milk and confirms this through the same MESSAGE extra.
        Intent confirm = say(c, "delete done entries");
        assertEquals("Done entries deleted", confirm.getStringExtra("MESSAGE"));
        assertEquals(asList("Eggs"), Screen.rows(a));
        assertEquals(asList("Eggs"), savedTexts());
        // Words that match no command become a new entry, appended at the end and echoed in a
        // toast.
        say(c, "buy bread");
        assertEquals("buy bread", ShadowToast.getTextOfLatestToast());
        assertEquals(asList("Eggs", "buy bread"), Screen.rows(a));
        assertEquals(asList("Eggs", "buy bread"), savedTexts());
    }

    @Test
    public void withoutRecognizerMicIsOffAndDownloadIsOffered() {
        MainActivity a = Screen.start();
        assertFalse(a.findViewById(R.id.speakButton).isEnabled());
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("You need to download the Google Speech package.", shadowOf(dialog).getTitle().toString());
        assertArrayEquals(new CharSequence[] {"Download", "cancel"}, shadowOf(dialog).getItems());
        shadowOf(dialog).clickOnItem(0);
        assertEquals("market://details?id=com.google.android.voicesearch", shadowOf(a).getNextStartedActivity().getDataString());
    }

    @Test
    public void shakeDeletesDoneEntries() throws Exception {
        // commit writes synchronously before the activity starts, so it sees the preference when
        // it is created.
        prefs().putBoolean("shakeit", true).commit();
        Sensor acc = addSensor(Sensor.TYPE_ACCELEROMETER);
        saveList(entry("Milk", 1, 0, true), entry("Eggs", 2, 1, false));
        MainActivity a = Screen.start();
        // A reading with only gravity on one axis is not a shake, and the done entry stays.
        sense(acc, 0f, 0f, 9.81f);
        assertEquals(asList("Eggs", "Milk"), Screen.rows(a));
        // A strong reading on all three axes counts as a shake and removes the done entry, on
        // screen and in the file.
        sense(acc, 30f, 30f, 30f);
        assertEquals(asList("Eggs"), Screen.rows(a));
        assertEquals(asList("Eggs"), savedTexts());
    }

    @Test
    public void autoThemeFollowsFirstLightReadingOnly() throws Exception {
        // With the black theme, the text starts out white.
        prefs().putBoolean("autoTheme", true).putString("theme", "Black theme").commit();
        Sensor light = addSensor(Sensor.TYPE_LIGHT);
        saveList(entry("Milk", 1, 0, false));
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity a = c.get();
        assertTextColour(a, Color.WHITE);
        // The first light reading switches the colours; the second one, far darker, is expected to
        // change nothing.
        sense(light, 500f);
        assertTextColour(a, Color.BLACK);
        sense(light, 5f);
        assertTextColour(a, Color.BLACK);
        // Pausing and resuming lets the next reading count as a first one again, so the dark value
        // now switches back to white.
        c.pause().resume();
        sense(light, 5f);
        assertTextColour(a, Color.WHITE);
    }

    private static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    private static android.content.SharedPreferences.Editor prefs() {
        return app().getSharedPreferences("Notepadsettings", Context.MODE_PRIVATE).edit();
    }

    private static org.robolectric.shadows.ShadowSensorManager sensors() {
        return shadowOf((SensorManager) app().getSystemService(Context.SENSOR_SERVICE));
    }

    /**
     * Unlike Screen.liste, this passes the done flag before the position and lets each test choose
     * both.
     */
    private static Eintrag entry(String text, long time, int position, boolean done) {
        return new Eintrag(text, new Date(time), done, position);
    }

    /**
     * Replaces the save file with a single list "To Do" holding exactly these entries.
     */
    private static void saveList(Eintrag... entries) throws Exception {
        Liste list = new Liste("To Do");
        list.getEintraege().addAll(asList(entries));
        Screen.saveLists(list);
    }

    private static List<String> savedTexts() throws Exception {
        return Screen.savedLists().get(0).getEintraege().stream().map(Eintrag::getText).collect(Collectors.toList());
    }

    /**
     * Opens the sliding menu with the listMore button and clicks the item. It checks that the menu
     * frame is visible before the click and gone after it, so every action also has to close the
     * menu.
     */
    private static void menu(MainActivity a, int item) {
        View frame = a.getSlidingMenu().getMenuFrame();
        a.findViewById(R.id.listMore).performClick();
        assertEquals(View.VISIBLE, frame.getVisibility());
        a.findViewById(item).performClick();
        assertEquals(View.GONE, frame.getVisibility());
    }

    private static void sortBy(MainActivity a, String item, String saved, String... rows) {
        menu(a, R.id.sortieren);
        ViewGroup popup = (ViewGroup) shadowOf(app()).getLatestPopupWindow().getContentView();
        // Starts at child 1, skipping child 0, and clicks the child whose visible label equals
        // item.
        for (int i = 1; i < popup.getChildCount(); i++) {
            if (((TextView) popup.getChildAt(i)).getText().toString().equals(item)) {
                popup.getChildAt(i).performClick();
            }
        }
        assertEquals(asList(rows), Screen.rows(a));
        assertEquals(saved, new AppPreferences(a).getSortieren());
    }

    private static Intent chosen(File file) {
        // Shapes the result the way FileChooserActivity returns it: a list of LocalFile under
        // _Results. The cast to Serializable selects the matching putExtra overload.
        ArrayList<LocalFile> files = new ArrayList<>(asList(new LocalFile(file.getPath())));
        return new Intent().putExtra(FileChooserActivity._Results, (Serializable) files);
    }

    private static void assertHelp(MainActivity a, String start) {
        // The listRename item opens the help dialog. Its text must begin with the heading for the
        // current language and contain at least one ImageSpan.
        menu(a, R.id.listRename);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        CharSequence text = ((TextView) dialog.findViewById(R.id.textView)).getText();
        assertTrue(text.toString().startsWith(start));
        assertTrue(((Spanned) text).getSpans(0, text.length(), ImageSpan.class).length > 0);
    }

    /**
     * Clicks the mic, checks the recognizer request, then pauses before delivering the recognized
     * words and resumes afterwards. That follows the order Android uses when an activity returns a
     * result, so the command is handled as in real use. Returns whatever activity was started in
     * response, or null if none.
     */
    private static Intent say(ActivityController<MainActivity> c, String words) {
        c.get().findViewById(R.id.speakButton).performClick();
        IntentForResult req = shadowOf(c.get()).getNextStartedActivityForResult();
        assertEquals(RecognizerIntent.ACTION_RECOGNIZE_SPEECH, req.intent.getAction());
        assertEquals(1234, req.requestCode);
        c.pause();
        shadowOf(c.get()).receiveResult(req.intent, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS, new ArrayList<>(asList(words))));
        c.resume();
        return shadowOf(c.get()).getNextStartedActivity();
    }

    private static Sensor addSensor(int type) {
        // Adding the sensor to the shadow sensor manager makes it available to MainActivity, which
        // registers a listener for it.
        Sensor sensor = ShadowSensor.newInstance(type);
        sensors().addSensor(sensor);
        return sensor;
    }

    private static void sense(Sensor sensor, float... values) {
        // Delivers one reading with the given values to every listener registered for the sensor.
        sensors().sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(sensor).setValues(values).build());
    }

    private static void assertTextColour(MainActivity a, int colour) {
        // The theme colour is checked on both the first row and the viewB header button.
        assertEquals(colour, Screen.row(a, 0).getCurrentTextColor());
        assertEquals(colour, ((Button) a.findViewById(R.id.viewB)).getCurrentTextColor());
    }
}
