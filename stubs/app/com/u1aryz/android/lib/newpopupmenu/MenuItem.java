/* Stand-in for the NewPopupMenu library's MenuItem: only what Notepad.DE calls. */
package com.u1aryz.android.lib.newpopupmenu;

import android.graphics.drawable.Drawable;

/** One entry of a PopupMenu: an id, a title and an optional icon. */
public class MenuItem {

    private final int itemId;
    private final String title;
    private Drawable icon;

    MenuItem(int itemId, String title) {
        this.itemId = itemId;
        this.title = title;
    }

    public int getItemId() {
        return itemId;
    }

    public String getTitle() {
        return title;
    }

    /** Sets the icon shown left of the title; returns this item so calls can be chained. */
    public MenuItem setIcon(Drawable icon) {
        this.icon = icon;
        return this;
    }

    Drawable getIcon() {
        return icon;
    }
}
