/*
 * Pushes the currently selected local to-do list to Google Tasks behind a progress dialog that
 * cannot be cancelled. onPreExecute locks the orientation and shows the dialog. doInBackground
 * fetches all remote task lists, and checkDa looks for one titled like the local list, caches its
 * tasks and lets abgleichen merge them into the local entries. The remote list is then created, or
 * deleted and recreated, and every local entry is uploaded as a task. onPostExecute closes the
 * dialog and calls notepad.alt() only while fehler is still false.
 */
package Notepad.DE;

import android.app.ProgressDialog;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.AsyncTask;
import android.util.Log;

import com.google.api.client.util.DateTime;
import com.google.api.services.tasks.Tasks;
import com.google.api.services.tasks.model.Task;
import com.google.api.services.tasks.model.TaskList;
import com.google.api.services.tasks.model.TaskLists;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

class AsyncLoadTasks extends AsyncTask<Void, Void, List<String>> {

	private final ProgressDialog dialog;
	private final MainActivity notepad;
	private Tasks service;
	private String id = "";
	/**
	 * Set by checkDa when a remote list has the same title as the local one; id then holds that
	 * list's remote id.
	 */
	private boolean da = false;
	/**
	 * Remote tasks of the matching list, filled by checkDa and read by abgleichen; nothing here
	 * clears it, so tasks from several lists with the same title add up.
	 */
	private ArrayList<Task> tasks = new ArrayList<>();
	private boolean fehler = false;
	/**
	 * Floats, so counter / menge gives a fraction for the progress bar instead of integer
	 * division.
	 */
	private float menge, counter;
	private Task result;
	private Task task;
	private List<TaskList> taskLists;

	AsyncLoadTasks(MainActivity NotepadActivity) {
		notepad = NotepadActivity;
		service = NotepadActivity.service;
		dialog = new ProgressDialog(NotepadActivity);

		dialog.setIcon(R.drawable.cloud_refreshwhite);
	}

	@Override
	protected void onPreExecute() {
		// ORIENTIERUNG Sperren----------------------------------------------
		int currentOrientation = notepad.getResources().getConfiguration().orientation;
		if (currentOrientation == Configuration.ORIENTATION_LANDSCAPE) {
			notepad.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		} else {
			notepad.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}

		if (notepad.sprache == 0) {dialog.setTitle("Synchronisiere mit Google Tasks"); }else if (notepad.sprache == 1) {dialog.setTitle("Synchronizing with Google Tasks"); }else if (notepad.sprache == 2) {dialog.setMessage("Синхронизация с задачами Google"); }else if (notepad.sprache == 3) {dialog.setTitle("Synchronisation..."); }else if (notepad.sprache == 4) {dialog.setTitle("Sincronizaci\u00c3\u0192\u00c2\u00b3n...");}else if (notepad.sprache == 5) {dialog.setTitle("Sincronizar...");}else if (notepad.sprache == 6) {dialog.setTitle("Sincronizzazione..."); }else if (notepad.sprache == 7) {dialog.setTitle("Synchronizacja...");}

		dialog.setCancelable(false);

		dialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		dialog.show();

	}

