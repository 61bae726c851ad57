/*
 * Robolectric tests that drive MainActivity through its buttons, dialogs, popup menus and swipes,
 * then check both the visible rows and the lists written to disk. Screen supplies list fixtures
 * and starts the activity. The helpers here read the title button and progress bar, pick popup
 * menu items by text, and fill in the single-line input dialog. Robolectric gives each test a
 * fresh application, so files and preferences do not carry over between tests.
 */
package Notepad.DE;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Environment;
import android.text.Spanned;
import android.text.style.StrikethroughSpan;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import java.io.File;
import java.io.FileOutputStream;
import java.io.ObjectOutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private static Context ctx() {
        return RuntimeEnvironment.getApplication();
    }

    private static void write(String file, Object o) throws Exception {
        // Writes one object with Java serialization into the app's files directory, the form in
        // which the import test expects the old list files.
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(new File(ctx().getFilesDir(), file)))) {
            out.writeObject(o);
        }
    }

    private static String name(MainActivity a) {
        // The list title is the text of the viewB button.
        return ((Button) a.findViewById(R.id.viewB)).getText().toString();
    }

    private static int progress(MainActivity a) {
        return ((ProgressBar) a.findViewById(R.id.progressBar1)).getProgress();
    }

    private static String savedPrefList() {
        // Index of the current list as saved in preferences, as a string such as "1".
        return new AppPreferences(ctx()).getAktuelleListe();
    }

    private static void choose(String title) {
        // Searches the latest popup window and skips its child 0; fail reports a title that is not
        // in the menu.
        LinearLayout menu = (LinearLayout) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        for (int i = 1; i < menu.getChildCount(); i++) {
            if (((TextView) menu.getChildAt(i)).getText().toString().equals(title)) {
                menu.getChildAt(i).performClick();
                return;
            }
        }
        fail("no menu item " + title);
    }

    private static Dialog type(String text) {
        // Sets the text of the latest dialog's input field and returns that dialog for the confirm
        // step.
        Dialog d = ShadowDialog.getLatestDialog();
        ((EditText) d.findViewById(R.id.et)).setText(text);
        return d;
    }

    private static void enter(Dialog d) {
        // Only the key-down event of Enter is sent; the tests show that this already confirms the
        // dialog.
        d.findViewById(R.id.et).dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
    }

    private static void swipe(MainActivity a, float fromX, float toX) {
        TextView row = Screen.row(a, 0);
        // Only DOWN and MOVE are sent, with no UP, and the switch is asserted right after the
        // move. Moving 100 px left goes to the next list; moving right goes to the previous one.
        row.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, fromX, 10, 0));
        row.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_MOVE, toX, 10, 0));
    }

    @Test
    public void firstStartCreatesToDoListAndCopiesFont() throws Exception {
        MainActivity a = Screen.start();
        assertEquals("To Do", name(a));
        // A new install has one list, shown as a single no-entries row, and an empty list counts
        // as 100 percent done.
        assertEquals(Arrays.asList("No entries"), Screen.rows(a));
        assertEquals(100, progress(a));
        assertEquals(1, Screen.savedLists().size());
        assertEquals("To Do", Screen.savedLists().get(0).getName());
        assertTrue(new File(Environment.getExternalStorageDirectory(), "Notepad/Fonts/Roboto-Regular.ttf").length() > 0);

        File lists = new File(ctx().getFilesDir(), "listen.lis");
        // Replaces the saved lists with bytes that are not a serialized list. The next start falls
        // back to a fresh To Do list, keeps the bad file as listen.lis.bak, and names that path in
        // a toast.
        Files.write(lists.toPath(), "not a list".getBytes(UTF_8));
        assertEquals(Arrays.asList("No entries"), Screen.rows(Screen.start()));
        assertEquals("To Do", Screen.savedLists().get(0).getName());
        assertEquals("not a list", new String(Files.readAllBytes(new File(lists.getPath() + ".bak").toPath()), UTF_8));
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith(lists.getPath() + ".bak"));
        // Switching the locale qualifier to German changes the empty-list text.
        RuntimeEnvironment.setQualifiers("de");
        assertEquals(Arrays.asList("Keine Eintr\u00e4ge"), Screen.rows(Screen.start()));
    }

    @Test
    public void startRestoresListAndSortAndClearsPastAlarms() throws Exception {
        // Entries are created as b, c, a. The positions make the custom order c, a, b. b gets a
        // past alarm and a gets one a day ahead.
        Liste b = Screen.liste("B", "b", "c", "a");
        b.getEintraege().get(0).setPosition(2);
        b.getEintraege().get(1).setPosition(0);
        b.getEintraege().get(2).setPosition(1);
        b.getEintraege().get(0).setAlarm(new Date(1000));
        b.getEintraege().get(2).setAlarm(new Date(System.currentTimeMillis() + 86400000L));
        Screen.saveLists(Screen.liste("A"), b);
        AppPreferences prefs = new AppPreferences(ctx());
        prefs.saveAktuelleListe("1");
        // Pairs each sort preference with the expected rows: 1 is alphabetical, 0 is creation
        // order, and 2 is custom order. An unknown value like x gives the same order as 0.
        String[][] cases = {{"1", "a b c"}, {"0", "b c a"}, {"2", "c a b"}, {"x", "b c a"}};
        for (String[] c : cases) {
            prefs.saveSortieren(c[0]);
            MainActivity a = Screen.start();
            assertEquals("B", name(a));
            assertEquals(c[0], c[1], String.join(" ", Screen.rows(a)));
        }
        // After the starts, only a keeps its alarm; b's past one has been cleared and saved.
        for (Eintrag e : Screen.savedLists().get(1).getEintraege()) {
            assertEquals(e.getText(), e.getText().equals("a"), e.getAlarm() != null);
        }
    }

    @Test
    public void addEntryWithEnterOrOk() throws Exception {
        MainActivity a = Screen.start();
        a.findViewById(R.id.rechts).performClick();
        // An empty text, sent with Enter or OK, keeps the dialog open and adds nothing.
        Dialog d = type("");
        enter(d);
        d.findViewById(R.id.weiter).performClick();
        assertTrue(d.isShowing());
        assertEquals(0, Screen.savedLists().get(0).getSize());
        enter(type("Milk"));
        assertFalse(d.isShowing());
        assertEquals(Arrays.asList("Milk"), Screen.rows(a));
        a.findViewById(R.id.rechts).performClick();
        type("Bread").findViewById(R.id.weiter).performClick();
        // New entries are appended and saved right away.
        assertEquals(Arrays.asList("Milk", "Bread"), Screen.rows(a));
        assertEquals("Bread", Screen.savedLists().get(0).getEintraege().get(1).getText());
        a.findViewById(R.id.rechts).performClick();
        d = ShadowDialog.getLatestDialog();
        // zurueck closes the dialog without adding an entry.
        d.findViewById(R.id.zurueck).performClick();
        assertFalse(d.isShowing());
        assertEquals(2, Screen.savedLists().get(0).getSize());
    }

    @Test
    public void tapTogglesDoneAndHintsLongPress() throws Exception {
        Screen.saveLists(Screen.liste("L", "a", "b"));
        MainActivity a = Screen.start();
        // A tap marks the entry done, shows the long-press hint, moves the entry to the end and
        // strikes it through. Progress becomes 1 of 2 done, 50.
        Screen.row(a, 0).performClick();
        assertEquals("Press long to edit entries", ShadowToast.getTextOfLatestToast());
        assertEquals(Arrays.asList("b", "a"), Screen.rows(a));
        Spanned text = (Spanned) Screen.row(a, 1).getText();
        assertEquals(1, text.getSpans(0, text.length(), StrikethroughSpan.class).length);
        assertEquals(50, progress(a));
        for (Eintrag e : Screen.savedLists().get(0).getEintraege()) {
            assertEquals(e.getText().equals("a"), e.isErledigt());
        }
    }

    @Test
    public void trashDeletesDoneOrAll() throws Exception {
        Liste l = Screen.liste("L", "a", "b", "c");
        l.getEintraege().get(0).setErledigt(true);
        Screen.saveLists(l);
        MainActivity a = Screen.start();
        a.findViewById(R.id.unten).performClick();
        // Cancel leaves all three entries.
        choose("Cancel");
        assertEquals(3, Screen.rows(a).size());
        a.findViewById(R.id.unten).performClick();
        choose("Delete done");
        assertEquals(Arrays.asList("b", "c"), Screen.rows(a));
        assertEquals(2, Screen.savedLists().get(0).getSize());
        a.findViewById(R.id.unten).performClick();
        choose("Delete all");
        assertEquals(Arrays.asList("No entries"), Screen.rows(a));
        assertEquals(0, Screen.savedLists().get(0).getSize());
    }

    @Test
    public void listMenuNewRenameDelete() throws Exception {
        MainActivity a = Screen.start();
        a.findViewById(R.id.viewB).performClick();
        // Deleting the only list is refused with a toast.
        choose("Delete list");
        assertEquals("At least one list is needed", ShadowToast.getTextOfLatestToast());
        a.findViewById(R.id.viewB).performClick();
        choose("New list");
        enter(type("Work"));
        assertEquals("Work", name(a));
        // The new list becomes current, and its index, 1, is saved.
        assertEquals("1", savedPrefList());
        a.findViewById(R.id.viewB).performClick();
        choose("Rename list");
        Dialog d = ShadowDialog.getLatestDialog();
        assertEquals("Work", ((EditText) d.findViewById(R.id.et)).getText().toString());
        // An empty name is ignored and the old name stays.
        type("").findViewById(R.id.weiter).performClick();
        assertEquals("Work", name(a));
        type("Job").findViewById(R.id.weiter).performClick();
        assertEquals("Job", name(a));
        assertEquals("Job", Screen.savedLists().get(1).getName());
        a.findViewById(R.id.viewB).performClick();
        choose("Delete list");
        // Deleting the current list shows the remaining To Do list.
        assertEquals("To Do", name(a));
        assertEquals(1, Screen.savedLists().size());
    }

    @Test
    public void switchListsWithButtonsAndSwipe() throws Exception {
        Screen.saveLists(Screen.liste("A", "a"), Screen.liste("B", "b"), Screen.liste("C", "c"));
        MainActivity a = Screen.start();
        // rightB lands on C here. leftB then goes from C to A and on to B, so leftB wraps from the
        // last list to the first and otherwise moves forward.
        a.findViewById(R.id.rightB).performClick();
        assertEquals("C", name(a));
        a.findViewById(R.id.leftB).performClick();
        assertEquals("A", name(a));
        a.findViewById(R.id.leftB).performClick();
        assertEquals("B", name(a));
        assertEquals("1", savedPrefList());
        swipe(a, 200, 100);
        assertEquals("C", name(a));
        assertEquals(Arrays.asList("c"), Screen.rows(a));
        assertEquals("2", savedPrefList());
        swipe(a, 100, 200);
        assertEquals("B", name(a));
        assertEquals("1", savedPrefList());
    }

    @Test
    public void startWithListNameShowsThatList() throws Exception {
        Screen.saveLists(Screen.liste("A"), Screen.liste("B (2)", "b"));
        // The listenName extra picks the list by name, even one with spaces and brackets, and its
        // index is saved.
        Intent i = new Intent(ctx(), MainActivity.class).putExtra("listenName", "B (2)");
        MainActivity a = Robolectric.buildActivity(MainActivity.class, i).setup().get();
        assertEquals("B (2)", name(a));
        assertEquals(Arrays.asList("b"), Screen.rows(a));
        assertEquals("1", savedPrefList());
    }

    @Test
    public void firstStartImportsOldLists() throws Exception {
        AppPreferences prefs = new AppPreferences(ctx());
        prefs.saveListeName1("Shopping");
        prefs.saveListeName2("Work");
        // Old format: each list is an ArrayList of texts plus a parallel ArrayList of done flags,
        // with list names from the older preferences.
        write("list.dit", new ArrayList<>(Arrays.asList("x", "y")));
        write("listBool.dit", new ArrayList<>(Arrays.asList(true, false)));
        write("list2.dit", new ArrayList<>(Arrays.asList("z")));
        write("listBool2.dit", new ArrayList<>(Arrays.asList(false)));
        MainActivity a = Screen.start();
        assertEquals("Shopping", name(a));
        // x was done, so it shows after y.
        assertEquals(Arrays.asList("y", "x"), Screen.rows(a));
        List<Liste> s = Screen.savedLists();
        assertEquals(2, s.size());
        assertEquals("Work", s.get(1).getName());
        assertEquals("z", s.get(1).getEintraege().get(0).getText());
        // The imported old file is deleted.
        assertFalse(new File(ctx().getFilesDir(), "list.dit").exists());
    }

    @Test
    public void backFinishesAndAdblockClosesApp() {
        MainActivity a = Screen.start();
        a.onBackPressed();
        assertTrue(a.isFinishing());
        PackageInfo info = new PackageInfo();
        // With this package installed, the next start finishes at once with a toast.
        info.packageName = "org.adblock.plus";
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = info.packageName;
        shadowOf(ctx().getPackageManager()).installPackage(info);
        assertTrue(Screen.start().isFinishing());
        assertEquals("Adblock detected! Exiting App!", ShadowToast.getTextOfLatestToast());
    }
}
