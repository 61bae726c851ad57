/* Stand-in for the SlidingMenu library's SlidingActivity: only what Notepad.DE calls. */
package com.jeremyfeinstein.slidingmenu.lib.app;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;

/**
 * An Activity whose window content is a SlidingMenu: setContentView puts the view into the menu
 * frame, setBehindContentView sets the menu view, in either order. findViewById finds views of
 * both the content and the menu, even before the content is set.
 */
public class SlidingActivity extends Activity {

    private SlidingMenu slidingMenu;
    private boolean menuInWindow;

    public SlidingMenu getSlidingMenu() {
        if (slidingMenu == null) {
            slidingMenu = new SlidingMenu(this);
        }
        return slidingMenu;
    }

    /**
     * Unlike the real library, which throws in onPostCreate when either the menu view or the
     * content view was never set, this stub accepts either one alone.
     */
    public void setBehindContentView(View view) {
        getSlidingMenu().setMenu(view);
    }

    @Override
    public void setContentView(View view) {
        getSlidingMenu().setContent(view);
        if (!menuInWindow || slidingMenu.getParent() == null) {
            super.setContentView(slidingMenu, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            menuInWindow = true;
        }
    }

    @Override
    public void setContentView(int layoutResID) {
        setContentView(LayoutInflater.from(this).inflate(layoutResID, getSlidingMenu(), false));
    }

    @Override
    public <T extends View> T findViewById(int id) {
        T found = super.findViewById(id);
        if (found == null && slidingMenu != null) {
            found = slidingMenu.getMenuFrame().findViewById(id);
        }
        return found;
    }

    /** Back closes an open menu; otherwise it does what Activity does. */
    @Override
    public void onBackPressed() {
        if (slidingMenu != null && slidingMenu.getMenuFrame().getVisibility() == View.VISIBLE) {
            slidingMenu.toggle();
            return;
        }
        super.onBackPressed();
    }
}
