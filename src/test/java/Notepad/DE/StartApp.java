package Notepad.DE;

import Notepad.DE.host.TasksServer;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.TableLayout;
import android.widget.ScrollView;
import android.widget.ViewFlipper;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The start command (mvn test -Dtest=StartApp): plays the host's part only. Starts the Google Tasks
 * stand-in server, points the app at it, has Robolectric create and start MainActivity and prints
 * what the screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        TasksServer server = new TasksServer();
        String url = server.start();
        try {
            RuntimeEnvironment.getApplication().getSharedPreferences("Notepadsettings", Context.MODE_PRIVATE)
                    .edit().putString("tasksUrl", url).commit();
            MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
            System.out.println("Google Tasks stand-in: " + url);
            System.out.println("List: " + ((Button) activity.findViewById(R.id.viewB)).getText());
            TableLayout rows = (TableLayout) ((ScrollView) ((ViewFlipper) ((android.view.ViewGroup)
                    activity.findViewById(R.id.linearLayout1)).getChildAt(0)).getChildAt(0)).getChildAt(0);
            for (int i = 0; i < rows.getChildCount(); i++) {
                View row = rows.getChildAt(i);
                System.out.println("  " + ((TextView) row).getText());
            }
        } finally {
            server.stop();
        }
    }
}
