/*
 * Shows the settings screen, backed by the "Notepadsettings" preferences file, and loads a
 * preference XML chosen by the system language. The stored fullscreen value is applied to the
 * window at start and again each time that preference is clicked. Several preferences open a store
 * page, a web page or an email chooser. The version preference is titled with the app name and the
 * installed version name. The activity registers itself as a change listener in onCreate and
 * unregisters in onDestroy; every change makes it set the font preference's summary again.
 */
package Notepad.DE;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.preference.DialogPreference;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.view.WindowManager;

/**
 * Klasse zeigt die Einstellungen Preferences
 * 
 */
public class PrefActivity extends PreferenceActivity implements SharedPreferences.OnSharedPreferenceChangeListener {

    PrefActivity context;

    @SuppressWarnings("deprecation")

    @Override
    protected void onCreate(Bundle icicle) {
        super.onCreate(icicle);

        // This must come before any preference is read or inflated, so that both use this named
        // file and not the default one.
        getPreferenceManager().setSharedPreferencesName("Notepadsettings");

        // The two window flags are kept mutually exclusive: setting one clears the other, so the
        // window is never asked to be fullscreen and not fullscreen at once.
        if (getPreferenceManager().getSharedPreferences().getBoolean(
                "fullscreen", false)) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            getWindow().clearFlags(
                    WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
        } else {
            getWindow()
                    .addFlags(
                            WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }



        // lade die Preferences gemess der Locale Version
        String locale = PrefActivity.this.getResources().getConfiguration().locale.getLanguage();

        // The language code is matched in this order; English and any language not listed fall
        // back to the default XML.
        if (locale.contains("de")) {
            addPreferencesFromResource(R.xml.prefsde);
        } else if (locale.contains("fr")) {
            addPreferencesFromResource(R.xml.prefsfr);
        } else if (locale.contains("ru")) {
            addPreferencesFromResource(R.xml.prefsru);
        } else if (locale.contains("es")) {
            addPreferencesFromResource(R.xml.prefses);
        } else if (locale.contains("pt")) {
            addPreferencesFromResource(R.xml.prefspt);
        } else if (locale.contains("it")) {
            addPreferencesFromResource(R.xml.prefsit);
        } else if (locale.contains("pl")) {
            addPreferencesFromResource(R.xml.prefspl);
        } else if (locale.contains("en")) {
            addPreferencesFromResource(R.xml.prefs); // default einstellungen
        } else {
            addPreferencesFromResource(R.xml.prefs);
            // default einstellungen
        }

        // From here on, every preference change calls onSharedPreferenceChanged until onDestroy
        // removes the listener.
        getPreferenceManager().getSharedPreferences()
                .registerOnSharedPreferenceChangeListener(this);
        final Preference button = findPreference("fullscreen");
        Preference.OnPreferenceClickListener listener = new Preference.OnPreferenceClickListener() {

            @Override
            public boolean onPreferenceClick(Preference preference) {

                // The stored value is read again and the window flags are reapplied, so switching
                // fullscreen takes effect without restarting the screen.
                if (getPreferenceManager().getSharedPreferences().getBoolean(
                        "fullscreen", false)) {
                    getWindow().addFlags(
                            WindowManager.LayoutParams.FLAG_FULLSCREEN);
                    getWindow().clearFlags(
                            WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
                } else {
                    getWindow()
                            .addFlags(
                                    WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
                    getWindow()
                            .clearFlags(
                                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
                }

                // Returning true marks the click as handled.
                return true;
            }
        };
        button.setOnPreferenceClickListener(listener);

        getPreferenceManager().getSharedPreferences()
                .registerOnSharedPreferenceChangeListener(this);
        final Preference button2 = findPreference("rate");
        Preference.OnPreferenceClickListener listener2 = new Preference.OnPreferenceClickListener() {

            @Override
            public boolean onPreferenceClick(Preference preference) {

                // Opens this app's own store listing through a market-scheme URI.
                Intent i = new Intent(Intent.ACTION_VIEW);
                String url = "market://details?id=Notepad.DE";
                // A new-task flag lets the target open as a separate task.
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                i.setData(Uri.parse(url));
                startActivity(i);
                return true;
            }
        };
        button2.setOnPreferenceClickListener(listener2);

        //FEEDBACK
        final Preference button4 = findPreference("feedback");
        Preference.OnPreferenceClickListener listener4 = new Preference.OnPreferenceClickListener() {
            @Override
            public boolean onPreferenceClick(Preference arg0) {
            
                  // ACTION_SENDTO with a mailto URI limits the choice to email apps, and the
                  // chooser lets the user pick one.
                  Intent emailIntent = new Intent(Intent.ACTION_SENDTO, Uri
                    .fromParts("mailto", "feedback@mail.example", null));
            emailIntent.putExtra(Intent.EXTRA_SUBJECT, "Notepad Pro");
            emailIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(Intent.createChooser(emailIntent, "Send email..."));
            return true;
            }
        };
        button4.setOnPreferenceClickListener(listener4);
        
        //More Fonts
        final Preference button5 = findPreference("morefonts");
        Preference.OnPreferenceClickListener listener5 = new Preference.OnPreferenceClickListener() {

            @Override
            public boolean onPreferenceClick(Preference preference) {

                Intent i = new Intent(Intent.ACTION_VIEW);
                String url = "http://openfontlibrary.org/";
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                i.setData(Uri.parse(url));
                startActivity(i);
                return true;
            }
        };
        button5.setOnPreferenceClickListener(listener5);
        
        //Zombiehamster
            final Preference button6 = findPreference("zombiehamster");
                Preference.OnPreferenceClickListener listener6 = new Preference.OnPreferenceClickListener() {

                    @Override
                    public boolean onPreferenceClick(Preference preference) {

                        Intent i = new Intent(Intent.ACTION_VIEW);
                        String url = "market://details?id=de.ZombieHamsterLiveWallpaper";
                        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        i.setData(Uri.parse(url));
                        startActivity(i);
                        return true;
                    }
                };
                        button6.setOnPreferenceClickListener(listener6);

      

        // Zeige die Aktuelle Version an
        Preference versionPref = findPreference("version");
        // If the package lookup fails, version stays empty and the title is just the app name
        // followed by a space.
        String version = "";
        try {
            PackageInfo pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            version += pInfo.versionName;

        } catch (PackageManager.NameNotFoundException e) {
        }

        // App Name und Version als Titel
        Resources appR = this.getResources();
        // The app name is looked up at runtime by the resource name "name" of type string in this
        // package.
        CharSequence txt = appR.getText(appR.getIdentifier("name", "string",
                this.getPackageName()));
        versionPref.setTitle(txt + " " + version);
    }

    @Override
    protected void onDestroy() {
        // Unregistering before super.onDestroy stops change callbacks from reaching a destroyed
        // activity.
        getPreferenceManager().getSharedPreferences()
                .unregisterOnSharedPreferenceChangeListener(this);
        super.onDestroy();
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences,
                                          String key) {

        // This runs for every changed key, not just the font key, and the cast requires the "font"
        // preference to be a DialogPreference.
        DialogPreference pref = (DialogPreference) findPreference("font");
        pref.setSummary(pref.getSummary());

    }

}
