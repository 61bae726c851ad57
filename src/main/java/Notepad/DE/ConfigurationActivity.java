/*
 * Lets the user set up one home-screen widget: a background theme, one of the saved lists and a
 * text size, with a live preview. onCreate fills both spinners, reads the lists from the
 * serialized file in the app's files directory, and takes the widget id from the launching intent.
 * The spinner and seek bar callbacks update the fields theme, listeName and textSize along with
 * the preview views. onClick writes those fields to the "Notepadsettings" preferences under keys
 * ending in the widget id, then returns that id with RESULT_OK.
 */
package Notepad.DE;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

@SuppressLint("SdCardPath") 
public class ConfigurationActivity extends Activity  implements AdapterView.OnItemSelectedListener, View.OnClickListener, SeekBar.OnSeekBarChangeListener{

	private Button configOkButton;
	private int mAppWidgetId = AppWidgetManager.INVALID_APPWIDGET_ID;

	private Spinner sp1, sp2;
	private TextView tv3, tv4;
	private SeekBar sb1;	// Text Groesse
	private LinearLayout ll, ll2;
	private ArrayList<Liste> todolisten;
	private List<String> listenNamen;
	private int theme;
    private int textSize = 20;
	private String listeName = "";
	private Boolean erledigteAnzeigen= false;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);


		// The result is set to cancelled before anything else, so backing out, or the early finish
		// when the id is invalid, reports to the widget host that setup did not complete.
		setResult(RESULT_CANCELED);
		setContentView(R.layout.layout_config_activity);

		RelativeLayout rl = (RelativeLayout) findViewById(R.id.rl);

		int orientation = getResources().getConfiguration().orientation;

		// In landscape, padding of a third of the screen width on each side leaves the middle
		// third for the dialog; a width of 1200 px gives 400 px on the left and 400 px on the
		// right.
		if(orientation == Configuration.ORIENTATION_LANDSCAPE) {
			rl.setPadding(getWindowManager().getDefaultDisplay().getWidth() / 3, 0, getWindowManager().getDefaultDisplay().getWidth() / 3, 0);
		}


		// Transparenter Hintergrund 
		ColorDrawable cd = new ColorDrawable(0x0000000);
		// A colour value of zero has zero alpha, so the window behind the dialog is fully
		// see-through.
		getWindow().setBackgroundDrawable(cd);

		ll = (LinearLayout) findViewById(R.id.ll);
		ll2 = (LinearLayout) findViewById(R.id.linearLayout1);
		
		configOkButton = (Button)findViewById(R.id.okButton);
		configOkButton.setOnClickListener(this);


		sp1=(Spinner) findViewById(R.id.spinner1);
		sp1.setOnItemSelectedListener(this);	   

		List<String> list = new ArrayList<String>();

		
		tv3 = (TextView) findViewById(R.id.TextView3);
		tv4 = (TextView) findViewById(R.id.textViewSize);


		// The order of these names must match the position cases in onItemSelected: 0 dark, 1 red,
		// 2 green, 3 blue, 4 transparent.
		if (Locale.getDefault().getLanguage().contains("de")){

			list.add("Schwarz");
			list.add("Rot");
			list.add("Grün");
			list.add("Blau");
			list.add("Transparent");

			TextView tv1 = (TextView) findViewById(R.id.textView1);
			tv1.setText("Hintergrundfarbe:");
			TextView tv2 = (TextView) findViewById(R.id.textView2);
			tv2.setText("Liste auswählen:");

		} else {
			list.add("Dark");
			list.add("Red");
			list.add("Green");
			list.add("Blue");
			list.add("Transparent");
		} 

		sb1 = (SeekBar) findViewById(R.id.seekBar1);
		sb1.setOnSeekBarChangeListener(this);
		// With a range of 0 to 20 and 10 added in onProgressChanged, sizes run from 10 to 30, and
		// the starting progress of 10 maps to 20, the same as the textSize default.
		sb1.setMax(0);
		sb1.setMax(20);
		sb1.setProgress(10);

		ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, list);
		dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		sp1.setAdapter(dataAdapter);

		// Spinner zweites Drop Down
		sp2=(Spinner) findViewById(R.id.spinner2);
		sp2.setOnItemSelectedListener(this);

		listenNamen = new ArrayList<String>();

		//laden aus der Datei 
		try {
			FileInputStream fis = new FileInputStream(getFilesDir() + "/listen.lis");
			try {
				ObjectInputStream ois = new ObjectInputStream(fis);
				todolisten = (ArrayList<Liste>) ois.readObject();		// Listen einlesen

				ois.close();
			} finally {
				fis.close();
			}

		} catch (FileNotFoundException e) {

		} catch (IOException e) {

		} catch (ClassNotFoundException e) {

		}
		// keine Listen gespeichert
		if (todolisten == null) {
			// When nothing could be loaded, the second spinner is empty and listeName keeps its
			// empty default.
			todolisten = new ArrayList<Liste>();
		}
		for (int i = 0; i < todolisten.size(); i++){
			listenNamen.add(todolisten.get(i).getName());
		}

		ArrayAdapter<String> dataAdapter2 = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, listenNamen);
		dataAdapter2.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		sp2.setAdapter(dataAdapter2);

		// Extras lesen aus intent
		Intent intent = getIntent();
		Bundle extras = intent.getExtras();
		if (extras != null) {
			mAppWidgetId = extras.getInt(
					AppWidgetManager.EXTRA_APPWIDGET_ID, 
					AppWidgetManager.INVALID_APPWIDGET_ID);
		}

		// abbruch, wenn id invalid ist
		if (mAppWidgetId == AppWidgetManager.INVALID_APPWIDGET_ID) {
			// Finishing here leaves the cancelled result in place.
			finish();
		}

	}

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int pos,
            long id) {
            	
    // Both spinners share this listener and are told apart by their view id.
    Spinner spinner = (Spinner)parent;

    	if(spinner.getId() == R.id.spinner1){
    		   
    		   if(pos ==0)
    			   {
    			   ll.setBackgroundResource(R.drawable.widgetbg);
    			   ll2.setBackgroundResource(R.drawable.widgetbg);
    			   }
    		   else if(pos ==3)
    			   {
    			   ll.setBackgroundResource(R.drawable.widgetbgblue);
    			   ll2.setBackgroundResource(R.drawable.widgetbgblue);
    			   }
    		   else if(pos ==1)
    			   {
    			   ll.setBackgroundResource(R.drawable.widgetbgred);
    			   ll2.setBackgroundResource(R.drawable.widgetbgred);
    			   }
    		   	else if(pos ==2)
    			   {
    			   ll.setBackgroundResource(R.drawable.widgetbggreen);
    			   ll2.setBackgroundResource(R.drawable.widgetbggreen);
    			   }
    		   else if(pos ==4)
    			   {
    			   ll.setBackgroundResource(R.drawable.widgettransparent);
    			   ll2.setBackgroundResource(R.drawable.widgettransparent);
    			   }

    	   // The raw spinner position, 0 to 4, is what onClick stores as the theme.
    	   theme = pos;	// Widget Themen
    	   
    	    } else if(spinner.getId() == R.id.spinner2){

		listeName = listenNamen.get(pos);
		
		
        //EDIT TEXTVIEW 
		
		String s = "";
		// The preview shows at most the first seven entries, each on its own bulleted line; a list
		// of 10 entries shows entries 0 to 6, because temp counts every entry but only the first
		// seven are appended.
		if (todolisten.get(pos).getSize() >0){
		int temp = 0;
		for (int i = 0; i<todolisten.get(pos).getSize();i++){
		
			// Vorschau zeigt hoechstens 7 Eintraege
			if(temp < 7){
				s = s + " • "+ todolisten.get(pos).getEintraege().get(i).getText() + "\n";
			}
			temp++;
			}
		} else {
			if (Locale.getDefault().getLanguage().contains("de")){
				s = " • Keine Einträge";
			} else {
				s = " • No entries";
			}
			tv3.setText(s);
		}
		Log.d("LISTEN", "pos:" + pos);
		Log.d("LISTEN", "name:" + listeName);
		tv3.setText(s);
    	    }

		

    }

    @Override
    public void onNothingSelected(AdapterView<?> arg0) {
    }
    


	@Override
	public void onClick(View v){

		// entsprechende Einst. speichern
		SharedPreferences prefs = getSharedPreferences("Notepadsettings", MODE_PRIVATE);
		SharedPreferences.Editor edit = prefs.edit();

		// Keys end in the widget id so each widget instance keeps its own settings; id 42 gives
		// "widgettheme42".
		edit.putInt("widgettheme"+ mAppWidgetId, theme).commit();

		edit.putBoolean("widgeterledigteanzeigen"+ mAppWidgetId, erledigteAnzeigen).commit();
		
		
		//Set Listen Name
		Set<String> myStrings = prefs.getStringSet("myStrings", new HashSet<String>());
		myStrings.add(listeName);	
		
		
		//Set TextSize
		Set<String> myStrings2 = prefs.getStringSet("myStrings2", new HashSet<String>());
		// The text size is stored as a decimal string inside a string set, for example "20".
		myStrings2.add(textSize + "");
		edit.putStringSet("widgetname" + mAppWidgetId, myStrings);
		
		
		
		edit.putStringSet("widgetextsize" + mAppWidgetId, myStrings2);
		
		// This final commit is what writes the two string sets added above.
		edit.commit();


		// Abschicken 

		Intent resultValue = new Intent();
		// Returning the widget id with RESULT_OK tells the host that setup finished and the widget
		// can be placed.
		resultValue.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, mAppWidgetId);
		setResult(RESULT_OK, resultValue);
		finish();
	}
	
	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		
		Log.d("SET", "SET PROGRESS : " + progress);
		// Progress 0 to 20 becomes size 10 to 30; progress 5 gives 15, which is applied to the
		// preview and shown in the label.
		textSize = progress + 10;
		tv3.setTextSize(textSize);
		if (Locale.getDefault().getLanguage().contains("de")){
			tv4.setText("Text Größe: " + textSize);
		} else {
			tv4.setText("Text size: " + textSize);
		}
		
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
		
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
		
	}


}
