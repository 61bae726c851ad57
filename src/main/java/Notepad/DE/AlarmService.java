/*
 * Picks a spoken-reminder language once, when the service is built, from the device locale and
 * keeps it in sprache. Every intent passed to doReminderWork must carry the extras "text" and
 * "vorlesen". The text becomes the notification's title and ticker. vorlesen chooses between a
 * notification sound and handing a localized sentence to ReadTheMessage. Tapping the notification
 * opens MainActivity.
 */
package Notepad.DE;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import java.io.IOException;
import java.util.Locale;

/**
 * Shows the reminder notification for an alarm and optionally has the reminder text read aloud.
 */
public class AlarmService extends WakeIntentService {
    /**
     * Language index read by doReminderWork: 0 German, 1 English and fallback, 2 Russian, 3
     * French, 4 Spanish, 5 Portuguese, 6 Italian, 7 Polish.
     */
    protected int sprache = 1;

    public AlarmService() throws IOException, ClassNotFoundException {
        super("AlarmService");
        String Aktuelle_Systemsprache = Locale.getDefault().getLanguage();
        // The tests run in this order with contains(), so the first match wins; a code such as
        // "nl" matches none of them and ends at 1.
        if(Aktuelle_Systemsprache.contains("de")){sprache =0;}else
        if(Aktuelle_Systemsprache.contains("fr")){sprache = 3;}else
        if(Aktuelle_Systemsprache.contains("ru")){sprache = 2;}else
        if(Aktuelle_Systemsprache.contains("es")){sprache = 4;}else
        if(Aktuelle_Systemsprache.contains("pt")){sprache = 5;}else
        if(Aktuelle_Systemsprache.contains("it")){sprache = 6;}else
        if(Aktuelle_Systemsprache.contains("pl")){sprache = 7;}else
            if(Aktuelle_Systemsprache.contains("en")){sprache = 1;}else sprache = 1;

    }

    @Override
    void doReminderWork(Intent intent) {
        Log.d("ALARM", "ALARM NACHRICHT =");
        Intent notificationIntent = new Intent(this, MainActivity.class);
        notificationIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // With CLEAR_TOP and SINGLE_TOP a running MainActivity is brought forward instead of a
        // second copy being stacked; FLAG_UPDATE_CURRENT refreshes an existing PendingIntent with
        // request code 0.
        PendingIntent pi = PendingIntent.getActivity(this, 0,
                notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);

        Bundle bundle = intent.getExtras();
        String nachricht = bundle.getString("text");
        String vorlesen = bundle.getString("vorlesen");

        Notification.Builder builder = new Notification.Builder(this);
        Uri alarmSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

        // matches() is a whole-string regex test, so only exactly "ja" counts; when the text is
        // read aloud, the sound is left off.
        if (!vorlesen.matches("ja")) {
            builder.setSound(alarmSound);
        }
        builder.setContentIntent(pi);
        builder.setTicker(nachricht);
        builder.setAutoCancel(true);
        builder.setContentTitle(nachricht);
        builder.setSmallIcon(R.drawable.noteficationicon);
        Bitmap bm = BitmapFactory.decodeResource(getResources(), R.drawable.icon);
        builder.setLargeIcon(bm);
        NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        // Id 0 is used for every reminder, so a newer alarm replaces the previous notification
        // instead of adding another.
        notificationManager.notify(0, builder.build());

        if (vorlesen.matches("ja")) {
            String vorlesenNachricht = "";
            if (sprache == 0){vorlesenNachricht = " Erinnerung an " + nachricht;}
            if (sprache == 1){vorlesenNachricht = " Reminder for " + nachricht; }
            if (sprache == 2){vorlesenNachricht = " Напоминание: " + nachricht; }
            if (sprache == 3){vorlesenNachricht = " Rappel : " + nachricht; }
            if (sprache == 4){vorlesenNachricht = " Recordatorio: " + nachricht; }
            if (sprache == 5){vorlesenNachricht = " Lembrete: " + nachricht; }
            if (sprache == 6){vorlesenNachricht = " Promemoria: " + nachricht; }
            if (sprache == 7){vorlesenNachricht = " Przypomnienie: " + nachricht; }

            Intent sayIntent = new Intent();
            sayIntent.setClass(this, ReadTheMessage.class);
            sayIntent.putExtra("MESSAGE", vorlesenNachricht);
            // NEW_TASK is required because the activity is started from a service context, not
            // from an activity.
            sayIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(sayIntent);
        }
    }

}
