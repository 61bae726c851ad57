package Notepad.DE;

import Notepad.DE.RadialMenuItem.RadialMenuItemClickListener;
import android.annotation.SuppressLint;
import android.app.FragmentManager;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Color;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.os.Build;
import android.os.Vibrator;
import android.provider.CalendarContract.Events;
import android.text.ClipboardManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.SeekBar;
import android.widget.Toast;
import com.jeremyfeinstein.slidingmenu.lib.app.SlidingActivity;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import main.java.com.u1aryz.android.lib.newpopupmenu.PopupMenu;

@SuppressLint("SdCardPath")
public final class MainActivity extends SlidingActivity implements View.OnClickListener, View.OnLongClickListener, SensorEventListener,
        SeekBar.OnSeekBarChangeListener, AdapterView.OnItemSelectedListener, View.OnTouchListener, SharedPreferences.OnSharedPreferenceChangeListener, PopupMenu.OnItemSelectedListener {

    private RadialMenuWidget pieMenu;// radial menu


    // conf------------------------
    private boolean autoTheme = false;// theme autochange with brigtness sensor
    /**
     * Set once a light reading has chosen the theme, so later readings are ignored.
     */
    private boolean gotLight = false;
    protected int sprache = 1;// 0=Deutsch, 1=English, 2=Russisch

    // -----------------------------------------------------------------------------
    // RADIAL PIE MENU---------
    private List<RadialMenuItem> children;// DAs ist die liste mit allen items
    protected RadialMenuItem menuCloseItem;// to CLOSE menu circle
    protected RadialMenuItem menuItem2;// to delete eintrag
    protected RadialMenuItem menuItem;// to set eintrang Done
    protected RadialMenuItem menuExpandItem;
    protected RadialMenuItem firstChildItem;//calendar
    protected RadialMenuItem secondChildItem;//copy
    protected RadialMenuItem thirdChildItem;//alarm
    protected RadialMenuItem firthChildItem;//share
    protected RadialMenuItem fithChildItem;//edit
    protected RadialMenuItem sixthChildItem;//wichtig
    protected RadialMenuItem seventhCildItem;//info
    protected RadialMenuItem eightCildItem;// move entry
    // --------------------------------------------------------------------------



    private int sortierenTyp = 0;
    private int aktuell = 0;// index of the current entry

    private boolean vibrieren;
    private boolean shakeit;
    /**
     * 4, 5 and 6 are also used and share ring colours with 1, 2 and 3.
     */
    private int theme = 1;// 1=black,2=grey,3=blue

    // Alarm setzen variablen--------------------------
    private String text = "Empty";
    // -------------------------------------------------
    protected ArrayList<Liste> todolisten;
    protected int aktuelleListe = 0;

    // --------------------------------------------------------------------------
    public void newPieMenu()
    {
        pieMenu = new RadialMenuWidget(this, this);
        // ------------------
        // SCREEN INFO's (width, height)
        DisplayMetrics displaymetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        int height = displaymetrics.heightPixels;
        int width = displaymetrics.widthPixels;
        // A centre is set only in landscape. In portrait the widget keeps its own default
        // position.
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

                // Toggles the done flag of the selected entry and marks the list as not
                // synchronized.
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
                // Saving and redrawing sit in separate try blocks, so the list is redrawn even
                // when saving fails.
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

                // aktuell is not adjusted after removal. It now refers to whichever entry moved
                // into that slot.
                todolisten.get(aktuelleListe).eintragEntfernen(aktuell);
                todolisten.get(aktuelleListe).setSynchronized(false);
                try
                {
                    // If anzeigen throws, schreiben is skipped because both share one try block.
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
                Intent calIntent = new Intent(Intent.ACTION_EDIT);
                calIntent.setType("vnd.android.cursor.item/event");
                // Events.TITLE exists from API 14. On older devices the calendar editor opens
                // without a title.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH)
                {
                    calIntent.putExtra(Events.TITLE, inhaltString);
                }
                startActivity(calIntent);

                // A null name with POP_BACK_STACK_INCLUSIVE pops every entry on the fragment back
                // stack.
                getFragmentManager().popBackStack (null, FragmentManager.POP_BACK_STACK_INCLUSIVE);

                pieMenu.invalidate();
                pieMenu.dismiss();
            }
        });

        secondChildItem = null;
        secondChildItem = new RadialMenuItem("copy", null);
        secondChildItem.setDisplayIcon(R.drawable.copy);
        secondChildItem.setOnMenuItemPressed(new RadialMenuItemClickListener() {

            public void execute()
            {
                // Below API 11 only the older android.text.ClipboardManager exists. ClipData and
                // setPrimaryClip need API 11.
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

                // The confirmation toast covers sprache 0 to 7. Any other value copies without a
                // toast.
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
                // Keeps the entry text in text before the pickers open.
                text = inhaltString;
                getFragmentManager().popBackStack (null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
                pieMenu.invalidate();
                pieMenu.dismiss();

                showPickers();

            }
        });

        firthChildItem = new RadialMenuItem("share", null);
        firthChildItem.setDisplayIcon(R.drawable.subnetmenu);
        firthChildItem.setOnMenuItemPressed(new RadialMenuItemClickListener() {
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
        fithChildItem = new RadialMenuItem("edit", null);
        fithChildItem.setDisplayIcon(R.drawable.list2_pencil);
        fithChildItem.setOnMenuItemPressed(new RadialMenuItemClickListener() {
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
                    // Toggles the important flag. A failed save still lets the redraw below run.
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

        seventhCildItem = new RadialMenuItem("info", null);
        seventhCildItem.setDisplayIcon(R.drawable.info);
        seventhCildItem.setOnMenuItemPressed(new RadialMenuItemClickListener()
        {
            public void execute()
            {

                eintragInfosZeigen();

                pieMenu.invalidate();
                pieMenu.dismiss();

            }
        });

        eightCildItem = new RadialMenuItem("move", null);
        eightCildItem.setDisplayIcon(R.drawable.move);
        eightCildItem.setOnMenuItemPressed(new RadialMenuItemClickListener()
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

        children = new ArrayList<RadialMenuItem>();

        // children was just created, so this check always passes and the ring is rebuilt on every
        // call.
        if (children.isEmpty())
        {
            children.add(firstChildItem);
            // With sortierenTyp 2, move replaces copy in the outer ring. The value is read only
            // here, so newPieMenu must run again after it changes.
            if (sortierenTyp == 2)
            {
                children.add(eightCildItem);
            }
            else
            {
                children.add(secondChildItem);
            }
            children.add(thirdChildItem);
            children.add(sixthChildItem);// important
            children.add(firthChildItem);
            children.add(seventhCildItem);
        }
        // The expand item's children form the outer ring: calendar, copy or move, alarm,
        // important, share, info.
        menuExpandItem.setMenuChildren(children);

        // ------------------------------------------------------------------------
        // SET THE RADIAL MENU
        menuCloseItem.setOnMenuItemPressed(new RadialMenuItemClickListener() {
            public void execute()
            {
                pieMenu.dismiss();
            }
        });

        // The colour and its alpha (0–255) are passed separately.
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

        // The centre circle is the close item, which only dismisses the menu.
        pieMenu.setCenterCircle(menuCloseItem);

        // Add an ArrayList of all the inner ring items
        pieMenu.addMenuEntry(new ArrayList<RadialMenuItem>() {

            // The anonymous subclass of ArrayList is Serializable, so it declares its own
            // serialVersionUID.
            private static final long serialVersionUID = -5003526264995972781L;

            {
                add(menuExpandItem);
                add(menuItem2);
                add(menuItem);
                add(fithChildItem);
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
        // Accelerometer events drive shake detection. Light events drive the automatic theme.
        if (event.sensor.getType() == Sensor.TYPE_ACCELEROMETER)
        {
            getAccelerometer(event);
        }
        else if (event.sensor.getType() == Sensor.TYPE_LIGHT && gotLight == false)
        {
            if (autoTheme)
            {
                gotLight = true;
                // For a light sensor, values[0] is the ambient light in lux.
                float Licht = event.values[0];
                Log.d("Sensor", "Got light mit: " + Licht);
                // Below 10 lux the grey theme (2) is used, otherwise black (1).
                if (Licht < 10)
                {
                    theme = 2;
                }
                else
                {
                    theme = 1;
                }
                // The layout and the list are both refreshed so the new theme takes effect right
                // away. An IOException from anzeigen is dropped silently.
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

    // shake it--------------------------------------------------------
    private long lastUpdate;

    private void getAccelerometer(SensorEvent event)
    {
        float[] values = event.values;
        // Movement
        float x = values[0];
        float y = values[1];
        float z = values[2];

        // Sum of squares divided by 96.17039, which is standard gravity squared (9.80665 m/s²).
        // The result is the squared acceleration in units of g, not a square root: a phone lying
        // still gives about 96.17 / 96.17 = 1.0. The threshold of 6 below therefore means a total
        // acceleration of at least about 2.45 g.
        float accelationSquareRoot = (x * x + y * y + z * z) / 96.17039f;

        long actualTime = System.currentTimeMillis();

        // A shake counts only when shakeit is on and at least 1000 ms have passed since the last
        // one. lastUpdate starts at 0, so the first qualifying shake always passes.
        if ((accelationSquareRoot >= 6) && shakeit == true && (actualTime - lastUpdate) >= 1000)
        {
            lastUpdate = actualTime;
            if (vibrieren)
            {
                Vibrator v = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
                v.vibrate(100);
            }

            // A shake acts on the current list only. It flags the list as changed, saves it, then
            // redraws. Any failure is only printed.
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
}
