/*
 * Runs the app once against a local task server and prints what it shows, checking nothing. The
 * server's URL is written to the Notepadsettings preferences before the activity is built, so it
 * is already in place for every lifecycle call that setup() makes.
 */
package Notepad.DE;

import Notepad.DE.host.TasksServer;
import android.content.Context;
import android.widget.Button;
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
            // commit() writes synchronously, so the value is stored before the next line builds
            // the activity.
            RuntimeEnvironment.getApplication().getSharedPreferences("Notepadsettings", Context.MODE_PRIVATE)
                    .edit().putString("tasksUrl", url).commit();
            MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
            System.out.println("Google Tasks stand-in: " + url);
            System.out.println("List: " + ((Button) activity.findViewById(R.id.viewB)).getText());
            for (String row : Screen.rows(activity)) {
                System.out.println("  " + row);
            }
        } finally {
            // Runs even when setup() or printing throws, so the server is always stopped.
            server.stop();
        }
    }
}
