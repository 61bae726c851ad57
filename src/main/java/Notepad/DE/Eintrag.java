/*
 * Holds one list entry: its text, creation time, optional reminder, the done and important flags,
 * and its slot in the user's own order. It has no logic beyond getters and setters. Liste sorts,
 * renumbers and stores entries, and entries are written by Java serialization inside their Liste.
 */
package Notepad.DE;

import java.io.Serializable;
import java.util.Date;

/**
 * Ein Eintrag einer Liste: Text, Erstellungsdatum, Erinnerung und die Flags
 * erledigt und wichtig. Die Position ist die selbst gewählte Reihenfolge in
 * der Liste (siehe Liste.sortierenNachSelber).
 */
public class Eintrag implements Serializable {

	/**
	 * Entries are written to the list file inside their Liste, so changing
	 * this id makes saved files fail to load.
	 */
	private static final long serialVersionUID = -2926387015874632154L;

	private String text;
	// Zeitpunkt, zu dem der Eintrag angelegt wurde
	private Date datum;
	// Erinnerung, null wenn keine gesetzt ist
	private Date alarm;
	private boolean erledigt;
	private boolean wichtig;
	// Position in der eigenen Sortierung, -1 wenn noch nicht einsortiert
	private int position;

	/**
	 * Neuer Eintrag, weder erledigt noch wichtig, ohne Erinnerung.
	 * 
	 * @param text
	 * @param datum
	 *            Erstellungszeitpunkt
	 * @param position
	 */
	public Eintrag(String text, Date datum, int position) {
		// Delegates to the four-argument constructor with erledigt false, so both constructors
		// leave wichtig false and alarm null.
		this(text, datum, false, position);
	}

	/**
	 * Eintrag mit Erledigt-Status, für den Import alter Listen.
	 * 
	 * @param text
	 * @param datum
	 *            Erstellungszeitpunkt
	 * @param erledigt
	 * @param position
	 */
	public Eintrag(String text, Date datum, boolean erledigt, int position) {
		this.text = text;
		this.datum = datum;
		this.erledigt = erledigt;
		this.wichtig = false;
		this.alarm = null;
		this.position = position;
	}

	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}

	public Date getDatum() {
		return datum;
	}

	public void setDatum(Date datum) {
		this.datum = datum;
	}

	/**
	 * Returns the stored Date itself, so a caller that changes it changes this entry's reminder.
	 */
	public Date getAlarm() {
		return alarm;
	}

	public void setAlarm(Date alarm) {
		this.alarm = alarm;
	}

	public boolean isErledigt() {
		return erledigt;
	}

	public void setErledigt(boolean erledigt) {
		this.erledigt = erledigt;
	}

	public boolean isWichtig() {
		return wichtig;
	}

	public void setWichtig(boolean wichtig) {
		this.wichtig = wichtig;
	}

	/**
	 * The ListeTest cases show eintragEntfernen renumbering the remaining entries 0, 1, 2, and
	 * sortierenNachSelber giving a -1 entry the lowest free position.
	 */
	public int getPosition() {
		return position;
	}

	public void setPosition(int position) {
		this.position = position;
	}

}
