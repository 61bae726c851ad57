package Notepad.DE;

import android.util.Log;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;

/**
 * Diese Klasse hält alle Einträge einer Liste und sortiert sie.
 */

public class Liste implements Serializable {
    private String name;
    private int nummer;
    
    private boolean isSynchronized = false;

    private ArrayList<Eintrag> eintraege;

    /**
     * Lists are read back from a serialized file, so changing this id makes saved files fail to
     * load. ConfigurationActivity then falls back to an empty list.
     */
    private static final long serialVersionUID = 7164405446647788648L;

    public Liste(String name) {
        this.name = name;
        this.eintraege = new ArrayList<Eintrag>();
    }
    
    public boolean isSynchronized() {
		return isSynchronized;
	}

	public void setSynchronized(boolean isSynchronized) {
		this.isSynchronized = isSynchronized;
	}

    /**
	 * Entfernt einen Eintrag und setzt die Positionen neu
	 * 
	 * @param pos
	 */
	public void eintragEntfernen(int pos) {
		// pos is an index into eintraege, not the stored position. Entries at or after the removed
		// position move down by one to close the gap, so positions 0,1,2,3 with 1 removed become
		// 0,1,2.
		int temp = eintraege.get(pos).getPosition();
		eintraege.remove(pos);

		// danach alle Positionen hinter dem entfernten verändern
		for (int i = 0; i < eintraege.size(); i++) {
			if (eintraege.get(i).getPosition() >= temp)
				eintraege.get(i).setPosition(eintraege.get(i).getPosition() - 1);
		}
	}

	/**
	 * Sortiert nach Datum
	 */
	public void sortierenNachDatum() {
		Log.wtf("SORT", "SORTIEREN DATUM");

		// Bubble sort with n full passes; it swaps only on strictly greater, so equal dates keep
		// their order. That lets the later importance pass keep date order inside each group.
		for (int n = 0; n < eintraege.size(); n++) {
			for (int i = 0; i < eintraege.size() - 1; i++) {
				// Datum vergleichen
				if (eintraege.get(i).getDatum().getTime() > eintraege
						.get(i + 1).getDatum().getTime()) {
					Eintrag temp = eintraege.get(i);
					eintraege.set(i, eintraege.get(i + 1));
					eintraege.set(i + 1, temp);
				}
			}
		}
		sortierenNachWichtigkeit();
	}

