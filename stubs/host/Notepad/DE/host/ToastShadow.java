// A stand-in for the phone's toast: an app targeting API 23 gets a toast view, a LinearLayout
// holding the message TextView, which MainActivity styles; Robolectric's Toast gives none.
package Notepad.DE.host;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowToast;

/** Register with {@code shadows=Notepad.DE.host.ToastShadow} in robolectric.properties. */
@Implements(Toast.class)
public class ToastShadow extends ShadowToast {
    @Implementation
    protected static Toast makeText(Context context, CharSequence text, int duration) {
        Toast toast = ShadowToast.makeText(context, text, duration);
        LinearLayout layout = new LinearLayout(context);
        // This TextView stays empty, unlike Android's makeText, whose TextView shows the text.
        layout.addView(new TextView(context));
        toast.setView(layout);
        return toast;
    }
}
