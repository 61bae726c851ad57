/* Stand-in for the NewPopupMenu library's PopupMenu: only what Notepad.DE calls. */
package com.u1aryz.android.lib.newpopupmenu;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * A popup window in the middle of the activity: a header bar (background colour, white title)
 * over one row per item (icon and title in the text colour on white). Tapping a row closes the
 * popup and passes the item to the listener. The Context must be an Activity.
 */
public class PopupMenu {

    public interface OnItemSelectedListener {
        void onItemSelected(MenuItem item);
    }

    private final Context context;
    private final List<MenuItem> items = new ArrayList<>();
    private OnItemSelectedListener listener;
    private String headerTitle;
    private int widthDp = ViewGroup.LayoutParams.WRAP_CONTENT;
    private int backgroundColor = Color.DKGRAY;
    private int textColor = Color.BLACK;
    private PopupWindow window;

    public PopupMenu(Context context) {
        this.context = context;
    }

    /** Width of the popup in dp. */
    public void setWidth(int width) {
        this.widthDp = width;
    }

    /** Colour of the header bar and the frame. */
    public void setBackgroundColor(int color) {
        this.backgroundColor = color;
    }

    /** Colour of the item titles (shown on white). */
    public void setTextColor(int color) {
        this.textColor = color;
    }

    public void setHeaderTitle(String title) {
        this.headerTitle = title;
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        this.listener = listener;
    }

    /** Appends an item and returns it (for setIcon). */
    public MenuItem add(int itemId, String title) {
        MenuItem item = new MenuItem(itemId, title);
        items.add(item);
        return item;
    }

    public void show() {
        float density = context.getResources().getDisplayMetrics().density;
        int pad = (int) (12 * density);

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(backgroundColor);
        root.setPadding(2, 2, 2, 2);

        if (headerTitle != null) {
            TextView header = new TextView(context);
            header.setText(headerTitle);
            header.setTextColor(Color.WHITE);
            header.setTextSize(18);
            header.setPadding(pad, pad, pad, pad);
            root.addView(header);
        }

        for (final MenuItem item : items) {
            TextView row = new TextView(context);
            row.setText(item.getTitle());
            row.setTextColor(textColor);
            row.setTextSize(16);
            row.setBackgroundColor(Color.WHITE);
            row.setGravity(Gravity.CENTER_VERTICAL);
            row.setPadding(pad, pad, pad, pad);
            row.setCompoundDrawablePadding(pad);
            row.setCompoundDrawablesWithIntrinsicBounds(item.getIcon(), null, null, null);
            row.setClickable(true);
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (window != null) {
                        window.dismiss();
                    }
                    if (listener != null) {
                        listener.onItemSelected(item);
                    }
                }
            });
            root.addView(row, new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }

        int width = widthDp > 0 ? (int) (widthDp * density) : widthDp;
        window = new PopupWindow(root, width, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // A background lets a tap outside the popup close it.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setOutsideTouchable(true);
        View anchor = ((Activity) context).getWindow().getDecorView();
        window.showAtLocation(anchor, Gravity.CENTER, 0, 0);
    }
}