	/**
	 * Ob ein Eintrag die Position in der eigenen Sortierung hat
	 */
	private boolean belegt(int position) {
		for (int i = 0; i < eintraege.size(); i++) {
			if (eintraege.get(i).getPosition() == position) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Sortiert nach Anordnung, Einträge die seit dem letzten Sortieren
	 * hinzugefügt wurden kommen ans Ende Eintrage die nach löschen frei sind
	 * müssen ausgefüllt werden
	 */
	public void sortierenNachSelber() {

		// Suche die Frei gewordenen Positionen
		// Neue Positionen zuweisen
		int freie = -1;

		for (int i = 0; i < eintraege.size(); i++) {
			// Position -1 marks an entry that has not been placed yet. It takes the first
			// position n that no entry holds as the free slot; done entries sorted last leave the
			// list out of position order, so every entry is checked. It scans up to size-2; if no
			// slot is found, the entry gets size-1.
			if (eintraege.get(i).getPosition() == -1) {

				Log.wtf("SORT", "SORTIEREN EINTRAG IST -1: "
						+ eintraege.get(i).getText());
				for (int n = 0; n < eintraege.size() - 1; n++) {
					freie = -1;
					if (!belegt(n)) {
						freie = n;

						Log.wtf("SORT", "SORTIEREN SELPA FREI IST DIE : "
								+ freie);
						break;
					} else {
						Log.wtf("SORT", "SORTIEREN SELPA BESETZT IST DIE : "
								+ n);
					}
				}
				// Eintrag an Frei gewordenen Platz
				if (freie != -1) {
					Log.wtf("SORT", "SORTIEREN SELPA BENUTZT FÜR FREI WIRD DIE : "
							+ freie);
					eintraege.get(i).setPosition(freie);
				} else {
					eintraege.get(i).setPosition(eintraege.size() - 1);
				}
			}
		}

		Log.wtf("SORT", "SORTIEREN SELPA");
		for (int n = 0; n < eintraege.size(); n++) {

			Log.wtf("SORT", "SORTIEREN SELPA POS:"
					+ eintraege.get(n).getPosition());
			for (int i = 0; i < eintraege.size() - 1; i++) {
				// Position vergleichen
				if (eintraege.get(i).getPosition() > eintraege.get(i + 1)
						.getPosition()) {
					Eintrag temp = eintraege.get(i);
					eintraege.set(i, eintraege.get(i + 1));
					eintraege.set(i + 1, temp);
				}
			}
		}
		// Done entries go last, after the position order.
		sortierenNachErledigt();
	}

	/**
	 * Sortiere Liste Alphabetisch
	 */
	public void sortierenNachAlphabet() {
		Log.wtf("SORT", "SORTIEREN ANAL");

		for (int n = 0; n < eintraege.size(); n++) {
			for (int i = 0; i < eintraege.size() - 1; i++) {
				// Text vergleichen
				if (eintraege
						.get(i)
						.getText()
						.compareToIgnoreCase(
								eintraege.get(i + 1).getText()) > 0) {
					Eintrag temp = eintraege.get(i);
					eintraege.set(i, eintraege.get(i + 1));
					eintraege.set(i + 1, temp);
				}
			}
		}
		sortierenNachWichtigkeit();
	}

	/**
	 * Wichtige nach vorne, erledigte ans Ende
	 */
	public void sortierenNachWichtigkeit() {
		// Two stable passes: important entries move to the front, then done entries move to the
		// back. A done entry ends at the back even if it is important.
		for (int n = 0; n < eintraege.size(); n++) {
			for (int i = 0; i < eintraege.size() - 1; i++) {
				// Wichtigkeit vergleichen
				if (!eintraege.get(i).isWichtig()
						&& eintraege.get(i + 1).isWichtig()) {
					Eintrag temp = eintraege.get(i);
					eintraege.set(i, eintraege.get(i + 1));
					eintraege.set(i + 1, temp);
				}
			}
		}
		for (int n = 0; n < eintraege.size(); n++) {
			for (int i = 0; i < eintraege.size() - 1; i++) {
				// Erledigt vergleichen
				if (eintraege.get(i).isErledigt()
						&& !eintraege.get(i + 1).isErledigt()) {
					Eintrag temp = eintraege.get(i);
					eintraege.set(i, eintraege.get(i + 1));
					eintraege.set(i + 1, temp);
				}
			}
		}

	}

	/**
	 * Sortiere Erledigte ans Ende
	 */
	public void sortierenNachErledigt() {

		for (int n = 0; n < eintraege.size(); n++) {
			for (int i = 0; i < eintraege.size() - 1; i++) {
				// Erledigt vergleichen
				if (eintraege.get(i).isErledigt()
						&& !eintraege.get(i + 1).isErledigt()) {
					Eintrag temp = eintraege.get(i);
					eintraege.set(i, eintraege.get(i + 1));
					eintraege.set(i + 1, temp);
				}
			}
		}
	}

	/**
	 * Entferne alle Erledigteneinträge
	 */
	public void erledigteWeg() {
		Iterator<Eintrag> it = eintraege.iterator();
		while (it.hasNext()) {
			Eintrag e = it.next();
			if (e.isErledigt()) {
				it.remove();
			}
		}
	}

	/**
	 * Alles weg
	 */
	public void alleWeg() {
		// Removing the list's own contents empties it.
		eintraege.removeAll(getEintraege());
	}

	/**
	 * Zählt Einträge die abgehakt sind
	 * 
	 * @return Anzahl der erledigten Einträge
	 */
	public int countErledigte() {
		int temp = 0;

		for (int i = 0; i < eintraege.size(); i++) {
			if (eintraege.get(i).isErledigt()) {
				temp++;
			}
		}
		return temp;
	}

	public int getSize() {
		return eintraege.size();
	}

	public int getNummer() {
		return nummer;
	}

	public void setNummer(int nummer) {
		this.nummer = nummer;
	}

	public ArrayList<Eintrag> getEintraege() {
		return eintraege;
	}

	public void setEintraege(ArrayList<Eintrag> eintraege) {
		this.eintraege = eintraege;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

}
