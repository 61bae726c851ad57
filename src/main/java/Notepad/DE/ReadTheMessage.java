/*
 * Speaks the text passed in the MESSAGE extra and closes itself as soon as speech is queued, while
 * the engine keeps talking. onCreate builds the engine, and onInit queues the text and finishes.
 * vorlesenBeendet and onDestroy share fertig and zerstoert under this object's lock, so whichever
 * of them runs last shuts the engine down.
 */
package Notepad.DE;

import android.app.Activity;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.speech.tts.UtteranceProgressListener;
import android.util.Log;

/**
 * Liest den Text aus dem Extra "MESSAGE" mit TextToSpeech vor und schließt
 * sich danach wieder. Gestartet von AlarmService und MainActivity.
 */
public class ReadTheMessage extends Activity implements TextToSpeech.OnInitListener {

	private static final String UTTERANCE_ID = "Notepad.DE.ReadTheMessage";

	private TextToSpeech tts;
	private String message = "";
	// true sobald das Vorlesen fertig (oder abgebrochen) ist
	private boolean fertig = false;
	// true nach onDestroy: dann fährt der Listener die Engine herunter
	private boolean zerstoert = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Bundle extras = getIntent().getExtras();
		if (extras != null && extras.getString("MESSAGE") != null) {
			message = extras.getString("MESSAGE");
		}
		// The application context is used because the engine may outlive this
		// activity until the text has been read (see onDestroy).
		tts = new TextToSpeech(getApplicationContext(), this);
	}

	/**
	 * Die Engine ist bereit: Text vorlesen und die Activity schließen.
	 */
	@Override
	public void onInit(int status) {
		if (status == TextToSpeech.SUCCESS) {
			// The listener is set before speak so that the callbacks for this utterance reach it;
			// they report the id passed to speak.
			tts.setOnUtteranceProgressListener(new UtteranceProgressListener() {
				@Override
				public void onStart(String utteranceId) {
				}

				@Override
				public void onDone(String utteranceId) {
					vorlesenBeendet();
				}

				@Override
				public void onError(String utteranceId) {
					vorlesenBeendet();
				}

				@Override
				public void onStop(String utteranceId, boolean interrupted) {
					vorlesenBeendet();
				}
			});
			// QUEUE_FLUSH drops anything still queued on this engine before speaking.
			tts.speak(message, TextToSpeech.QUEUE_FLUSH, null, UTTERANCE_ID);
		} else {
			Log.w("TTS", "TextToSpeech init failed: " + status);
		}
		// Finishes right away in both cases. On failure no listener is set, and onDestroy shuts
		// the engine down because nothing is speaking.
		finish();
	}

	/**
	 * Progress callbacks can arrive off the main thread, hence the lock shared with onDestroy.
	 */
	private synchronized void vorlesenBeendet() {
		fertig = true;
		if (zerstoert && tts != null) {
			tts.shutdown();
		}
	}

	@Override
	protected void onDestroy() {
		synchronized (this) {
			zerstoert = true;
			// shutdown() cuts off speech that is still playing, so while the
			// engine is speaking the listener shuts it down when it is done.
			if (tts != null && (fertig || !tts.isSpeaking())) {
				tts.shutdown();
			}
		}
		super.onDestroy();
	}

}
