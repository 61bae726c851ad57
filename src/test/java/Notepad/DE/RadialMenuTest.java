/*
 * Exercises the radial menu that a long press on a list row opens in MainActivity. Each test
 * writes lists to the app's save file, starts MainActivity, opens the menu on one row and taps it
 * by angle and radius. The inner ring carries delete at 90°, done at 180°, edit at 270° and a
 * toggle at 0° that shows the outer ring, whose segments sit every 60°. Results are read both from
 * the visible rows and from the file the app saved, so every action is checked on screen and on
 * disk.
 */
package Notepad.DE;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.CalendarContract.Events;
import android.text.Spanned;
import android.text.style.StrikethroughSpan;
import android.text.style.UnderlineSpan;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class RadialMenuTest {

    /**
     * Distances in dp from the menu centre at which tap touches the inner ring and the outer ring.
     */
    private static final int INNER = 70;
    private static final int OUTER = 125;

    /**
     * Clears the activities started during startup, so a later getNextStartedActivity returns only
     * what the menu itself started.
     */
    private static MainActivity start(Liste... lists) throws Exception {
        Screen.saveLists(lists);
        MainActivity a = Screen.start();
        shadowOf(a).clearNextStartedActivities();
        return a;
    }

    /**
     * Returns the first entry of saved list 0 with exactly this text, or null when none matches.
     */
    private static Eintrag savedEntry(String text) throws Exception {
        for (Eintrag e : Screen.savedLists().get(0).getEintraege()) {
            if (e.getText().equals(text)) {
                return e;
            }
        }
        return null;
    }

    /**
     * Texts of the given list in the order the app saved them, read back from the file rather than
     * from the screen.
     */
    private static List<String> savedTexts(int list) throws Exception {
        List<String> t = new ArrayList<>();
        for (Eintrag e : Screen.savedLists().get(list).getEintraege()) {
            t.add(e.getText());
        }
        return t;
    }

    /**
     * The menu and the info view are both shown as popups, so the latest popup of the application
     * is whichever of them opened last.
     */
    private static PopupWindow popup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    /** Presses the row, holds it past the long-press timeout and lifts the finger. */
    private static RadialMenuWidget menu(MainActivity a, int row) {
        TextView r = Screen.row(a, row);
        long t = SystemClock.uptimeMillis();
        // Presses at (5, 5), inside the row's bounds.
        r.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 5, 0));
        // Advancing the looper 100 ms past the long-press timeout lets the pending long-press
        // callback run while the finger is still down.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getLongPressTimeout() + 100));
        r.dispatchTouchEvent(MotionEvent.obtain(t, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 5, 5, 0));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(popup().isShowing());
        return (RadialMenuWidget) popup().getContentView();
    }

    /**
     * Turns a polar position into a touch: angle 0 points straight up, angles grow clockwise, and
     * the centre is at (160, 160) dp, all scaled by screen density. For example, angle 90 and
     * radius 70 at density 1 give x = 160 + 70 = 230 and y = 160 - 0 = 160, a point to the right
     * of the centre.
     */
    private static void tap(RadialMenuWidget w, double angleDeg, double radius) {
        float d = w.getResources().getDisplayMetrics().density;
        float x = (float) (160 + radius * Math.sin(Math.toRadians(angleDeg))) * d;
        float y = (float) (160 - radius * Math.cos(Math.toRadians(angleDeg))) * d;
        long t = SystemClock.uptimeMillis();
        // Down and up at the same point and time make a tap with no movement.
        w.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        w.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Opens the menu on the row, shows the outer ring with the inner 0° toggle, then taps the
     * outer segment at the given angle.
     */
    private static void more(MainActivity a, int row, double angleDeg) {
        RadialMenuWidget w = menu(a, row);
        tap(w, 0, INNER);
        tap(w, angleDeg, OUTER);
    }

    /**
     * True when any span of the given type covers any part of the row's text; the text must be a
     * Spanned for the cast to succeed.
     */
    private static boolean has(TextView row, Class<?> span) {
        Spanned s = (Spanned) row.getText();
        return s.getSpans(0, s.length(), span).length > 0;
    }

    @Test
    public void centreClosesAndMoreTogglesOuterRing() throws Exception {
        MainActivity a = start(Screen.liste("To Do", "a"));
        RadialMenuWidget w = menu(a, 0);
        // Two taps on the toggle hide the outer ring again. The test expects the following tap on
        // the outer radius at 0° only to close the menu, without starting the calendar activity.
        tap(w, 0, INNER);
        tap(w, 0, INNER);
        tap(w, 0, OUTER);
        assertFalse(popup().isShowing());
        assertNull(shadowOf(a).getNextStartedActivity());
        // Radius 0 is the centre of the menu, which closes it and leaves the list unchanged.
        tap(menu(a, 0), 0, 0);
        assertFalse(popup().isShowing());
        assertEquals(Arrays.asList("a"), Screen.rows(a));
    }

    @Test
    public void deleteRemovesEntry() throws Exception {
        MainActivity a = start(Screen.liste("To Do", "a", "b", "c"));
        tap(menu(a, 1), 90, INNER);
        assertEquals(Arrays.asList("a", "c"), Screen.rows(a));
        assertEquals(Arrays.asList("a", "c"), savedTexts(0));
    }

    @Test
    public void doneStrikesThroughAndSaves() throws Exception {
        MainActivity a = start(Screen.liste("To Do", "a", "b"));
        tap(menu(a, 0), 180, INNER);
        // The done entry moves behind the open one and is struck through.
        assertEquals(Arrays.asList("b", "a"), Screen.rows(a));
        assertTrue(has(Screen.row(a, 1), StrikethroughSpan.class));
        assertTrue(savedEntry("a").isErledigt());
    }

    @Test
    public void editChangesTextEmptyIgnored() throws Exception {
        MainActivity a = start(Screen.liste("To Do", "a", "b"));
        tap(menu(a, 1), 270, INNER);
        Dialog d = ShadowDialog.getLatestDialog();
        EditText et = d.findViewById(R.id.et);
        assertEquals("b", et.getText().toString());
        // An empty text is refused: after the click the dialog stays open and the entry keeps its
        // old text.
        et.setText("");
        d.findViewById(R.id.weiter).performClick();
        assertTrue(d.isShowing());
        et.setText("neu");
        d.findViewById(R.id.weiter).performClick();
        assertFalse(d.isShowing());
        assertEquals(Arrays.asList("a", "neu"), Screen.rows(a));
        assertEquals(Arrays.asList("a", "neu"), savedTexts(0));
    }

    @Test
    public void calendarGetsTitle() throws Exception {
        MainActivity a = start(Screen.liste("To Do", "a"));
        more(a, 0, 0);
        Intent i = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_EDIT, i.getAction());
        // Outer 0° hands the entry to a calendar editor, with the entry text as the event title.
        assertEquals("a", i.getStringExtra(Events.TITLE));
    }

    @Test
    public void copyToClipboard() throws Exception {
        MainActivity a = start(Screen.liste("To Do", "a"));
        more(a, 0, 60);
        ClipboardManager c = (ClipboardManager) a.getSystemService(Context.CLIPBOARD_SERVICE);
        // Outer 60° copies the text, and the toast quotes it.
        assertEquals("a", c.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("'a' copied", ShadowToast.getTextOfLatestToast());
    }

    /** Sets an alarm on the row through the radial menu: date, then time. */
    private static ShadowAlarmManager.ScheduledAlarm setAlarm(MainActivity a, int row, int year) {
        // Outer 120° brings up both pickers at once.
        more(a, row, 120);
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        // The date picker is the last dialog shown and the time picker the one before it, so the
        // date is confirmed first and the time second.
        DatePickerDialog date = (DatePickerDialog) shown.get(shown.size() - 1);
        TimePickerDialog time = (TimePickerDialog) shown.get(shown.size() - 2);
        // Calendar months are zero-based, so 2 is the third month of the given year.
        date.updateDate(year, 2, 4);
        date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        time.updateTime(14, 30);
        time.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf((AlarmManager) a.getSystemService(Context.ALARM_SERVICE)).getNextScheduledAlarm();
    }

    @Test
    public void alarmIsScheduledAndSaved() throws Exception {
        MainActivity a = start(Screen.liste("To Do", "a", "b"));
        // Using next year keeps the chosen date in the future whatever today's date is.
        int year = Calendar.getInstance().get(Calendar.YEAR) + 1;
        ShadowAlarmManager.ScheduledAlarm alarm = setAlarm(a, 0, year);
        Intent fired = shadowOf(alarm.operation).getSavedIntent();
        assertTrue(shadowOf(alarm.operation).isBroadcastIntent());
        assertEquals(OnAlarmReceiver.class.getName(), fired.getComponent().getClassName());
        assertEquals("a", fired.getStringExtra("text"));
        // No read-aloud preference is set in this test, and the alarm carries "nein".
        assertEquals("nein", fired.getStringExtra("vorlesen"));
        Calendar c = Calendar.getInstance();
        c.setTime(Screen.savedLists().get(0).getEintraege().get(0).getAlarm());
        // The saved alarm equals the scheduled trigger time, and its fields are exactly what the
        // pickers were given.
        assertEquals(alarm.getTriggerAtMs(), c.getTimeInMillis());
        assertEquals(Arrays.asList(year, 2, 4, 14, 30), Arrays.asList(c.get(Calendar.YEAR),
                c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH), c.get(Calendar.HOUR_OF_DAY), c.get(Calendar.MINUTE)));
        // After an alarm is set, the activity finishes and starts a fresh MainActivity. That new
        // instance shows the alarm icon as the row's left drawable.
        assertTrue(a.isFinishing());
        assertEquals(MainActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        MainActivity again = Screen.start();
        TextView row = Screen.row(again, 0);
        assertEquals(R.drawable.alarm, shadowOf(row.getCompoundDrawables()[0]).getCreatedFromResId());

        ShadowAlarmManager.ScheduledAlarm second = setAlarm(again, 1, year);
        // An alarm on a second row must get its own PendingIntent; the first one still carries
        // "a", so the second did not overwrite its extras.
        assertNotEquals(alarm.operation, second.operation);
        assertEquals("a", shadowOf(alarm.operation).getSavedIntent().getStringExtra("text"));
        assertEquals("b", shadowOf(second.operation).getSavedIntent().getStringExtra("text"));
    }

    @Test
    public void importantUnderlinedFirst() throws Exception {
        MainActivity a = start(Screen.liste("To Do", "a", "b"));
        more(a, 1, 180);
        // Outer 180° marks the entry as important, which underlines it and moves it to the top.
        assertEquals(Arrays.asList("b", "a"), Screen.rows(a));
        assertTrue(has(Screen.row(a, 0), UnderlineSpan.class));
        assertTrue(savedEntry("b").isWichtig());
    }

    @Test
    public void shareSendsText() throws Exception {
        MainActivity a = start(Screen.liste("To Do", "a"));
        // Outer 240° shares the entry's text through a chooser.
        more(a, 0, 240);
        assertEquals("a", Screen.sharedText(a));
    }

    @Test
    public void infoShowsEntryAndClearsAlarm() throws Exception {
        Liste l = Screen.liste("To Do", "a");
        // 86,400,000 ms is 24 hours, so the alarm lies one day ahead.
        Date alarm = new Date(System.currentTimeMillis() + 86_400_000L);
        l.getEintraege().get(0).setAlarm(alarm);
        MainActivity a = start(l);
        more(a, 0, 300);
        // The info view formats dates with this pattern in the German locale.
        SimpleDateFormat f = new SimpleDateFormat("EEE dd-MM-yyyy HH:mm", Locale.GERMANY);
        ViewGroup info = (ViewGroup) popup().getContentView();
        // Children 1, 2 and 3 of the info view hold the text, the creation date and the alarm. The
        // creation date is 1000 ms because Screen.liste gives the first entry new Date(1000L * 1).
        assertEquals("a", ((TextView) info.getChildAt(1)).getText().toString());
        assertEquals(f.format(new Date(1000L)), ((TextView) info.getChildAt(2)).getText().toString());
        assertEquals(f.format(alarm), ((TextView) info.getChildAt(3)).getText().toString());
        // Clicking the alarm line clears the alarm. The view is fetched again from the latest
        // popup, where the line now reads " - - - ".
        info.getChildAt(3).performClick();
        info = (ViewGroup) popup().getContentView();
        assertEquals(" - - - ", ((TextView) info.getChildAt(3)).getText().toString());
    }

    @Test
    public void moveWithCustomSort() throws Exception {
        AppPreferences p = new AppPreferences(RuntimeEnvironment.getApplication());
        // Sort setting "2" is the custom order, as sortBy in SideMenuTest records it; list 0 is
        // the current one.
        p.saveSortieren("2");
        p.saveAktuelleListe("0");
        MainActivity a = start(Screen.liste("L1", "a", "b", "c"), Screen.liste("L2", "x"));
        // Under this sort setting the outer 60° segment brings up the move dialog that the
        // following clicks use.
        more(a, 0, 60);
        Dialog d = ShadowDialog.getLatestDialog();
        // Two moves down take "a" from position 0 to the end: a,b,c becomes b,a,c, then b,c,a.
        d.findViewById(R.id.unten).performClick();
        d.findViewById(R.id.unten).performClick();
        assertEquals(Arrays.asList("b", "c", "a"), Screen.rows(a));
        d.findViewById(R.id.oben).performClick();
        assertEquals(Arrays.asList("b", "a", "c"), Screen.rows(a));
        // Moving right takes "a" to the next list, which the screen then shows, with "a" after its
        // own "x".
        d.findViewById(R.id.rechts).performClick();
        assertEquals(Arrays.asList("x", "a"), Screen.rows(a));
        assertEquals("L2", ((TextView) a.findViewById(R.id.viewB)).getText().toString());
        // Only after OK closes the dialog are both lists expected in the saved file: "a" has left
        // L1 and joined L2.
        d.findViewById(R.id.ok).performClick();
        assertFalse(d.isShowing());
        assertEquals(Arrays.asList("b", "c"), savedTexts(0));
        assertEquals(Arrays.asList("x", "a"), savedTexts(1));
    }
}
