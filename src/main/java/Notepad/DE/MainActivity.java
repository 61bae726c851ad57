package Notepad.DE;
import Notepad.DE.RadialMenuItem.RadialMenuItemClickListener;
import android.accounts.Account;
import android.accounts.AccountManager;
import android.accounts.AccountManagerCallback;
import android.accounts.AccountManagerFuture;
import android.accounts.AuthenticatorException;
import android.accounts.OperationCanceledException;
import android.annotation.SuppressLint;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.FragmentManager;
import android.app.PendingIntent;
import android.app.TimePickerDialog;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.AssetManager;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Parcelable;
import android.os.Vibrator;
import android.provider.CalendarContract.Events;
import android.speech.RecognizerIntent;
import android.text.ClipboardManager;
import android.text.Html;
import android.text.SpannableString;
import android.text.style.StrikethroughSpan;
import android.text.style.UnderlineSpan;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TableLayout;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;
import android.widget.ViewFlipper;
import com.appbrain.AppBrain;
import com.google.api.client.extensions.android.http.AndroidHttp;
import com.google.api.client.googleapis.auth.oauth2.GoogleCredential;
import com.google.api.client.googleapis.extensions.android.accounts.GoogleAccountManager;
import com.google.api.client.googleapis.json.GoogleJsonResponseException;
import com.google.api.client.http.HttpTransport;
import com.google.api.client.json.JsonFactory;
import com.google.api.client.json.gson.GsonFactory;
import com.google.api.services.tasks.Tasks;
import com.google.api.services.tasks.TasksRequest;
import com.google.api.services.tasks.TasksRequestInitializer;
import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;
import com.jeremyfeinstein.slidingmenu.lib.app.SlidingActivity;
import com.u1aryz.android.lib.newpopupmenu.MenuItem;
import com.u1aryz.android.lib.newpopupmenu.PopupMenu;
import group.pals.android.lib.ui.filechooser.FileChooserActivity;
import group.pals.android.lib.ui.filechooser.io.localfile.LocalFile;
import group.pals.android.lib.ui.filechooser.services.IFileProvider;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.io.StreamCorruptedException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.logging.Level;
import java.util.logging.Logger;

