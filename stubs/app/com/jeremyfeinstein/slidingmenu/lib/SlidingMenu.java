/* Stand-in for the SlidingMenu library's SlidingMenu: only what Notepad.DE calls. */
package com.jeremyfeinstein.slidingmenu.lib;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * A frame holding the activity's content and, above it, the menu ("behind") view. The menu view
 * is hidden until toggle() shows it at the behind width on the left; toggle() again hides it.
 * Swipe gestures are not supported, so the touch mode is only stored.
 */
public class SlidingMenu extends FrameLayout {

    /** The menu sits on the left edge. */
    public static final int LEFT = 0;
    /** Swiping over the content does not open the menu (MainActivity also passes the literal 2). */
    public static final int TOUCHMODE_NONE = 2;

    private final FrameLayout behindFrame;
    private View content;
    private int mode = LEFT;
    private int touchModeAbove = TOUCHMODE_NONE;
    private int behindWidth = ViewGroup.LayoutParams.MATCH_PARENT;

    public SlidingMenu(Context context) {
        super(context);
        behindFrame = new FrameLayout(context);
        behindFrame.setVisibility(View.GONE);
        // Taps on the open menu's empty space must not reach the content below it.
        behindFrame.setClickable(true);
        addView(behindFrame, behindParams());
    }

    /**
     * Only LEFT puts the menu on the left. Any other value, including the real library's
     * LEFT_RIGHT for menus on both sides, puts it on the right in this stub.
     */
    public void setMode(int mode) {
        this.mode = mode;
        behindFrame.setLayoutParams(behindParams());
    }

    public void setBehindWidth(int px) {
        behindWidth = px;
        behindFrame.setLayoutParams(behindParams());
    }

    public void setTouchModeAbove(int touchMode) {
        touchModeAbove = touchMode;
    }

    /** Shows the menu view over the content if it is hidden, hides it otherwise. */
    public void toggle() {
        // No slide animation here. The real SlidingMenu's toggle() animates the content aside,
        // while this stub switches the menu frame's visibility at once.
        behindFrame.setVisibility(behindFrame.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
        if (behindFrame.getVisibility() == View.VISIBLE) {
            behindFrame.bringToFront();
        }
    }

    /** Used by SlidingActivity: the activity's content, kept below the menu. */
    public void setContent(View view) {
        if (content == view && view.getParent() == this) {
            return;
        }
        if (content != null) {
            removeView(content);
        }
        detach(view);
        content = view;
        addView(view, 0, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /** Used by SlidingActivity: the menu view, replacing any earlier one. */
    public void setMenu(View view) {
        behindFrame.removeAllViews();
        detach(view);
        behindFrame.addView(view, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /** Used by SlidingActivity: the frame the menu view sits in; VISIBLE while the menu shows. */
    public View getMenuFrame() {
        return behindFrame;
    }

    private static void detach(View view) {
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }

    private FrameLayout.LayoutParams behindParams() {
        return new FrameLayout.LayoutParams(behindWidth, ViewGroup.LayoutParams.MATCH_PARENT,
                mode == LEFT ? Gravity.LEFT : Gravity.RIGHT);
    }
}