	@Override
	protected List<String> doInBackground(Void... params) {
		try {
			// Cleared before the requests, so a failure that checkDa() flags stays flagged.
			fehler = false;
			Log.d("NOTEPAD", "SYNCHRO LOS GEHTS");
			TaskList newtaskList;
			taskLists = service.tasklists().list().execute().getItems();
			// Nothing is uploaded when checkDa returns false, which happens only when fetching the
			// matching list's tasks throws.
			if (checkDa()) {
				if (!da) {
					counter = 0;
					Log.d("NOTEPAD", "LISTE NOCH NET DA ALSO NEU BAUEN");
					// GOOGLE LISTE NUN ANLEGEN AUS LOKA EINTRAGSLISTE
					TaskList tempTaskList = new TaskList();

					// No remote list has this title, so a new list named after the local one is
					// created and each local entry becomes a task in it.
					tempTaskList.setTitle((notepad.todolisten.get(notepad.aktuelleListe)
							.getName()));
					newtaskList = service.tasklists().insert(tempTaskList).execute();

					Log.d("NOTEPAD", "LISTE local GRÖSSE: " + notepad.todolisten.get(notepad.aktuelleListe)
							.getSize());
					// Total for the progress bar; with 4 entries the bar reads 25, 50, 75 and 100
					// after each insert.
					menge = notepad.todolisten.get(notepad.aktuelleListe).getSize();
					// ALLE TODOS IN GOOGLE LIST RAUS SCHREIBEN
					for (int i = 0; i < notepad.todolisten.get(notepad.aktuelleListe).getSize(); i++) {
						Log.d("NOTEPAD", "EINTRAG NACH GOOGLE REIN DURCHLAUF : " + i);

						task = new Task();
						task.setTitle((notepad.todolisten.get(notepad.aktuelleListe)
								.getEintraege().get(i).getText()));

						if (notepad.todolisten.get(notepad.aktuelleListe).getEintraege().get(i).isErledigt()) {
							task.setStatus("completed");
						} else {
							task.setStatus("needsAction");
						}
						if (notepad.todolisten.get(notepad.aktuelleListe).getEintraege().get(i).getAlarm() != null) {
							Date d4 = notepad.todolisten.get(notepad.aktuelleListe).getEintraege().get(i).getAlarm();
							// The due time is the alarm plus 3,600,000 ms (one hour), stored with
							// a zero time-zone shift; the updated stamp below gets the same shift.
							task.setDue(new DateTime(d4.getTime()+3600000, 0));
						}
						if (notepad.todolisten.get(notepad.aktuelleListe).getEintraege().get(i).isWichtig()) {
							// Importance is stored as a "!" note. abgleichen() treats any note
							// containing "!" as important.
							task.setNotes("!");
						} else {
							task.setNotes("");
						}
						Date d4 = notepad.todolisten.get(notepad.aktuelleListe).getEintraege().get(i).getDatum();
						Log.d("NOTEPAD", "EINTRAG NACH GOOGLE REIN UPDATE : " + d4);
						task.setUpdated(new DateTime(d4.getTime()+3600000, 0));


						// Each task is its own insert request in local order; an IOException here
						// ends the loop and leaves the new remote list partly filled.
						result = service.tasks().insert(newtaskList.getId(), task).execute();
						Log.d("NOTEPAD", "EINTRAG NACH GOOGLE REIN: " + task.getTitle());
						counter++;
						dialog.setProgress((int) ((counter / menge) * 100));
					}
				} else {
					counter = 0;
					Log.d("NOTEPAD", "GOOGLE LISTE NUN ANLEGEN AUS LOKA EINTRAGSLISTE MIT PARAMS");
					// By this point abgleichen() has already merged the remote tasks into the local
					// list. Deleting and recreating the list gives new remote ids on every sync.
					service.tasklists().delete(id).execute();
					TaskList tempTaskList = new TaskList();
					tempTaskList.setTitle(notepad.todolisten.get(notepad.aktuelleListe)
							.getName());
					newtaskList = service.tasklists().insert(tempTaskList).execute();
					Log.d("NOTEPAD", "LISTE local GRÖSSE: " + notepad.todolisten.get(notepad.aktuelleListe)
							.getSize());
					// Reassigned here, replacing the remote task count that checkDa stored in
					// menge.
					menge = notepad.todolisten.get(notepad.aktuelleListe).getSize();
					// ALLE TODOS IN GOOGLE LIST RAUS SCHREIBEN
					for (int i = 0; i < notepad.todolisten.get(notepad.aktuelleListe).getSize(); i++) {
						Log.d("NOTEPAD", "EINTRAG NACH GOOGLE REIN DURCHLAUF : " + i);
						task = new Task();
						task.setTitle((notepad.todolisten.get(notepad.aktuelleListe)
								.getEintraege().get(i).getText()));
						if (notepad.todolisten.get(notepad.aktuelleListe).getEintraege().get(i).isErledigt()) {
							task.setStatus("completed");
						} else {
							task.setStatus("needsAction");
						}


						if (notepad.todolisten.get(notepad.aktuelleListe).getEintraege().get(i).getAlarm() != null) {
							Date d4 = notepad.todolisten.get(notepad.aktuelleListe).getEintraege().get(i).getAlarm();
							Log.d("NOTEPAD", "EINTRAG NACH GOOGLE REIN DATE : " + d4);
							task.setDue(new DateTime(d4.getTime()+3600000, 0));
						}
						if (notepad.todolisten.get(notepad.aktuelleListe).getEintraege().get(i).isWichtig()) {
							task.setNotes("!");
						} else {
							task.setNotes("");
						}
						Date d4 = notepad.todolisten.get(notepad.aktuelleListe).getEintraege().get(i).getDatum();
						Log.d("NOTEPAD", "EINTRAG NACH GOOGLE REIN UPDATE : " + d4);
						task.setUpdated(new DateTime(d4.getTime()+3600000, 0));


						result = service.tasks().insert(newtaskList.getId(), task).execute();
						Log.d("NOTEPAD", "EINTRAG NACH GOOGLE REIN: " + task.getTitle());
						counter++;
						dialog.setProgress((int) ((counter / menge) * 100));
					}
				}
			}
		} catch (final IOException e) {
			// Any IOException from these requests ends the sync: fehler stops alt() in
			// onPostExecute, the activity receives the exception, and the message is returned as a
			// one-element list.
			Log.d("NOTEPAD", "GOOGLE IO EXCEPTION: " + e.getMessage());
			fehler = true;// the calling activity is responsible for handling
			// any
			// errors
			notepad.handleGoogleException(e);
			return Collections.singletonList(e.getMessage());
		} finally {// the calling activity is responsible for taking action
			// after the
			// request is completed
			notepad.onRequestCompleted();

		}
		// On success the result is null; onPostExecute checks fehler instead of the result, and
		// the finally block calls onRequestCompleted before either return.
		return null;
	}