@SuppressLint("SdCardPath")
public final class MainActivity extends SlidingActivity implements
		View.OnClickListener, View.OnLongClickListener, SensorEventListener,
		SeekBar.OnSeekBarChangeListener, AdapterView.OnItemSelectedListener,
		View.OnTouchListener, SharedPreferences.OnSharedPreferenceChangeListener, PopupMenu.OnItemSelectedListener {

	/**
	 * Applied to the com.google.api.client logger in onCreate; OFF silences that library's log
	 * output.
	 */
	private static final Level LOGGING_LEVEL = Level.OFF;
	/**
	 * Name of the settings file read for theme, font, text size, fullscreen and the gesture
	 * switches; onCreate registers this activity as its change listener.
	 */
	static protected final String SHARED_PREFS_NAME = "Notepadsettings";
	/**
	 * Static path of the serialized lists; onCreate replaces this initial value with getFilesDir()
	 * plus "/listen.lis" before any read, and schreiben, lesen and listeUnlesbar all use it.
	 */
	static protected String lpath = "/data/data/Notepad.DE/files/listen.lis";
	static protected String location;

	// Bundle zum auslesen der Notification Benachrichtigungen
	private Bundle bundle;

	// Grundsätzliche Variablen
	private final HttpTransport transport = AndroidHttp.newCompatibleTransport();
	/**
	 * The transport above, this factory and credential are handed to the Tasks builder in
	 * onCreate.
	 */
	private final JsonFactory jsonFactory = new GsonFactory();
	/**
	 * Holds the OAuth access token for Tasks calls; set from saved prefs in onCreate, replaced by
	 * setAuthToken and cleared to null after the first 401 in handleGoogleException.
	 */
	private GoogleCredential credential = new GoogleCredential();
	// dialog to set alarm time
	private TimePickerDialog tpd;
	// text passed to the alarm
	private String text = "Empty";

	// Für Task Synching
	private GoogleAccountManager accountManager;
	/**
	 * Account used for sync; restored from the activity's own prefs in onCreate, stored by
	 * setAccountName and looked up by gotAccount, which falls back to chooseAccount when no such
	 * account exists.
	 */
	private String accountName;

	/**
	 * Token type passed to both AccountManager token requests, in gotAccount and in chooseAccount.
	 */
	private static final String AUTH_TOKEN_TYPE = "Manage your tasks";

	// Task Synching Prefset
	private static final String PREF_ACCOUNT_NAME = "accountName";
	/**
	 * Keys in the activity-private preferences held in settings, not in the SHARED_PREFS_NAME
	 * file.
	 */
	private static final String PREF_AUTH_TOKEN = "authToken";

	private static final boolean isLite = true;
	/**
	 * Set true only by lesen when it had to create the default list; while true, schreiben and
	 * onBackPressed skip the interstitial ad, and nothing in this class sets it back to false.
	 */
	private boolean ersterStart = false;
	// theme autochange with brigtness sensor
	private boolean autoTheme = false;
	// boolean if vibration is enabled
	private boolean vibrieren = false;
	/**
	 * Reset on every onResume; the first light reading after that sets it, so auto theme switches
	 * at most once per resume.
	 */
	private boolean gotLight = false;
	/**
	 * Set by onLongClick; while true, onTouch ignores every event, so no swipe switches lists
	 * while it is set.
	 */
	protected boolean blockWusch = false;
	// boolean if text should be read loud
	private boolean vorlesen = false;
	/**
	 * When true a short tap on a row toggles its done flag; read from the "oneclick" setting with
	 * default true.
	 */
	private boolean oneClick = true;
	/**
	 * Armed on ACTION_DOWN and cleared after a swipe has switched lists, so one finger movement
	 * switches at most one list even though ACTION_MOVE arrives many times.
	 */
	private boolean isClick = false;
	/**
	 * From the "shakeit" setting; getAccelerometer deletes done entries on a shake only when this
	 * is true.
	 */
	private boolean shakeit;
	/**
	 * 1, 2 or 3, read by mainIsSet to pick the layout.
	 */
	// which theme is selected
	// 1 white
	// 2 black
	// 3 blue
	private int theme = 1;
	// 0 = Deutsch --- 1 = Englisch --- 2 = Russisch --- 3 = Französisch
	// 4 = Spanisch --- 5 = Portugiesisch --- 6 = Italienisch --- 7 = Polnisch
	// kontrolliert in welcher sprache die Toast Nachrichten angezeigt werden
	protected int sprache = 1;
	/**
	 * Horizontal gravity for every row, recomputed in anzeigen from linksbuendig:
	 * CENTER_HORIZONTAL when false, LEFT when true.
	 */
	private int gravity;
	/**
	 * Index of the selected entry in the current list, also used as the row index in tl and the
	 * entry that setAlarm attaches the alarm to.
	 */
	private int aktuell = 0;
	/**
	 * Counts how often the long-press hint was shown; onClick shows it only while the count is
	 * below 1, so once per activity instance.
	 */
	private int count = 0;
	// --------------------------------------------------------------------------
	private int sortierenTyp = 0;
	/**
	 * Running sync task or null; onAuthToken starts a new one only when null, and alt(), onPause
	 * and onDestroy reset it.
	 */
	private AsyncLoadTasks alt = null;
	protected boolean isSynching = false;
	/**
	 * Guards handleGoogleException so that one 401 leads to one token refresh; onRequestCompleted
	 * clears it again.
	 */
	private boolean received401;

	// shake it--------------------------------------------------------
	private long lastUpdate;

	// Touch Koordinaten
	private float downXValue;
	/**
	 * Touch point stored on ACTION_DOWN; onTouch measures each ACTION_MOVE against it.
	 */
	private float downYValue;

	// Window Coordinates
	private int screen_width;
	/**
	 * Screen size in pixels, measured in anzeigen; the height is only updated on SDK 14 and later,
	 * and both values feed icon bounds, the help dialog size and the swipe thresholds.
	 */
	private int screen_height;

	/**
	 * Request codes told apart in onActivityResult; they must stay distinct from each other and
	 * from QR, VOICE_RECOGNITION_REQUEST_CODE and REQUEST_AUTHENTICATE.
	 */
	private static final int ReqChooseFile = 735;
	private static final int ReqChooseDir = 1337;
	/**
	 * Ids for showDialog that onCreateDialog switches on.
	 */
	private static final int DATE_DIALOG_ID = 73;
	private static final int TIME_DIALOG_ID = 1111;
	private static final int QR=5555;
	private static final int VOICE_RECOGNITION_REQUEST_CODE = 1234;
	private static final int REQUEST_AUTHENTICATE = 0;

	// RadialMenu
	//calendar
	protected RadialMenuItem firstChildItem;
	//copy
	protected RadialMenuItem secondChildItem;
	//alarm
	protected RadialMenuItem thirdChildItem;
	//share
	protected RadialMenuItem fourthChildItem;
	//edit
	protected RadialMenuItem fifthChildItem;
	//wichtig
	protected RadialMenuItem sixthChildItem;
	//info
	protected RadialMenuItem seventhChildItem;
	// move entry
	protected RadialMenuItem eighthChildItem;
	// to set eintrang Done
	protected RadialMenuItem menuItem;
	// to delete eintrag
	protected RadialMenuItem menuItem2;
	// to CLOSE menu circle
	protected RadialMenuItem menuCloseItem;
	/**
	 * Inner-ring "more" item; the children list that newPieMenu sets on it forms the outer ring of
	 * entry actions.
	 */
	protected RadialMenuItem menuExpandItem;
	// DAs ist die liste mit allen items
	private List<RadialMenuItem> children;
	// radial menu
	private RadialMenuWidget pieMenu;

	// Alarms
	private boolean nervNich = true;
	/**
	 * Same file as SHARED_PREFS_NAME; onCreate and onSharedPreferenceChanged read the fullscreen
	 * flag from it, and this activity is registered on it for changes.
	 */
	private SharedPreferences mSharedPreferences;
	// time and date picker
	private int mYear;
	/**
	 * Alarm date and time parts, reset to now in onCreate and onCreateDialog, overwritten by the
	 * picker callbacks and read by setAlarm; mMonth is 0-based like Calendar.MONTH.
	 */
	private int mMonth;
	private int mDay;
	private int mhour;
	private int mminute;

	// the currently selected font
	protected static String selectedFont;
	/**
	 * Static, so the text size is shared by every instance of this activity.
	 */
	// the currently selected font size
	protected static int textSize = 24;

	/**
	 * Row icons, loaded per theme and sized from screen_height in anzeigen; mainIsSet also loads
	 * imgDone and imgWichtig, which the next anzeigen replaces.
	 */
	private Drawable imgAlarm;
	private Drawable imgAlarmWichtig;
	private Drawable imgWichtig;
	private Drawable imgDone;
	private Drawable imgDot;
	private Drawable imgDummy;
	private Drawable imgDummy2;

	/**
	 * Each Liste holds its entries. aktuelleListe indexes this list.
	 */
	// Die Listen mit ihren Einträgen
	protected ArrayList<Liste> todolisten;

	// Animation Objekt
	protected Animation inFromRight;
	/**
	 * Slide animations loaded once in onCreate; list switches pair inFromLeft with outToRight and
	 * inFromRight with outToLeft.
	 */
	protected Animation outToLeft;
	protected Animation inFromLeft;
	protected Animation outToRight;

	/**
	 * Tasks client built in onCreate from transport, jsonFactory and credential, so a token later
	 * set on credential applies to its requests.
	 */
	protected Tasks service;
	// align the text in a textview
	private boolean linksbuendig = true;

	// SharedPrefs
	private SharedPreferences settings;
	// sensor manager, used to detect shake event or to read light sensor value
	private SensorManager mSensorManager;
	// accelerometer, to detect shake event
	private Sensor mAccelerometer;
	private Sensor mLight;
	/**
	 * Alias for this activity, used as the toast context inside the anonymous listeners of
	 * eintragen.
	 */
	protected Context context = this;

	/**
	 * Stores the current list index and the sort type as strings; created in onCreate before
	 * lesenPref and importeAlteListe read it.
	 */
	protected AppPreferences appPrefs;
	// Listenindex, der im Array der Listen verwendet wird
	protected int aktuelleListe = 0;

	//Android Elemente
	private TextView sortieren;	
	/**
	 * These views come from the layout that mainIsSet inflates; each rebuild looks them up again
	 * and reattaches this activity as their click listener.
	 */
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
	/**
	 * Row enlarged by onLongClick as the visual mark of the selected entry.
	 */
	protected TextView aktuelleTV;
	/**
	 * Button with id viewB showing the current list name; tapping it opens listenMenuAuf.
	 */
	private Button listenName;
	/**
	 * tl, sv and vf are created once in onCreate and only moved between parents: tl holds one row
	 * per entry, sv scrolls tl, vf holds sv as its only child, and ll1 from the current layout
	 * holds vf.
	 */
	private ScrollView sv;
	private ViewFlipper vf;
	private LinearLayout ll1;
	private TableLayout tl;
	// the currently selected font as Typeface
	protected Typeface schrifttyp;
	/**
	 * Shows the share of done entries in percent; set by anzeigen and countCheckedItems.
	 */
	private ProgressBar pb;

	/**
	 * mainView is the themed main layout and backView the sliding menu behind it; mainIsSet
	 * inflates both anew on every call.
	 */
	private View mainView;
	private View backView;
	/**
	 * Text color for rows and the empty-list hint: black for theme 1, white for themes 2 and 3.
	 */
	protected int farbe = Color.BLACK;

	// Datum für den Alarm übernehmen
	private DatePickerDialog.OnDateSetListener mDateSetListener = new DatePickerDialog.OnDateSetListener() {
		// Only stores the date; no alarm is set here. showPickers opens the date dialog over the
		// time dialog, so the date is normally picked first and the time callback then sets the
		// alarm.
		@Override
		public void onDateSet(DatePicker view, int year, int monthOfYear,
				int dayOfMonth) {
			mYear = year;
			mMonth = monthOfYear;
			mDay = dayOfMonth;
			Log.d("ALARM", "ALARM DATE PICKED");
		}
	};

	// Uhrzeit übernehmen und Alarm setzen
	private TimePickerDialog.OnTimeSetListener mTimeSetListener = new TimePickerDialog.OnTimeSetListener() {
		// Stores the time and sets the alarm with whatever the date fields hold; if the date
		// dialog was cancelled they keep their earlier values.
		@Override
		public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
			mhour = hourOfDay;
			mminute = minute;
			Log.d("ALARM", "ALARM TIME PICKED");
			setAlarm();
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Loaded before any layout exists so every list switch can use them; outToLeft comes from
		// slide_out_right and inFromRight from slide_in_left.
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
		// Both sensors are registered in onResume and unregistered in onPause; onSensorChanged
		// tells their events apart by sensor type.
		mAccelerometer = mSensorManager
				.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
		mLight = mSensorManager.getDefaultSensor(Sensor.TYPE_LIGHT);

		// Sprache des Handy holen
		String locale = getResources().getConfiguration().locale.getLanguage();
		// Must exist before lesenPref and importeAlteListe, which run inside the try below.
		appPrefs = new AppPreferences(getApplicationContext());

		// Alle unterstützten Sprachen einlesen
		if (locale.contains("de")) { // Deutsch
			// getLanguage() yields a short code such as "de", so contains() matches that code;
			// sprache then picks the texts of toasts and menus, and any unlisted language uses the
			// English index 1.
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
			listeUnlesbar(e1);
		} catch (ClassNotFoundException e1) {
			listeUnlesbar(e1);
		}

		// ScrollView & TL & LL erzeugen
		tl = new TableLayout(this);
		// Gestures over the list area reach onTouch through this listener as well as through each
		// row's own listener.
		sv = new ScrollView(this);
		sv.setOnTouchListener(this);

		// Layouts dementsprechend setzten
		tl.setLayoutParams(new TableLayout.LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
		sv.setLayoutParams(new TableLayout.LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
		vf.setLayoutParams(new TableLayout.LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));

		// Opened in private mode; this is the settings file that onSharedPreferenceChanged reads.
		mSharedPreferences = getSharedPreferences(SHARED_PREFS_NAME,
				MODE_PRIVATE);

		// Any change to these settings calls onSharedPreferenceChanged, which rereads all values
		// and rebuilds the layout.
		mSharedPreferences.registerOnSharedPreferenceChangeListener(this);

		// requestWindowFeature must come before setContentView, which mainIsSet calls later, so
		// fullscreen has to be decided here.
		if (mSharedPreferences.getBoolean("fullscreen", false)) {
			requestWindowFeature(Window.FEATURE_NO_TITLE);
			getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
					WindowManager.LayoutParams.FLAG_FULLSCREEN);
		}

		oneClick = mSharedPreferences.getBoolean("oneclick", true);
		// Called with a null key to load every setting at once; it also runs mainIsSet and
		// anzeigen, so the layout exists and the current list is drawn before the intent extras
		// below are checked.
		onSharedPreferenceChanged(mSharedPreferences, null);
		// Seeds the picker fields with the current date and time so setAlarm has usable values
		// even before a dialog is created.
		Calendar c = Calendar.getInstance();
		mYear = c.get(Calendar.YEAR);
		mMonth = c.get(Calendar.MONTH);
		mDay = c.get(Calendar.DAY_OF_MONTH);
		mhour = c.get(Calendar.HOUR_OF_DAY);
		mminute = c.get(Calendar.MINUTE);

		// The root URL comes from the "tasksUrl" setting with the library default as fallback, and
		// the initializer adds the request key to every Tasks request.
		service = new Tasks.Builder(transport, jsonFactory, credential)
		.setApplicationName("Notizblock Spracheingabe")
		.setRootUrl(mSharedPreferences.getString("tasksUrl", Tasks.DEFAULT_ROOT_URL))
				.setTasksRequestInitializer(
						new TasksRequestInitializer() {
							@Override
							public void initializeTasksRequest(
									TasksRequest<?> request) throws IOException {
								request
										.setKey("YOUR_API_KEY");
							}
						}).build();

		// Activity-private preferences, a separate file from SHARED_PREFS_NAME; it holds the list
		// path, the account name and the auth token.
		settings = getPreferences(Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		editor.putString("path", lpath).commit();
		accountName = settings.getString(PREF_ACCOUNT_NAME, null);
		// A null token here makes gotAccount request a new one instead of starting the sync right
		// away.
		credential.setAccessToken(settings.getString(PREF_AUTH_TOKEN
				, null));

		Logger.getLogger("com.google.api.client")
		.setLevel(LOGGING_LEVEL);

		accountManager = new GoogleAccountManager(this);

		// Extras of the intent that started this instance; a later onNewIntent only swaps the
		// stored intent and does not reach this code.
		bundle = this.getIntent().getExtras();

		if (bundle != null) {
			if (bundle.containsKey("listenName")) {
				// Rereads the list file into a fresh collection independently of lesen; all three
				// exceptions are caught and dropped.
				File file = new File(lpath);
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
						// The name must equal listenName. If several lists match, the last one
						// wins. Each match is written to the prefs.
						if (todolisten.get(i).getName().equals(listenName)) {
							aktuelleListe = i;
							Log.d("MAIN ANZEIGE", "LISTE GEFUNDEN "
									+ listenName);
							try {
								// Persisting the index makes lesenPref pick the same list on later
								// starts.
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

		// Rebuilds the layout after the extras may have changed aktuelleListe; the list itself is
		// redrawn by anzeigen in onResume.
		this.mainIsSet();
		// May call finish(); the remaining onCreate steps still run.
		checkAdblock();

		// Initializes the ad library whose interstitial schreiben and onBackPressed request.
		AppBrain.init(this);

	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		Log.d("MAIN", "ON NEW INTENT");
		// Replaces the stored intent so later getIntent() calls, such as the restart in setAlarm,
		// see the newest extras.
		setIntent(intent);
	}

	// Write prefs
	public void schreibenPref() throws IOException, ClassNotFoundException {

		// Both values are stored as strings; lesenPref parses them back, so the index written here
		// is the one restored on the next start.
		appPrefs.saveAktuelleListe(aktuelleListe + "");
		appPrefs.saveSortieren(sortierenTyp + "");

		Log.d("SCHREIBEN", "TYP: " + sortierenTyp);

	}

	// Read prefs
	public void lesenPref() throws IOException, ClassNotFoundException {

		// An empty stored string means nothing was saved yet, so the first list is used; otherwise
		// Integer.valueOf turns "2" into 2.
		if (!appPrefs.getAktuelleListe().isEmpty()) {
			aktuelleListe = Integer.valueOf(appPrefs.getAktuelleListe());
		} else {
			aktuelleListe = 0;
		}

		// The sort type is read only when a list index was saved. Values "0" to "4" are accepted;
		// anything else leaves sortierenTyp as it was, and anzeigen sorts only for 0, 1 and 2.
		if (!appPrefs.getAktuelleListe().isEmpty()) {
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
		// Opening truncates the file, so the old content is gone before the new serialization is
		// written.
		FileOutputStream fos = new FileOutputStream(lpath);
		try {
			// The whole ArrayList<Liste> is written as one object graph, so Liste, Eintrag and
			// their fields must be Serializable; the ClassNotFoundException in the signature is
			// not thrown by writing.
			ObjectOutputStream oos = new ObjectOutputStream(fos);
			oos.writeObject(todolisten);
			oos.close();
			fos.flush();
		} finally {
			fos.close();
		}

		// Every completed save may show an interstitial, unless this session started without a
		// list file.
		if (ersterStart == false) {
			AppBrain.getAds().maybeShowInterstitial(this);
		}

	}

	// Read list
	public void lesen() throws IOException, ClassNotFoundException {
		File file = new File(lpath);
		// Starts empty so that a missing file leads to the import or the default list below.
		todolisten = new ArrayList<Liste>();

		if (file.exists()) {
			FileInputStream fis = new FileInputStream(lpath);
			try {
				ObjectInputStream ois = new ObjectInputStream(fis);
				// Replaces the empty collection with the deserialized one.
				todolisten = (ArrayList<Liste>) ois.readObject();
				ois.close();
			} finally {
				fis.close();
			}
		} else {
			// With no list file, old single-list files are imported first; both branches save
			// right away so the next start finds listen.lis.
			if (importeAlteListe() == true) {
				schreiben();
			} else {
				// First run with nothing to import: one list named "To Do" is created, and
				// ersterStart suppresses ads for this session.
				ersterStart = true;
				todolisten.add(new Liste("To Do"));
				schreiben();
			}
		}
	}

	/**
	 * The list file could not be read: it is kept as listen.lis.bak, so no later save overwrites
	 * it, the user is told, and the lists start anew as on a first start. A failure after the
	 * lists were read or created (a failed first save) leaves them as they are.
	 */
	private void listeUnlesbar(Exception e) {
		e.printStackTrace();
		if (todolisten.isEmpty() && new File(lpath).renameTo(new File(lpath + ".bak"))) {
			Toast.makeText(this, lpath + ".bak: " + e.getLocalizedMessage(), Toast.LENGTH_LONG).show();
			try {
				// Runs again only after a successful rename, so it cannot loop on the same
				// unreadable file.
				lesen();
			} catch (IOException e1) {
				e1.printStackTrace();
			} catch (ClassNotFoundException e1) {
				e1.printStackTrace();
			}
		}
	}

	public void lesenFonts() throws IOException, ClassNotFoundException {

		// Font folder on external storage; its absence is the signal to copy the bundled assets.
		File file = new File(Environment.getExternalStorageDirectory() + "/Notepad/Fonts");
		// Empties the in-memory lists; lesen, which runs right after this in onCreate, fills them
		// again.
		todolisten = new ArrayList<Liste>();

		// copyAssets creates the folder and copies every root asset into it, not only fonts.
		if (file.exists() == false) {
			copyAssets();
		}
	}

	public boolean importeAlteListe() {
		// Becomes true as soon as one old pair has been imported, which tells lesen to save the
		// result.
		boolean isDa = false;
		// Daten Original
		ArrayList<String> tempListe;
		ArrayList<Boolean> tempListeBool;

		Log.d("CHECK", "IMPORT ALTE");

		// Files original
		File file1 = new File(getApplicationContext().getFilesDir() + "/list.dit");
		File file2 = new File(getApplicationContext().getFilesDir() + "/list2.dit");
		File file3 = new File(getApplicationContext().getFilesDir() + "/list3.dit");
		File file4 = new File(getApplicationContext().getFilesDir() + "/list4.dit");
		File file5 = new File(getApplicationContext().getFilesDir() + "/list5.dit");

		// Each text file listN.dit pairs with listBoolN.dit: the first holds the entry texts as
		// ArrayList<String>, the second the done flags as ArrayList<Boolean>, matched by index.
		File file11 = new File(getApplicationContext().getFilesDir() + "/listBool.dit");
		File file22 = new File(getApplicationContext().getFilesDir() + "/listBool2.dit");
		File file33 = new File(getApplicationContext().getFilesDir() + "/listBool3.dit");
		File file44 = new File(getApplicationContext().getFilesDir() + "/listBool4.dit");
		File file55 = new File(getApplicationContext().getFilesDir() + "/listBool5.dit");

		// A pair is imported only when both of its files exist; the new list takes its name from
		// the old list name kept in appPrefs.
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

				// Entry i gets text i, the current time as creation date, done flag i and position
				// i. Pair 1 writes to index 0, which is its own list because lesen calls this with
				// an empty collection.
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
				// The old files are deleted only after a full read, so a failed pair stays on disk
				// while its list, added above, remains empty or partly filled.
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
			// Pairs 2 to 5 repeat pair 1 but append to the last list, which is the one just added
			// for that pair.
			Log.d("CHECK", "FILE 2 und 22 IST DA");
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

	// hier werden die Eintraege sortiert und angezeigt
	public void anzeigen() throws IOException {
		// Sorting happens in place on every redraw, so row i shows entry i of the sorted list;
		// aktuell and the row ids depend on this. Type 0 sorts by date, 1 alphabetically, 2 by the
		// stored positions; other types keep the current order.
		if (sortierenTyp == 0) {
			todolisten.get(aktuelleListe).sortierenNachDatum();
		} else if (sortierenTyp == 1) {
			todolisten.get(aktuelleListe).sortierenNachAlphabet();
		} else if (sortierenTyp == 2) {
			todolisten.get(aktuelleListe).sortierenNachSelber();
		}

		// Empty-list hint text; it stays empty for a sprache outside 0 to 7.
		String temptext2 = "";

		// Anteil der erledigten Aufgaben in der Progressbar in %
		if ((todolisten.get(aktuelleListe).getSize() == 0)) {
			// An empty list counts as complete.
			pb.setProgress(100);
		} else {
			// Integer percent, truncated: 3 done of 4 gives 75, 2 of 3 gives 66.
			pb.setProgress((int) ((float) todolisten.get(aktuelleListe).countErledigte()
					/ todolisten.get(aktuelleListe).getSize() * 100F));
		}

		///////////
		// Schwarzes Theme //////////

		if (theme == 1) {
			// Icon sizes are fractions of screen_height: at 1920 px the alarm icon is 64×64, the
			// combined alarm-important icon 96×64 and the dot 36×36. Theme 1 uses the dark icon
			// set.
			imgAlarmWichtig = getBaseContext().getResources().getDrawable(
					R.drawable.alarmwichtig);
			imgAlarmWichtig.setBounds(0, 0, screen_height / 20,
					screen_height / 30);
			imgAlarm = getBaseContext().getResources().getDrawable(
					R.drawable.alarm);
			imgAlarm.setBounds(0, 0, screen_height / 30, screen_height / 30);
			imgDone = getBaseContext().getResources().getDrawable(
					R.drawable.checkmarkblack); // Richtig
			imgDone.setBounds(0, 0, screen_height / 30, screen_height / 30);
			imgDummy = getBaseContext().getResources().getDrawable(
					R.drawable.dummy); // Platzhalter
			imgDummy.setBounds(0, 0, screen_height / 30, screen_height / 30);
			imgDummy2 = getBaseContext().getResources().getDrawable(
					R.drawable.dummy2); // Platzhalter
			imgDummy2.setBounds(0, 0, screen_height / 52, screen_height / 30);
			imgWichtig = getBaseContext().getResources().getDrawable(
					R.drawable.wichtigblack); // Wichtig
			imgWichtig.setBounds(0, 0, screen_height / 52, screen_height / 30);
			imgDot = getBaseContext().getResources().getDrawable(
					R.drawable.dot);
			imgDot.setBounds(0, 0, screen_height / 52, screen_height / 52);
			// The cloud button shows whether the current list is marked synchronized.
			if (todolisten.get(aktuelleListe).isSynchronized()) {
				cloud.setImageResource(R.drawable.cloud_refresh2);
			} else {
				cloud.setImageResource(R.drawable.cloud_refresh);
			}
		} else if (theme == 2) { // Weisses Theme
			// Themes 2 and 3 share the light icons and differ only in the cloud button.
			imgAlarmWichtig = getBaseContext()
					.getResources().getDrawable(
							R.drawable.alarmwichtigweiss);
			imgAlarmWichtig.setBounds(0, 0, screen_height / 20,
					screen_height / 30);
			imgAlarm = getBaseContext().getResources().getDrawable(
					R.drawable.alarmwhite);
			imgAlarm.setBounds(0, 0, screen_height / 30, screen_height / 30);
			imgDone = getBaseContext().getResources().getDrawable(
					R.drawable.checkmarkwhite); // Richtig
			imgDone.setBounds(0, 0, screen_height / 30, screen_height / 30);
			imgDummy = getBaseContext().getResources().getDrawable(
					R.drawable.dummy); // Platzhalter
			imgDummy.setBounds(0, 0, screen_height / 30, screen_height / 30);
			imgDummy2 = getBaseContext().getResources().getDrawable(
					R.drawable.dummy2); // Platzhalter
			imgDummy2.setBounds(0, 0, screen_height / 52, screen_height / 30);
			imgWichtig = getBaseContext().getResources().getDrawable(
					R.drawable.wichtigweiss); // Wichtig
			imgWichtig.setBounds(0, 0, screen_height / 52, screen_height / 30);
			imgDot = getBaseContext().getResources().getDrawable(
					R.drawable.dotwhite);
			imgDot.setBounds(0, 0, screen_height / 52, screen_height / 52);
			if (todolisten.get(aktuelleListe).isSynchronized()) {
				cloud.setImageResource(R.drawable.cloud_refresh2white);
			} else {
				cloud.setImageResource(R.drawable.cloud_refreshwhite);
			}
		} else if (theme == 3) { // Blaues Theme
			imgAlarmWichtig = getBaseContext().getResources().getDrawable(
					R.drawable.alarmwichtigweiss);
			imgAlarmWichtig.setBounds(0, 0, screen_height / 20,
					screen_height / 30);
			imgAlarm = getBaseContext().getResources().getDrawable(
					R.drawable.alarmwhite);
			imgAlarm.setBounds(0, 0, screen_height / 30, screen_height / 30);
			imgDone = getBaseContext().getResources().getDrawable(
					R.drawable.checkmarkwhite); // Richtig
			imgDone.setBounds(0, 0, screen_height / 30, screen_height / 30);
			imgDummy = getBaseContext().getResources().getDrawable(
					R.drawable.dummy); // Platzhalter
			imgDummy.setBounds(0, 0, screen_height / 30, screen_height / 30);
			imgDummy2 = getBaseContext().getResources().getDrawable(
					R.drawable.dummy2); // Platzhalter
			imgDummy2.setBounds(0, 0, screen_height / 52, screen_height / 30);
			imgWichtig = getBaseContext().getResources().getDrawable(
					R.drawable.wichtigweiss); // Wichtig
			imgWichtig.setBounds(0, 0, screen_height / 52, screen_height / 30);
			imgDot = getBaseContext().getResources().getDrawable(
					R.drawable.dotwhite);
			imgDot.setBounds(0, 0, screen_height / 52, screen_height / 52);
			if (todolisten.get(aktuelleListe).isSynchronized()) {
				cloud.setImageResource(R.drawable.cloud_refresh2blue);
			} else {
				cloud.setImageResource(R.drawable.cloud_refreshblue);
			}
		}

		///////////////////
		// ANFANG ANZEIGE DER EINTRAEGE
		///////////////////////
		///////////////////////
		if ((getResources().getConfiguration().orientation == 1)) {
			// In portrait both branches give the side menu half the screen width, e.g. 540 px at
			// 1080; landscape gives a fifth, e.g. 384 px at 1920.
			if (getWindowManager().getDefaultDisplay().getWidth() == 1080
					|| getWindowManager().getDefaultDisplay().getWidth() == 720
					|| getWindowManager().getDefaultDisplay().getWidth() == 1440) {

				getSlidingMenu().setBehindWidth(
						(int) (getWindowManager().getDefaultDisplay().getWidth() / 2F));
			} else {
				getSlidingMenu()
						.setBehindWidth(
								(int) (getWindowManager().getDefaultDisplay().getWidth() / 2F));
			}
		} else if (getResources().getConfiguration().orientation == 2) {
			getSlidingMenu().setBehindWidth(
					(int) (getWindowManager().getDefaultDisplay().getWidth() / 5F));
		}
		getSlidingMenu().setTouchModeAbove(2);

		// auswahl der schriftart
		selectedFont = getSharedPreferences(SHARED_PREFS_NAME, MODE_WORLD_READABLE)
				.getString("font", Environment.getExternalStorageDirectory()
						+ "/Notepad/Fonts/Roboto-Regular.ttf");

		// The font is reread from the settings on every redraw; the default file is the one
		// copyAssets placed on external storage.
		schrifttyp = Typeface.createFromFile(new File(selectedFont));

		// All rows are thrown away and rebuilt, so row views from earlier redraws no longer sit in
		// tl.
		tl.removeAllViews();

		// Ausrichtung des Textes
		if (!linksbuendig) {
			// Mitte
			gravity = Gravity.CENTER_HORIZONTAL;
		} // Links
		else {
			gravity = Gravity.LEFT;
		}

		Display display;

		// Ermittlung der Bildschirmgroesse
		if (Build.VERSION.SDK_INT >= 14) {

			// From SDK 14 the size comes from getSize(); older versions only update the width
			// here.
			display = getWindowManager().getDefaultDisplay();

			Point size = new Point();

			display.getSize(size);

			screen_width = size.x;
			screen_height = size.y;

		} else {
			display = getWindowManager().getDefaultDisplay();
			@SuppressWarnings("deprecation")
			int width = display.getWidth();

			screen_width = width;
		}

		Log.d("ENGINE", "ANZEIGEN NOTEPAD IS SYNCHRONIZED : " +  todolisten.get(aktuelleListe).isSynchronized());

		// An empty list gets one hint row without click listeners, so tapping it reaches no click
		// handler.
		if ((todolisten.get(aktuelleListe).getEintraege().size()) == 0) {
			TextView leer = new TextView(this);
			if (sprache == 0) {
				temptext2 = "Keine Eintr\u00e4ge";
			} else if (sprache == 1) {
				temptext2 = "No entries";
			} else if (sprache == 2) {
				temptext2 = "\u041d\u0435\u0442 \u0437\u0430\u043f\u0438\u0441\u0435\u0439";
			} else if (sprache == 3) {
				temptext2 = "Pas d'entr\u00e9es";
			} else if (sprache == 4) {
				temptext2 = "No hay entradas";
			} else if (sprache == 5) {
				temptext2 = "n\u00e3o h\u00e1 entradas";
			} else if (sprache == 6) {
				temptext2 = "Nessuna voce";
			} else if (sprache == 7) {
				temptext2 = "Brak wpis\u00f3w";
			}
			
			// Centered text gets an invisible placeholder on the left to balance the right one;
			// left-aligned text gets a dot as bullet.
			if (!linksbuendig) { // fuer Mitte

				leer.setText(temptext2);
				
				leer.setGravity(Gravity.CENTER_HORIZONTAL
						| Gravity.CENTER_VERTICAL);
				leer.setCompoundDrawables(imgDummy, null, imgDummy2, null);
				
			} else { // fuer Links

				leer.setText(temptext2);
				leer.setGravity(Gravity.LEFT);
				leer.setCompoundDrawables(imgDot, null, imgDummy2,
						null);
			}
			leer.setTextSize(textSize);
			leer.setTextColor(farbe);
			leer.setTypeface(schrifttyp);
			leer.setWidth(screen_width);
			tl.addView(leer);
			
		} else if (todolisten.get(aktuelleListe).getEintraege().size() > 0) {
			String temptext = "";

			SpannableString content = new SpannableString(temptext);

			TextView tvtemp;
			// One row per entry. Done entries are struck through with a check icon; open important
			// ones are underlined and get the important icon; open entries with an alarm get the
			// alarm icon.
			for (int i = 0; i < todolisten.get(aktuelleListe)
					.getEintraege().size(); i++) {

				tvtemp = new TextView(this);
				// Padding is in pixels, 7 on every side.
				tvtemp.setPadding(7, 7, 7, 7);
				tvtemp.setGravity(Gravity.CENTER_HORIZONTAL
						| Gravity.CENTER_VERTICAL);
				tvtemp.setTextSize(textSize);
				tvtemp.setTextColor(farbe);
				tvtemp.setTypeface(schrifttyp);

				if (!todolisten.get(aktuelleListe).getEintraege()
						.get(i).isErledigt()) {

					if (todolisten.get(aktuelleListe).getEintraege()
							.get(i).isWichtig()) {

						// Important with alarm: centered rows put the alarm icon left and the
						// important icon right; left-aligned rows use the dot and the combined
						// alarm-important icon.
						if (todolisten.get(aktuelleListe)
								.getEintraege().get(i).getAlarm() != null) {

							if (!linksbuendig) {
								temptext = todolisten
										.get(aktuelleListe).getEintraege()
										.get(i).getText();
								content = new SpannableString(temptext);
								content.setSpan(new UnderlineSpan(), 0,
										temptext.length(), 0);

								tvtemp.setText(content);
								
								tvtemp.setCompoundDrawables(imgAlarm, null,
										imgWichtig, null);
								
							} else { // fuer Links

								temptext = todolisten
										.get(aktuelleListe).getEintraege()
										.get(i).getText();
								content = new SpannableString(temptext);
								content.setSpan(new UnderlineSpan(), 0,
										temptext.length(), 0);
								tvtemp.setText(content);

								tvtemp.setCompoundDrawables(imgDot, null,
										imgAlarmWichtig, null);
								
							}
						} else {

							if (!linksbuendig) {
								temptext = todolisten
										.get(aktuelleListe).getEintraege()
										.get(i).getText();
								content = new SpannableString(temptext);
								content.setSpan(new UnderlineSpan(), 0,
										temptext.length(), 0);
								tvtemp.setText(content);

								tvtemp.setCompoundDrawables(imgDummy, null,
										imgWichtig, null);
							} else {
								temptext = todolisten
										.get(aktuelleListe).getEintraege()
										.get(i).getText();
								content = new SpannableString(temptext);
								content.setSpan(new UnderlineSpan(), 0,
										temptext.length(), 0);
								tvtemp.setText(content);

								tvtemp.setCompoundDrawables(imgDot, null,
										imgWichtig, null);
								
							}
						}

					} else {

						// Not important: centered rows show the alarm or a placeholder on the
						// left; left-aligned rows show the dot on the left and the alarm or
						// placeholder on the right.
						if (todolisten.get(aktuelleListe)
								.getEintraege().get(i).getAlarm() != null) {

							if (!linksbuendig) {
								temptext = todolisten
										.get(aktuelleListe).getEintraege()
										.get(i).getText();
								content = new SpannableString(temptext);
								content.setSpan(new UnderlineSpan(), 0,
										temptext.length(), 0);
								tvtemp.setText(temptext);

								tvtemp.setCompoundDrawables(imgAlarm, null,
										imgDummy2, null);
							} else {
								temptext = todolisten
										.get(aktuelleListe).getEintraege()
										.get(i).getText();
								content = new SpannableString(temptext);
								content.setSpan(new UnderlineSpan(), 0,
										temptext.length(), 0);
								tvtemp.setText(temptext);

								tvtemp.setCompoundDrawables(imgDot, null,
										imgAlarm, null);
								
							}
						} else { // nicht Wichtig and Nicht Erledigt

							if (!linksbuendig) {
								temptext = todolisten
										.get(aktuelleListe).getEintraege()
										.get(i).getText();
								content = new SpannableString(temptext);
								content.setSpan(new UnderlineSpan(), 0,
										temptext.length(), 0);
								tvtemp.setText(temptext);

								tvtemp.setCompoundDrawables(imgDummy, null,
										imgDummy2, null);
							} else {
								temptext = todolisten
										.get(aktuelleListe).getEintraege()
										.get(i).getText();
								content = new SpannableString(temptext);
								content.setSpan(new UnderlineSpan(), 0,
										temptext.length(), 0);
								tvtemp.setText(temptext);

								tvtemp.setCompoundDrawables(imgDot, null,
										imgDummy2, null);
							
							}
						}
					}
				} else {
					// Done entries ignore the important and alarm flags: they get the check icon
					// and strikethrough.
					if (!linksbuendig) {
						temptext = todolisten.get(aktuelleListe).getEintraege()
								.get(i).getText();
						tvtemp.setCompoundDrawables(imgDone, null, imgDummy2,
								null);
						content = new SpannableString(temptext);
						content.setSpan(new StrikethroughSpan(), 0,
								temptext.length(), 0);
					} else {
						temptext = todolisten.get(aktuelleListe).getEintraege()
								.get(i).getText();
						tvtemp.setCompoundDrawables(imgDot, null,
								imgDone, null);
						content = new SpannableString(temptext);
						content.setSpan(new StrikethroughSpan(), 0,
								temptext.length(), 0);
					}
					tvtemp.setText(content);
				}
				// A tap goes to onClick's entry branch, a long press to onLongClick, and every
				// touch to onTouch for swipe detection.
				tvtemp.setOnClickListener(this);
				tvtemp.setOnLongClickListener(this);
				tvtemp.setOnTouchListener(this);
				tvtemp.setGravity(gravity);
				tvtemp.setHapticFeedbackEnabled(true);
				// The entry index becomes the view id; onClick and onLongClick read it back with
				// getId() as index into the current list, and tl.getChildAt(aktuell) finds the row
				// again. onClick tests the button ids first and treats any other id as an entry.
				tvtemp.setId(i);
				tl.addView(tvtemp);
			}
		}
		listenName.setTypeface(schrifttyp);
		listenName.setText(todolisten.get(aktuelleListe).getName());
		}
		
	
	@Override
	public boolean onLongClick(View v) {
		blockWusch = true;
		aktuelleTV = (TextView) v;
		// Grows the pressed row by 5 as selection mark; the move dialog or the next redraw returns
		// it to textSize.
		aktuelleTV.setTextSize(textSize + 5);
		// The row id is the entry index, which every radial menu action then uses.
		aktuell = v.getId();
		if (vibrieren) {
			final Vibrator vibe = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
			vibe.vibrate(15);
		}
		// A fresh menu is built for each press because its items depend on sortierenTyp and theme
		// at that moment.
		newPieMenu();
		pieMenu.show(ll1);
		
		// Returning true consumes the long press, so lifting the finger does not also deliver
		// onClick and toggle the entry.
		return true;
	}

	@Override
	public void onClick(View v) {
		// Disabled while handling so a quick second tap on the same view is ignored; it is enabled
		// again at the end.
		v.setEnabled(false);
		if (vibrieren) {
			final Vibrator vibe = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
			vibe.vibrate(15);
		}


		if (v.getId() == R.id.speakButton) {
			startVoiceRecognitionActivity();


		} else if (v.getId() == R.id.einstellungen) {
			// Side-menu items close the menu first; here the settings screen then opens in a new
			// task.
			getSlidingMenu().toggle();
			Intent i = new Intent(getBaseContext(), PrefActivity.class);
			i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(i);


		} else if (v.getId() == R.id.listMore) {
			getSlidingMenu().toggle();


		} else if (v.getId() == R.id.listSave) {
			getSlidingMenu().toggle();
			exportListeFile();


		} else if (v.getId() == R.id.listOpen) {
			getSlidingMenu().toggle();
			importList();


		} else if (v.getId() == R.id.sortieren) {
			getSlidingMenu().toggle();
			sortierenMenuAuf();


		} else if (v.getId() == R.id.listRename) {
			// This side-menu item opens the help dialog; renaming a list is reached through
			// listenMenuAuf, item 12.
			hilfe();
			getSlidingMenu().toggle();
		} else if (v.getId() == R.id.share) {
			getSlidingMenu().toggle();
				try {
					exportList();
				} catch (IOException e) {
					e.printStackTrace();
				}

		} else if (v.getId() == R.id.barcode) {
			getSlidingMenu().toggle();
			// Starts the external scanner through its intent action; the result comes back under
			// request code QR.
			Intent intent = new Intent("com.google.zxing.client.android.SCAN");
			startActivityForResult(intent, QR);


		} else if (v.getId() == R.id.listRead) {
			getSlidingMenu().toggle();
			vorlesen();


		} else if (v.getId() == R.id.infos) {
			getSlidingMenu().toggle();
			buyPro();


		} else if (v.getId() == R.id.unten) {

			// The trash button opens the popup for deleting done or all entries.
			abfragenReset();


		} else if (v.getId() == R.id.viewB) {

			listenMenuAuf();


		} else if (v.getId() == R.id.leftB) {
			// leftB moves forward with wrap-around: with 3 lists, index 2 goes to 0.
			if ((todolisten.size() - 1) > aktuelleListe) {
				aktuelleListe++;
			} else {
				aktuelleListe = 0;
			}
			try {

				anzeigen();
			} catch (IOException e) {
				e.printStackTrace();
			} // Anzeigen der neu gesetzten liste

			// vf holds only sv, so showNext runs the in-animation on that same, already redrawn
			// view.
			vf.setInAnimation(inFromLeft);
			vf.setOutAnimation(outToRight);
			vf.showNext();
			
			try {
				// Persists the new index so the next start opens this list.
				schreibenPref();
			} catch (IOException e) {
				e.printStackTrace();
			} catch (ClassNotFoundException e) {
				e.printStackTrace();
			}

		} else if (v.getId() == R.id.rightB) {
			// rightB moves backward: index 0 wraps to the last list.
			if (aktuelleListe == 0) {
				aktuelleListe = (todolisten.size() - 1);
			} else {
				aktuelleListe--;
			}
			try {

				anzeigen();
			} catch (IOException e) {
				e.printStackTrace();
			} // Anzeigen der neu gesetzten liste

			vf.setInAnimation(inFromRight);
			vf.setOutAnimation(outToLeft);
			vf.showPrevious();
			
			try {
				schreibenPref();
			} catch (IOException e) {
				e.printStackTrace();
			} catch (ClassNotFoundException e) {
				e.printStackTrace();
			}

		} else if (v.getId() == R.id.rechts) {
			eintragen();


		} else if (v.getId() == R.id.aus) {
			// The cloud button goes through account choice, which then starts the sync through
			// onAuthToken.
			chooseAccount();


		} else {
			// Any other id is an entry row; the long-press hint appears on the first such tap
			// only.
			if (count < 1) {
				count++;
				if (sprache == 0) {
					Toast.makeText(MainActivity.this,
							"Lange dr\u00fccken zum Bearbeiten",
							Toast.LENGTH_SHORT).show();
				} else if (sprache == 1) {
					Toast.makeText(MainActivity.this,
							"Press long to edit entries", Toast.LENGTH_SHORT)
							.show();
				} else if (sprache == 2) {
					Toast.makeText(
							MainActivity.this,
							"\u0414\u043b\u0438\u0442\u0435\u043b\u044c\u043d\u043e \u043d\u0430\u0436\u043c\u0438\u0442\u0435, \u0447\u0442\u043e\u0431\u044b \u0438\u0437\u043c\u0435\u043d\u0438\u0442\u044c",
							Toast.LENGTH_SHORT).show();
				} else if (sprache == 3) {
					Toast.makeText(MainActivity.this, "Appuyez sur pour plus d'options",
							Toast.LENGTH_SHORT).show();
				} else if (sprache == 4) {
					Toast.makeText(MainActivity.this,
							"Presione tiempo para editar las entradas",
							Toast.LENGTH_SHORT).show();
				} else if (sprache == 5) {
					Toast.makeText(MainActivity.this,
							"Pressione tempo para editar as entradas",
							Toast.LENGTH_SHORT).show();
				} else if (sprache == 6) {
					Toast.makeText(MainActivity.this,
							"Premere a lungo per modificare le voci",
							Toast.LENGTH_SHORT).show();
				} else if (sprache == 7) {
					Toast.makeText(MainActivity.this,
							"Naci\u015bnij d\u0142ugo, aby edytowa\u0107 wpisy",
							Toast.LENGTH_SHORT).show();
				}
			}

			// In one-click mode a tap toggles the done flag of entry v.getId(), marks the list
			// unsynchronized, updates the progress bar, then saves and redraws.
			if (oneClick) {

				todolisten.get(aktuelleListe).getEintraege()
						.get(v.getId())
						.setErledigt(!todolisten.get(aktuelleListe)
								.getEintraege().get(v.getId()).isErledigt());

				todolisten.get(aktuelleListe).setSynchronized(false);
				// May vibrate when this tap completes the list.
				countCheckedItems();
				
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
		v.setEnabled(true);
	}
	
	
	
	public void abfragenDownload() {
		// Keeps mainIsSet from offering the download again while this instance lives.
		nervNich = false;
		final CharSequence[] items = { "Download", "cancel" };

		AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
		builder.setTitle("You need to download the Google Speech package.");
		builder.setItems(items, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int item) {

				// Opens the store page of the speech package; the cancel item does nothing.
				if (items[item].equals("Download")) {
					Intent intent = new Intent(Intent.ACTION_VIEW)
							.setData(Uri
									.parse("market://details?id=com.google.android.voicesearch"));
					startActivity(intent);

				}

				if (items[item].equals("cancel")) {
				}
			}
		});

		AlertDialog alert = builder.create();
		alert.show();
	}


	/**
	 * Appends each line of a text file to the current list, then saves and refreshes the view. On
	 * a read error the lines read so far are kept, saved and shown.
	 */
	public void importlesen(LocalFile f){


		try {
			
			String x;
			BufferedReader br = new BufferedReader(new FileReader(f));

			while ((x = br.readLine()) != null) {

				// Lines of 0 to 2 characters are skipped, including the blank lines listeSpeichern
				// writes between entries, so an exported file imports back without empty entries.
				if(x.length()>2){
					// The position is getSize()-1 evaluated before adding: for a list of 3 the new
					// entry gets 2, for an empty list -1.
					todolisten.get(aktuelleListe).getEintraege().add(new Eintrag(x,new Date(System.currentTimeMillis()),todolisten.get(aktuelleListe).getSize()-1));
				}
			}
			br.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		todolisten.get(aktuelleListe).setSynchronized(false);
		try {
			schreiben();
			anzeigen();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		}

	}


	/**
	 * Liest das Ergebnis des Barcodescans und der Sprachaufnahme ein.
	 */
	@Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		String sScanResult="";
		// Each request code is checked in its own if; only one of them can match a given call.
		if (requestCode == QR) {

			if (resultCode == RESULT_OK) {
				// The scanner returns the decoded text in the SCAN_RESULT extra.
				sScanResult = data.getStringExtra("SCAN_RESULT");
				eintragenQR(sScanResult);

				// eintragenQR already marks, saves and redraws for non-empty text; these steps
				// repeat that, and for an empty result they save and redraw an unchanged list.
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

		// Only the first file chosen in importList is read.
		if (requestCode == ReqChooseFile) {

			if (resultCode == RESULT_OK) {

				final List<LocalFile> files = (List<LocalFile>) data.getSerializableExtra(FileChooserActivity._Results);

					importlesen(files.get(0));

			}
		}

		// exportListeFile offers directories only; the list is written into the first chosen
		// directory.
		if (requestCode == ReqChooseDir) {

			if (resultCode == RESULT_OK) {

				final List<File> files = (List<File>) data.getSerializableExtra(FileChooserActivity._Results);

				listeSpeichern(files.get(0));

			}
		}

		// After the consent screen started by gotAccount returns OK, gotAccount runs again and
		// this time receives the token.
		if (requestCode == REQUEST_AUTHENTICATE && resultCode == RESULT_OK) {
			// Receiving a result from the AccountPicker
			if (resultCode == RESULT_OK) {
				gotAccount();
			} else {
				chooseAccount();
			}
		}

		//speech recognition
		if (requestCode == VOICE_RECOGNITION_REQUEST_CODE && resultCode == RESULT_OK){

			String ergebniss = "";
			
			ArrayList<String> thingsYouSaid = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);

			// EXTRA_MAX_RESULTS is 1, so the list holds the single best match.
			ergebniss = thingsYouSaid.get(0);




			// matches() requires the whole string to fit; these phrases hold no regex symbols, so
			// each acts as an exact, case-sensitive comparison.
			if (ergebniss.matches("Liste vorlesen") || ergebniss.matches("lustig vorlesen") || ergebniss.matches("bist du vorlesen") || ergebniss.matches("read list") || ergebniss.matches("reat list") || ergebniss.matches("street list")) {

				vorlesen();

			}else if (ergebniss.matches("erledigte Einträge löschen") || ergebniss.matches("erledigte löschen") || ergebniss.matches("Erledigte löschen") || ergebniss.matches("delete the entry") || ergebniss.matches("delete done and trees") || ergebniss.matches("delete done entries") || ergebniss.matches("delete entries") || ergebniss.matches("delete the entries") || ergebniss.matches("delete done entry")) {

				// The spoken confirmation exists for German and English only; other languages send
				// an empty message.
				String temp = "";
				
				// Removes the done entries of the current list before saving.
				todolisten.get(aktuelleListe).erledigteWeg();
				
				todolisten.get(aktuelleListe).setSynchronized(false);

				if (sprache == 0) {
					temp = "Erledite Einträge gelöscht";

				}

				if (sprache == 1) {
					temp = "Done entries deleted";

				}
				
				Intent speechIntent = new Intent();

				speechIntent.setClass(MainActivity.this, ReadTheMessage.class);
				speechIntent.putExtra("MESSAGE", temp);
				speechIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
				startActivity(speechIntent);

				try {
					schreiben();
					anzeigen();
				} catch (IOException e) {
					e.printStackTrace();
				} catch (ClassNotFoundException e) {
					e.printStackTrace();
				}


			}else{

				Toast toast = Toast.makeText(this, ergebniss, Toast.LENGTH_LONG);
				// Enlarging the text assumes the default toast view is a LinearLayout whose first
				// child is the TextView.
				LinearLayout toastLayout = (LinearLayout) toast.getView();
				TextView toastTV = (TextView) toastLayout.getChildAt(0);
				toastTV.setTextSize(26);
				toast.show();	

				// Any other phrase becomes a new entry with the recognized text and position
				// getSize()-1, as in eintragen.
				todolisten.get(aktuelleListe).getEintraege().add(new Eintrag(ergebniss,new Date(System.currentTimeMillis()),todolisten.get(aktuelleListe).getSize()-1));

				todolisten.get(aktuelleListe).setSynchronized(false);

				try {
					// Here the redraw comes before the save, so a save failure still leaves the
					// new entry on screen.
					anzeigen();
					schreiben();
				} catch (IOException e) {

					e.printStackTrace();

				} catch (ClassNotFoundException e) {

					e.printStackTrace();

				}

			}



		}



		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Setzt das Hauptlayout anhand der Auswahl im Einstellungsmenü.
	 */
	public void mainIsSet() {

		// ll1 is null on the first call. Clearing the old ll1 detaches vf, which can have only one
		// parent; without it, adding vf to the new layout at the end would throw.
		if(ll1 != null){
			ll1.removeAllViews();
		}

		LayoutInflater layoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		// Default behind view; theme 3 replaces it with the blue menu.
		backView = layoutInflater.inflate(R.layout.menuwhite, ll1 ,false);

		if(theme == 1){

			// Theme 1 inflates main, theme 2 mainblack, theme 3 mainblue; a theme outside 1 to 3
			// keeps the previous mainView.
			mainView = layoutInflater.inflate(R.layout.main, ll1, false);
			setContentView(mainView);

			// These bounds use screen_height/25, but anzeigen reloads both icons with its own
			// sizes on the next redraw.
			imgDone = getBaseContext().getResources().getDrawable(R.drawable.done);
			imgDone.setBounds(0,0,screen_height/25,screen_height/25);

			imgWichtig = getBaseContext().getResources().getDrawable(R.drawable.wichtig);
			imgWichtig.setBounds(0,0,screen_height/25,screen_height/25);


			backView = layoutInflater.inflate(R.layout.menuwhite,ll1 ,false);


			farbe = Color.BLACK;
			mainView.setBackgroundColor((Color.parseColor("#222222")));


			// Looked up after setContentView, since findViewById searches the current content.
			listenName = (Button) findViewById(R.id.viewB);
			listenName.setTextColor(Color.BLACK);

		}else if(theme == 2){

			mainView = layoutInflater.inflate(R.layout.mainblack, ll1, false);
			setContentView(mainView);

			imgDone = getBaseContext().getResources().getDrawable(R.drawable.donewhite);
			imgDone.setBounds(0,0,screen_height/25,screen_height/25);

			imgWichtig = getBaseContext().getResources().getDrawable(R.drawable.wichtigweiss);
			imgWichtig.setBounds(0,0,screen_height/25,screen_height/25);


			backView = layoutInflater.inflate(R.layout.menuwhite,ll1 ,false);


			farbe = Color.WHITE;
			mainView.setBackgroundColor((Color.parseColor("#222222")));

			listenName = (Button) findViewById(R.id.viewB);
			listenName.setTextColor(Color.WHITE);


		}else if(theme == 3){

			mainView = layoutInflater.inflate(R.layout.mainblue, ll1, false);
			setContentView(mainView);



			imgDone = getBaseContext().getResources().getDrawable(R.drawable.donewhite);
			imgDone.setBounds(0,0,screen_height/25,screen_height/25);

			imgWichtig = getBaseContext().getResources().getDrawable(R.drawable.wichtigweiss);
			imgWichtig.setBounds(0,0,screen_height/25,screen_height/25);


			backView = layoutInflater.inflate(R.layout.menublue,ll1 ,false);

			farbe = Color.WHITE;
			mainView.setBackgroundColor((Color.parseColor("#274176")));

			listenName = (Button) findViewById(R.id.viewB);
			listenName.setTextColor(Color.parseColor("#274176"));

		}

		getSlidingMenu().setMode(SlidingMenu.LEFT);
		if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT)
		{
			// Same width rule as in anzeigen: half the width in portrait, a fifth in landscape.
			if (getWindowManager().getDefaultDisplay().getWidth() == 1080 || getWindowManager().getDefaultDisplay().getWidth() == 720 || getWindowManager().getDefaultDisplay().getWidth() == 1440)
			{
				getSlidingMenu().setBehindWidth((int) (getWindowManager().getDefaultDisplay().getWidth()/2f));
			}
			else
			{
				getSlidingMenu().setBehindWidth((int) (getWindowManager().getDefaultDisplay().getWidth()/2f));
			}
		}
		else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE)
		{
			getSlidingMenu().setBehindWidth((int) (getWindowManager().getDefaultDisplay().getWidth()/5f));
		}



		// No swipe opens the side menu; it opens only through toggle calls, which leaves
		// horizontal swipes to onTouch.
		getSlidingMenu().setTouchModeAbove(SlidingMenu.TOUCHMODE_NONE);
		// The behind view is set before the content is set again, and the views below are then
		// looked up in this layout.
		setBehindContentView(backView);
		setContentView(mainView);





		// ll1 now refers to the container of the new layout, which receives vf at the end.
		ll1 = (LinearLayout) findViewById(R.id.linearLayout1);
		ll1.setPadding(0, 0, 0, 0);

		einstellungen = (TextView) findViewById(R.id.einstellungen);
		trash = (ImageButton) findViewById(R.id.unten);
		newEntry = (ImageButton) findViewById(R.id.rechts);
		cloud = (ImageButton) findViewById(R.id.aus);
		speakButton = (ImageButton) findViewById(R.id.speakButton);
		listMore = (ImageButton) findViewById(R.id.listMore);
		
		listSave = (TextView) findViewById(R.id.listSave);
		listOpen = (TextView) findViewById(R.id.listOpen);
		listRename = (TextView) findViewById(R.id.listRename);
		share = (TextView) findViewById(R.id.share);
		barcode = (TextView) findViewById(R.id.barcode);
		listRead = (TextView) findViewById(R.id.listRead);
		sortieren = (TextView) findViewById(R.id.sortieren);
		infos = (TextView) findViewById(R.id.infos);
		pb = (ProgressBar) findViewById(R.id.progressBar1);


		sortieren.setOnClickListener(this);
		
		listSave.setOnClickListener(this);
		listOpen.setOnClickListener(this);
		listRename.setOnClickListener(this);
		share.setOnClickListener(this);
		barcode.setOnClickListener(this);
		listRead.setOnClickListener(this);
		infos.setOnClickListener(this);
		
		
		listMore.setOnClickListener(this);
		trash.setOnClickListener(this);
		newEntry.setOnClickListener(this);
		cloud.setOnClickListener(this);
		einstellungen.setOnClickListener(this);
		speakButton.setOnClickListener(this);



		leftb = (ImageButton) findViewById(R.id.leftB);
		leftb.setOnClickListener(this);

		rightb = (ImageButton) findViewById(R.id.rightB);
		rightb.setOnClickListener(this);


		listenName.setTypeface(schrifttyp);
		listenName.setOnClickListener(this);

		// Clamps a stale index before it is used: a saved index 4 with only 2 lists falls back to
		// 0.
		if(aktuelleListe >= todolisten.size()){
			aktuelleListe = 0;
		}


		listenName.setText(todolisten.get(aktuelleListe).getName());


		// Check to see if a recognition activity is present
		PackageManager pm = getPackageManager();
		// Checks whether any installed activity handles speech recognition.
		List<ResolveInfo> activities = pm.queryIntentActivities(new Intent(
				RecognizerIntent.ACTION_RECOGNIZE_SPEECH), 0);
		// Without one the speak button is disabled and, while nervNich is true, the download
		// dialog is offered.
		if (activities.size() != 0) {
			speakButton.setOnClickListener(this);
		} else {
			speakButton.setEnabled(false);
			if(nervNich){
				abfragenDownload();
			}
		}


		// tl is moved into sv again; removeAllViews first keeps sv at the single child a
		// ScrollView allows.
		sv.removeAllViews();
		sv.addView(tl);

		// vf becomes the only child of the new ll1, with sv as vf's only child at index 0.
		ll1.removeAllViews();
		vf.removeAllViews();

		vf.addView(sv,0);
		vf.setDisplayedChild(0);
		ll1.addView(vf);

	}

	/**
	 * Überprüft den relativen Verlauf der Fingerbewegung und ändert eventuell die Liste.
	 * {@link #anzeigen()}, {@link #schreibenPref()}
	 */
	@Override
	public boolean onTouch(View anySource, MotionEvent motion) {

		// While a long press has set blockWusch, every touch is ignored here.
		if(!blockWusch){

			switch (motion.getAction()) {
			case MotionEvent.ACTION_DOWN:
				downXValue = motion.getX();
				downYValue = motion.getY();

				// A new gesture may switch lists once.
				isClick = true;
				break;
			case MotionEvent.ACTION_MOVE:
				
				Configuration config = getResources().getConfiguration();
				
				float minXDistance;
				float maxYDistance;
				
				
				// Thresholds depend on orientation. Portrait 1080×1920: at least 54 px sideways
				// (1080/20) and under 32 px of vertical drift (1920/60). Landscape 1920×1080: 32
				// px sideways and under 54 px of drift. The divisions are integer.
				if(getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT){
					
					minXDistance = screen_width / 20;
					maxYDistance = screen_height / 60;
				
				}else{
			
					minXDistance = screen_width / 60;
					maxYDistance = screen_height / 20;
					
					
				};
				
				
				
				float currentX = motion.getX();
				float currentY = motion.getY();
				
				
				
				// Wischen nach rechts: vorherige Liste
				if (downXValue < currentX && Math.abs(currentX -downXValue) >= minXDistance && isClick == true) {
					
					// A right swipe goes to the previous list, wrapping from index 0 to the last
					// list.
					if( Math.abs(currentY - downYValue) < maxYDistance ){
						
						if (aktuelleListe == 0) {
							aktuelleListe = todolisten.size() -1;
							
						}else{
							aktuelleListe--;
						}
						
						
						try {
							Log.d("MOVE", "MOVE +");
							
							
							vf.setInAnimation(inFromRight);
							vf.setOutAnimation(outToLeft);
							vf.showPrevious();
							
							
							// Cleared before the redraw so the remaining MOVE events of this
							// gesture do nothing.
							isClick = false;

							anzeigen();
							schreibenPref();
						} catch (IOException e) {
							
							e.printStackTrace();
						} catch (ClassNotFoundException e) {
							
							e.printStackTrace();
						} 
					}
				}


				// Wischen nach links: nächste Liste
				if (downXValue > currentX && Math.abs(currentX -downXValue) >= minXDistance && isClick == true) {
					
					// A left swipe goes to the next list, wrapping from the last list to index 0.
					if( Math.abs(currentY - downYValue) < maxYDistance){

						if (aktuelleListe == todolisten.size()-1) {
							aktuelleListe = 0;
						}else{
							aktuelleListe++;
						}

						
						try {
							Log.d("MOVE", "MOVE -");
							
							vf.setInAnimation(inFromLeft);
							vf.setOutAnimation(outToRight);
							vf.showNext();
							
							isClick = false;

							anzeigen();
							schreibenPref();
						} catch (IOException e) {
							e.printStackTrace();
						} catch (ClassNotFoundException e) {
							
							e.printStackTrace();
						}
					}
				}


				break;
			}


		}

		// Not consuming the event lets rows still receive clicks and long presses and lets the
		// ScrollView scroll.
		return false;

	}


	public void importList(){

		// (?si) makes the match case-insensitive, so "notes.TXT" is accepted; the chooser starts
		// at the file system root.
		String FILTER_PATTERN = "(?si).*\\.(txt)$";
		

		Intent intent = new Intent(MainActivity.this, FileChooserActivity.class);
		intent.putExtra(FileChooserActivity._Rootpath,(Parcelable) new LocalFile("/"));
		intent.putExtra(FileChooserActivity._RegexFilenameFilter,FILTER_PATTERN);

		// The chosen file comes back in onActivityResult under ReqChooseFile and is read by
		// importlesen.
		startActivityForResult(intent, ReqChooseFile);

		if(sprache == 0){
			Toast.makeText(this, "Klick auf .txt Datei zum Importieren.", Toast.LENGTH_LONG).show();
		}else if(sprache == 1){
			Toast.makeText(this, "Click on .txt file to import.", Toast.LENGTH_LONG).show();
		}else if(sprache == 2){
			Toast.makeText(this, "Дважды щелкните файл для импорта.", Toast.LENGTH_LONG).show();
		}else if(sprache == 3){
			Toast.makeText(this, "Double-cliquez le fichier à importer.", Toast.LENGTH_LONG).show();
		}else if(sprache == 4){
			Toast.makeText(this, "Haga doble clic en la Importación", Toast.LENGTH_LONG).show();
		}else if(sprache == 5){
			Toast.makeText(this, "Clique duas vezes na Importação.", Toast.LENGTH_LONG).show();
		}else if(sprache == 6){
			Toast.makeText(this, "Fare doppio clic su Importa.", Toast.LENGTH_LONG).show();
		}else if(sprache == 7){
			Toast.makeText(this, "Kliknij dwukrotnie przywozu.", Toast.LENGTH_LONG).show();
		}

	}

	public void exportListeFile(){

		
		Intent intent = new Intent(this, FileChooserActivity.class);

		// Only directories can be picked; onActivityResult passes the first one to listeSpeichern.
		intent.putExtra(FileChooserActivity._FilterMode,IFileProvider.FilterMode.DirectoriesOnly);


		startActivityForResult(intent, ReqChooseDir);

		if(sprache == 0){
			Toast.makeText(this, "Ordner zum Speichern mit langem Klick auswählen.", Toast.LENGTH_LONG).show();
		}
		if(sprache == 1){
			Toast.makeText(this, "Choose dir to save file with a long click.", Toast.LENGTH_LONG).show();
		}
		if(sprache == 2){
			Toast.makeText(this, "Выберите папку двойным щелчком", Toast.LENGTH_LONG).show();
		}
		if(sprache == 3){
			Toast.makeText(this, "Sélectionnez un dossier avec double clic", Toast.LENGTH_LONG).show();
		}	
		if(sprache == 4){
			Toast.makeText(this, "Escoge carpeta con doble.", Toast.LENGTH_LONG).show();
		}	
		if(sprache == 5){
			Toast.makeText(this, "Escolha pasta com duplo.", Toast.LENGTH_LONG).show();
		}	
		if(sprache == 6){
			Toast.makeText(this, "Scegliere la cartella con doppio.", Toast.LENGTH_LONG).show();
		}	
		if(sprache == 7){
			Toast.makeText(this, "Wybierz folder z podwójnym.", Toast.LENGTH_LONG).show();
		}	

	}

	
	public void listeSpeichern(File file){


		String inhaltsString = "";
		// The file name is the list name plus ".txt", e.g. "To Do.txt".
		String dateiName =  todolisten.get(aktuelleListe).getName()+".txt";


		// Each entry is followed by two newlines: entries "Milk" and "Eggs" give
		// "Milk\n\nEggs\n\n".
		for (int x = 0; x < todolisten.get(aktuelleListe).getSize(); x++) {

			
			inhaltsString = inhaltsString + todolisten.get(aktuelleListe).getEintraege().get(x).getText();
			inhaltsString = inhaltsString + "\n";
			inhaltsString = inhaltsString + "\n";

		}


		FileWriter filewriter;

		try {
			
			// FileWriter opens without append mode, so an existing file of that name is replaced;
			// append() here only writes the string.
			filewriter = new FileWriter(file+"/"+dateiName);
			filewriter.append(inhaltsString);
			filewriter.flush();
			filewriter.close();
			
		} catch (IOException e) {
			
			e.printStackTrace();
			// Nothing was saved: the error is shown instead of the saved message.
			Toast.makeText(this, e.getLocalizedMessage(), Toast.LENGTH_LONG).show();
			return;
		}
		if(sprache ==0){
			Toast.makeText(this, "Liste wurde gespeichert unter "+file+"/"+dateiName, Toast.LENGTH_LONG).show();
		}else if(sprache ==1){
			Toast.makeText(this, "List saved to  "+file+"/"+dateiName, Toast.LENGTH_LONG).show();
		}else if(sprache ==2){
			Toast.makeText(this, "C\u043e\u0445\u0440\u0430\u043d\u044f\u044e\u0442\u0441\u044f  "+file+"/"+dateiName, Toast.LENGTH_LONG).show();
		}else if(sprache ==3){
			Toast.makeText(this, "Enregistré  "+file+"/"+dateiName, Toast.LENGTH_LONG).show();
		}else if(sprache ==4){
			Toast.makeText(this, "Guardado en  "+file+"/"+dateiName, Toast.LENGTH_LONG).show();
		}else if(sprache ==5){
			Toast.makeText(this, "Salvo em "+file+"/"+dateiName, Toast.LENGTH_LONG).show();
		}else if(sprache ==6){
			Toast.makeText(this, "Salvato in  "+file+"/"+dateiName, Toast.LENGTH_LONG).show();
		}else if(sprache ==7){
			Toast.makeText(this, "Zapisane w  "+file+"/"+dateiName, Toast.LENGTH_LONG).show();
		}

	}

	
	public void exportList() throws IOException {

		// Same text format as listeSpeichern; the IOException in the signature is not thrown by
		// this body.
		String inhaltsString = "";
		

		for (int x = 0; x < todolisten.get(aktuelleListe).getSize(); x++) {

			
			inhaltsString = inhaltsString + todolisten.get(aktuelleListe).getEintraege().get(x).getText();
			inhaltsString = inhaltsString + "\n";
			inhaltsString = inhaltsString + "\n";

		}

		// Shared as plain text; the chooser title follows sprache, and for a sprache outside 0 to
		// 7 no chooser opens.
		Intent emailIntent = new Intent(Intent.ACTION_SEND);
		emailIntent.setType("text/plain"); 

		emailIntent.putExtra(Intent.EXTRA_TEXT, inhaltsString);

		if(sprache ==0){
			startActivity(Intent.createChooser(emailIntent, "Senden an:"));
		}else if(sprache ==1){
			startActivity(Intent.createChooser(emailIntent, "Send to:"));
		}else if(sprache ==2){
			startActivity(Intent.createChooser(emailIntent, "Отправить:"));
		}else if(sprache ==3){
			startActivity(Intent.createChooser(emailIntent, "Envoyer à:"));
		}else if(sprache ==4){
			startActivity(Intent.createChooser(emailIntent, "Enviar a:"));
		}else if(sprache ==5){
			startActivity(Intent.createChooser(emailIntent, "Enviar para:"));
		}else if(sprache ==6){
			startActivity(Intent.createChooser(emailIntent, "Invia a:"));
		}else if(sprache ==7){
			startActivity(Intent.createChooser(emailIntent, "Wy\u015blij:"));
		}




	}

    /**
     * The AdapterView and SeekBar callbacks below are required by the implemented interfaces and
     * do nothing.
     */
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
        // Builds one spoken text for the whole list; status words are added only for sprache 0 and
        // 1. English example: an open important entry "Milk" with an alarm reads "Milk is
        // important  and  has alarm set to" plus the date from toLocaleString, followed by ". ".
        String nachricht = "";

        // Alle Einträge durchgehen
        for (int counter = 0; counter < todolisten.get(aktuelleListe)
                .getSize(); counter++) {
            nachricht += todolisten.get(aktuelleListe).getEintraege()
                    .get(counter).getText();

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

        // ReadTheMessage gets the text in the MESSAGE extra and is kept out of the recent-apps
        // list.
        Intent intent = new Intent();
        intent.setClass(MainActivity.this, ReadTheMessage.class);
        intent.putExtra("MESSAGE", nachricht);
        intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS
                | Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Opening the options menu starts the settings screen instead; returning false keeps the
        // menu itself from showing.
        Intent intent = new Intent(getBaseContext(), PrefActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
        return false;
    }

    private void showPickers() {
        // Both dialogs open at once; the date dialog is shown second and so lies on top.
        showDialog(TIME_DIALOG_ID); // uhrzeit
        showDialog(DATE_DIALOG_ID); // datum
    }

    private void setAlarm() {
        Calendar startTime = Calendar.getInstance();
        // Seconds and milliseconds stay those of now: picking 14:30 at 10:15:42 yields 14:30:42.
        startTime.set(mYear, mMonth, mDay, mhour, mminute);

        Intent myIntent = new Intent(MainActivity.this, OnAlarmReceiver.class);

        // text was set to the entry's text by the radial menu's alarm item.
        myIntent.putExtra("text", text);

        // The read-aloud choice travels as the string "ja" or "nein".
        if (vorlesen)
            myIntent.putExtra("vorlesen", "ja");
        else
            myIntent.putExtra("vorlesen", "nein");

        // Extras are not compared, so the request code tells the alarms apart: each entry gets its
        // own PendingIntent from its creation time. A new alarm on the same entry replaces its
        // earlier one, and FLAG_UPDATE_CURRENT puts in the current text.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(
                MainActivity.this, (int) todolisten.get(aktuelleListe).getEintraege().get(aktuell).getDatum().getTime(),
                myIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        AlarmManager alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);
        // RTC_WAKEUP uses wall-clock time and wakes the device; a time already in the past fires
        // right away.
        alarmManager.set(AlarmManager.RTC_WAKEUP, startTime.getTimeInMillis(),
                pendingIntent);

        // The alarm date is stored on the entry; checkOldAlarms clears it once it lies in the past
        // at a later start.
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
        // Finishing and restarting with the same intent rebuilds the screen from the saved file,
        // which shows the new alarm icon.
        finish();
        startActivity(intent);
    }

    @Override
    protected Dialog onCreateDialog(int id) {
        Log.d("ALARM", "CREATE DIALOG");
        // current time
        Calendar c = Calendar.getInstance();
        // onCreateDialog runs only the first time each id is shown; later showDialog calls reuse
        // that dialog, so this reset to now happens once per id.
        mYear = c.get(Calendar.YEAR);
        mMonth = c.get(Calendar.MONTH);
        mDay = c.get(Calendar.DAY_OF_MONTH);
        mhour = c.get(Calendar.HOUR_OF_DAY);
        mminute = c.get(Calendar.MINUTE);

        Dialog dialog = null;

        switch (id) {
        case DATE_DIALOG_ID:
            Log.d("ALARM", "CREATE DIALOG DATE");
            dialog = new DatePickerDialog(MainActivity.this, mDateSetListener,
                    mYear, mMonth, mDay);

            dialog.setCancelable(true);
            break;
        case TIME_DIALOG_ID:
            Log.d("ALARM", "CREATE DIALOG TIME");
            // true selects 24-hour display.
            tpd = new TimePickerDialog(MainActivity.this, mTimeSetListener,
                    mhour, mminute, true);

            tpd.setCancelable(true);
            dialog = tpd;
            break;

        }
        return dialog;
    }

    void gotAccount() {
        // Three outcomes: no such account leads to chooseAccount, a cached token starts the sync
        // at once, otherwise a token is requested.
        Account account = accountManager.getAccountByName(accountName);
        if (account == null) {
            chooseAccount();
            return;
        }

        if (credential.getAccessToken() != null) {
            onAuthToken();
            return;
        }
        accountManager.getAccountManager().getAuthToken(account,
                AUTH_TOKEN_TYPE, true, new AccountManagerCallback<Bundle>() {
                    public void run(AccountManagerFuture<Bundle> future) {
                        try {
                            Bundle bundle = future.getResult();
                            // The account system wants user consent: its intent is started for a
                            // result, and REQUEST_AUTHENTICATE brings control back to gotAccount.
                            if (bundle.containsKey(AccountManager.KEY_INTENT)) {
                                Intent intent = bundle.getParcelable(AccountManager.KEY_INTENT);
                                // FLAG_ACTIVITY_NEW_TASK is cleared because an activity launched
                                // into a new task cannot deliver its result to
                                // startActivityForResult.
                                intent.setFlags(intent.getFlags()
                                        & ~Intent.FLAG_ACTIVITY_NEW_TASK);
                                startActivityForResult(intent, REQUEST_AUTHENTICATE);
                            } else if (bundle
                                    .containsKey(AccountManager.KEY_AUTHTOKEN)) {
                                // A token came back directly: store it and start the sync.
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
        // Passing this activity lets the account system show its picker or add-account screens;
        // the result holds both the account name and a token.
        accountManager.getAccountManager().getAuthTokenByFeatures("com.google",
                AUTH_TOKEN_TYPE, null, this, null, null,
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
        // Stored in the activity-private preferences so onCreate restores it on the next start.
        SharedPreferences.Editor editor = settings.edit();
        editor.putString(PREF_ACCOUNT_NAME, accountName);
        editor.commit();
        this.accountName = accountName;
    }

    void setAuthToken(final String authToken) {
        SharedPreferences.Editor editor = settings.edit();
        editor.putString(PREF_AUTH_TOKEN, authToken);
        editor.commit();
        // Also updates the credential shared with the Tasks client, so the next request uses this
        // token.
        credential.setAccessToken(authToken);

    }

    void onAuthToken() {
        // Starts a sync only when none is running; alt() or the lifecycle callbacks reset alt to
        // allow the next one.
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
            // The first 401 drops the token locally and in the account system and fetches a new
            // one through gotAccount; a further 401 before onRequestCompleted is ignored, so a
            // rejected token cannot cause an endless retry. Other errors are ignored here.
            if (exception.getStatusCode() == 401 && !received401) {
                received401 = true;
                accountManager.invalidateAuthToken(credential.getAccessToken());
                credential.setAccessToken(null);
                SharedPreferences.Editor editor = settings.edit();
                editor.remove(PREF_AUTH_TOKEN);
                editor.commit();
                gotAccount();
            }
        }
    }

    public void alt() {
        // Frees alt first so a new sync can start.
        alt = null;
        String listenname = todolisten.get(aktuelleListe).getName();
        if (sprache == 0) {
            // Each Toast is queued, so three short toasts keep the message on screen about three
            // times as long.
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
        // Marks whichever list is current at this moment as synchronized, then saves and redraws.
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

        // Sensors are registered per resume and released in onPause.
        mSensorManager.registerListener(this, mAccelerometer,
                SensorManager.SENSOR_DELAY_NORMAL);
        mSensorManager.registerListener(this, mLight,
                SensorManager.SENSOR_DELAY_NORMAL);
        // auto theme, "lese" light sensor
        gotLight = false;
        // Redrawn on every resume so changes made while away, such as new settings, appear.
        try {
            anzeigen();
        } catch (IOException e) {

            e.printStackTrace();
        }

    }

    @Override
    protected void onPause() {
        // Drops the reference to the sync task, so onAuthToken can start another after returning.
        alt = null;
        // Unregisters both sensors at once.
        mSensorManager.unregisterListener(this);
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        alt = null;
        super.onDestroy();
    }

    public void eintragenQR(String text) {

        // An empty scan result adds nothing.
        if (!text.equals("")) {
            Toast.makeText(MainActivity.this, text, Toast.LENGTH_LONG).show();

            // Eintrag hinzufügen
            todolisten
                    .get(aktuelleListe)
                    .getEintraege()
                    .add(new Eintrag(text, new Date(System.currentTimeMillis()),
                            todolisten.get(aktuelleListe).getSize() - 1));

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

        // The key is ignored: every call rereads all settings, which is how onCreate loads them
        // with a null key. The default "White" matches none of the three strings, so without a
        // saved theme the current theme stays.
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

        // Default false means centered rows unless "textLeft" is set.
        linksbuendig = pSharedPrefs.getBoolean("textLeft", false);

        vorlesen = pSharedPrefs.getBoolean("vorlesen", false);
        vibrieren = pSharedPrefs.getBoolean("vibrate", false);

        selectedFont = pSharedPrefs.getString("font",
                Environment.getExternalStorageDirectory()
                        + "/Notepad/Fonts/Roboto-Regular.ttf");
        schrifttyp = Typeface.createFromFile(new File(selectedFont));
        // Stored as a string and rounded: "24.6" gives 25.
        Float t = Float.valueOf(pSharedPrefs.getString("textSize", "24"));
        textSize = Math.round(t);

        // Reads from mSharedPreferences, the same file that pSharedPrefs points to.
        if (mSharedPreferences.getBoolean("fullscreen", false)) {
            // ermöglicht full screen
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);

        } else {
            // ermöglicht standard fenster darstellung
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

        }
        // Rebuilds the themed layout, then redraws with the new font, size and alignment.
        mainIsSet();
        try {
            anzeigen();
        } catch (IOException e) {

            e.printStackTrace();
        }
    }

    private void copyAssets() {
        File path = new File(Environment.getExternalStorageDirectory() + "/Notepad/Fonts");
        boolean res = true;
        // if this folder does not exist
        if (!path.exists()) {
            // create it
            res = path.mkdirs();

        }
        if (res)
            Log.d("ASSETS", "dir gemacht :" + path);
        else
            Log.d("ASSETS", "dir gemacht FAIL:" + path);
        AssetManager assetManager = getAssets();
        String[] files = null;
        try {
            // list("") returns the names at the asset root; a failure leaves files null and
            // nothing is copied.
            files = assetManager.list("");
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (files != null)
            for (String filename : files) {
                try {
                    // Each name is copied on its own; a name that cannot be opened as a file
                    // throws, is skipped, and the others still copy.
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
        // Copies in 1024-byte chunks until read returns -1; the caller closes both streams.
        byte[] buffer = new byte[1024];
        int read;
        while ((read = in.read(buffer)) != -1) {
            out.write(buffer, 0, read);
        }
    }

    // --------------------------------------------------------------------------
    public void newPieMenu()
    {
        // A new widget per long press, so pieMenu holds only this press's menu.
        pieMenu = new RadialMenuWidget(this, this);
        // ------------------
        // SCREEN INFO's (width, height)
        DisplayMetrics displaymetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        int height = displaymetrics.heightPixels;
        int width = displaymetrics.widthPixels;
        // Centered on the screen only in landscape; portrait keeps the widget's own placement.
        if(getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE)
        {
            pieMenu.setCenterLocation(width/2, height/2);
        }
        //-----------------------
        Log.d("NEW PIE", "typ: " + sortierenTyp);
        menuCloseItem = new RadialMenuItem("CLOSE", null);
        menuCloseItem.setDisplayIcon(R.drawable.close);

        menuItem = new RadialMenuItem("Done", null);
        menuItem.setDisplayIcon(R.drawable.checkmark);
        menuItem.setOnMenuItemPressed(new RadialMenuItemClickListener() {

            public void execute()
            {

                // Toggles the done flag of the long-pressed entry, then updates progress, closes
                // the menu, saves and redraws.
                todolisten.get(aktuelleListe).getEintraege().get(aktuell).setErledigt(!todolisten.get(aktuelleListe).getEintraege().get(aktuell).isErledigt());
                todolisten.get(aktuelleListe).setSynchronized(false);
                countCheckedItems();
                pieMenu.invalidate();
                pieMenu.dismiss();
                if (vibrieren)
                {
                    Vibrator v = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
                    v.vibrate(15);
                }
                try
                {
                    schreiben();// dadei speichrn neu bc dun is eintrag als erledigt nicht
                    // erledigt
                }
                catch (ClassNotFoundException e)
                {
                    e.printStackTrace();
                }
                catch (IOException e)
                {
                    e.printStackTrace();
                }
                try
                {
                    anzeigen();// anzeigen neu bc dun is eintrag als erledigt nicht
                    // erledigt
                }
                catch (IOException e)
                {
                    e.printStackTrace();
                }

            }
        });

        menuItem2 = new RadialMenuItem("Delete", null);
        menuItem2.setDisplayIcon(R.drawable.trash_can);
        menuItem2.setOnMenuItemPressed(new RadialMenuItemClickListener() {

            public void execute()
            {

                // Removes entry aktuell, redraws, then saves; every later entry moves up one row
                // index.
                todolisten.get(aktuelleListe).eintragEntfernen(aktuell);
                todolisten.get(aktuelleListe).setSynchronized(false);
                try
                {
                    anzeigen();
                    schreiben();
                }
                catch (ClassNotFoundException e)
                {
                    e.printStackTrace();
                }
                catch (IOException e1)
                {
                    e1.printStackTrace();
                }
                pieMenu.invalidate();
                pieMenu.dismiss();

            }
        });

        firstChildItem = new RadialMenuItem("calendar", null);
        firstChildItem.setDisplayIcon(R.drawable.calendar_add);
        firstChildItem.setOnMenuItemPressed(new RadialMenuItemClickListener() {

            @Override
            @SuppressLint("InlinedApi")
            public void execute()
            {
                String inhaltString = "" + todolisten.get(aktuelleListe).getEintraege().get(aktuell).getText();
                // Opens the calendar's new-event editor; the title extra is only added on SDK 14
                // and later.
                Intent calIntent = new Intent(Intent.ACTION_EDIT);
                calIntent.setType("vnd.android.cursor.item/event");
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH)
                {
                    calIntent.putExtra(Events.TITLE, inhaltString);
                }
                startActivity(calIntent);

                // Pops the whole fragment back stack: a null name with POP_BACK_STACK_INCLUSIVE
                // removes every entry.
                getFragmentManager().popBackStack (null, FragmentManager.POP_BACK_STACK_INCLUSIVE);

                pieMenu.invalidate();
                pieMenu.dismiss();
            }
        });

        secondChildItem = new RadialMenuItem("copy", null);
        secondChildItem.setDisplayIcon(R.drawable.copy);
        secondChildItem.setOnMenuItemPressed(new RadialMenuItemClickListener() {

            public void execute()
            {
                // Below SDK 11 only the old text clipboard exists; newer versions get a ClipData
                // with an empty label.
                if(Build.VERSION.SDK_INT < 11)
                {
                    ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                    clipboard.setText(todolisten.get(aktuelleListe).getEintraege().get(aktuell).getText());
                }
                else
                {
                    android.content.ClipboardManager clipboard = (android.content.ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                    ClipData clip = ClipData.newPlainText("", todolisten.get(aktuelleListe).getEintraege().get(aktuell).getText());
                    clipboard.setPrimaryClip(clip);
                }

                getFragmentManager().popBackStack (null, FragmentManager.POP_BACK_STACK_INCLUSIVE);

                if (sprache == 0)
                {
                    Toast.makeText(getApplicationContext(), "'" + todolisten.get(aktuelleListe).getEintraege().get(aktuell).getText() + "' kopiert", Toast.LENGTH_LONG).show();
                }
                else if (sprache == 1)
                {
                    Toast.makeText(getApplicationContext(), "'" + todolisten.get(aktuelleListe).getEintraege().get(aktuell).getText() + "' copied", Toast.LENGTH_LONG).show();
                }
                else if (sprache == 2)
                {
                    Toast.makeText(getApplicationContext(), "'" + todolisten.get(aktuelleListe).getEintraege().get(aktuell).getText() + "' копированный", Toast.LENGTH_LONG).show();
                }
                else if (sprache == 3)
                {
                    Toast.makeText(getApplicationContext(), "'" + todolisten.get(aktuelleListe).getEintraege().get(aktuell).getText() + "' copié", Toast.LENGTH_LONG).show();
                }
                else if (sprache == 4)
                {
                    Toast.makeText(getApplicationContext(), "'" + todolisten.get(aktuelleListe).getEintraege().get(aktuell).getText() + "'copiado", Toast.LENGTH_LONG).show();
                }
                else if (sprache == 5)
                {
                    Toast.makeText(getApplicationContext(), "'" + todolisten.get(aktuelleListe).getEintraege().get(aktuell).getText() + "' copiado", Toast.LENGTH_LONG).show();
                }
                else if (sprache == 6)
                {
                    Toast.makeText(getApplicationContext(), "'" + todolisten.get(aktuelleListe).getEintraege().get(aktuell).getText() + "' copiato", Toast.LENGTH_LONG).show();
                }
                else if (sprache == 7)
                {
                    Toast.makeText(getApplicationContext(), "'" + todolisten.get(aktuelleListe).getEintraege().get(aktuell).getText() + "' kopiowane", Toast.LENGTH_LONG).show();
                }
                pieMenu.invalidate();
                pieMenu.dismiss();

            }
        });

        thirdChildItem = new RadialMenuItem("alarm", null);
        thirdChildItem.setDisplayIcon(R.drawable.alarm_add);
        thirdChildItem.setOnMenuItemPressed(new RadialMenuItemClickListener() {

            public void execute()
            {
                Log.d("ALARM", "ALARM KNOPP GEDRÜCKT");

                String inhaltString = "" + todolisten.get(aktuelleListe).getEintraege().get(aktuell).getText();
                // The text is kept in the field text, where setAlarm later puts it into the alarm
                // intent.
                text = inhaltString;
                getFragmentManager().popBackStack (null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
                pieMenu.invalidate();
                pieMenu.dismiss();

                // Opens the time and date pickers; the time callback then sets the alarm on entry
                // aktuell.
                showPickers();

            }
        });

        // Shares the entry text as plain text through the system chooser.
        fourthChildItem = new RadialMenuItem("share", null);
        fourthChildItem.setDisplayIcon(R.drawable.subnetmenu);
        fourthChildItem.setOnMenuItemPressed(new RadialMenuItemClickListener() {
            public void execute()
            {
                String inhaltString = "" + todolisten.get(aktuelleListe).getEintraege().get(aktuell).getText();

                Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
                emailIntent.setType("text/plain");
                emailIntent.putExtra(android.content.Intent.EXTRA_TEXT, inhaltString);
                startActivity(Intent.createChooser(emailIntent, "Senden an:"));

                getFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);

                pieMenu.invalidate();
                pieMenu.dismiss();

            }
        });
        fifthChildItem = new RadialMenuItem("edit", null);
        fifthChildItem.setDisplayIcon(R.drawable.list2_pencil);
        fifthChildItem.setOnMenuItemPressed(new RadialMenuItemClickListener() {
            public void execute()
            {

                editEintrag();

                getFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);

                pieMenu.invalidate();
                pieMenu.dismiss();

            }
        });

        sixthChildItem = new RadialMenuItem("wichtig", null);
        sixthChildItem.setDisplayIcon(R.drawable.wichtigweissmenu);
        sixthChildItem.setOnMenuItemPressed(new RadialMenuItemClickListener() {
            public void execute()
            {

                try
                {
                    // Toggles the important flag; it is saved before the redraw.
                    todolisten.get(aktuelleListe).getEintraege().get(aktuell).setWichtig(!todolisten.get(aktuelleListe).getEintraege().get(aktuell).isWichtig());
                    todolisten.get(aktuelleListe).setSynchronized(false);
                    Log.d("ENGINE", "SET SYN IS FALSE");
                    schreiben();
                }
                catch (ClassNotFoundException e)
                {
                    e.printStackTrace();
                }
                catch (IOException e1)
                {
                    e1.printStackTrace();
                }
                try
                {
                    anzeigen();
                }
                catch (IOException e)
                {
                    e.printStackTrace();
                }
                pieMenu.invalidate();
                pieMenu.dismiss();
                if (vibrieren)
                {
                    Vibrator v = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
                    v.vibrate(15);
                }
            }
        });

        seventhChildItem = new RadialMenuItem("info", null);
        seventhChildItem.setDisplayIcon(R.drawable.info);
        seventhChildItem.setOnMenuItemPressed(new RadialMenuItemClickListener()
        {
            public void execute()
            {

                eintragInfosZeigen();

                pieMenu.invalidate();
                pieMenu.dismiss();

            }
        });

        // Opens the arrow dialog of eintragVerschieben for entry aktuell.
        eighthChildItem = new RadialMenuItem("move", null);
        eighthChildItem.setDisplayIcon(R.drawable.move);
        eighthChildItem.setOnMenuItemPressed(new RadialMenuItemClickListener()
        {
            public void execute()
            {
                eintragVerschieben();

                pieMenu.invalidate();
                pieMenu.dismiss();

            }
        });

        menuExpandItem = new RadialMenuItem("more", null);
        menuExpandItem.setDisplayIcon(R.drawable.add);

        // A new list on every call, so isEmpty() is true and the outer ring is filled each time.
        children = new ArrayList<RadialMenuItem>();

        if (children.isEmpty())
        {
            children.add(firstChildItem);
            // Move replaces copy only in custom order, sort type 2, the only order that displays
            // the moved positions.
            if (sortierenTyp == 2)
            {
                children.add(eighthChildItem);
            }
            else
            {
                children.add(secondChildItem);
            }
            children.add(thirdChildItem);
            children.add(sixthChildItem);// important
            children.add(fourthChildItem);
            children.add(seventhChildItem);
        }
        menuExpandItem.setMenuChildren(children);

        // ------------------------------------------------------------------------
        // SET THE RADIAL MENU
        menuCloseItem.setOnMenuItemPressed(new RadialMenuItemClickListener() {
            public void execute()
            {
                pieMenu.dismiss();
            }
        });

        pieMenu.setOutlineColor(0xFF000000, 255);

        // set Colors Of the ButtonCircles depanding Theme
        if (theme == 1 || theme == 4)
        {
            pieMenu.setInnerRingColor(Color.argb(255, 0, 0, 0), 200);
            pieMenu.setOuterRingColor(Color.argb(255, 0, 0, 0), 200);
            pieMenu.setSelectedColor(Color.argb(255, 0, 0, 0), 120);
            pieMenu.setDisabledColor(Color.argb(255, 0, 0, 0), 120);
        }
        else if (theme == 2 || theme == 5)
        {
            pieMenu.setInnerRingColor(Color.argb(255, 40, 40, 40), 250);
            pieMenu.setOuterRingColor(Color.argb(255, 40, 40, 40), 250);
            pieMenu.setSelectedColor(Color.argb(255, 40, 40, 40), 180);
            pieMenu.setDisabledColor(Color.argb(255, 40, 40, 40), 180);
        }
        else if (theme == 3 || theme == 6)
        {
            pieMenu.setInnerRingColor(Color.argb(255, 40, 65, 110), 250);
            pieMenu.setOuterRingColor(Color.argb(255, 40, 65, 110), 250);
            pieMenu.setSelectedColor(Color.argb(255, 40, 65, 110), 180);
            pieMenu.setDisabledColor(Color.argb(255, 40, 65, 110), 180);
        }

        // The close item sits in the center and only dismisses the menu.
        pieMenu.setCenterCircle(menuCloseItem);

        // Add an ArrayList of all the inner ring items
        pieMenu.addMenuEntry(new ArrayList<RadialMenuItem>() {

            // Needed because ArrayList is Serializable and this is an anonymous subclass of it.
            private static final long serialVersionUID = -5003526264995972781L;

            {
                // Inner ring: more, delete, done, edit.
                add(menuExpandItem);
                add(menuItem2);
                add(menuItem);
                add(fifthChildItem);
            }
        });

    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy)
    {
    }

    @Override
    public void onSensorChanged(SensorEvent event)
    {
        // Accelerometer events go to the shake check; light events count only until gotLight is
        // set.
        if (event.sensor.getType() == Sensor.TYPE_ACCELEROMETER)
        {
            getAccelerometer(event);
        }
        else if (event.sensor.getType() == Sensor.TYPE_LIGHT && gotLight == false)
        {
            if (autoTheme)
            {
                gotLight = true;
                float Licht = event.values[0];
                Log.d("Sensor", "Got light mit: " + Licht);
                // TYPE_LIGHT reports lux in values[0]: below 10 switches to theme 2, otherwise to
                // theme 1. The choice is not saved, so the next settings change restores the saved
                // theme.
                if (Licht < 10)
                {
                    theme = 2;
                }
                else
                {
                    theme = 1;
                }
                mainIsSet();
                try
                {
                    anzeigen();
                }
                catch (IOException e)
                {
                }
            }
        }
    }

    private void getAccelerometer(SensorEvent event)
    {
        float[] values = event.values;
        // Movement
        float x = values[0];
        float y = values[1];
        float z = values[2];

        // Example: values (20, 10, 10) give 600 / 96.17039 ≈ 6.24, which reaches the threshold of
        // 6 below.
        float accelerationSquared = (x * x + y * y + z * z) / 96.17039f;

        long actualTime = System.currentTimeMillis();

        // Needs the shake setting and at least 1000 ms since the last accepted shake, so one shake
        // deletes once.
        if ((accelerationSquared >= 6) && shakeit == true && (actualTime - lastUpdate) >= 1000)
        {
            lastUpdate = actualTime;
            if (vibrieren)
            {
                Vibrator v = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
                v.vibrate(100);
            }

            // A shake removes the done entries of the current list, then saves and redraws.
            todolisten.get(aktuelleListe).erledigteWeg();
            todolisten.get(aktuelleListe).setSynchronized(false);
            try
            {
                schreiben();
                anzeigen();
            }
            catch (IOException e)
            {
                e.printStackTrace();
            }
            catch (ClassNotFoundException e)
            {
                e.printStackTrace();
            }
        }
        // end shake it method

    }

    //Wählen
    public void abfragenReset() {

        // Item ids 0, 1 and 2 are handled in onItemSelected: delete done, delete all, cancel.
        PopupMenu popupMenu = new PopupMenu(this);

        if(theme==3){
            popupMenu.setBackgroundColor(Color.parseColor("#274176"));
            popupMenu.setTextColor(Color.parseColor("#274176"));
        }
        else{
            popupMenu.setBackgroundColor(Color.parseColor("#222222"));
            popupMenu.setTextColor(Color.parseColor("#222222"));
        }

        // Only sprache 0 to 7 build and show the menu; any other value shows nothing.
        if(sprache==0){
            popupMenu.setWidth(300);
            popupMenu.setHeaderTitle("Eintr\u00e4ge l\u00f6schen:");
            popupMenu.setOnItemSelectedListener(this);
            popupMenu.add(0, "Erledigte l\u00f6schen").setIcon(getResources().getDrawable(R.drawable.trashcheckmenu));
            popupMenu.add(1, "Alle l\u00f6schen").setIcon(getResources().getDrawable(R.drawable.trashmenu));
            popupMenu.add(2, "Abbrechen").setIcon(getResources().getDrawable(R.drawable.closemenu));
            popupMenu.show();
        }
        else if(sprache==1){
            popupMenu.setWidth(300);
            popupMenu.setHeaderTitle("Delete entries:");
            popupMenu.setOnItemSelectedListener(this);
            popupMenu.add(0, "Delete done").setIcon(getResources().getDrawable(R.drawable.trashcheckmenu));
            popupMenu.add(1, "Delete all").setIcon(getResources().getDrawable(R.drawable.trashmenu));
            popupMenu.add(2, "Cancel").setIcon(getResources().getDrawable(R.drawable.closemenu));
            popupMenu.show();
        }
        else if(sprache==2){
            popupMenu.setWidth(300);
            popupMenu.setHeaderTitle("\u0423\u0434\u0430\u043b\u0438\u0442\u044c \u0437\u0430\u043f\u0438\u0441\u0438");
            popupMenu.setOnItemSelectedListener(this);
            popupMenu.add(0, "\u0423\u0434\u0430\u043b\u0438\u0442\u044c \u0417\u0430\u0432\u0435\u0440\u0448\u0435\u043d\u043e").setIcon(getResources().getDrawable(R.drawable.trashcheckmenu));
            popupMenu.add(1, "\u041e\u0447\u0438\u0441\u0442\u0438\u0442\u044c \u0432\u0441\u0435").setIcon(getResources().getDrawable(R.drawable.trashmenu));
            popupMenu.add(2, "\u043e\u0442\u043c\u0435\u043d\u0438\u0442\u044c").setIcon(getResources().getDrawable(R.drawable.closemenu));
            popupMenu.show();
        }
        else if(sprache==3){
            popupMenu.setWidth(300);
            popupMenu.setHeaderTitle("Supprimer les entr\u00e9es");
            popupMenu.setOnItemSelectedListener(this);
            popupMenu.add(0, "Supprimer Termin\u00e9").setIcon(getResources().getDrawable(R.drawable.trashcheckmenu));
            popupMenu.add(1, "Effacer tout").setIcon(getResources().getDrawable(R.drawable.trashmenu));
            popupMenu.add(2, "Annuler").setIcon(getResources().getDrawable(R.drawable.closemenu));
            popupMenu.show();
        }
        else if(sprache==4){
            popupMenu.setWidth(300);
            popupMenu.setHeaderTitle("Eliminar entradas");
            popupMenu.setOnItemSelectedListener(this);
            popupMenu.add(0, "Eliminar completado").setIcon(getResources().getDrawable(R.drawable.trashcheckmenu));
            popupMenu.add(1, "Eliminar todos").setIcon(getResources().getDrawable(R.drawable.trashmenu));
            popupMenu.add(2, "Cancelar").setIcon(getResources().getDrawable(R.drawable.closemenu));
            popupMenu.show();
        }
        else if(sprache==5){
            popupMenu.setWidth(300);
            popupMenu.setHeaderTitle("Apagar entradas");
            popupMenu.setOnItemSelectedListener(this);
            popupMenu.add(0, "Excluir Conclu\u00eddo").setIcon(getResources().getDrawable(R.drawable.trashcheckmenu));
            popupMenu.add(1, "Limpar").setIcon(getResources().getDrawable(R.drawable.trashmenu));
            popupMenu.add(2, "Cancelar").setIcon(getResources().getDrawable(R.drawable.closemenu));
            popupMenu.show();
        }

        else if(sprache==6){
            popupMenu.setWidth(300);
            popupMenu.setHeaderTitle("Eliminare le vocis");
            popupMenu.setOnItemSelectedListener(this);
            popupMenu.add(0, "Elimina Completato").setIcon(getResources().getDrawable(R.drawable.trashcheckmenu));
            popupMenu.add(1, "Cancella tutto").setIcon(getResources().getDrawable(R.drawable.trashmenu));
            popupMenu.add(2, "Cancellare").setIcon(getResources().getDrawable(R.drawable.closemenu));
            popupMenu.show();
        }

        else if(sprache==7){
            popupMenu.setWidth(300);
            popupMenu.setHeaderTitle("Usu\u0144 wpisy");
            popupMenu.setOnItemSelectedListener(this);
            popupMenu.add(0, "Usu\u0144 Zako\u0144czony").setIcon(getResources().getDrawable(R.drawable.trashcheckmenu));
            popupMenu.add(1, "Wyczy\u015b\u0107 wszystko").setIcon(getResources().getDrawable(R.drawable.trashmenu));
            popupMenu.add(2, "Anulowa\u0107").setIcon(getResources().getDrawable(R.drawable.closemenu));
            popupMenu.show();
        }
    }

    //Progressbar kontrollieren und vibrieren bei 100%
    public void countCheckedItems() {
        // An empty list counts as 100 percent and does not vibrate.
        if(todolisten.get(aktuelleListe).getSize()==0){
            pb.setProgress(100);
        }
        else{
            // Truncated percent as in anzeigen: 4 done of 4 gives 100.
            pb.setProgress((int) ((((float) todolisten.get(aktuelleListe).countErledigte()/ ((float) todolisten.get(aktuelleListe).getSize())) * 100.0f)));
            // Reaching 100 percent with vibration on plays two 200 ms pulses with a 200 ms pause
            // between them.
            if(pb.getProgress()==100&&vibrieren){
                Vibrator v = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);

                long dot = 200;      //Länge vibrieren
                long short_gap = 200;   // Lücken zwischen Perioden

                long[] pattern = {
                        0,  // Start sofort
                        dot, short_gap, dot





                };

                // -1: nur einmal vibrieren
                v.vibrate(pattern, -1);
            }
        }
    }

    //Menü Auswahl
    @Override
    public void onItemSelected(MenuItem menuitem) {
        // Every popup of this class shares this handler, so their ids must not collide: 0 and 1
        // from the delete popup, 53 and 99 from the info popup, 10 to 12 from the list menu, 20 to
        // 22 from the sort menu. Cancel (2) and the text row (5) have no case and do nothing.
        switch (menuitem.getItemId()) {
            // Removes done entries, saves and redraws.
            case 0:
                todolisten.get(aktuelleListe).erledigteWeg();
                try {
                    schreiben();
                    anzeigen();
                } catch (IOException e) {
                    e.printStackTrace();
                } catch (ClassNotFoundException e) {
                    e.printStackTrace();
                }
                break;
            case 1:
                // removeAll with the list itself as argument empties it.
                todolisten.get(aktuelleListe).getEintraege().removeAll(todolisten.get(aktuelleListe).getEintraege());
                try {
                    todolisten.get(aktuelleListe).setSynchronized(false);
                    schreiben();
                    anzeigen();
                } catch (IOException e) {
                    e.printStackTrace();
                } catch (ClassNotFoundException e) {
                    e.printStackTrace();
                }
                break;
            case 99:
                eintragInfosZeigen();
                break;
            // Clears the entry's alarm date and reopens the info popup to show the change.
            case 53:
                todolisten.get(aktuelleListe).getEintraege().get(aktuell).setAlarm(null);
                eintragInfosZeigen();
                break;
            case 10:
                neueListe();
                break;
            case 11:
                deleteListe();

                break;
            case 12:
                listeUmbennen();
                break;
            case 20:
                // Menu id 20 (alphabetical) maps to sort type 1, 21 (chronological) to 0 and 22
                // (custom) to 2; schreibenPref keeps the choice for later starts.
                sortierenTyp=1;
                try {
                    schreiben();
                    schreibenPref();
                    anzeigen();
                } catch (IOException e) {
                    e.printStackTrace();
                } catch (ClassNotFoundException e) {
                    e.printStackTrace();
                }
                break;
            case 21:
                sortierenTyp=0;
                try {
                    schreiben();
                    schreibenPref();
                    anzeigen();
                } catch (IOException e) {
                    e.printStackTrace();
                } catch (ClassNotFoundException e) {
                    e.printStackTrace();
                }
                break;
            case 22:
                sortierenTyp=2;
                try {
                    schreiben();
                    schreibenPref();
                    anzeigen();
                } catch (IOException e) {
                    e.printStackTrace();
                } catch (ClassNotFoundException e) {
                    e.printStackTrace();
                }
                break;

        }

    }

    //Dialog zum Verschieben des aktuellen Eintrags
    public void eintragVerschieben() {

        Log.d("VERSCHIEBEN", "aktuell: " + aktuell);


        try {
            // Redraws first so the row of entry aktuell exists in tl, then marks it by enlarging
            // it.
            anzeigen();
            TextView t = (TextView) tl.getChildAt(aktuell);
            t.setTextSize(MainActivity.textSize+5);
        } catch (IOException e) {
            e.printStackTrace();
        }



        final Dialog dialog = new Dialog(this, android.R.style.Theme_Translucent_NoTitleBar);

        // Theme 1 gets the custom layout, every other theme customw.
        if(theme==1){
            dialog.setContentView(R.layout.custom);
        }
        else{
            dialog.setContentView(R.layout.customw);
        }



        // Any way of closing the dialog shrinks the marked row back and saves the moved positions.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

            @Override
            public void onDismiss(DialogInterface dialog) {
                TextView t = (TextView) tl.getChildAt(aktuell);
                t.setTextSize(textSize);
                try {
                    schreiben();
                } catch (ClassNotFoundException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }


            }
        });




        ImageButton dialogButton = (ImageButton) dialog.findViewById(R.id.ok);

        ImageButton unten = (ImageButton) dialog.findViewById(R.id.unten);
        ImageButton oben = (ImageButton) dialog.findViewById(R.id.oben);
        ImageButton links = (ImageButton) dialog.findViewById(R.id.links);
        ImageButton rechts = (ImageButton) dialog.findViewById(R.id.rechts);

        dialogButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                TextView t = (TextView) tl.getChildAt(aktuell);
                t.setTextSize(textSize);

                try {
                    schreiben();
                } catch (ClassNotFoundException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }

                dialog.dismiss();
            }
        });

        oben.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {



                // Swaps positions with the entry above: entries at index 3 and 2 with positions 3
                // and 2 become 2 and 3. The second call reads the position just lowered and adds
                // 1, giving the old value. aktuell then follows the entry, and the redraw, sorting
                // by position, shows it one row higher.
                if (aktuell > 0) {
                    todolisten.get(aktuelleListe).getEintraege().get(aktuell).setPosition(todolisten.get(aktuelleListe).getEintraege().get(aktuell).getPosition() - 1);
                   todolisten.get(aktuelleListe).getEintraege().get(aktuell - 1).setPosition(todolisten.get(aktuelleListe).getEintraege().get(aktuell).getPosition() + 1);
                    aktuell--;
                }

                try {
                    anzeigen();
                    TextView t = (TextView) tl.getChildAt(aktuell);
                    t.setTextSize(MainActivity.textSize+5);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        });

        unten.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Mirror of the up arrow: swaps with the entry below unless aktuell is the last
                // index.
                if (aktuell < todolisten.get(aktuelleListe).getEintraege().size() - 1) {
                    todolisten.get(aktuelleListe).getEintraege().get(aktuell).setPosition(todolisten.get(aktuelleListe).getEintraege().get(aktuell).getPosition() + 1);
                    todolisten.get(aktuelleListe).getEintraege().get(aktuell + 1).setPosition(todolisten.get(aktuelleListe).getEintraege().get(aktuell).getPosition() - 1);
                    aktuell++;
                }

                try {
                    anzeigen();
                    TextView t = (TextView) tl.getChildAt(aktuell);
                    t.setTextSize(MainActivity.textSize+5);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        });

        links.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.d("SORT", "LINKS");
                // Moves the entry to the previous list, wrapping from the first list to the last.
                // It is appended, gets position target size minus 1, is removed from the source,
                // and becomes the marked last row of the target.
                if (aktuelleListe > 0) {
                    Log.d("SORT", "LINKS >0");

                    //Eintrag ans Ende der Zielliste setzen
                    todolisten.get(aktuelleListe - 1).getEintraege().add(todolisten.get(aktuelleListe).getEintraege().get(aktuell));

                    // Example: a target with 3 entries receives the moved one at index 3 with
                    // position 3.
                    todolisten.get(aktuelleListe-1).getEintraege().get(todolisten.get(aktuelleListe-1).getEintraege().size()-1).setPosition(todolisten.get(aktuelleListe - 1).getEintraege().size()-1);
                    todolisten.get(aktuelleListe).eintragEntfernen(aktuell);
                    aktuelleListe--;
                    try {
                        anzeigen();
                        // After the redraw the moved entry is taken as the last row.
                        aktuell = tl.getChildCount() - 1;
                        TextView t = (TextView) tl.getChildAt(aktuell);
                        t.setTextSize(MainActivity.textSize+5);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                } else if (aktuelleListe == 0) {
                    Log.d("SORT", "LINKS =0");

                    //Eintrag ans Ende der Zielliste setzen
                    todolisten.get(todolisten.size() - 1).getEintraege().add(todolisten.get(0).getEintraege().get(aktuell));
                    todolisten.get(todolisten.size() - 1).getEintraege().get(todolisten.get(todolisten.size() - 1).getEintraege().size()-1).setPosition(todolisten.get(todolisten.size() - 1).getEintraege().size()-1);

                    todolisten.get(aktuelleListe).eintragEntfernen(aktuell);
                    aktuelleListe = todolisten.size() - 1;
                    try {
                        anzeigen();
                        aktuell = tl.getChildCount() - 1;
                        TextView t = (TextView) tl.getChildAt(aktuell);
                        t.setTextSize(MainActivity.textSize+5);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        });

        rechts.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Mirror of the left arrow: moves the entry to the next list, wrapping from the
                // last list to the first.
                if (aktuelleListe < todolisten.size() - 1) {
                    todolisten.get(aktuelleListe + 1).getEintraege().add(todolisten.get(aktuelleListe).getEintraege().get(aktuell));


                    //Eintrag ans Ende der Zielliste setzen
                    todolisten.get(aktuelleListe + 1).getEintraege().get(todolisten.get(aktuelleListe + 1).getEintraege().size()-1).setPosition(todolisten.get(aktuelleListe + 1).getEintraege().size()-1);


                    todolisten.get(aktuelleListe).eintragEntfernen(aktuell);
                    aktuelleListe++;
                    try {
                        anzeigen();
                        aktuell = tl.getChildCount() - 1;
                        TextView t = (TextView) tl.getChildAt(aktuell);
                        t.setTextSize(MainActivity.textSize+5);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                } else if (aktuelleListe == todolisten.size() - 1) {
                    todolisten.get(0).getEintraege().add(todolisten.get(aktuelleListe).getEintraege().get(aktuell));


                    //Eintrag ans Ende der Zielliste setzen
                    todolisten.get(0).getEintraege().get(todolisten.get(0).getEintraege().size()-1).setPosition(todolisten.get(0).getEintraege().size()-1);


                    todolisten.get(aktuelleListe).eintragEntfernen(aktuell);
                    aktuelleListe = 0;
                    try {
                        anzeigen();
                        aktuell = tl.getChildCount() - 1;
                        TextView t = (TextView) tl.getChildAt(aktuell);
                        t.setTextSize(MainActivity.textSize+5);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        });


        dialog.show();

    }


    /*
     Öffnet das Popup-Menü mit den Sortieroptionen für die aktuelle Liste.
     */
    public void sortierenMenuAuf()
    {
        // Ids 20 to 22 pick the sort type in onItemSelected; 2 cancels.
        PopupMenu menu = new PopupMenu(this);
        menu.setWidth(300);
        menu.setOnItemSelectedListener(this);
        if (theme == 3)
        {
            menu.setBackgroundColor(Color.parseColor("#274176"));
            menu.setTextColor(Color.parseColor("#274176"));
        } else
        {
            menu.setBackgroundColor(Color.parseColor("#222222"));
            menu.setTextColor(Color.parseColor("#222222"));
        }
        if (sprache == 0)
        {
            menu.setHeaderTitle("Liste sortieren:");
            menu.setOnItemSelectedListener(this);
            menu.add(20, "Alphabetisch").setIcon(getResources().getDrawable(R.drawable.white_list_up));
            menu.add(21, "Chronologisch").setIcon(getResources().getDrawable(R.drawable.calendar_up));
            menu.add(22, "Benutzerdefiniert").setIcon(getResources().getDrawable(R.drawable.star));
            menu.add(2, "Abbrechen").setIcon(getResources().getDrawable(R.drawable.closemenu));
        } else if (sprache == 1)
        {
            menu.setHeaderTitle("Sort list:");
            menu.setOnItemSelectedListener(this);
            menu.add(20, "Alphabetically").setIcon(getResources().getDrawable(R.drawable.white_list_up));
            menu.add(21, "Chronological").setIcon(getResources().getDrawable(R.drawable.calendar_up));
            menu.add(22, "Custom").setIcon(getResources().getDrawable(R.drawable.star));
            menu.add(2, "Cancel").setIcon(getResources().getDrawable(R.drawable.closemenu));
        } else if (sprache == 2)
        {
            menu.setHeaderTitle("сортировать");
            menu.setOnItemSelectedListener(this);
            menu.add(20, "алфавитный").setIcon(getResources().getDrawable(R.drawable.white_list_up));
            menu.add(21, "хронологический").setIcon(getResources().getDrawable(R.drawable.calendar_up));
            menu.add(22, "пользовательские").setIcon(getResources().getDrawable(R.drawable.star));
            menu.add(2, "отменить").setIcon(getResources().getDrawable(R.drawable.closemenu));
        } else if (sprache == 3)
        {
            menu.setHeaderTitle("Sorte");
            menu.setOnItemSelectedListener(this);
            menu.add(20, "Alphabétiquement").setIcon(getResources().getDrawable(R.drawable.white_list_up));
            menu.add(21, "Chronologique").setIcon(getResources().getDrawable(R.drawable.calendar_up));
            menu.add(22, "Personalizada").setIcon(getResources().getDrawable(R.drawable.star));
            menu.add(2, "Annuler").setIcon(getResources().getDrawable(R.drawable.closemenu));
        } else if (sprache == 4)
        {
            menu.setHeaderTitle("Ordenar");
            menu.setOnItemSelectedListener(this);
            menu.add(20, "Alfabéticamente").setIcon(getResources().getDrawable(R.drawable.white_list_up));
            menu.add(21, "Cronológico").setIcon(getResources().getDrawable(R.drawable.calendar_up));
            menu.add(22, "Personalmente").setIcon(getResources().getDrawable(R.drawable.star));
            menu.add(2, "Cancelar").setIcon(getResources().getDrawable(R.drawable.closemenu));
        } else if (sprache == 5)
        {
            menu.setHeaderTitle("Tipo");
            menu.setOnItemSelectedListener(this);
            menu.add(20, "Alfabeticamente").setIcon(getResources().getDrawable(R.drawable.white_list_up));
            menu.add(21, "Cronológico").setIcon(getResources().getDrawable(R.drawable.calendar_up));
            menu.add(22, "Personalizada").setIcon(getResources().getDrawable(R.drawable.star));
            menu.add(2, "Cancelar").setIcon(getResources().getDrawable(R.drawable.closemenu));
        } else if (sprache == 6)
        {
            menu.setHeaderTitle("Ordinamento");
            menu.setOnItemSelectedListener(this);
            menu.add(20, "Alfabetico").setIcon(getResources().getDrawable(R.drawable.white_list_up));
            menu.add(21, "Cronologico").setIcon(getResources().getDrawable(R.drawable.calendar_up));
            menu.add(22, "Personalizzato").setIcon(getResources().getDrawable(R.drawable.star));
            menu.add(2, "Cancellare").setIcon(getResources().getDrawable(R.drawable.closemenu));
        } else if (sprache == 7)
        {
            menu.setHeaderTitle("Rodzaj");
            menu.setOnItemSelectedListener(this);
            menu.add(20, "Alfabetycznie").setIcon(getResources().getDrawable(R.drawable.white_list_up));
            menu.add(21, "Chronologiczny").setIcon(getResources().getDrawable(R.drawable.calendar_up));
            menu.add(22, "Indywidualny").setIcon(getResources().getDrawable(R.drawable.star));
            menu.add(2, "Anulować").setIcon(getResources().getDrawable(R.drawable.closemenu));
        }
        menu.show();
    }

    /*
     Öffnet das Popup-Menü zum Anlegen, Löschen und Umbenennen von Listen.
     */
    public void listenMenuAuf()
    {
        // Ids 10 new list, 11 delete list, 12 rename list; 2 cancels.
        PopupMenu menu = new PopupMenu(this);
        if (theme == 3)
        {
            menu.setBackgroundColor(Color.parseColor("#274176"));
            menu.setTextColor(Color.parseColor("#274176"));
        } else
        {
            menu.setBackgroundColor(Color.parseColor("#222222"));
            menu.setTextColor(Color.parseColor("#222222"));
        }
        menu.setWidth(300);
        menu.setOnItemSelectedListener(this);
        if (sprache == 0)
        {
            menu.setHeaderTitle("Listen bearbeiten:");
            menu.add(10, "Neue Liste").setIcon(getResources().getDrawable(R.drawable.list_add_menu));
            menu.add(11, "Liste löschen").setIcon(getResources().getDrawable(R.drawable.list_delete_menu));
            menu.add(12, "Liste umbenennen").setIcon(getResources().getDrawable(R.drawable.list_pencil_menu));
            menu.add(2, "Abbrechen").setIcon(getResources().getDrawable(R.drawable.closemenu));
        } else if (sprache == 1)
        {
            menu.setHeaderTitle("Edit lists:");
            menu.add(10, "New list").setIcon(getResources().getDrawable(R.drawable.list_add_menu));
            menu.add(11, "Delete list").setIcon(getResources().getDrawable(R.drawable.list_delete_menu));
            menu.add(12, "Rename list").setIcon(getResources().getDrawable(R.drawable.list_pencil_menu));
            menu.add(2, "Cancel").setIcon(getResources().getDrawable(R.drawable.closemenu));
        } else if (sprache == 2)
        {
            menu.setHeaderTitle("Изменить списки:");
            menu.add(10, "Новый список").setIcon(getResources().getDrawable(R.drawable.list_add_menu));
            menu.add(11, "Очистить список").setIcon(getResources().getDrawable(R.drawable.list_delete_menu));
            menu.add(12, "Переименовать список").setIcon(getResources().getDrawable(R.drawable.list_pencil_menu));
            menu.add(2, "отменить").setIcon(getResources().getDrawable(R.drawable.closemenu));
        } else if (sprache == 3)
        {
            menu.setHeaderTitle("Modifier les listes:");
            menu.add(10, "Nouvelle liste").setIcon(getResources().getDrawable(R.drawable.list_add_menu));
            menu.add(11, "Effacer la liste").setIcon(getResources().getDrawable(R.drawable.list_delete_menu));
            menu.add(12, "Renommer la liste").setIcon(getResources().getDrawable(R.drawable.list_pencil_menu));
            menu.add(2, "Annuler").setIcon(getResources().getDrawable(R.drawable.closemenu));
        } else if (sprache == 4)
        {
            menu.setHeaderTitle("Editar listas:");
            menu.add(10, "Nueva lista").setIcon(getResources().getDrawable(R.drawable.list_add_menu));
            menu.add(11, "Borrar lista").setIcon(getResources().getDrawable(R.drawable.list_delete_menu));
            menu.add(12, "Cambiar el nombre de la lista").setIcon(getResources().getDrawable(R.drawable.list_pencil_menu));
            menu.add(2, "Cancelar").setIcon(getResources().getDrawable(R.drawable.closemenu));
        } else if (sprache == 5)
        {
            menu.setHeaderTitle("Editar listas:");
            menu.add(10, "Nova Lista").setIcon(getResources().getDrawable(R.drawable.list_add_menu));
            menu.add(11, "Limpar lista").setIcon(getResources().getDrawable(R.drawable.list_delete_menu));
            menu.add(12, "Lista renomear").setIcon(getResources().getDrawable(R.drawable.list_pencil_menu));
            menu.add(2, "Cancelar").setIcon(getResources().getDrawable(R.drawable.closemenu));
        } else if (sprache == 6)
        {
            menu.setHeaderTitle("Modifica elenchi:");
            menu.add(10, "Nuovo elenco").setIcon(getResources().getDrawable(R.drawable.list_add_menu));
            menu.add(11, "Cancella elenco").setIcon(getResources().getDrawable(R.drawable.list_delete_menu));
            menu.add(12, "Elenco rinominare").setIcon(getResources().getDrawable(R.drawable.list_pencil_menu));
            menu.add(2, "Cancellare").setIcon(getResources().getDrawable(R.drawable.closemenu));
        } else if (sprache == 7)
        {
            menu.setHeaderTitle("Edycja listy:");
            menu.add(10, "Nowa lista").setIcon(getResources().getDrawable(R.drawable.list_add_menu));
            menu.add(11, "Wyczyść listę").setIcon(getResources().getDrawable(R.drawable.list_delete_menu));
            menu.add(12, "Przemianować listę").setIcon(getResources().getDrawable(R.drawable.list_pencil_menu));
            menu.add(2, "Anulować").setIcon(getResources().getDrawable(R.drawable.closemenu));
        }
        menu.show();
    }


    /*
    Dialog zum Umbenennen der aktuellen Liste.
     */
    public void listeUmbennen()
    {

        // Reuses the entry-input layout; Enter or the ok button saves, the back button closes.
        final Dialog dialog = new Dialog(this, android.R.style.Theme_Translucent_NoTitleBar);
        dialog.setContentView(R.layout.eintragen);
        final EditText et = dialog.findViewById(R.id.et);
        et.setOnKeyListener(new View.OnKeyListener()
        {

            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event)
            {
                // Enter is consumed even when the field is empty, so it never inserts a line
                // break; an empty name is ignored.
                if ((event.getAction() == KeyEvent.ACTION_DOWN) && (keyCode == KeyEvent.KEYCODE_ENTER))
                {
                    if (et.getText().length() > 0)
                    {
                        // Renaming marks the list unsynchronized, then saves, stores the index and
                        // redraws.
                        todolisten.get(aktuelleListe).setName(et.getText().toString());
                        try
                        {
                            todolisten.get(aktuelleListe).setSynchronized(false);
                            schreiben(); // Update Listenname gespeichert
                            schreibenPref();
                            anzeigen(); // Refresh ausführen
                        } catch (IOException e)
                        {
                            e.printStackTrace();
                        } catch (ClassNotFoundException e)
                        {
                            e.printStackTrace();
                        }
                        // toggleSoftInput flips the keyboard state; called after dismiss it hides
                        // the keyboard that opening the dialog forced up.
                        dialog.dismiss();
                        ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).toggleSoftInput(
                                InputMethodManager.SHOW_FORCED, 0);
                    }
                    return true;
                }
                return false;
            }
        });
        ImageButton ok = dialog.findViewById(R.id.weiter);
        ok.setOnClickListener(new View.OnClickListener()
        {

            @Override
            public void onClick(View v)
            {
                if (et.getText().length() > 0)
                {
                    if (et.getText().length() > 0)
                    {
                        todolisten.get(aktuelleListe).setName(et.getText().toString());
                        try
                        {
                            todolisten.get(aktuelleListe).setSynchronized(false);
                            schreiben(); // Update Listenname gespeichert
                            schreibenPref();
                            anzeigen(); // Refresh ausführen
                        } catch (IOException e)
                        {
                            e.printStackTrace();
                        } catch (ClassNotFoundException e)
                        {
                            e.printStackTrace();
                        }
                        dialog.dismiss();
                        ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).toggleSoftInput(
                                InputMethodManager.SHOW_FORCED, 0);
                    }
                }
            }
        });
        ImageButton cancel = dialog.findViewById(R.id.zurueck);
        cancel.setOnClickListener(new View.OnClickListener()
        {

            @Override
            public void onClick(View v)
            {
                dialog.dismiss();
                ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);

            }
        });
        dialog.show();
        et.setTypeface(schrifttyp);
        et.requestFocus();
        // Prefilled with the current name, cursor at the end.
        et.setText(todolisten.get(aktuelleListe).getName());
        et.setSelection(et.getText().length());
        ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);

    }

    /*
    Dialog zum Anlegen einer neuen Liste mit eigenem Namen.
     */
    public void neueListe()
    {
        final Dialog dialog = new Dialog(this, android.R.style.Theme_Translucent_NoTitleBar);
        dialog.setContentView(R.layout.eintragen);
        final EditText et = dialog.findViewById(R.id.et);
        et.setTextSize(textSize);
        et.setOnKeyListener(new View.OnKeyListener()
        {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event)
            {
                if ((event.getAction() == KeyEvent.ACTION_DOWN) && (keyCode == KeyEvent.KEYCODE_ENTER))
                {
                    if (et.getText().length() > 0)
                    {
                        // Duplicate names are allowed; a launch extra with such a name selects the
                        // last match.
                        todolisten.add(new Liste(et.getText().toString()));
                        try
                        {
                            // The new list becomes current, is saved and is drawn empty.
                            aktuelleListe = todolisten.size() - 1;
                            schreiben(); // Neue Liste speichern
                            schreibenPref();
                            anzeigen(); // Refresh ausführen
                        } catch (IOException e)
                        {
                            e.printStackTrace();
                        } catch (ClassNotFoundException e)
                        {
                            e.printStackTrace();
                        }
                        dialog.dismiss();
                        ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).toggleSoftInput(
                                InputMethodManager.SHOW_FORCED, 0);
                    }
                    return true;
                }
                return false;
            }
        });
        ImageButton ok = dialog.findViewById(R.id.weiter);
        ok.setOnClickListener(new View.OnClickListener()
        {

            @Override
            public void onClick(View v)
            {
                if (et.getText().length() > 0)
                {
                    if (et.getText().length() > 0)
                    {
                        todolisten.add(new Liste(et.getText().toString()));
                        try
                        {
                            aktuelleListe = todolisten.size() - 1;
                            schreiben(); // Neue Liste speichern
                            schreibenPref();
                            anzeigen(); // Refresh ausführen
                        } catch (IOException e)
                        {
                            e.printStackTrace();
                        } catch (ClassNotFoundException e)
                        {
                            e.printStackTrace();
                        }
                        dialog.dismiss();
                        ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).toggleSoftInput(
                                InputMethodManager.SHOW_FORCED, 0);
                    }
                }
            }
        });
        ImageButton cancel = dialog.findViewById(R.id.zurueck);
        cancel.setOnClickListener(new View.OnClickListener()
        {

            @Override
            public void onClick(View v)
            {
                dialog.dismiss();
                ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);

            }
        });
        dialog.show();
        et.setTypeface(schrifttyp);
        et.requestFocus();
        ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);

    }


    /*
    Dialog zum Editieren des gewählten Eintrags der aktuellen Liste.
     */
    public void editEintrag()
    {

        final Dialog dialog = new Dialog(this, android.R.style.Theme_Translucent_NoTitleBar);
        dialog.setContentView(R.layout.eintragen);
        final EditText et = dialog.findViewById(R.id.et);
        et.setTextSize(textSize);
        et.setOnKeyListener(new View.OnKeyListener()
        {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event)
            {
                if ((event.getAction() == KeyEvent.ACTION_DOWN) && (keyCode == KeyEvent.KEYCODE_ENTER))
                {
                    if (et.getText().length() > 0)
                    {
                        // Replaces the text of entry aktuell; its flags, dates and position stay.
                        todolisten.get(aktuelleListe).getEintraege().get(aktuell).setText(et.getText().toString());
                        try
                        {
                            todolisten.get(aktuelleListe).setSynchronized(false);
                            schreiben(); // Gespeicherten Eintrag ändern
                            schreibenPref();
                            anzeigen();
                        } catch (IOException e)
                        {
                            e.printStackTrace();
                        } catch (ClassNotFoundException e)
                        {
                            e.printStackTrace();
                        }
                        dialog.dismiss();
                        ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).toggleSoftInput(
                                InputMethodManager.SHOW_FORCED, 0);
                    }
                    return true;
                }
                return false;
            }
        });
        ImageButton ok = dialog.findViewById(R.id.weiter);
        ok.setOnClickListener(new View.OnClickListener()
        {

            @Override
            public void onClick(View v)
            {
                if (et.getText().length() > 0)
                {
                    if (et.getText().length() > 0)
                    {
                        todolisten.get(aktuelleListe).getEintraege().get(aktuell).setText(et.getText().toString());
                        try
                        {
                            todolisten.get(aktuelleListe).setSynchronized(false);
                            schreiben(); // Gespeicherten Eintrag ändern
                            schreibenPref();
                            anzeigen();
                        } catch (IOException e)
                        {
                            e.printStackTrace();
                        } catch (ClassNotFoundException e)
                        {
                            e.printStackTrace();
                        }
                        dialog.dismiss();
                        ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).toggleSoftInput(
                                InputMethodManager.SHOW_FORCED, 0);
                    }
                }
            }
        });
        ImageButton cancel = dialog.findViewById(R.id.zurueck);
        cancel.setOnClickListener(new View.OnClickListener()
        {

            @Override
            public void onClick(View v)
            {
                dialog.dismiss();
                ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);

            }
        });
        dialog.show();
        et.setTypeface(schrifttyp);
        et.requestFocus();
        // Prefilled with the entry text, cursor at the end.
        et.setText(todolisten.get(aktuelleListe).getEintraege().get(aktuell).getText());
        et.setSelection(et.getText().length());
        ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);

    }



	public void eintragen() {
		final Dialog dialog = new Dialog(this, android.R.style.Theme_Translucent_NoTitleBar);
		dialog.setContentView(R.layout.eintragen);
		final EditText et = (EditText) dialog.findViewById(R.id.et);
		et.setTextSize(textSize);
		et.setOnKeyListener(new View.OnKeyListener() {
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_ENTER) {
					if (et.getText().length() > 0) {
						// Echoes the new text as a toast.
						Toast.makeText(context, "" + et.getText(), Toast.LENGTH_LONG).show();
						
						// The "" + turns the Editable into a String; the position is getSize()-1
						// taken before adding, so 4 existing entries give position 3.
						todolisten.get(aktuelleListe).getEintraege().add(new Eintrag("" + et.getText(), new Date(System.currentTimeMillis()), (todolisten.get(aktuelleListe).getSize()-1)));
						
						try {
							todolisten.get(aktuelleListe).setSynchronized(false);
							schreiben();
							schreibenPref();
							anzeigen();
						} catch (IOException e) {
							e.printStackTrace();
						} catch (ClassNotFoundException e) {
							e.printStackTrace();
						}
						
						
						
						dialog.dismiss();
						InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
						   imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
					}
					return true;
				}
				else {
					return false;
				}
			}
		});
		
		ImageButton ok = (ImageButton) dialog.findViewById(R.id.weiter);
		ok.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (et.getText().length() > 0) {
					Toast.makeText(context, "" + et.getText(), Toast.LENGTH_LONG).show();
					if (et.getText().length() > 0) {
						
						todolisten.get(aktuelleListe).getEintraege().add(new Eintrag("" + et.getText(), new Date(System.currentTimeMillis()), (todolisten.get(aktuelleListe).getSize()-1)));
						
						try {
							todolisten.get(aktuelleListe).setSynchronized(false);
							schreiben();
							schreibenPref();
							anzeigen();
						} catch (IOException e) {
							e.printStackTrace();
						} catch (ClassNotFoundException e) {
							e.printStackTrace();
						}
						
						
						
						dialog.dismiss();
						InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
						   imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
					}
				}
			}
		});
		ImageButton cancel = (ImageButton) dialog.findViewById(R.id.zurueck);
		cancel.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				dialog.dismiss();
				InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				   imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
			}
		});
		// Focus and the forced keyboard are requested after show so they apply to the visible
		// dialog.
		dialog.show();
		
		et.setTypeface(schrifttyp);
		et.requestFocus();
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		   imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
	}



	
	
	
	// Menü zum Anzeigen von Informationen zum jeweiligen Eintrag
	public void eintragInfosZeigen() {
		PopupMenu menu = new PopupMenu(this);
		menu.setWidth(360);
		menu.setOnItemSelectedListener(this);
		
		// Fixed German locale, so weekday abbreviations are German whatever sprache is.
		final SimpleDateFormat sdf = new SimpleDateFormat("EEE dd-MM-yyyy HH:mm", Locale.GERMANY);
		
		// Id 5 has no case in onItemSelected, so tapping the text row does nothing.
		menu.add(5, ""+todolisten.get(aktuelleListe).getEintraege().get(aktuell).getText())
				.setIcon(getResources().getDrawable(R.drawable.document));
		// The creation date row uses id 99, which reopens this popup.
		if (todolisten.get(aktuelleListe).getEintraege().get(aktuell).getDatum() != null) {
			menu.add(99, ""+sdf.format(todolisten.get(aktuelleListe).getEintraege().get(aktuell).getDatum()))
					.setIcon(getResources().getDrawable(R.drawable.clock));
		}
		else {
			menu.add(99, " - - - ").setIcon(getResources().getDrawable(R.drawable.clock));
		}
		// An alarm row uses id 53, which clears the alarm; without an alarm the placeholder row
		// uses 99.
		if (todolisten.get(aktuelleListe).getEintraege().get(aktuell).getAlarm() != null) {
			menu.add(53, ""+sdf.format(todolisten.get(aktuelleListe).getEintraege().get(aktuell).getAlarm()))
					.setIcon(getResources().getDrawable(R.drawable.bell));
		}
		else {
			menu.add(99, " - - - ").setIcon(getResources().getDrawable(R.drawable.bell));
		}
		
		if (theme == 3) {
			menu.setBackgroundColor(Color.parseColor("#274176"));
			menu.setTextColor(Color.parseColor("#274176"));
		}
		else {
			menu.setBackgroundColor(Color.parseColor("#222222"));
			menu.setTextColor(Color.parseColor("#222222"));
		}
		
		if (sprache == 0) {
			menu.setHeaderTitle("Infos:");
			menu.add(2, "Abbrechen").setIcon(getResources().getDrawable(R.drawable.closemenu));
		}
		
		else if (sprache == 1) {
			menu.setHeaderTitle("Details:");
			menu.add(2, "Cancel").setIcon(getResources().getDrawable(R.drawable.closemenu));
		}
		
		else if (sprache == 2) {
			menu.setHeaderTitle("детали");
			menu.add(2, "отменить").setIcon(getResources().getDrawable(R.drawable.closemenu));
		}
		
		else if (sprache == 3) {
			menu.setHeaderTitle("Détails");
			menu.add(2, "Annuler").setIcon(getResources().getDrawable(R.drawable.closemenu));
		}
		
		else if (sprache == 4) {
			menu.setHeaderTitle("Detalles");
			menu.add(2, "Cancelar").setIcon(getResources().getDrawable(R.drawable.closemenu));
		}
		
		else if (sprache == 5) {
			menu.setHeaderTitle("Detalhes");
			menu.add(2, "Cancelar").setIcon(getResources().getDrawable(R.drawable.closemenu));
		}
		
		else if (sprache == 6) {
			menu.setHeaderTitle("Dettagli");
			menu.add(2, "Cancellare").setIcon(getResources().getDrawable(R.drawable.closemenu));
		}
		
		else if (sprache == 7) {
			menu.setHeaderTitle("Informacje");
			menu.add(2, "Anulować").setIcon(getResources().getDrawable(R.drawable.closemenu));
		}
		menu.show();
	}
	
	
	public void deleteListe() {
		if (todolisten.size() > 1) {
			todolisten.remove(aktuelleListe);
			// After removal the first list becomes current; index 0 exists because at least one
			// list is left.
			aktuelleListe = 0;
			try {
				schreiben();
				anzeigen();
			} catch (ClassNotFoundException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		else {
			if (sprache == 0) {
				Toast.makeText(getApplicationContext(), "Mindestens eine Liste wird benötigt", Toast.LENGTH_LONG).show();
			}
			else if (sprache == 1) {
				Toast.makeText(getApplicationContext(), "At least one list is needed", Toast.LENGTH_LONG).show();
			}
			else if (sprache == 2) {
				Toast.makeText(getApplicationContext(), "По крайней мере, один список", Toast.LENGTH_LONG).show();
			}
			else if (sprache == 3) {
				Toast.makeText(getApplicationContext(), "Au moins une liste", Toast.LENGTH_LONG).show();
			}
			else if (sprache == 4) {
				Toast.makeText(getApplicationContext(), "Por lo menos una lista", Toast.LENGTH_LONG).show();
			}
			else if (sprache == 5) {
				Toast.makeText(getApplicationContext(), "Pelo menos uma lista", Toast.LENGTH_LONG).show();
			}
			else if (sprache == 6) {
				Toast.makeText(getApplicationContext(), "Almeno una lista", Toast.LENGTH_LONG).show();
			}
			else if (sprache == 7) {
				Toast.makeText(getApplicationContext(), "Co najmniej jedna lista", Toast.LENGTH_LONG).show();
			}
		}
	}

    // Shows the help dialog in the current language
    @SuppressLint("InflateParams")
    public void hilfe() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        LayoutInflater inflater = getLayoutInflater();

        // Only German and English have help text; for other values nothing is shown.
        if (sprache == 0) {
            builder.setView(inflater.inflate(R.layout.hilfe, null));
            // The button must be on the builder before create(), or the dialog has none.
            builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int whichButton) {

                }
            });

            // Create the AlertDialog
            final AlertDialog ad = builder.create();
            // Touching outside closes the dialog; the Ok button does nothing besides closing it.
            ad.setCanceledOnTouchOutside(true);
            // Must come before show(), which is when the dialog installs its content.
            ad.requestWindowFeature(Window.FEATURE_NO_TITLE);
            ad.show();
            // Resized after show(), once the window exists, to the measured screen size.
            ad.getWindow().setLayout(screen_width, screen_height);
            // The text view belongs to the inflated help layout and can be found only once the
            // dialog is shown.
            TextView text = (TextView) ad.findViewById(R.id.textView);

            // Each <img src="name"> tag is resolved by ImageGetter to one of the app's icons.
            text.setText(Html
                    .fromHtml(
                            "<strong>Eine Liste erstellen, umbenennen oder löschen:</strong><br /><br />Frisch installiert verfügt die App über eine einzelne Liste mit dem Namen 'To Do'.<br />Der Listenname wird jeweils am unteren Rand der App angezeigt und beinhaltet zugleich das Menü, um eine Liste umzubenennen, eine Liste zu löschen, oder eine neue Liste anzulegen.<br /><br />Um eine neue Liste zu erstellen, klicken Sie auf den Listennamen Ihrer aktuellen Liste. Nun öffnet sich ein Menü  'Listen bearbeiten'. Wählen Sie 'neue Liste', geben Sie im erscheinenden Textfeld den Namen Ihrer neuen Liste ein und klicken Sie auf <img src=\"+\"> , um die Liste anzulegen.<br /><br />Um den Namen einer Liste zu bearbeiten, navigieren Sie mittels den Pfeilen am unteren Rand der App oder Wischen zur Seite zur jeweiligen Liste und klicken Sie auf den Namen der Liste, die sie bearbeiten möchten. Wählen Sie im Pop-Up-Menü den Punkt 'Liste umbenennen'. Nun öffnet sich ein Textfeld, in dem Sie einen neuen Listennamen eingeben können. Speichern Sie Ihre Eingabe mit <img src=\"+\"> .<br /><br />Um eine Liste zu löschen, navigieren Sie zur betreffenden Liste, klicken Sie auf ihren Namen und wählen Sie im erscheinenden Menü den Punkt 'Liste löschen'. Die Liste wird nun ohne weitere Nachfragen gelöscht.<br /><br /><br /><strong>Eine Liste synchronisieren:</strong><br /><br />Sie können ihre Listen mit einem Klick auf <img src=\"wolke\"> mit Google Tasks synchronisieren. <br />Gegebenenfalls müssen Sie die App vor der ersten Synchronisation die Authorisierung erteilen, sich mit Google Tasks zu verbinden. Sollte eine Meldung von Google erscheinen, die Sie darauf hinweist, dass ihre Notizblock-App auf Ihre Google-Daten zugreifen möchte, bestätigen Sie diese Meldung mit 'ok'.<br />Im Folgenden sehen Sie in einem Pop-Up den Fortschritt Ihrer Synchronisation. <br />Ist eine Liste vollständig mit Google Tasks synchronisiert, sehen Sie dies an der Grünfärbung des Synchronisations-Zeichens <img src=\"wolkeg\">.<br /><br /><br /><strong>Eine Liste teilen, vorlesen lassen und visuell anpassen:</strong><br /><br />Die App verfügt über die Möglichkeit, Sich Ihre Liste vorlesen zu lassen<br />Hierzu klicken Sie auf <img src=\"settings\">  und wählen Sie den Punkt 'vorlesen'.<br /><br />Mit einem Klick auf 'teilen' öffnet sich das Android-typische Menü, in dem Sie diverse Apps wählen können. Die Liste wird dann in der gewählten App eingefügt.<br /><br />Um Ihre App nach Ihren Wünschen anzupassen, können Sie diverse Schriftarten und -größen sowie unterschiedliche Farben wählen. Hierzu rufen Sie mittels <img src=\"settings\">  das Seitenmenü auf und wählen Sie den Punkt 'Einstellungen'. Dort können Sie neben dem Aussehen der App auch weitere Einstellungen vornehmen, um die Bedienung für Sie angenehm zu gestalten.<br /><br /><br /><strong>Einträge erstellen, bearbeiten und markieren:</strong><br /><br />Um einen Eintrag zu erstellen, klicken Sie <img src=\"pencilplus\"> , schreiben Sie den Eintrag in das Textfeld und speichern Sie mit <img src=\"+\"> .<br /><br />Sie können einen Eintrag als erledigt markieren, indem Sie ihn kurz anklicken.<br /><br />Um alle erledigten Einträge oder gar alle Einträge auf Ihrer Liste zu löschen, wählen Sie im Menü oberhalb der Liste <img src=\"trash\">.<br /><br />Für ein weitergehendes Menü halten Sie den entsprechenden Beitrag lange gedrückt. Nun öffnet sich ein neues, rundes Menü mit diversen Bearbeitungsmöglichkeiten:<br /><br />Um den Eintrag zu löschen, drücken Sie <img src=\"trash\">, um ihn als erledigt zu markieren, drücken Sie <img src=\"done\">. Mit <img src=\"textedit\"> können Sie den Beitrag bearbeiten, indem sie ihn im erscheinenden Textfeld verändern und ihre Änderung mit <img src=\"+\">  speichern.<br /><br />Durch Drücken des <img src=\"+\">  im Eintragsmenü rufen Sie das erweiterte Menü auf.<br />Dort können Sie den Eintrag mit <img src=\"kalender\"> in ihren Kalender exportieren, ihn mit <img src=\"copytext\"> in die Zwischenablage kopieren oder ihn mit einem Alarm versehen, indem Sie <img src=\"glocke\"> drücken.<br />Ein Klick auf <img src=\"wichtig\"> hebt den Eintrag auf der Liste als 'wichtig' hervor, um ihn als nicht mehr wichtig zu kennzeichnen, rufen Sie erneut mit einem langen Klick auf den Eintrag das Menü auf, klicken <img src=\"+\">  für das erweiterte Menü und drücken erneut <img src=\"wichtig\">.<br />Mit <img src=\"share\"> können Sie ihn in anderen Apps teilen und mit einem Klick auf <img src=\"infos\"> erhalten Sie weitere Informationen zu ihrem Eintrag – wann der Eintrag erstellt wurde und ob er mit einem Alarm versehen wurde.<br /><br />Um das runde Menü zu schließen, klicken Sie entweder neben das Menü oder schließen Sie es einfach mit (x).<br /><br /><br /><strong>Einträge sortieren und verschieben:</strong><br /><br />In der urprünglichen Einstellung sortiert die App Ihre Einträge chronologisch, das heißt, sie werden der Reihe nach untereinander gespeichert. Sie haben jedoch auch die Möglichkeit, ihre Einträge alphabetisch sortieren zu lassen oder eine eigene Sortierung vorzunehmen.<br /><br />Um die Sortierung zu verändern, klicken Sie auf <img src=\"settings\">  oberhalb Ihrer Liste. Dadurch öffnet sich ein Menü auf der linken Seite ihrer App, wo Sie den Punkt <img src=\"sort\"> finden und eine beliebige Sortierung auswählen können.<br /><br />In der benutzerdefinierten Sortierung können Sie einzelne Einträge beliebig verschieben, indem Sie mit einem langen Drücken auf den jeweiligen Eintrag das Menü aufrufen und dieses mittels <img src=\"+\">  erweitern. Nun finden Sie die Fläche <img src=\"verschieben\">. Ein Klick darauf öffnet ein Menü bestehend aus Pfeilen. Mit den Pfeilen <img src=\"hoch\"> und <img src=\"runter\"> verschieben Sie den Eintrag nach oben und unten auf der aktuellen Liste. Mit <img src=\"rechts\"> und <img src=\"links\"> können Sie den Eintrag auf eine andere Liste verschieben. Speichern Sie Ihren verschobenen Eintrag und schließen Sie das Menü mit <img src=\"stop\">.<br /><br /><br /><strong>Der Scanner:</strong><br /><br />Ihre Notizblock-App verfügt über einen integrierten Barcodescanner, der es Ihnen ermöglicht, jegliche Codes (Barcodes, QR Codes, etc.) zu scannen, auslesen zu lassen und Ihrer Liste hinzuzufügen. Um den Barcodescanner zu nutzen, rufen Sie mit <img src=\"settings\">  das Seitenmenü auf und wählen Sie den Punkt 'Scannen'. Nun öffnet sich Ihre Kamera und fordert Sie auf, den gewünschten Barcode in der Mitte des Sichtfeldes zu platzieren. Sobald der Code gescannt wurde, wird er dann automatisch der Liste hinzugefügt.<br /><br /><br /><strong>Die Spracheingabe:</strong><br /><br />Sollten Sie -beispielsweise während der Autofahrt- nicht die Möglichkeit haben, einen neuen Eintrag in Ihre Liste zu tippen, haben Sie auch die Möglichkeit, die Spracheingabe zu nutzen, indem Sie einfach oberhalb der Liste auf <img src=\"mikrofon\">  klicken. Nun öffnet sich die Spracherkennung von Google. Sprechen Sie Ihren Eintrag und warten Sie, bis er der Liste hinzugefügt wird.<br /><br />Die Spracheingabe von Google ist üblicherweise eine Online-Option, das heißt, ihr Smartphone muss zur Spracherkennung mit dem Internet verbunden sein. Um eine einwandfreie Funktionalität der Spracherkennung zu sichern, müssen Sie sie in ihrem Android-System offline verfügbar machen.<br /><br />Rufen Sie dazu auf ihrem Smartphone im Android-Menü die App 'Einstellungen' auf und wählen Sie den Punkt 'Sprache und Eingabe'. Navigieren Sie zum Punkt 'Google Spracheingabe' und wählen Sie 'Offline-Spracherkennung'. Nun können Sie die Spracheingabe in Ihrer Notizblock-App auch ohne eine Internetverbindung nutzen.<br /><br />Sie können sich Ihre Liste auch vorlesen lassen, indem Sie der Spracheingabe 'Liste vorlesen' diktieren. Des Weiteren können Sie mit dem Sprachbefehl 'erledigte Einträge löschen' ihre erledigten Einträge löschen lassen. An weiteren Sprachbefehlen wird gearbeitet.<br /><br /><br /><strong>Widgets:</strong><br /><br />Ihre Notizblock-App verfügt über die Möglichkeit, dem Home-Bildschirm Ihres Smartphones Widgets hinzuzufügen, also den Inhalt einer gewünschten Liste direkt auf dem Bildschirm anzeigen zu lassen, ohne dafür die App selbst öffnen zu müssen.<br /><br />Um Ihrem Home-Bildschirm ein Widget hinzuzufügen, klicken Sie lange auf den Home-Bildschirm, zu dem Sie ein Widget hinzufügen möchten. Je nach Launcher findet sich dann die Option 'Widgets', die Ihnen dann die Möglichkeit gibt, ein bestimmtes Widget auszuwählen.<br /><br />Wählen Sie eins der Widgets 'Notepad' in der für Sie passenden Größe. Nun öffnet sich ein Menü, in dem Sie die Liste, die auf Ihrem Bildschirm angezeigt werden soll, auswählen können. Des Weiteren können Sie in diesem Menü die Farbe des Widgets auswählen. Eine kleine Vorschau finden Sie unter dem Menü. Haben Sie sich für eine Liste und eine Farbe entschieden, fügen Sie das Widget mit einem Klick auf 'ok' ihrem Home-Bildschirm hinzu.<br /><br />Ebenso wie in der App selber können Sie in Ihrer Liste scrollen, indem Sie -sollte die Liste länger sein als das zu sehende Feld des Widgets- im Widget nach oben und unten wischen. Mit einem Klick auf einen Eintrag öffnen Sie Ihre Notizblock-App.<br />"
                                    + "",
                            new ImageGetter(), null));

        }

        else if (sprache == 1) {
            // Same steps as the German branch, with the help layout.
            builder.setView(inflater.inflate(R.layout.help, null));

            builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int whichButton) {

                }
            });
            // Create the AlertDialog
            final AlertDialog ad = builder.create();
            ad.setCanceledOnTouchOutside(true);
            ad.requestWindowFeature(Window.FEATURE_NO_TITLE);
            ad.show();
            ad.getWindow().setLayout(screen_width, screen_height);
            TextView text = (TextView) ad.findViewById(R.id.textView);

            text.setText(Html
                    .fromHtml(
                            "<strong>Work with lists:</strong><br />The name of your list is shown at the bottom of the list. If you want to create a new list, rename your list or delete a list, just click on the name and choose what you want to do in the pop-up-menu.<br />You can also sync your list with Google Tasks. To do that, click on the <img src=\"wolke\"> above your list. A small pop-up is displayed to show the progress of the synchronisation. You can see if your list is completely synced as the sync-sign turns green <img src=\"wolkeg\">.<br />Your notepad app has some features like letting your smartphone read the list out, share your list with other apps and personalize your app concerning appearance and handling. So, if you click on <img src=\"settings\">  a side menu appears that allows you to choose these features.<br /><br /><br /><strong>Work with entries:</strong><br />If you make a long click on an entry, a small circle menu is shown which is extended if you click on <img src=\"+\"> .<br />Now you have the options to change your text <img src=\"textedit\">  , delete the entry <img src=\"trash\"> ,  mark it as done <img src=\"done\">, export it to your Android calendar <img src=\"kalender\"> , copy it <img src=\"copytext\"> , add an alarm <img src=\"glocke\">, mark it as important <img src=\"wichtig\"> or share it with other apps. Clicking <img src=\"infos\"> will show you informations about your entry.<br />To leave the menu, just click the (x)<br />Sort and move entries.<br />The default option to sort your entries is chronological. If you want to sort your list alphabetically or if you want to sort entries on your own, activate the side menu by clicking <img src=\"settings\">  and choose „sort“.<br />If you choose „custom order“, you can move single entries by activating the extended circle menü and chose <img src=\"verschieben\">. Now you can move your entry up and down with the arrows or move it to another list by clicking <img src=\"links\">  <img src=\"rechts\"> . Save it by clicking <img src=\"stop\">.<br /><br /><br /><strong>Scan barcodes:</strong><br />If you click <img src=\"settings\">  and choose „scan“, you can scan all kinds of barcodes. Your cam will open, telling you to hold it above the code. As soon as the code is read, it will be added to your list automatically.<br /><br /><br /><strong>Voice input:</strong><br />If you are not able to write entries on your own, you can use the voice input by clicking <img src=\"mikrofon\"> . <br />Telling the voice input „read list“ will read out your list while the command „delete done entries“ will delete all entries which are marked as done. More voice input codes are going to come soon.<br />To make sure that voice input will work even if you are not connected to the internet, you have to make the voice input available offline by navigating to the Android options. There you choose „language and input“, and then voice input.<br /><br /><br /><strong>Widgets:</strong><br />You can add your list as a widget to your homescreen. Just navigate to your android homescreen and make a long click until you are able to choose widgets. Choose the widget called „Notepad“ and a pop up menu will appear. Chose the list you want to add to your homescreen, the color of your widget and click „ok“ to add it to your homescreen.<br />Now you see your list on your homescreen without having to open the app itself. <br />If you click on an entry in the widget, the app will open."
                                    + "",
                            new ImageGetter(), null));
        }
    }

    // Opens the Pro version in the store
    public void buyPro() {
        try {
            // Tries the store app first and falls back to the web store page when no activity
            // handles the market link.
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=NotepadPro.DE")));
        } catch (ActivityNotFoundException e) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=NotepadPro.DE")));
        }
    }

    // Checks the lists if there are old alarms and deletes them
    public void checkOldAlarms() {
        // Clears every alarm date in all lists that lies before now; the file is written only when
        // something changed.
        boolean speichern = false;
        for (int i = 0; i < todolisten.size(); i++) {
            for (int x = 0; x < todolisten.get(i).getEintraege().size(); x++) {
                if (todolisten.get(i).getEintraege().get(x).getAlarm() != null) {
                    // An alarm set for an hour ago is cleared here; one set for tomorrow stays.
                    if (todolisten.get(i).getEintraege().get(x).getAlarm().before(new Date())) {
                        todolisten.get(i).getEintraege().get(x).setAlarm(null);
                        speichern = true;
                    }
                }
            }
        }
        if (speichern) {
            try {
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
        // Asks for a single free-form result, read back under VOICE_RECOGNITION_REQUEST_CODE.
        intent.putExtra(RecognizerIntent.EXTRA_MAX_RESULTS, 1);
        startActivityForResult(intent, VOICE_RECOGNITION_REQUEST_CODE);
    }

    // Detects pressing the menu button
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The menu key opens settings; the event still goes on to the default handling.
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
        super.onBackPressed();
        // Only when going back really finishes the activity may an interstitial show, and not in a
        // first-start session.
        if (isFinishing()) {
            if (!ersterStart) {
                AppBrain.getAds().maybeShowInterstitial(this);
            }
        }
    }

    // Checks if an adblock app is installed
    public void checkAdblock() {
        final PackageManager pm = getPackageManager();
        // get a list of installed apps.
        List<ApplicationInfo> packages = pm.getInstalledApplications(0);

        // Any installed package whose name contains "adblock" shows a toast and finishes the
        // activity; finish() is called once per matching package.
        for (ApplicationInfo packageInfo : packages) {
            if (packageInfo.packageName.contains("adblock")) {
                Toast.makeText(this, "Adblock detected! Exiting App!", Toast.LENGTH_LONG).show();
                finish();
            }
        }
    }

	/*
	 * Supplies drawable images for HTML image tags, mapping each image name
	 * to its resource.
	 */
	private class ImageGetter implements Html.ImageGetter {

		public Drawable getDrawable(final String source) {
			int what;
			// Maps each image name used in the help HTML to a drawable.
			if (source.equals("+")) {
				what = R.drawable.add;
			} else if (source.equals("settings")) {
				what = R.drawable.technical_wrenchwhite;
			} else if (source.equals("mikrofon")) {
				what = R.drawable.radio_microphonewhite;
			} else if (source.equals("verschieben")) {
				what = R.drawable.move;
			} else if (source.equals("hoch")) {
				what = R.drawable.obenw;
			} else if (source.equals("runter")) {
				what = R.drawable.untenw;
			} else if (source.equals("links")) {
				what = R.drawable.linksw;
			} else if (source.equals("rechts")) {
				what = R.drawable.rechtsw;
			} else if (source.equals("trash")) {
				what = R.drawable.trash_can;
			} else if (source.equals("done")) {
				what = R.drawable.checkmarkwhite;
			} else if (source.equals("sort")) {
				what = R.drawable.sort;
			} else if (source.equals("stop")) {
				what = R.drawable.stopw;
			} else if (source.equals("wolke")) {
				what = R.drawable.cloud_refreshwhite;
			} else if (source.equals("wolkeg")) {
				what = R.drawable.cloud_refresh2white;
			} else if (source.equals("glocke")) {
				what = R.drawable.alarmwhite;
			} else if (source.equals("wichtig")) {
				what = R.drawable.wichtigweissmenu;
			} else if (source.equals("infos")) {
				what = R.drawable.info;
			} else if (source.equals("pencilplus")) {
				what = R.drawable.pencil_addw;
			} else if (source.equals("textedit")) {
				what = R.drawable.list_pencil_menu;
			} else if (source.equals("kalender")) {
				what = R.drawable.calendar_add;
			} else if (source.equals("copytext")) {
				what = R.drawable.copy;
			} else if (source.equals("share")) {
				what = R.drawable.subnet;
			} else {
				// Names not listed get null.
				return null;
			}
			Drawable d = getResources().getDrawable(what);
			// Every icon is drawn at 75×75 px.
			d.setBounds(0, 0, 75, 75);
			return d;
		}
	}
}
