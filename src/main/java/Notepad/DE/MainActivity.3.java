package Notepad.DE;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.hardware.SensorEventListener;
import android.os.Parcelable;
import android.speech.RecognizerIntent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TableLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewFlipper;
import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;
import com.jeremyfeinstein.slidingmenu.lib.app.SlidingActivity;

import group.pals.android.lib.ui.filechooser.FileChooserActivity;
import group.pals.android.lib.ui.filechooser.io.localfile.LocalFile;
import group.pals.android.lib.ui.filechooser.services.IFileProvider;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import main.java.com.u1aryz.android.lib.newpopupmenu.PopupMenu;

@SuppressLint("SdCardPath") public final class MainActivity extends SlidingActivity implements View.OnClickListener, View.OnLongClickListener, SensorEventListener, SeekBar.OnSeekBarChangeListener, AdapterView.OnItemSelectedListener, View.OnTouchListener, SharedPreferences.OnSharedPreferenceChangeListener, PopupMenu.OnItemSelectedListener {


	protected Typeface schrifttyp;

	// 0 = Deutsch --- 1 = Englisch --- 2 = Russisch --- 3 = Französisch
	// 4 = Spanisch --- 5 = Portugiesisch --- 6 = Italienisch --- 7 = Polnisch

	protected int sprache = 1;

	private boolean vorlesen;
	private Drawable imgWichtig, imgDone;

	private boolean isClick = false;

	private boolean nervNich = true;
	private View backView, mainView;
	protected boolean blockWusch = false;
	private LinearLayout ll1;
	/**
	 * 1, 2 or 3, read by mainIsSet to pick the layout.
	 */
	private int theme = 1;
	private TextView  einstellungen, listRename, infos,
	listRead, share, barcode, sortieren, listSave, listOpen;
	protected Animation inFromRight, inFromLeft, outToRight, outToLeft;
	private TableLayout tl;
	protected ArrayList<Liste> todolisten;
	protected int aktuelleListe = 0;
	protected int farbe = Color.BLACK;
	private ScrollView sv;
	private Button listenName;
	private ImageButton rightb, leftb, speakButton, trash, newEntry, cloud, listMore;
	private ProgressBar pb;
	private ViewFlipper vf;
	private int screen_height;
	private int screen_width;


