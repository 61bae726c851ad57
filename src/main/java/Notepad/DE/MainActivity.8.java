package Notepad.DE;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.hardware.SensorEventListener;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.SeekBar;
import android.widget.Toast;
import com.jeremyfeinstein.slidingmenu.lib.app.SlidingActivity;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;
import main.java.com.u1aryz.android.lib.newpopupmenu.PopupMenu;

@SuppressLint("SdCardPath")
public final class MainActivity extends SlidingActivity implements View.OnClickListener,
		View.OnLongClickListener, SensorEventListener, SeekBar.OnSeekBarChangeListener,
		AdapterView.OnItemSelectedListener, View.OnTouchListener,
		SharedPreferences.OnSharedPreferenceChangeListener, PopupMenu.OnItemSelectedListener {

	protected ArrayList<Liste> todolisten;
	protected Typeface schrifttyp;
	
	protected int sprache = 1;
	private int aktuell = 0;
	private int theme = 1;
	/**
	 * Static, so the value is shared by every instance of this activity.
	 */
	protected static int textSize = 24;
	
	protected Context context = this;
	
	protected int aktuelleListe = 0;



	/**
	 * Shows a dialog that adds the typed text as an entry to the list at aktuelleListe. Enter and
	 * the ok button both add; an empty field adds nothing.
	 */
	public void eintragen() {
		final Dialog dialog = new Dialog(this, android.R.style.Theme_Translucent_NoTitleBar);
		dialog.setContentView(R.layout.eintragen);
		final EditText et = (EditText) dialog.findViewById(R.id.et);
		et.setTextSize(textSize);
		et.setOnKeyListener(new View.OnKeyListener() {
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				// Only the key-down of Enter is handled. Returning true consumes Enter even when
				// the field is empty, so no line break is inserted and the dialog stays open.
				if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_ENTER) {
					if (et.getText().length() > 0) {
						// The duration value 1 is Toast.LENGTH_LONG.
						Toast.makeText(context, "" + et.getText(), 1).show();
						
						// The index argument is evaluated before add() runs, so getSize() is read
						// before the new entry is in the list.
						todolisten.get(aktuelleListe).getEintraege().add(new Eintrag("" + et.getText(), new Date(System.currentTimeMillis()), (todolisten.get(aktuelleListe).getSize()-1)));
						
						// The list is marked unsynchronized before it is written, so the saved
						// state carries the flag. Failures are only printed.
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
						
						
						
						// The dialog closes even if saving failed.
						dialog.dismiss();
						InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
						   // toggleSoftInput flips the keyboard state, so this call hides the
						   // keyboard that eintragen opened.
						   imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
					}
					return true;
				}
				else {
					// Other keys go on to the EditText so normal typing still works.
					return false;
				}
			}
		});
		
		ImageButton ok = (ImageButton) dialog.findViewById(R.id.weiter);
		ok.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (et.getText().length() > 0) {
					Toast.makeText(context, "" + et.getText(), 1).show();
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
		dialog.show();
		
		et.setTypeface(schrifttyp);
		et.requestFocus();
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		   // Opens the keyboard that each way out of the dialog toggles closed again.
		   imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
	}



	
	
	
	// Menü zum Anzeigen von Informationen zum jeweiligen Eintrag
	public void eintragInfosZeigen() {
		// Needs aktuell to be a valid index into the entries of the current list.
		PopupMenu menu = new PopupMenu(this);
		menu.setWidth(360);
		menu.setOnItemSelectedListener(this);
		
		// The German locale keeps weekday names German whatever sprache is.
		final SimpleDateFormat sdf = new SimpleDateFormat("EEE dd-MM-yyyy HH:mm", Locale.GERMANY);
		
		menu.add(5, ""+todolisten.get(aktuelleListe).getEintraege().get(aktuell).getText())
				.setIcon(getResources().getDrawable(R.drawable.document));
		if (todolisten.get(aktuelleListe).getEintraege().get(aktuell).getDatum() != null) {
			menu.add(99, ""+sdf.format(todolisten.get(aktuelleListe).getEintraege().get(aktuell).getDatum()))
					.setIcon(getResources().getDrawable(R.drawable.clock));
		}
		else {
			menu.add(99, " - - - ").setIcon(getResources().getDrawable(R.drawable.clock));
		}
		if (todolisten.get(aktuelleListe).getEintraege().get(aktuell).getAlarm() != null) {
			// Id 53 is used only when an alarm exists. Without one, the placeholder gets 99 like
			// the date placeholder.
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
		
		// Only sprache values 0 to 7 get a header and a cancel item.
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
	
	
	/**
	 * At least one list is always kept.
	 */
	public void deleteListe() {
		if (todolisten.size() > 1) {
			todolisten.remove(aktuelleListe);
			// The selection is reset to 0 because the old index may now be past the end.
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
			// For a sprache outside 0 to 7, no message is shown.
			if (sprache == 0) {
				Toast.makeText(getApplicationContext(), "Mindestens eine Liste wird benötigt", 1).show();
			}
			else if (sprache == 1) {
				Toast.makeText(getApplicationContext(), "At least one list is needed", 1).show();
			}
			else if (sprache == 2) {
				Toast.makeText(getApplicationContext(), "По крайней мере, один список", 1).show();
			}
			else if (sprache == 3) {
				Toast.makeText(getApplicationContext(), "Au moins une liste", 1).show();
			}
			else if (sprache == 4) {
				Toast.makeText(getApplicationContext(), "Por lo menos una lista", 1).show();
			}
			else if (sprache == 5) {
				Toast.makeText(getApplicationContext(), "Pelo menos uma lista", 1).show();
			}
			else if (sprache == 6) {
				Toast.makeText(getApplicationContext(), "Almeno una lista", 1).show();
			}
			else if (sprache == 7) {
				Toast.makeText(getApplicationContext(), "Co najmniej jedna lista", 1).show();
			}
		}
	}

}
