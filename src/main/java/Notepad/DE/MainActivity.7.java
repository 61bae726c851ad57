package Notepad.DE;
import android.annotation.SuppressLint;
import android.app.Dialog;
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
import com.jeremyfeinstein.slidingmenu.lib.app.SlidingActivity;
import java.io.IOException;
import java.util.ArrayList;
import main.java.com.u1aryz.android.lib.newpopupmenu.PopupMenu;

/**
 * This class is its own listener for clicks, sensors, seek bars, spinners, touches, preference
 * changes and popup menu choices. Every popup built here reports back to this one object, so menu
 * item ids must not collide between menus.
 */
@SuppressLint("SdCardPath")
public final class MainActivity extends SlidingActivity implements View.OnClickListener, View.OnLongClickListener, SensorEventListener, SeekBar.OnSeekBarChangeListener, AdapterView.OnItemSelectedListener, View.OnTouchListener, SharedPreferences.OnSharedPreferenceChangeListener, PopupMenu.OnItemSelectedListener
{

    /**
     * Globale Variablen*
     */
    // Schriftgröße der Eingabefelder
    protected static int textSize = 24;
    // Schriftart der Eingabefelder
    protected Typeface schrifttyp;
    // Die Listen mit ihren Einträgen
    protected ArrayList<Liste> todolisten;
    // Sprache der Oberfläche
    protected int sprache = 1;
    // Index des gerade gewählten Eintrags
    private int aktuell = 0;
    // Momentan verwendetes Thema
    private int theme = 1;
    // Listenindex, der im Array der Listen verwendet wird
    protected int aktuelleListe = 0;


    /*
     Öffnet das Popup-Menü mit den Sortieroptionen für die aktuelle Liste.
     */
    public void sortierenMenuAuf()
    {
        // A fresh menu is built on every call. Ids 20, 21 and 22 pick the sort order and 2
        // cancels. The list menu uses 10 to 12 and also 2, so cancel is shared and the sort ids
        // must stay clear of 10 to 12.
        PopupMenu menu = new PopupMenu(this);
        menu.setWidth(300);
        menu.setOnItemSelectedListener(this);
        // Theme 3 gets the blue colour. Every other theme value falls back to dark grey.
        if (theme == 3)
        {
            menu.setBackgroundColor(Color.parseColor("#274176"));
            menu.setTextColor(Color.parseColor("#274176"));
        } else
        {
            menu.setBackgroundColor(Color.parseColor("#222222"));
            menu.setTextColor(Color.parseColor("#222222"));
        }
        // Language indices 0 to 7 each have a full set of labels. Any other value adds no header
        // and no items, and the empty menu is still shown.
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
        // Same colour and width rules as the sort menu. The ids are 10 new, 11 delete, 12 rename
        // and 2 cancel.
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
        // As with sorting, a language index outside 0 to 7 shows an empty menu.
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

        // This reuses the eintragen layout, which must provide et, weiter and zurueck. Name
        // changes go to the list at aktuelleListe, so that index must be valid when this opens.
        final Dialog dialog = new Dialog(this, android.R.style.Theme_Translucent_NoTitleBar);
        dialog.setContentView(R.layout.eintragen);
        final EditText et = dialog.findViewById(R.id.et);
        et.setOnKeyListener(new View.OnKeyListener()
        {

            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event)
            {
                // Only the key-down of Enter commits. Key-up and all other keys return false, so
                // normal typing still reaches the field.
                if ((event.getAction() == KeyEvent.ACTION_DOWN) && (keyCode == KeyEvent.KEYCODE_ENTER))
                {
                    // An empty name is ignored, so a list can never be renamed to nothing.
                    if (et.getText().length() > 0)
                    {
                        todolisten.get(aktuelleListe).setName(et.getText().toString());
                        // Save errors are only printed. The new name stays in memory and the
                        // dialog still closes.
                        try
                        {
                            // The list is flagged as not synchronized before it is written, so the
                            // saved data already carries the flag.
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
                        // Each way out of the dialog toggles the soft keyboard once, which undoes
                        // the toggle made when the dialog opened. A path that skipped it would
                        // leave the keyboard showing after the dialog is gone.
                        dialog.dismiss();
                        ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).toggleSoftInput(
                                InputMethodManager.SHOW_FORCED, 0);
                    }
                    // Enter is consumed even when the field is empty, so it never reaches the
                    // field as a line break, and the dialog stays open.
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
                // The button repeats the Enter path: same empty check, flag, save, redraw and
                // keyboard toggle.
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
        // The dialog is shown first, then the field gets its typeface, focus and text.
        dialog.show();
        et.setTypeface(schrifttyp);
        et.requestFocus();
        // The current name is preloaded so it can be edited rather than retyped.
        et.setText(todolisten.get(aktuelleListe).getName());
        // The selection is set after setText, which would otherwise leave the cursor at the start.
        // A name of length 5 puts the cursor at 5, after the last character.
        et.setSelection(et.getText().length());
        ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);

    }

    /*
    Dialog zum Anlegen einer neuen Liste mit eigenem Namen.
     */
    public void neueListe()
    {
        // This opens the same input layout as renaming, with the field sized to textSize. Nothing
        // is preloaded, so the field starts empty.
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
                    // An empty name is ignored and no list is created.
                    if (et.getText().length() > 0)
                    {
                        // The new list is appended at the end, so its index is the old size. With
                        // three lists at 0, 1 and 2, the new one lands at 3.
                        todolisten.add(new Liste(et.getText().toString()));
                        try
                        {
                            // This switches to the new list before saving and redrawing, so both
                            // already work on it. It has to come after the add, because size - 1
                            // is only the new list's index once it has been appended.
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
                // The button repeats the Enter path, including the selection switch to the new
                // list.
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

        // The entry at aktuell in the current list is read and overwritten. Both aktuelleListe and
        // aktuell must be valid indices when this opens, or get throws.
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
                    // Empty text is ignored, so an entry cannot be cleared to nothing through this
                    // dialog.
                    if (et.getText().length() > 0)
                    {
                        ((Eintrag) todolisten.get(aktuelleListe).getEintraege().get(aktuell)).setText(et.getText().toString());
                        try
                        {
                            // The owning list is flagged as not synchronized before saving, the
                            // same as when renaming.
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
                // The button repeats the Enter path for the selected entry.
                if (et.getText().length() > 0)
                {
                    if (et.getText().length() > 0)
                    {
                        ((Eintrag) todolisten.get(aktuelleListe).getEintraege().get(aktuell)).setText(et.getText().toString());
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
        // The element is cast to Eintrag. Any other type stored in the entry list would throw
        // ClassCastException here and in both commit paths.
        et.setText(((Eintrag) todolisten.get(aktuelleListe).getEintraege().get(aktuell)).getText());
        // The cursor is put after the preloaded text, for the same reason as when renaming.
        et.setSelection(et.getText().length());
        ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);

    }

}
