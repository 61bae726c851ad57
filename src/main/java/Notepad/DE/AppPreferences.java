/*
 * Stores the app's settings as strings in one private SharedPreferences file. Each get method
 * reads a single key and returns an empty string if that key was never saved. Each save method
 * writes its key and commits at once. The current list, colour, sort order, text size, theme,
 * font, language and five list-name slots each have their own key, so callers convert numbers or
 * flags themselves.
 */
package Notepad.DE;

import android.content.Context;
import android.content.SharedPreferences;

public class AppPreferences {

    private static final String APP_SHARED_PREFS = "Notepad.DE.Preferences";  //  Name der Preferencedatei.
    private SharedPreferences appSharedPrefs;
    /**
     * Opened once in the constructor and reused by every save method.
     */
    private SharedPreferences.Editor prefsEditor;

    // Konstruktor
    public AppPreferences(Context context) {
        // MODE_PRIVATE keeps the file readable only by this app.
        this.appSharedPrefs = context.getSharedPreferences(APP_SHARED_PREFS, Context.MODE_PRIVATE);
        this.prefsEditor = appSharedPrefs.edit();
    }

    public String getAktuelleListe() {
        // The key contains a space and must be spelled the same here and in saveAktuelleListe.
        return appSharedPrefs.getString("aktuelle Liste", "");
    }

    public void saveAktuelleListe(String Value) {
        prefsEditor.putString("aktuelle Liste", Value);
        // commit() writes synchronously on the calling thread; its boolean result is not checked
        // here or in the other save methods.
        prefsEditor.commit();
    }

    public String getFarbe() {
        return appSharedPrefs.getString("farbe", "");
    }

    public void saveFarbe(String Value) {
        prefsEditor.putString("farbe", Value);
        prefsEditor.commit();
    }

    public String getSortieren() {
        return appSharedPrefs.getString("sortieren", "");
    }

    public void saveSortieren(String Value) {
        prefsEditor.putString("sortieren", Value);
        prefsEditor.commit();
    }

    public String getTextSize() {
        return appSharedPrefs.getString("textSize", "");
    }

    public void saveTextSize(String Value) {
        prefsEditor.putString("textSize", Value);
        prefsEditor.commit();
    }

    public String getTheme() {
        return appSharedPrefs.getString("theme", "");
    }

    public void saveTheme(String Value) {
        prefsEditor.putString("theme", Value);
        prefsEditor.commit();
    }

    public String getSchriftart() {
        return appSharedPrefs.getString("schriftart", "");
    }

    public void saveSchriftart(String Value) {
        prefsEditor.putString("schriftart", Value);
        prefsEditor.commit();
    }

    public String getSprache() {
        return appSharedPrefs.getString("sprache", "");
    }

    public void saveSprache(String Value) {
        prefsEditor.putString("sprache", Value);
        prefsEditor.commit();
    }

    public String getListeName1() {
        // listeName1 to listeName5 are five fixed slots; no key exists for a sixth name.
        return appSharedPrefs.getString("listeName1", "");
    }

    public void saveListeName1(String Value) {
        prefsEditor.putString("listeName1", Value);
        prefsEditor.commit();
    }

    public String getListeName2() {
        return appSharedPrefs.getString("listeName2", "");
    }

    public void saveListeName2(String Value) {
        prefsEditor.putString("listeName2", Value);
        prefsEditor.commit();
    }

    public String getListeName3() {
        return appSharedPrefs.getString("listeName3", "");
    }

    public void saveListeName3(String Value) {
        prefsEditor.putString("listeName3", Value);
        prefsEditor.commit();
    }

    public String getListeName4() {
        return appSharedPrefs.getString("listeName4", "");
    }

    public void saveListeName4(String Value) {
        prefsEditor.putString("listeName4", Value);
        prefsEditor.commit();
    }

    public String getListeName5() {
        return appSharedPrefs.getString("listeName5", "");
    }

    public void saveListeName5(String Value) {
        prefsEditor.putString("listeName5", Value);
        prefsEditor.commit();
    }

}
