package Notepad.DE;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

/**
 * Alarm nimmt AUfgabenerinnerung entgegen und öffnet den Service. Text der
 * Aufgabe und Voreinstellungen werden übergeben.
 * 
 */
public class OnAlarmReceiver extends BroadcastReceiver {
	@Override
	public void onReceive(Context context, Intent intent) {
		Log.d("ALARM", "ALARM RECIEVED");
		// Bundle auspacken
		Bundle bundle = intent.getExtras();

		// The extras bundle must be present; "text" and "vorlesen" are passed on to the service
		// unchanged.
		String text = bundle.getString("text");
		String vorlesen = bundle.getString("vorlesen");

		// öffne wakelock. Mehrere instanzen von intentservice können
		// gleichzeitig laufen für mehrere exakte alarmclocks
		WakeIntentService.acquireStaticLock(context);

		Intent i = new Intent(context, AlarmService.class);
		i.putExtra("text", text);
		i.putExtra("vorlesen", vorlesen);

		context.startService(i);
	}
}
