/*
 * Draws a ring menu inside a square popup and maps touches to its items. Items are registered with
 * setCenterCircle and addMenuEntry, and show then positions the popup. onTouchEvent uses itemAt to
 * find the sector under the finger and keeps it in pressed for highlighting. On release it calls
 * antippen, which may set expanded so that onDraw and itemAt also consider the outer ring. Drawing
 * and hit testing compute sectors from the same widgetSize, radii and list sizes, so a change to
 * one must be mirrored in the other.
 */
package Notepad.DE;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.PopupWindow;

import java.util.ArrayList;
import java.util.List;

/**
 * Kreismenü, das über einer View in einem PopupWindow erscheint.
 * 
 * Aufbau (Größen in dp, mal getResources().getDisplayMetrics().density):
 * - das Widget ist ein Quadrat von 320 x 320, der Mittelpunkt liegt bei
 * (160, 160) im Widget;
 * - Kreis in der Mitte, Radius 0 bis 40: das CenterCircle-Item (Schließen);
 * - innerer Ring, Radius 40 bis 100: ein Sektor pro Eintrag aus addMenuEntry;
 * - äußerer Ring, Radius 100 bis 150: die Kinder des angetippten Eintrags,
 * nur solange dieser aufgeklappt ist.
 * 
 * Winkel zählen im Uhrzeigersinn ab 12 Uhr (oben = 0°, rechts = 90°). Bei n
 * Einträgen ist jeder Sektor 360/n breit; der erste Eintrag liegt mittig oben
 * (von -180/n bis +180/n), die weiteren folgen im Uhrzeigersinn. Der äußere
 * Ring teilt sich genauso unter den Kindern auf.
 * 
 * Ausgelöst wird beim Loslassen (ACTION_UP) an der Stelle, wo losgelassen
 * wird; ACTION_DOWN markiert nur den Sektor. Ein Eintrag mit Kindern klappt
 * den äußeren Ring auf oder zu. Loslassen außerhalb der Ringe schließt das
 * Menü.
 */
public class RadialMenuWidget extends View {

	// Größen in dp
	private static final float CENTER_RADIUS_DP = 40;
	private static final float INNER_RADIUS_DP = 100;
	private static final float OUTER_RADIUS_DP = 150;
	private static final float MARGIN_DP = 10;

	/**
	 * May be null; show then skips the finishing check.
	 */
	private final Activity activity;
	/**
	 * Created by the first show and reused by every later one.
	 */
	private PopupWindow popup;

	// Radien und Größe in px
	private final float centerRadius;
	private final float innerRadius;
	private final float outerRadius;
	/**
	 * Side length in px, rounded once. For density 2 it is 2 * (150 + 10) * 2 = 640, so the center
	 * sits at 320, 320 and the outer ring ends 20 px from each edge.
	 */
	private final int widgetSize;

	// Mittelpunkt auf dem Bildschirm, nur wenn setCenterLocation gerufen wurde
	private boolean centerGesetzt = false;
	private int centerX;
	private int centerY;

	private RadialMenuItem centerCircle = null;
	private final List<RadialMenuItem> menuEntries = new ArrayList<RadialMenuItem>();
	// aufgeklappter Eintrag des inneren Rings, null wenn zu
	private RadialMenuItem expanded = null;
	// gerade gedrückter Eintrag (zwischen DOWN und UP)
	private RadialMenuItem pressed = null;

	private int outlineColor = Color.argb(255, 0, 0, 0);
	private int innerRingColor = Color.argb(200, 40, 40, 40);
	private int outerRingColor = Color.argb(200, 40, 40, 40);
	private int selectedColor = Color.argb(120, 40, 40, 40);
	private int disabledColor = Color.argb(120, 40, 40, 40);

	private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint outlinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	/**
	 * Drawables by resource id, filled by ladeIcon so each id is loaded once per widget.
	 */
	private final SparseArray<Drawable> icons = new SparseArray<Drawable>();

	public RadialMenuWidget(Context context, Activity activity) {
		super(context);
		this.activity = activity;

		// Radii stay float px for exact geometry. Only the widget size is rounded, since
		// PopupWindow and setMeasuredDimension take whole pixels.
		float density = getResources().getDisplayMetrics().density;
		centerRadius = CENTER_RADIUS_DP * density;
		innerRadius = INNER_RADIUS_DP * density;
		outerRadius = OUTER_RADIUS_DP * density;
		widgetSize = Math.round(2 * (OUTER_RADIUS_DP + MARGIN_DP) * density);

		fillPaint.setStyle(Paint.Style.FILL);
		outlinePaint.setStyle(Paint.Style.STROKE);
		outlinePaint.setStrokeWidth(2 * density);
		textPaint.setColor(Color.WHITE);
		textPaint.setTextAlign(Paint.Align.CENTER);
		textPaint.setTextSize(12 * density);
	}

