package Notepad.DE;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.hardware.SensorEventListener;
import android.os.Vibrator;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TableLayout;
import android.widget.TextView;
import com.jeremyfeinstein.slidingmenu.lib.app.SlidingActivity;
import java.io.IOException;
import java.util.ArrayList;

import main.java.com.u1aryz.android.lib.newpopupmenu.MenuItem;
import main.java.com.u1aryz.android.lib.newpopupmenu.PopupMenu;

@SuppressLint("SdCardPath")
public final class MainActivity extends SlidingActivity
        implements   View.OnClickListener, View.OnLongClickListener,
        SensorEventListener, SeekBar.OnSeekBarChangeListener, AdapterView.OnItemSelectedListener, View.OnTouchListener, SharedPreferences.OnSharedPreferenceChangeListener, PopupMenu.OnItemSelectedListener  {
    protected int sprache=1;
    /**
     * Set to 1, 0 or 2 by menu items 20, 21 and 22, and written with schreibenPref().
     */
    private int sortierenTyp=0;
    /**
     * Each Liste holds its entries. aktuelleListe indexes this list.
     */
    protected ArrayList<Liste> todolisten;
    /**
     * Static, so every MainActivity shares one text size.
     */
    protected static int textSize=24;
    private TableLayout tl;
    /**
     * Index of the selected entry in the current list, also used as the row index in tl.
     */
    private int aktuell=0;
    private boolean vibrieren;
    private ProgressBar pb;
    private int theme=1;

    protected int aktuelleListe=0;

    //Wählen
    public void abfragenReset() {

        // Item ids 0 and 1 are handled in onItemSelected. Id 2 (cancel) has no case there, so
        // picking it only closes the menu.
        PopupMenu popupMenu = new PopupMenu(this);

        // Theme 3 gets its own colour. Every other theme uses the same dark grey.
        if(theme==3){
            popupMenu.setBackgroundColor(Color.parseColor("#274176"));
            popupMenu.setTextColor(Color.parseColor("#274176"));
        }
        else{
            popupMenu.setBackgroundColor(Color.parseColor("#222222"));
            popupMenu.setTextColor(Color.parseColor("#222222"));
        }

        // Only sprache 0 to 7 build a menu. Any other value shows nothing.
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
        // An empty list counts as complete and never vibrates. Without this branch, 0/0 in float
        // is NaN and the cast would show 0.
        if(todolisten.get(aktuelleListe).getSize()==0){
            pb.setProgress(100);
        }
        else{
            // Float division gives the done share, truncated by the int cast. For example, 2 of 3
            // done is 66.66 and shows as 66, so only a list with every entry done reaches 100.
            pb.setProgress((int) ((((float) todolisten.get(aktuelleListe).countErledigte()/ ((float) todolisten.get(aktuelleListe).getSize())) * 100.0f)));
            // Vibrates only when every entry is done and vibration is enabled. It fires on every
            // call while the list stays at 100, not just on the change to 100.
            if(pb.getProgress()==100&&vibrieren){
                Vibrator v = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);

                long dot = 200;      //Länge vibrieren
                long short_gap = 200;   // Lücken zwischen Perioden

                // Starts at once, 200 ms on, 200 ms off, 200 ms on.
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
        // Ids with no case here are ignored.
        switch (menuitem.getItemId()) {
            case 0:
                // After removing done entries, the list is saved before it is drawn again.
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
                // Removing every element of the list from itself leaves the list empty.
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
            case 53:
                // Clears the alarm of the selected entry, then shows its info again.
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
                // The sort type is saved to preferences before the redraw, so it persists.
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

        // The move dialog works on entry aktuell of list aktuelleListe and keeps both indexes in
        // step as the entry moves.
        Log.d("VERSCHIEBEN", "aktuell: " + aktuell);


        try {
            // The table is rebuilt first so that row aktuell exists before it is enlarged.
            anzeigen();
            TextView t = (TextView) tl.getChildAt(aktuell);
            // The selected row is shown 5 units larger than textSize to mark it. Every close path
            // sets it back to textSize.
            t.setTextSize(MainActivity.textSize+5);
        } catch (IOException e) {
            e.printStackTrace();
        }



        final Dialog dialog = new Dialog(this, android.R.style.Theme_Translucent_NoTitleBar);

        // Theme 1 uses layout custom, all other themes use customw.
        if(theme==1){
            dialog.setContentView(R.layout.custom);
        }
        else{
            dialog.setContentView(R.layout.customw);
        }



        // Resets the highlight size and saves on any close, including closing without the OK
        // button.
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

                // dismiss() also runs the dismiss listener, so schreiben() runs a second time on
                // this path.
                dialog.dismiss();
            }
        });

        oben.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {



                // The first entry has nothing above it, so the press only redraws.
                if (aktuell > 0) {
                    // The order of these two lines matters: the second reads the already lowered
                    // position. For example, the entry at 3 goes to 2, then the one above gets 2 +
                    // 1 = 3, so the two swap.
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

                // The last entry has nothing below it, so the press only redraws.
                if (aktuell < todolisten.get(aktuelleListe).getEintraege().size() - 1) {
                    // Mirror of the upward move: the entry at 2 goes to 3, then the one below gets
                    // 3 - 1 = 2. The second line must run after the first, since it reads the new
                    // value.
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
                if (aktuelleListe > 0) {
                    Log.d("SORT", "LINKS >0");

                    //Eintrag ans Ende der Zielliste setzen
                    todolisten.get(aktuelleListe - 1).getEintraege().add(todolisten.get(aktuelleListe).getEintraege().get(aktuell));

                    // The moved entry is appended, so its position is the new last index, size -
                    // 1.
                    todolisten.get(aktuelleListe-1).getEintraege().get(todolisten.get(aktuelleListe-1).getEintraege().size()-1).setPosition(todolisten.get(aktuelleListe - 1).getEintraege().size()-1);
                    // Removes the entry from the source list only after the target list holds it.
                    // Doing it first would shift aktuell onto another entry.
                    todolisten.get(aktuelleListe).eintragEntfernen(aktuell);
                    aktuelleListe--;
                    try {
                        anzeigen();
                        // The rebuilt table shows the target list, so the highlight goes to its
                        // last row.
                        aktuell = tl.getChildCount() - 1;
                        TextView t = (TextView) tl.getChildAt(aktuell);
                        t.setTextSize(MainActivity.textSize+5);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                } else if (aktuelleListe == 0) {
                    // Moving left from the first list wraps around to the last list.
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
}
