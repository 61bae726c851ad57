package Notepad.DE;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.hardware.SensorEventListener;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Vibrator;
import android.text.SpannableString;
import android.text.style.StrikethroughSpan;
import android.text.style.UnderlineSpan;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TableLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewFlipper;
import com.jeremyfeinstein.slidingmenu.lib.app.SlidingActivity;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import main.java.com.u1aryz.android.lib.newpopupmenu.PopupMenu;

@SuppressLint("SdCardPath")
public final class MainActivity extends SlidingActivity implements
		View.OnClickListener, View.OnLongClickListener, SensorEventListener,
		SeekBar.OnSeekBarChangeListener, AdapterView.OnItemSelectedListener, View.OnTouchListener,
		SharedPreferences.OnSharedPreferenceChangeListener, PopupMenu.OnItemSelectedListener {

	protected ArrayList<Liste> todolisten;
	/**
	 * A single tap toggles an entry's done state only while this is true.
	 */
	private boolean oneClick = true;
	protected int sprache = 1;
	private boolean vorlesen;
	protected TextView aktuelleTV;
	protected Typeface schrifttyp;
	private boolean linksbuendig = true;
	private ProgressBar pb;
	private Button listenName;
	private boolean nervNich = true;

	private int sortierenTyp = 0;

	/**
	 * Static, so the text size is shared by every instance of this activity.
	 */
	protected static int textSize = 24; // standard Groesse

	protected boolean blockWusch = false;

	private int screen_width;
	private int screen_height;
	protected Animation inFromRight, inFromLeft;
	protected Animation outToLeft;
	protected Animation outToRight;

	private RadialMenuWidget pieMenu;
	
	private int gravity;

	protected static String selectedFont;

	private ImageButton cloud;
	private int aktuell = 0;

	private boolean vibrieren;
	
	private int count = 0;

	private int theme = 1;
	private LinearLayout ll1;

	protected int aktuelleListe = 0; // index um die richtige liste zu setzen

	private TableLayout tl;

	protected int farbe = Color.BLACK;

	private ViewFlipper vf;
	
	private Drawable imgAlarmWichtig, imgAlarm, imgDone, imgDummy, imgWichtig,
			imgDot, imgDummy2;

	// hier werden die Eintraege sortiert und angezeigt
	public void anzeigen() throws IOException {
		// Any sortierenTyp other than 0, 1 or 2 leaves the entries in their stored order.
		if (sortierenTyp == 0) {
			todolisten.get(aktuelleListe).sortierenNachDatum();
		} else if (sortierenTyp == 1) {
			((Liste) (todolisten.get(aktuelleListe))).sortierenNachAlphabet();
		} else if (sortierenTyp == 2) {
			((Liste) (todolisten.get(aktuelleListe))).sortierenNachSelber();
		}

		String temptext2 = "";

		// Anteil der erledigten Aufgaben in der Progressbar in %
		if ((((Liste) todolisten.get(aktuelleListe)).getSize() == 0)) {
			pb.setProgress(100);
		} else {
			// The float cast keeps the fraction from being cut to 0 by integer division, e.g. 3
			// done of 4 entries gives 0.75 * 100 = 75.
			pb.setProgress((int) ((float) ((Liste) todolisten.get(aktuelleListe)).countErledigte()
					/ ((Liste) todolisten.get(aktuelleListe)).getSize() * 100F));
		}

		///////////
		// Schwarzes Theme //////////

		if (theme == 1) {
			// The icon sizes come from screen_height as it stood before this call, because it is
			// only refreshed further down. At 1920 px that is 96 wide by 64 high for the
			// important-alarm icon, 64 by 64 for alarm, done and dummy, 36 by 64 for dummy2 and
			// important, and 36 by 36 for the dot.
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
			if (todolisten.get(aktuelleListe).isSynchronized()) {
				cloud.setImageResource(R.drawable.cloud_refresh2);
			} else {
				cloud.setImageResource(R.drawable.cloud_refresh);
			}
		} else if (theme == 2) { // Weisses Theme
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
			// In portrait the sliding menu takes half the screen width, e.g. 1080 gives 540. In
			// landscape it takes a fifth, e.g. 1920 gives 384.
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
		selectedFont = getSharedPreferences("Notepadsettings", MODE_WORLD_READABLE)
				.getString("font", Environment.getExternalStorageDirectory()
						+ "/Notepad/Fonts/Roboto-Regular.ttf");

		// The font is loaded from a file path taken from the settings, with a default on external
		// storage.
		schrifttyp = Typeface.createFromFile(new File(selectedFont));

		// Old rows are cleared first, so every call redraws the whole list from scratch.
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

		// With no entries, one placeholder row is shown in the current language. A sprache outside
		// 0 to 7 leaves it blank.
		if ((((Liste) todolisten.get(aktuelleListe)).getEintraege().size()) == 0) {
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
			
		} else if (((Liste) todolisten.get(aktuelleListe)).getEintraege().size() > 0) {
			String temptext = "";

			SpannableString content = new SpannableString(temptext);

			TextView tvtemp;
			for (int i = 0; i < ((Liste) todolisten.get(aktuelleListe))
					.getEintraege().size(); i++) {

				tvtemp = new TextView(this);
				tvtemp.setPadding(7, 7, 7, 7);
				tvtemp.setGravity(Gravity.CENTER_HORIZONTAL
						| Gravity.CENTER_VERTICAL);
				tvtemp.setTextSize(textSize);
				tvtemp.setTextColor(farbe);
				tvtemp.setTypeface(schrifttyp);

				// Done entries are struck through. Open important entries are underlined. Other
				// open entries show their plain text, since the underlined copy is not applied to
				// them.
				if (!((Eintrag) ((Liste) todolisten.get(aktuelleListe)).getEintraege()
						.get(i)).isErledigt()) {

					if (((Eintrag) ((Liste) todolisten.get(aktuelleListe)).getEintraege()
							.get(i)).isWichtig()) {

						if (((Eintrag) ((Liste) todolisten.get(aktuelleListe))
								.getEintraege().get(i)).getAlarm() != null) {

							// When centred, the left icon marks an alarm and the right icon marks
							// importance, with dummy images holding the space. When left-aligned,
							// a dot sits on the left and the right icon carries the state.
							if (!linksbuendig) {
								temptext = ((Eintrag) ((Liste) todolisten
										.get(aktuelleListe)).getEintraege()
										.get(i)).getText();
								content = new SpannableString(temptext);
								content.setSpan(new UnderlineSpan(), 0,
										temptext.length(), 0);

								tvtemp.setText(content);
								
								tvtemp.setCompoundDrawables(imgAlarm, null,
										imgWichtig, null);
								
							} else { // fuer Links

								temptext = ((Eintrag) ((Liste) todolisten
										.get(aktuelleListe)).getEintraege()
										.get(i)).getText();
								content = new SpannableString(temptext);
								content.setSpan(new UnderlineSpan(), 0,
										temptext.length(), 0);
								tvtemp.setText(content);

								tvtemp.setCompoundDrawables(imgDot, null,
										imgAlarmWichtig, null);
								
							}
						} else {

							if (!linksbuendig) {
								temptext = ((Eintrag) ((Liste) todolisten
										.get(aktuelleListe)).getEintraege()
										.get(i)).getText();
								content = new SpannableString(temptext);
								content.setSpan(new UnderlineSpan(), 0,
										temptext.length(), 0);
								tvtemp.setText(content);

								tvtemp.setCompoundDrawables(imgDummy, null,
										imgWichtig, null);
							} else {
								temptext = ((Eintrag) ((Liste) todolisten
										.get(aktuelleListe)).getEintraege()
										.get(i)).getText();
								content = new SpannableString(temptext);
								content.setSpan(new UnderlineSpan(), 0,
										temptext.length(), 0);
								tvtemp.setText(content);

								tvtemp.setCompoundDrawables(imgDot, null,
										imgWichtig, null);
								
							}
						}

					} else {

						if (((Eintrag) ((Liste) todolisten.get(aktuelleListe))
								.getEintraege().get(i)).getAlarm() != null) {

							if (!linksbuendig) {
								temptext = ((Eintrag) ((Liste) todolisten
										.get(aktuelleListe)).getEintraege()
										.get(i)).getText();
								content = new SpannableString(temptext);
								content.setSpan(new UnderlineSpan(), 0,
										temptext.length(), 0);
								tvtemp.setText(temptext);

								tvtemp.setCompoundDrawables(imgAlarm, null,
										imgDummy2, null);
							} else {
								temptext = ((Eintrag) ((Liste) todolisten
										.get(aktuelleListe)).getEintraege()
										.get(i)).getText();
								content = new SpannableString(temptext);
								content.setSpan(new UnderlineSpan(), 0,
										temptext.length(), 0);
								tvtemp.setText(temptext);

								tvtemp.setCompoundDrawables(imgDot, null,
										imgAlarm, null);
								
							}
						} else { // nicht Wichtig and Nicht Erledigt

							if (!linksbuendig) {
								temptext = ((Eintrag) ((Liste) todolisten
										.get(aktuelleListe)).getEintraege()
										.get(i)).getText();
								content = new SpannableString(temptext);
								content.setSpan(new UnderlineSpan(), 0,
										temptext.length(), 0);
								tvtemp.setText(temptext);

								tvtemp.setCompoundDrawables(imgDummy, null,
										imgDummy2, null);
							} else {
								temptext = ((Eintrag) ((Liste) todolisten
										.get(aktuelleListe)).getEintraege()
										.get(i)).getText();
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
					if (!linksbuendig) {
						temptext = ((Eintrag) ((Liste) todolisten.get(aktuelleListe)).getEintraege()
								.get(i)).getText();
						tvtemp.setCompoundDrawables(imgDone, null, imgDummy2,
								null);
						content = new SpannableString(temptext);
						content.setSpan(new StrikethroughSpan(), 0,
								temptext.length(), 0);
					} else {
						temptext = ((Eintrag) ((Liste) todolisten.get(aktuelleListe)).getEintraege()
								.get(i)).getText();
						tvtemp.setCompoundDrawables(imgDot, null,
								imgDone, null);
						content = new SpannableString(temptext);
						content.setSpan(new StrikethroughSpan(), 0,
								temptext.length(), 0);
					}
					tvtemp.setText(content);
				}
				tvtemp.setOnClickListener(this);
				tvtemp.setOnLongClickListener(this);
				tvtemp.setOnTouchListener(this);
				// This replaces the centred gravity set earlier, so the final alignment follows
				// linksbuendig alone.
				tvtemp.setGravity(gravity);
				tvtemp.setHapticFeedbackEnabled(true);
				// Each row's view id is its index in the current, already sorted entry list.
				// onClick and onLongClick read that id back as the entry index, so rows must be
				// rebuilt after every sort or change to the list.
				tvtemp.setId(i);
				tl.addView(tvtemp);
			}
		}
		listenName.setTypeface(schrifttyp);
		listenName.setText(((Liste) todolisten.get(aktuelleListe)).getName());
		}
		
	
	@Override
	public boolean onLongClick(View v) {
		// A long press marks the row as the current one, enlarges its text by 5 and opens the
		// radial menu on ll1.
		blockWusch = true;
		aktuelleTV = (TextView) v;
		aktuelleTV.setTextSize(textSize + 5);
		aktuell = v.getId();
		if (vibrieren) {
			final Vibrator vibe = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
			vibe.vibrate(15);
		}
		newPieMenu();
		pieMenu.show(ll1);
		
		// Returning false leaves the long press unconsumed, so the platform may still deliver
		// onClick when the finger lifts.
		return false;
	}

	@Override
	public void onClick(View v) {
		// The view is disabled while the click is handled and enabled again at the end, so taps
		// that arrive in the meantime are ignored.
		v.setEnabled(false);
		if (vibrieren) {
			final Vibrator vibe = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
			vibe.vibrate(15);
		}


		if (v.getId() == R.id.speakButton) {
			startVoiceRecognitionActivity();


		} else if (v.getId() == R.id.einstellungen) {
			getSlidingMenu().toggle();
			Intent i = new Intent(getBaseContext(), PrefActivity.class);
			// The flag is needed because the intent is started from the base context rather than
			// from this activity.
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
			Intent intent = new Intent("com.google.zxing.client.android.SCAN");
			// 5555 is the request code that comes back with the scan result.
			startActivityForResult(intent, 5555);


		} else if (v.getId() == R.id.listRead) {
			getSlidingMenu().toggle();
			vorlesen();


		} else if (v.getId() == R.id.infos) {
			getSlidingMenu().toggle();
			buyPro();


		} else if (v.getId() == R.id.unten) {

			abfragenReset();


		} else if (v.getId() == R.id.viewB) {

			listenMenuAuf();


		} else if (v.getId() == R.id.leftB) {
			// Moves forward through the lists and wraps around, e.g. with 3 lists index 2 goes to
			// 0. The new list is drawn before the flip animation runs, and the index is saved
			// afterwards.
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

			vf.setInAnimation(inFromLeft);
			vf.setOutAnimation(outToRight);
			vf.showNext();
			
			try {
				schreibenPref();
			} catch (IOException e) {
				e.printStackTrace();
			} catch (ClassNotFoundException e) {
				e.printStackTrace();
			}

		} else if (v.getId() == R.id.rightB) {
			// Moves backward through the lists and wraps around, e.g. with 3 lists index 0 goes to
			// 2.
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
			chooseAccount();


		} else {
			// Any view whose id matches none of the buttons above is taken to be an entry row, and
			// its id is used as the entry index.
			if (count < 1) {
				// The hint about long-pressing appears only on the first entry tap handled by this
				// activity instance.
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

			// Toggling done marks the list as not synchronized. It is saved before anzeigen, which
			// re-sorts the list and gives the rows new ids.
			if (oneClick) {

				((Eintrag) ((Liste) todolisten.get(aktuelleListe)).getEintraege()
						.get(v.getId()))
						.setErledigt(!((Eintrag) ((Liste) todolisten.get(aktuelleListe))
								.getEintraege().get(v.getId())).isErledigt());

				todolisten.get(aktuelleListe).setSynchronized(false);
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
	
	
	
	/**
	 * The dialog choice is matched by label text, so the strings here must match the entries in
	 * items. Choosing cancel only closes the dialog.
	 */
	public void abfragenDownload() {
		// Set to false once the dialog has been offered.
		nervNich = false;
		final CharSequence[] items = { "Download", "cancel" };

		AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
		builder.setTitle("You need to download the Google Speech package.");
		builder.setItems(items, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int item) {

				if (items[item].equals("Download")) {
					// startActivity throws ActivityNotFoundException if no installed app handles
					// the market URI.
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

}