	// --------------------------------------------------------------------------
	// Einstellungen

	/**
	 * Mittelpunkt des Menüs in Bildschirmkoordinaten. Ohne Aufruf liegt das Menü
	 * mittig über der View, die show() bekommt.
	 */
	public void setCenterLocation(int x, int y) {
		centerX = x;
		centerY = y;
		// Stays set for every later show; nothing in this class clears it.
		centerGesetzt = true;
	}

	public void setOutlineColor(int color, int alpha) {
		outlineColor = mitAlpha(color, alpha);
	}

	public void setInnerRingColor(int color, int alpha) {
		innerRingColor = mitAlpha(color, alpha);
	}

	public void setOuterRingColor(int color, int alpha) {
		outerRingColor = mitAlpha(color, alpha);
	}

	public void setSelectedColor(int color, int alpha) {
		selectedColor = mitAlpha(color, alpha);
	}

	public void setDisabledColor(int color, int alpha) {
		disabledColor = mitAlpha(color, alpha);
	}

	private static int mitAlpha(int color, int alpha) {
		// Keeps only the RGB part of color and swaps in alpha, so any alpha already in color is
		// ignored. For example, Color.RED with 128 gives half-transparent red.
		return Color.argb(alpha, Color.red(color), Color.green(color), Color.blue(color));
	}

	/**
	 * Eintrag für den Kreis in der Mitte.
	 */
	public void setCenterCircle(RadialMenuItem item) {
		centerCircle = item;
	}

	/**
	 * Hängt Einträge an den inneren Ring an, in dieser Reihenfolge im
	 * Uhrzeigersinn ab 12 Uhr.
	 */
	public void addMenuEntry(List<RadialMenuItem> items) {
		// Appends, so a second call adds to the first set and every sector narrows: with 4 items
		// and then 2 more, each sector is 60 degrees.
		menuEntries.addAll(items);
		invalidate();
	}

	// --------------------------------------------------------------------------
	// Anzeigen und Schließen

	/**
	 * Zeigt das Menü in einem PopupWindow über anchor, zentriert auf den mit
	 * setCenterLocation gesetzten Punkt, sonst auf die Mitte von anchor.
	 */
	public void show(View anchor) {
		// Does nothing while the activity is finishing; a null activity skips this check.
		if (activity != null && activity.isFinishing()) {
			return;
		}
		if (anchor.getWindowToken() == null) {
			// Ohne Fenster kann kein Popup angezeigt werden
			Log.w("RadialMenuWidget", "anchor is not attached to a window");
			return;
		}
		int x;
		int y;
		if (centerGesetzt) {
			x = centerX;
			y = centerY;
		} else {
			int[] location = new int[2];
			anchor.getLocationOnScreen(location);
			// Falls back to the anchor's center in screen coordinates.
			x = location[0] + anchor.getWidth() / 2;
			y = location[1] + anchor.getHeight() / 2;
		}
		// Each show starts collapsed, with nothing highlighted.
		expanded = null;
		pressed = null;
		if (popup == null) {
			// Focusable, so the popup takes touch and key input while it is shown.
			popup = new PopupWindow(this, widgetSize, widgetSize, true);
			// Transparent background, so the area outside the rings shows what
			// lies below. A touch outside the popup dismisses it.
			popup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
			popup.setOutsideTouchable(true);
		}
		// Offsets by half the size so that (x, y) becomes the middle of the square. For example, x
		// = 500 with widgetSize 640 puts the left edge at 180.
		popup.showAtLocation(anchor, Gravity.NO_GRAVITY, x - widgetSize / 2, y - widgetSize / 2);
	}