	/**
	 * Appends each line of a text file to the current list, then refreshes the view. On a read
	 * error the lines read so far are kept and anzeigen still runs.
	 */
	public void importlesen(LocalFile f){


		try {
			
			String x;
			BufferedReader br = new BufferedReader(new FileReader(f));

			while ((x = br.readLine()) != null) {

				// Lines of two characters or fewer are skipped. This also drops the blank
				// separator lines that listeSpeichern writes, so an exported list re-imports
				// without empty entries.
				if(x.length()>2){
					// The third argument is the size before the add, minus one. For a list of 3
					// entries it is 2.
					todolisten.get(aktuelleListe).getEintraege().add(new Eintrag(x,new Date(System.currentTimeMillis()),todolisten.get(aktuelleListe).getSize()-1));
				}
			}
			br.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		try {
			anzeigen();
		} catch (IOException e) {
			e.printStackTrace();
		}

	}


	/**
	 * Liest das Ergebnis des Barcodescans und der Sprachaufnahme ein.
	 */
	@Override protected void onActivityResult(int requestCode, int resultCode, Intent iScanResultbroadcastIntent) {

		String sScanResult="";
		if (requestCode == 5555) {

			if (resultCode == RESULT_OK) {
				sScanResult = iScanResultbroadcastIntent.getStringExtra("SCAN_RESULT");
				eintragenQR(sScanResult);

				// Every change to a list clears its synchronized flag before it is saved.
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

		// 735 is the request code used by importList; only the first chosen file is read.
		if (requestCode == 735) {

			if (resultCode == RESULT_OK) {

				IFileProvider.FilterMode mode = (IFileProvider.FilterMode) iScanResultbroadcastIntent.getSerializableExtra(FileChooserActivity._FilterMode);
				boolean saveDialog = iScanResultbroadcastIntent.getBooleanExtra(FileChooserActivity._SaveDialog, false);
				final List<LocalFile> files = (List<LocalFile>) iScanResultbroadcastIntent.getSerializableExtra(FileChooserActivity._Results);

					importlesen(files.get(0));

			}
		}

		// 1337 comes from exportListeFile, which offers directories only; the list is written into
		// the first chosen directory.
		if (requestCode == 1337) {

			if (resultCode == RESULT_OK) {

				IFileProvider.FilterMode mode = (IFileProvider.FilterMode) iScanResultbroadcastIntent.getSerializableExtra(FileChooserActivity._FilterMode);
				boolean saveDialog = iScanResultbroadcastIntent.getBooleanExtra(FileChooserActivity._SaveDialog, false);
				final List<File> files = (List<File>) iScanResultbroadcastIntent.getSerializableExtra(FileChooserActivity._Results);

				listeSpeichern(files.get(0));

			}
		}

		if (requestCode == 0 && resultCode == RESULT_OK) {
			// Receiving a result from the AccountPicker
			if (resultCode == RESULT_OK) {
				gotAccount();
			} else {
				chooseAccount();
			}
		}

		final int VOICE_RECOGNITION_REQUEST_CODE = 1234;

		//speech recognition
		if (requestCode == VOICE_RECOGNITION_REQUEST_CODE && resultCode == RESULT_OK){

			String ergebniss = "";
			
			ArrayList<String> thingsYouSaid = iScanResultbroadcastIntent.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);

			// Only the top-ranked recognition result is used.
			ergebniss = thingsYouSaid.get(0);




			// matches() requires the whole recognized text to equal one of the phrases,
			// case-sensitively. Several phrases map to the same command.
			if (ergebniss.matches("Liste vorlesen") || ergebniss.matches("lustig vorlesen") || ergebniss.matches("bist du vorlesen") || ergebniss.matches("read list") || ergebniss.matches("reat list") || ergebniss.matches("street list")) {

				vorlesen();

			}else if (ergebniss.matches("erledigte Einträge löschen") || ergebniss.matches("erledigte löschen") || ergebniss.matches("Erledigte löschen") || ergebniss.matches("delete the entry") || ergebniss.matches("delete done and trees") || ergebniss.matches("delete done entries") || ergebniss.matches("delete entries") || ergebniss.matches("delete the entries") || ergebniss.matches("delete done entry")) {

				String temp = "";
				
				todolisten.get(aktuelleListe).erledigteWeg();
				
				todolisten.get(aktuelleListe).setSynchronized(false);

				// Only German and English set a confirmation text; for the other languages MESSAGE
				// is sent empty.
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



			}else{

				// The toast's default view is taken to be a LinearLayout whose first child is the
				// text, so the text can be enlarged to 26 sp.
				Toast toast = Toast.makeText(this, ergebniss, Toast.LENGTH_LONG);
				LinearLayout toastLayout = (LinearLayout) toast.getView();
				TextView toastTV = (TextView) toastLayout.getChildAt(0);
				toastTV.setTextSize(26);
				toast.show();	

				// Any utterance that is not a command becomes a new entry in the current list.
				todolisten.get(aktuelleListe).getEintraege().add(new Eintrag(ergebniss,new Date(System.currentTimeMillis()),todolisten.get(aktuelleListe).getSize()-1));

				todolisten.get(aktuelleListe).setSynchronized(false);

				try {
					anzeigen();
					schreiben();
				} catch (IOException e) {

					e.printStackTrace();

				} catch (ClassNotFoundException e) {

					e.printStackTrace();

				}

			}



		}



		// Forwarded for every request code, after the local handling.
		super.onActivityResult(requestCode, resultCode, iScanResultbroadcastIntent);
	}

	/**
	 * Setzt das Hauptlayout anhand der Auswahl im Einstellungsmenü.
	 */
	public void mainIsSet() {

		// A view can have only one parent, so the old container lets go of vf here before vf is
		// added to the newly inflated ll1 further down.
		if(ll1 != null){
			ll1.removeAllViews();
		}

		LayoutInflater layoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		backView = layoutInflater.inflate(R.layout.menuwhite, ll1 ,false);

		// theme selects the layout, icon set, text colour farbe and menu layout. For any value
		// other than 1, 2 or 3 none of these is replaced.
		if(theme == 1){

			mainView = layoutInflater.inflate(R.layout.main, ll1, false);
			setContentView(mainView);

			imgDone = getBaseContext().getResources().getDrawable(R.drawable.done);
			// Icons are bounded to a square of screen_height/25 pixels, for example 76 for a
			// height of 1920.
			imgDone.setBounds(0,0,screen_height/25,screen_height/25);

			imgWichtig = getBaseContext().getResources().getDrawable(R.drawable.wichtig);
			imgWichtig.setBounds(0,0,screen_height/25,screen_height/25);


			backView = layoutInflater.inflate(R.layout.menuwhite,ll1 ,false);


			farbe = Color.BLACK;
			mainView.setBackgroundColor((Color.parseColor("#222222")));


			// findViewById searches the current content view, so it has to follow setContentView.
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
			// In portrait the menu takes half the display width (1080 gives 540); in landscape it
			// takes a fifth (1920 gives 384).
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



		// The menu cannot be opened by swiping over the content.
		getSlidingMenu().setTouchModeAbove(SlidingMenu.TOUCHMODE_NONE);
		setBehindContentView(backView);
		setContentView(mainView);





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

		if(aktuelleListe >= todolisten.size()){
			aktuelleListe = 0;
		}


		listenName.setText(todolisten.get(aktuelleListe).getName());


		// Check to see if a recognition activity is present
		PackageManager pm = getPackageManager();
		List<ResolveInfo> activities = pm.queryIntentActivities(new Intent(
				RecognizerIntent.ACTION_RECOGNIZE_SPEECH), 0);
		// Without an installed speech recognizer the button is disabled, and abfragenDownload runs
		// only while nervNich is true.
		if (activities.size() != 0) {
			speakButton.setOnClickListener(this);
		} else {
			speakButton.setEnabled(false);
			if(nervNich){
				abfragenDownload();
			}
		}


		// sv, tl and vf are not created here and must exist before the first call. Each is
		// detached from its old parent before being added again, and the new ll1 is emptied of
		// whatever its layout put in it.
		sv.removeAllViews();
		sv.addView(tl);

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

		// While blockWusch is true, swipes are ignored.
		if(!blockWusch){

			switch (motion.getAction()) {
			case MotionEvent.ACTION_DOWN:
				downXValue = motion.getX();
				downYValue = motion.getY();

				isClick = true;
				break;
			case MotionEvent.ACTION_MOVE:
				
				Configuration config = getResources().getConfiguration();
				
				float minXDistance;
				float maxYDistance;
				
				
				if(getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT){
					
					// The divisions are integer divisions done before widening to float. On a
					// 1080x1920 portrait screen a swipe needs at least 54 px sideways and less
					// than 32 px vertical drift. In landscape at 1920x1080 it needs 32 px sideways
					// and less than 54 px drift.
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
					
					if( Math.abs(currentY - downYValue) < maxYDistance ){
						
						// Wraps from the first list to the last.
						if (aktuelleListe == 0) {
							aktuelleListe = todolisten.size() -1;
							
						}else{
							aktuelleListe--;
						}
						
						
						try {
							Log.d("MOVE", "MOVE +");
							
							
							// vf holds only the scroll view added in mainIsSet, so showPrevious
							// and showNext animate that same view.
							vf.setInAnimation(inFromRight);
							vf.setOutAnimation(outToLeft);
							vf.showPrevious();
							
							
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
					
					if( Math.abs(currentY - downYValue) < maxYDistance){

						// Wraps from the last list back to the first.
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

		// The event is never consumed, so the touched view still receives it.
		return false;

	}
	
	
	
	/**
	 * Position of the last ACTION_DOWN, used as the origin of a swipe.
	 */
	private float downXValue;
	private float downYValue;


	public void importList(){

		// The pattern is case-insensitive, so "notes.TXT" is offered too. Browsing starts at the
		// file system root.
		String FILTER_PATTERN = "(?si).*\\.(txt)$";
		

		Intent intent = new Intent(MainActivity.this, FileChooserActivity.class);
		intent.putExtra(FileChooserActivity._Rootpath,(Parcelable) new LocalFile("/"));
		intent.putExtra(FileChooserActivity._RegexFilenameFilter,FILTER_PATTERN);

		startActivityForResult(intent, 735);

		// The hint follows sprache 0 to 7; any other value shows nothing.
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

		intent.putExtra(FileChooserActivity._FilterMode,IFileProvider.FilterMode.DirectoriesOnly);


		startActivityForResult(intent, 1337);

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
		// The file is named after the list and written into the chosen directory. FileWriter
		// replaces an existing file of the same name.
		String dateiName =  todolisten.get(aktuelleListe).getName()+".txt";


		// Each entry is followed by a blank line, so "Milk" and "Eggs" give "Milk\n\nEggs\n\n".
		// exportList builds the same format.
		for (int x = 0; x < todolisten.get(aktuelleListe).getSize(); x++) {

			
			inhaltsString = inhaltsString + todolisten.get(aktuelleListe).getEintraege().get(x).getText();
			inhaltsString = inhaltsString + "\n";
			inhaltsString = inhaltsString + "\n";

		}


		FileWriter filewriter;

		try {
			
			filewriter = new FileWriter(file+"/"+dateiName);
			filewriter.append(inhaltsString);
			filewriter.flush();
			filewriter.close();
			
		} catch (IOException e) {
			
			e.printStackTrace();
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

		String inhaltsString = "";
		

		for (int x = 0; x < todolisten.get(aktuelleListe).getSize(); x++) {

			
			inhaltsString = inhaltsString + todolisten.get(aktuelleListe).getEintraege().get(x).getText();
			inhaltsString = inhaltsString + "\n";
			inhaltsString = inhaltsString + "\n";

		}

		// The text is sent as plain text through the system chooser. For sprache outside 0 to 7 no
		// chooser opens.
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


}