	@Override
	protected void onPostExecute(List<String> result) {
		Log.d("NOTEPAD", "SYNCHRO FETTISCH");
		dialog.dismiss();
		// fehler is also true when checkDa failed; that exception never reached the catch block,
		// so handleGoogleException was not called for it.
		if (!fehler) {
			notepad.alt();
		}
	}

	/**
	 * Walks every remote list and compares titles exactly with equals; each match sets da and id
	 * and appends that list's tasks, so with two lists of the same title id ends on the last one.
	 * abgleichen runs after the loop even with no match, when tasks is still empty and nothing is
	 * merged.
	 */
	public boolean checkDa() {
		Log.d("NOTEPAD", "CHECK DA");
		for (int i = 0; i < taskLists.size(); i++) {
			if (notepad.todolisten.get(notepad.aktuelleListe).getName()
					.equals(taskLists.get(i).getTitle())) {
				da = true;
				id = taskLists.get(i).getId();
				Log.d("NOTEPAD", "LISTE IST SCHON DA");

				try {
					// vorhandene Aufgaben der Google-Liste zwischenspeichern
					List<Task> tasks2 = service.tasks().list(id).execute().getItems();
					if (tasks2 != null) {
						menge = tasks2.size();
						if (menge > 0) {
							for (int x = 0; x < menge; x++) {
								tasks.add(tasks2.get(x));
							}

						}

					}

				} catch (IOException e) {
					fehler = true;

					return false;
				}

			}

		}
		Log.d("NOTEPAD", "CHECK DA FERTIG");
		abgleichen();
		return true;
	}

