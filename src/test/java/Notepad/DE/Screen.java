/*
 * Shared helpers for the Robolectric tests. They write the serialized list file that MainActivity
 * loads at start, start the activity, and read back both the rows on screen and what the app
 * saved. Rows are found by walking a fixed view path under linearLayout1, so a change to that
 * layout has to be matched in table.
 */
package Notepad.DE;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TableLayout;
import android.widget.TextView;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Test helper: starts MainActivity as Android does and reads what its list area shows. */
final class Screen {

    private Screen() {
    }

    private static String listFile() {
        // Every test reads and writes this one file in the app's files directory; saveLists must
        // run before start for the activity to load the prepared lists.
        return RuntimeEnvironment.getApplication().getFilesDir() + "/listen.lis";
    }

    /** A list of entries created one second apart, in positions 0, 1, 2, ... */
    static Liste liste(String name, String... texts) {
        Liste l = new Liste(name);
        for (int i = 0; i < texts.length; i++) {
            // Entry i is created at 1000 * (i + 1) ms after the epoch and placed at position i, so
            // "a", "b", "c" get 1000, 2000 and 3000 ms and positions 0, 1 and 2.
            l.getEintraege().add(new Eintrag(texts[i], new Date(1000L * (i + 1)), i));
        }
        return l;
    }

    /** Writes the lists to the file MainActivity reads at start, as it saves them itself. */
    static void saveLists(Liste... lists) throws IOException {
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(listFile()))) {
            // The varargs are wrapped in an ArrayList, so the object read back has the type that
            // savedLists casts to.
            out.writeObject(new ArrayList<>(Arrays.asList(lists)));
        }
    }

    /** The lists as the app last saved them. */
    @SuppressWarnings("unchecked")
    static ArrayList<Liste> savedLists() throws IOException, ClassNotFoundException {
        try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(listFile()))) {
            // The cast is unchecked; the file must hold an ArrayList of Liste, which both
            // saveLists and the app write.
            return (ArrayList<Liste>) in.readObject();
        }
    }

    /** The text of the share chooser that the activity started last; checks it is ACTION_SEND. */
    static String sharedText(MainActivity activity) {
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The actual send intent travels inside the chooser as its EXTRA_INTENT extra.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        return send.getStringExtra(Intent.EXTRA_TEXT);
    }

    static MainActivity start() {
        // setup takes the activity through create, start and resume, so its rows exist when it
        // returns.
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** The table of entry rows inside linearLayout1 (ViewFlipper, ScrollView, TableLayout). */
    static TableLayout table(MainActivity activity) {
        ViewGroup flipper = (ViewGroup) ((ViewGroup) activity.findViewById(R.id.linearLayout1)).getChildAt(0);
        // Child 0 of the flipper is the ScrollView, and its child 0 is the table.
        return (TableLayout) ((ViewGroup) flipper.getChildAt(0)).getChildAt(0);
    }

    static TextView row(MainActivity activity, int index) {
        return (TextView) table(activity).getChildAt(index);
    }

    static List<String> rows(MainActivity activity) {
        List<String> texts = new ArrayList<>();
        TableLayout table = table(activity);
        for (int i = 0; i < table.getChildCount(); i++) {
            // Assumes every child of the table is a TextView, one per entry.
            texts.add(((TextView) table.getChildAt(i)).getText().toString());
        }
        return texts;
    }
}