	/**
	 * Schließt das Menü, falls es angezeigt wird.
	 */
	public void dismiss() {
		expanded = null;
		pressed = null;
		if (popup != null && popup.isShowing()) {
			popup.dismiss();
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Ignores the parent's measure specs and always asks for a widgetSize square, matching the
		// popup size.
		setMeasuredDimension(widgetSize, widgetSize);
	}

	// --------------------------------------------------------------------------
	// Touch

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			// Returning true is what lets this view receive the MOVE and UP events of the same
			// gesture.
			pressed = itemAt(event.getX(), event.getY());
			invalidate();
			return true;
		case MotionEvent.ACTION_MOVE:
			RadialMenuItem unter = itemAt(event.getX(), event.getY());
			// Redraws only when the finger crosses into another item or off the rings.
			if (unter != pressed) {
				pressed = unter;
				invalidate();
			}
			return true;
		case MotionEvent.ACTION_UP:
			// Cleared before the action, so the redraw afterwards no longer shows a pressed
			// sector.
			pressed = null;
			RadialMenuItem item = itemAt(event.getX(), event.getY());
			if (item == null) {
				// außerhalb der Ringe
				dismiss();
			} else {
				antippen(item);
			}
			invalidate();
			return true;
		case MotionEvent.ACTION_CANCEL:
			// A cancelled gesture only drops the highlight; no item is activated.
			pressed = null;
			invalidate();
			return true;
		default:
			return super.onTouchEvent(event);
		}
	}

	private void antippen(RadialMenuItem item) {
		// Only inner-ring items with children toggle. Tapping the open item again closes it, and
		// tapping another one switches the outer ring to that item's children. Items outside
		// menuEntries only run their listener.
		if (menuEntries.contains(item) && hatKinder(item)) {
			// Kinder im äußeren Ring auf- oder zuklappen
			expanded = (expanded == item) ? null : item;
		}
		// Runs after the toggle, also for items that have children.
		item.menuActiviated();
	}

	/**
	 * Sucht den Eintrag unter dem Punkt (x, y) in Koordinaten des Widgets.
	 * 
	 * @return den Eintrag oder null, wenn dort keiner liegt
	 */
	private RadialMenuItem itemAt(float x, float y) {
		// Center of the square in view coordinates, the same coordinates onTouchEvent passes in.
		float mitte = widgetSize / 2f;
		double dx = x - mitte;
		double dy = y - mitte;
		double abstand = Math.sqrt(dx * dx + dy * dy);

		// Inside the middle circle. This returns null when no center item is set, so a release
		// there dismisses the menu.
		if (abstand < centerRadius) {
			return centerCircle;
		}
		// Winkel im Uhrzeigersinn ab 12 Uhr, 0 bis 360
		double winkel = Math.toDegrees(Math.atan2(dx, -dy));
		// atan2(dx, -dy) flips the screen y axis so that up is 0 and right is 90. A point 10 px
		// right of center gives atan2(10, 0) = 90, and one below gives atan2(0, -10) = 180. One to
		// the left gives -90, which this step turns into 270.
		if (winkel < 0) {
			winkel += 360;
		}
		if (abstand < innerRadius) {
			return sektor(menuEntries, winkel);
		}
		// The outer band only hits while an item is expanded. Otherwise it counts as outside, and
		// a release there closes the menu.
		if (abstand < outerRadius && expanded != null) {
			return sektor(expanded.getChildren(), winkel);
		}
		return null;
	}

	private static RadialMenuItem sektor(List<RadialMenuItem> items, double winkel) {
		if (items == null || items.isEmpty()) {
			return null;
		}
		// Example with 4 items, 90 degrees each: winkel 350 gives (350 + 45) % 360 = 35, index 0.
		// Winkel 50 gives 95, index 1, and winkel 200 gives 245, index 2. The half-width shift
		// places item 0 from -45 to +45.
		double breite = 360.0 / items.size();
		// der erste Sektor liegt mittig auf 0°
		int index = (int) Math.floor(((winkel + breite / 2) % 360) / breite);
		// Clamps the index to the last item in case rounding puts a value next to 360 at index
		// size.
		return items.get(Math.min(index, items.size() - 1));
	}

	private static boolean hatKinder(RadialMenuItem item) {
		return item.getChildren() != null && !item.getChildren().isEmpty();
	}

	// --------------------------------------------------------------------------
	// Zeichnen

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		float mitte = widgetSize / 2f;
		outlinePaint.setColor(outlineColor);

		// Outer ring first, then the inner ring, and the center circle last, so the center's
		// outline lies on top.
		if (expanded != null) {
			zeichneRing(canvas, mitte, expanded.getChildren(), innerRadius, outerRadius, outerRingColor);
		}
		zeichneRing(canvas, mitte, menuEntries, centerRadius, innerRadius, innerRingColor);

		if (centerCircle != null) {
			// The center uses the inner ring color when not pressed and is not given the disabled
			// color.
			fillPaint.setColor(centerCircle == pressed ? selectedColor : innerRingColor);
			canvas.drawCircle(mitte, mitte, centerRadius, fillPaint);
			canvas.drawCircle(mitte, mitte, centerRadius, outlinePaint);
			zeichneIcon(canvas, centerCircle, mitte, mitte, centerRadius);
		}
	}

	private void zeichneRing(Canvas canvas, float mitte, List<RadialMenuItem> items,
			float rInnen, float rAussen, int farbe) {
		if (items == null || items.isEmpty()) {
			return;
		}
		RectF aussen = new RectF(mitte - rAussen, mitte - rAussen, mitte + rAussen, mitte + rAussen);
		RectF innen = new RectF(mitte - rInnen, mitte - rInnen, mitte + rInnen, mitte + rInnen);
		float breite = 360f / items.size();
		for (int i = 0; i < items.size(); i++) {
			RadialMenuItem item = items.get(i);
			// Canvas zählt ab 3 Uhr, das Menü ab 12 Uhr: daher -90°
			float start = i * breite - breite / 2 - 90;

			// Example with 4 items: item 0 starts at 0 - 45 - 90 = -135 and sweeps 90 to -45, so
			// it is centered on -90, the top of the canvas.
			Path path = new Path();
			// The outer arc runs clockwise, then the inner arc runs back the other way. arcTo
			// joins each arc to the previous point with a straight line, which draws the first
			// radial edge, and close draws the second.
			path.arcTo(aussen, start, breite);
			path.arcTo(innen, start + breite, -breite);
			path.close();

			// Pressed or open wins over disabled, so an expanded item always looks selected.
			if (item == pressed || item == expanded) {
				fillPaint.setColor(selectedColor);
			} else if (!item.isEnabled()) {
				fillPaint.setColor(disabledColor);
			} else {
				fillPaint.setColor(farbe);
			}
			canvas.drawPath(path, fillPaint);
			canvas.drawPath(path, outlinePaint);

			// Middle angle and mid radius of the sector. cos and sin work in canvas angles, where
			// y grows downward, so -90 places the icon above the center.
			double mittelWinkel = Math.toRadians(start + breite / 2);
			float rMitte = (rInnen + rAussen) / 2;
			float ix = mitte + (float) (rMitte * Math.cos(mittelWinkel));
			float iy = mitte + (float) (rMitte * Math.sin(mittelWinkel));
			// Half the ring thickness limits the icon size: (100 - 40) / 2 = 30 dp for the inner
			// ring.
			zeichneIcon(canvas, item, ix, iy, (rAussen - rInnen) / 2);
		}
	}

	/**
	 * Zeichnet das Icon des Eintrags mittig auf (x, y), ohne Icon den Text.
	 */
	private void zeichneIcon(Canvas canvas, RadialMenuItem item, float x, float y, float halbeBreite) {
		Drawable icon = ladeIcon(item.getIcon());
		if (icon != null) {
			// The icon edge is 60 percent of the limit. A 30 dp limit gives an 18 dp half size, a
			// 36 dp square; the center circle, with limit 40 dp, gets 48 dp.
			int halb = Math.round(halbeBreite * 0.6f);
			icon.setBounds(Math.round(x) - halb, Math.round(y) - halb, Math.round(x) + halb, Math.round(y) + halb);
			icon.draw(canvas);
		} else {
			// Falls back to the internal name when there is no display name; with neither, nothing
			// is drawn.
			String text = item.getLabel() != null ? item.getLabel() : item.getName();
			if (text != null) {
				// ascent is negative and descent positive, so subtracting half their sum moves the
				// baseline down until the text's middle sits on y.
				canvas.drawText(text, x, y - (textPaint.ascent() + textPaint.descent()) / 2, textPaint);
			}
		}
	}

	private Drawable ladeIcon(int id) {
		// 0 is the no-icon value RadialMenuItem starts with.
		if (id == 0) {
			return null;
		}
		Drawable icon = icons.get(id);
		if (icon == null) {
			try {
				// A missing resource throws Resources.NotFoundException, a RuntimeException. That
				// id is not cached, so it is tried again on every draw.
				icon = getContext().getDrawable(id);
			} catch (RuntimeException e) {
				Log.w("RadialMenuWidget", "icon not found: " + id);
				return null;
			}
			// Cached drawables are shared between draws, and zeichneIcon sets their bounds right
			// before each draw.
			icons.put(id, icon);
		}
		return icon;
	}

}
