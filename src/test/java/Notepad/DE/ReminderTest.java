/*
 * Follows an alarm from the broadcast receiver to the notification and, when asked, to spoken
 * text. fire calls OnAlarmReceiver directly and expects it to hold a wake lock and start
 * AlarmService. It then runs that service's intent by hand and expects the lock to be released and
 * exactly one notification titled with the entry text. The "vorlesen" extra decides the rest: "ja"
 * gives a silent notification plus ReadTheMessage speaking the text, while "nein" gives the
 * default notification sound and starts nothing.
 */
package Notepad.DE;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.os.PowerManager;
import android.speech.tts.TextToSpeech;
import java.lang.reflect.Field;
import java.util.Locale;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPowerManager;
import org.robolectric.shadows.ShadowTextToSpeech;

@RunWith(RobolectricTestRunner.class)
public class ReminderTest {

    private Notification fire(Application app, String text, String vorlesen) {
        new OnAlarmReceiver().onReceive(app, new Intent(app, OnAlarmReceiver.class)
                .putExtra("text", text).putExtra("vorlesen", vorlesen));
        PowerManager.WakeLock lock = ShadowPowerManager.getLatestWakeLock();
        assertTrue(lock.isHeld());
        Intent service = shadowOf(app).getNextStartedService();
        assertEquals(AlarmService.class.getName(), service.getComponent().getClassName());
        // The started service is not run by Robolectric on its own; building it and calling
        // handleIntent performs the work synchronously, so the lock and notification can be
        // checked straight after.
        Robolectric.buildIntentService(AlarmService.class, service).create().handleIntent();
        assertFalse(lock.isHeld());
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Every call expects exactly one notification, also the second and third in the same test,
        // so each alarm here must replace the previous notification rather than add another.
        assertEquals(1, shadowOf(nm).getAllNotifications().size());
        Notification n = shadowOf(nm).getNotification(0);
        assertEquals(text, n.extras.getString(Notification.EXTRA_TITLE));
        return n;
    }

    @Test
    public void alarmPostsNotificationAndReadsItAloud() throws Exception {
        // lockStatic is a static field of WakeIntentService and outlives a single test in the same
        // JVM. Setting it to null keeps a lock left by another test from carrying into this one.
        Field f = WakeIntentService.class.getDeclaredField("lockStatic");
        f.setAccessible(true);
        f.set(null, null);
        Application app = RuntimeEnvironment.getApplication();

        Notification n = fire(app, "Buy milk", "ja");
        assertNull(n.sound);
        Intent say = shadowOf(app).getNextStartedActivity();
        assertEquals(ReadTheMessage.class.getName(), say.getComponent().getClassName());
        ReadTheMessage reader = Robolectric.buildActivity(ReadTheMessage.class, say).setup().get();
        ShadowTextToSpeech tts = shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance());
        // Text-to-speech start-up is simulated; the text is only expected to be spoken after
        // SUCCESS is reported to the listener.
        tts.getOnInitListener().onInit(TextToSpeech.SUCCESS);
        assertEquals(" Reminder for Buy milk", tts.getLastSpokenText());
        assertTrue(reader.isFinishing());

        // The spoken prefix follows the default locale: English " Reminder for " becomes French "
        // Rappel : " here.
        Locale.setDefault(Locale.FRENCH);
        fire(app, "Buy milk", "ja");
        Robolectric.buildActivity(ReadTheMessage.class, shadowOf(app).getNextStartedActivity()).setup();
        tts = shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance());
        tts.getOnInitListener().onInit(TextToSpeech.SUCCESS);
        assertEquals(" Rappel : Buy milk", tts.getLastSpokenText());

        n = fire(app, "Call mum", "nein");
        assertEquals(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION), n.sound);
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