	/**
	 * Merges the cached remote tasks into the local list by exact title match. A match only turns
	 * values on: a completed status marks the entry done, a due time fills a missing alarm, and a
	 * "!" note marks it important; no local value is cleared or overwritten. An unmatched task
	 * with a non-empty title is added as a new entry only when it is not completed.
	 */
	public void abgleichen() {
		counter = 0;
		Log.d("NOTEPAD", "EINTRAGE VON TASK TEMP IN DIE LISTE");
		// LOKALE DATEI MIT SERVERDATEI ABGLEICHEN
		for (int y = 0; y < tasks.size(); y++) {
			boolean hatta = false;
			// Every local entry is checked, so one remote task can update several local entries
			// with the same text.
			for (int x = 0; x < notepad.todolisten.get(notepad.aktuelleListe).getEintraege()
					.size(); x++) {

				if (notepad.todolisten.get(notepad.aktuelleListe).getEintraege().get(x).getText()
						.equals(tasks.get(y).getTitle())) {

					boolean test = notepad.todolisten.get(notepad.aktuelleListe).getEintraege().get(x).getText()
							.equals(tasks.get(y).getTitle());
					Log.d("NOTEPAD", "EINTRAG IST SCHON DA: " + test);
					hatta = true;
					if (tasks.get(y).getStatus().contains("completed")) {
						notepad.todolisten.get(notepad.aktuelleListe).getEintraege().get(x).setErledigt(true);
					}

					if (tasks.get(y).getDue() != null) {
						if (notepad.todolisten.get(notepad.aktuelleListe).getEintraege().get(x).getAlarm() == null) {
							DateTime dt = tasks.get(y).getDue();
							Date date = new Date();
							date.setTime(dt.getValue());
							Log.d("NOTEPAD", "EINTRAG MIT ALARM ÜBERSCHREIBEN: " + date.toString());
							notepad.todolisten.get(notepad.aktuelleListe).getEintraege().get(x).setAlarm(date);

						}
					}


					if (tasks.get(y).getNotes() != null) {
						if (tasks.get(y).getNotes().contains("!")) {
							notepad.todolisten.get(notepad.aktuelleListe).getEintraege().get(x).setWichtig(true);
						}
					}

				}
			}

			if (!hatta) {
				// size() counts the fields set in the task's JSON data, so a task with only one
				// field is skipped.
				if (tasks.get(y).size() > 1) {
					Log.d("NOTEPAD", "EINTRAG WIRD ZUGEFÜGT: " + tasks.get(y).getTitle());
					if (!tasks.get(y).getTitle().isEmpty()) {
						// The new entry gets the current time as its date and the current entry
						// count as its third argument; a remote updated time replaces the date
						// below.
						Eintrag e = new Eintrag(tasks.get(y).getTitle(), new Date(System.currentTimeMillis()),
								notepad.todolisten.get(notepad.aktuelleListe).getEintraege().size());
						Log.d("NOTEPAD", "EINTRAG HAT STATUS: " + tasks.get(y).getStatus());
						if (tasks.get(y).getDue() != null) {
							DateTime dt = tasks.get(y).getDue();
							Date date = new Date();
							date.setTime(dt.getValue());
							Log.d("NOTEPAD", "EINTRAG HAT FAELLIGKEIT DATE: " + date.toString());
							e.setAlarm(date);
						}

						if (tasks.get(y).getUpdated() != null) {
							DateTime dt = tasks.get(y).getUpdated();
							Date date = new Date();
							date.setTime(dt.getValue());
							Log.d("NOTEPAD", "EINTRAG HAT UPDATE DATE: " + date.toString());
							e.setDatum(date);

						}

						if (tasks.get(y).getNotes() != null) {
							if (tasks.get(y).getNotes().contains("!")) {
								e.setWichtig(true);
							}
						}
						// Completed remote tasks without a local match are built but never added,
						// so they are absent from the list uploaded afterwards.
						if (tasks.get(y).getStatus().contains("completed")) {
							e.setErledigt(true);
						} else {
							e.setErledigt(false);
							notepad.todolisten.get(notepad.aktuelleListe).getEintraege().add(e);
						}
					}
				}
			}

		}

		Log.d("NOTEPAD", "LOKAL SYNCHRO FERTIG");
	}
}
