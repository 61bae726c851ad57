/*
 * Keeps the CPU awake for queued reminder work. A caller takes the shared partial wake lock with
 * acquireStaticLock before starting the service. onHandleIntent then runs doReminderWork on the
 * worker thread and releases one reference afterwards, so each acquire is paired with one handled
 * intent.
 */
package Notepad.DE;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.os.PowerManager;

/**
 * IntentService, der das Gerät wach hält, bis die Arbeit erledigt ist. Wer
 * den Service startet (OnAlarmReceiver), nimmt vorher mit acquireStaticLock
 * den Wakelock; der Service gibt ihn nach doReminderWork wieder frei.
 */
public abstract class WakeIntentService extends IntentService {

	private static final String LOCK_NAME_STATIC = "NotepadDE:WakeIntentService";

	// Ein Wakelock für alle Instanzen. Er zählt Referenzen, so dass mehrere
	// Alarme gleichzeitig laufen können und das Gerät erst nach dem letzten
	// wieder schlafen darf.
	private static PowerManager.WakeLock lockStatic = null;

	/**
	 * Die eigentliche Arbeit, läuft im Worker-Thread des IntentService.
	 * 
	 * @param intent
	 */
	abstract void doReminderWork(Intent intent);

	public WakeIntentService(String name) {
		super(name);
	}

	/**
	 * Nimmt den partiellen Wakelock, bevor der Service gestartet wird.
	 * 
	 * @param context
	 */
	public static void acquireStaticLock(Context context) {
		// Each call adds one reference, which one later onHandleIntent releases.
		getLock(context).acquire();
	}

	synchronized private static PowerManager.WakeLock getLock(Context context) {
		if (lockStatic == null) {
			// The application context keeps the lock independent of whichever context first asked
			// for it.
			PowerManager mgr = (PowerManager) context.getApplicationContext()
					.getSystemService(Context.POWER_SERVICE);
			lockStatic = mgr.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK,
					LOCK_NAME_STATIC);
			lockStatic.setReferenceCounted(true);
		}
		return lockStatic;
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		try {
			doReminderWork(intent);
		} finally {
			// Freigeben, auch wenn doReminderWork scheitert. Ohne vorheriges
			// acquireStaticLock ist nichts zu tun.
			PowerManager.WakeLock lock = getLock(this);
			if (lock.isHeld()) {
				lock.release();
			}
		}
	}

}
