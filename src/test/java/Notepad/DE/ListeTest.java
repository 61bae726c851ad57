/*
 * Checks Liste's three sort orders, removal with renumbering, and erledigteWeg on small hand-built
 * lists, comparing entry texts and positions after each call.
 */
package Notepad.DE;

import static org.junit.Assert.*;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ListeTest {

    /**
     * Builds an entry from a creation time in milliseconds, a done flag and a position, then sets
     * wichtig.
     */
    private static Eintrag e(String text, long time, int position, boolean done, boolean important) {
        Eintrag e = new Eintrag(text, new Date(time), done, position);
        e.setWichtig(important);
        return e;
    }

    private static Liste liste(Eintrag... entries) {
        Liste l = new Liste("L");
        l.getEintraege().addAll(Arrays.asList(entries));
        return l;
    }

    private static List<String> texts(Liste l) {
        List<String> t = new ArrayList<>();
        for (Eintrag e : l.getEintraege()) {
            t.add(e.getText());
        }
        return t;
    }

    private static List<Integer> positions(Liste l) {
        List<Integer> p = new ArrayList<>();
        for (Eintrag e : l.getEintraege()) {
            p.add(e.getPosition());
        }
        return p;
    }

    @Test
    public void dateAndAlphabetPutImportantFirstAndDoneLast() {
        Liste l = liste(e("D", 1, 0, false, false), e("b", 2, 1, false, false), e("a", 3, 2, true, false),
                e("c", 4, 3, false, false), e("E", 5, 4, false, true), e("f", 0, 5, true, true));
        l.sortierenNachDatum();
        // Date order puts the important open entry E first and the other open ones by ascending
        // time (D 1, b 2, c 4). Done entries come last (f 0, a 3).
        assertEquals(Arrays.asList("E", "D", "b", "c", "f", "a"), texts(l));
        l.sortierenNachAlphabet();
        // Alphabet order ignores case (b, c, D), still puts E first, and keeps done entries last,
        // with f before a because f is important.
        assertEquals(Arrays.asList("E", "b", "c", "D", "f", "a"), texts(l));
    }

    @Test
    public void customOrderFillsFreeSlotOrEndAndPutsDoneLast() {
        Liste gap = liste(e("a", 0, 0, true, false), e("c", 0, 2, false, false), e("x", 0, 3, false, false),
                e("new", 0, -1, false, false));
        gap.sortierenNachSelber();
        // The -1 entry takes the lowest unused position, 1, and comes first among the open
        // entries. Done entry a keeps position 0 but is moved to the end.
        assertEquals(Arrays.asList("new", "c", "x", "a"), texts(gap));
        assertEquals(Arrays.asList(1, 2, 3, 0), positions(gap));

        Liste full = liste(e("a", 0, 0, false, false), e("b", 0, 1, false, false), e("new", 0, -1, false, false));
        full.sortierenNachSelber();
        assertEquals(Arrays.asList("a", "b", "new"), texts(full));
        // With no gap, the new entry gets the position after the last, 2.
        assertEquals(Arrays.asList(0, 1, 2), positions(full));

        Liste doneFirst = liste(e("a", 0, 0, true, false), e("b", 0, 1, false, false), e("c", 0, 2, false, false));
        doneFirst.sortierenNachSelber();
        doneFirst.getEintraege().add(e("new", 0, -1, false, false));
        doneFirst.sortierenNachSelber();
        assertEquals(Arrays.asList("b", "c", "new", "a"), texts(doneFirst));
        // A done entry's position still counts as taken: with 0 to 2 used, the new entry gets 3.
        assertEquals(Arrays.asList(1, 2, 3, 0), positions(doneFirst));
    }

    @Test
    public void removeRenumbersAndErledigteWegKeepsOpen() {
        Liste l = liste(e("a", 0, 0, false, false), e("b", 0, 1, false, false), e("c", 0, 2, true, false),
                e("d", 0, 3, false, false));
        l.eintragEntfernen(1);
        assertEquals(Arrays.asList("a", "c", "d"), texts(l));
        // Removing index 1 drops b and renumbers the rest to 0, 1, 2.
        assertEquals(Arrays.asList(0, 1, 2), positions(l));
        l.erledigteWeg();
        assertEquals(Arrays.asList("a", "d"), texts(l));
    }
}
