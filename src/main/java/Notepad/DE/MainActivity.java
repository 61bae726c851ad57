package Notepad.DE;
import android.annotation.SuppressLint;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.hardware.Sensor;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TableLayout;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.ViewFlipper;

import com.appbrain.AppBrain;
import com.google.api.client.extensions.android.http.AndroidHttp;
import com.google.api.client.googleapis.auth.oauth2.GoogleCredential;
import com.google.api.client.googleapis.extensions.android.accounts.GoogleAccountManager;
import com.google.api.client.http.HttpTransport;
import com.google.api.client.json.JsonFactory;
import com.google.api.client.json.gson.GsonFactory;
import com.google.api.services.tasks.Tasks;
import com.google.api.services.tasks.TasksRequest;
import com.google.api.services.tasks.TasksRequestInitializer;
import com.jeremyfeinstein.slidingmenu.lib.app.SlidingActivity;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.StreamCorruptedException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;
import main.java.com.u1aryz.android.lib.newpopupmenu.PopupMenu;

@SuppressLint("SdCardPath")
public final class MainActivity extends SlidingActivity implements
		View.OnClickListener, View.OnLongClickListener, SensorEventListener,
		SeekBar.OnSeekBarChangeListener, AdapterView.OnItemSelectedListener,
		View.OnTouchListener, SharedPreferences.OnSharedPreferenceChangeListener, PopupMenu.OnItemSelectedListener {

	private static final Level LOGGING_LEVEL = Level.OFF;
	static protected final String SHARED_PREFS_NAME = "Notepadsettings";
	/**
	 * This is only the starting value. onCreate replaces it with a path under the app files
	 * directory before anything is read or written.
	 */
	static protected String lpath = "/data/data/Notepad.DE/files/listen.lis";
	static protected String location;

	// Bundle zum auslesen der Notification Benachrichtigungen
	private Bundle bundle;

	// Grundsätzliche Variablen
	private final HttpTransport transport = AndroidHttp.newCompatibleTransport();
	private final JsonFactory jsonFactory = new GsonFactory();
	private GoogleCredential credential = new GoogleCredential();
	private TimePickerDialog tpd;
	private String text = "Empty";

	// Für Task Synching
	private GoogleAccountManager accountManager;
	private String accountName;

	private static final String AUTH_TOKEN_TYPE = "Manage your tasks";

	// Task Synching Prefset
	private static final String PREF_ACCOUNT_NAME = "accountName";
	private static final String PREF_AUTH_TOKEN = "authToken";

	private static final boolean isLite = true;
	private boolean ersterStart = false;
	private boolean autoTheme = false;
	private boolean vibrieren = false;
	private boolean gotLight = false;
	protected boolean blockWusch = false;
	private boolean vorlesen = false;
	private boolean oneClick = true;
	private boolean isClick = false;
	private boolean shakeit;
	private int theme = 1;
	protected int sprache = 1;
	private int gravity;
	private int aktuell = 0;
	private int count = 0;
	private int sortierenTyp = 0;
	private AsyncLoadTasks alt = null;
	protected boolean isSynching = false;
	private boolean received401;

	// Vibration
	private long lastUpdate;

	// Touch Koordinaten
	private float downXValue;
	private float downYValue;

	// Window Coordinates
	private int screen_width;
	private int screen_height;

	/**
	 * These request codes must stay distinct from each other so that returned results can be told
	 * apart.
	 */
	private static final int ReqChooseFile = 735;
	private static final int ReqChooseDir = 1337;
	private static final int DATE_DIALOG_ID = 73;
	private static final int TIME_DIALOG_ID = 1111;
	private static final int QR=5555;
	private static final int VOICE_RECOGNITION_REQUEST_CODE = 1234;
	private static final int REQUEST_AUTHENTICATE = 0;

	// RadialMenu
	protected RadialMenuItem firstChildItem;
	protected RadialMenuItem secondChildItem;
	protected RadialMenuItem thirdChildItem;
	protected RadialMenuItem firthChildItem;
	protected RadialMenuItem fithChildItem;
	protected RadialMenuItem sixthChildItem;
	protected RadialMenuItem seventhCildItem;
	protected RadialMenuItem eightCildItem;
	protected RadialMenuItem menuItem;
	protected RadialMenuItem menuItem2;
	protected RadialMenuItem menuCloseItem;
	protected RadialMenuItem menuExpandItem;
	private List<RadialMenuItem> children;
	private RadialMenuWidget pieMenu;

	// Alarms
	private boolean nervNich = true;
	private SharedPreferences mSharedPreferences;
	private int mYear;
	private int mMonth;
	private int mDay;
	private int mhour;
	private int mminute;

	protected static String selectedFont;
	protected static int textSize = 24;

	private Drawable imgAlarm;
	private Drawable imgAlarmWichtig;
	private Drawable imgWichtig;
	private Drawable imgDone;
	private Drawable imgDot;
	private Drawable imgDummy;
	private Drawable imgDummy2;

	// Container
	protected ArrayList<Liste> todolisten;

	// Animation Objekt
	protected Animation inFromRight;
	protected Animation outToLeft;
	protected Animation inFromLeft;
	protected Animation outToRight;

	protected Tasks service;
	private boolean linksbuendig = true;

	// SharedPrefs
	private SharedPreferences settings;
	private SensorManager mSensorManager;
	private Sensor mAccelerometer;
	private Sensor mLight;
	protected Context context = this;

	protected AppPreferences appPrefs;
	// Aktuelle Liste
	protected int aktuelleListe = 0;

	//Android Elemente
	private TextView sortieren;	
	private TextView listSave;
	private TextView listRead;
	private TextView listOpen;
	private TextView listRename;
	private TextView share;
	private TextView einstellungen;
	private TextView infos;
	private ImageButton speakButton;
	private ImageButton cloud;
	private ImageButton leftb;
	private ImageButton rightb;
	private ImageButton newEntry;
	private ImageButton trash;
	private ImageButton listMore;
	private TextView barcode;
	protected TextView aktuelleTV;
	private Button listenName;
	private ScrollView sv;
	private ViewFlipper vf;
	private LinearLayout ll1;
	private TableLayout tl;
	protected Typeface schrifttyp;
	private ProgressBar pb;

	private View mainView;
	private View backView;
	protected int farbe = Color.BLACK;

	// Datum für den Alarm übernehmen
	private DatePickerDialog.OnDateSetListener mDateSetListener = new DatePickerDialog.OnDateSetListener() {
		@Override
		public void onDateSet(DatePicker view, int year, int monthOfYear,
				int dayOfMonth) {
			// Only the date is stored here. The alarm is set once a time is picked, so the date
			// has to be chosen before the time. monthOfYear is zero-based, like Calendar.MONTH.
			mYear = year;
			mMonth = monthOfYear;
			mDay = dayOfMonth;
			Log.d("ALARM", "ALARM DATE PICKED");
		}
	};

	// Uhrzeit übernehmen und Alarm setzen
	private TimePickerDialog.OnTimeSetListener mTimeSetListener = new TimePickerDialog.OnTimeSetListener() {
		@Override
		public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
			// hourOfDay is in 24-hour form (0 to 23). Picking a time alone uses whichever date is
			// held at that moment, which is today unless a date was picked first.
			mhour = hourOfDay;
			mminute = minute;
			Log.d("ALARM", "ALARM TIME PICKED");
			setAlarm();
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		outToLeft = AnimationUtils.loadAnimation(this, R.anim.slide_out_right);
		inFromRight = AnimationUtils.loadAnimation(this, R.anim.slide_in_left);
		outToRight = AnimationUtils.loadAnimation(this, R.anim.slide_out_left);
		inFromLeft = AnimationUtils.loadAnimation(this, R.anim.slide_in_right);

		// Volumes Buttens auf Notification setzten
		setVolumeControlStream(AudioManager.STREAM_NOTIFICATION);

		// Dateipfad holen
		lpath = getApplicationContext().getFilesDir() + "/listen.lis";
		Log.d("ENIGNE", lpath);

		// Sensoren initialisieren
		mSensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
		mAccelerometer = mSensorManager
				.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
		mLight = mSensorManager.getDefaultSensor(Sensor.TYPE_LIGHT);

		// Sprache des Handy holen
		String locale = getResources().getConfiguration().locale.getLanguage();
		appPrefs = new AppPreferences(getApplicationContext());

		// Alle unterstützten Sprachen einlesen
		if (locale.contains("de")) { // Deutsch
			sprache = 0;
		} else if (locale.contains("fr")) { // französisch
			sprache = 3;
		} else if (locale.contains("ru")) { // russisch
			sprache = 2;
		} else if (locale.contains("es")) { // spanisch
			sprache = 4;
		} else if (locale.contains("pt")) { // portugisch
			sprache = 5;
		} else if (locale.contains("it")){ // italienisch
			sprache = 6;
		} else if (locale.contains("pl")){ // polnisch
			sprache = 7;
		} else if (locale.contains("en")) { // englisch
			sprache = 1;
		} else {
			sprache = 1; // standart englisch
		}

		// Liste initialisieren
		todolisten = new ArrayList<Liste>();

		// Den View für schlagabschnitte erzeugen
		vf = new ViewFlipper(this);

		try {
			lesenFonts();
			lesenPref();
			lesen();
		} catch (IOException e1) {
		} catch (ClassNotFoundException e1) {
		}

		// ScrollView & TL & LL erzeugen
		tl = new TableLayout(this);
		sv = new ScrollView(this);
		sv.setOnTouchListener(this);

		// Layouts dementsprechend setzten
		tl.setLayoutParams(new TableLayout.LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
		sv.setLayoutParams(new TableLayout.LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
		vf.setLayoutParams(new TableLayout.LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));

		mSharedPreferences = getSharedPreferences(SHARED_PREFS_NAME,
				MODE_PRIVATE);

		mSharedPreferences.registerOnSharedPreferenceChangeListener(this);

		if (mSharedPreferences.getBoolean("fullscreen", false)) {
			// Window features have to be requested before any content view is set. Android throws
			// if this is done later.
			requestWindowFeature(Window.FEATURE_NO_TITLE);
			getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
					WindowManager.LayoutParams.FLAG_FULLSCREEN);
		}

		oneClick = mSharedPreferences.getBoolean("oneclick", true);
		// A null key makes the listener apply the stored settings once at startup, so the listener
		// must handle a null key.
		onSharedPreferenceChanged(mSharedPreferences, null);
		// Alarm fields start at the current date and time, so a dialog that is left unchanged
		// still yields a valid alarm time.
		Calendar c = Calendar.getInstance();
		mYear = c.get(Calendar.YEAR);
		mMonth = c.get(Calendar.MONTH);
		mDay = c.get(Calendar.DAY_OF_MONTH);
		mhour = c.get(Calendar.HOUR_OF_DAY);
		mminute = c.get(Calendar.MINUTE);

		service = new Tasks.Builder(transport, jsonFactory, credential)
		.setApplicationName("Notizblock Spracheingabe")
				.setTasksRequestInitializer(
						new TasksRequestInitializer() {
							@Override
							public void initializeTasksRequest(
									TasksRequest<?> request) throws IOException {
								TasksRequest<?> tasksRequest = (TasksRequest<?>) request;
								tasksRequest
										.setKey("YOUR_API_KEY");
							}
						}).build();

		// getPreferences uses a file private to this activity, separate from the Notepadsettings
		// file. The path, the account name and the auth token are kept here. The token may be null
		// if none was stored.
		settings = getPreferences(Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		editor.putString("path", lpath).commit();
		accountName = settings.getString(PREF_ACCOUNT_NAME, null);
		credential.setAccessToken(settings.getString(PREF_AUTH_TOKEN
				, null));

		// Level OFF silences all logging from the Google API client.
		Logger.getLogger("com.google.api.client")
		.setLevel(LOGGING_LEVEL);

		accountManager = new GoogleAccountManager(this);

		bundle = this.getIntent().getExtras();

		// When started with a list name, for example from a notification, the list file is read
		// again and the matching list becomes the current one.
		if (bundle != null) {
			if (bundle.containsKey("listenName")) {
				File file = new File("/data/data/Notepad.DE/files/listen.lis");
				todolisten = new ArrayList<Liste>();

				if (file.exists()) {
					try {
						FileInputStream fis = new FileInputStream(lpath);
						ObjectInputStream ois = new ObjectInputStream(fis);
						todolisten = (ArrayList<Liste>) ois.readObject();
						ois.close();
						fis.close();
					} catch (FileNotFoundException e1) {
					} catch (IOException e1) {
					} catch (ClassNotFoundException e) {
					}

					String listenName = bundle.getString("listenName");

					Log.d("MAIN BUNDLE", "LISTEN NAME GEFUNDEN "
							+ listenName);
					for (int i = 0; i < todolisten.size(); i++) {
						// matches treats listenName as a regular expression that must cover the
						// whole name. If several lists match, the last one wins. Each match is
						// written to the prefs.
						if (todolisten.get(i).getName().matches(listenName)) {
							aktuelleListe = i;
							Log.d("MAIN ANZEIGE", "LISTE GEFUNDEN "
									+ listenName);
							try {
								schreibenPref();
							} catch (ClassNotFoundException e1) {
								e1.printStackTrace();
							} catch (IOException e1) {
								e1.printStackTrace();
							}
						}
					}

				}
			}
		}

		// Alte alarms löschen
		checkOldAlarms();

		this.mainIsSet();
		checkAdblock();

		AppBrain.init(this);

	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		Log.d("MAIN", "ON NEW INTENT");
		// This replaces the stored intent so later getIntent calls see the new extras. The
		// listenName handling in onCreate does not run again here.
		setIntent(intent);
	}

	// Write prefs
	public void schreibenPref() throws IOException, ClassNotFoundException {

		// Values are stored as strings. lesenPref parses them back, so both methods must use the
		// same format.
		appPrefs.saveAktuelleListe(aktuelleListe + "");
		appPrefs.saveSortieren(sortierenTyp + "");

		Log.d("SCHREIBEN", "TYP: " + sortierenTyp);

	}

	// Read prefs
	public void lesenPref() throws IOException, ClassNotFoundException {

		// An empty stored value means no list was saved yet, and the first list is used.
		if (!appPrefs.getAtkuelleListe().isEmpty()) {
			aktuelleListe = Integer.valueOf(appPrefs.getAtkuelleListe());
		} else {
			aktuelleListe = 0;
		}

		if (!appPrefs.getAtkuelleListe().isEmpty()) {
			// Only the exact strings 0 to 4 are accepted. Any other stored value leaves
			// sortierenTyp at its current value.
			if (appPrefs.getSortieren().matches("0")) {
				sortierenTyp = 0;
				Log.d("SORT", "sortieren nach 0");
			} else if (appPrefs.getSortieren().matches("1")) {
				sortierenTyp = 1;
				Log.d("SORT", "sortieren nach 1");
			} else if (appPrefs.getSortieren().matches("2")) {
				sortierenTyp = 2;
				Log.d("SORT", "sortieren nach 2");
			} else if (appPrefs.getSortieren().matches("3")) {
				sortierenTyp = 3;
				Log.d("SORT", "sortieren nach 3");
			} else if (appPrefs.getSortieren().matches("4")) {
				sortierenTyp = 4;
				Log.d("SORT", "sortieren nach 4");
			}
		}

	}

	// Write List
	public void schreiben() throws IOException, ClassNotFoundException {

		Log.d("NOTEPAD", "SCHREIBEN");
		// This overwrites the whole file with every list each time it is called.
		FileOutputStream fos = new FileOutputStream(lpath);
		ObjectOutputStream oos = new ObjectOutputStream(fos);
		oos.writeObject(todolisten);
		oos.close();
		fos.flush();
		fos.close();

		// The interstitial is offered after each save, except during the run in which the default
		// list was just created.
		if (ersterStart == false) {
			AppBrain.getAds().maybeShowInterstitial(this);
		}

	}

	// Read list
	public void lesen() throws IOException, ClassNotFoundException {
		File file = new File(lpath);
		todolisten = new ArrayList<Liste>();

		if (file.exists()) {
			FileInputStream fis = new FileInputStream(lpath);
			ObjectInputStream ois = new ObjectInputStream(fis);
			todolisten = (ArrayList<Liste>) ois.readObject();
			ois.close();
			fis.close();
		} else {
			if (importeAlteListe() == true) {
				schreiben();
			} else {
				ersterStart = true;
				todolisten.add(new Liste("To Do"));
				schreiben();
			}
		}
	}

	/**
	 * The font files are copied from the assets only when the Fonts folder on external storage
	 * does not exist yet.
	 */
	public void lesenFonts() throws IOException, ClassNotFoundException {

		File file = new File(Environment.getExternalStorageDirectory() + "/Notepad/Fonts");
		todolisten = new ArrayList<Liste>();

		if (file.exists() == false) {
			copyAssets();
		}
	}

	/**
	 * This imports up to five old lists. Each list is stored as a pair: a file of entry texts and
	 * a file of done flags. A pair is imported only if both files exist, and both are deleted only
	 * after a full read. The method returns true if at least one pair was read.
	 */
	public boolean importeAlteListe() {
		boolean isDa = false;
		// Daten Original
		ArrayList<String> tempListe;
		ArrayList<Boolean> tempListeBool;

		Log.d("CHECK", "IMPORT ALTE");

		// Files original
		File file1 = new File(getApplicationContext().getFilesDir() + "list.dit");
		File file2 = new File(getApplicationContext().getFilesDir() + "list2.dit");
		File file3 = new File(getApplicationContext().getFilesDir() + "list3.dit");
		File file4 = new File(getApplicationContext().getFilesDir() + "list4.dit");
		File file5 = new File(getApplicationContext().getFilesDir() + "list5.dit");

		File file11 = new File(getApplicationContext().getFilesDir() + "listBool.dit");
		File file22 = new File(getApplicationContext().getFilesDir() + "listBool2.dit");
		File file33 = new File(getApplicationContext().getFilesDir() + "listBool3.dit");
		File file44 = new File(getApplicationContext().getFilesDir() + "listBool4.dit");
		File file55 = new File(getApplicationContext().getFilesDir() + "listBool5.dit");

		if (file1.exists() && file11.exists()) {
			Log.d("CHECK", "FILE 1 und 11 IST DA");
			todolisten.add(new Liste(appPrefs.getListeName1()));
			try {
				FileInputStream fis1 = new FileInputStream(file1);
				FileInputStream fis11 = new FileInputStream(file11);

				ObjectInputStream ois1 = new ObjectInputStream(fis1);
				tempListe = (ArrayList<String>) ois1.readObject();
				ObjectInputStream ois11 = new ObjectInputStream(fis11);
				tempListeBool = (ArrayList<Boolean>) ois11.readObject();

				// The flag file must hold at least as many values as the text file, because flag i
				// belongs to text i. Each entry gets the current time and its old position i.
				for (int i = 0; i < tempListe.size(); i++) {
					todolisten.get(0).getEintraege().add(
							new Eintrag(tempListe.get(i), new Date(
									System.currentTimeMillis()), tempListeBool
									.get(i), i));
				}

				ois1.close();
				fis1.close();
				ois11.close();
				fis11.close();
				file1.delete();
				file11.delete();

				isDa = true;
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} catch (StreamCorruptedException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			} catch (ClassNotFoundException e) {
				e.printStackTrace();
			}

		}

		// Liste 2
		if (file2.exists() && file22.exists()) {
			Log.d("CHECK", "FILE 2 und 22 IST DA");
			// The list is added before reading starts. A pair that fails to read still leaves an
			// empty list under that name, and its files stay in place.
			todolisten.add(new Liste(appPrefs.getListeName2()));
			try {
				FileInputStream fis1 = new FileInputStream(file2);
				FileInputStream fis11 = new FileInputStream(file22);

				ObjectInputStream ois1 = new ObjectInputStream(fis1);
				tempListe = (ArrayList<String>) ois1.readObject();
				ObjectInputStream ois11 = new ObjectInputStream(fis11);
				tempListeBool = (ArrayList<Boolean>) ois11.readObject();

				// Einträge in die eben angelegte Liste übernehmen
				for (int i = 0; i < tempListe.size(); i++) {
					todolisten.get(todolisten.size() - 1).getEintraege().add(
							new Eintrag(tempListe.get(i), new Date(
									System.currentTimeMillis()), tempListeBool
									.get(i), i));
				}

				ois1.close();
				fis1.close();
				ois11.close();
				fis11.close();
				file2.delete();
				file22.delete();

				isDa = true;
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} catch (StreamCorruptedException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			} catch (ClassNotFoundException e) {
				e.printStackTrace();
			}

		}

		// Liste 3
		if (file3.exists() && file33.exists()) {
			Log.d("CHECK", "FILE 3 und 33 IST DA");
			todolisten.add(new Liste(appPrefs.getListeName3()));
			try {
				FileInputStream fis1 = new FileInputStream(file3);
				FileInputStream fis11 = new FileInputStream(file33);

				ObjectInputStream ois1 = new ObjectInputStream(fis1);
				tempListe = (ArrayList<String>) ois1.readObject();
				ObjectInputStream ois11 = new ObjectInputStream(fis11);
				tempListeBool = (ArrayList<Boolean>) ois11.readObject();

				for (int i = 0; i < tempListe.size(); i++) {
					todolisten.get(todolisten.size() - 1).getEintraege().add(
							new Eintrag(tempListe.get(i), new Date(
									System.currentTimeMillis()), tempListeBool
									.get(i), i));
				}

				ois1.close();
				fis1.close();
				ois11.close();
				fis11.close();
				file3.delete();
				file33.delete();

				isDa = true;
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} catch (StreamCorruptedException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			} catch (ClassNotFoundException e) {
				e.printStackTrace();
			}

		}

		// Liste 4
		if (file4.exists() && file44.exists()) {
			Log.d("CHECK", "FILE 4 und 44 IST DA");
			todolisten.add(new Liste(appPrefs.getListeName4()));
			try {
				FileInputStream fis1 = new FileInputStream(file4);
				FileInputStream fis11 = new FileInputStream(file44);

				ObjectInputStream ois1 = new ObjectInputStream(fis1);
				tempListe = (ArrayList<String>) ois1.readObject();
				ObjectInputStream ois11 = new ObjectInputStream(fis11);
				tempListeBool = (ArrayList<Boolean>) ois11.readObject();

				for (int i = 0; i < tempListe.size(); i++) {
					todolisten.get(todolisten.size() - 1).getEintraege().add(
							new Eintrag(tempListe.get(i), new Date(
									System.currentTimeMillis()), tempListeBool
									.get(i), i));
				}

				ois1.close();
				fis1.close();
				ois11.close();
				fis11.close();
				file4.delete();
				file44.delete();

				isDa = true;
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} catch (StreamCorruptedException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			} catch (ClassNotFoundException e) {
				e.printStackTrace();
			}

		}

		// Liste 5
		if (file5.exists() && file55.exists()) {
			Log.d("CHECK", "FILE 5 und 55 IST DA");
			todolisten.add(new Liste(appPrefs.getListeName5()));
			try {
				FileInputStream fis1 = new FileInputStream(file5);
				FileInputStream fis11 = new FileInputStream(file55);

				ObjectInputStream ois1 = new ObjectInputStream(fis1);
				tempListe = (ArrayList<String>) ois1.readObject();
				ObjectInputStream ois11 = new ObjectInputStream(fis11);
				tempListeBool = (ArrayList<Boolean>) ois11.readObject();

				for (int i = 0; i < tempListe.size(); i++) {
					todolisten.get(todolisten.size() - 1).getEintraege().add(
							new Eintrag(tempListe.get(i), new Date(
									System.currentTimeMillis()), tempListeBool
									.get(i), i));
				}

				ois1.close();
				fis1.close();
				ois11.close();
				fis11.close();
				file5.delete();
				file55.delete();

				isDa = true;
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} catch (StreamCorruptedException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			} catch (ClassNotFoundException e) {
				e.printStackTrace();
			}
		}

		return isDa;
	}

}
