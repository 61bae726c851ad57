/*
 * Describes one slot of the radial menu: what it shows, what runs when it is tapped, and which
 * child items open in the outer ring. RadialMenuWidget reads these getters to draw and hit-test
 * the slot, and calls menuActiviated when a release lands on it.
 */
package Notepad.DE;

import java.util.List;

/**
 * Ein Eintrag des RadialMenuWidget: Name, Anzeigename, Icon, die Aktion beim
 * Antippen und optional Kinder, die im äußeren Ring gezeigt werden.
 */
public class RadialMenuItem implements RadialMenuInterface {

	/**
	 * Aktion, die beim Antippen des Eintrags ausgeführt wird.
	 */
	public interface RadialMenuItemClickListener {
		void execute();
	}

	private String name;
	private String displayName;
	// drawable id, 0 wenn kein Icon gesetzt ist
	private int icon = 0;
	private List<RadialMenuItem> children = null;
	private RadialMenuItemClickListener menuListener = null;

	/**
	 * @param name
	 *            interner Name
	 * @param displayName
	 *            angezeigter Text, darf null sein wenn ein Icon gesetzt wird
	 */
	public RadialMenuItem(String name, String displayName) {
		this.name = name;
		this.displayName = displayName;
	}

	/**
	 * @param drawable
	 *            drawable id des Icons
	 */
	public void setDisplayIcon(int drawable) {
		this.icon = drawable;
	}

	public void setOnMenuItemPressed(RadialMenuItemClickListener listener) {
		this.menuListener = listener;
	}

	/**
	 * Kinder, die beim Antippen dieses Eintrags im äußeren Ring erscheinen.
	 */
	public void setMenuChildren(List<RadialMenuItem> childItems) {
		this.children = childItems;
	}

	public String getLabel() {
		return displayName;
	}

	public int getIcon() {
		return icon;
	}

	public String getName() {
		return name;
	}

	/**
	 * Führt die Aktion des Eintrags aus. Ohne Listener passiert nichts.
	 */
	public void menuActiviated() {
		// Runs on every tap, also for items that have children, after the widget has toggled their
		// outer ring.
		if (menuListener != null) {
			menuListener.execute();
		}
	}

	public List<RadialMenuItem> getChildren() {
		return children;
	}

	/**
	 * @return true wenn beim Antippen etwas passiert (Aktion oder Kinder)
	 */
	boolean isEnabled() {
		// Null and empty children both count as none. The widget paints a disabled item in its
		// disabled color, but a tap still reaches menuActiviated, which then does nothing.
		return menuListener != null || (children != null && !children.isEmpty());
	}

}
