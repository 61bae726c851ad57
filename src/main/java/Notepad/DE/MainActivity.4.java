package Notepad.DE;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.accounts.AccountManagerCallback;
import android.accounts.AccountManagerFuture;
import android.accounts.AuthenticatorException;
import android.accounts.OperationCanceledException;
import android.annotation.SuppressLint;
import android.app.AlarmManager;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.PendingIntent;
import android.app.TimePickerDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.graphics.Typeface;
import android.hardware.Sensor;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.Menu;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.SeekBar;
import android.widget.Toast;
import com.google.api.client.googleapis.auth.oauth2.GoogleCredential;
import com.google.api.client.googleapis.extensions.android.accounts.GoogleAccountManager;
import com.google.api.client.googleapis.json.GoogleJsonResponseException;
import com.jeremyfeinstein.slidingmenu.lib.app.SlidingActivity;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import main.java.com.u1aryz.android.lib.newpopupmenu.PopupMenu;

@SuppressLint("SdCardPath")
public final class MainActivity extends SlidingActivity implements View.OnClickListener,
        View.OnLongClickListener, SensorEventListener, SeekBar.OnSeekBarChangeListener,
        android.widget.AdapterView.OnItemSelectedListener, View.OnTouchListener,
        SharedPreferences.OnSharedPreferenceChangeListener,
        main.java.com.u1aryz.android.lib.newpopupmenu.PopupMenu.OnItemSelectedListener {

    private boolean shakeit;

    // auto theme
    private boolean autoTheme = false;
    private Sensor mLight;
    private boolean gotLight = false;

    private boolean oneClick = true;

    // kontrolliert in welcher sprache die Toast Nachrichten angezeigt werden
    protected int sprache = 1;

    private AsyncLoadTasks alt = null;

    /**
     * The access token stays null until setAuthToken is called, and gotAccount uses that null to
     * decide whether to ask for a token.
     */
    private GoogleCredential credential = new GoogleCredential();

    private GoogleAccountManager accountManager;

    /**
     * Set after the first 401 and cleared by onRequestCompleted, so a failed request is retried
     * once at most.
     */
    private boolean received401;

    private SharedPreferences settings;
    private String accountName;

    /**
     * Index of the entry in the current list that setAlarm attaches the alarm to.
     */
    private int aktuell = 0;

    // align the text in a textview
    private boolean linksbuendig = true;

    // text passed to the alarm
    private String text = "Empty";

    // which theme is selected
    // 1 white
    // 2 black
    // 3 blue
    private int theme = 1;

    // sensor manager, used to detect shake event or to read light sensor value
    private SensorManager mSensorManager;
    // accelerometer, to detect shake event
    private Sensor mAccelerometer;

    // which list is currently selected
    protected int aktuelleListe = 0;

    // the list of to do lists
    protected ArrayList<Liste> todolisten;

    private SharedPreferences mSharedPreferences;

    // boolean if text should be read loud
    private boolean vorlesen;
    // boolean if vibration is enabled
    private boolean vibrieren;

    private Bundle bundle;

    // dialog to set alarm time
    private TimePickerDialog tpd;

    // time and date picker
    private int mYear;
    private int mMonth;
    private int mDay;
    private int mhour;
    private int mminute;

    // the currently selected font
    protected static String selectedFont;
    // the currently selected font size
    protected static int textSize = 24;
    // the currently selected font as Typeface
    protected Typeface schrifttyp;

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress,
            boolean fromUser) {

    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }

    public void vorlesen() {
        // Builds one sentence per entry for speech. A done entry mentions neither importance nor
        // alarm. For sprache values other than 0 and 1, only the entry texts joined by ". " are
        // read.
        String nachricht = "";

        // Alle Einträge durchgehen
        for (int counter = 0; counter < todolisten.get(aktuelleListe)
                .getSize(); counter++) {
            nachricht += todolisten.get(aktuelleListe).getEintraege()
                    .get(counter).getText().toString();

            if (todolisten.get(aktuelleListe).getEintraege().get(counter)
                    .isErledigt()) {

                if (sprache == 0)
                    // Text für deutsch
                    nachricht += " ist erledigt ";
                if (sprache == 1)
                    // Text für englisch
                    nachricht += " is done ";
            } else {
                boolean vorgang = false;

                if (todolisten.get(aktuelleListe).getEintraege().get(counter)
                        .isWichtig()) {
                    if (sprache == 0)
                        // Text für deutsch
                        nachricht += " ist wichtig ";
                    if (sprache == 1)
                        // Text für englisch
                        nachricht += " is important ";

                    vorgang = true;
                }

                if (todolisten.get(aktuelleListe).getEintraege().get(counter)
                        .getAlarm() != null) {
                    // "and" is inserted only when an entry is both important and has an alarm.
                    if (vorgang) {
                        if (sprache == 0)
                            // deutsch
                            nachricht += " und ";
                        if (sprache == 1)
                            // englisch
                            nachricht += " and ";
                    }

                    if (sprache == 0)
                        nachricht += " hat Alarm am "
                                + todolisten.get(aktuelleListe).getEintraege()
                                        .get(counter).getAlarm()
                                        .toLocaleString();
                    if (sprache == 1)
                        nachricht += " has alarm set to "
                                + todolisten.get(aktuelleListe).getEintraege()
                                        .get(counter).getAlarm()
                                        .toLocaleString();
                }

            }

            nachricht += ". ";
        }

        Intent intent = new Intent();
        intent.setClass(MainActivity.this, ReadTheMessage.class);
        intent.putExtra("MESSAGE", nachricht);
        intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS
                | Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Preparing the options menu opens the settings instead. Returning false keeps the menu
        // itself from appearing.
        Intent intent = new Intent(getBaseContext(), PrefActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
        return false;
    }

    private void showPickers() {
        // The ids must match the cases in onCreateDialog. The date dialog is shown second, so it
        // lies on top of the time dialog.
        showDialog(1111); // uhrzeit
        showDialog(73); // datum
    }

    private void setAlarm() {
        Calendar startTime = Calendar.getInstance();
        // Calendar.set leaves seconds and milliseconds as they were at getInstance(). An alarm
        // picked for 14:30 set at 09:12:45.300 fires at 14:30:45.300.
        startTime.set(mYear, mMonth, mDay, mhour, mminute);

        Intent myIntent = new Intent(MainActivity.this, OnAlarmReceiver.class);

        myIntent.putExtra("text", text);

        // The receiver gets "ja" or "nein" as a string, not a boolean extra.
        if (vorlesen)
            myIntent.putExtra("vorlesen", "ja");
        else
            myIntent.putExtra("vorlesen", "nein");

        // Request code 0 and the same target give every alarm the same PendingIntent, because
        // extras are not compared. FLAG_UPDATE_CURRENT then puts in the new text, and the new time
        // replaces any earlier alarm still pending.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(
                MainActivity.this, 0, myIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        AlarmManager alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);
        alarmManager.set(AlarmManager.RTC_WAKEUP, startTime.getTimeInMillis(),
                pendingIntent);

        // The alarm time is stored on the entry at index aktuell of the current list, so aktuell
        // must point at that entry before the pickers are shown.
        todolisten.get(aktuelleListe).getEintraege().get(aktuell)
                .setAlarm(startTime.getTime());
        Log.d("ALARM", "ALARM GESETZT");
        try {
            schreiben();
        } catch (IOException e) {

            e.printStackTrace();
        } catch (ClassNotFoundException e) {

            e.printStackTrace();
        }

        // um die Änderungen anzuzeigen
        Intent intent = getIntent();
        // Restarting with the same intent rebuilds the screen so the new alarm is visible.
        finish();
        startActivity(intent);
    }

    @Override
    protected Dialog onCreateDialog(int id) {
        // Every call resets the picked date and time to now. showDialog creates a dialog only the
        // first time for each id, so later shows reuse the dialog with the values it had.
        Log.d("ALARM", "CREATE DIALOG");
        // current time
        Calendar c = Calendar.getInstance();
        mYear = c.get(Calendar.YEAR);
        // Months are zero-based here, in DatePickerDialog and in Calendar.set, so March is 2
        // throughout.
        mMonth = c.get(Calendar.MONTH);
        mDay = c.get(Calendar.DAY_OF_MONTH);
        mhour = c.get(Calendar.HOUR_OF_DAY);
        mminute = c.get(Calendar.MINUTE);

        Dialog dialog = null;

        switch (id) {
        case 73:
            Log.d("ALARM", "CREATE DIALOG DATE");
            dialog = new DatePickerDialog(MainActivity.this, mDateSetListener,
                    mYear, mMonth, mDay);

            dialog.setCancelable(true);
            break;
        case 1111:
            Log.d("ALARM", "CREATE DIALOG TIME");
            // true shows the picker in 24-hour mode.
            tpd = new TimePickerDialog(MainActivity.this, mTimeSetListener,
                    mhour, mminute, true);

            tpd.setCancelable(true);
            dialog = tpd;
            break;

        }
        return dialog;
    }

    void gotAccount() {
        Account account = accountManager.getAccountByName(accountName);
        if (account == null) {
            chooseAccount();
            return;
        }

        // A token already held by the credential is reused without asking the account manager
        // again.
        if (credential.getAccessToken() != null) {
            onAuthToken();
            return;
        }
        accountManager.getAccountManager().getAuthToken(account,
                "Manage your tasks", true, new AccountManagerCallback<Bundle>() {
                    public void run(AccountManagerFuture<Bundle> future) {
                        try {
                            Bundle bundle = future.getResult();
                            // A KEY_INTENT result means the user still has to grant access.
                            // NEW_TASK is cleared because an activity started in a new task
                            // returns its result to startActivityForResult at once as cancelled,
                            // before the user has answered.
                            if (bundle.containsKey(AccountManager.KEY_INTENT)) {
                                Intent intent = bundle.getParcelable(AccountManager.KEY_INTENT);
                                intent.setFlags(intent.getFlags()
                                        & ~Intent.FLAG_ACTIVITY_NEW_TASK);
                                startActivityForResult(intent, 0);
                            } else if (bundle
                                    .containsKey(AccountManager.KEY_AUTHTOKEN)) {
                                setAuthToken(bundle
                                        .getString(AccountManager.KEY_AUTHTOKEN));
                                onAuthToken();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }, null);
    }

    public void chooseAccount() {
        // Passing this as the activity lets the system show its own account picker or add-account
        // screen. Only Google accounts are offered.
        accountManager.getAccountManager().getAuthTokenByFeatures("com.google",
                "Manage your tasks", null, this, null, null,
                new AccountManagerCallback<Bundle>() {
                    public void run(AccountManagerFuture<Bundle> future) {
                        try {
                            Bundle bundle = future.getResult();
                            setAccountName(bundle
                                    .getString(AccountManager.KEY_ACCOUNT_NAME));
                            setAuthToken(bundle
                                    .getString(AccountManager.KEY_AUTHTOKEN));
                            onAuthToken();
                        } catch (OperationCanceledException e) {

                            e.printStackTrace();
                        } catch (AuthenticatorException e) {

                            e.printStackTrace();
                        } catch (IOException e) {

                            e.printStackTrace();
                        }
                    }

                }, null);
    }

    void setAccountName(final String accountName) {
        SharedPreferences.Editor editor = settings.edit();
        editor.putString("accountName", accountName);
        // commit writes synchronously, so the value is stored before the callback goes on to
        // onAuthToken.
        editor.commit();
        this.accountName = accountName;
    }

    void setAuthToken(final String authToken) {
        SharedPreferences.Editor editor = settings.edit();
        editor.putString("authToken", authToken);
        editor.commit();
        credential.setAccessToken(authToken);

    }

    void onAuthToken() {
        // Only one AsyncLoadTasks runs at a time. alt is reset to null when the sync finishes in
        // alt(), in onPause and in onDestroy, which lets the next call start a new task.
        if (alt == null) {
            alt = new AsyncLoadTasks(this);
            alt.execute();
        }
    }

    void onRequestCompleted() {
        received401 = false;
    }

    void handleGoogleException(IOException e) {
        if (e instanceof GoogleJsonResponseException) {
            GoogleJsonResponseException exception = (GoogleJsonResponseException) e;
            // A 401 gets only one retry: received401 stays true until onRequestCompleted clears
            // it, so a second 401 before a successful request is ignored instead of looping
            // through gotAccount.
            if (exception.getStatusCode() == 401 && !received401) {
                received401 = true;
                // The stale token is dropped in three places (the account manager cache, the
                // credential and the stored preference), so gotAccount finds no access token and
                // asks for a fresh one.
                accountManager.invalidateAuthToken(credential.getAccessToken());
                credential.setAccessToken(null);
                SharedPreferences.Editor editor = settings.edit();
                editor.remove("authToken");
                editor.commit();
                gotAccount();
            }
        }
    }

    /**
     * Runs when a sync finishes. It marks the current list as synchronized, saves it and redraws.
     */
    public void alt() {
        alt = null;
        String listenname = todolisten.get(aktuelleListe).getName();
        if (sprache == 0) {
            // Three short toasts queue one after another, so the message stays up about three
            // times as long. Only German and English name the list.
            for (int i = 0; i < 3; i++)
                Toast.makeText(MainActivity.this,
                        "'" + listenname + "' wurde synchronisiert",
                        Toast.LENGTH_SHORT).show();

        }

        if (sprache == 1) {
            for (int i = 0; i < 3; i++)
                Toast.makeText(
                        MainActivity.this,
                        "'" + listenname
                                + "' was synchronized with your Google Tasks account",
                        Toast.LENGTH_SHORT).show();
        } else if (sprache == 2) {
            for (int i = 0; i < 3; i++)
                Toast.makeText(
                        MainActivity.this,
                        "Этот список был впервые создан в ее счету Google Tasks",
                        Toast.LENGTH_SHORT).show();

        } else if (sprache == 3) {
            for (int i = 0; i < 3; i++)
                Toast.makeText(
                        MainActivity.this,
                        "La liste a été créée dans son compte Google Task.",
                        Toast.LENGTH_SHORT).show();

        } else if (sprache == 4) {
            for (int i = 0; i < 3; i++)
                Toast.makeText(
                        MainActivity.this,
                        "La lista fue creada por primera vez en su cuenta Google Tasks",
                        Toast.LENGTH_SHORT).show();

        } else if (sprache == 5) {
            for (int i = 0; i < 3; i++)
                Toast.makeText(
                        MainActivity.this,
                        "A lista foi criada pela primeira vez em sua conta Google Tasks",
                        Toast.LENGTH_SHORT).show();

        } else if (sprache == 6) {
            for (int i = 0; i < 3; i++)
                Toast.makeText(
                        MainActivity.this,
                        "L'elenco è stato creato nel suo conto Google Tasks",
                        Toast.LENGTH_SHORT).show();

        } else if (sprache == 7) {
            for (int i = 0; i < 3; i++)
                Toast.makeText(MainActivity.this,
                        "Lista została utworzona na jej konto Google Tasks",
                        Toast.LENGTH_SHORT).show();

        }

        Log.d("NOTEPAD", "SYNC SET  TRUE");
        todolisten.get(aktuelleListe).setSynchronized(true);
        try {
            schreiben();
            anzeigen();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }

        alt = null;
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Both sensors report to this activity, and the single unregisterListener(this) in onPause
        // removes both.
        mSensorManager.registerListener(this, mAccelerometer,
                SensorManager.SENSOR_DELAY_NORMAL);
        mSensorManager.registerListener(this, mLight,
                SensorManager.SENSOR_DELAY_NORMAL);
        // auto theme, "lese" light sensor
        gotLight = false;
        try {
            anzeigen();
        } catch (IOException e) {

            e.printStackTrace();
        }

    }

    @Override
    protected void onPause() {
        // Dropping the reference lets onAuthToken start a new sync after resume.
        alt = null;
        mSensorManager.unregisterListener(this);
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        alt = null;
        super.onDestroy();
    }

    public void eintragenQR(String text) {

        // An empty text adds nothing. A null text throws here.
        if (!text.equals("")) {
            Toast.makeText(MainActivity.this, text, Toast.LENGTH_LONG).show();

            // Eintrag hinzufügen
            todolisten
                    .get(aktuelleListe)
                    .getEintraege()
                    .add(new Eintrag(text, new Date(System.currentTimeMillis()),
                            todolisten.get(aktuelleListe).getSize() - 1));

            // A new entry marks the list as not synchronized until the next sync.
            todolisten.get(aktuelleListe).setSynchronized(false);

            try {
                schreiben();
                anzeigen();
            } catch (ClassNotFoundException e) {

                e.printStackTrace();
            } catch (IOException e) {

                e.printStackTrace();
            }
        }
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences pSharedPrefs,
            String pKey) {

        // The default "White" matches none of the cases below, so without a stored value the theme
        // stays as it was. matches compares the whole string.
        String th = pSharedPrefs.getString("theme", "White");
        if (th.matches("White theme")) {
            theme = 1;
        } else if (th.matches("Black theme")) {
            theme = 2;
        } else if (th.matches("Blue theme")) {
            theme = 3;
        }

        pSharedPrefs.getString("sortieren", "Alphabetisch");

        shakeit = pSharedPrefs.getBoolean("shakeit", false);
        oneClick = pSharedPrefs.getBoolean("oneclick", true);

        autoTheme = pSharedPrefs.getBoolean("autoTheme", false);

        linksbuendig = pSharedPrefs.getBoolean("textLeft", false);

        vorlesen = pSharedPrefs.getBoolean("vorlesen", false);
        vibrieren = pSharedPrefs.getBoolean("vibrate", false);

        // The default font lives in the folder copyAssets fills.
        selectedFont = pSharedPrefs.getString("font",
                Environment.getExternalStorageDirectory()
                        + "/Notepad/Fonts/Roboto-Regular.ttf");
        schrifttyp = Typeface.createFromFile(new File(selectedFont));
        // The size is stored as a string and may hold a fraction: "24.6" becomes 25. A non-numeric
        // value throws NumberFormatException.
        Float t = Float.valueOf(pSharedPrefs.getString("textSize", "24"));
        textSize = Math.round(t);

        // Each branch sets one flag and clears the other, so exactly one of FULLSCREEN and
        // FORCE_NOT_FULLSCREEN is active.
        if (mSharedPreferences.getBoolean("fullscreen", false)) {
            // ermöglicht full screen
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);

        } else {
            // ermöglicht standard fenster darstellung
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

        }
        mainIsSet();
        try {
            anzeigen();
        } catch (IOException e) {

            e.printStackTrace();
        }
    }

    private void copyAssets() {
        // Copies every top-level asset into this folder, overwriting files of the same name.
        File path = new File(Environment.getExternalStorageDirectory() + "/Notepad/Fonts");
        boolean res = true;
        // if this folder does not exist
        if (!path.exists()) {
            // create it
            res = path.mkdirs();

        }
        // A failed mkdirs is only logged. The copies below then fail one by one.
        if (res)
            Log.d("ASSETS", "dir gemacht :" + path);
        else
            Log.d("ASSETS", "dir gemacht FAIL:" + path);
        AssetManager assetManager = getAssets();
        String[] files = null;
        try {
            files = assetManager.list("");
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (files != null)
            for (String filename : files) {
                // An IOException on one asset is printed and the remaining assets are still
                // copied.
                try {
                    InputStream in = assetManager.open(filename);
                    File outFile = new File(Environment.getExternalStorageDirectory() + "/Notepad/Fonts", filename);
                    OutputStream out = new FileOutputStream(outFile);
                    copyFile(in, out);
                    in.close();
                    out.flush();
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
    }

    private void copyFile(InputStream in, OutputStream out) throws IOException {
        // Writes only the bytes actually read in each pass and stops at -1. Both streams are left
        // open for the caller to close.
        byte[] buffer = new byte[1024];
        int read;
        while ((read = in.read(buffer)) != -1) {
            out.write(buffer, 0, read);
        }
    }
}
