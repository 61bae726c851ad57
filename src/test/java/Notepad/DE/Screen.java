package Notepad.DE;

import android.view.ViewGroup;
import android.widget.TableLayout;
import android.widget.TextView;
import java.util.ArrayList;
import java.util.List;
import org.robolectric.Robolectric;

/** Test helper: starts MainActivity as Android does and reads what its list area shows. */
final class Screen {

    private Screen() {
    }

    static MainActivity start() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** The table of entry rows inside linearLayout1 (ViewFlipper, ScrollView, TableLayout). */
    static TableLayout table(MainActivity activity) {
        ViewGroup flipper = (ViewGroup) ((ViewGroup) activity.findViewById(R.id.linearLayout1)).getChildAt(0);
        return (TableLayout) ((ViewGroup) flipper.getChildAt(0)).getChildAt(0);
    }

    static TextView row(MainActivity activity, int index) {
        return (TextView) table(activity).getChildAt(index);
    }

    static List<String> rows(MainActivity activity) {
        List<String> texts = new ArrayList<>();
        TableLayout table = table(activity);
        for (int i = 0; i < table.getChildCount(); i++) {
            texts.add(((TextView) table.getChildAt(i)).getText().toString());
        }
        return texts;
    }
}
