package Notepad.DE;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.hardware.SensorEventListener;
import android.net.Uri;
import android.speech.RecognizerIntent;
import android.text.Html;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.appbrain.AppBrain;
import com.jeremyfeinstein.slidingmenu.lib.app.SlidingActivity;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import main.java.com.u1aryz.android.lib.newpopupmenu.PopupMenu;

/**
 * The activity itself is the callback target for clicks, long clicks, sensors, seek bars,
 * spinners, touches, preference changes and popup-menu items, so all those listeners share its
 * fields.
 */
@SuppressLint("SdCardPath")
public final class MainActivity extends SlidingActivity implements View.OnClickListener, View.OnLongClickListener,
        SensorEventListener, SeekBar.OnSeekBarChangeListener, AdapterView.OnItemSelectedListener, View.OnTouchListener,
        SharedPreferences.OnSharedPreferenceChangeListener, PopupMenu.OnItemSelectedListener {

    /**
     * Used with screen_width as the window width and height of the help dialog in hilfe().
     */
    private int screen_height;
    private int screen_width;
    protected ArrayList<Liste> todolisten;
    /**
     * While true, leaving the activity with back shows no interstitial.
     */
    private boolean ersterStart = false;
    /**
     * Picks the help text: 0 shows the German layout and text, 1 the English ones, and any other
     * value shows no dialog at all.
     */
    protected int sprache = 1;
    private String text = "Empty";

    // Shows the help dialog in the current language
    @SuppressLint("InflateParams")
    public void hilfe() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        LayoutInflater inflater = getLayoutInflater();

        if (sprache == 0) {
            builder.setView(inflater.inflate(R.layout.hilfe, null));

            // Create the AlertDialog
            final AlertDialog ad = builder.create();
            ad.setCanceledOnTouchOutside(true);
            // Window features must be requested before the dialog installs its content, which
            // happens on show(), so this has to stay before ad.show().
            ad.requestWindowFeature(Window.FEATURE_NO_TITLE);
            builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int whichButton) {

                }
            });
            ad.show();
            // The dialog applies its own layout parameters while it is shown, so a size set before
            // show() would be replaced.
            ad.getWindow().setLayout(screen_width, screen_height);
            // The inflated view only belongs to the dialog after show(); before that this lookup
            // would return null.
            TextView text = (TextView) ad.findViewById(R.id.textView);

            // The img tags carry short names such as "wolke" or "+" instead of paths, and the
            // ImageGetter resolves them. With a null tag handler, tags that Html does not know are
            // dropped and their text is kept.
            text.setText(Html
                    .fromHtml(
                            "<strong>Eine Liste erstellen, umbenennen oder löschen:</strong><br /><br />Frisch installiert verfügt die App über eine einzelne Liste mit dem Namen 'To Do'.<br />Der Listenname wird jeweils am unteren Rand der App angezeigt und beinhaltet zugleich das Menü, um eine Liste umzubenennen, eine Liste zu löschen, oder eine neue Liste anzulegen.<br /><br />Um eine neue Liste zu erstellen, klicken Sie auf den Listennamen Ihrer aktuellen Liste. Nun öffnet sich ein Menü  'Listen bearbeiten'. Wählen Sie 'neue Liste', geben Sie im erscheinenden Textfeld den Namen Ihrer neuen Liste ein und klicken Sie auf <img src=\"+\"> , um die Liste anzulegen.<br /><br />Um den Namen einer Liste zu bearbeiten, navigieren Sie mittels den Pfeilen am unteren Rand der App oder Wischen zur Seite zur jeweiligen Liste und klicken Sie auf den Namen der Liste, die sie bearbeiten möchten. Wählen Sie im Pop-Up-Menü den Punkt 'Liste umbenennen'. Nun öffnet sich ein Textfeld, in dem Sie einen neuen Listennamen eingeben können. Speichern Sie Ihre Eingabe mit <img src=\"+\"> .<br /><br />Um eine Liste zu löschen, navigieren Sie zur betreffenden Liste, klicken Sie auf ihren Namen und wählen Sie im erscheinenden Menü den Punkt 'Liste löschen'. Die Liste wird nun ohne weitere Nachfragen gelöscht.<br /><br /><br /><strong>Eine Liste synchronisieren:</strong><br /><br />Sie können ihre Listen mit einem Klick auf <img src=\"wolke\"> mit Google Tasks synchronisieren. <br />Gegebenenfalls müssen Sie die App vor der ersten Synchronisation die Authorisierung erteilen, sich mit Google Tasks zu verbinden. Sollte eine Meldung von Google erscheinen, die Sie darauf hinweist, dass ihre Notizblock-App auf Ihre Google-Daten zugreifen möchte, bestätigen Sie diese Meldung mit 'ok'.<br />Im Folgenden sehen Sie in einem Pop-Up den Fortschritt Ihrer Synchronisation. <br />Ist eine Liste vollständig mit Google Tasks synchronisiert, sehen Sie dies an der Grünfärbung des Synchronisations-Zeichens <img src=\"wolkeg\">.<br /><br /><br /><strong>Eine Liste teilen, vorlesen lassen und visuell anpassen:</strong><br /><br />Die App verfügt über die Möglichkeit, Sich Ihre Liste vorlesen zu lassen<br />Hierzu klicken Sie auf <img src=\"settings\">  und wählen Sie den Punkt 'vorlesen'.<br /><br />Mit einem Klick auf 'teilen' öffnet sich das Android-typische Menü, in dem Sie diverse Apps wählen können. Die Liste wird dann in der gewählten App eingefügt.<br /><br />Um Ihre App nach Ihren Wünschen anzupassen, können Sie diverse Schriftarten und -größen sowie unterschiedliche Farben wählen. Hierzu rufen Sie mittels <img src=\"settings\">  das Seitenmenü auf und wählen Sie den Punkt 'Einstellungen'. Dort können Sie neben dem Aussehen der App auch weitere Einstellungen vornehmen, um die Bedienung für Sie angenehm zu gestalten.<br /><br /><br /><strong>Einträge erstellen, bearbeiten und markieren:</strong><br /><br />Um einen Eintrag zu erstellen, klicken Sie <img src=\"pencilplus\"> , schreiben Sie den Eintrag in das Textfeld und speichern Sie mit <img src=\"+\"> .<br /><br />Sie können einen Eintrag als erledigt markieren, indem Sie ihn kurz anklicken.<br /><br />Um alle erledigten Einträge oder gar alle Einträge auf Ihrer Liste zu löschen, wählen Sie im Menü oberhalb der Liste <img src=\"trash\">.<br /><br />Für ein weitergehendes Menü halten Sie den entsprechenden Beitrag lange gedrückt. Nun öffnet sich ein neues, rundes Menü mit diversen Bearbeitungsmöglichkeiten:<br /><br />Um den Eintrag zu löschen, drücken Sie <img src=\"trash\">, um ihn als erledigt zu markieren, drücken Sie <img src=\"done\">. Mit <img src=\"textedit\"> können Sie den Beitrag bearbeiten, indem sie ihn im erscheinenden Textfeld verändern und ihre Änderung mit <img src=\"+\">  speichern.<br /><br />Durch Drücken des <img src=\"+\">  im Eintragsmenü rufen Sie das erweiterte Menü auf.<br />Dort können Sie den Eintrag mit <img src=\"kalender\"> in ihren Kalender exportieren, ihn mit <img src=\"copytext\"> in die Zwischenablage kopieren oder ihn mit einem Alarm versehen, indem Sie <img src=\"glocke\"> drücken.<br />Ein Klick auf <img src=\"wichtig\"> hebt den Eintrag auf der Liste als 'wichtig' hervor, um ihn als nicht mehr wichtig zu kennzeichnen, rufen Sie erneut mit einem langen Klick auf den Eintrag das Menü auf, klicken <img src=\"+\">  für das erweiterte Menü und drücken erneut <img src=\"wichtig\">.<br />Mit <img src=\"share\"> können Sie ihn in anderen Apps teilen und mit einem Klick auf <img src=\"infos\"> erhalten Sie weitere Informationen zu ihrem Eintrag – wann der Eintrag erstellt wurde und ob er mit einem Alarm versehen wurde.<br /><br />Um das runde Menü zu schließen, klicken Sie entweder neben das Menü oder schließen Sie es einfach mit (x).<br /><br /><br /><strong>Einträge sortieren und verschieben:</strong><br /><br />In der urprünglichen Einstellung sortiert die App Ihre Einträge chronologisch, das heißt, sie werden der Reihe nach untereinander gespeichert. Sie haben jedoch auch die Möglichkeit, ihre Einträge alphabetisch sortieren zu lassen oder eine eigene Sortierung vorzunehmen.<br /><br />Um die Sortierung zu verändern, klicken Sie auf <img src=\"settings\">  oberhalb Ihrer Liste. Dadurch öffnet sich ein Menü auf der linken Seite ihrer App, wo Sie den Punkt <img src=\"sort\"> finden und eine beliebige Sortierung auswählen können.<br /><br />In der benutzerdefinierten Sortierung können Sie einzelne Einträge beliebig verschieben, indem Sie mit einem langen Drücken auf den jeweiligen Eintrag das Menü aufrufen und dieses mittels <img src=\"+\">  erweitern. Nun finden Sie die Fläche <img src=\"verschieben\">. Ein Klick darauf öffnet ein Menü bestehend aus Pfeilen. Mit den Pfeilen <img src=\"hoch\"> und <img src=\"runter\"> verschieben Sie den Eintrag nach oben und unten auf der aktuellen Liste. Mit <img src=\"rechts\"> und <img src=\"links\"> können Sie den Eintrag auf eine andere Liste verschieben. Speichern Sie Ihren verschobenen Eintrag und schließen Sie das Menü mit <img src=\"stop\">.<br /><br /><br /><strong>Der Scanner:</strong><br /><br />Ihre Notizblock-App verfügt über einen integrierten Barcodescanner, der es Ihnen ermöglicht, jegliche Codes (Barcodes, QR Codes, etc.) zu scannen, auslesen zu lassen und Ihrer Liste hinzuzufügen. Um den Barcodescanner zu nutzen, rufen Sie mit <img src=\"settings\">  das Seitenmenü auf und wählen Sie den Punkt 'Scannen'. Nun öffnet sich Ihre Kamera und fordert Sie auf, den gewünschten Barcode in der Mitte des Sichtfeldes zu platzieren. Sobald der Code gescannt wurde, wird er dann automatisch der Liste hinzugefügt.<br /><br /><br /><strong>Die Spracheingabe:</strong><br /><br />Sollten Sie -beispielsweise während der Autofahrt- nicht die Möglichkeit haben, einen neuen Eintrag in Ihre Liste zu tippen, haben Sie auch die Möglichkeit, die Spracheingabe zu nutzen, indem Sie einfach oberhalb der Liste auf <img src=\"mikrofon\">  klicken. Nun öffnet sich die Spracherkennung von Google. Sprechen Sie Ihren Eintrag und warten Sie, bis er der Liste hinzugefügt wird.<br /><br />Die Spracheingabe von Google ist üblicherweise eine Online-Option, das heißt, ihr Smartphone muss zur Spracherkennung mit dem Internet verbunden sein. Um eine einwandfreie Funktionalität der Spracherkennung zu sichern, müssen Sie sie in ihrem Android-System offline verfügbar machen.<br /><br />Rufen Sie dazu auf ihrem Smartphone im Android-Menü die App 'Einstellungen' auf und wählen Sie den Punkt 'Sprache und Eingabe'. Navigieren Sie zum Punkt 'Google Spracheingabe' und wählen Sie 'Offline-Spracherkennung'. Nun können Sie die Spracheingabe in Ihrer Notizblock-App auch ohne eine Internetverbindung nutzen.<br /><br />Sie können sich Ihre Liste auch vorlesen lassen, indem Sie der Spracheingabe 'Liste vorlesen' diktieren. Des Weiteren können Sie mit dem Sprachbefehl 'erledigte Einträge löschen' ihre erledigten Einträge löschen lassen. An weiteren Sprachbefehlen wird gearbeitet.<br /><br /><br /><strong>Widgets:</strong><br /><br />Ihre Notizblock-App verfügt über die Möglichkeit, dem Home-Bildschirm Ihres Smartphones Widgets hinzuzufügen, also den Inhalt einer gewünschten Liste direkt auf dem Bildschirm anzeigen zu lassen, ohne dafür die App selbst öffnen zu müssen.<br /><br />Um Ihrem Home-Bildschirm ein Widget hinzuzufügen, klicken Sie lange auf den Home-Bildschirm, zu dem Sie ein Widget hinzufügen möchten. Je nach Launcher findet sich dann die Option 'Widgets', die Ihnen dann die Möglichkeit gibt, ein bestimmtes Widget auszuwählen.<br /><br />Wählen Sie eins der Widgets 'Notepad' in der für Sie passenden Größe. Nun öffnet sich ein Menü, in dem Sie die Liste, die auf Ihrem Bildschirm angezeigt werden soll, auswählen können. Des Weiteren können Sie in diesem Menü die Farbe des Widgets auswählen. Eine kleine Vorschau finden Sie unter dem Menü. Haben Sie sich für eine Liste und eine Farbe entschieden, fügen Sie das Widget mit einem Klick auf 'ok' ihrem Home-Bildschirm hinzu.<br /><br />Ebenso wie in der App selber können Sie in Ihrer Liste scrollen, indem Sie -sollte die Liste länger sein als das zu sehende Feld des Widgets- im Widget nach oben und unten wischen. Mit einem Klick auf einen Eintrag öffnen Sie Ihre Notizblock-App.<br />"
                                    + "",
                            new ImageGetter(), null));

        }

        else if (sprache == 1) {
            builder.setView(inflater.inflate(R.layout.help, null));

            // Create the AlertDialog
            final AlertDialog ad = builder.create();
            ad.setCanceledOnTouchOutside(true);
            ad.requestWindowFeature(Window.FEATURE_NO_TITLE);
            builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int whichButton) {

                }
            });
            ad.show();
            // The English branch repeats the German one; the same order rules for show(),
            // setLayout and findViewById apply.
            ad.getWindow().setLayout(screen_width, screen_height);
            TextView text = (TextView) ad.findViewById(R.id.textView);

            text.setText(Html
                    .fromHtml(
                            "<strong>Work with lists:</strong><br />The name of your list is shown at the bottom of the list. If you want to create a new list, rename your list or delete a list, just click on the name and choose what you want to do in the pop-up-menu.<br />You can also sync your list with Google Tasks. To do that, click on the <img src=\"wolke\"> above your list. A small pop-up is displayed to show the progress of the synchronisation. You can see if your list is completely synced as the sync-sign turns green <img src=\"wolkeg\">.<br />Your notepad app has some features like letting your smartphone read the list out, share your list with other apps and personalize your app concerning appearance and handling. So, if you click on <img src=\"settings\">  a side menu appears that allows you to choose these features.<br /><br /><br /><strong>Work with entries:</strong><br />If you make a long click on an entry, a small circle menu is shown which is extended if you click on <img src=\"+\"> .<br />Now you have the options to change your text <img src=\"textedit\">  , delete the entry <img src=\"trash\"> ,  mark it as done <img src=\"done\">, export it to your Android calendar <img src=\"kalender\"> , copy it <img src=\"copytext\"> , add an alarm <img src=\"glocke\">, mark it as important <img src=\"wichtig\"> or share it with other apps. Clicking img <src=\"infos\"> will show you informations about your entry.<br />To leave the menu, just click the (x)<br />Sort and move entries.<br />The default option to sort your entries is chronological. If you want to sort your list alphabetically or if you want to sort entries on your own, activate the side menu by clicking <img src=\"settings\">  and choose „sort“.<br />If you choose „custom order“, you can move single entries by activating the extended circle menü and chose <img src=\"verschieben\">. Now you can move your entry up and down with the arrows or move it to another list by clicking <img src=\"links\">  <img src=\"rechts\"> . Save it by clicking <img src=\"stop\">.<br /><br /><br /><strong>Scan barcodes:</strong><br />If you click <img src=\"settings\">  and choose „scan“, you can scan all kinds of barcodes. Your cam will open, telling you to hold it above the code. As soon as the code is read, it will be added to your list automatically.<br /><br /><br /><strong>Voice input:</strong><br />If you are not able to write entries on your own, you can use the voice input by clicking <img src=\"mikrofon\"> . <br />Telling the voice input „read list“ will read out your list while the command „delete done entries“ will delete all entries which are marked as done. More voice input codes are going to come soon.<br />To make sure that voice input will work even if you are not connected to the internet, you have to make the voice input available offline by navigating to the Android options. There you choose „language and input“, and then voice input.<br /><br /><br /><strong>Widgets:</strong><br />You can add your list as a widget to your homescreen. Just navigate to your android homescreen and make a long click until you are able to choose widgets. Choose the widget called „Notepad“ and a pop up menu will appear. Chose the list you want to add to your homescreen, the color of your widget and click „ok“ to add it to your homescreen.<br />Now you see your list on your homescreen without having to open the app itself. <br />If you click on an entry in the widget, the app will open."
                                    + "",
                            new ImageGetter(), null));
        }
    }

    // Opens the Pro version in the store
    public void buyPro() {
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=NotepadPro.DE")));
        } catch (ActivityNotFoundException e) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=NotepadPro.DE")));
        }
    }

    // Checks the lists if there are old alarms and deletes them
    public void checkOldAlarms() {
        // Collects whether anything changed, so the lists are written at most once and only when
        // an alarm was actually cleared.
        boolean speichern = false;
        for (int i = 0; i < todolisten.size(); i++) {
            for (int x = 0; x < todolisten.get(i).getEintraege().size(); x++) {
                // Entries without an alarm hold null here and have to be skipped before before()
                // is called on the date.
                if (((Eintrag) todolisten.get(i).getEintraege().get(x)).getAlarm() != null) {
                    // Each new Date() takes the time at that moment, so entries checked later in
                    // the loop are compared with a slightly later time.
                    if (((Eintrag) todolisten.get(i).getEintraege().get(x)).getAlarm().before(new Date())) {
                        ((Eintrag) todolisten.get(i).getEintraege().get(x)).setAlarm(null);
                        speichern = true;
                    }
                }
            }
        }
        if (speichern) {
            try {
                // schreiben() declares both checked exceptions. A failure is only printed, and the
                // cleared alarms then stay cleared in memory only.
                schreiben();
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }

        }

    }

    // Start voice recognition service
    void startVoiceRecognitionActivity() {
        Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
        // Only the single best match is asked for, so the result list holds at most one string.
        intent.putExtra(RecognizerIntent.EXTRA_MAX_RESULTS, 1);
        // The result comes back in onActivityResult with this request code, 1234, and the handler
        // has to test the same number.
        startActivityForResult(intent, 1234);
    }

    // Detects pressing the menu button
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Menu opens the preference screen. The event is still passed on to super below, so the
        // default key handling runs as well.
        if (event.getKeyCode() == KeyEvent.KEYCODE_MENU) {
            Intent i = new Intent(getBaseContext(), PrefActivity.class);
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(i);
        }
        return super.onKeyDown(keyCode, event);
    }

    // Detects pressing the back button
    @Override
    public void onBackPressed() {
        // super runs first. isFinishing() is then true only if this back press actually ends the
        // activity, not if the sliding activity used it for something else.
        super.onBackPressed();
        if (isFinishing()) {
            if (!ersterStart) {
                // maybeShowInterstitial may choose not to show an ad; this call only offers the
                // chance.
                AppBrain.getAds().maybeShowInterstitial(this);
            }
        }
    }

    // Checks if an adblock app is installed
    public void checkAdblock() {
        final PackageManager pm = getPackageManager();
        // get a list of installed apps.
        List<ApplicationInfo> packages = pm.getInstalledApplications(0);

        for (ApplicationInfo packageInfo : packages) {
            // contains() is case-sensitive, so a name with "AdBlock" in it does not match.
            if (packageInfo.packageName.contains("adblock")) {
                Toast.makeText(this, "Adblock detected! Exiting App!", Toast.LENGTH_LONG).show();
                // finish() only asks for the activity to close. The loop keeps running, so every
                // further match shows its own toast and calls finish() again.
                finish();
            }
        }
    }
}
