package Notepad.DE;
import android.annotation.SuppressLint;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.hardware.SensorEventListener;
import android.text.Html;
import android.view.View;
import android.widget.AdapterView;
import android.widget.SeekBar;
import com.jeremyfeinstein.slidingmenu.lib.app.SlidingActivity;
import main.java.com.u1aryz.android.lib.newpopupmenu.PopupMenu;

@SuppressLint("SdCardPath")
public final class MainActivity extends SlidingActivity implements
		View.OnClickListener, View.OnLongClickListener, SensorEventListener,
		SeekBar.OnSeekBarChangeListener, AdapterView.OnItemSelectedListener,
		View.OnTouchListener, SharedPreferences.OnSharedPreferenceChangeListener,
		PopupMenu.OnItemSelectedListener {

	/*
	 * Supplies drawable images for HTML image tags, mapping each image name
	 * to its resource.
	 */
	private class ImageGetter implements Html.ImageGetter {

		/**
		 * Names are matched exactly and case-sensitively. A null source throws
		 * NullPointerException because equals is called on it. Resources come from the enclosing
		 * activity, so this getter needs a live MainActivity.
		 */
		public Drawable getDrawable(final String source) {
			int what;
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
				// Any unlisted name yields null instead of a drawable, so callers must cope with a
				// missing image.
				return null;
			}
			Drawable d = getResources().getDrawable(what);
			// A drawable's bounds start empty, so without this the image would take up no space.
			// The size is 75 by 75 raw pixels, not density-independent units, so it looks smaller
			// on denser screens.
			d.setBounds(0, 0, 75, 75);
			return d;
		}
	}
}
